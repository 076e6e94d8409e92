/*
 * A list view that combines pull-down refresh, loading more at the bottom and an empty-state
 * overlay, all built in code. A SwipeRefreshLayout wraps a FrameLayout holding the RecyclerView
 * and the empty container, and a 40dp "loading" bar is laid over the bottom edge. init() supplies
 * the listeners, and the listeners present decide which gestures are live. The caller owns the end
 * of each load: it must call setRefreshing(false) or setLoadingMore(false) when its data arrives,
 * and it switches between showData() and showEmpty().
 */
package com.dianyin.refreshloadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新 + 滑到底部加载更多的列表，无数据时显示 setEmptyView 设入的空布局。
 * 结构：SwipeRefreshLayout 包着 [RecyclerView, 空布局容器]，底部叠一条“加载中”提示。
 */
public class SuperRefreshRecyclerView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout emptyContainer;
    private TextView loadMoreView;

    /**
     * Null until init(); while null, the swipe gesture stays disabled.
     */
    private OnRefreshListener refreshListener;
    /**
     * Null turns off loading more, because the scroll listener checks it before firing.
     */
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set to true when loading more fires, and set back only through setLoadingMore or
     * setLoadingMoreEnable(false). Until then, further scrolls to the bottom do not fire again.
     */
    private boolean loadingMore;

    public SuperRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        emptyContainer = new FrameLayout(context);
        // The empty layer is added after the list, so when both are visible it draws on top;
        // showEmpty and showData keep only one of them visible.
        emptyContainer.setVisibility(GONE);
        content.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loadMoreView = new TextView(context);
        loadMoreView.setText("正在加载...");
        loadMoreView.setTextColor(Color.parseColor("#999999"));
        loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        loadMoreView.setVisibility(GONE);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // Added after the swipe layout, so the bar overlays the bottom of the list instead of
        // pushing it up.
        addView(loadMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, h, Gravity.BOTTOM));

        // 内容是 FrameLayout，能否继续上滑要问列表本身
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                // While the empty view is shown the list is GONE, and this returns false, so
                // pull-to-refresh still works on the empty state.
                return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    // With no listener nothing would ever stop the spinner, so it is turned off at
                    // once.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // 滑到底部触发加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The check runs only for a real downward scroll (dy > 0) that leaves the list
                // unable to scroll further. It is skipped while a load or a refresh is already
                // running, so the two never overlap.
                if (dy > 0 && !rv.canScrollVertically(1) && loadingMoreEnabled && loadMoreListener != null
                        && !loadingMore && !swipeRefreshLayout.isRefreshing()) {
                    // The flag is set before the callback, so a synchronous callback that calls
                    // setLoadingMore(false) is not undone.
                    setLoadingMore(true);
                    loadMoreListener.onLoadMore();
                }
            }
        });
        // refreshListener is still null here, so the swipe gesture starts disabled.
        updateRefreshEnabled();
    }

    /**
     * 设置布局管理器和两个监听，监听可为 null（null 即关闭对应功能）
     */
    public void init(RecyclerView.LayoutManager layoutManager, OnRefreshListener refreshListener, OnLoadMoreListener loadMoreListener) {
        // Passing null to either listener turns its feature off. The same OnLoadMoreListener
        // object may be passed for both, since it is also an OnRefreshListener.
        recyclerView.setLayoutManager(layoutManager);
        this.refreshListener = refreshListener;
        this.loadMoreListener = loadMoreListener;
        updateRefreshEnabled();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        // The gesture stays off while there is no refresh listener, even if this flag is true.
        updateRefreshEnabled();
    }

    public void setLoadingMoreEnable(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Turning the feature off also hides a bar that is still showing.
            setLoadingMore(false);
        }
    }

    public void setRefreshing(boolean refreshing) {
        // Only shows or hides the spinner; showing it this way does not call the refresh listener.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Besides driving the bar, this flag gates the bottom-of-list trigger; the caller must clear
     * it when the load completes.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        loadMoreView.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    public void setEmptyView(View emptyView) {
        // Any earlier empty view is dropped first, so there is at most one, and null just leaves
        // the container empty.
        emptyContainer.removeAllViews();
        if (emptyView != null) {
            // A view can have only one parent, so it is detached from its old one before being
            // added here.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyContainer.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 显示空布局，onClickListener 不为 null 时点空布局触发它（如重新加载）
     */
    public void showEmpty(View.OnClickListener onClickListener) {
        emptyContainer.setOnClickListener(onClickListener);
        // Set explicitly because passing null to setOnClickListener does not make the view
        // non-clickable again.
        emptyContainer.setClickable(onClickListener != null);
        emptyContainer.setVisibility(VISIBLE);
        // Hiding the list also makes canChildScrollUp return false, so the user can pull to
        // refresh from the empty state.
        recyclerView.setVisibility(GONE);
    }

    public void showData() {
        emptyContainer.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    private void updateRefreshEnabled() {
        // Both must hold: the flag is on and a listener exists.
        swipeRefreshLayout.setEnabled(refreshEnabled && refreshListener != null);
    }
}
