/*
 * Lists the member's trade records for today (istoday "1") in pages, with pull-to-refresh and
 * load-more. After the view is created, the list is built and page 1 is requested. A pull resets
 * to page 1 with loadMode 1, and a load-more advances the page with loadMode 2; each then calls
 * loadTrades. When the response arrives, loadMode chooses which indicator to stop and whether the
 * page replaces trades or is added to it. The list then shows either its empty view or the rows. A
 * row tap opens the detail screen for that order.
 */
package app.trade.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.entity.TradeListResponse;
import com.braralia.admpos.entity.TradeListResponse.DataBean;
import com.braralia.admpos.ui.trade.TradeNewDetailActivity;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import com.dianyin.refreshloadmore.ItemDivider;

public class TodayTradeFragment extends BaseFragment {
    @ViewId(R.id.refreshView)
    public SuperRefreshRecyclerView refreshView;

    public TradeListAdapter adapter;
    /**
     * Backing data for the adapter; it is handed to TradeListAdapter, notifyDataSetChanged follows
     * each change to it, and clicks read from it by position.
     */
    public List<DataBean> trades;
    public int pageSize;
    /**
     * The page number sent as startpage, starting at 1; load-more raises it first and lowers it
     * again when the load fails or brings no rows.
     */
    public int pageNumber;
    // 0 首次加载，1 下拉刷新，2 加载更多
    public int loadMode;

    public TodayTradeFragment() {
        this.trades = new ArrayList<>();
        this.pageSize = 20;
        this.pageNumber = 1;
        this.loadMode = 0;
    }

    public static void finishLoading(TodayTradeFragment fragment) {
        fragment.finishRefreshOrMore();
    }

    public static void showEmptyView(TodayTradeFragment fragment) {
        fragment.setupEmptyView();
    }

    /**
     * Simply calls clearRefreshState, which makes the list show its data.
     */
    public static void resetRefreshState(TodayTradeFragment fragment) {
        fragment.clearRefreshState();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // The order matters: loadTrades' callbacks touch adapter and refreshView, which
        // initRecyclerView creates and configures.
        this.initRecyclerView();
        this.loadTrades();
    }

    @Override
    public void initLayout() {
        this.setContentLayout(R.layout.fragment_trade_layout);
    }

    @Override
    public void initData() {
    }

    /**
     * Ends the indicator that belongs to the current mode: refreshing for 1 and loading-more for
     * 2; the first load, mode 0, has none to stop.
     */
    public final void finishRefreshOrMore() {
        if (this.loadMode != 1) {
            if (this.loadMode == 2) {
                this.refreshView.setLoadingMore(false);
            }
        }
        else {
            this.refreshView.setRefreshing(false);
        }
    }

    public void loadTrades() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("istoday", "1");
        params.addParam("pagesize", String.valueOf(this.pageSize));
        params.addParam("startpage", String.valueOf(this.pageNumber));
        // Both the failure and the success path below dismiss this dialog first.
        this.showLoading("加载中", this.getActivity());
        HttpUtils.getInstance().setAction("GetTradeRecord").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(final Throwable ex) {
                super.onException(ex);
                TodayTradeFragment.this.dismissLoading();
                // A failed load-more steps pageNumber back, so the next load-more asks for the
                // same page again.
                if (TodayTradeFragment.this.loadMode == 2 && TodayTradeFragment.this.pageNumber > 1) {
                    --TodayTradeFragment.this.pageNumber;
                }
                TodayTradeFragment.finishLoading(TodayTradeFragment.this);
            }

            @Override
            public void onHttpSuccess(final String result) {
                super.onHttpSuccess(result);
                TodayTradeFragment.this.dismissLoading();
                // The indicator is stopped before the body is parsed, so it never stays on; with a
                // status other than "00", trades is not touched.
                TodayTradeFragment.finishLoading(TodayTradeFragment.this);
                try {
                    final TradeListResponse tradeListResponse = JsonUtil.fromJson(result, TradeListResponse.class);
                    if ("00".equals(tradeListResponse.getStatus())) {
                        // The local trades holds only this response's page and hides the field of
                        // the same name.
                        final List<DataBean> trades = tradeListResponse.getData();
                        final int loadMode = TodayTradeFragment.this.loadMode;
                        if (loadMode != 1) {
                            // The first load and a pull both clear trades before adding; a
                            // load-more keeps the old rows.
                            if (loadMode != 2) {
                                TodayTradeFragment.this.trades.clear();
                            }
                            else if (trades.size() == 0) {
                                TodayTradeFragment.this.showToast("暂无更多数据");
                                // Example: load-more asked for page 4 and got nothing, so
                                // pageNumber goes back to 3 and the next load-more requests 4
                                // again.
                                if (TodayTradeFragment.this.pageNumber > 1) {
                                    --TodayTradeFragment.this.pageNumber;
                                }
                            }
                        }
                        else {
                            TodayTradeFragment.this.trades.clear();
                        }
                        TodayTradeFragment.this.trades.addAll(trades);
                        TodayTradeFragment.this.adapter.notifyDataSetChanged();
                        if (TodayTradeFragment.this.trades.size() == 0) {
                            TodayTradeFragment.showEmptyView(TodayTradeFragment.this);
                        }
                        else {
                            TodayTradeFragment.resetRefreshState(TodayTradeFragment.this);
                        }
                    }
                }
                catch (Exception e) {
                    // A parse or merge exception is printed and ends the update early.
                    e.printStackTrace();
                }
            }
        });
    }

    public final void initRecyclerView() {
        this.refreshView.init(new LinearLayoutManager(this.getActivity()), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                TodayTradeFragment.this.loadMode = 1;
                TodayTradeFragment.this.pageNumber = 1;
                TodayTradeFragment.this.loadTrades();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                TodayTradeFragment.this.loadMode = 2;
                ++TodayTradeFragment.this.pageNumber;
                TodayTradeFragment.this.loadTrades();
            }
        });
        // A divider goes between rows, with none under the last row.
        this.refreshView.addItemDecoration(new ItemDivider.DividerBuilder(this.getActivity()).setDrawable(R.drawable.permission_light_gray).setColor(R.color.colorLightGray).setShowLastLine(false).build());
        this.refreshView.setAdapter(this.adapter = new TradeListAdapter(this.trades));
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position, final long itemId) {
                final Intent intent = new Intent(TodayTradeFragment.this.getActivity(), TradeNewDetailActivity.class);
                // The clicked row's orderid goes to the detail screen together with istoday "1",
                // the same flag this list requests with.
                intent.putExtra("orderid", TodayTradeFragment.this.trades.get(position).getOrderid());
                intent.putExtra("istoday", "1");
                TodayTradeFragment.this.startActivity(intent);
            }
        });
        // The list begins empty-looking until a load brings rows.
        this.setupEmptyView();
    }

    public final void setupEmptyView() {
        // A new empty view is inflated without a parent on every call, then set and shown.
        final View emptyView = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_empty_layout, null);
        this.refreshView.setEmptyView(emptyView);
        this.refreshView.showEmpty(null);
    }

    public final void clearRefreshState() {
        this.refreshView.showData();
    }
}
