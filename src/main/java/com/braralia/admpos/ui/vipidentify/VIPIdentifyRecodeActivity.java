/*
 * Shows the member's verified cards as a list fetched from the GetAuthedVipCard action. The
 * RecyclerView is set up first with an adapter that shares the records list, and then the first
 * load runs. Each successful response replaces the whole list and notifies the adapter. After
 * every parsed response, an empty list switches to the empty view, and a non-empty one shows the
 * data.
 */
package com.braralia.admpos.ui.vipidentify;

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

public class VIPIdentifyRecodeActivity extends BaseActivity {

    @ViewId(R.id.recordList)
    public SuperRefreshRecyclerView recordList;

    public RecordAdapter adapter;
    /**
     * The same list object is handed to the adapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    public List<GetAuthedBankCardResponse.DataBean.MagenticinfoBean> records;

    @Override
    public void initData() {
        setContentView(R.layout.activity_vip_identify_record);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter must exist before loadRecords, because the response callback notifies it.
        initRecyclerView();
        loadRecords();
    }

    @Override
    public void initListeners() {

    }

    public final void initRecyclerView() {
        records = new ArrayList<>();
        // Loading more is disabled, yet the listener still reloads the full list rather than a
        // next page.
        recordList.setLoadingMoreEnable(false);
        recordList.init(new LinearLayoutManager(this),

                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadRecords();
                    }
                },
                null);

        adapter = new RecordAdapter(records);
        recordList.setAdapter(adapter);
    }

    public final void showEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.record_empty, null);
        recordList.setEmptyView(emptyView);

        // Passing null uses the empty view just set.
        recordList.showEmpty(null);
    }

    public void back(View view) {
        onBackPressed();
    }

    public final void loadRecords() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetAuthedVipCard")
                .setCommonParams(requestParam)
                .post(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoadingDialog();
                        // Refreshing is stopped on both outcomes so the indicator does not keep
                        // spinning.
                        recordList.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoadingDialog();
                        recordList.setRefreshing(false);

                        try {
                            GetAuthedBankCardResponse responsePagePayRecordEntity = JsonUtil.fromJson(result, GetAuthedBankCardResponse.class);
                            // Only status "00" replaces the list. On other statuses, earlier
                            // records remain and a toast shows the message.
                            if ("00".equals(responsePagePayRecordEntity.getStatus())) {
                                records.clear();
                                records.addAll(responsePagePayRecordEntity.getData().getMagenticinfo());
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(responsePagePayRecordEntity.getMsg());
                            }

                            // This check also runs after an error status. An empty view appears
                            // only if no earlier records remain.
                            if (records.size() == 0) {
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

    public static class RecordAdapter extends BaseRecyclerAdapter<RecordViewHolder, GetAuthedBankCardResponse.DataBean.MagenticinfoBean> {

        public RecordAdapter(List<GetAuthedBankCardResponse.DataBean.MagenticinfoBean> mDatas) {
            super(mDatas);
        }

        @Override
        public RecordViewHolder onCreateHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return new RecordViewHolder(layoutInflater.inflate(R.layout.vip_record_item, parent, false));
        }

        @Override
        public void onBindHolder(RecordViewHolder holder, int position, GetAuthedBankCardResponse.DataBean.MagenticinfoBean entity) {
            // A failure while binding is caught per row, so one bad entry does not stop the list
            // from showing.
            try {
                holder.cardNumberText.setText(String.format("认证卡号：%s", entity.getBankcardnumber()));
                holder.mobileText.setText(String.format("预留手机号：%s", entity.getReservedmobile()));
                holder.authTimeText.setText(String.format("认证时间：%s", entity.getAuthtime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class RecordViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @ViewId(R.id.cardNumberText)
        public TextView cardNumberText;

        @ViewId(R.id.mobileText)
        public TextView mobileText;

        @ViewId(R.id.authTimeText)
        public TextView authTimeText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // Binds the @ViewId fields against this row's view. Without this call the three
            // TextViews stay null.
            ViewInjector.inject(this,itemView);
        }
    }
}
