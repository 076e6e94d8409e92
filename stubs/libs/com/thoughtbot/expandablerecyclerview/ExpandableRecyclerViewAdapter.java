// Stand-in for thoughtbot's expandablerecyclerview (com.thoughtbot.expandablerecyclerview): Maven
// Central serves it only as 1.0, built on the support library's RecyclerView, which cannot link with
// AndroidX's. A RecyclerView adapter over a list of groups: each group is one row, and
// its children follow it while it is open. A click on a group row opens or closes it. The list is
// read live, so groups added to it show after notifyDataSetChanged(); all groups start closed.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<ExpandableGroup, Boolean>());

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /** {group index, child index or -1 for the group row} of a flat position. */
    private int[] locate(int flatPosition) {
        int pos = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) return new int[]{g, -1};
            pos--;
            int children = childCount(groups.get(g));
            if (pos < children) return new int[]{g, pos};
            pos -= children;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    private int childCount(ExpandableGroup group) {
        return expanded.contains(group) ? group.getItemCount() : 0;
    }

    /** Opens or closes the group whose row is at flatPosition; returns true when now open. */
    private boolean toggleGroup(int flatPosition) {
        ExpandableGroup group = groups.get(locate(flatPosition)[0]);
        int count = group.getItemCount();
        if (expanded.remove(group)) {
            if (count > 0) notifyItemRangeRemoved(flatPosition + 1, count);
            return false;
        }
        expanded.add(group);
        if (count > 0) notifyItemRangeInserted(flatPosition + 1, count);
        return true;
    }

    /** Stores the indexes of the open groups in the activity's saved state. */
    public void onSaveInstanceState(Bundle outState) {
        // Nothing here reads this list back. The library pairs this with onRestoreInstanceState,
        // which this stub lacks, so open groups come back closed after recreation.
        java.util.ArrayList<Integer> open = new java.util.ArrayList<>();
        for (int g = 0; g < groups.size(); g++) {
            if (expanded.contains(groups.get(g))) open.add(g);
        }
        outState.putIntegerArrayList("expandable_recyclerview_open_groups", open);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) count += 1 + childCount(group);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) return onCreateChildViewHolder(parent, viewType);
        final GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.setOnGroupClickListener(new GroupViewHolder.OnGroupClickListener() {
            @Override
            public void onGroupClick(int flatPosition) {
                if (toggleGroup(flatPosition)) holder.expand();
                else holder.collapse();
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] >= 0) {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
            return;
        }
        GVH groupHolder = (GVH) holder;
        onBindGroupViewHolder(groupHolder, position, group);
        if (expanded.contains(group)) groupHolder.expand();
        else groupHolder.collapse();
    }
}
