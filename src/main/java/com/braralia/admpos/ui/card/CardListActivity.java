package com.braralia.admpos.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.entity.CardDataResponse;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import com.dianyin.refreshloadmore.OnLoadMoreListener;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

/**
 * Shows the member's bound debit cards, opens the add-card form and lets the user unbind a card.
 * When started with a non-empty "key_quick" extra, it also returns the tapped card to the caller.
 * onResume reloads the list, so it is fetched on first show and again after the add form closes;
 * pull-to-refresh and a successful unbind also reload it. cardList is shared by the adapter and
 * loadCards, which clears it and fills it from each reply. Unbinding goes through a confirm dialog
 * that passes the card's number to unbindCard.
 */
public class CardListActivity extends BaseActivity {


  @ViewId(R.id.recyclerView)
  public SuperRefreshRecyclerView recyclerView;

  @ViewId(R.id.addCardLayout)
  public RelativeLayout addCardLayout;

  public CardListAdapter adapter;
  public List<CardDataResponse.DataBean> cardList;
  //解绑卡的弹窗
  public TipDialog unbindDialog;

  /**
   * Read from the "key_quick" extra. While it is empty, tapping a card does nothing beyond the
   * throttle check.
   */
  public String quickKey = "";
  public CardDataResponse.DataBean selectedCard;

  public void back(View view) {
    onBackPressed();
  }

  @Override
  public void initData() {
    setContentView(R.layout.activity_card_list);
  }

  @Override
  public void initViews(Bundle savedInstanceState) {

    initRecyclerView();
  }

  @Override
  public void handleIntent(Intent intent) {
    quickKey = getIntent().getStringExtra("key_quick");
  }

  /**
   * Uses the adapter created in initRecyclerView, so that call must already have run.
   */
  @Override
  public void initListeners() {
    adapter.setListener(new CardListAdapter.CardClickListener() {
      @Override
      public void onItemClick(CardDataResponse.DataBean item, int position) {
        super.onItemClick(item, position);
        if(!ClickThrottle.isIntervalPassed()){
          return;
        }
        // In selection mode the whole card object goes back under the same "key_quick" key, and
        // the screen closes.
        if(!FileBitmapUtils.isEmptyOrNull(quickKey)){
          selectedCard = item;
          Intent intent = new Intent();
          intent.putExtra("key_quick",selectedCard);
          setResult(RESULT_OK, intent);
          finish();
        }
      }

      @Override
      public void onOptionClick(CardDataResponse.DataBean item, int position) {
        super.onOptionClick(item, position);
        if(!ClickThrottle.isIntervalPassed()){
          return;
        }
        // The option control of a row opens the confirm dialog for that card.
        showUnbindDialog(item);
      }
    });

    addCardLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(!ClickThrottle.isIntervalPassed()){
          return;
        }
        Intent intent = new Intent(CardListActivity.this, AddDebitCardActivity.class);
        startActivity(intent);
      }
    });
  }

  @Override
  public void onResume() {
    // Loading here rather than once at creation picks up a card added in AddDebitCardActivity.
    super.onResume();
    loadCards();
  }

  public final void stopRefresh() {
    if (recyclerView.isRefreshing()) {
      recyclerView.setRefreshing(false);
    }
  }


  /**
   * Load-more is off, so only pull-to-refresh reloads. showData shows the list area before any
   * reply arrives.
   */
  public final void initRecyclerView() {
    recyclerView.init(new LinearLayoutManager(this), new OnLoadMoreListener() {
      @Override
      public void onRefresh() {
        loadCards();
      }
    },null);
    recyclerView.setLoadingMoreEnable(false);
    cardList = new ArrayList<>();
    adapter = new CardListAdapter(cardList, this);
    recyclerView.setAdapter(adapter);
    recyclerView.showData();
  }


  public final void showEmptyView() {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_card_list_empty, null);
    recyclerView.setEmptyView(view);
    recyclerView.showEmpty(null);
  }

  /**
   * Posts the member id to the card info action. A non-"00" status or an empty data list shows the
   * empty view. Status "00" with entries appends them to the cleared list: for example, a reply
   * with two cards leaves two rows shown.
   */
  public void loadCards() {
    HttpUtils.RequestParam params = new HttpUtils.RequestParam();
    params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());

    showLoadingDialog("加载中", CardListActivity.this);
    // Cleared before the request, so the list is empty if the request fails.
    cardList.clear();
    adapter.notifyDataSetChanged();

    HttpUtils.getInstance().setAction("GetCardInfo").setCommonParams(params).upload(new HttpUtils.HttpCallback() {

      @Override
      public void onException(Throwable throwable) {
        super.onException(throwable);
        dismissLoading();
        stopRefresh();
      }

      @Override
      public void onHttpSuccess(String result) {
        super.onHttpSuccess(result);
        dismissLoading();
        stopRefresh();
        try {

          CardDataResponse cardResponse = JsonUtil.fromJson(result, CardDataResponse.class);
          String code = cardResponse.getStatus();
          String message = cardResponse.getMsg();
          if (code.equals("00")) {

            List<CardDataResponse.DataBean> dataList = cardResponse.getData();

            if(dataList.size()==0){
              showEmptyView();
            }else{
              for (CardDataResponse.DataBean obj : dataList) {
                cardList.add(obj);
              }
              if (cardList.size() != 0) {
                recyclerView.showData();
                adapter.notifyDataSetChanged();
              } else {
                showEmptyView();
              }
            }

          } else {
            showEmptyView();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }


  /**
   * Sends the member id and card number to the unbind action. After 500 ms the reply's message is
   * shown in a confirm dialog whether or not the unbind worked. Only status "00" reloads the list.
   */
  public final void unbindCard(String cardNumber) {
    HttpUtils.RequestParam params = new HttpUtils.RequestParam();
    params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
    params.addParam("bankcardnumber", cardNumber);
    showLoadingDialog("处理中", CardListActivity.this);
    HttpUtils.getInstance().setAction("UnBindCard").setCommonParams(params).upload(new HttpUtils.HttpCallback() {

      @Override
      public void onHttpSuccess(final String reply) {
        super.onHttpSuccess(reply);
        dismissLoading();
        try {

          recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
              try {
              ResponseResult responseResult = JsonUtil.fromJson(reply, ResponseResult.class);
              final String code = responseResult.getStatus();
              final String message = responseResult.getMsg();
              if ("00".equals(code)) {//解绑成功
                loadCards();
              }
              showCommonConfirmDialog(message,CardListActivity.this);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          },500);

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }


  /**
   * The dialog is created once and reused. Each call resets its texts and listener, so confirming
   * unbinds the card passed this time, not an earlier one.
   */
  public final void showUnbindDialog(final CardDataResponse.DataBean bankCard) {
    if (unbindDialog == null) {
      unbindDialog = new TipDialog(this);
    }
    unbindDialog.setMessage("确认解绑该张储蓄卡?");
    unbindDialog.setCancelText("取消");
    unbindDialog.setConfirmText("确认");
    unbindDialog.setListener(new TipDialog.TipDialogListener() {
      @Override
      public void onConfirm() {
        super.onConfirm();
        // Closed before the request starts, so the loading dialog from unbindCard is the only one
        // showing.
        unbindDialog.dismiss();
        unbindCard(bankCard.getBankcardnumber());
      }

      @Override
      public void onCancel() {
        super.onCancel();
        unbindDialog.dismiss();
      }
    });
    unbindDialog.show();
  }



}
