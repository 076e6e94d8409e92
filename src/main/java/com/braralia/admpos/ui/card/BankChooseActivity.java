/*
 * Lists the banks available to the logged-in member and returns the one tapped. initViews builds
 * the list and loads it at once, and pull-to-refresh repeats the same request. bankList is shared
 * by the adapter and the click handler, so a tapped position maps straight to its entry. That
 * entry's name and code go back with RESULT_OK under "bankName" and "bankcode", the keys the card
 * form reads for a bank pick.
 */
package com.braralia.admpos.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.BankChooseResponse;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import com.dianyin.refreshloadmore.ItemDivider;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;
import app.util.ViewInjector;

public class BankChooseActivity extends BaseActivity {


  @ViewId(R.id.recyclerView)
  public SuperRefreshRecyclerView recyclerView;

  public BankAdapter adapter;
  public ArrayList<BankChooseResponse.DataBean.BankinfoBean> bankList = new ArrayList<>();


  public void back(View view) {
    onBackPressed();
  }

  @Override
  public void initData() {
    setContentView(R.layout.activity_bank_choose);
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    initRecyclerView();
    loadBankList();
  }

  @Override
  public void initListeners() {

  }

  /**
   * Its bank name view is bound from the row layout by ViewInjector.
   */
  public static class BankViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    @ViewId(R.id.bankNameText)
    public TextView bankNameText;

    public BankViewHolder(View itemView) {
      super(itemView);
      ViewInjector.inject(this, itemView);
    }
  }

  /**
   * Shows only each entry's bank name. It is built on the activity's bankList, so changing that
   * list and notifying the adapter updates the rows.
   */
  public static class BankAdapter extends BaseRecyclerAdapter<BankViewHolder, BankChooseResponse.DataBean.BankinfoBean> {

    public BankAdapter(List<BankChooseResponse.DataBean.BankinfoBean> data) {
      super(data);
    }

    @Override
    public BankViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
      return new BankViewHolder(inflater.inflate(R.layout.item_bank_choose, parent, false));
    }

    @Override
    public void bindHolder(BankViewHolder holder, int position, BankChooseResponse.DataBean.BankinfoBean item) {
      holder.bankNameText.setText(item.getBankname());
    }
  }


  /**
   * Adds dividers between rows but none after the last, and turns off load-more so only
   * pull-to-refresh reloads. Item taps return the chosen bank.
   */
  public final void initRecyclerView() {

    ItemDivider itemDivider = new ItemDivider.DividerBuilder(this)
            .setSizeRes(R.dimen.layout_size_pt2)
            .setColorRes(R.color.text_gray_b2)
            .setShowLast(false)
            .build();

    recyclerView.addItemDecoration(itemDivider);
    adapter = new BankAdapter(bankList);
    recyclerView.setAdapter(adapter);

    recyclerView.setLoadingMoreEnable(false);
    recyclerView.init(new LinearLayoutManager(this), new OnLoadMoreListener() {
      @Override
      public void onRefresh() {
        loadBankList();
      }
    },null);

    // The position indexes bankList directly, which works because the adapter displays that same
    // list.
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View itemView, int position, long itemId) {
        Intent intent = new Intent();
        intent.putExtra("bankName",bankList.get(position).getBankname());
        intent.putExtra("bankcode",bankList.get(position).getBankcode());
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  /**
   * Inflates a new empty layout on each call and shows it in place of the rows.
   */
  public final void showEmptyView() {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_list_empty, null);
    recyclerView.setEmptyView(view);
    recyclerView.showEmpty(null);
  }

  /**
   * Posts the member id to the bank info action. A failure or a non-"00" status shows the empty
   * view, and a non-"00" status also shows the server message.
   */
  public final void loadBankList() {
    HttpUtils.RequestParam params = new HttpUtils.RequestParam();
    params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());

    showLoadingDialog("加载中", BankChooseActivity.this);

    HttpUtils.getInstance().setAction("GetBankInfo4Vip").setCommonParams(params).upload(new HttpUtils.HttpCallback() {

      @Override
      public void onException(Throwable throwable) {
        super.onException(throwable);
        dismissLoading();
        recyclerView.setRefreshing(false);
        showEmptyView();

      }

      @Override
      public void onHttpSuccess(String result) {
        super.onHttpSuccess(result);
        try {

          dismissLoading();
          recyclerView.setRefreshing(false);

          BankChooseResponse responseResult = JsonUtil.fromJson(result, BankChooseResponse.class);
          String code = responseResult.getStatus();

          if (code.equals("00")) {

            BankChooseResponse.DataBean response = responseResult.getData();
            // The list is replaced rather than appended to, so a refresh never shows a bank twice.
            bankList.clear();
            // A missing bank list from the server leaves the list empty.
            if (response != null && response.getBankinfo() != null) {
              bankList.addAll(response.getBankinfo());
            }
            adapter.notifyDataSetChanged();

          } else {
            showToast(responseResult.getMsg());
            showEmptyView();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
}
