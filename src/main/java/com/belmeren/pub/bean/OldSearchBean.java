/*
 * Keeps search history newest first, with each term stored only once. addNewSearch trims the key,
 * removes any earlier copy and pushes it to the front; the key must be non-null because trim is
 * called on it.
 */
package com.belmeren.pub.bean;

import java.util.LinkedList;

public class OldSearchBean {
    private LinkedList<String> oldSearch = new LinkedList<>();

    public LinkedList<String> getOldSearch() {
        return oldSearch;
    }

    public void addNewSearch(String key) {
        if (oldSearch.contains(key.trim())) {
            oldSearch.remove(key.trim());
        }
        oldSearch.addFirst(key.trim());
    }

    public void setOldSearch(LinkedList<String> oldSearch) {
        this.oldSearch = oldSearch;
    }
}
