/*
 * Part of the stand-in for the app's API server (not available here), written from this
 * project's callers (the …Req classes of com.belmeren.pub.http.impl and the screens that read
 * their replies): the server's in-memory state and the JSON rows it answers with.
 */
package apiserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * State of one server, loaded fresh from /apiserver/seed.json ("{base}" there becomes the
 * server's base URL, "{yesterday}" yesterday's date). Handlers run while holding this object's
 * lock; the model's fields are public so tests can arrange and read them through ApiServer.
 */
public class Store {

    public static class User {
        public String userId, mobile, password, nickName, avatar, gender, birthday, school, name;
        public String identityCard, myInvite, invitedBy, lastSignDate;
        public int grains, computePower, signCount, shareCount;
        /** null until the user submits a verification. */
        public Auth auth;
    }

    public static class Auth {
        /** "0" under review, "1" passed, "2" refused; authType "1" student, "2" ordinary. */
        public String status, authType, idCard, idCardBack, studentId, teamId;
    }

    public static class Content {
        /** type 1 pic-text, 2 courseware, 3 book, 4 application. */
        public String id;
        public int type;
        /** The user who published it; author is a book's writer. */
        public String userId, name, thumb, content, pics, description, author, fileSize, filePath;
        public String addTime;
        public List<String> categoryIds = new ArrayList<>();
        public boolean recommend;
        public int downNums, bookStatus, licenceType;
    }

    public static class Category {
        public String id, name, icon;
        public int contentType;
        /** Shown in the home grid. */
        public boolean home;
    }

    public static class Banner {
        /** position 1 splash, 2 courseware, 3 book city, 4 application; type is the content's. */
        public int position, type;
        public String contentId, thumb;
    }

    /**
     * Something one user did with one content item: a like ("喜欢"), a praise ("点赞"), a
     * bookshelf entry, or (subclasses) a comment or a reward.
     */
    public static class Mark {
        public String id, userId, contentId, time;
    }

    public static class Follow {
        public String userId, targetId, time;
    }

    public static class Comment extends Mark {
        public String text;
    }

    public static class Reward extends Mark {
        public String toUserId;
        public int amount;
    }

    /** A grain or charm record; kind "grain" or "charm", type 1 income, 2 spending. */
    public static class Record {
        public String id, userId, kind, note, time;
        public int type, amount;
    }

    public static class Treasure {
        public String id, userId;
        public int grain;
    }

    public static class Task {
        public String key, name;
        public int power;
    }

    /** A notification; userId null for an official one. */
    public static class Message {
        public String id, userId, content, time;
    }

    public static class Report {
        public String id, userId, contentId, contentType, reason, content, time;
    }

    public static class DownloadRequest {
        public String id, userId, contentId, email, time;
    }

    public static class Version {
        public String version, content, file;
        public boolean needForce;
    }

    /** The last SMS code sent to a mobile, for "reg" or "changeMobile"; it works once. */
    public static class SmsCode {
        public String code, type;
        public boolean used;
    }

    public static class OssObject {
        public String contentType;
        public byte[] data;
    }

    /** The shape of seed.json. */
    private static class Seed {
        List<User> users;
        List<Content> contents;
        List<Category> categories;
        List<Banner> banners;
        List<Mark> likes, praises, bookshelf;
        List<Follow> follows;
        List<Comment> comments;
        List<Reward> rewards;
        List<Record> records;
        List<Integer> treasures;
        List<Task> tasks;
        List<Integer> signRewards;
        List<Message> messages;
        Version version;
        String ossBucket;
    }

    final String base;
    final List<User> users;
    final List<Content> contents;
    final List<Category> categories;
    final List<Banner> banners;
    final List<Mark> likes, praises, bookshelf;
    final List<Follow> follows;
    final List<Comment> comments;
    final List<Reward> rewards;
    final List<Record> records;
    final List<Integer> treasureGrains;
    final List<Treasure> treasures = new ArrayList<>();
    final List<Task> tasks;
    final List<Integer> signRewards;
    final List<Message> messages;
    final List<Report> reports = new ArrayList<>();
    final List<DownloadRequest> downloads = new ArrayList<>();
    final Version version;
    final String ossBucket;
    /** session key → user id */
    final Map<String, String> sessions = new HashMap<>();
    /** mobile → the last SMS code sent there */
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** "userId|taskKey|date" of the tasks done */
    final Set<String> tasksDone = new HashSet<>();
    final Set<String> ossTokens = new HashSet<>();
    /** object key → object */
    final Map<String, OssObject> ossObjects = new HashMap<>();
    /** Where sent SMS codes are printed, for the start command; null in tests. */
    PrintStream smsLog;

    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Store(String base) throws IOException {
        this.base = base;
        String json = read("/apiserver/seed.json")
                .replace("{base}", base)
                .replace("{yesterday}", LocalDate.now().minusDays(1).toString());
        Seed seed = new Gson().fromJson(json, Seed.class);
        users = seed.users;
        contents = seed.contents;
        categories = seed.categories;
        banners = seed.banners;
        likes = seed.likes;
        praises = seed.praises;
        bookshelf = seed.bookshelf;
        follows = seed.follows;
        comments = seed.comments;
        rewards = seed.rewards;
        records = seed.records;
        treasureGrains = seed.treasures;
        tasks = seed.tasks;
        signRewards = seed.signRewards;
        messages = seed.messages;
        version = seed.version;
        ossBucket = seed.ossBucket;
        for (User user : users) {
            giveTreasures(user);
        }
    }

    static byte[] readBytes(String resource) throws IOException {
        InputStream in = Store.class.getResourceAsStream(resource);
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            return ApiServer.readAll(stream);
        }
    }

    private static String read(String resource) throws IOException {
        return new String(readBytes(resource), StandardCharsets.UTF_8);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /**
     * The items that pass the test, newest first by their time. Times have seconds only: collected
     * in reverse making order, items of the same second keep the later-made first through the sort.
     */
    static <T> List<T> newestFirst(List<T> items, Predicate<T> test, Function<T, String> time) {
        List<T> found = new ArrayList<>();
        for (T item : items) {
            if (test.test(item)) {
                found.add(0, item);
            }
        }
        found.sort(Comparator.comparing(time).reversed());
        return found;
    }

    String newId(String prefix) {
        return prefix + (++seq);
    }

    String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    String newSession(User user) {
        String key = randomText("0123456789abcdef", 32);
        sessions.put(key, user.userId);
        return key;
    }

    void giveTreasures(User user) {
        for (int grain : treasureGrains) {
            Treasure treasure = new Treasure();
            treasure.id = newId("t");
            treasure.userId = user.userId;
            treasure.grain = grain;
            treasures.add(treasure);
        }
    }

    User userById(String id) {
        for (User user : users) {
            if (user.userId.equals(id)) {
                return user;
            }
        }
        return null;
    }

    User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    Content content(String id) {
        for (Content content : contents) {
            if (content.id.equals(id)) {
                return content;
            }
        }
        return null;
    }

    void addRecord(User user, String kind, int type, int amount, String note) {
        Record record = new Record();
        record.id = newId("r");
        record.userId = user.userId;
        record.kind = kind;
        record.type = type;
        record.amount = amount;
        record.note = note;
        record.time = now();
        records.add(record);
    }

    /** Tells the author about what another user did with the content. */
    void notifyAuthor(User actor, Content content, String what) {
        if (!actor.userId.equals(content.userId)) {
            addMessage(content.userId, actor.nickName + " " + what + "《" + content.name + "》");
        }
    }

    void addMessage(String userId, String text) {
        Message message = new Message();
        message.id = newId("m");
        message.userId = userId;
        message.content = text;
        message.time = now();
        messages.add(message);
    }

    /** The first time a day that the user does a task's action, the task's charm is added. */
    void finishTask(User user, String key) {
        for (Task task : tasks) {
            if (task.key.equals(key) && tasksDone.add(user.userId + "|" + key + "|" + today())) {
                user.computePower += task.power;
                addRecord(user, "charm", 1, task.power, "完成任务：" + task.name);
            }
        }
    }

    static Mark find(List<Mark> marks, String userId, String contentId) {
        for (Mark mark : marks) {
            if (mark.userId.equals(userId) && mark.contentId.equals(contentId)) {
                return mark;
            }
        }
        return null;
    }

    static int count(List<Mark> marks, String contentId) {
        int n = 0;
        for (Mark mark : marks) {
            if (mark.contentId.equals(contentId)) {
                n++;
            }
        }
        return n;
    }

    Mark addMark(List<Mark> marks, String prefix, User user, Content content) {
        Mark mark = new Mark();
        mark.id = newId(prefix);
        mark.userId = user.userId;
        mark.contentId = content.id;
        mark.time = now();
        marks.add(mark);
        return mark;
    }

    int commentCount(String contentId) {
        int n = 0;
        for (Comment comment : comments) {
            if (comment.contentId.equals(contentId)) {
                n++;
            }
        }
        return n;
    }

    boolean follows(String userId, String targetId) {
        return findFollow(userId, targetId) != null;
    }

    Follow findFollow(String userId, String targetId) {
        for (Follow follow : follows) {
            if (follow.userId.equals(userId) && follow.targetId.equals(targetId)) {
                return follow;
            }
        }
        return null;
    }

    /** Removes a content item with everything that refers to it. */
    void removeContent(Content content) {
        contents.remove(content);
        String id = content.id;
        likes.removeIf(m -> m.contentId.equals(id));
        praises.removeIf(m -> m.contentId.equals(id));
        bookshelf.removeIf(m -> m.contentId.equals(id));
        comments.removeIf(c -> c.contentId.equals(id));
        rewards.removeIf(r -> r.contentId.equals(id));
        banners.removeIf(b -> b.contentId.equals(id));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    Map<String, Object> userRow(User user) {
        return obj("userId", user.userId, "mobile", user.mobile, "nickName", user.nickName,
                "avatar", user.avatar, "gender", user.gender, "birthday", user.birthday,
                "school", user.school, "name", user.name, "identityCard", user.identityCard,
                "myInvite", user.myInvite, "grains", user.grains, "computePower", user.computePower);
    }

    /**
     * Every field any screen reads of a content item (list rows and the three details), with
     * the viewer's own like, praise, follow and bookshelf flags.
     */
    Map<String, Object> contentRow(Content content, User viewer) {
        User owner = userById(content.userId);
        String viewerId = viewer == null ? "" : viewer.userId;
        List<String> categoryNames = new ArrayList<>();
        for (Category category : categories) {
            if (content.categoryIds.contains(category.id)) {
                categoryNames.add(category.name);
            }
        }
        Map<String, Object> row = obj("id", content.id, "contentId", content.id,
                "contentType", content.type, "userId", content.userId,
                "nickName", owner == null ? "" : owner.nickName,
                "avatar", owner == null ? "" : owner.avatar,
                "author", content.author != null ? content.author : owner == null ? "" : owner.nickName,
                "name", content.name, "thumb", content.thumb, "content", content.content,
                "pics", content.pics, "description", content.description,
                "addTime", content.addTime, "categoryName", String.join(",", categoryNames),
                "fileSize", content.fileSize, "filePath", content.filePath,
                "downNums", content.downNums, "bookStatus", content.bookStatus,
                "commentNum", commentCount(content.id),
                "fav", find(likes, viewerId, content.id) != null, "favNum", count(likes, content.id),
                "like", find(praises, viewerId, content.id) != null, "likeNum", count(praises, content.id),
                "follow", follows(viewerId, content.userId),
                "shareH5Url", base + "/h5/content?id=" + content.id);
        if (content.type == 3) {
            row.put("bookId", content.id);
            row.put("userBook", find(bookshelf, viewerId, content.id) != null);
        }
        return row;
    }

    /**
     * A row about something a user did with a content item: the item's row, then the record's
     * own id and time, and the other user's name and avatar.
     */
    Map<String, Object> recordRow(String id, String time, Content content, User other, User viewer) {
        Map<String, Object> row = contentRow(content, viewer);
        row.put("id", id);
        row.put("addTime", time);
        row.put("userId", other.userId);
        row.put("nickName", other.nickName);
        row.put("avatar", other.avatar);
        return row;
    }
}
