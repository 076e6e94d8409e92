/*
 * Shows a pull-to-refresh list of banks fetched from the server for the logged-in member and hands
 * the tapped bank back to the calling activity. afterOnCreate wires the adapter to the shared
 * arrayList first and then calls getBankInfo; the refresh listener calls getBankInfo again. Each
 * successful response replaces the list contents and notifies the adapter. Tapping a row puts that
 * entry's name and code into the result intent under "bankName" and "bankcode" and finishes. A
 * non-success status or a network exception switches the list to an empty view.
 */
package com.braralia.admpos.ui.vipidentify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.BankChooseResponse;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.utils.inject.InjectUtil;
import com.braralia.admpos.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BankChooseActivity extends BaseActivity {
    /**
     * Must be bound before afterOnCreate, because initAdapter uses it immediately.
     */
    @Inject(R.id.rvChooseBank)
    SuperRefreshRecyclerView rvChooseBank;

    BankChooseAdapter adapter;
    /**
     * The same list object is passed to the adapter, cleared and refilled on every successful
     * fetch, and indexed by row position on click, so its order must match the rows shown.
     */
    ArrayList<BankChooseResponse.DataBean.BankinfoBean> arrayList = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_bank_choose);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the fetch starts, because the success callback calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        getBankInfo();
    }

    private void initAdapter(){
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding).setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false).build();
        rvChooseBank.addItemDecoration(gridItemDecoration);
        adapter = new BankChooseAdapter(arrayList);
        rvChooseBank.setAdapter(adapter);
        // Only pull-to-refresh is enabled, since the whole bank list arrives in one request and
        // there is no paging.
        rvChooseBank.setLoadingMoreEnable(false);
        rvChooseBank.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBankInfo();
            }
        }, null);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long id) {
                Intent intent = new Intent();
                // Reads by position from arrayList, so the tapped row and this entry line up only
                // while the list has not changed since the last notify.
                intent.putExtra("bankName",arrayList.get(position).getBankname());
                intent.putExtra("bankcode",arrayList.get(position).getBankcode());
                // Sets RESULT_OK with both extras before finish so the caller's onActivityResult
                // receives the choice.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void showEmpty() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_intellect_pay_empty, null);
        // The empty layout is inflated again on each call and replaces any earlier empty view.
        rvChooseBank.setEmptyView(view);
        rvChooseBank.showEmpty(null);
    }

    private void getBankInfo(){
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // Requires stored login data, because the member id is read through
        // getLoginData().getData().
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        showLoading("加载中",this);
        HttpUtils.getInstance().method("GetBankInfo4Vip")
                .params(param)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        try {
                            // Loading and refreshing are stopped before parsing, so the spinners
                            // end even if parsing throws and lands in the catch.
                            dismissLoading();
                            rvChooseBank.setRefreshing(false);
                            BankChooseResponse response = GsonUtil.GsonToBean(result,BankChooseResponse.class);
                            // "00" is the success status; a success with an empty bank list only
                            // clears the rows and does not show the empty view.
                            if(response.getStatus().equals("00")){
                                arrayList.clear();
                                arrayList.addAll(response.getData().getBankinfo());
                                adapter.notifyDataSetChanged();
                            }else{
                                showToast(response.getMsg());
                                showEmpty();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        rvChooseBank.setRefreshing(false);
                        // A network failure shows the empty view without a toast.
                        showEmpty();
                    }
                });
    }

    public void back(View view){
        // Delegates to onBackPressed without calling setResult first.
        onBackPressed();
    }

    static class BankChooseViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        @Inject(R.id.tvBankName)
        TextView tvBankName;

        public BankChooseViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from the item view, which must happen here so tvBankName is
            // set before onBindViewHolder uses it.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    class BankChooseAdapter extends BaseRecyclerAdapter<BankChooseViewHolder, BankChooseResponse.DataBean.BankinfoBean> {

        public BankChooseAdapter(List<BankChooseResponse.DataBean.BankinfoBean> list) {
            super(list);
        }

        @Override
        public BankChooseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the item its layout params while
            // leaving attachment to the RecyclerView.
            return new BankChooseViewHolder(inflater.inflate(R.layout.item_bank_choose, parent, false));
        }

        @Override
        public void onBindViewHolder(BankChooseViewHolder holder, int position, BankChooseResponse.DataBean.BankinfoBean bean) {
            holder.tvBankName.setText(bean.getBankname());
        }
    }
}
