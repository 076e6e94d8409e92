/*
 * Searches banks by keyword, or the branches of one bank, and returns the picked row to the caller
 * as an activity result. The mode depends on the bankcode extra: empty or missing means bank
 * search; otherwise it is a branch search, which loads at once using the bankcityname extra as
 * keyword. Both searches write into the single beansTemp list shown by the adapter, and branch
 * rows are copied into the bank bean type. Row text and the extras returned on a tap both switch
 * on the same bankcode test, and bankcode is only set in onGetIntent.
 */
package com.braralia.admpos.ui.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.BankNameRespose;
import com.braralia.admpos.response.BranchBankNameResponse;
import com.braralia.admpos.utils.CharSequenceFilter;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.utils.inject.InjectUtil;
import com.braralia.admpos.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchBankActivity extends BaseActivity {
    /**
     * Shared by both modes and held by bankNameAdapter; it is cleared and filled in place before
     * each notifyDataSetChanged.
     */
    private List<BankNameRespose.DataBean.BankinfoBean> beansTemp = new ArrayList<>();//银行名称列表数据
    @Inject(R.id.bankRecycle)
    SuperRefreshRecyclerView bankRecycle;
    @Inject(R.id.tvBankStartBtn)
    TextView tvBankStartBtn;
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    private BankNameAdapter bankNameAdapter;//银行名称列表适配器
    @Inject(R.id.etBankName)
    EditText etBankName;
    /**
     * Empty means bank search; a value means branch search for that bank, narrowed by provincecode
     * and citycode.
     */
    private String bankcode = "";//查询分行 银行code
    private String provincecode = "";
    private String citycode = "";
    private String bankcityname = "";


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // getStringExtra returns null for a missing extra, which the TextUtils.isEmpty checks
        // treat the same as "".
        bankcode = intent.getStringExtra("bankcode");
        provincecode = intent.getStringExtra("bankprovincecode");
        citycode = intent.getStringExtra("bankcitycode");
        bankcityname = intent.getStringExtra("bankcityname");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_bank_name);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
        // Branch mode relabels the title and hint and loads straight away, passing bankcityname as
        // the first keyword.
        if (!TextUtils.isEmpty(bankcode)) {
            tvTitle.setText("选择支行");
            etBankName.setHint("请输入支行名称关键字");
            getBranchInfo(bankcode, provincecode, citycode, bankcityname);
        }
        // Text typed in the keyword box passes through CharSequenceFilter before either search
        // reads it.
        etBankName.setFilters(new InputFilter[]{new CharSequenceFilter()});
    }

    @Override
    protected void onSetListener() {
        tvBankStartBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tvBankStartBtn) {
            // The button reruns the search for the current mode with the trimmed keyword; in
            // branch mode an empty keyword lists branches without keyword filtering.
            if (TextUtils.isEmpty(bankcode)) {
                getBanKName(etBankName.getText().toString().trim());
            } else {
                getBranchInfo(bankcode, provincecode, citycode, etBankName.getText().toString().trim());
            }

        }
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * 获取银行信息接口
     */
    private void getBanKName(String bankName) {
        // Bank search needs a keyword: an empty or all-space entry, already trimmed by the caller,
        // shows a toast and sends no request.
        if (TextUtils.isEmpty(bankName)) {
            showToast("请输入银行名称关键字");
            return;
        }
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        param.add("keyword", bankName);
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetBankInfo").params(param).executePost(new HttpUtils.HttpListener() {

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    BankNameRespose bankNameRespose = GsonUtil.GsonToBean(result, BankNameRespose.class);
                    // 新的搜索结果替换上一次的结果
                    beansTemp.clear();
                    // A missing data or bankinfo object leaves the list empty instead of throwing,
                    // so the empty layout appears.
                    if (bankNameRespose.getData() != null && bankNameRespose.getData().getBankinfo() != null)
                        beansTemp.addAll(bankNameRespose.getData().getBankinfo());
                    bankNameAdapter.notifyDataSetChanged();
                    if (beansTemp.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }
                    String status = bankNameRespose.getStatus();
                    // With status "01" the list above is still updated, and the server message is
                    // also shown as a toast.
                    if ("01".equals(status))
                        showToast(bankNameRespose.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                // A failed request shows the empty layout but leaves beansTemp unchanged.
                showEmpty();
            }
        });
    }

    /**
     * 查询支行
     */
    private void getBranchInfo(String bankcode, String provincecode, String citycode, String keyword) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        param.add("bankcode", bankcode);
        param.add("provincecode", provincecode);
        param.add("citycode", citycode);
        // The keyword is left out when empty, so the server gets only member, bank, province and
        // city.
        if (!TextUtils.isEmpty(keyword))
            param.add("keyword", keyword);
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetBranchBankInfo").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                showEmpty();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    BranchBankNameResponse branchBankNameResponse = GsonUtil.GsonToBean(result, BranchBankNameResponse.class);
                    // Once parsing succeeds the old results are dropped; if data or its branch
                    // list is null, the next line throws, the list stays empty, and the finally
                    // block shows the empty layout.
                    beansTemp.clear();
                    List<BranchBankNameResponse.DataBean.MerchantbranchinfoBean> merchantbranchinfo = branchBankNameResponse.getData().getMerchantbranchinfo();
                    for (BranchBankNameResponse.DataBean.MerchantbranchinfoBean bankinfoBean : merchantbranchinfo) {
                        // Each branch is wrapped in a bank bean with an empty bank name, so the
                        // same adapter and click handler can show and return it; its bankcode is
                        // left unset.
                        BankNameRespose.DataBean.BankinfoBean bankinfoBean1 = new BankNameRespose.DataBean.BankinfoBean();
                        bankinfoBean1.setBankname("");
                        bankinfoBean1.setBranchbankcode(bankinfoBean.getBranchbankcode());
                        bankinfoBean1.setBranchbankname(bankinfoBean.getBranchbankname());
                        beansTemp.add(bankinfoBean1);
                    }
                    bankNameAdapter.notifyDataSetChanged();
                    if ("01".equals(branchBankNameResponse.getStatus()))
                        showToast(branchBankNameResponse.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a caught exception, so the view matches beansTemp after
                    // every successful response.
                    if (beansTemp.size() == 0) {
                        showEmpty();
                    } else {
                        showHasData();
                    }
                }
            }
        });
    }


    private void initAdapter() {
        bankNameAdapter = new BankNameAdapter(beansTemp);
        // No refresh or load-more listeners, and both are disabled: searches come only from the
        // button and the first branch load.
        bankRecycle.init(new LinearLayoutManager(this), null, null);
        bankRecycle.setRefreshEnabled(false);
        bankRecycle.setLoadingMoreEnable(false);
        GridItemDecoration headerItemDecoration = new GridItemDecoration
                .Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        bankRecycle.addItemDecoration(headerItemDecoration);
        bankRecycle.setAdapter(bankNameAdapter);
        // Starts on the empty layout until a search returns rows.
        showEmpty();
        bankNameAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                Intent intent = new Intent();
                // Example: opened without bankcode, tapping row 0 returns its bankName and
                // bankcode; opened with one, it returns branchbankname and branchbankcode instead.
                if (TextUtils.isEmpty(bankcode)) {//查询银行
                    intent.putExtra("bankName", beansTemp.get(position).getBankname());
                    intent.putExtra("bankcode", beansTemp.get(position).getBankcode());
                } else {//查询分行
                    intent.putExtra("branchbankname", beansTemp.get(position).getBranchbankname());
                    intent.putExtra("branchbankcode", beansTemp.get(position).getBranchbankcode());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void showHasData() {
        bankRecycle.showData();
    }

    /**
     * 显示空布局
     */
    private void showEmpty() {
        // A new empty layout is inflated on each call and set before showEmpty switches to it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_intellect_pay_empty, null);
        bankRecycle.setEmptyView(emptyView);
        bankRecycle.showEmpty(null);
    }

    /**
     * 银行名称列表适配器
     */
    class BankNameAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, BankNameRespose.DataBean.BankinfoBean> {
        public BankNameAdapter(List<BankNameRespose.DataBean.BankinfoBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_bank_name, parent, false);
            return new BankNameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, BankNameRespose.DataBean.BankinfoBean data) {
            BankNameViewHolder bankNameViewHolder = (BankNameViewHolder) holder;
            // Uses the same bankcode test as the click handler, so rows show bank names in bank
            // mode and branch names in branch mode.
            bankNameViewHolder.tvBankName.setText(TextUtils.isEmpty(bankcode) ? data.getBankname() : data.getBranchbankname());
        }

        class BankNameViewHolder extends BaseRecyclerViewHolder {

            @Inject(R.id.tvBankName)
            TextView tvBankName;

            public BankNameViewHolder(View convertView) {
                super(convertView);
                // Binds tvBankName from the row view through its @Inject annotation.
                InjectUtil.injectObjectFields(this, convertView);
            }
        }
    }


}
