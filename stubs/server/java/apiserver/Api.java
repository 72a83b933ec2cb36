/*
 * Part of the stand-in for the app's API server (not available here), written from this
 * project's callers: what every API handler shares (its parameters, the session check, refusals
 * and paging).
 */
package apiserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Api {

    private Api() {
    }

    /** One API path: returns the reply's result, a Page for list replies, or null for "done". */
    interface Route {
        Object handle(Call call);
    }

    /** A refusal: answered as {"code":code,"messages":[{"message":message}]}. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Answered as {"rows":rows,"total":total}. */
    static final class Page {
        final List<?> rows;
        final int total;

        Page(List<?> rows, int total) {
            this.rows = rows;
            this.total = total;
        }
    }

    static final class Call {
        final Store store;
        final Map<String, String> params;

        Call(Store store, Map<String, String> params) {
            this.store = store;
            this.params = params;
        }

        /** The parameter, trimmed; "" when absent. */
        String text(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int number(String name, int otherwise) {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The user of the session key, or null. */
        Store.User viewer() {
            String userId = store.sessions.get(text("sessionKey"));
            return userId == null ? null : store.userById(userId);
        }

        /** The user of the session key; without one the app is told to log in again. */
        Store.User user() {
            Store.User user = viewer();
            if (user == null) {
                throw new Failure(20000, "登录已失效，请重新登录");
            }
            return user;
        }

        /** The content item named by the parameter, which must be of the given type. */
        Store.Content content(String name, int type) {
            Store.Content content = store.content(text(name));
            if (content == null || content.type != type) {
                throw fail("内容不存在");
            }
            return content;
        }

        /** The content item named by contentId and contentType. */
        Store.Content content() {
            return content("contentId", number("contentType", 0));
        }

        /**
         * One page of the list, each item turned into its row: page is 1-based; a page or
         * pageSize below 1 (the app sends -1) means the whole list.
         */
        <T> Page page(List<T> all, Function<T, ?> row) {
            int page = number("page", -1);
            int size = number("pageSize", -1);
            int from = page < 1 || size < 1 ? 0 : Math.min((page - 1) * size, all.size());
            int to = page < 1 || size < 1 ? all.size() : Math.min(from + size, all.size());
            List<Object> rows = new ArrayList<>();
            for (T item : all.subList(from, to)) {
                rows.add(row.apply(item));
            }
            return new Page(rows, all.size());
        }
    }

    static Failure fail(String message) {
        return new Failure(400, message);
    }

    static void check(boolean condition, String message) {
        if (!condition) {
            throw fail(message);
        }
    }
}
