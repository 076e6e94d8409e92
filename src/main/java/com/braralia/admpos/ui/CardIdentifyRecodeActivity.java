/*
 * Lists the bank cards the logged-in member has already authenticated. initViews first builds the
 * list view and an adapter over cardRecords, then calls loadRecords. loadRecords sends the
 * "GetAuthedmagneticCard" action with the member id. On status "00" it refills cardRecords in
 * place and notifies the adapter. When the list is empty it shows an inflated empty view instead
 * of the data.
 */
package com.braralia.admpos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.GetAuthedBankCardResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

/**
 * 认证记录
 */
public class CardIdentifyRecodeActivity extends BaseActivity {

    @ViewId(R.id.recycler)
    public SuperRefreshRecyclerView recordList;

    /**
     * Built over cardRecords, so it displays whatever loadRecords puts into that list.
     */
    public RecordAdapter recordAdapter;

    /**
     * loadRecords clears and refills this same instance rather than replacing it, then calls
     * notifyDataSetChanged.
     */
    public List<GetAuthedBankCardResponse.DataBean.MagenticinfoBean> cardRecords;

    /**
     * initRecordList must run before loadRecords, because the response callback writes to
     * cardRecords and recordAdapter.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // 初始化记录列表
        initRecordList();
        // 加载数据
        loadRecords();
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_card_identify_record);
    }

    @Override
    public void initListeners() {

    }

    /**
     * 初始化记录列表
     */
    public final void initRecordList() {
        cardRecords = new ArrayList<>();
        // Loading more is switched off. The listener passed below would reload the whole list
        // rather than fetch a next page.
        recordList.setLoadingMoreEnable(false);
        recordList.init(new LinearLayoutManager(this), new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords();
            }
        }, null);
        recordAdapter = new RecordAdapter(cardRecords);
        recordList.setAdapter(recordAdapter);
    }

    /**
     * 使用资源文件中的布局作为空布局
     */
    public final void showEmptyView() {
        // A fresh empty view is inflated on each call, with no parent.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        recordList.setEmptyView(emptyView);
        recordList.showEmpty(null);
    }

    public static class RecordViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @ViewId(R.id.text_card_number)
        public TextView cardNumberText;
        @ViewId(R.id.text_reserved_mobile)
        public TextView reservedMobileText;
        @ViewId(R.id.text_auth_time)
        public TextView authTimeText;

        public RecordViewHolder(View view) {
            super(view);
            // Binds the @ViewId fields of this holder from the item view.
            ViewInjector.inject(this, view);
        }
    }

    public static class RecordAdapter extends BaseRecyclerAdapter<RecordViewHolder, GetAuthedBankCardResponse.DataBean.MagenticinfoBean> {

        public RecordAdapter(List<GetAuthedBankCardResponse.DataBean.MagenticinfoBean> dataSet) {
            super(dataSet);
        }

        @Override
        public RecordViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_card_indetify_record, parent, false);
            return new RecordViewHolder(itemView);
        }

        @Override
        public void onBindItem(RecordViewHolder holder, int position, GetAuthedBankCardResponse.DataBean.MagenticinfoBean item) {
            try {
                // 认证卡号
                holder.cardNumberText.setText(String.format("认证卡号：%s", item.getBankcardnumber()));
                // 预留手机号
                holder.reservedMobileText.setText(String.format("预留手机号：%s", item.getReservedmobile()));
                // 认证时间
                holder.authTimeText.setText(String.format("认证时间：%s", item.getAuthtime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载记录列表
     */
    public final void loadRecords() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The member id comes from the saved login response, as in the authentication request.
        requestParam.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetAuthedmagneticCard")
                .setCommonParams(requestParam)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        // On failure only the loading and refresh indicators are cleared; the list
                        // keeps its previous contents.
                        recordList.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String responseString) {
                        super.onHttpSuccess(responseString);
                        dismissLoading();
                        recordList.setRefreshing(false);
                        try {
                            GetAuthedBankCardResponse getAuthedBankCardResponse = JsonUtil.fromJson(responseString, GetAuthedBankCardResponse.class);
                            // Only "00" replaces the list, and an empty result then shows the
                            // server's message. For example, "00" with no cards gives the toast
                            // and the empty view. A different status on the first load leaves the
                            // list empty and shows the empty view with no toast.
                            if ("00".equals(getAuthedBankCardResponse.getStatus())) {
                                cardRecords.clear();
                                cardRecords.addAll(getAuthedBankCardResponse.getData().getMagenticinfo());
                                recordAdapter.notifyDataSetChanged();
                                if (cardRecords.size() == 0) {
                                    showToast(getAuthedBankCardResponse.getMsg());
                                }
                            }
                            if (cardRecords.size() == 0) {
                                showEmptyView();
                            } else {
                                recordList.showData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
