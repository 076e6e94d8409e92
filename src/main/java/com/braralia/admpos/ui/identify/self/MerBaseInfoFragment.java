/*
 * Collects the merchant's first-step details: full name, short name, industry type,
 * province/city/county and street address. Industry and area are picked in dialogs whose confirm
 * callbacks store the codes at once. The typed names and address are copied into public fields
 * only by checkData, which SelfIdentifyActivity calls before leaving this step. The activity reads
 * all seven public fields when it builds the final submission.
 */
package com.braralia.admpos.ui.identify.self;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.ui.identify.DialogChooseArea;
import com.braralia.admpos.ui.identify.DialogChooseMcc;
import com.braralia.admpos.utils.inject.Inject;

public class MerBaseInfoFragment extends BaseFragment {

    @Inject(R.id.etMerchantmame)
    EditText etMerchantmame;
    @Inject(R.id.etMerchantshortname)
    EditText etMerchantshortname;
    @Inject(R.id.tvMcccode)
    TextView tvMcccode;
    @Inject(R.id.tvAreaData)
    TextView tvAreaData;
    @Inject(R.id.etAddress)
    EditText etAddress;

    /**
     * Each dialog is created on first use and kept for later opens. Its listener is replaced on
     * every open, so a later confirm always writes into this fragment's fields.
     */
    private DialogChooseMcc dialogChooseMcc;
    private DialogChooseArea dialogChooseArea;

    /**
     * Read directly by SelfIdentifyActivity when it submits. Each starts as "", and none is reset
     * when a dialog is cancelled.
     */
    public String merchantmame = "";
    public String merchantshortname = "";
    public String provincecode = "";
    public String citycode = "";
    public String countycode = "";
    public String address = "";
    public String mcccode = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_mer_baseinfo);
    }

    @Override
    protected void onSetListener() {
        tvMcccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMccChooseDialog();
            }
        });
        tvAreaData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaChooseDialog();
            }
        });
    }

    /**
     * 选择行业类别
     */
    private void showMccChooseDialog() {
        if (dialogChooseMcc == null) {
            dialogChooseMcc = new DialogChooseMcc(getActivity());
        }
        dialogChooseMcc.setListener(new DialogChooseMcc.Listener() {
            @Override
            public void onConfirm(String first, String second, String third, String code) {
                super.onConfirm(first, second, third, code);
                // The code is stored for submission, while the label shows only the third-level
                // name. For example, confirming first, second, third and code stores only code and
                // displays third.
                mcccode = code;
                tvMcccode.setText(String.format("%s", third));
            }
        });
        dialogChooseMcc.show();
    }

    /**
     * 选择地区
     */
    private void showAreaChooseDialog() {
        if (dialogChooseArea == null) {
            dialogChooseArea = new DialogChooseArea(getActivity());
        }
        dialogChooseArea.setListener(new DialogChooseArea.Listener() {
            @Override
            public void onConfirm(String provinceName, String cityName, String regionName, String provinceId, String cityId, String regionId) {
                super.onConfirm(provinceName, cityName, regionName, provinceId, cityId, regionId);
                // The three ids are kept for the request, and only the names are shown, joined by
                // two tab characters each.
                provincecode = provinceId;
                citycode = cityId;
                countycode = regionId;
                tvAreaData.setText(String.format("%s\t\t%s\t\t%s", provinceName, cityName, regionName));
            }
        });
        dialogChooseArea.show();
    }

    /**
     * Fields are checked top to bottom and the method stops at the first empty one with its own
     * toast. Fields already copied stay updated even when a later check fails. TextUtils.isEmpty
     * tests only for null or zero length, so input made only of spaces passes.
     */
    public boolean checkData() {
        merchantmame = etMerchantmame.getText().toString();
        if (TextUtils.isEmpty(merchantmame)) {
            showToast("请输入商户全称");
            return false;
        }
        merchantshortname = etMerchantshortname.getText().toString();
        if (TextUtils.isEmpty(merchantshortname)) {
            showToast("请输入商户简称");
            return false;
        }
        // The industry and area checks look at the label text, not at mcccode or the area codes.
        // They pass only after a dialog has been confirmed at least once, assuming the labels
        // start empty.
        if (TextUtils.isEmpty(tvMcccode.getText().toString())) {
            showToast("请选择商户类型");
            return false;
        }
        String areaData = tvAreaData.getText().toString();
        if (TextUtils.isEmpty(areaData)) {
            showToast("请选择（省、市、区）");
            return false;
        }
        address = etAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            showToast("请填写详细地址（街道、门牌号等）");
            return false;
        }
        return true;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
}
