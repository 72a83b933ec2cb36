/*
 * Stand-in for JPush's JPushMessage (cn.jpush.android, not served by any registry here), written
 * from this project's callers: the result of an alias or tag operation of the JPushInterface
 * stand-in, as JPushMessageReceiver decodes it.
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private final int sequence;
    private final String alias;
    private final Set<String> tags;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, Set<String> tags, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    /** The alias now set; null after deleteAlias and for tag operations. */
    public String getAlias() {
        return alias;
    }

    /** The tags now set; null for alias operations. */
    public Set<String> getTags() {
        return tags;
    }

    /** 0 for success. */
    public int getErrorCode() {
        return errorCode;
    }
}
