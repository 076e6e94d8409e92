/*
 * Collects a merchant region, a merchant category code and a card SN, then posts them as a
 * CreateTag request and, on success, passes the returned tag data to ActivePPActivity. Region and
 * category come from reusable chooser dialogs whose callbacks fill the code fields. The SN is
 * typed in or filled from a camera scan, which goes through
 * DyPPActiveActivityPermissionsDispatcher and comes back in onActivityResult with request code
 * 100. The confirm handler reads the fields only when tapped, so selections can be made in any
 * order.
 */
package com.braralia.admpos.ui.nfcpyp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.scaner.ScanActivity;
import com.braralia.admpos.ui.identify.DialogChooseCardAddress;
import com.braralia.admpos.ui.identify.DialogChooseMcc;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;

import org.json.JSONObject;

public class DyPPActiveActivity extends BaseActivity {
    @Inject(R.id.etCardSN)
    EditText etCardSN;
    @Inject(R.id.tvAddressContent)
    TextView tvAddressContent;//选择区域
    @Inject(R.id.tvMcc)
    TextView tvMcc;//选择mcc
    @Inject(R.id.ivScaner)
    ImageView ivScaner;//扫描
    @Inject(R.id.tvConfirm)
    TextView tvConfirm;//确认
    private DialogChooseCardAddress dialogChooseArea;
    private DialogChooseMcc dialogChooseMcc;
    /**
     * Province code set by the area dialog callback. While it is empty, confirm stops with a
     * toast. The city code is sent with it but is not checked on its own.
     */
    public String residentprovincecode = "";
    public String residentcitycode = "";
    /**
     * Category code from the MCC dialog. An empty value stops confirm with a toast.
     */
    public String mcc = "";
    /**
     * Filled from the CreateTag response and forwarded as intent extras. Both values must be
     * non-empty before navigation happens.
     */
    private String tabdata = "";
    private String touchgeneratetabid = "";

    @Override
    public void initData() {
        setContentView(R.layout.activity_dypp_active);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        // Every view here routes to this activity's onClick, so the activity must be a
        // View.OnClickListener through BaseActivity.
        tvAddressContent.setOnClickListener(this);
        tvMcc.setOnClickListener(this);
        ivScaner.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvConfirm:
                getCreateTag();//激活
                break;
            case R.id.tvAddressContent:
                showAreaChooseDialog();//省市
                break;
            case R.id.tvMcc:
                showMccChooseDialog();//mcc
                break;
            case R.id.ivScaner:
                // The scanner opens only through the dispatcher. It calls getCardData at once if
                // camera permission is held, or after the user grants it.
                DyPPActiveActivityPermissionsDispatcher.getCardDataWithPermissionCheck(this);//扫描
                break;
        }
    }

    /**
     * Checks region, then category, then SN, and stops at the first missing value, so each tap
     * shows at most one toast. The SN is trimmed for both the check and the value sent: "  123 "
     * is posted as "123", and blank input is rejected.
     */
    private void getCreateTag() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        if (TextUtils.isEmpty(residentprovincecode)) {
            showToast("请选择商户地区");
            return;
        }
        if (TextUtils.isEmpty(mcc)) {
            showToast("请选择商户类型");
            return;
        }
        if (TextUtils.isEmpty(etCardSN.getText().toString().trim())) {
            showToast("请输入卡片SN号");
            return;
        }
        param.add("residentprovincecode", residentprovincecode);//省
        param.add("residentcitycode", residentcitycode);//市
        param.add("mcc", mcc);
        param.add("sn", etCardSN.getText().toString().trim());
        // The loading dialog is dismissed in both the success and the exception callbacks.
        showLoadingDialog("生成标签中", DyPPActiveActivity.this);
        HttpUtils.getInstance().method("CreateTag").params(param).executePost("http://203.0.113.78:18081/api/touchpay.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // Only status "00" counts as success. Any other status shows the server's msg
                    // text.
                    if (object.optString("status").equals("00")) {
                        showLoadingDialog("操作成功", DyPPActiveActivity.this);
                        // getJSONObject throws if data is missing. That lands in the catch, which
                        // only prints the stack trace.
                        tabdata = object.getJSONObject("data").optString("tabdata");
                        touchgeneratetabid = object.getJSONObject("data").optString("touchgeneratetabid");
                        if (!TextUtils.isEmpty(tabdata) && !TextUtils.isEmpty(touchgeneratetabid)) {
                            // Keeps the success dialog visible for 1000 ms before opening
                            // ActivePPActivity. finish() then removes this screen from the back
                            // stack.
                            tvConfirm.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    Intent intent = new Intent(DyPPActiveActivity.this, ActivePPActivity.class);
                                    intent.putExtra("tabdata", tabdata);
                                    intent.putExtra("touchgeneratetabid", touchgeneratetabid);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                    } else {
                        showToast(msg);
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

    private void showAreaChooseDialog() {
        // The dialog is built once and reused, but its API names and callback are set again on
        // each open, so the latest callback writes the fields.
        if (dialogChooseArea == null) {
            dialogChooseArea = new DialogChooseCardAddress(DyPPActiveActivity.this);
        }
        dialogChooseArea.provinceApiName = "GetProvinceInfo";
        dialogChooseArea.cityApiName = "GetCityInfo";
        dialogChooseArea.setAddressCallback(new DialogChooseCardAddress.AddressCallback() {
            @Override
            public void onAddressSelected(String province, String city, String provinceCode, String cityCode) {
                super.onAddressSelected(province, city, provinceCode, cityCode);
                residentprovincecode = provinceCode;
                residentcitycode = cityCode;
                // Shows the province and city separated by two tab characters.
                tvAddressContent.setText(String.format("%s\t\t%s", province, city));
            }
        });
        dialogChooseArea.show();
    }

    private void showMccChooseDialog() {
        if (dialogChooseMcc == null) {
            dialogChooseMcc = new DialogChooseMcc(DyPPActiveActivity.this);
        }
        dialogChooseMcc.setSelectListener(new DialogChooseMcc.MccSelectListener() {
            @Override
            public void onSelected(String position, String TxnStlInd, String name, String code) {
                super.onSelected(position, TxnStlInd, name, code);
                // Only the code is stored for the request. The name is just displayed.
                mcc = code;
                tvMcc.setText(String.format("%s", name));
            }
        });
        dialogChooseMcc.show();
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当requestCode== 100的时候resultCode == RESULT_OK才是返回数据，需要重新对一次传递的参数做验证。
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            String result = data.getStringExtra("scanResult");
            if (result != null) {
                etCardSN.setText(result);
                // Puts the cursor after the scanned text.
                etCardSN.setSelection(result.length());
            }
        }
    }

    /**
     * Package-private so the dispatcher can call it. It is reached only once camera permission is
     * held.
     */
    void getCardData() {
        Intent i = new Intent(DyPPActiveActivity.this, ScanActivity.class);
        i.putExtra("tvScannerPhoto", "0");
        startActivityForResult(i, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the dispatcher
        DyPPActiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
