/*
 * Wraps one question title and its answer entries as a single expandable group for the help list's
 * adapter.
 */
package com.braralia.admpos.ui.helpcter;

import android.annotation.SuppressLint;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

@SuppressLint("ParcelCreator")
public class GroupText extends ExpandableGroup<ChildText> {
    public GroupText(String title, List<ChildText> items) {
        super(title, items);
    }
}
