/*
 * A tab bar with no pager. setTabData turns a list of TabInfo into parallel title and icon arrays
 * for TabStrip to build the tabs from. A click either moves the selection and reports
 * onTabSelected, or, on the tab already selected, reports onTabReselected.
 */
package com.dianyin.segment;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

import app.tab.TabInfo;
import app.tab.TabListener;

/**
 * 不绑定 ViewPager 的 tab 栏：setTabData 给出各 tab，点击时回调 TabListener
 */
public class CommonTabLayout extends TabStrip {

    /**
     * May stay null; clicks then only move the highlight.
     */
    private TabListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<TabInfo> tabInfos) {
        // The title and icon arrays have the same length and order as tabInfos, and an icon of 0
        // means the tab has no icon.
        String[] titles = new String[tabInfos.size()];
        int[] icons = new int[tabInfos.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabInfos.get(i).getTitle();
            icons[i] = tabInfos.get(i).getIconRes();
        }
        setTabs(titles, icons);
    }

    public void setOnTabSelectListener(TabListener listener) {
        this.listener = listener;
    }

    /**
     * 点已选中的 tab 为重选；setCurrentTab 不回调
     */
    @Override
    void onTabClick(int index) {
        // Checked before setCurrentTab, so a reselect neither redraws nor reports onTabSelected.
        if (index == currentTab) {
            if (listener != null) {
                listener.onTabReselected(index);
            }
            return;
        }
        setCurrentTab(index);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }
}
