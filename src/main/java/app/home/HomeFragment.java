/*
 * Home screen of a merchant app: menu entries gated on login and merchant status, server-loaded
 * banner pictures, and merchant details read from a cached status. initData registers with
 * EventBus, reads the member id from the saved login, fills the views through setMerData(null) and
 * loads pictures; onDestroy unregisters. onClick runs its checks in a fixed order: throttle,
 * login, support and phone, help and guide, cached status, terminal binding, device, merchant
 * application, supplementary-info tip, then the per-entry pages. The static pageType is set before
 * a permission request so that openSelectedPage, which branches on it, knows which page to open.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.admpos.R;

import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.entity.GetPicResponse;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.ui.CardIdentifyActivity;
import com.braralia.admpos.ui.UserGuideActivity;
import com.braralia.admpos.ui.account.AddInfoActivity;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.ui.account.NewMemberInfoActivity;
import com.braralia.admpos.ui.card.SettleCardDataActivity;
import com.braralia.admpos.ui.devices.DeviceManageActivity;
import com.braralia.admpos.ui.helpcter.HelpCenterActivity;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.ui.home.PayActivity;
import com.braralia.admpos.ui.identify.IdentifyTypeActivity;
import com.braralia.admpos.ui.identify.QrIdentifyActivity;
import com.braralia.admpos.ui.trade.TradeRuleActivity;
import com.braralia.admpos.ui.vipidentify.CreditIdentifyActivity2;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.WebViewActivity;
import com.braralia.admpos.widget.customwebview.KeFuWebviewActivity;
import com.braralia.admpos.widget.face.event.MerStateResponseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.CameraUtils;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

import com.braralia.admpos.glide.GlideUtils;

import com.braralia.admpos.widget.banner.BannerBean;

public class HomeFragment extends BaseFragment {
  public HomeFragment() {
  }
  
  @ViewId(R.id.user_avatar)
  public ImageView avatar;
  @ViewId(R.id.tv_identify)
  public TextView identifyItem;
  @ViewId(R.id.tv_settle_card)
  public TextView settleCardItem;
  
  @ViewId(R.id.tv_card_identify)
  public TextView cardIdentifyItem;
  
  @ViewId(R.id.tv_device)
  public TextView deviceItem;
  
  @ViewId(R.id.tv_trade_rule)
  public TextView tradeRuleItem;
  @ViewId(R.id.tv_user_guide)
  public TextView userGuideItem;
  @ViewId(R.id.tv_credit_identify)
  public TextView creditIdentifyItem;
  @ViewId(R.id.tv_help_center)
  public TextView helpCenterItem;
  
  @ViewId(R.id.tv_add_info)
  public TextView addInfoItem;
  @ViewId(R.id.tv_qr_scanIn)
  public TextView qrScanItem;
  @ViewId(R.id.tv_qr_identify)
  public TextView qrIdentifyItem;
  @ViewId(R.id.tv_merchant_code)
  public TextView merchantCodeText;
  @ViewId(R.id.refresh_layout)
  public SwipeRefreshLayout refreshLayout;
  @ViewId(R.id.llPicture)
  public LinearLayout pictureContainer;
  @ViewId(R.id.llKefu)
  public LinearLayout kefuLayout;
  @ViewId(R.id.tv_pay)
  public TextView payItem;
  @ViewId(R.id.llServerPhone)
  public TextView servicePhoneLayout;
  @ViewId(R.id.llLogin)
  public LinearLayout memberLayout;
  /**
   * Static, so every instance shares it. Value 1 makes openSelectedPage only record that the first
   * run is over, 2 opens the payment page, and 3 opens the support chat page.
   */
  public static int pageType = 1;
  /**
   * Rebuilt by each loadPictures call and filled only with entries that carry an image URL. If it
   * is empty when the fragment is shown again, the pictures are requested again.
   */
  public List<BannerBean> pictureList;
  /**
   * Stays empty when there is no saved login, and onClick treats an empty id as logged out.
   */
  public String memberId = "";
  public TipDialog tipDialog;
  
  @Override
  public void initData(Bundle savedInstanceState) {
    EventBus.getDefault().register(this);
    if (PrefsHelper.getLoginResponse() != null) {
      memberId = PrefsHelper.getLoginResponse().getData().getMemberid();
    }
    // setMerData ignores its event argument and reads the cached status, so a null event is enough
    // to fill the views at start.
    setMerData(null);
    // One fixed member id hides the member layout. The same id also disables banner clicks in
    // addPicture.
    if (memberId.equals("94F4EF1FC84149E3BB2008891E92EDD1")) {
      memberLayout.setVisibility(View.GONE);
    }
    loadPictures();
  }
  
  @Override
  public void getLayoutId() {
    setLayoutId(R.layout.fragment_home);
  }
  
  @Override
  public void initListener() {
    servicePhoneLayout.setOnClickListener(this);
    kefuLayout.setOnClickListener(this);
    identifyItem.setOnClickListener(this);
    settleCardItem.setOnClickListener(this);
    cardIdentifyItem.setOnClickListener(this);
    deviceItem.setOnClickListener(this);
    payItem.setOnClickListener(this);
    tradeRuleItem.setOnClickListener(this);
    userGuideItem.setOnClickListener(this);
    creditIdentifyItem.setOnClickListener(this);
    helpCenterItem.setOnClickListener(this);
    addInfoItem.setOnClickListener(this);
    qrScanItem.setOnClickListener(this);
    qrIdentifyItem.setOnClickListener(this);
    // Pull-to-refresh is enabled only when logged in. A refresh asks the host activity to fetch
    // the member status again and reloads the pictures. The spinner stops when setMerData runs.
    if (PrefsHelper.getLoginResponse() == null) {
      refreshLayout.setEnabled(false);
    } else {
      refreshLayout.setColorSchemeResources(R.color.main_color);
      refreshLayout.setEnabled(true);
      refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          ((HomeTabActivity) Objects.requireNonNull(getActivity())).fetchMemberStatus();
          loadPictures();
        }
      });
    }
  }
  
  @Override
  public void onClick(View view) {
    super.onClick(view);
    // Taps that come too quickly are dropped before any check.
    if (!ClickThrottle.isIntervalPassed()) return;
    Intent intent = null;
    // Without a member id, every entry opens login with request code 100, including help and
    // guide.
    if (FileBitmapUtils.isEmptyOrNull(memberId)) {
      startActivityForResult(new Intent(getActivity(), LoginActivity.class), 100);
      return;
    }
    // Support and phone are handled before the status checks, so they work without a cached
    // merchant status.
    if (view.getId() == R.id.llKefu) {
      pageType = 3;
      CameraLocationPermissions.requestCameraLocationPermissions(this);
      return;
    }
    if (view.getId() == R.id.llServerPhone) {
      String phone = PrefsHelper.getLoginResponse().getData().getServerphone();
      // Dashes are stripped, then the whole number is dialed; for example "400-123-4567"
      // becomes "4001234567".
      if (phone.contains("-")) {
        CameraUtils.callPhone(Objects.requireNonNull(getActivity()), phone.replace("-", ""));
      } else {
        CameraUtils.callPhone(Objects.requireNonNull(getActivity()), phone);
      }
      return;
    }
    // Help center and user guide need only a login.
    switch (view.getId()) {
      case R.id.tv_help_center:
        intent = new Intent(getActivity(), HelpCenterActivity.class);
        break;
      case R.id.tv_user_guide:
        intent = new Intent(getActivity(), UserGuideActivity.class);
        break;
    }
    if (intent != null) {
      startActivity(intent);
      return;
    }
    // Every remaining entry needs the cached merchant status. If it is missing, only a toast is
    // shown.
    MerStatusResponse response = PrefsHelper.getMerStatusResponse();
    if (response == null) {
      showToast("商户信息不存在，请退出重试！");
      return;
    }
    // Bind status "0" stops every remaining entry. Device management sits below this check, so it
    // can be reached only with a bound terminal.
    if ("0".equals(response.getData().getBindstatus())) {
      ((HomeTabActivity) Objects.requireNonNull(getActivity())).showIdentifyDialog("您尚未绑定终端，请先绑定！");
      return;
    }
    if (view.getId() == R.id.tv_device) {
      startActivity(new Intent(getActivity(), DeviceManageActivity.class));
      return;
    }
    // Auth status "0" blocks the entries below. Device management, handled above, needs only the
    // binding.
    if ("0".equals(response.getData().getAuthstatus())) {
      ((HomeTabActivity) Objects.requireNonNull(getActivity())).showIdentifyDialog("您尚未申请商户，请先申请商户！");
      return;
    }
    // On first launch with supplementary info pending, the entry shows the tip instead of opening;
    // the tip shows once.
    if ("1".equals(response.getData().getIsaddinformation()) && HomeTabActivity.firstLaunch) {
      ((HomeTabActivity) Objects.requireNonNull(getActivity())).showAuthFailedTip();
      return;
    }
    switch (view.getId()) {
      case R.id.tv_identify:
        // Auth status "1" opens the member info page. Any other value that passed the "0" check
        // opens the identify type choice.
        if ("1".equals(response.getData().getAuthstatus())) {
          intent = new Intent(getActivity(), NewMemberInfoActivity.class);
        } else {
          intent = new Intent(getActivity(), IdentifyTypeActivity.class);
        }
        break;
      case R.id.tv_settle_card:
        intent = new Intent(getActivity(), SettleCardDataActivity.class);
        break;
      case R.id.tv_card_identify:
        intent = new Intent(getActivity(), CardIdentifyActivity.class);
        break;
      case R.id.tv_pay:
        // intent stays null here, so the final startActivity is skipped and the permission flow
        // takes over.
        pageType = 2;
        CameraLocationPermissions.requestCameraLocationPermissions(this);
        break;
      case R.id.tv_trade_rule:
        intent = new Intent(getActivity(), TradeRuleActivity.class);
        break;
      case R.id.tv_credit_identify:
        intent = new Intent(getActivity(), CreditIdentifyActivity2.class);
        break;
      case R.id.tv_add_info:
        intent = new Intent(getActivity(), AddInfoActivity.class);
        break;
      // Both QR entries open the same activity. The IdentifyType extra tells them apart: 2 for
      // scan-in, 1 for QR identify.
      case R.id.tv_qr_scanIn:
        intent = new Intent(getActivity(), QrIdentifyActivity.class);
        intent.putExtra("IdentifyType", 2);
        break;
      case R.id.tv_qr_identify:
        intent = new Intent(getActivity(), QrIdentifyActivity.class);
        intent.putExtra("IdentifyType", 1);
        break;
    }
    if (intent != null) {
      startActivity(intent);
    }
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initData.
    EventBus.getDefault().unregister(this);
  }
  
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // An empty list, for example after a failed request or a response with no image URLs,
      // triggers a reload. The replenish tip is checked again each time the fragment is shown.
      if (pictureList.size() == 0) {
        loadPictures();
      }
      showReplenishDialog(PrefsHelper.getMerStatusResponse());
    }
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission results go to the helper that made the request.
    CameraLocationPermissions.onPermissionResult(this, requestCode, grantResults);
  }
  
  /**
   * 动态添加图片
   */
  public final void addPicture(String imgUrl, final String title, final String content) {
    //动态添加ImageView
    ImageView imageView = new ImageView(getActivity());
    // Each banner takes the full width, and its height follows the loaded image.
    LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
    imageView.setLayoutParams(params);
    GlideUtils.
            showImgNoGlideCache(getActivity(), imgUrl, imageView, 0);
    // An empty 10dp view is added above each image as a spacer.
    TextView textTop = new TextView(getActivity());
    LinearLayout.LayoutParams textparam =
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    FileBitmapUtils.dipToPx(10, getActivity()));
    textTop.setLayoutParams(textparam);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A banner opens a page only when both title and content are non-empty. The content is
        // passed as both the URL and the content extra. Clicks are ignored for the fixed member id
        // but allowed when nobody is logged in.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
          if (PrefsHelper.getLoginResponse() == null
                  || !PrefsHelper.getLoginResponse().getData().getMemberid().equals("94F4EF1FC84149E3BB2008891E92EDD1")) {
            Intent intent = new Intent();
            intent.putExtra("title", title);
            intent.putExtra("url", content);
            intent.putExtra("content", content);
            intent.setClass(getActivity(), WebViewActivity.class);
            startActivity(intent);
          }
        }
        
      }
    });
    pictureContainer.addView(textTop);
    pictureContainer.addView(imageView);
  }
  
  public final void loadPictures() {
    // A fresh list is made before the request, so a failed request leaves it empty.
    pictureList = new ArrayList<>();
    HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
    requestParam.addParam("picturetype", "3");
    HttpUtils.getInstance().setAction("GetPicture").setCommonParams(requestParam).upload(new HttpUtils.HttpCallback() {
      @Override
      public void onHttpSuccess(String data) {
        super.onHttpSuccess(data);
        try {
          GetPicResponse response = JsonUtil.fromJson(data, GetPicResponse.class);
          // Old views are removed only when the response has at least one entry, so an empty
          // response keeps the current images. For example, three entries with one empty URL give
          // two images and a list size of 2.
          if (response.getData().size() != 0) {
            if (pictureContainer.getChildCount() != 0) {
              pictureContainer.removeAllViews();
            }
            for (int i = 0; i <
                    response.getData().size(); i++) {
              String imgUrl = response.getData().get(i).getPictureurl();
              String title = response.getData().get(i).getTitle();
              String content = response.getData().get(i).getContent();
              if (!TextUtils.isEmpty(imgUrl)) {
                pictureList.add(new BannerBean(imgUrl));
                addPicture(imgUrl, title, content);
              }
            }
          }
        } catch (Exception e) {
          // Parse errors and a missing data list are only printed, which leaves the list as it is.
          e.printStackTrace();
        }
      }
    });
  }
  
  public void openSelectedPage() {
    switch (pageType) {
      case 1:
        // Only records through PrefsHelper that the first run is over; no page opens.
        PrefsHelper.setNotFirst();
        break;
      case 2:
        startActivity(new Intent(getActivity(), PayActivity.class));
        break;
      case 3:
        Intent intent = new Intent(getActivity(), KeFuWebviewActivity.class);
        Bundle bundle = new Bundle();
        // The chat page address is passed under the key urlKey.
        bundle.putString("urlKey", "https://chat.example/webim/im.html?configId=YOUR_CONFIG_ID");
        intent.putExtras(bundle);
        startActivity(intent);
        break;
    }
  }
  
  @Subscribe
  public void setMerData(MerStateResponseEvent event) {
    try {
      // The spinner is stopped first, so it also stops when no status is cached.
      refreshLayout.setRefreshing(false);
      MerStatusResponse response = PrefsHelper.getMerStatusResponse();
      if (response != null) {
        merchantCodeText.setText(String.format("商户号：%s", response.getData().getMembercode()));
        // Sex "1" and "2" choose the avatar, and any other value keeps the current image.
        if ("1".equals(response.getData().getSex())) {
          avatar.setImageResource(R.mipmap.gentleman);
        } else if ("2".equals(response.getData().getSex())) {
          avatar.setImageResource(R.mipmap.ladies);
        }
        updateAddInfoVisibility(response);
        showReplenishDialog(response);
      }
    } catch (Exception e) {
      // Any exception from a missing data object or from unbound views is only printed.
      e.printStackTrace();
    }
  }
  
  public final void updateAddInfoVisibility(MerStatusResponse response) {
    // Value "1" shows the entry and, on first launch, the tip. Otherwise INVISIBLE hides the entry
    // but keeps its space in the layout.
    if ("1".equals(response.getData().getIsaddinformation())) {
      addInfoItem.setVisibility(View.VISIBLE);
      if (HomeTabActivity.firstLaunch) {
        ((HomeTabActivity) Objects.requireNonNull(getActivity())).showAuthFailedTip();
      }
    } else {
      addInfoItem.setVisibility(View.INVISIBLE);
    }
  }
  
  public void showPermissionTip() {
    // Created once and reused for later prompts.
    if (tipDialog == null) {
      tipDialog = new TipDialog(getActivity());
    }
    tipDialog.setTitle("提示");
    tipDialog.setMessage("云桥助手需要获取以下必须权限：\n1，相机权限用于拍照实名认证\n2，位置信息权限用于渠道进件鉴权\n3，读写权限用于拍照信息存储");
    tipDialog.setListener(new TipDialog.TipDialogListener() {
      @Override
      public void onConfirm() {
        super.onConfirm();
        tipDialog.dismiss();
        // Resets pageType to 1, so openSelectedPage only records that the first run is over.
        pageType = 1;
        CameraLocationPermissions.requestCameraLocationPermissions(HomeFragment.this);
      }
      
      @Override
      public void onCancel() {
        super.onCancel();
        tipDialog.dismiss();
      }
    });
    tipDialog.show();
  }
  
  public final void showReplenishDialog(MerStatusResponse response) {
    // The replenish popup takes priority over the need-replenish tip; both show the same message.
    // A null response does nothing.
    if (response == null) {
      return;
    }
    if ("1".equals(response.getData().getReplenishpop())) {
      ((HomeTabActivity) Objects.requireNonNull(getActivity())).showCertPassedTip(response.getData().getReplenishmsg());
    } else if ("1".equals(response.getData().getNeedreplenishdata())) {
      ((HomeTabActivity) Objects.requireNonNull(getActivity())).showCertExpiredTip(response.getData().getReplenishmsg());
    }
  }
}
