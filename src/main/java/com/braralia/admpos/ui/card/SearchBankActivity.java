/*
 * Lets the user pick either a bank or one of its branches and returns the choice to the caller as
 * an activity result. The "bankcode" intent extra fixes the mode. When it is empty, the screen
 * searches banks by a typed keyword. Otherwise it lists branches for that bank, province and city,
 * loading them as soon as the views are set up. Both modes fill the same bankList, which the inner
 * BankAdapter reads directly, and the adapter and the item click handler each check bankCode again
 * to decide which fields to show and return.
 */
package com.braralia.admpos.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.BankNameRespose;
import com.braralia.admpos.entity.BranchBankNameResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;
import com.dianyin.refreshloadmore.ItemDivider;

/**
 * 搜索银行
 */
public class SearchBankActivity extends BaseActivity {

    @ViewId(R.id.title_view)
    public TextView titleView;
    @ViewId(R.id.search_button)
    public TextView searchButton;
    @ViewId(R.id.recycler_view)
    public SuperRefreshRecyclerView recyclerView;
    @ViewId(R.id.keyword_input)
    public EditText keywordInput;

    /**
     * Built in initRecyclerView over bankList itself, so clearing or filling bankList and then
     * calling notifyDataSetChanged is how results reach the screen.
     */
    public BankAdapter adapter;// 银行列表
    /**
     * Holds bank results in bank mode and branch results repacked as BankinfoBean in branch mode;
     * it is cleared before each response is applied.
     */
    public List<BankNameRespose.DataBean.BankinfoBean> bankList = new ArrayList<>();

    /**
     * Empty means bank mode; any non-empty value switches the title, the request, the shown names
     * and the returned extras to branch mode.
     */
    public String bankCode = "";// 银行编码
    public String provinceCode = "";// 地区编码
    public String cityCode = "";// 城市编码
    /**
     * Also used as the keyword for the first branch request.
     */
    public String cityName = "";// 城市名称

    @Override
    public void initViews(Bundle bundle) {
        // The recycler is set up first because the branch request started below calls
        // notifyDataSetChanged on the adapter when it returns.
        initRecyclerView();
        if (!TextUtils.isEmpty(bankCode)) {
            titleView.setText("选择支行");
            keywordInput.setHint("请输入支行名称关键字");
            // In branch mode the city name is passed as the keyword, so the first list is filtered
            // by it; later searches use the typed text instead.
            searchBranchBank(bankCode, provinceCode, cityCode, cityName);
        } else {
            showToast("请输入关键字并开始搜索");
        }

        // Opening the keyboard is posted on the input view with a 300 ms delay instead of being
        // done inline.
        keywordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(keywordInput);
            }
        }, 300);
    }

    public void back(View view) {//返回
        onBackPressed();
    }

    //bankcode+provincecode  +citycode+cityname
    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // getStringExtra gives null for a missing extra, and TextUtils.isEmpty treats null like
        // "", so a caller that sends no bankcode gets bank mode. initViews reads these fields, so
        // they must be set before it runs.
        bankCode = intent.getStringExtra("bankcode");
        provinceCode = intent.getStringExtra("bankprovincecode");
        cityCode = intent.getStringExtra("bankcitycode");
        cityName = intent.getStringExtra("bankcityname");
    }

    /**
     * 搜索银行
     */
    public final void searchBank(String keyword) {
        // An empty keyword, including one that was only spaces before the caller trimmed it, stops
        // here with a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入银行名称关键字");
            return;
        }

        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // memberid is read from the saved login response on every request.
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("keyword", keyword);

        showLoadingDialog("加载中", this);

        HttpUtils.getInstance().setAction("GetBankInfo")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        // On a network failure the empty view is shown, but bankList keeps
                        // whatever items it held.
                        showEmpty();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            BankNameRespose response = JsonUtil.fromJson(result, BankNameRespose.class);
                            // Status "01" only triggers a toast of the server message. The data is
                            // still applied below, so an error reply with no data clears the list
                            // and shows the empty view.
                            if ("01".equals(response.getStatus())) {
                                showToast(response.getMsg());
                            }
                            bankList.clear();
                            if (response.getData() != null) {
                                // When getData is null the list stays cleared and the empty view
                                // follows.
                                bankList.addAll(response.getData().getBankinfo());
                            }
                            adapter.notifyDataSetChanged();
                            if (bankList.size() == 0) {
                                showEmpty();
                            } else {
                                showContent();
                            }

                        } catch (Exception ex) {
                            // A parse failure is only printed; the loading dialog is already gone
                            // and the list keeps its previous empty or content state.
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 搜索分行
     */
    public final void searchBranchBank(String bankcode, String provincecode, String citycode, String keyword) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("bankcode", bankcode);
        params.addParam("provincecode", provincecode);
        params.addParam("citycode", citycode);
        // A blank keyword is left out, so the request asks for every branch of that bank in that
        // province and city.
        if (!TextUtils.isEmpty(keyword)) {
            params.addParam("keyword", keyword);
        }

        showLoadingDialog("加载中", this);

        HttpUtils.getInstance().setAction("GetBranchBankInfo")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        showEmpty();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();

                        try {
                            BranchBankNameResponse response = JsonUtil.fromJson(result, BranchBankNameResponse.class);
                            if ("01".equals(response.getStatus())) {
                                showToast(response.getMsg());
                            }
                            bankList.clear();
                            if (response.getData() != null) {
                                for (BranchBankNameResponse.DataBean.MerchantbranchinfoBean info :
                                        response.getData().getMerchantbranchinfo()) {
                                    // Each branch is repacked as a bank item with an empty bank
                                    // name and only the branch code and name set, so the shared
                                    // list and adapter can hold both kinds; bankcode is left unset
                                    // on these items.
                                    BankNameRespose.DataBean.BankinfoBean bankinfoBean = new BankNameRespose.DataBean.BankinfoBean();
                                    bankinfoBean.setBankname("");
                                    bankinfoBean.setBranchbankcode(info.getBranchbankcode());
                                    bankinfoBean.setBranchbankname(info.getBranchbankname());
                                    bankList.add(bankinfoBean);
                                }
                            }
                            adapter.notifyDataSetChanged();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // Unlike the bank search, the empty/content switch sits in finally, so
                            // it runs even when parsing fails partway, and items added before the
                            // failure still count.
                            if (bankList.size() == 0) {
                                showEmpty();
                            } else {
                                showContent();
                            }
                        }
                    }
                });
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        adapter = new BankAdapter(bankList);
        recyclerView.init(new LinearLayoutManager(SearchBankActivity.this), null, null);
        // Refresh and load-more are both switched off, so each search simply replaces the whole
        // list with no paging.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreEnable(false);
        // Divider between rows using the app_width_0_5 height and divider_color, with no line
        // after the last row.
        ItemDivider itemDecoration = new ItemDivider.DividerBuilder(this)
                .setHeight(R.dimen.app_width_0_5)
                .setColor(R.color.divider_color)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        // The screen starts on the empty view until a search returns results.
        showEmpty();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {

                Intent intent = new Intent();
                // Same mode test as the adapter, so the returned extras match the names that were
                // shown: bankName/bankcode for banks, branchbankname/branchbankcode for branches.
                if (TextUtils.isEmpty(bankCode)) {
                    intent.putExtra("bankName", bankList.get(position).getBankname());
                    intent.putExtra("bankcode", bankList.get(position).getBankcode());
                } else {
                    intent.putExtra("branchbankname", bankList.get(position).getBranchbankname());
                    intent.putExtra("branchbankcode", bankList.get(position).getBranchbankcode());
                }
                // RESULT_OK carries the chosen pair back, then finish returns control to the
                // caller.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 显示空白页
     */
    public final void showEmpty() {
        // A fresh empty view is inflated with no parent on every call and handed to the recycler
        // before it is shown.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.activity_search_bank_empty, null);
        recyclerView.setEmptyView(emptyView);
        recyclerView.showEmpty(null);
    }

    /**
     * 显示内容
     */
    public final void showContent() {
        recyclerView.showData();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_search_bank);
    }

    @Override
    public void initListeners() {
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Taps that come too soon after the previous one, as judged by ClickThrottle, are dropped
        // before the view id is checked.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.search_button://开始搜索
                // The typed text is trimmed, so spaces alone count as empty: bank mode then shows
                // a toast, and branch mode lists every branch unfiltered.
                if (TextUtils.isEmpty(bankCode)) {
                    searchBank(keywordInput.getText().toString().trim());
                } else {
                    searchBranchBank(bankCode, provinceCode, cityCode, keywordInput.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * An inner, non-static class, so binding can read the activity's bankCode and show either the
     * bank name or the branch name.
     */
    public class BankAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, BankNameRespose.DataBean.BankinfoBean> {

        public BankAdapter(List<BankNameRespose.DataBean.BankinfoBean> data) {
            super(data);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseHolder, int position, BankNameRespose.DataBean.BankinfoBean item) {
            BankViewHolder holder = (BankViewHolder) baseHolder;

            String title = "";
            if (TextUtils.isEmpty(bankCode)) {
                title = item.getBankname();
            } else {
                title = item.getBranchbankname();
            }
            holder.nameText.setText(title);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.search_bank_list_item_view, parent, false);
            return new BankViewHolder(view);
        }

        public class BankViewHolder extends BaseViewHolder {

            @ViewId(R.id.name_text)
            public TextView nameText;

            public BankViewHolder(View itemView) {
                super(itemView);
                ViewInjector.inject(this, itemView);
            }
        }
    }
}
