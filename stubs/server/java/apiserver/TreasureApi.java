/*
 * Part of the stand-in for the app's API server (not available here), written from this
 * project's callers (TreasureFragment, MyPraiseActivity, NotificationFragment): treasures, the
 * daily sign-in, tasks, grain and charm records, and notifications.
 */
package apiserver;

import static apiserver.Api.check;
import static apiserver.Store.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TreasureApi {

    private TreasureApi() {
    }

    static void register(Map<String, Api.Route> routes) {
        routes.put("/treasure/list", TreasureApi::treasures);
        routes.put("/treasure/collect", TreasureApi::collect);
        routes.put("/signin/info", TreasureApi::signInfo);
        routes.put("/signin/add", TreasureApi::signIn);
        routes.put("/task/list", TreasureApi::tasks);
        routes.put("/record/grain/list", c -> records(c, "grain"));
        routes.put("/record/charm/list", c -> records(c, "charm"));
        routes.put("/message/list", TreasureApi::messages);
    }

    private static Object treasures(Api.Call c) {
        Store.User user = c.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Treasure treasure : c.store.treasures) {
            if (treasure.userId.equals(user.userId)) {
                rows.add(obj("id", treasure.id, "grain", String.valueOf(treasure.grain)));
            }
        }
        return new Api.Page(rows, rows.size());
    }

    /** The treasure's grains go to the user, with a record, and the treasure is gone. */
    private static Object collect(Api.Call c) {
        Store.User user = c.user();
        Store.Treasure found = null;
        for (Store.Treasure treasure : c.store.treasures) {
            if (treasure.id.equals(c.text("id")) && treasure.userId.equals(user.userId)) {
                found = treasure;
            }
        }
        check(found != null, "宝藏不存在或已被领取");
        c.store.treasures.remove(found);
        user.grains += found.grain;
        c.store.addRecord(user, "grain", 1, found.grain, "挖宝收获");
        return null;
    }

    /**
     * Days signed in a row, today included; a missed day starts over, and so does the day after
     * a full round of rewards.
     */
    private static int signedDays(Store store, Store.User user) {
        LocalDate today = LocalDate.now();
        if (user.lastSignDate == null || user.lastSignDate.isEmpty()) {
            return 0;
        }
        LocalDate last = LocalDate.parse(user.lastSignDate);
        if (last.equals(today)) {
            return user.signCount;
        }
        boolean roundDone = user.signCount >= store.signRewards.size();
        return last.equals(today.minusDays(1)) && !roundDone ? user.signCount : 0;
    }

    private static Object signInfo(Api.Call c) {
        Store.User user = c.user();
        return obj("count", signedDays(c.store, user), "canSign", !Store.today().equals(user.lastSignDate),
                "rewards", c.store.signRewards);
    }

    private static Object signIn(Api.Call c) {
        Store.User user = c.user();
        check(!Store.today().equals(user.lastSignDate), "今天已经签到过了");
        int day = signedDays(c.store, user) + 1;
        int reward = c.store.signRewards.get(day - 1);
        user.signCount = day;
        user.lastSignDate = Store.today();
        user.grains += reward;
        c.store.addRecord(user, "grain", 1, reward, "签到奖励（第" + day + "天）");
        c.store.finishTask(user, "signin");
        return null;
    }

    private static Object tasks(Api.Call c) {
        Store.User user = c.user();
        List<Object> rows = new ArrayList<>();
        for (Store.Task task : c.store.tasks) {
            boolean done = c.store.tasksDone.contains(user.userId + "|" + task.key + "|" + Store.today());
            rows.add(obj("id", task.key, "name", task.name, "power", task.power, "done", done));
        }
        return new Api.Page(rows, rows.size());
    }

    private static Object records(Api.Call c, String kind) {
        Store.User user = c.user();
        List<Store.Record> found = Store.newestFirst(c.store.records,
                record -> record.userId.equals(user.userId) && record.kind.equals(kind), record -> record.time);
        return c.page(found, r -> obj("id", r.id, "note", r.note, "addTime", r.time, "type", r.type,
                "grain".equals(kind) ? "grain" : "power", r.amount));
    }

    /** type 0: official notifications; 1: the user's own messages. Newest first. */
    private static Object messages(Api.Call c) {
        String userId = c.number("type", 0) == 1 ? c.user().userId : null;
        List<Store.Message> found = Store.newestFirst(c.store.messages,
                message -> userId == null ? message.userId == null : userId.equals(message.userId), message -> message.time);
        return c.page(found, m -> obj("id", m.id, "content", m.content, "addTime", m.time));
    }
}
