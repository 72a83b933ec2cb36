/*
 * Part of the stand-in for the app's API server (not available here), written from this
 * project's callers (the feeds, the search, the three detail screens, ProblemBackActivity and
 * the mine tab's lists): what users do with content and with each other.
 */
package apiserver;

import static apiserver.Api.check;
import static apiserver.Store.newestFirst;
import static apiserver.Store.obj;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ActionApi {

    private ActionApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        routes.put("/like/add", c -> addMark(c, c.user(), c.store.likes, "lk", c.content(), "已经喜欢过了"));
        routes.put("/like/delete", c -> removeMark(c.user(), c.store.likes, c.content(), "还没有喜欢过"));
        routes.put("/like/list", ActionApi::likedList);
        routes.put("/praise/add", ActionApi::praise);
        routes.put("/praise/delete", c -> removeMark(c.user(), c.store.praises, c.content(), "还没有点赞过"));
        routes.put("/praise/received/list", c -> records(c, c.store.praises, true, (m, row) -> { }));
        routes.put("/praise/sent/list", c -> records(c, c.store.praises, false, (m, row) -> { }));
        routes.put("/comment/add", ActionApi::comment);
        routes.put("/comment/list", ActionApi::comments);
        routes.put("/comment/received/list", c -> records(c, c.store.comments, true,
                (m, row) -> row.put("content", m.text)));
        routes.put("/comment/sent/list", c -> records(c, c.store.comments, false,
                (m, row) -> row.put("content", m.text)));
        routes.put("/reward/add", ActionApi::reward);
        routes.put("/reward/received/list", c -> records(c, c.store.rewards, true,
                (m, row) -> row.put("grain", m.amount)));
        routes.put("/reward/sent/list", c -> records(c, c.store.rewards, false,
                (m, row) -> row.put("grain", m.amount)));
        routes.put("/follow/add", ActionApi::follow);
        routes.put("/follow/delete", ActionApi::unfollow);
        routes.put("/follow/list", ActionApi::followList);
        routes.put("/bookshelf/add", c -> addMark(c, c.user(), c.store.bookshelf, "bs",
                c.content("bookId", 3), "已在书架中"));
        routes.put("/bookshelf/delete", c -> removeMark(c.user(), c.store.bookshelf,
                c.content("bookId", 3), "不在书架中"));
        routes.put("/bookshelf/list", c -> markedList(c, c.store.bookshelf, content -> true));
        routes.put("/report/add", ActionApi::report);
        routes.put("/share/add", ActionApi::share);
    }

    /** Adds a record's own fields to its row. */
    private interface Extra<T> {
        void put(T item, Map<String, Object> row);
    }

    /** 作品, 课件 or 书籍, as the app names a content type. */
    private static String kind(Store.Content content) {
        return content.type == 2 ? "课件" : content.type == 3 ? "书籍" : "作品";
    }

    private static Object addMark(Api.Call c, Store.User user, List<Store.Mark> marks, String prefix,
                                  Store.Content content, String already) {
        check(Store.find(marks, user.userId, content.id) == null, already);
        c.store.addMark(marks, prefix, user, content);
        return null;
    }

    private static Object removeMark(Store.User user, List<Store.Mark> marks, Store.Content content,
                                     String missing) {
        Store.Mark mark = Store.find(marks, user.userId, content.id);
        check(mark != null, missing);
        marks.remove(mark);
        return null;
    }

    /** The user's marked content items, newest mark first, each row timed by its mark. */
    private static Object markedList(Api.Call c, List<Store.Mark> marks, Predicate<Store.Content> test) {
        Store.User user = c.user();
        List<Store.Mark> mine = newestFirst(marks, m -> m.userId.equals(user.userId)
                && c.store.content(m.contentId) != null && test.test(c.store.content(m.contentId)), m -> m.time);
        return c.page(mine, m -> {
            Map<String, Object> row = c.store.contentRow(c.store.content(m.contentId), user);
            row.put("addTime", m.time);
            return row;
        });
    }

    private static Object likedList(Api.Call c) {
        int type = c.number("type", 0);
        return markedList(c, c.store.likes, content -> content.type == type);
    }

    private static Object praise(Api.Call c) {
        Store.User user = c.user();
        Store.Content content = c.content();
        addMark(c, user, c.store.praises, "pr", content, "已经点赞过了");
        c.store.notifyAuthor(user, content, "赞了你的" + kind(content));
        c.store.finishTask(user, "praise");
        return null;
    }

    /**
     * Received: what other users did with the user's content, the row naming who did it. Sent:
     * what the user did with other users' content, the row naming the author. Newest first.
     */
    private static <T extends Store.Mark> Object records(Api.Call c, List<T> marks, boolean received,
                                                        Extra<T> extra) {
        Store.User user = c.user();
        List<T> found = newestFirst(marks, m -> {
            Store.Content content = c.store.content(m.contentId);
            if (content == null) {
                return false;
            }
            return received ? content.userId.equals(user.userId) && !m.userId.equals(user.userId)
                    : m.userId.equals(user.userId);
        }, m -> m.time);
        return c.page(found, m -> {
            Store.Content content = c.store.content(m.contentId);
            Store.User other = c.store.userById(received ? m.userId : content.userId);
            Map<String, Object> row = c.store.recordRow(m.id, m.time, content, other, user);
            extra.put(m, row);
            return row;
        });
    }

    private static Object comment(Api.Call c) {
        Store.User user = c.user();
        Store.Content content = c.content();
        check(!c.text("content").isEmpty(), "评论内容不能为空");
        Store.Comment comment = new Store.Comment();
        comment.id = c.store.newId("cm");
        comment.userId = user.userId;
        comment.contentId = content.id;
        comment.text = c.text("content");
        comment.time = Store.now();
        c.store.comments.add(comment);
        c.store.notifyAuthor(user, content, "评论了你的" + kind(content));
        c.store.finishTask(user, "comment");
        return null;
    }

    private static Object comments(Api.Call c) {
        Store.Content content = c.content();
        List<Store.Comment> found = newestFirst(c.store.comments, m -> m.contentId.equals(content.id), m -> m.time);
        return c.page(found, m -> {
            Store.User by = c.store.userById(m.userId);
            return obj("id", m.id, "userId", m.userId, "nickName", by.nickName, "avatar", by.avatar,
                    "content", m.text, "addTime", m.time);
        });
    }

    /** Moves grains from the user to the content's author. */
    private static Object reward(Api.Call c) {
        Store.User user = c.user();
        Store.Content content = c.content();
        Store.User author = c.store.userById(content.userId);
        check(c.text("toUserId").isEmpty() || c.text("toUserId").equals(content.userId), "打赏对象不正确");
        check(c.text("amount").matches("\\d{1,9}") && Integer.parseInt(c.text("amount")) > 0,
                "打赏粒子数必须是正整数");
        int amount = Integer.parseInt(c.text("amount"));
        check(author != user, "不能打赏自己的" + kind(content));
        check(user.grains >= amount, "粒子不足，当前只有" + user.grains + "个粒子");
        user.grains -= amount;
        author.grains += amount;
        c.store.addRecord(user, "grain", 2, amount, "打赏《" + content.name + "》");
        c.store.addRecord(author, "grain", 1, amount, "收到打赏《" + content.name + "》");
        Store.Reward reward = new Store.Reward();
        reward.id = c.store.newId("rw");
        reward.userId = user.userId;
        reward.contentId = content.id;
        reward.toUserId = author.userId;
        reward.amount = amount;
        reward.time = Store.now();
        c.store.rewards.add(reward);
        c.store.addMessage(author.userId,
                user.nickName + " 打赏了你的" + kind(content) + "《" + content.name + "》 " + amount + " 粒子");
        return null;
    }

    private static Object follow(Api.Call c) {
        Store.User user = c.user();
        Store.User target = c.store.userById(c.text("userId"));
        check(target != null, "用户不存在");
        check(target != user, "不能关注自己");
        check(!c.store.follows(user.userId, target.userId), "已经关注过了");
        Store.Follow follow = new Store.Follow();
        follow.userId = user.userId;
        follow.targetId = target.userId;
        follow.time = Store.now();
        c.store.follows.add(follow);
        c.store.addMessage(target.userId, user.nickName + " 关注了你");
        return null;
    }

    private static Object unfollow(Api.Call c) {
        Store.Follow follow = c.store.findFollow(c.user().userId, c.text("userId"));
        check(follow != null, "还没有关注");
        c.store.follows.remove(follow);
        return null;
    }

    private static Object followList(Api.Call c) {
        Store.User user = c.user();
        List<Store.Follow> found = newestFirst(c.store.follows, f -> f.userId.equals(user.userId), f -> f.time);
        return c.page(found, f -> {
            Store.User target = c.store.userById(f.targetId);
            return obj("id", target.userId, "userId", target.userId, "nickName", target.nickName,
                    "avatar", target.avatar, "addTime", f.time, "follow", true);
        });
    }

    private static Object report(Api.Call c) {
        Store.User user = c.user();
        Store.Content content = c.content();
        check(!c.text("reason").isEmpty(), "请选择举报原因");
        Store.Report report = new Store.Report();
        report.id = c.store.newId("rp");
        report.userId = user.userId;
        report.contentId = content.id;
        report.contentType = String.valueOf(content.type);
        report.reason = c.text("reason");
        report.content = c.text("content");
        report.time = Store.now();
        c.store.reports.add(report);
        return null;
    }

    private static Object share(Api.Call c) {
        Store.User user = c.user();
        user.shareCount++;
        c.store.finishTask(user, "share");
        return null;
    }
}
