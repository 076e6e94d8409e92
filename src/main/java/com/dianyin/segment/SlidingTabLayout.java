/*
 * A tab bar kept in sync with a ViewPager in both directions. setViewPager installs a fragment
 * adapter and a page listener. While a page is dragged, the listener moves the indicator by a
 * fractional offset, and when a page settles it updates the selected tab. A tab click goes the
 * other way, through setCurrentTab to the pager.
 */
package com.dianyin.segment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 绑定 ViewPager 的 tab 栏：指示条跟随翻页滑动，点 tab 翻到对应页
 */
public class SlidingTabLayout extends TabStrip {

    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用 activity 的 FragmentManager 给 viewPager 设置 fragments，titles 与 fragments 一一对应
     */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        viewPager = vp;
        // The adapter reads the fragments list on each call, and its page count comes from that
        // list, not from titles, so the two must be the same length.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, position 1 at offset 0.25 gives 1.25, which places the indicator a
                // quarter of the way from tab 1 to tab 2.
                indicatorOffset = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // updateTabs snaps indicatorOffset back to a whole tab and recolours the titles.
                currentTab = position;
                updateTabs();
            }
        });
        // Read before setTabs, which clamps it to the new tab count and applies the colours.
        currentTab = vp.getCurrentItem();
        setTabs(titles, null);
    }

    /**
     * 指示条圆角，单位 dp
     */
    public void setIndicatorCornerRadius(float cornerRadius) {
        // Stored in pixels, which is what drawRoundRect in dispatchDraw takes.
        indicatorCornerRadius = dp(cornerRadius);
        invalidate();
    }

    @Override
    public void setCurrentTab(int index) {
        // The strip updates first, and the pager is moved only for an index the strip accepted.
        // The pager's later onPageSelected then sets the same tab again.
        super.setCurrentTab(index);
        if (viewPager != null && index >= 0 && index < getChildCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    void onTabClick(int index) {
        setCurrentTab(index);
    }
}
