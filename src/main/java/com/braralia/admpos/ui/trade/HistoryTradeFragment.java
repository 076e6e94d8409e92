/*
 * Lists a member's earlier trades by sending istoday=0 to the GetTradeRecord method, with pages of
 * 20 that refresh from page 1 or append further pages. The listeners record which action happened
 * in CURRENTMODE and set startpage before calling getTradeHistoryData. The response callbacks then
 * use those fields to clear or extend dataBeans, which is the adapter's backing list. Afterwards
 * they refresh the adapter and toggle between the empty view and the data view.
 */
package com.braralia.admpos.ui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.TradeListResponse;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HistoryTradeFragment extends BaseFragment {
    @Inject(R.id.tradeRefresh)
    SuperRefreshRecyclerView tradeRefresh;


    TradeRecodeAdapter tradeRecodeAdapter;
    /**
     * The rows shown on screen. The adapter and the item click handler both read this one
     * instance, so it is cleared and refilled in place rather than replaced.
     */
    List<TradeListResponse.DataBean> dataBeans = new ArrayList<>();


    int pagesize = 20;
    /**
     * The 1-based page index sent with the next request. It goes back to 1 on every
     * pull-to-refresh.
     */
    int startpage = 1;

    /**
     * 0 means the first automatic load, which neither refreshes nor loads more. The response
     * handler reads this field when the reply arrives to pick clear-or-append.
     */
    int CURRENTMODE = 0;

    final int REFRESH = 1;
    final int LOADMORE = 2;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_trade);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initTradeAdapter();
        // Called only after the adapter exists, since the success path calls notifyDataSetChanged
        // on it.
        getTradeHistoryData();
    }

    @Override
    protected void onSetListener() {

    }

    private void initTradeAdapter() {

        tradeRefresh.init(new LinearLayoutManager(getActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                // A refresh always starts over from the first page, and the success path clears
                // the earlier rows.
                startpage = 1;
                getTradeHistoryData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // Incremented before the request and stepped back when that page comes back empty
                // or fails.
                startpage++;
                getTradeHistoryData();
            }
        });
        GridItemDecoration mGridItemDecoration = new GridItemDecoration
                .Builder(getActivity())
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        //添加分割线
        tradeRefresh.addItemDecoration(mGridItemDecoration);
        tradeRecodeAdapter = new TradeRecodeAdapter(dataBeans);
        tradeRefresh.setAdapter(tradeRecodeAdapter);
        tradeRecodeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long itemId) {
                Intent intent = new Intent(getActivity(), TradeNewDetailActivity.class);
                // The clicked position is looked up in dataBeans, the same list the adapter binds
                // from.
                intent.putExtra("orderid", dataBeans.get(position).getOrderid());
                // "0" tells the detail screen that the order belongs to the history set, matching
                // the flag sent in the list request.
                intent.putExtra("istoday", "0");
                startActivity(intent);
            }
        });
        // The empty state is shown at once and replaced only when a response brings rows.
        showEmpty();
    }

    public void getTradeHistoryData() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        param.add("istoday", "0");
        param.add("pagesize", String.valueOf(pagesize));
        param.add("startpage", String.valueOf(startpage));
        // The loading dialog opens for each request, and both outcomes close it.
        showLoading("加载中",getActivity());
        HttpUtils.getInstance().method("GetTradeRecord").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // Only load-more moves the page forward, so only a failed load-more steps it back.
                // For example, a failed page 4 returns startpage to 3. It never goes below 1.
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                // Indicators are closed before the body is parsed, so a bad response still stops
                // them.
                closeRefreshOrLoadMOre();
                try {
                    TradeListResponse tradeListResponse = GsonUtil.GsonToBean(response, TradeListResponse.class);
                    if ("00".equals(tradeListResponse.getStatus())) {
                        List<TradeListResponse.DataBean> tempAreaDatas = tradeListResponse.getData();
                        switch (CURRENTMODE) {
                            case REFRESH:
                                dataBeans.clear();
                                break;
                            case LOADMORE:
                                // No rows on a later page means the end was reached. The toast
                                // tells the user, and startpage is returned so the same page is
                                // asked for next time.
                                if (tempAreaDatas.size() == 0) {
                                    showToast("暂无更多数据");
                                    if (startpage > 1) {
                                        startpage--;
                                    }
                                }
                                break;
                            default:
                                dataBeans.clear();
                                break;
                        }
                        dataBeans.addAll(tempAreaDatas);
                        tradeRecodeAdapter.notifyDataSetChanged();
                        // Uses the total size after appending, so an empty extra page does not
                        // hide rows already shown.
                        if (dataBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showHasData() {
        tradeRefresh.showData();
    }

    private void showEmpty() {
        // Each call inflates a new empty layout and sets it before showing it.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_intellect_pay_empty, null);
        tradeRefresh.setEmptyView(emptyView);
        tradeRefresh.showEmpty(null);
    }


    /**
     * Only refresh and load-more have an indicator to stop. The initial load, in mode 0, falls
     * through both cases.
     */
    private void closeRefreshOrLoadMOre() {
        switch (CURRENTMODE) {
            case REFRESH:
                tradeRefresh.setRefreshing(false);
                break;
            case LOADMORE:
                tradeRefresh.setLoadingMore(false);
                break;
        }
    }


}
