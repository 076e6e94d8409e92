/*
 * Feeds the help list groups to the expandable RecyclerView adapter. It inflates group and child
 * rows through the stored activity's layout inflater and hands binding to the two holder classes.
 */
package com.braralia.admpos.ui.helpcter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braralia.admpos.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class RecyclerAdapter extends ExpandableRecyclerViewAdapter<GroupContentViewHolder, ChildContentViewHolder> {
    private Activity activity;

    public RecyclerAdapter(Activity context, List<? extends ExpandableGroup> groups) {
        super(groups);
        activity = context;
    }

    @Override
    public GroupContentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The inflater service comes from the activity passed to the constructor, so the adapter
        // needs a live activity.
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_group_viewholder, parent, false);
        return new GroupContentViewHolder(view);
    }

    @Override
    public ChildContentViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_child_viewholder, parent, false);
        return new ChildContentViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ChildContentViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group must be a GroupText, or this cast throws. childIndex counts within that
        // group, not across the list: the second child of any group is index 1, whatever its
        // flatPosition.
        final ChildText childText = ((GroupText) group).getItems().get(childIndex);
        holder.onBind(childText, group);
    }

    @Override
    public void onBindGroupViewHolder(GroupContentViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGroupName(group);
    }

}
