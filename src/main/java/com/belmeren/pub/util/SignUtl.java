/*
 * Makes the SMS signature as the MD5 of mobile and type joined with no separator. If Utils.md5
 * throws an IOException, the result is the empty string.
 */
package com.belmeren.pub.util;

import com.cynetix.baselib.util.Utils;

import java.io.IOException;

public class SignUtl {

    /**
     * 发送短信验证码的签名：手机号与用途（"reg"、"changeMobile"）的 MD5
     */
    public static String signSmsKey(String mobile, String type) {
        try {
            return Utils.md5(mobile + type);
        } catch (IOException e) {
            return "";
        }
    }
}
