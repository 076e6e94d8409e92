/*
 * Shows the member's residence and lets the user pick a new province, city and county to submit.
 * loadResidence runs from initViews and fills the residence text from the GetResidence reply. The
 * area dialog's listener writes the three code fields and the area text, and the confirm button
 * sends those codes in a ChangeResidence request. A successful change shows the new residence,
 * then clears the codes, the area text and the dialog, so the next change starts from nothing.
 * Both requests need a cached login response with data for the member id.
 */
package com.braralia.admpos.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.entity.ResidenceResponse;
import com.braralia.admpos.ui.identify.DialogChooseArea;
import com.braralia.admpos.utils.http.HttpUtils;

import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.PrefsHelper;
import app.util.ViewId;

public class AddressMangeActivity extends BaseActivity {
    @ViewId(R.id.residence_text)
    public TextView residenceText;
    @ViewId(R.id.layout_area)
    public LinearLayout layoutArea;
    @ViewId(R.id.area_text)
    public TextView areaText;
    @ViewId(R.id.confirm_button)
    public TextView confirmButton;
    /**
     * Created on first use and set back to null after a successful change, so the next open builds
     * a fresh dialog.
     */
    public DialogChooseArea areaDialog;
    /**
     * The three codes stay empty until an area is picked and return to empty after a successful
     * change. An empty county code blocks submission.
     */
    public String provinceCode = "";
    public String cityCode = "";
    public String countyCode = "";

    public final void showAreaDialog() {
        if (areaDialog == null) {
            areaDialog = new DialogChooseArea(this);
        }

        // The listener is set again on every show, replacing the previous one on a reused dialog.
        areaDialog.setListener(new DialogChooseArea.AreaSelectListener() {
            @Override
            public void onAddressSelected(String provinceSelect, String citySelect, String countySelect, String provinceCode, String cityCode, String countyCode) {
                AddressMangeActivity.this.provinceCode = provinceCode;
                AddressMangeActivity.this.cityCode = cityCode;
                AddressMangeActivity.this.countyCode = countyCode;
                // Names are joined by two tabs each, so picks A, B and C show as "A\t\tB\t\tC".
                areaText.setText(String.format("%s\t\t%s\t\t%s", provinceSelect, citySelect, countySelect));
            }
        });

        areaDialog.show();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        loadResidence();
    }


    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    public void initListeners() {
        confirmButton.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickThrottle.isIntervalPassed()) return;
        int id = v.getId();
        if (id == R.id.confirm_button) {
            changeResidence(provinceCode,cityCode,countyCode);
        } else if (id == R.id.layout_area) {
            showAreaDialog();
        }
    }

    public final void changeResidence(String province, String city, String area) {
        // Only the county code is checked. Province and city are sent as they are, even if empty.
        if (TextUtils.isEmpty(area)) {
            showToast("请选择省市区");
            return;
        }
        final HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // This runs outside any try, so a missing login response or data throws out of the click
        // handler.
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("provincecode", province);
        params.addParam("citycode", city);
        params.addParam("countycode", area);
        showLoadingDialog("修改中",AddressMangeActivity.this);
        HttpUtils.getInstance().setAction("ChangeResidence").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    ResidenceResponse response = JsonUtil.fromJson(result, ResidenceResponse.class);
                    // The server message is shown whatever the status, on success as well as on
                    // failure.
                    showToast(response.getMsg());
                    // Status "00" counts as success. Any other status leaves the typed selection
                    // in place so the user can retry.
                    if ("00".equals(response.getStatus())) {
                        residenceText.setText(String.format("%s\t\t%s\t\t%s",response.getData().getProvincename(),response.getData().getCityname(),response.getData().getCountyname()));
                        // Clearing the codes here means a second confirm without a new pick hits
                        // the empty-area check instead of resending.
                        areaText.setText("");
                        provinceCode = "";
                        cityCode = "";
                        countyCode = "";
                        areaDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




    }

    /**
     * Fetches the residence for the logged-in member and shows it on status "00". Otherwise it
     * shows the server message. The loading dialog closes in both callbacks before parsing, so a
     * parse failure leaves no dialog open.
     */
    public final void loadResidence() {
        final HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        showLoadingDialog("加载中",AddressMangeActivity.this);
        HttpUtils.getInstance().setAction("GetResidence").setCommonParams(params).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    ResidenceResponse response = JsonUtil.fromJson(result, ResidenceResponse.class);
                    if ("00".equals(response.getStatus())) {
                        residenceText.setText(String.format("%s\t\t%s\t\t%s",response.getData().getProvincename(),response.getData().getCityname(),response.getData().getCountyname()));
                    }else {
                        showToast(response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        }

}
