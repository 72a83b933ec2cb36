/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library, not served by any
 * registry here): written from this project's callers.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
