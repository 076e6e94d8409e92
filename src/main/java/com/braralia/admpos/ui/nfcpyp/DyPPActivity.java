/*
 * Shows the member's cards as a swipeable banner, with a paged list of the selected card's trades
 * for one month. On each resume, getCardInfo fetches the cards and initBanner rebuilds the banner
 * pages and indicator dots. When at least one real card exists, initBanner also loads the first
 * card's trades. Swiping to a page, picking a month, pulling to refresh and scrolling to load more
 * all go through getCardTradeInfo. That method posts the card serial, month and page number, and
 * the fields currentSn, month, startpage and CURRENTMODE carry the query between these callbacks.
 * With no cards, a single placeholder page stands in, and tapping it opens DyPPActiveActivity.
 */
package com.braralia.admpos.ui.nfcpyp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianyin.datepick.DatePickerDialog2;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.PPCardResponse;
import com.braralia.admpos.response.TradePPResponse;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.TimeUtil;
import com.braralia.admpos.utils.inject.Inject;
import app.util.ViewInjector;
import com.braralia.admpos.widget.banner.BannerBaseAdapter;
import com.braralia.admpos.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class DyPPActivity extends BaseActivity {
    @Inject(R.id.rlAddDypp)
    RelativeLayout rlAddDypp;
    @Inject(R.id.ppTradeRecycle)
    SuperRefreshRecyclerView ppTradeRecycle;
    PPTradeAdapter ppTradeAdapter;
    @Inject(R.id.llTvTime)
    LinearLayout llTvTime;
    @Inject(R.id.tvTime)
    TextView tvTime;
    @Inject(R.id.tvTitleCount)
    TextView tvTitleCount;
    @Inject(R.id.tvTradeTotal)
    TextView tvTradeTotal;

    /**
     * 轮播Banner
     */
    @Inject(R.id.bannerView)
    private BannerView bannerview; // 轮播控件

    @Inject(R.id.llPoints)
    LinearLayout llPoints;

    /**
     * A new instance is created and attached on every initBanner call, so each resume starts from
     * a fresh adapter.
     */
    private BannerAdapterPP mAdapter;

    /**
     * Holds one entry per card from GetCardInfo, or a single "default" placeholder when the list
     * is empty or the status is not "00"; its order matches the banner pages and the dots in
     * llPoints.
     */
    private List<BannerBeanPP> arr = new ArrayList<>(); //卡片轮播数据
    /**
     * Index of the dot in llPoints currently drawn as selected; onPageSelected swaps the selected
     * and normal drawables between this and the new index.
     */
    private int lastPosition = 0; //上一次选中的轮播索引

    /**
     * True only when the server returned at least one card; it decides whether initBanner loads
     * trades and whether the counter shows "(1/n)" or "(0张)".
     */
    private boolean showCount = false;


    @Override
    public void initData() {
        setContentView(R.layout.activity_dypp);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initPPTRadeAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs in onResume, the banner is rebuilt each time the screen returns
        // to the foreground, for example after the activation screen opened from here is closed.
        getCardInfo();
    }

    private void initPPTRadeAdapter() {
        // The list starts on the current month in yyyy-MM form; the same string is sent as
        // trademonth.
        month = TimeUtil.getCurrentTime("yyyy-MM");
        tvTime.setText(month);
        ppTradeAdapter = new PPTradeAdapter(beanList);
        ppTradeRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 for the card and month currently shown; before any
                // card is loaded, currentSn is still empty.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getCardTradeInfo(currentSn, month);
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page number is raised before the request; an empty or failed load-more
                // response lowers it again.
                startpage++;
                getCardTradeInfo(currentSn, month);
            }
        });
        ppTradeRecycle.setAdapter(ppTradeAdapter);
        // The empty view stays until the first trade response arrives.
        showEmpty();
    }

    List<TradePPResponse.DataBean.TradeinfoBean> beanList = new ArrayList<>();
    String month = "";
    /**
     * Each request asks for 20 rows, and startpage is 1-based.
     */
    int pagesize = 20;
    int startpage = 1;
    /**
     * 0 marks a fresh query from page selection or the month picker; on a failed status it is
     * treated like REFRESH, but closeRefreshOrLoadMOre has no indicator to close for it.
     */
    int CURRENTMODE = 0;
    final int REFRESH = 1;
    final int LOADMORE = 2;
    private String currentSn = "";

    private void getCardTradeInfo(String sn, String month) {
        // Stored so that refresh, load more and the month picker query the card currently shown.
        currentSn = sn;
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.add("sn", sn);
        params.add("trademonth", month);
        params.add("pagesize", String.valueOf(pagesize));
        params.add("startpage", String.valueOf(startpage));
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance().method("GetCardTradeInfo").params(params).executePost("http://203.0.113.10:18081/api/touchpay.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                // Stops whichever indicator CURRENTMODE says started this request, before the
                // result is parsed.
                closeRefreshOrLoadMOre();
                try {
                    TradePPResponse response = JsonUtil.fromJson(result, TradePPResponse.class);
                    if ("00".equals(response.getStatus())) {
                        List<TradePPResponse.DataBean.TradeinfoBean> tradeinfo = response.getData().getTradeinfo();
                        // Load more appends to the list, and every other mode clears it first.
                        // Example: if page 2 comes back with 0 rows, startpage drops from 2 to 1,
                        // so the next load more asks for page 2 again.
                        if (CURRENTMODE == LOADMORE) {
                            if (tradeinfo.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1)
                                    startpage--;
                            }
                        } else {
                            beanList.clear();
                        }
                        // During load more, an empty tradeinfo leaves the list as it was.
                        beanList.addAll(tradeinfo);
                        ppTradeAdapter.notifyDataSetChanged();
                        if (beanList.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                        // The total comes from the server's sumtrademoney field, not from summing
                        // the rows held in beanList.
                        tvTradeTotal.setText(String.format("总额：%s元", response.getData().getSumtrademoney()));
                    } else {
                        // On a non-"00" status, a fresh or refresh query empties the list and
                        // resets the total to 0.00; a load more keeps the existing rows and steps
                        // the page counter back.
                        if (CURRENTMODE == REFRESH || CURRENTMODE == 0) {
                            // The message is shown through the loading dialog, which is dismissed
                            // a few lines later.
                            showLoadingDialog("暂无交易信息", DyPPActivity.this);
                            beanList.clear();
                            ppTradeAdapter.notifyDataSetChanged();
                            showEmpty();
                            tvTradeTotal.setText(String.format("总额：%s元", "0.00"));
                            dismissLoading();
                        } else if (CURRENTMODE == LOADMORE) {
                            showLoadingDialog("暂无更多数据", DyPPActivity.this);
                            if (startpage > 1)
                                startpage--;
                            dismissLoading();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the indicators were already closed above, so
                    // the UI keeps its previous rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                // On a network failure the loading dialog and indicators are closed, and the list
                // and total are left unchanged.
                dismissLoading();
                closeRefreshOrLoadMOre();
            }
        });
    }

    /**
     * 获取 PP 卡信息
     */
    private void getCardInfo() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance().method("GetCardInfo").params(params).executePost("http://203.0.113.10:18081/api/touchpay.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    PPCardResponse response = JsonUtil.fromJson(result, PPCardResponse.class);
                    // arr is cleared before the status check, so a failed response also replaces
                    // the old cards with the placeholder.
                    arr.clear();
                    if ("00".equals(response.getStatus())) {
                        List<PPCardResponse.DataBean> data = response.getData();
                        if (data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Each card contributes its terminal serial and its pool merchant
                                // name to one banner page.
                                arr.add(new BannerBeanPP(data.get(i).getTerminalsn(), data.get(i).getPoolsmerchantname()));
                            }
                            showCount = true;
                        } else {
                            showCount = false;
                            // The "default" serial is what onPageClick checks for to open the
                            // activation screen.
                            arr.add(new BannerBeanPP("default", "default"));
                        }
                    } else {
                        showCount = false;
                        arr.add(new BannerBeanPP("default", "default"));
                    }
                    // Every successful response path rebuilds the banner, including the
                    // placeholder case.
                    initBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
            }
        });
    }

    private void showHasData() {
        ppTradeRecycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated on every call and replaces the previous one.
        View empty = LayoutInflater.from(this).inflate(R.layout.layout_intellect_pay_empty, null);
        ppTradeRecycle.setEmptyView(empty);
        ppTradeRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // For mode 0 neither case matches, because that request did not come from a pull or scroll
        // gesture.
        switch (CURRENTMODE) {
            case REFRESH:
                ppTradeRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                ppTradeRecycle.setLoadingMore(false);
                break;
        }
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // Dots from an earlier build are removed, so the dot count matches arr.
        llPoints.removeAllViews();
        for (int i = 0; i < arr.size(); i++) { //创建点点的个数
            ImageView view = new ImageView(this);
            // The first dot starts as selected, in line with resetCurrentPosition(0) below.
            if (i == 0) {
                view.setBackground(getResources().getDrawable(R.drawable.shape_indicator_selected_pp));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.shape_indicator_nomal_pp));
            }
            llPoints.addView(view);
        }
        //创建轮播控件
        bannerview.setLayoutParams(new LinearLayout.LayoutParams(FileBitmapUtils.getDisplayMetrics(this).widthPixels, (FileBitmapUtils.getDisplayMetrics(this).widthPixels * 9 / 10 - FileBitmapUtils.dipToPx(8.0F, this) * 2) / 2));
        bannerview.setAdapter(mAdapter = new BannerAdapterPP(this));
        bannerview.setAdapter(mAdapter);
        mAdapter.setData(arr);
        // Only real cards have trades to load; with the placeholder, the list keeps its current
        // contents.
        if (showCount)
            getCardTradeInfo(arr.get(0).getPpSN(), month); //获取当前交易详情
        mAdapter.setOnPageTouchListener(new BannerBaseAdapter.OnPageTouchListener<BannerBeanPP>() {
            @Override
            public void onPageClick(int position, BannerBeanPP channel, int totalCount) {
                // Only the placeholder page reacts to a tap; tapping a real card does nothing.
                if ("default".equals(channel.getPpSN())) {
                    startActivity(new Intent(DyPPActivity.this, DyPPActiveActivity.class));
                }
            }

            @Override
            public void onPageUp(int position) {
            }

            @Override
            public void onPageDown(int position) {
            }
        });

        bannerview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The counter is 1-based. For example, page index 1 of 3 cards shows "(2/3)".
                    tvTitleCount.setText("(" + (position + 1) + "/" + arr.size() + ")");
                    //获取本月当前交易
                    CURRENTMODE = 0;
                    // Switching cards goes back to the current month and runs a fresh query, which
                    // replaces the list.
                    month = TimeUtil.getCurrentTime("yyyy-MM");
                    tvTime.setText(month);
                    getCardTradeInfo(arr.get(position).getPpSN(), month);

                    // The position is reduced modulo the card count. For example, position 4 with
                    // 3 cards gives dot 1.
                    final int len = position % arr.size();
                    //与上一个position相等，就不处理
                    if (lastPosition == len) {
                        return;
                    }

                    //把当前的point设置为选中
                    llPoints.getChildAt(len)
                            .setBackground(llPoints.getContext().getResources().getDrawable(R.drawable.shape_indicator_selected_pp));
                    //把上一个point制空
                    llPoints.getChildAt(lastPosition)
                            .setBackground(llPoints.getContext().getResources().getDrawable(R.drawable.shape_indicator_nomal_pp));
                    //更新当前的为最后一个，方便下一次复位
                    lastPosition = len;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The banner is returned to its first page after the new data is set.
        bannerview.resetCurrentPosition(0);

        if (showCount)
            tvTitleCount.setText("(1/" + arr.size() + ")");
        else
            tvTitleCount.setText("(0张)");
    }

    @Override
    public void initListeners() {
        rlAddDypp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DyPPActivity.this, DyPPActiveActivity.class));
            }
        });
        llTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, which is parsed into a list whose first two
                // items are the year and the month.
                showTradeMonthPicker(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvTime);
            }
        });
    }

    public void back(View view) {
        onBackPressed();
    }

    private void showTradeMonthPicker(List<Integer> initialDate, TextView monthView) {
        DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog2.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // The month is padded to two digits: 7 becomes "07" and 11 stays "11".
                String time = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]);
                monthView.setText(time);
                month = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]);
                CURRENTMODE = 0;
                // The new month is queried for the card shown, in fresh mode, so the list is
                // replaced rather than extended.
                getCardTradeInfo(currentSn,month);
            }
        })
                .setSelectYear(initialDate.get(0) - 1)
                .setSelectMonth(initialDate.get(1) - 1);
        DatePickerDialog2 dialog = builder.create();
        dialog.show();
    }

    /**
     * Binds trade rows from beanList; the adapter holds that same list, so notifyDataSetChanged
     * picks up each clear and addAll.
     */
    private class PPTradeAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TradePPResponse.DataBean.TradeinfoBean> {

        public PPTradeAdapter(List<TradePPResponse.DataBean.TradeinfoBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new PPTradeViewHolder(inflater.inflate(R.layout.item_pp_trade, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TradePPResponse.DataBean.TradeinfoBean tradeinfoBean) {
            // A failed bind is only printed, and the row keeps whatever it showed before.
            try {
                PPTradeViewHolder viewHolder = (PPTradeViewHolder) holder;
                viewHolder.tvTradeTitle.setText(tradeinfoBean.getTradename());
                viewHolder.tvTradeMoney.setText("￥" + tradeinfoBean.getTrademoney());
                viewHolder.tvTradeTime.setText(tradeinfoBean.getTradetime());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds the four views of one item_pp_trade row.
     */
    private class PPTradeViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        @Inject(R.id.tvTradeIcon)
        ImageView imageView;
        @Inject(R.id.tvTradeTitle)
        TextView tvTradeTitle;
        @Inject(R.id.tvTradeMoney)
        TextView tvTradeMoney;
        @Inject(R.id.tvTradeTime)
        TextView tvTradeTime;

        public PPTradeViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from this row's view, not from the activity layout.
            ViewInjector.inject(this, itemView);
        }
    }

}
