// Stand-in for thoughtbot's expandablerecyclerview (com.thoughtbot.expandablerecyclerview): Maven
// Central serves it only as 1.0, built on the support library's RecyclerView, which cannot link with
// AndroidX's. A group: a title row with child items under it.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * Not Parcelable, unlike the library's class.
 */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
