/*
 * Single callback that the refresh list invokes when a pull-down refresh starts.
 */
package com.dianyin.refreshloadmore;

/**
 * 下拉刷新监听
 */
public interface OnRefreshListener {

    void onRefresh();
}
