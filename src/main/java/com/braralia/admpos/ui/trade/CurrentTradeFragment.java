/*
 * Shows one member's trades for the current day (request flag istoday=1) in a list that supports
 * pull-to-refresh and load-more. afterOnCreate sets up the list and sends the first request. The
 * refresh and load-more listeners set CURRENTMODE and startpage, then call getTradeCurrentData.
 * When a response arrives, its callbacks read those same fields to decide whether to replace or
 * append rows in dataBeans. The adapter is built over that same list, so each change is followed
 * by notifyDataSetChanged and a switch between the empty view and the data view.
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

public class CurrentTradeFragment extends BaseFragment {

    @Inject(R.id.tradeRefresh)
    SuperRefreshRecyclerView tradeRefresh;


    TradeRecodeAdapter tradeRecodeAdapter;
    /**
     * This instance is handed to the adapter in initTradeAdapter and is only ever changed in
     * place, never reassigned. The adapter, the click handler and the response handler therefore
     * all see the same rows.
     */
    List<TradeListResponse.DataBean> dataBeans = new ArrayList<>();


    int pagesize = 20;
    /**
     * Page numbers start at 1 and are sent with every request. A refresh resets this to 1, and
     * each load-more increments it before the request goes out.
     */
    int startpage = 1;

    /**
     * Starts at 0, so the first load takes the default branches: the list is cleared before rows
     * are added, and no indicator is stopped. The value is read when a response arrives, not when
     * the request is sent.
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
        // Must run after initTradeAdapter, because the success callback uses tradeRecodeAdapter
        // and the list view that method sets up.
        getTradeCurrentData();
    }

    @Override
    protected void onSetListener() {

    }

    private void initTradeAdapter() {
        tradeRefresh.init(new LinearLayoutManager(getActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getTradeCurrentData();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                startpage++;
                getTradeCurrentData();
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
                // position indexes dataBeans directly, which works because the adapter was
                // constructed over this very list.
                intent.putExtra("orderid", dataBeans.get(position).getOrderid());
                // Passes the same today flag that the list request used, so the detail screen
                // knows which set the order came from.
                intent.putExtra("istoday", "1");
                startActivity(intent);
            }
        });
        // The empty view stays up until a successful response leaves rows in the list.
        showEmpty();
    }

    public void getTradeCurrentData() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        param.add("istoday", "1");
        param.add("pagesize", String.valueOf(pagesize));
        param.add("startpage", String.valueOf(startpage));
        // Every request shows the loading dialog, and both callbacks dismiss it first.
        showLoading("加载中", getActivity());
        HttpUtils.getInstance().method("GetTradeRecord").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                // Undoes the increment made in onLoadMore so the failed page is requested again.
                // For example, page 2 fails, startpage drops from 2 to 1, and the next scroll asks
                // for page 2 again.
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
                closeRefreshOrLoadMOre();
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                // The refresh or load-more indicator is stopped before parsing, so an exception
                // caught below cannot leave it spinning.
                closeRefreshOrLoadMOre();
                try {
                    TradeListResponse tradeListResponse = GsonUtil.GsonToBean(response, TradeListResponse.class);
                    // Any status other than "00" leaves the list untouched and steps a load-more
                    // page back; parse errors or a null data list are swallowed by the catch.
                    if ("00".equals(tradeListResponse.getStatus())) {
                        List<TradeListResponse.DataBean> tempAreaDatas = tradeListResponse.getData();
                        switch (CURRENTMODE) {
                            case REFRESH:
                                dataBeans.clear();
                                break;
                            case LOADMORE:
                                // An empty load-more page appends nothing and steps startpage
                                // back. For example, an empty page 3 leaves startpage at 2, so the
                                // next load-more asks for page 3 again.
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
                        // Tests the whole list rather than the page just received, so an empty
                        // load-more page after earlier rows keeps the data view visible.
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
        // A fresh empty layout is inflated and installed on every call before it is shown.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_intellect_pay_empty, null);
        tradeRefresh.setEmptyView(emptyView);
        tradeRefresh.showEmpty(null);
    }


    /**
     * Mode 0, used by the initial load, matches neither case, so no indicator is stopped for it.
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
