/*
 * Child row holder for the expandable help list. onBind, called from RecyclerAdapter, writes the
 * child's name into the phone_name view looked up once in the constructor.
 */
package com.braralia.admpos.ui.helpcter;

import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ChildContentViewHolder extends ChildViewHolder {
    private TextView name;

    public ChildContentViewHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.phone_name);
    }

    public void onBind(ChildText childText, ExpandableGroup group) {
        name.setText(childText.getName());
    }
}
