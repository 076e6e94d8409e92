package com.dianyin.refreshloadmore;

/**
 * 上拉加载更多监听；也可放在 init 的刷新位置，这时下拉刷新走 onRefresh -> onLoadMore -> onLoad，
 * 调用方覆写其中任一个即可
 */
public interface OnLoadMoreListener extends OnRefreshListener {

    default void onLoadMore() {
        onLoad();
    }

    default void onLoad() {
    }

    /**
     * Refresh falls through to onLoadMore and then onLoad. Overriding none of them does nothing.
     */
    @Override
    default void onRefresh() {
        onLoadMore();
    }
}
