/*
 * Part of the stand-in for the app's API server (not available here), written from this
 * project's callers (RegisterActivity, the login screen, MineFragment, MineInfoActivity,
 * EditPhoneActivity, IdentificationActivity, InviteCodeActivity, MainActivity): accounts,
 * sessions, SMS codes, profile, verification, invitation and the version check.
 */
package apiserver;

import static apiserver.Api.check;
import static apiserver.Api.fail;
import static apiserver.Store.obj;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

final class UserApi {

    private UserApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        routes.put("/sms/send", UserApi::sendSms);
        routes.put("/user/register", UserApi::registerUser);
        routes.put("/user/login", UserApi::login);
        routes.put("/user/info", c -> c.store.userRow(c.user()));
        routes.put("/user/info/change", UserApi::changeInfo);
        routes.put("/user/changeMobile", UserApi::changeMobile);
        routes.put("/user/auth/get", UserApi::auth);
        routes.put("/user/auth/add", UserApi::addAuth);
        routes.put("/user/invite", UserApi::invite);
        routes.put("/version/check", UserApi::checkVersion);
    }

    private static Object sendSms(Api.Call c) {
        String mobile = c.text("mobile");
        String type = c.text("type");
        check(mobile.matches("1\\d{10}"), "手机号码格式不正确");
        check("reg".equals(type) || "changeMobile".equals(type), "验证码类型不正确");
        check(md5(mobile + type).equals(c.text("sign")), "签名错误");
        check(c.store.userByMobile(mobile) == null,
                "reg".equals(type) ? "该手机号已注册" : "该手机号已被使用");
        Store.SmsCode sms = new Store.SmsCode();
        sms.code = c.store.randomText("0123456789", 6);
        sms.type = type;
        c.store.smsCodes.put(mobile, sms);
        if (c.store.smsLog != null) {
            c.store.smsLog.println("短信验证码 " + mobile + " (" + type + "): " + sms.code);
        }
        return null;
    }

    /** Checks the code last sent to the mobile for this purpose; a code works once. */
    private static void useSmsCode(Api.Call c, String mobile, String type) {
        Store.SmsCode sms = c.store.smsCodes.get(mobile);
        check(!c.text("code").isEmpty(), "请输入验证码");
        check(sms != null && sms.type.equals(type) && !sms.used && sms.code.equals(c.text("code")), "验证码错误");
        sms.used = true;
    }

    private static Object registerUser(Api.Call c) {
        Store store = c.store;
        String mobile = c.text("mobile");
        String password = c.params.getOrDefault("password", "");
        String inviteCode = c.text("inviteCode");
        check(!mobile.isEmpty(), "请输入手机号");
        check(!password.isEmpty(), "请输入密码");
        check(!c.text("nickName").isEmpty(), "请输入昵称");
        check(store.userByMobile(mobile) == null, "该手机号已注册");
        Store.User inviter = null;
        if (!inviteCode.isEmpty()) {
            inviter = byInvite(store, inviteCode);
            check(inviter != null, "邀请码不存在");
        }
        useSmsCode(c, mobile, "reg");
        Store.User user = new Store.User();
        user.userId = store.newId("u");
        user.mobile = mobile;
        user.password = password;
        user.nickName = c.text("nickName");
        user.avatar = user.birthday = user.school = user.name = user.identityCard = "";
        user.lastSignDate = "";
        user.gender = "0";
        do {
            user.myInvite = store.randomText("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (byInvite(store, user.myInvite) != null);
        user.invitedBy = inviter == null ? null : inviter.userId;
        store.users.add(user);
        store.giveTreasures(user);
        if (inviter != null) {
            store.addMessage(inviter.userId, user.nickName + " 通过你的邀请码注册了账号");
        }
        return obj("sessionKey", store.newSession(user));
    }

    private static Store.User byInvite(Store store, String code) {
        for (Store.User user : store.users) {
            if (code.equalsIgnoreCase(user.myInvite)) {
                return user;
            }
        }
        return null;
    }

    private static Object login(Api.Call c) {
        String mobile = c.text("mobile");
        String password = c.params.getOrDefault("password", "");
        check(!mobile.isEmpty(), "请输入手机号");
        check(!password.isEmpty(), "请输入密码");
        Store.User user = c.store.userByMobile(mobile);
        check(user != null, "该手机号未注册");
        check(user.password.equals(password), "密码错误");
        return obj("sessionKey", c.store.newSession(user), "user", c.store.userRow(user));
    }

    private static Object changeInfo(Api.Call c) {
        Store.User user = c.user();
        String gender = c.text("gender");
        String birthday = c.text("birthday");
        check(!c.text("nickName").isEmpty(), "昵称不能为空");
        check(gender.isEmpty() || "1".equals(gender) || "2".equals(gender), "性别不正确");
        if (!birthday.isEmpty()) {
            try {
                LocalDate.parse(birthday);
            } catch (DateTimeParseException e) {
                throw fail("生日格式不正确");
            }
        }
        user.avatar = c.text("avatar");
        user.birthday = birthday;
        user.gender = gender.isEmpty() ? "0" : gender;
        user.identityCard = c.text("identityCard");
        user.name = c.text("name");
        user.nickName = c.text("nickName");
        user.school = c.text("school");
        return null;
    }

    /** Moves the account to a new mobile (and sets a new password when one is given). */
    private static Object changeMobile(Api.Call c) {
        Store.User user = c.user();
        String mobile = c.text("mobile");
        String password = c.params.getOrDefault("password", "");
        check(mobile.matches("1\\d{10}"), "手机号码格式不正确");
        Store.User owner = c.store.userByMobile(mobile);
        check(owner == null || owner == user, "该手机号已被使用");
        useSmsCode(c, mobile, "changeMobile");
        user.mobile = mobile;
        if (!password.isEmpty()) {
            user.password = password;
        }
        return obj("sessionKey", c.text("sessionKey"));
    }

    private static Object auth(Api.Call c) {
        Store.User user = c.user();
        if (!c.text("userId").isEmpty()) {
            user = c.store.userById(c.text("userId"));
            check(user != null, "用户不存在");
        }
        Store.Auth auth = user.auth;
        if (auth == null) {
            return obj("status", "");
        }
        return obj("status", auth.status, "authType", auth.authType, "idCard", auth.idCard,
                "idCardBack", auth.idCardBack, "studentId", auth.studentId, "teamId", auth.teamId);
    }

    private static Object addAuth(Api.Call c) {
        Store.User user = c.user();
        String type = c.text("authType");
        if ("1".equals(type)) {
            check(!c.text("studentId").isEmpty(), "学生证不能为空");
        } else if ("2".equals(type)) {
            check(!c.text("idCard").isEmpty(), "身份证的正面不能为空");
            check(!c.text("idCardBack").isEmpty(), "身份证的反面不能为空");
        } else {
            throw fail("认证类型不正确");
        }
        if (user.auth != null) {
            check(!"1".equals(user.auth.status), "您已通过认证");
            check(!"0".equals(user.auth.status), "认证审核中，请耐心等待");
        }
        Store.Auth auth = new Store.Auth();
        auth.status = "0";
        auth.authType = type;
        auth.idCard = c.text("idCard");
        auth.idCardBack = c.text("idCardBack");
        auth.studentId = c.text("studentId");
        auth.teamId = c.text("teamId");
        user.auth = auth;
        return null;
    }

    private static Object invite(Api.Call c) {
        Store.User user = c.user();
        return obj("invateCode", user.myInvite, "invateUrl", c.store.base + "/h5/invite?code=" + user.myInvite);
    }

    private static Object checkVersion(Api.Call c) {
        Store.Version latest = c.store.version;
        String current = c.text("version").isEmpty() ? c.text("appVersion") : c.text("version");
        return obj("needUpdate", compareVersions(latest.version, current) > 0 ? 1 : 0,
                "version", latest.version, "url", c.store.base + "/files/" + latest.file,
                "content", latest.content, "needForce", latest.needForce);
    }

    /** Compares dotted version names number by number ("1.10.0" is newer than "1.9.2"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The app's SMS signature (SignUtl): the upper-case hex MD5 of mobile + type. */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
