// Stand-in for thoughtbot's expandablerecyclerview (com.thoughtbot.expandablerecyclerview): Maven
// Central serves it only as 1.0, built on the support library's RecyclerView, which cannot link with
// AndroidX's. The view holder of a group row: a click on the row tells the adapter, which
// opens or closes the group and calls expand() or collapse().
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) listener.onGroupClick(position);
    }

    public void expand() {
    }

    public void collapse() {
    }
}
