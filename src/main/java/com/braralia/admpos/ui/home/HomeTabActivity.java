/*
 * Hosts the main screen's three tabs and the merchant notices shown over them. On creation it
 * shows any opening message saved with the login, registers an update-result listener, sends the
 * user to LoginActivity when no login is saved, and builds the fragment switcher with the home tab
 * selected. Each onResume reloads the saved login and, if there is one, requests member status. A
 * status reply may pop a notice, is saved to PrefsHelper and is announced on EventBus. Confirming
 * the cert-passed dialog sends ConfirmPop, and its success fetches the status again.
 */
package com.braralia.admpos.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.gyf.immersionbar.ImmersionBar;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.dialog.NoticeDialog;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.entity.LoginResponse;
import com.braralia.admpos.entity.MerStatusResponse;
import com.braralia.admpos.ui.account.AddInfoActivity;
import com.braralia.admpos.ui.account.AddInfoActivity2;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.ui.identify.BindDeviceActivity;
import com.braralia.admpos.ui.identify.IdentifyDialog;
import com.braralia.admpos.ui.identify.IdentifyTypeActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.face.event.MerStateResponseEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeMineFragment;
import app.home.HomeFragment;
import app.home.ScanTradeFragment;

import app.util.FragmentSwitcher;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class HomeTabActivity extends BaseActivity {
    /**
     * Static so that the listener set in observeLoginState can reach the home fragment; it is
     * replaced on every initFragments call.
     */
    public static HomeFragment homeFragment;
    public ScanTradeFragment tradeFragment;
    public HomeMineFragment mineFragment;
    public FragmentSwitcher tabNavigator;

    @ViewId(R.id.btn_ft_scan_home)
    public RadioButton homeTab;

    @ViewId(R.id.btn_ft_scan)
    public RadioButton tradeTab;

    @ViewId(R.id.btn_ft_mine)
    public RadioButton mineTab;

    public LoginResponse loginResponse;

    /**
     * Static, so it outlives this instance; showAuthFailedTip clears it and nothing here sets it
     * back to true.
     */
    public static boolean firstLaunch = true;

    public NoticeDialog openMsgDialog;

    public NoticeDialog popNoticeDialog;

    public CommonConfirmDialog confirmDialog;

    public TipDialog uploadTipDialog;

    public TipDialog supplementTipDialog;

    public IdentifyDialog identifyDialog;

    /**
     * Set to true once a member status reply with status "00" has been saved; being static, it
     * stays true for later instances in the same process.
     */
    public static boolean statusLoaded = false;

    /**
     * Starts empty; it is filled from the login in initViews or in fetchMemberStatus, then kept.
     */
    public String memberId = "";

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Any exception in this setup is printed and swallowed, which skips every later step,
        // initFragments included.
        try {
            LoginResponse savedLogin = PrefsHelper.getLoginResponse();
            // The opening message is read from the saved login before the login check below, so it
            // can only appear when a login was already stored.
            String openmsg = savedLogin == null ? null : savedLogin.getData().getOpenmsg();
            if (!TextUtils.isEmpty(openmsg)) {
                showOpenMsg(openmsg);
            }
            observeLoginState();

            loginResponse = PrefsHelper.getLoginResponse();
            if (loginResponse == null) {
                // Request code 100; with no login, memberId stays empty until fetchMemberStatus
                // fills it.
                startActivityForResult(new Intent(this, LoginActivity.class), 100);
            } else {
                memberId = loginResponse.getData().getMemberid();
            }

            initFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleIntent(Intent intent) {
        intent.getBooleanExtra("showLogin", false);
    }

    /**
     * 这个页面的返回事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled, so the matching key-up falls through to the
        // superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            // Instead of finishing, Back opens the launcher's home screen in a new task and leaves
            // this activity on its stack; returning true consumes the event.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public final void initFragments() {
        List<FragmentSwitcher.FragmentItem> items = new ArrayList<>();
        homeFragment = new HomeFragment();
        tradeFragment = new ScanTradeFragment();
        mineFragment = new HomeMineFragment();

        // List order sets the indices that the select methods pass to switchTo: 0 home, 1 trade, 2
        // mine.
        items.add(new FragmentSwitcher.FragmentItem(homeFragment, "HomePageFragment"));
        items.add(new FragmentSwitcher.FragmentItem(tradeFragment, "TradeFragment"));
        items.add(new FragmentSwitcher.FragmentItem(mineFragment, "MineFragment"));

        tabNavigator = new FragmentSwitcher(this, items, R.id.fl_frame_container, false);

        selectHomeTab();
    }

    public final void observeLoginState() {
        // The listener is set on BaseActivity.currentActivity rather than on this instance.
        BaseActivity.currentActivity.setUpdateResultListener(new UpdateResultListener() {
            @Override
            public void onResult(boolean success) {
                // On a failed result the permission tip shows only when PrefsHelper reports a
                // first launch; a successful result does nothing.
                if (!success) {
                    if (PrefsHelper.isFirstLaunch()) {
                        homeFragment.showPermissionTip();
                    }
                }
            }
        });
    }

    public void showAuthFailedTip() {
        // Clears the static firstLaunch flag before showing the supplement dialog, which leads to
        // AddInfoActivity.
        firstLaunch = false;
        String responseMessage = "您的商户认证材料审核未通过，请补充材料";
        if (!TextUtils.isEmpty(responseMessage)) {
            showSupplementTip(responseMessage, this);
        }
    }

    public void showCertExpiredTip(String message) {
        // An empty server message falls back to a fixed default text, so the dialog opens in both
        // cases.
        if (!TextUtils.isEmpty(message)) {
            showUploadTip(message, this);
        } else {
            showUploadTip("您的认证资料已过期，请重新上传", this);
        }
    }

    public void showCertPassedTip(String message) {
        // Same fallback as showCertExpiredTip; confirming this dialog ends in confirmPop.
        if (!TextUtils.isEmpty(message)) {
            showConfirmTip(message, this);
        } else {
            showConfirmTip("您的认证资料已审核通过", this);
        }
    }

    public final void showSupplementTip(String supplementMsg, Activity activity) {
        try {
            // The dialog is created once and reused; title, text and listener are set again on
            // every call, so the latest message is shown.
            if (supplementTipDialog == null) {
                supplementTipDialog = new TipDialog(activity);
            }
            supplementTipDialog.setTitle("温馨提示");
            supplementTipDialog.setMessage(supplementMsg);
            supplementTipDialog.setConfirmText("去补充");
            supplementTipDialog.setListener(new TipDialog.TipDialogListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    supplementTipDialog.dismiss();
                    // Confirming opens AddInfoActivity; cancelling only dismisses.
                    startActivity(new Intent(HomeTabActivity.this, AddInfoActivity.class));
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    supplementTipDialog.dismiss();
                }
            });
            supplementTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showUploadTip(String uploadMsg, Activity activity) {
        try {
            // Same reuse pattern as showSupplementTip, but confirming opens AddInfoActivity2.
            if (uploadTipDialog == null) {
                uploadTipDialog = new TipDialog(activity);
            }
            uploadTipDialog.setTitle("温馨提示");
            uploadTipDialog.setMessage(uploadMsg);
            uploadTipDialog.setConfirmText("去上传");
            uploadTipDialog.setListener(new TipDialog.TipDialogListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    uploadTipDialog.dismiss();
                    startActivity(new Intent(HomeTabActivity.this, AddInfoActivity2.class));
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    uploadTipDialog.dismiss();
                }
            });
            uploadTipDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showConfirmTip(String content, Activity activity) {
        try {
            // Reused like the tip dialogs; it has only a confirm action.
            if (confirmDialog == null) {
                confirmDialog = new CommonConfirmDialog(activity);
            }
            confirmDialog.setTitle("温馨提示");
            confirmDialog.setMessage(content);
            confirmDialog.setConfirmText("确认");
            confirmDialog.setListener(new CommonConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    confirmDialog.dismiss();
                    // After dismissal the ConfirmPop request is sent, and its success reloads
                    // member status.
                    confirmPop();
                }
            });
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void selectHomeTab() {
        // Index 0 is the home fragment; dark status bar font is off and the navigation bar is
        // white, the same style as the mine tab.
        tabNavigator.switchTo(0);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    public void showIdentifyDialog(String message) {
        if (identifyDialog == null) {
            identifyDialog = new IdentifyDialog(this);
        }
        identifyDialog.setMessage(message);
        // The listener is rebuilt on each call so that it captures this message.
        identifyDialog.setListener(new IdentifyDialog.ChoiceListener() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                identifyDialog.dismiss();
                // The target is chosen by text: a message containing 申请 opens
                // IdentifyTypeActivity, otherwise one containing 绑定 opens BindDeviceActivity; any
                // other message only closes the dialog.
                if (message.contains("申请")) {
                    startActivity(new Intent(HomeTabActivity.this, IdentifyTypeActivity.class));
                } else if (message.contains("绑定")) {
                    startActivity(new Intent(HomeTabActivity.this, BindDeviceActivity.class));
                }

            }

            @Override
            public void onLeftClick() {
                identifyDialog.dismiss();
            }
        });
        identifyDialog.show();
    }

    public final void selectTradeTab() {
        // Index 1; unlike the other two tabs it turns on dark status bar font, with 0.2f passed as
        // the second argument.
        tabNavigator.switchTo(1);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    public final void selectMineTab() {
        // Index 2; same bar style as the home tab.
        tabNavigator.switchTo(2);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    public final void showPopNoticeIfNeeded(String noetcontent, String isPopNote) {
        // Nothing shows for empty content, or when isPopNote is anything but "1", null included.
        if (TextUtils.isEmpty(noetcontent)) return;
        if (!"1".equals(isPopNote)) return;

        if (popNoticeDialog == null) {
            popNoticeDialog = new NoticeDialog(this);
        }
        popNoticeDialog.setMessage(noetcontent);
        popNoticeDialog.setListener(new NoticeDialog.NoticeListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                popNoticeDialog.dismiss();
            }
        });
        popNoticeDialog.show();
    }

    public final void showOpenMsg(String openmsg) {
        // Created on first use and reused; confirming only dismisses it.
        if (openMsgDialog == null) {
            openMsgDialog = new NoticeDialog(this);
        }
        openMsgDialog.setMessage(openmsg);

        openMsgDialog.setListener(new NoticeDialog.NoticeListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                openMsgDialog.dismiss();
            }
        });

        openMsgDialog.show();
    }

    @Override
    public void initListeners() {
        // All three tabs route to this activity's onClick, which maps their ids to the select
        // methods.
        homeTab.setOnClickListener(this);
        tradeTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    /**
     * 设置布局文件
     */
    @Override
    public void initData() {
        setContentView(R.layout.activity_home_tab);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ft_scan_home:
                selectHomeTab();
                break;
            case R.id.btn_ft_scan:
                selectTradeTab();
                break;
            case R.id.btn_ft_mine:
                selectMineTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login finished in LoginActivity is picked up here.
        loginResponse = PrefsHelper.getLoginResponse();
        if (loginResponse != null) {
            fetchMemberStatus();
        }

        // BaseActivity.forceUpdate works as a one-shot signal: it is cleared here, then the update
        // listener is registered again.
        if (BaseActivity.forceUpdate) {
            BaseActivity.forceUpdate = false;
            observeLoginState();
        }
    }

    // 获取商户状态
    public void fetchMemberStatus() {
        // The id is copied from the login only when memberId is still empty. A memberId that is
        // already set is sent as is.
        if (TextUtils.isEmpty(memberId)) {
            memberId = loginResponse.getData().getMemberid();
        }
        // A loading dialog covers the request and is dismissed both on exception and on success,
        // before parsing.
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", memberId);

        showLoadingDialog("加载中", this);
        HttpUtils.getInstance().setAction("GetMemberStatus")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String res) {
                        super.onHttpSuccess(res);
                        dismissLoading();
                        try {
                            MerStatusResponse response = JsonUtil.fromJson(res, MerStatusResponse.class);
                            // Only status "00" is acted on; any other status, or a parse failure
                            // caught below, leaves the stored status and statusLoaded untouched.
                            if ("00".equals(response.getStatus())) {
                                // A notice pops only when no status was stored yet or the noteid
                                // differs from the stored one; e.g. stored 5 and received 5 shows
                                // nothing, while received 6 goes on to showPopNoticeIfNeeded.
                                if (PrefsHelper.getMerStatusResponse() != null) {
                                    if (!TextUtils.equals(PrefsHelper.getMerStatusResponse().getData().getNoteid(), response.getData().getNoteid())) {
                                        showPopNoticeIfNeeded(response.getData().getNoetcontent(), response.getData().getIspopnote());
                                    }
                                } else {
                                    showPopNoticeIfNeeded(response.getData().getNoetcontent(), response.getData().getIspopnote());
                                }

                                // The new response replaces the stored one only after the
                                // comparison, then MerStateResponseEvent subscribers are notified.
                                PrefsHelper.setMerStatusResponse(response);
                                EventBus.getDefault().post(new MerStateResponseEvent());
                                statusLoaded = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public final void confirmPop() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // The member id is read from the saved status response, so a status must have been stored
        // by fetchMemberStatus first.
        params.addParam("memberid", PrefsHelper.getMerStatusResponse().getData().getMemberid());

        HttpUtils.getInstance().setAction("ConfirmPop")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpSuccess(String res) {
                        super.onHttpSuccess(res);
                        // On success the status is fetched again, which refreshes the stored
                        // response and may pop a notice.
                        fetchMemberStatus();
                    }
                });
    }
}
