/*
 * Part of the stand-in for the app's API server (not available here), written from this
 * project's callers (the home tab's feeds, courseware and book city, the search, the three
 * detail screens, DataListActivity, MoreCourseActivity, the application tab, MyContentActivity
 * and the publish screen): the content store.
 */
package apiserver;

import static apiserver.Api.check;
import static apiserver.Store.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ContentApi {

    private ContentApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        routes.put("/banner/list", ContentApi::banners);
        routes.put("/category/list", ContentApi::categories);
        routes.put("/content/picText/list", c -> list(c, 1, false));
        routes.put("/content/recommend/list", c -> list(c, 1, true));
        routes.put("/content/ppt/list", c -> list(c, 2, false));
        routes.put("/content/book/list", c -> list(c, 3, false));
        routes.put("/content/application/list", c -> list(c, 4, false));
        routes.put("/content/picText/detail", c -> c.store.contentRow(c.content("contentId", 1), c.viewer()));
        routes.put("/content/ppt/detail", c -> c.store.contentRow(c.content("contentId", 2), c.viewer()));
        routes.put("/content/book/detail", c -> c.store.contentRow(c.content("contentId", 3), c.viewer()));
        routes.put("/content/picText/add", ContentApi::publish);
        routes.put("/content/ppt/download", ContentApi::requestByEmail);
        routes.put("/my/content/list", ContentApi::myContent);
        routes.put("/my/content/delete", ContentApi::deleteMine);
    }

    /** The content items that pass the test, newest first. */
    static List<Store.Content> newest(Store store, Predicate<Store.Content> test) {
        return Store.newestFirst(store.contents, test, content -> content.addTime);
    }

    private static Object banners(Api.Call c) {
        List<Object> rows = new ArrayList<>();
        for (Store.Banner banner : c.store.banners) {
            if (banner.position == c.number("position", 0)) {
                rows.add(obj("id", banner.contentId, "thumb", banner.thumb, "type", banner.type));
            }
        }
        return new Api.Page(rows, rows.size());
    }

    /** homeFlag 1: the home grid's categories and a "更多" entry; otherwise every category. */
    private static Object categories(Api.Call c) {
        boolean home = c.number("homeFlag", -1) == 1;
        List<Object> rows = new ArrayList<>();
        for (Store.Category category : c.store.categories) {
            if (category.contentType == c.number("contentType", 0) && (!home || category.home)) {
                rows.add(obj("id", category.id, "name", category.name, "icon", category.icon, "more", false));
            }
        }
        if (home) {
            rows.add(obj("id", "more", "name", "更多", "icon", "", "more", true));
        }
        return new Api.Page(rows, rows.size());
    }

    /** A list of one type, filtered by categoryId, searchName and recommend (1), paged. */
    private static Object list(Api.Call c, int type, boolean recommendedOnly) {
        String category = c.text("categoryId");
        String search = c.text("searchName").toLowerCase();
        boolean recommended = recommendedOnly || c.number("recommend", -1) == 1;
        Store.User viewer = c.viewer();
        List<Store.Content> found = newest(c.store, content -> content.type == type
                && (category.isEmpty() || content.categoryIds.contains(category))
                && (search.isEmpty() || content.name.toLowerCase().contains(search))
                && (!recommended || content.recommend));
        return c.page(found, content -> c.store.contentRow(content, viewer));
    }

    /** Publishes a pic-text of the user; its first picture is its thumbnail. */
    private static Object publish(Api.Call c) {
        Store.User user = c.user();
        check(!c.text("name").isEmpty(), "标题不能为空");
        check(!c.text("content").isEmpty(), "内容不能为空");
        int licence = c.number("licenceType", 0);
        check(licence >= 0 && licence <= 6, "版权声明不正确");
        List<String> pics = new ArrayList<>();
        for (String pic : c.text("pics").split(",")) {
            if (!pic.trim().isEmpty()) {
                pics.add(pic.trim());
            }
        }
        Store.Content content = new Store.Content();
        content.id = c.store.newId("p");
        content.type = 1;
        content.userId = user.userId;
        content.name = c.text("name");
        content.content = c.text("content");
        content.pics = String.join(",", pics);
        content.thumb = pics.isEmpty() ? "" : pics.get(0);
        content.licenceType = licence;
        content.addTime = Store.now();
        c.store.contents.add(content);
        c.store.finishTask(user, "publish");
        return c.store.contentRow(content, user);
    }

    /** Asks for a courseware item to be sent to an e-mail address. */
    private static Object requestByEmail(Api.Call c) {
        Store.User user = c.user();
        Store.Content content = c.content();
        String email = c.text("email");
        check(!email.isEmpty(), "邮箱不能为空");
        check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "邮箱格式不正确");
        check(content.type == 2, "只有课件可以发送到邮箱");
        Store.DownloadRequest request = new Store.DownloadRequest();
        request.id = c.store.newId("d");
        request.userId = user.userId;
        request.contentId = content.id;
        request.email = email;
        request.time = Store.now();
        c.store.downloads.add(request);
        content.downNums++;
        return null;
    }

    private static Object myContent(Api.Call c) {
        Store.User user = c.user();
        List<Store.Content> mine = newest(c.store, content -> content.type == 1 && content.userId.equals(user.userId));
        return c.page(mine, content -> c.store.contentRow(content, user));
    }

    private static Object deleteMine(Api.Call c) {
        Store.User user = c.user();
        Store.Content content = c.store.content(c.text("id"));
        check(content != null, "内容不存在");
        check(content.userId.equals(user.userId), "只能删除自己发布的内容");
        c.store.removeContent(content);
        return null;
    }

    /** The small web pages that shareH5Url and invateUrl point at; null when there is none. */
    static String page(Store store, String path, Map<String, String> query) {
        if ("/h5/content".equals(path)) {
            Store.Content content = store.content(query.getOrDefault("id", ""));
            if (content == null) {
                return null;
            }
            String text = content.content != null ? content.content : content.description;
            return html(content.name, text == null ? "" : text);
        }
        if ("/h5/invite".equals(path)) {
            String code = query.getOrDefault("code", "");
            return html("邀请你加入数字星球", "注册时填写邀请码 " + code + "，一起挖宝。");
        }
        return null;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
