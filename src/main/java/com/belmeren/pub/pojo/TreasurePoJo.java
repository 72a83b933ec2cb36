/*
 * Getter-only; grain is never parsed here, so any text the server sends is shown as it is.
 */
package com.belmeren.pub.pojo;

/**
 * A floating treasure; grain is text because it goes straight into a TextView.
 */
public class TreasurePoJo {

    private String id;
    private String grain;

    public String getId() {
        return id;
    }

    public String getGrain() {
        return grain;
    }
}
