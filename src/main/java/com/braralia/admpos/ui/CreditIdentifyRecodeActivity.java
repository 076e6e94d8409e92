/*
 * Lists the credit cards the logged-in merchant has already authenticated. initViews builds the
 * list and adapter, then loadRecords posts the GetAuthedCreditCard action with the merchant's
 * memberid. On status "00", the shared records list is replaced in place and the adapter is
 * notified, and an empty result swaps in a separate empty layout. Load-more is switched off, and
 * its listener, if fired, reloads the whole list instead of appending a page.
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
import com.braralia.admpos.entity.GetAuthedCreditCardResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;

/**
 * 信用卡认证记录
 */
public class CreditIdentifyRecodeActivity extends BaseActivity {

    @ViewId(R.id.identifyRecodeRefresh)
    public SuperRefreshRecyclerView recordList;
    /**
     * Shared with recordAdapter and changed in place by loadRecords, so it must not be reassigned
     * after initRecordList.
     */
    public List<GetAuthedCreditCardResponse.DataBean.AuthcardinfoBean> records;
    public RecordAdapter recordAdapter;

    public final void initRecordList() {
        // Created before the adapter so that the adapter is handed this exact list.
        records = new ArrayList<>();
        recordList.setLoadingMoreEnable(false);
        recordList.init(new LinearLayoutManager(this), new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecords();
            }
        }, null);
        recordList.setAdapter(recordAdapter = new RecordAdapter(records));
    }


    public final void showEmptyView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_credit_record_empty, null);
        recordList.setEmptyView(view);
        recordList.showEmpty(null);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The list and adapter must exist before loadRecords runs, because its callback writes to
        // both.
        initRecordList();
        loadRecords();
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_credit_identify_record);
    }

    public final void loadRecords() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.put("memberid", PrefsHelper.getLoginResponse().getData().getMemberid()); //大商户号
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance()
                .setAction("GetAuthedCreditCard")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable error) {
                        super.onException(error);
                        dismissLoading();
                        // Stops the refresh indicator on failure too, so that it does not keep
                        // spinning.
                        recordList.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        recordList.setRefreshing(false);
                        try {
                            GetAuthedCreditCardResponse response = JsonUtil.fromJson(result, GetAuthedCreditCardResponse.class);
                            if ("00".equals(response.getStatus())) {
                                // Clearing and then adding keeps one list object, so the adapter
                                // sees the new rows after notifyDataSetChanged. Loading twice
                                // therefore shows each record once, not twice.
                                records.clear();
                                records.addAll(response.getData().getAuthcardinfo());
                                recordAdapter.notifyDataSetChanged();
                            } else {
                                showToast(response.getMsg());
                            }
                            // Checked after every parsed reply, failures included: a failed first
                            // load shows the empty view, while a failure after data was loaded
                            // leaves the old rows visible.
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

    @Override
    public void initListeners() {}

    public static class RecordAdapter extends BaseRecyclerAdapter<RecordViewHolder, GetAuthedCreditCardResponse.DataBean.AuthcardinfoBean> {

        public RecordAdapter(List<GetAuthedCreditCardResponse.DataBean.AuthcardinfoBean> datas) {
            super(datas);
        }

        @Override
        public RecordViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
            return new RecordViewHolder(inflater.inflate(R.layout.item_credit_identify_record, parent, false));
        }

        @Override
        public void onBindHolder(RecordViewHolder holder, int position, GetAuthedCreditCardResponse.DataBean.AuthcardinfoBean item) {
            // Each line puts a Chinese label in front of the raw field value; a null field prints
            // as "null".
            try {
                holder.memberNameView.setText(String.format("持卡人姓名：%s", item.getMembername()));
                holder.mobileView.setText(String.format("预留手机号：%s", item.getReservedmobile()));
                holder.cardNumberView.setText(String.format("认证卡号：%s", item.getBankcardnumber()));
                holder.authTimeView.setText(String.format("认证时间：%s", item.getAuthtime()));
                holder.authWayView.setText(String.format("认证途径：%s", item.getAuthway()));
                holder.cardBelongView.setText(String.format("银行卡归属：%s", item.getCardbelong()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class RecordViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        @ViewId(R.id.tvMembername)
        public TextView memberNameView;
        @ViewId(R.id.tvReservedmobile)
        public TextView mobileView;
        @ViewId(R.id.tvBankcardnumber)
        public TextView cardNumberView;
        @ViewId(R.id.tvAuthtime)
        public TextView authTimeView;
        @ViewId(R.id.tvAuthway)
        public TextView authWayView;
        @ViewId(R.id.tvCardbelong)
        public TextView cardBelongView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // Fills this holder's @ViewId fields from the row view, so the six TextViews exist
            // before onBindHolder uses them.
            ViewInjector.inject(this, itemView);
        }
    }
}
