/*
 * Group header holder for the expandable help list. setGroupName shows the group title, and the
 * expand and collapse callbacks swap the arrow drawn at its right.
 */
package com.braralia.admpos.ui.helpcter;

import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class GroupContentViewHolder extends GroupViewHolder {
    private TextView name;


    public GroupContentViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.mobile_os);
    }


    @Override
    public void expand() {
        // Expanded groups show the down arrow and collapsed ones the up arrow. Only the right
        // drawable slot is filled; the other three are cleared.
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down, 0);
    }

    @Override
    public void collapse() {
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_up, 0);
    }


    public void setGroupName(ExpandableGroup group) {
        name.setText(group.getTitle());
    }
}
