/*
 * Drives a five-step merchant self-certification wizard: base info, business licence, legal
 * person, settlement account and store photos. All five fragments share one container through
 * FragmentSwitchUtils, at positions 0–4. The back key and the back button return one step, and
 * each forward move requires the current fragment's checkData to pass, which also copies its
 * inputs into that fragment's public fields. After the last step, a WebViewDialog leads to
 * SignatureActivity. Its result has the signature Base64-encoded and sent with every collected
 * field in one "AuthWithLicense" POST; on success the stored login data is updated and the success
 * screen opens.
 */
package com.braralia.admpos.ui.identify.self;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.LoginResponse;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.ui.identify.ShowSuccessActivity;
import com.braralia.admpos.ui.identify.SignatureActivity;
import com.braralia.admpos.ui.identify.WebViewDialog;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.FragmentSwitchUtils;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class SelfIdentifyActivity extends BaseActivity {
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.btnSelfIdentify)
    TextView btnSelfIdentify;
    @Inject(R.id.btnBack)
    TextView btnBack;
    @Inject(R.id.btnNext)
    TextView btnNext;
    @Inject(R.id.llBtnsContainer)
    LinearLayout llBtnsContainer;

    /**
     * Held for the whole activity so that the public fields filled by their checkData calls are
     * still available when authWithLicense reads them.
     */
    MerBaseInfoFragment baseInfoFragment;
    LicenseFragment licenseFragment;
    LegalFragment legalFragment;
    SettleFragment settleFragment;
    StorePicsFragment picsFragment;

    private TipDialog tipDialog;
    private WebViewDialog webViewDialog;

    FragmentSwitchUtils fragmentSwitchUtils;
    /**
     * Re-read from fragmentSwitchUtils at the start of each back or click event, so it always
     * reflects the fragment on screen rather than a counter kept here.
     */
    int currentPosition = 0;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_self_identify);
    }

    private void initFragment(Context context) {
        // The order of this list fixes the positions used by switchFragment and
        // reCurrFragmentPosition: 0 base info, 1 licence, 2 legal, 3 settle, 4 store photos.
        List<FragmentSwitchUtils.FragmentSwitchBean> list = new ArrayList<>();
        baseInfoFragment = new MerBaseInfoFragment();
        licenseFragment = new LicenseFragment();
        legalFragment = new LegalFragment();
        settleFragment = new SettleFragment();
        picsFragment = new StorePicsFragment();
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(baseInfoFragment, "MerBaseInfoFragment"));
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(licenseFragment, "LicenseFragment"));
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(legalFragment, "LegalFragment"));
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(settleFragment, "SettleFragment"));
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(picsFragment, "StorePicsFragment"));
        fragmentSwitchUtils = new FragmentSwitchUtils(context, list, R.id.fragment_container, true);
        // Shows step 0 along with its single btnSelfIdentify button, so the wizard always starts
        // at base info.
        showMerBaseInfoFragment();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initFragment(this);
    }

    @Override
    protected void onSetListener() {
        btnSelfIdentify.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown. It steps back a page, and it leaves only
        // from step 0 after the exit dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void back(View v) {
        onBackEvent();
    }

    /**
     * Position 0 asks before leaving, and positions 1–4 switch to the step before. For example, on
     * the settlement page (3) it goes to the legal page (2). Any other value does nothing.
     */
    private void onBackEvent() {
        currentPosition = fragmentSwitchUtils.reCurrFragmentPosition();
        switch (currentPosition) {
            case 0:
                showExitDialog();
                break;
            case 1:
                showMerBaseInfoFragment();
                break;
            case 2:
                showLicenseFragment();
                break;
            case 3:
                showLegalFragment();
                break;
            case 4:
                showSettleFragment();
                break;
        }
    }

    private void showExitDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setContent("认证还未完成，确认退出?");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                // onBackPressed is called directly because the overridden onKeyDown would only
                // bring this dialog up again.
                onBackPressed();
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        currentPosition = fragmentSwitchUtils.reCurrFragmentPosition();
        switch (v.getId()) {
            case R.id.btnSelfIdentify:
                // Runs without checking currentPosition. showMerBaseInfoFragment and
                // showLicenseFragment make this button visible only on step 0.
                boolean res0 = baseInfoFragment.checkData();
                if (res0) {
                    showLicenseFragment();
                }
                break;
            case R.id.btnBack:
                // Matches onBackEvent, except that position 0 has no case, so the exit prompt is
                // reachable only through onBackEvent.
                switch (currentPosition) {
                    case 1:
                        showMerBaseInfoFragment();
                        break;
                    case 2:
                        showLicenseFragment();
                        break;
                    case 3:
                        showLegalFragment();
                        break;
                    case 4:
                        showSettleFragment();
                        break;
                }
                break;
            case R.id.btnNext:
                // Each step validates its own fragment before moving on. For example, at position
                // 2 a passing legalFragment.checkData opens settlement (3). Position 4 opens the
                // agreement dialog instead of a further page.
                switch (currentPosition) {
                    case 1:
                        boolean res1 = licenseFragment.checkData();
                        if (res1) {
                            showLegalFragment();
                        }
                        break;
                    case 2:
                        boolean res2 = legalFragment.checkData();
                        if (res2) {
                            showSettleFragment();
                        }
                        break;
                    case 3:
                        boolean res3 = settleFragment.checkData();
                        if (res3) {
                            showStorePicsFragment();
                        }
                        break;
                    case 4:
                        boolean res4 = picsFragment.checkData();
                        if (res4) {
                            showWebViewDialog();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Confirming the dialog starts the signature screen with request code 1, whose result is
     * handled in onActivityResult.
     */
    private void showWebViewDialog() {
        if (webViewDialog == null) {
            webViewDialog = new WebViewDialog(this);
        }
        webViewDialog.setListener(new WebViewDialog.Listener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                webViewDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                webViewDialog.dismiss();
                Intent intent = new Intent(SelfIdentifyActivity.this, SignatureActivity.class);
                intent.putExtra("classname", "SelfIdentifyActivity");
                // The "classname" extra tells SignatureActivity which screen launched it.
                startActivityForResult(intent, 1);
            }
        });
        webViewDialog.show();
    }

    /**
     * Read as the signature image when request 1 returns RESULT_OK. Nothing in this class assigns
     * it, so the upload encodes whatever it holds at that moment.
     */
    public static Bitmap mActiveBitmapSign;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 0 carries the face liveness result. RESULT_OK is -1, so it never reaches
            // showErrorMessage, and a cancelled check (0) maps to the cancelled message.
            case 0:/* 活体检测*/
                if (resultCode == RESULT_OK) {
                    legalFragment.onCompareFace();
                } else {
                    showErrorMessage(resultCode);
                }
                break;
            case 1:
                // Runs on a background thread for the Base64 encoding, so authWithLicense also
                // starts from this thread. A cancelled signature submits nothing, and a failure
                // here is shown to the user.
                if (resultCode != RESULT_OK) {
                    break;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String signBase64 = FileBitmapUtils.bitmapToBase64(mActiveBitmapSign);
                            authWithLicense(signBase64);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("操作失败请重试！");
                        }
                    }
                }).start();
                break;
        }
    }

    /**
     * Reads the public fields of all five fragments as they stand now, which is the data from
     * their last passing checkData. The memberid comes from the stored login data. Any exception
     * thrown while the request is built, such as missing login data, reaches the catch in
     * onActivityResult's thread and shows the retry toast.
     */
    private void authWithLicense(String signBase64) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        //基础信息
        params.add("merchantmame", baseInfoFragment.merchantmame);
        params.add("merchantshortname", baseInfoFragment.merchantshortname);
        params.add("provincecode", baseInfoFragment.provincecode);
        params.add("citycode", baseInfoFragment.citycode);
        params.add("countycode", baseInfoFragment.countycode);
        params.add("address", baseInfoFragment.address);
        params.add("mcccode", baseInfoFragment.mcccode);
        //执照信息
        params.add("businesslicensephoto", licenseFragment.businesslicensephoto);
        params.add("businessaddress", licenseFragment.businessaddress);
        params.add("businesslicensecode", licenseFragment.businesslicensecode);
        params.add("businesslicenseexpired", licenseFragment.businesslicenseexpired);
        //法人信息
        params.add("cername", legalFragment.cername);
        params.add("certificatenumber", legalFragment.certificatenumber);
        params.add("cerexpdate", legalFragment.cerexpdate);
        params.add("cardfront", legalFragment.cardfront);
        params.add("cardback", legalFragment.cardback);
        params.add("faceauthstatus", legalFragment.faceauthstatus);
        //银行账户信息
        params.add("bankcard", settleFragment.bankcard);
        params.add("bankcardnumber", settleFragment.bankcardnumber);
        params.add("bankprovincecode", settleFragment.bankprovincecode);
        params.add("bankcitycode", settleFragment.bankcitycode);
        params.add("branchbankcode", settleFragment.branchbankcode);
        params.add("mobile", settleFragment.mobile);
        //场景照上传
        params.add("storestreetphoto", picsFragment.storestreetphoto);
        params.add("storeheadphoto", picsFragment.storeheadphoto);
        params.add("storehallphoto", picsFragment.storehallphoto);
        // Only the signature travels as Base64 text here. The photo fields are passed exactly as
        // the fragments hold them.
        params.add("signimage", signBase64);//签字图片
        //提交认证
        showLoading("提交中,请稍后", this);
        // The loader is dismissed in every listener path: success, unparsable reply and exception.
        HttpUtils.getInstance().method("AuthWithLicense").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                super.onHttpSuccess(json);
                dismissLoading();
                try {
                    ResponseResult response = GsonUtil.GsonToBean(json, ResponseResult.class);
                    String status = response.getStatus();
                    String msg = response.getMsg();
                    // A null status throws into the catch below, which only hides the loader and
                    // shows the user nothing.
                    if (status.equals("00")) {
                        // The stored login record is rewritten with authstatus "1" plus the legal
                        // person's name and certificate number, then saved back through SPHelper
                        // before the success screen replaces this activity.
                        LoginResponse loginData = SPHelper.getLoginData();
                        LoginResponse.DataBean data = loginData.getData();
                        data.setAuthstatus("1");
                        data.setName(legalFragment.cername);
                        data.setCertificatenumber(legalFragment.certificatenumber);
                        loginData.setData(data);
                        SPHelper.setLoginData(loginData);
                        startActivity(new Intent(SelfIdentifyActivity.this, ShowSuccessActivity.class));
                        finish();
                    } else {
                        // Any other status leaves the user on the last step with the server's
                        // message, so they can submit again.
                        showToast(msg);
                    }
                } catch (Exception e) {
                    dismissLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                // Network failures only hide the loader; no message is shown.
                dismissLoading();
            }
        });
    }

    /**
     * 商户基本信息
     */
    private void showMerBaseInfoFragment() {
        tvTitle.setText("商户基础信息");
        fragmentSwitchUtils.switchFragment(0);
        // Step 0 shows the standalone button and hides the back/next container, and
        // showLicenseFragment reverses this. Steps 2–4 leave the visibility alone because they are
        // reached only from step 1 or later, where the container is already visible.
        btnSelfIdentify.setVisibility(View.VISIBLE);
        llBtnsContainer.setVisibility(View.GONE);
    }

    /**
     * 营业执照信息
     */
    private void showLicenseFragment() {
        tvTitle.setText("营业执照信息");
        fragmentSwitchUtils.switchFragment(1);
        btnSelfIdentify.setVisibility(View.GONE);
        llBtnsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 法人信息
     */
    private void showLegalFragment() {
        tvTitle.setText("商户法人信息");
        fragmentSwitchUtils.switchFragment(2);
    }

    /**
     * 结算账户信息
     */
    private void showSettleFragment() {
        tvTitle.setText("结算账户信息");
        fragmentSwitchUtils.switchFragment(3);
    }

    /**
     * 上传场景照
     */
    private void showStorePicsFragment() {
        tvTitle.setText("上传场景照");
        fragmentSwitchUtils.switchFragment(4);
    }


    // 活体检测返回码对应的提示
    private void showErrorMessage(int code) {
        // -1 marks "no message", so any code without a case, such as 1, 13, 15 or 21, shows no
        // toast.
        int msgResID = -1;
        switch (code) {
            case 0:
                msgResID = R.string.txt_error_canceled;
                break;
            case 2:
                msgResID = R.string.txt_error_permission;
                break;
            case 3:
                msgResID = R.string.txt_error_camera;
                break;
            case 4:
                msgResID = R.string.txt_error_license_not_found;
                break;
            case 5:
                msgResID = R.string.txt_error_state;
                break;
            case 6:
                msgResID = R.string.txt_error_license_expire;
                break;
            case 7:
                msgResID = R.string.txt_error_license_package_name;
                break;
            case 8:
            // Codes 8, 17 and 18 share one generic licence message.
            case 17:
            case 18:
                msgResID = R.string.txt_error_license;
                break;
            case 9:
                msgResID = R.string.txt_error_timeout;
                break;
            case 10:
                msgResID = R.string.txt_error_model;
                break;
            case 11:
                msgResID = R.string.txt_error_model_not_found;
                break;
            case 12:
                msgResID = R.string.error_api_key_secret;
                break;
            case 14:
                msgResID = R.string.error_server;
                break;
            case 16:
                msgResID = R.string.txt_error_action_over;
                break;
            case 19:
                msgResID = R.string.txt_error_face_cover_detecting;
                break;
            case 20:
                msgResID = R.string.txt_error_server_timeout;
                break;
            case 22:
                msgResID = R.string.invalid_arguments;
                break;
            case 23:
                msgResID = R.string.txt_error_action_fail;
                break;
        }
        if (msgResID != -1) {
            String msg = getResources().getString(msgResID);
            showToast(msg);
        }
    }


}
