/*
 * Lets the user type or scan a device SN and binds it to the logged-in member through the
 * BindTerminal POST request. An SN passed in the launching intent under scanResult pre-fills the
 * field. Tapping the scan row goes through BindDeviceActivityPermissionsDispatcher, which calls
 * getDeviceData once the camera permission is held. ScanActivity then returns its text under the
 * same scanResult key to onActivityResult with request code 100. On a response status of "00" the
 * activity finishes with RESULT_OK so its caller can react.
 */
package com.braralia.admpos.ui.devices;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.scaner.ScanActivity;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.SPHelper;
import com.braralia.admpos.utils.inject.Inject;

public class BindDeviceActivity extends BaseActivity {

    @Inject(R.id.etDevicSN)
    EditText etDevicSN;
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;
    @Inject(R.id.rlScanGetDeviceSN)
    RelativeLayout rlScanGetDeviceSN;

    /**
     * Starts empty, but getStringExtra may set it to null. TextUtils.isEmpty in afterOnCreate
     * treats null the same as empty, so nothing is pre-filled.
     */
    String scanResult = "";

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        scanResult = intent.getStringExtra("scanResult");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_bind_device);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(scanResult)) {
            etDevicSN.setText(scanResult);
            // Puts the cursor after the pre-filled text; for example, a 10-character SN places it
            // at index 10.
            etDevicSN.setSelection(scanResult.length());
        }
    }

    @Override
    protected void onSetListener() {
        rlScanGetDeviceSN.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * 扫描获取设备SN
     */
    void getDeviceData() {
        Intent intent = new Intent(this, ScanActivity.class);
        // Request code 100 must match the check in onActivityResult, or the scanned SN is ignored.
        startActivityForResult(intent, 100);
    }

    /**
     * 拒绝获取设备SN
     */
    void refuseDeviceData() {
        // 显示跳转到系统权限设置页面的对话框
        showPermissionSettingDialog("相机", this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvConfirm) {
            bindDevice();
        } else if (v.getId() == R.id.rlScanGetDeviceSN) {//扫描获取设备SN
            // Calls the dispatcher instead of getDeviceData so the camera permission is checked or
            // requested first.
            BindDeviceActivityPermissionsDispatcher.getDeviceDataWithPermissionCheck(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass. A cancelled scan, another request code, or a missing extra
        // leaves the field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    String result = data.getStringExtra("scanResult");
                    if (result != null) {
                        etDevicSN.setText(result);
                        etDevicSN.setSelection(result.length());
                    }
                }
            }
        }
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        // Trimmed so an SN of only spaces counts as empty and no request is sent.
        final String sn = etDevicSN.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            showToast("请输入设备SN编号");
            return;
        }
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("memberid", SPHelper.getLoginData().getData().getMemberid());
        requestParam.add("terminalsn", sn);
        showLoading("正在绑定中", this);
        HttpUtils.getInstance()
                .method("BindTerminal")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            ResponseResult responseResult = GsonUtil.GsonToBean(result, ResponseResult.class);
                            showToast(responseResult.getMsg());
                            // The server message is shown whatever the status, and only "00"
                            // closes the screen. A parse failure is only logged, after the loading
                            // dialog has already been dismissed.
                            if ("00".equals(responseResult.getStatus())) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }
                });
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BindDeviceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
