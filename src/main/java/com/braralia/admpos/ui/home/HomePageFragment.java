/*
 * Shows the merchant home screen: a picture banner loaded from the GetPicture endpoint with a row
 * of indicator dots, plus a set of tiles that each open a feature activity. Tile clicks pass
 * through gates in order: the member id from the stored login response (empty opens the login
 * screen), the stored merchant auth status ("0" shows the apply dialog), a one-time
 * add-information tip, then a click throttle. Banner clicks use only the first two gates. The list
 * arr is filled by getBanner and read by initBanner and the page listener, which keeps
 * lastPosition in step with the selected dot. Camera permission results go to a dispatcher that
 * calls back getPermission or refusePermission.
 */
package com.braralia.admpos.ui.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.scaner.ScanActivity;
import com.braralia.admpos.ui.CardIdentifyActivity;
import com.braralia.admpos.ui.CreditIdentifyActivity;
import com.braralia.admpos.ui.UserGuideActivity;
import com.braralia.admpos.ui.devices.BindDeviceActivity;
import com.braralia.admpos.ui.message.MessageActivity;
import com.braralia.admpos.ui.nfcpyp.DyPPActivity;
import com.braralia.admpos.ui.trade.TradeRecodeActivity;
import com.braralia.admpos.ui.trade.TradeRuleActivity;
import com.braralia.admpos.ui.vipidentify.VIPIdentifyActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.LogUtil;
import app.util.ClickThrottle;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.widget.banner.BannerAdapter;
import com.braralia.admpos.widget.banner.BannerBaseAdapter;
import com.braralia.admpos.widget.banner.BannerBean;
import com.braralia.admpos.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment {
    @Inject(R.id.title)
    TextView title;
    @Inject(R.id.rlMessage)
    RelativeLayout rlMessage;
    @Inject(R.id.llIdentifyD0)
    ImageView llIdentifyD0;
    @Inject(R.id.tvTradeRecode)
    LinearLayout tvTradeRecode;
    @Inject(R.id.tvTradeRule)
    LinearLayout tvTradeRule;
    @Inject(R.id.tvUserGuide)
    LinearLayout tvUserGuide;
    @Inject(R.id.llCreditApply)
    ImageView llCreditApply;
    @Inject(R.id.llCardauth)
    ImageView llCardauth;
    @Inject(R.id.llUpSmallBusiness)
    ImageView llUpSmallBusiness;
    /**
     * Its size is set in initBanner to the full screen width and half that height.
     */
    @Inject(R.id.bannerView)
    private BannerView bannerview;
    /**
     * Holds one dot child per banner picture, with the child index equal to the picture index.
     */
    @Inject(R.id.llPoints)
    LinearLayout llPoints;
    @Inject(R.id.llVIPIdentify)
    ImageView llVIPIdentify;
    @Inject(R.id.tvDYPeng)
    LinearLayout tvDYPeng;
    /**
     * Banner pictures in server order; a successful fetch clears and refills it, and its size of
     * zero is what makes onHiddenChanged fetch again.
     */
    private List<BannerBean> arr = new ArrayList<>();
    private BannerAdapter mAdapter;
    /**
     * Empty means no login; reread through loadMemberid at the start of each click.
     */
    String memberid = "";
    /**
     * Index of the dot currently drawn as selected; starts at 0 because initBanner marks dot 0
     * selected.
     */
    private int lastPosition = 0;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_homepage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (PrefsHelper.getLoginResponse() != null) {
            // The login data is read here and again on each click, so a login made after creation
            // is seen by onClick and the banner click.
            memberid = PrefsHelper.getLoginResponse().getData().getMemberid();
        }
        // The first fetch starts at creation; if it leaves arr empty, onHiddenChanged retries when
        // the fragment is shown again.
        getBanner();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fetches only when becoming visible with no pictures, such as after a failed request, so
        // a loaded banner is not reloaded on each show.
        if (!hidden && arr.size() == 0) {
            getBanner();
        }
    }

    private void getBanner() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("picturetype", "3");
        HttpUtils.getInstance().method("GetPicture").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                try {
                    // Cleared before parsing, so a response that fails below leaves the list empty
                    // and initBanner is not called.
                    arr.clear();
                    JSONObject object = new JSONObject(result);
                    // optJSONArray gives null for a missing or non-array field, so this throws and
                    // is caught below like malformed JSON.
                    JSONArray data = Objects.requireNonNull(object.optJSONArray("data"));
                    for (int i = 0; i < data.length(); i++) {
                        arr.add(new BannerBean(data.getJSONObject(i).optString("pictureurl"
                        )));
                    }
                    // Runs only after the whole array parses, so one bad element drops the banner
                    // for this response.
                    initBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onSetListener() {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LogUtil.checkDebuggable(getActivity())) {
                }
            }
        });
        rlMessage.setOnClickListener(this);
        llIdentifyD0.setOnClickListener(this);
        tvTradeRule.setOnClickListener(this);
        tvUserGuide.setOnClickListener(this);
        tvTradeRecode.setOnClickListener(this);
        llCardauth.setOnClickListener(this);//银行卡认证
        llUpSmallBusiness.setOnClickListener(this);//微信小微认证
        llVIPIdentify.setOnClickListener(this);//vip认证
        tvDYPeng.setOnClickListener(this);
        llCreditApply.setOnClickListener(this);
        // These two tiles keep their listeners but are hidden, so their switch cases run only if
        // the views are made visible again.
        llCreditApply.setVisibility(View.GONE);//隐藏贷款申请
        tvDYPeng.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        loadMemberid();
        // The first failing gate handles the click and returns, so later gates and the throttle
        // are never reached for it.
        if (FileBitmapUtils.isEmptyOrNull(memberid)) {
            //跳转到登录页面
            Intent intent = new Intent(getActivity(), com.braralia.admpos.ui.account.LoginActivity.class);
            // Request code 100 routes the result to onActivityResult.
            startActivityForResult(intent, 100);
            return;
        }
        if ("0".equals(PrefsHelper.getMerStatusResponse().getData().getAuthstatus())) {
            ((HomeTabActivity) Objects.requireNonNull(getActivity())).showIdentifyDialog("您尚未申请商户，请先申请商户！");
            return;
        }
        // The tip shows once: the static flag on HomeTabActivity is cleared before showing, so the
        // next click goes through even while isaddinformation is still "1".
        if ("1".equals(PrefsHelper.getMerStatusResponse().getData().getIsaddinformation()) && HomeTabActivity.isShowAddInfoHome) {
            HomeTabActivity.isShowAddInfoHome = false;
            ((HomeTabActivity) Objects.requireNonNull(getActivity())).showAuthFailedTip();
            return;
        }
        // The throttle sits after the gates, so login and dialogs are not rate-limited; only
        // activity launches are.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rlMessage:
                intent = new Intent(getActivity(), MessageActivity.class);
                break;
            case R.id.llIdentifyD0:
                intent = new Intent(getActivity(), CreditIdentifyActivity.class);
                break;
            case R.id.tvTradeRule:
                intent = new Intent(getActivity(), TradeRuleActivity.class);
                break;
            case R.id.tvUserGuide:
                intent = new Intent(getActivity(), UserGuideActivity.class);
                break;
            case R.id.tvTradeRecode:
                intent = new Intent(getActivity(), TradeRecodeActivity.class);
                break;
            case R.id.llCardauth:
                intent = new Intent(getActivity(), CardIdentifyActivity.class);
                break;
            case R.id.llUpSmallBusiness:
                intent = new Intent(getActivity(), WxIdentifyActivity.class);
                break;
            case R.id.llCreditApply:
                // No activity for this tile; intent stays null, so the check below starts nothing.
                showToast("暂未开通");
                break;
            case R.id.llVIPIdentify:
                intent = new Intent(getActivity(), VIPIdentifyActivity.class);
                break;
            case R.id.tvDYPeng:
                intent = new Intent(getActivity(), DyPPActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void setFail(String code, String msg) {
    }

    private void loadMemberid() {
        if (PrefsHelper.getLoginResponse() != null) {
            memberid = PrefsHelper.getLoginResponse().getData().getMemberid();
        }
    }

    /**
     * Builds one dot per picture, sizes the pager, binds the adapter with arr, and wires the click
     * and page listeners. Each call appends dots to llPoints.
     */
    private void initBanner() {
        for (int i = 0; i < arr.size(); i++) {
            ImageView point = new ImageView(getActivity());
            // Dot 0 starts selected to match the initial lastPosition of 0.
            if (i == 0) {
                point.setBackground(getResources().getDrawable(R.drawable.shape_indicator_selected));
            } else {
                point.setBackground(getResources().getDrawable(R.drawable.shape_indicator_nomal));
            }
            llPoints.addView(point);
        }
        // Width is the screen width and height half of it; a 1080 px wide screen gives 1080 x 540.
        bannerview.setLayoutParams(new FrameLayout.LayoutParams(FileBitmapUtils.getDisplayMetrics(Objects.requireNonNull(getActivity())).widthPixels, FileBitmapUtils.getDisplayMetrics(getActivity()).widthPixels / 2));
        bannerview.setAdapter(mAdapter = new BannerAdapter(getActivity(), 4));
        bannerview.setAdapter(mAdapter);
        mAdapter.setData(arr);
        mAdapter.setOnPageTouchListener(new BannerBaseAdapter.OnPageTouchListener<BannerBean>() {
            @Override
            public void onPageClick(int position, BannerBean item, int realPosition) {
                loadMemberid();
                if (FileBitmapUtils.isEmptyOrNull(memberid)) {
                    //跳转到登录页面
                    Intent intent = new Intent(getActivity(), com.braralia.admpos.ui.account.LoginActivity.class);
                    startActivityForResult(intent, 100);
                    return;
                }
                if ("0".equals(PrefsHelper.getMerStatusResponse().getData().getAuthstatus())) {
                    ((HomeTabActivity) Objects.requireNonNull(getActivity())).showIdentifyDialog("您尚未申请商户，请先申请商户！");
                    return;
                }
            }

            @Override
            public void onPageDown(int currentItem) {

            }

            @Override
            public void onPageUp(int currentItem) {

            }
        });

        bannerview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // The position is folded modulo the picture count: with 4 pictures, position 6
                    // becomes dot 2. An empty list makes this throw ArithmeticException, which the
                    // catch swallows.
                    int currentPosition = position % arr.size();
                    // Same dot as before, so nothing needs repainting.
                    if (lastPosition == currentPosition) {
                        return;
                    }
                    // The new dot is selected before the old one is cleared, and lastPosition
                    // moves only if both calls succeed.
                    llPoints.getChildAt(currentPosition).setBackground(llPoints.getContext().getResources().getDrawable(R.drawable.shape_indicator_selected));
                    llPoints.getChildAt(lastPosition).setBackground(llPoints.getContext().getResources().getDrawable(R.drawable.shape_indicator_nomal));
                    lastPosition = currentPosition;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Position 1 is set as the start only when there are three or more pictures.
        if (arr.size() >= 3) {
            bannerview.resetCurrentPosition(1);
        }

    }

    /**
     * Called by the dispatcher once camera permission is held; opens the scanner in device mode
     * under request code 100, whose result onActivityResult forwards to BindDeviceActivity.
     */
    void getPermission() {
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        intent.putExtra("isDeviceScanner", true);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 is used by both the login launch and the scanner; any result here that carries
        // data opens BindDeviceActivity with the scanResult extra, which is null when absent.
        if (requestCode == 100) {//绑定设备相关
            if (data != null) {
                String scanResult = data.getStringExtra("scanResult");
                Intent intent = new Intent(getActivity(), BindDeviceActivity.class);
                intent.putExtra("scanResult", scanResult);//传递扫描结果
                startActivity(intent);
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 0) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("result");
                String code = bundle.getString("code");
                String msg = bundle.getString("msg");
                String passImgPath = bundle.getString("passImgPath");
                String passFace = bundle.getString("passFace");
                String configCode = bundle.getString("data");
                String result = code + " : " + msg + ", data:" + configCode + ",passImgPath:" + passImgPath;
                LogUtil.logDebug(result);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        HomePageFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the camera is denied and no rationale is to be shown; offers
     * to open the settings.
     */
    void refusePermission() {
        showOpenSettingDialog("相机", getActivity());
    }

}
