// Stand-in for thoughtbot's expandablerecyclerview (com.thoughtbot.expandablerecyclerview): Maven
// Central serves it only as 1.0, built on the support library's RecyclerView, which cannot link with
// AndroidX's. The view holder of a child row.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
