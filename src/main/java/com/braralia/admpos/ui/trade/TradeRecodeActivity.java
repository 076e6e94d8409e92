/*
 * Hosts the trade list as two swipeable tabs, one for today's trades and one for history, each
 * backed by its own fragment. The tab bar is linked to the ViewPager with titles and fragments in
 * matching index order. Selecting a page calls loadTrades on that page's fragment, so a list
 * reloads each time its tab is selected.
 */
package com.braralia.admpos.ui.trade;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;

import java.util.ArrayList;

import app.trade.list.HistoryTradeFragment;
import app.trade.list.TodayTradeFragment;

import app.util.ViewId;

public class TradeRecodeActivity extends BaseActivity {

    @ViewId(R.id.topSlidingTabLayout)
    public SlidingTabLayout tabLayout;
    @ViewId(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Titles are matched to the fragments list by index, so index 0 is the realtime tab and index
     * 1 is the history tab.
     */
    public static String[] tabTitles = {
            "实时交易",
            "历史交易"
    };

    /**
     * The order of additions sets the page order and must stay in step with tabTitles.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public TodayTradeFragment realtimeFragment;
    public HistoryTradeFragment historyFragment;


    /**
     * 界面初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {

        realtimeFragment = new TodayTradeFragment();
        fragments.add(realtimeFragment);

        historyFragment = new HistoryTradeFragment();
        fragments.add(historyFragment);

        // Binds the tab bar to the pager using the titles and fragments at the same positions.
        tabLayout.setViewPager(viewPager, tabTitles, this, fragments);
        tabLayout.setIndicatorCornerRadius(5f);

        // Opens on the realtime tab.
        tabLayout.setCurrentTab(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index picks the fragment to reload; index 0 reloads today's trades and
                // index 1 reloads the history.
                if (i == 0) {
                    realtimeFragment.loadTrades();
                } else if (i == 1) {
                    historyFragment.loadTrades();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initListeners() {

    }

    /**
     * 返回按钮监听
     *
     * @param view
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_tradecode);
    }
}
