/*
 * Lists a member's bound debit cards, lets the user unbind one after a confirm dialog, and opens
 * the add-card screen. Each onResume and each pull-to-refresh calls getCardList. That method
 * empties the dataBeans list shared with cardAdapter, posts GetCardInfo, and refills the list on
 * success, so returning from adding a card reloads it. When the screen is started with a non-empty
 * key_quick extra, tapping a card closes the screen and hands that card back as the result.
 */
package com.braralia.admpos.ui.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.CardDataResponse;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.QuickClickUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends BaseActivity {

    @Inject(R.id.add_card)
    RelativeLayout add_card;
    @Inject(R.id.superrefreshrecyclerview)
    SuperRefreshRecyclerView superRecycleView;
    private CardAdapter cardAdapter;
    private TipDialog tipDialog;
    /**
     * Backing list held by cardAdapter; it is cleared and refilled in place, so each change is
     * followed by notifyDataSetChanged.
     */
    List<CardDataResponse.DataBean> dataBeans;
    CardDataResponse.DataBean cardData;//选中银行卡信息
    /**
     * Stays "" unless set in onGetIntent; getStringExtra gives null when the extra is absent, and
     * isEmptyOrNull treats both null and "" as plain list mode.
     */
    String isQuick = "";//是否快捷支付界面加载

    @Override
    protected void onGetIntent(Intent intent) {
        isQuick = getIntent().getStringExtra("key_quick");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_card_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initCardAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so a card added in
        // AddDebitCardActivity appears without a manual refresh.
        getCardList();
    }

    private void initCardAdapter() {
        superRecycleView.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCardList();
            }
        }, null);
        // Only pull-to-refresh is wired; the card list is fetched in one request with no paging
        // parameter.
        superRecycleView.setLoadingMoreEnable(false);
        dataBeans = new ArrayList<>();
        cardAdapter = new CardAdapter(dataBeans, this);
        superRecycleView.setAdapter(cardAdapter);
        // Shows the still-empty data view until the first response picks between rows and the
        // empty layout.
        superRecycleView.showData();
    }

    @Override
    protected void onSetListener() {
        cardAdapter.setClickListener(new CardAdapter.ClickListener() {
            @Override
            public void onItemClick(CardDataResponse.DataBean data, int position) {
                super.onItemClick(data, position);
                //快速点击
                if (!QuickClickUtil.isFastClick()) {
                    return;
                }
                // In quick-pay mode the tapped card goes back under the same key_quick key with
                // RESULT_OK, and the screen closes.
                if (!FileBitmapUtils.isEmptyOrNull(isQuick)) {
                    cardData = data;
                    Intent intent = new Intent();
                    intent.putExtra("key_quick", cardData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onUnbind(CardDataResponse.DataBean data, int position) {
                super.onUnbind(data, position);
                showConfirmUnBind(data);
            }
        });
        add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardListActivity.this, AddDebitCardActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 确认解绑dialog
     */
    private void showConfirmUnBind(CardDataResponse.DataBean data) {
        // One dialog is kept and reused; its listener is replaced on every call, so onConfirm
        // always unbinds the card from the latest tap.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setContent("确认解绑该张储蓄卡?");
        tipDialog.setCancle("取消");
        tipDialog.setConfirm("确认");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                // The dialog is dismissed first, then only the card number is sent; memberid comes
                // from the saved login data.
                onUnBindCard(data.getBankcardnumber());
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * 解绑银行卡
     */
    private void onUnBindCard(String bankcardnumber) {

        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        param.add("bankcardnumber", bankcardnumber);
        showLoading("处理中", this);
        HttpUtils.getInstance().method("UnBindCard").setActivity(this).params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String string) {
                super.onHttpSuccess(string);
                dismissLoading();
                try {
                    // Parsing and the result dialog run 500 ms after loading is dismissed, posted
                    // to the UI thread through the recycler view; status "00" also reloads the
                    // list, and the server message is shown in both cases.
                    superRecycleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            ResponseResult result = GsonUtil.GsonToBean(string, ResponseResult.class);
                            String status = result.getStatus();
                            String msg = result.getMsg();
                            if ("00".equals(status)) {
                                getCardList();
                            }
                            showCommonDialog(msg, CardListActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void stopRefresh() {
        // The spinner is stopped only if it is running, because getCardList is also called from
        // onResume without a pull.
        if (superRecycleView.isRefreshing())
            superRecycleView.setRefreshing(false);
    }

    /**
     * 获取银行卡信息
     */
    public void getCardList() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        showLoading("加载中", this);
        // Cleared before the request is sent, so the list stays empty while loading and after a
        // failed request or a non-"00" status.
        dataBeans.clear();
        cardAdapter.notifyDataSetChanged();
        HttpUtils.getInstance().method("GetCardInfo").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                // After a network failure the list stays empty, but the empty layout is not
                // switched in.
                stopRefresh();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                stopRefresh();
                try {
                    CardDataResponse cardDataResponse = GsonUtil.GsonToBean(result, CardDataResponse.class);
                    String status = cardDataResponse.getStatus();
                    String msg = cardDataResponse.getMsg();
                    // Example: status "00" with two cards appends both and shows the data view;
                    // "00" with zero cards, or any other status, shows the empty layout instead.
                    if (status.equals("00")) {
                        List<CardDataResponse.DataBean> data = cardDataResponse.getData();
                        if (data.size() != 0) {
                            for (CardDataResponse.DataBean dataBean : data) {
                                dataBeans.add(dataBean);
                            }
                            if (dataBeans.size() != 0) {
                                superRecycleView.showData();
                                cardAdapter.notifyDataSetChanged();
                            } else {
                                showEmpty();
                            }

                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void showEmpty() {
        // A fresh empty layout is inflated on each call and set before showEmpty switches to it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_status, null);
        superRecycleView.setEmptyView(emptyView);
        superRecycleView.showEmpty(null);
    }
}
