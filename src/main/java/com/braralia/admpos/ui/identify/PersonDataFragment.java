/*
 * Shows the ID-card details held in SmallIdentifyActivity's static dataZ (front) and dataF (back)
 * and lets the user edit them. It also collects a business category, a province/city/district, a
 * merchant name and an address, keeping each in a public String field through text watchers and
 * dialog callbacks. A tap on the face row goes through PersonDataFragmentPermissionsDispatcher,
 * which calls getCameraPermission once the camera is granted, and that starts the interactive
 * capture only after an area is chosen. onCompareFace loads the captured bitmap and sends it with
 * the name and ID number to the compare API, locking the fields when the score reaches 0.75.
 */
package com.braralia.admpos.ui.identify;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.widget.face.model.BaseModel;
import com.braralia.admpos.widget.face.model.GsonUtils;
import com.braralia.admpos.widget.face.model.IdCardOcrModel;
import com.braralia.admpos.widget.face.model.ImageCompareModel;
import com.braralia.admpos.utils.QuickClickUtil;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.widget.ClearEditText;

import java.util.Objects;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.json.JSONObject;

public class PersonDataFragment extends BaseFragment {

    @Inject(R.id.idcard_name)
    EditText mEtName;
    @Inject(R.id.idcard_card_num)
    EditText mEtnum;
    @Inject(R.id.idcard_card_date)
    EditText mEtDate;
    @Inject(R.id.re_sibie)
    TextView mTxtResibie;
    @Inject(R.id.identify_result)
    TextView mTxtIdentifyResult;
    @Inject(R.id.face_identify)
    LinearLayout mLLFaceIdentify;
    @Inject(R.id.ivProgressPoint1)
    ImageView ivProgressPoint1;
    @Inject(R.id.ivProgressPoint2)
    ImageView ivProgressPoint2;
    @Inject(R.id.tvProgress1)
    TextView tvProgress1;
    @Inject(R.id.tvProgress2)
    TextView tvProgress2;
    @Inject(R.id.tvComplete)
    TextView tvComplete;
    @Inject(R.id.tvMcc)
    TextView tvMcc;
    @Inject(R.id.tvAddressContent)
    TextView tvAddressContent;
    @Inject(R.id.et_merchant_name)
    ClearEditText et_merchant_name;
    @Inject(R.id.et_detail_address)
    ClearEditText et_detail_address;
    @Inject(R.id.llChooseMcc)
    LinearLayout llChooseMcc;
    @Inject(R.id.llLocalAddress)
    LinearLayout llLocalAddress;
    /**
     * Front-side OCR result, copied from SmallIdentifyActivity.dataZ at the start of each
     * comparison and checked for null before use.
     */
    private BaseModel<IdCardOcrModel> data;

    /**
     * Captured liveness image; when it is null, imageCompare stops with a toast and makes no
     * request.
     */
    private Bitmap mActiveBitmap;
    public String cardName = "";//姓名
    public String cardNum = "";//身份证号
    public String idCardDate = "";//有效期
    /**
     * Holds "1" when the OCR sex is 男 and "2" for any other value; it is empty when the OCR data
     * is missing.
     */
    public String usrGender = "";//性别
    /**
     * Set to true only by a comparison score of at least 0.75 and cleared by re-recognition; while
     * it is true the face row only shows a toast.
     */
    public boolean isIdentifySuccess = false;
    private DialogChooseMcc dialogChooseMcc;
    /**
     * Both dialogs are built once and reused; the area dialog is discarded when the fragment is
     * hidden, so the next showing builds a fresh one.
     */
    private DialogChooseArea dialogChooseArea;
    /**
     * An empty province ID means no area has been picked, and getCameraPermission refuses to start
     * capture; the city and county IDs are not checked.
     */
    public String proviceNameId = "";//所在省id
    public String cityNameId = "";//所在市id
    public String countyNameId = "";//所在区id
    public String mcccode = "";//经营类目id
    public String merchantname = "";//商户名
    public String detailaddress = "";//详细地址

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_person_data);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        setIdcardData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again refills its fields from the static OCR results, which may have
        // changed while it was hidden.
        if (!hidden) {
            setIdcardData();
        } else {
            dialogChooseArea = null;
        }
    }

    @Override
    protected void onSetListener() {
        mLLFaceIdentify.setOnClickListener(this);
        mTxtResibie.setOnClickListener(this);
        llLocalAddress.setOnClickListener(this);
        llChooseMcc.setOnClickListener(this);

        et_merchant_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only the stored value is trimmed; the text in the field stays as typed.
                merchantname = s.toString().trim();
            }
        });

        et_detail_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                detailaddress = s.toString().trim();
            }
        });
    }

    /**
     * Marks step one as done and step two as current by swapping backgrounds, then colours the
     * completion label in the main colour.
     */
    public void setProgressComplete() {
        ivProgressPoint1.setBackgroundResource(R.drawable.shape_point_complete);
        ivProgressPoint2.setBackgroundResource(R.mipmap.icon_current_progress);
        tvProgress1.setBackgroundResource(R.color.main_color);
        tvProgress2.setBackgroundResource(R.color.main_color);
        tvComplete.setTextColor(getResources().getColor(R.color.main_color));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click goes ahead only when QuickClickUtil.isFastClick returns true; otherwise it is
        // dropped after the base class has already handled it.
        if (!QuickClickUtil.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.llLocalAddress:
                showAreaChooseDialog();
                break;
            case R.id.llChooseMcc:
                showMccChooseDialog();
                break;
            // Re-recognition resets the result text and success flag, unlocks the fields, clears
            // the OCR fragment's data and switches back to it. If the activity is null or is not a
            // SmallIdentifyActivity, the exception is caught and printed, and the switch does not
            // happen.
            case R.id.re_sibie:
                isIdentifySuccess = false;
                mTxtIdentifyResult.setText("点击开始");
                setDataCanEdit();
                try {
                    ((SmallIdentifyActivity) Objects.requireNonNull(getActivity())).shenfenFragment.setIdCardDataDefault();
                    ((SmallIdentifyActivity) Objects.requireNonNull(getActivity())).switchFramentOCR();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.face_identify:
                if (isIdentifySuccess) {
                    showToast("已完成人脸识别,请点击提交");
                } else {
                    // The dispatcher either calls getCameraPermission straight away or asks for
                    // the camera first.
                    PersonDataFragmentPermissionsDispatcher.getCameraPermissionWithPermissionCheck(this);
                }
                break;
        }
    }

    private void showMccChooseDialog() {
        if (dialogChooseMcc==null){
            dialogChooseMcc = new DialogChooseMcc(getActivity());
        }
        // The listener is set again on every showing, replacing the previous one on the reused
        // dialog.
        dialogChooseMcc.setListener(new DialogChooseMcc.Listener() {
            @Override
            public void onConfirm(String catName, String subName, String xiSubName, String mccCode) {
                super.onConfirm(catName, subName, xiSubName, mccCode);
                mcccode = mccCode;
                // Only the finest category name is shown; mcccode keeps the code that goes with
                // it.
                tvMcc.setText(String.format("%s",xiSubName));
            }
        });
        dialogChooseMcc.show();
    }

    private void showAreaChooseDialog() {
        if (dialogChooseArea==null){
            dialogChooseArea = new DialogChooseArea(getActivity());
        }
        dialogChooseArea.setListener(new DialogChooseArea.Listener() {
            @Override
            public void onConfirm(String proviceName, String cityName, String areaName, String proviceId, String cityId, String areaId) {
                super.onConfirm(proviceName, cityName, areaName, proviceId, cityId, areaId);
                proviceNameId = proviceId;
                cityNameId = cityId;
                countyNameId = areaId;
                // Shows the three names with two tab characters between each, while only the IDs
                // are stored in fields.
                tvAddressContent.setText(String.format("%s\t\t%s\t\t%s",proviceName,cityName,areaName));
            }
        });
        dialogChooseArea.show();
    }

    /**
     * Reached only through the dispatcher once the camera is granted; the area check comes after
     * permission, so a user without an area chosen still sees the permission prompt first.
     */
    void getCameraPermission() {
        if (TextUtils.isEmpty(proviceNameId)){
            showToast("请选择所在省市区");
            return;
        }
        startActiveActivity();
    }

    private void startActiveActivity() {
        // Passes the activity and its application context; requireNonNull throws if the fragment
        // is detached.
        CDPDataApi.getInstance().startInteractiveActivity(Objects.requireNonNull(getActivity()), getActivity().getApplicationContext()
        );
    }

    public void onCompareFace() {
        // The image comes from IntentUtils.getBimmapFromPath; a null result is caught by the check
        // in imageCompare.
        mActiveBitmap = IntentUtils.getBimmapFromPath();
        imageCompare();
    }

    private void setDataCannotEdit() {
        mEtName.setEnabled(false);
        mEtnum.setEnabled(false);
        mEtDate.setEnabled(false);
    }

    public void setDataCanEdit() {
        mEtName.setEnabled(true);
        mEtnum.setEnabled(true);
        mEtDate.setEnabled(true);
    }

    /**
     * 对比
     */
    private void imageCompare() {
        // Both the wrapper and its data are checked, and both failures show the same message.
        data = SmallIdentifyActivity.dataZ;
        if (data == null) {
            showToast("身份证信息未识别成功，请重新上传身份证照片");
            return;
        }
        if (data.data == null) {
            showToast("身份证信息未识别成功，请重新上传身份证照片");
            return;
        }
        if (mActiveBitmap == null) {
            showToast("请上传本人活体检测照片");
            return;
        }

        // Both callbacks dismiss this loading dialog, which is shown on App.getCurActivity.
        showLoading("处理中", App.getCurActivity());
        // Sends the trimmed text of the fields, so any edits the user made are compared instead of
        // the raw OCR values; the argument 1 is passed as is.
        CDPDataApi.getInstance().callImageCompareGroupApi(
                mEtName.getText().toString().trim(),
                mEtnum.getText().toString().trim(),
                mActiveBitmap, 1, new CallBackListener() {
                    @Override
                    public void onSuccess(String success) {
                        Log.d("hyq", success);//实际是对比数据
                        dismissLoading();
                        // This typed parse only confirms that a data object is present; the score
                        // is then read again from the raw JSON.
                        BaseModel<ImageCompareModel> data = GsonUtils.getInstance().fromJson(success,
                                ImageCompareModel.class);
                        if (data.data != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(success);
                                // Only code "10000" is judged. For example, a score of "0.80"
                                // locks the fields and marks success, while "0.70" unlocks them
                                // and opens the failure dialog. Any other code leaves every state
                                // unchanged and shows nothing.
                                if (jsonObject.optString("code").equals("10000")) {
                                    // parseFloat throws on a missing or non-numeric score; the
                                    // catch below then leaves the result and flag as they were.
                                    float score = Float.parseFloat(jsonObject.getJSONObject("data").optString("score"));
                                    if (score >= 0.75) {
                                        setDataCannotEdit();
                                        mTxtIdentifyResult.setText("认证成功");
                                        isIdentifySuccess = true;
                                    } else {
                                        setDataCanEdit();
                                        mTxtIdentifyResult.setText("认证失败，请重试");
                                        isIdentifySuccess = false;
                                        ((BaseActivity) Objects.requireNonNull(getActivity())).showCommonDialog("人脸对比相似度过低，认证失败，请重试", getActivity());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Shows the server message when the typed parse finds no data.
                            showToast("错误信息：" + data.msg);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e("hyq", error);
                        dismissLoading();
                    }
                });
    }

    /**
     * Name and number come from the front result and the validity date from the back. The fields
     * are assigned in order, so a missing dataF sets cardName and cardNum but throws before any
     * EditText is filled.
     */
    private void setIdcardData() {
        try {
            cardName = SmallIdentifyActivity.dataZ.data.name;
            cardNum = SmallIdentifyActivity.dataZ.data.idcard;
            idCardDate = SmallIdentifyActivity.dataF.data.timelimit;
            mEtName.setText(cardName);
            mEtnum.setText(cardNum);
            mEtDate.setText(idCardDate);
            usrGender = getCardSex();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These watchers copy each edit, untrimmed, into the public fields, so later readers see
        // what the user typed instead of the OCR values.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    cardName = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mEtnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    cardNum = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mEtDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    idCardDate = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Derives the gender code from the front OCR sex field. If dataZ or its data is null, the
     * exception is caught and "" is returned; a null sex gives "2".
     */
    private String getCardSex() {
        String txtSex = "";
        try {
            if ("男".equals(SmallIdentifyActivity.dataZ.data.sex)) {
                txtSex = "1";
            } else {
                txtSex = "2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return txtSex;
    }

    /**
     * The dispatcher calls this when the camera is denied and no rationale is due, and it points
     * the user to the system settings for the camera.
     */
    void refusePermission() {
        showOpenSettingDialog("相机", getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results go to the dispatcher; the permission names are
        // not needed there.
        PersonDataFragmentPermissionsDispatcher.onRequestPermissionsResult(this,
                requestCode,
                grantResults);
    }
}
