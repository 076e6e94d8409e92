/*
 * Binds a terminal serial number (SN) to the logged-in member. The SN is typed in, or scanned
 * through a choice dialog offering a ZBar scanner or Huawei's scanner. The scan tap goes through
 * PermissionFragment's camera permission check, with results forwarded back to it. A ZBar scan
 * fills the field directly from its callback, while a Huawei scan returns through onActivityResult
 * with request code 2. Confirm checks that the field is not empty and asks the user to confirm the
 * SN. bindTerminal then sends the member id and SN to the "BindTerminalAllTime" action and, on
 * status "00", leaves the screen after one second.
 */
package com.braralia.admpos.ui.identify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.ChooseScanDialog;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.entity.ScanConfig;
import com.braralia.admpos.ui.devices.DeviceManageActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import camerapermission.PermissionFragment;

public class BindDeviceActivity extends BaseActivity {


    @ViewId(R.id.et_bind_terminal_sn)
    public EditText snInput;

    @ViewId(R.id.btn_confirm)
    public TextView confirmButton;

    @ViewId(R.id.scan_layout)
    public RelativeLayout scanLayout;

    public ChooseScanDialog scanChoiceDialog;

    public TipDialog confirmSnDialog;


    @Override
    public void initData() {
        setContentView(R.layout.activity_bind_device);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && data != null) {
            // Code 2 is the request code passed to ScanUtil.startScan in onHuaweiScan; results
            // without an HmsScan or with an empty value leave the field unchanged.
            if (requestCode == 2) {
                Parcelable scan = data.getParcelableExtra("SCAN_RESULT");
                if (scan instanceof HmsScan) {
                    if (!TextUtils.isEmpty(((HmsScan) scan).getOriginalValue())) {
                        String content = ((HmsScan) scan).getOriginalValue();
                        snInput.setText(content);
                        // Moves the cursor to the end of the scanned text so further edits append.
                        snInput.setSelection(content.length());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The interval is set to 700 ms just before each check, so taps closer together than that
        // on this screen are ignored.
        ClickThrottle.setInterval(700);
        if (!ClickThrottle.isIntervalPassed())
            return;
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Trimming makes an input of only spaces count as empty and hit the prompt below.
                String sn = snInput.getText().toString().trim();
                if (FileBitmapUtils.isEmptyOrNull(sn)) {
                    showToast("请扫描或输入设备号！");
                    return;
                }
                showConfirmDialog(sn);
                break;
            case R.id.scan_layout:
                // Camera permission is checked first; the grant result comes back through
                // onRequestPermissionsResult below.
                PermissionFragment.startWithPermissionCheck(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionFragment.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void back(View view) {
        onBackPressed();
    }

    public void openScanChoice() {
        showScanChoiceDialog();
    }

    public void requestCameraPermission() {
        // Shows the base class's permission explanation dialog for camera and storage read/write
        // access.
        showPermissionDialog("相机和读写", this);
    }


    /***
     * 确认机具SN号后绑定
     */
    public final void showConfirmDialog(String sn) {
        // The dialog is reused, but the listener is replaced on every call, so onConfirm binds the
        // SN from the latest tap.
        if (confirmSnDialog == null)
            confirmSnDialog = new TipDialog(this);
        confirmSnDialog.setTitleText("请确认机具SN号");
        confirmSnDialog.setContentText(sn);
        confirmSnDialog.setConfirmText("绑定");
        confirmSnDialog.setOnTipClickListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                confirmSnDialog.dismiss();
                bindTerminal(sn);
            }
        });
        confirmSnDialog.show();
    }

    public final void bindTerminal(String sn) {
        showLoadingDialog("绑定中，请稍后", this);
        HttpUtils.RequestParam requestParams = new HttpUtils.RequestParam();
        // Reads the member id from the stored login response, so that response and its data must
        // already be saved when binding starts.
        requestParams.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        requestParams.add("terminalsn", sn);

        // Transport failures arrive in onException, which clears the loading dialog and shows the
        // exception message.
        HttpUtils.getInstance().setAction("BindTerminalAllTime").setCommonParams(requestParams).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                showToast(e.getMessage());
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    ResponseResult response = JsonUtil.fromJson(result, ResponseResult.class);
                    // Only status "00" counts as a successful bind; for any other status the
                    // server's message is shown and the user stays on this screen to retry.
                    if ("00".equals(response.getStatus())) {
                        //首先绑定机具成功
                        showToast(response.getMsg());
                        // The 1000 ms delay lets the success toast be seen before navigating away.
                        // Started for a result (by the terminal list), it returns RESULT_OK so the
                        // list reloads; otherwise an auth status of "1" goes to device management,
                        // and anything else goes to identity type selection.
                        confirmButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getCallingActivity() != null)
                                    setResult(RESULT_OK);
                                else if ("1".equals(PrefsHelper.getLoginResponse().getData().getAuthstatus()))
                                    startActivity(new Intent(BindDeviceActivity.this, DeviceManageActivity.class));
                                else
                                    startActivity(new Intent(BindDeviceActivity.this, IdentifyTypeActivity.class));
                                // Every branch ends here, so after a successful bind this screen
                                // always closes, whether it returns a result or opens the next
                                // screen.
                                finish();
                            }
                        }, 1000);
                    } else {
                        //提示绑定失败
                        showToast(response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public final void showScanChoiceDialog() {
        if (scanChoiceDialog == null)
            scanChoiceDialog = new ChooseScanDialog(this);
        // Back presses and outside taps do not close the dialog; only its cancel choice or picking
        // a scanner does.
        scanChoiceDialog.setCancelable(false);
        scanChoiceDialog.setOnScanChoiceListener(new ChooseScanDialog.OnScanChoiceListener() {

            @Override
            public void onCancel() {
                super.onCancel();
                scanChoiceDialog.cancel();
            }

            @Override
            public void onZbarScan() {
                super.onZbarScan();
                scanChoiceDialog.dismiss();

                QrManager.getInstance()
                        .init(ScanConfig.configBAR)
                        .startScan(BindDeviceActivity.this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(ScanResult result) {
                                // 内容为空时只接受类型 1 和 2
                                if (TextUtils.isEmpty(result.content))
                                    if (result.type != 1 && result.type != 2) return;
                                snInput.setText(result.content);
                                snInput.setSelection(result.content.length());
                            }
                        });
            }

            @Override
            public void onHuaweiScan() {
                super.onHuaweiScan();
                scanChoiceDialog.dismiss();
                // Limits Huawei scanning to QR and DataMatrix codes, and request code 2 routes the
                // result to onActivityResult.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE).create();
                ScanUtil.startScan(BindDeviceActivity.this, 2, options);
            }
        });
        scanChoiceDialog.show();
    }
}
