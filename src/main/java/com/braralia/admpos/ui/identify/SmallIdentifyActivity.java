/*
 * Runs a multi-step identity and settlement-card capture screen. It locates the user or lets them
 * pick an area, photographs both sides of an ID card and a bank card, fills form fields from OCR
 * results and collects a signature. Once every field passes validation it opens the face check
 * screen. Camera results arrive as PhotoEvent objects over EventBus and are decoded, then sent
 * either to ID card OCR or to a chain of upload, bank-card OCR and bank-number lookup. Form values
 * live in public static fields that resetState clears each time the screen is built, while
 * cardSide records which picture the next camera launch is for and showStep reveals form rows in
 * groups as each stage finishes or falls back to manual entry.
 */
package com.braralia.admpos.ui.identify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dianyin.datepick.DatePickerDialog;
import com.braralia.admpos.R;
import com.braralia.admpos.api.ApiName;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.ClearEditText;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;
import com.braralia.admpos.widget.face.model.BaseModel;
import com.braralia.admpos.widget.face.model.GsonUtils;
import com.braralia.admpos.widget.face.model.IdCardOcrModel;

import java.io.File;
import java.util.List;
import java.util.Objects;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import permission.SmallIdentifyPermissions;

import app.util.ClickThrottle;
import app.util.DateOptionsProvider;
import app.util.IdCardValidator;
import app.util.PrefsHelper;
import app.util.ViewId;

/**
 * One screen instance owns the dialogs and location client; the collected values are static, so
 * they outlive the instance until the next initViews resets them.
 */
public class SmallIdentifyActivity extends BaseActivity {

    /**
     * Which picture the next camera launch is for: 1 is the ID front, 2 the ID back, 5 the bank
     * card. It is set before every permission-checked camera start and read by startCameraCapture
     * to choose the on-screen prompt.
     */
    private int cardSide;
    /**
     * Views below are bound through ViewId to the layout set in initData; the four image views
     * also act as capture buttons handled in onClick.
     */
    @ViewId(R.id.iv_positive)
    public ImageView frontImageView;
    @ViewId(R.id.iv_opposite)
    public ImageView backImageView;
    @ViewId(R.id.iv_bank)
    public ImageView cardImageView;
    @ViewId(R.id.iv_signature)
    public ImageView signatureImageView;

    /**
     * Editable form fields; OCR results are written into them, and submit reads them back rather
     * than trusting the static copies.
     */
    @ViewId(R.id.edit_idetify_name)
    public ClearEditText nameEdit;
    @ViewId(R.id.edit_idetify_identfyno)
    public ClearEditText idNumberEdit;
    @ViewId(R.id.tv_idetify_validStart)
    public TextView validStartText;
    @ViewId(R.id.tv_idetify_validEnds)
    public TextView validEndText;
    @ViewId(R.id.edit_idetify_card_no)
    public ClearEditText cardNumberEdit;
    @ViewId(R.id.edit_idetify_association_no)
    public ClearEditText bankCodeEdit;
    @ViewId(R.id.edit_idetify_bank_name)
    public ClearEditText bankNameEdit;
    @ViewId(R.id.edit_idetify_preservesphone)
    public ClearEditText phoneEdit;

    /**
     * Row containers that hideAllLayouts hides at start and showStep reveals in groups.
     */
    @ViewId(R.id.idetify_name_layout)
    public LinearLayout nameLayout;
    @ViewId(R.id.idetify_identfyno_layout)
    public LinearLayout idNumberLayout;
    @ViewId(R.id.idetify_validStart_layout)
    public LinearLayout validStartLayout;
    @ViewId(R.id.idetify_validEnds_layout)
    public LinearLayout validEndLayout;
    @ViewId(R.id.idetify_card_no_layout)
    public LinearLayout cardNumberLayout;
    @ViewId(R.id.idetify_association_no_layout)
    public LinearLayout bankCodeLayout;
    @ViewId(R.id.idetify_bank_name_layout)
    public LinearLayout bankNameLayout;
    @ViewId(R.id.idetify_preservesphone_layout)
    public LinearLayout phoneLayout;

    /**
     * Both texts start hidden in initViews and appear with showStep; the card tip is shown only
     * when the login response carries a settle-card message.
     */
    @ViewId(R.id.layout_explain)
    public TextView hintText;
    @ViewId(R.id.tv_card_explain)
    public TextView cardTipText;
    @ViewId(R.id.tv_upload_identify)
    public TextView submitButton;

    /**
     * Shows the located or manually picked area; tapping it opens the area picker, and its text is
     * passed to the face screen as the "area" extra.
     */
    @ViewId(R.id.idetify_district_text)
    public TextView areaText;

    //地区
    public static String city;
    /**
     * Submit refuses to continue while district or address is empty; after a successful location,
     * address keeps only the part after the district name.
     */
    public static String district = "";
    public static String address = "";
    //预留手机号
    public static String reservedPhone = "";
    /**
     * Last parsed OCR result for the ID front; getSexCode derives the sex code from its data.
     */
    public static BaseModel<IdCardOcrModel> frontModel;

    /**
     * Returns the stored back-side model as a raw BaseModel, so callers cast its data to
     * IdCardOcrModel.
     */
    public static BaseModel getBackModel() {
        return backModel;
    }

    /**
     * Stores the given model as the back-side result and returns the same value.
     */
    public static BaseModel setBackModel(BaseModel backModel) {
        SmallIdentifyActivity.backModel = backModel;
        return backModel;
    }

    public static BaseModel<IdCardOcrModel> backModel;

    public static BaseModel getFrontModel() {
        return frontModel;
    }

    /**
     * Stores the given model as the front-side result and returns the same value.
     */
    public static BaseModel setFrontModel(BaseModel frontModel) {
        SmallIdentifyActivity.frontModel = frontModel;
        return frontModel;
    }

    /**
     * Form values gathered from OCR or typed input. Dates keep their hyphens until submit strips
     * them, and resetState empties all of these.
     */
    public static String name = "";//姓名
    public static String idNumber = "";//身份证号码
    public static String sexCode = "";//性别代码
    public static String validStart = "";//有效期起始日
    public static String validEnd = "";//有效期到期日
    public static String cardNumber = "";//结算卡号
    public static String bankCode = "";//联行号
    public static String frontImageBase64 = "";//身份证正面照
    public static String backImageBase64 = "";//身份证反面照
    public static String cardImageBase64 = "";//结算卡照片
    public static String signatureBase64 = "";//签名图片
    /**
     * Decoded from the file path returned by the signature screen; signatureBase64 holds its
     * encoded form for the submit check.
     */
    public static Bitmap signatureBitmap; //签名图片
    //弹窗
    private TipDialog frontDialog;
    /**
     * Dialogs are created on first use and reused, so each show call resets message, buttons and
     * listener before display.
     */
    private TipDialog cardFailDialog;
    private TipDialog confirmDialog;
    private TipDialog locationFailDialog;
    private WebViewDialog signatureDialog;
    public DialogChooseArea areaDialog;

    /**
     * Lets at most one location-failure dialog appear per startLocation run; the delayed check
     * clears it after firing.
     */
    public boolean firstLocate = true;
    /**
     * Once true, further location callbacks are ignored; set by a successful fix or by a manual
     * area pick.
     */
    public boolean locationResolved = false;
    /**
     * Counts startLocation runs so the success toast appears only on retries, not on the first
     * automatic attempt.
     */
    public int locateCount = 0;
    /**
     * True when the area came from a location fix, false when it was picked by hand.
     */
    public boolean locationSuccess;
    /**
     * At most one client is kept; the previous one is destroyed before a new run and in onDestroy.
     */
    private AMapLocationClient locationClient;

    /**
     * Builds the initial state and defers the location permission check by 500 ms, posted on
     * hintText so it runs after the view is laid out. The views must already be bound here.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs first so values left in the static fields by an earlier instance cannot satisfy the
        // submit checks.
        resetState();
        // Registered here and unregistered in onDestroy; onPhotoTake depends on this registration
        // to receive camera results.
        EventBus.getDefault().register(this);

        hideAllLayouts();
        hintText.setVisibility(View.GONE);
        cardTipText.setVisibility(View.GONE);

        hintText.postDelayed(new Runnable() {
            @Override
            public void run() {
                SmallIdentifyPermissions.locateWithCheck(SmallIdentifyActivity.this);
            }
        }, 500);
    }

    /**
     * Looks up the bank code and name for a card number and then reveals the card step. The photo
     * is passed through to showCardResult: the manual path passes null and leaves the card image
     * untouched, while the OCR path passes the captured bitmap so it is shown and encoded.
     */
    private void queryBankCode(String bankno, Bitmap photo) {
        showLoadingDialog("加载中", this);
        String key = "https://cnaps.market.alicloudapi.com/lundroid/querybankno?bankno=" + bankno;
        HttpUtils.getInstance().get(key, new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                // On a network error the fields keep whatever they held, but the card step still
                // opens so the user can type the code.
                dismissLoading();
                showCardResult(photo);
            }

            @Override
            public void onHttpSuccess(final String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject respJson = object.optJSONObject("resp");
                    // Without a "resp" object none of the branches below run, so neither the
                    // fields nor the visible rows change.
                    if (respJson != null) {
                        if ("200".equals(respJson.optString("RespCode"))) {
                            JSONArray array = object.optJSONArray("data");
                            if (array != null) {
                                String bankCode = "";
                                String bankLogo = "";
                                String bankName = "";
                                // Takes the first entry whose code, logo and name are all
                                // non-empty, fills both fields and the static bankCode, and stops
                                // scanning.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject dataJson = array.getJSONObject(i);
                                    bankCode = dataJson.optString("bankcode");
                                    bankLogo = dataJson.optString("bankLogo");
                                    bankName = dataJson.optString("name");
                                    if (!FileBitmapUtils.isEmptyOrNull(bankCode) &&
                                            !FileBitmapUtils.isEmptyOrNull(bankLogo) &&
                                            !FileBitmapUtils.isEmptyOrNull(bankName)) {
                                        bankCodeEdit.setText(bankCode);
                                        bankNameEdit.setText(bankName);
                                        SmallIdentifyActivity.bankCode = bankCode;
                                        showCardResult(photo);
                                        break;
                                    }
                                }

                                // Runs when the last entry read left all three values empty; an
                                // empty array reads no entry, so the three stay "" and this
                                // manual-entry branch clears the fields.
                                if (TextUtils.isEmpty(bankCode) && TextUtils.isEmpty(bankLogo) && TextUtils.isEmpty(bankName)) {
                                    //联行号查询失败，手动输入
                                    showToast(respJson.optString("RespMsg"));
                                    bankCodeEdit.setText(bankCode);
                                    bankNameEdit.setText(bankName);
                                    SmallIdentifyActivity.bankCode = bankCode;
                                    showCardResult(photo);
                                }
                            } else {
                                //联行号查询失败，手动输入
                                showToast(respJson.optString("RespMsg"));
                                // A missing data array also clears the bank fields so the user
                                // enters the code by hand.
                                bankCodeEdit.setText("");
                                bankNameEdit.setText("");
                                SmallIdentifyActivity.bankCode = "";
                                showCardResult(photo);
                            }
                        } else {
                            //联行号查询失败，手动输入
                            showToast(respJson.optString("RespMsg"));
                            // Any RespCode other than "200" gets the same clearing and
                            // manual-entry fallback.
                            bankCodeEdit.setText("");
                            bankNameEdit.setText("");
                            SmallIdentifyActivity.bankCode = "";
                            showCardResult(photo);
                        }
                    }
                } catch (Exception e) {
                    // A malformed response still reveals the card step, leaving the fields as they
                    // were.
                    e.printStackTrace();
                    showCardResult(photo);
                }
            }
        });
    }

    /**
     * Sets the layout the ViewId-bound fields refer to.
     */
    @Override
    public void initData() {
        setContentView(R.layout.activity_small_identify);
    }

    /**
     * Every clickable view routes to onClick; the bank-code field instead triggers a lookup when
     * it loses focus.
     */
    @Override
    public void initListeners() {
        submitButton.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        cardImageView.setOnClickListener(this);
        areaText.setOnClickListener(this);
        validStartText.setOnClickListener(this);
        validEndText.setOnClickListener(this);
        signatureImageView.setOnClickListener(this);

        bankCodeEdit.setListener(new ClearEditText.FocusListener() {
            @Override
            public void onFocusChanged(boolean hasFocus, boolean isLossFocus) {
                super.onFocusChanged(hasFocus, isLossFocus);
                // The card number is read from its field at the moment focus leaves the bank-code
                // field; if it is empty only a toast appears and no request is sent.
                if (isLossFocus) {
                    cardNumber = cardNumberEdit.getText().toString();
                    if (!FileBitmapUtils.isEmptyOrNull(cardNumber)) {
                        queryBankCode(cardNumber, null);
                    } else {
                        showToast("请先输入结算卡卡号");
                    }
                }
            }
        });
    }

    /**
     * 显示各个页面
     */
    @SuppressLint("SetTextI18n")
    private void showStep(int step) {
        // Only makes rows visible and never hides any, so steps accumulate: after steps 1 and 3
        // both the name rows and the card rows show. Values other than 1 to 3 do nothing.
        switch (step) {
            case 1:
                nameLayout.setVisibility(View.VISIBLE);
                idNumberLayout.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                break;
            case 2:
                validStartLayout.setVisibility(View.VISIBLE);
                validEndLayout.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                break;
            case 3:
                cardNumberLayout.setVisibility(View.VISIBLE);
                bankCodeLayout.setVisibility(View.VISIBLE);
                bankNameLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);

                hintText.setVisibility(View.VISIBLE);
                cardTipText.setVisibility(View.VISIBLE);
                // The tip text is the login response's settle-card message with a leading
                // asterisk, hidden again when that message is empty.
                if (!FileBitmapUtils.isEmptyOrNull(PrefsHelper.getLoginResponse().getData().getSettlecardmsg())) {
                    cardTipText.setText("*" + PrefsHelper.getLoginResponse().getData().getSettlecardmsg());
                } else {
                    cardTipText.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Leaves hintText and cardTipText alone; initViews hides those separately.
     */
    private void hideAllLayouts() {
        nameLayout.setVisibility(View.GONE);
        idNumberLayout.setVisibility(View.GONE);
        validStartLayout.setVisibility(View.GONE);
        validEndLayout.setVisibility(View.GONE);
        cardNumberLayout.setVisibility(View.GONE);
        bankCodeLayout.setVisibility(View.GONE);
        bankNameLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
    }

    // 身份证识别失败时询问重新拍照或手动输入
    private void showRetryDialog(final int type) {
        // One shared dialog serves both sides; type 1 is the front, 2 the back. It cannot be
        // dismissed by touch or back, so the user must choose retake or manual entry.
        if (frontDialog == null) {
            frontDialog = new TipDialog(this);
        }

        frontDialog.setCanceledOnTouchOutside(false);
        frontDialog.setCancelable(false);
        frontDialog.setPositiveText("是");
        frontDialog.setNegativeText("否");
        if (type == 1) {
            frontDialog.setMessage("身份证正面识别失败，是否重新拍照上传?");
        } else if (type == 2) {
            frontDialog.setMessage("身份证反面识别失败，是否重新拍照上传?");
        }
        frontDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                frontDialog.dismiss();
                // cardSide is set before the permission check so the camera screen shows the
                // prompt for the side that failed.
                if (type == 1) {
                    cardSide = 1;
                } else if (type == 2) {
                    cardSide = 2;
                }
                SmallIdentifyPermissions.takePhotoWithCheck(SmallIdentifyActivity.this);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                frontDialog.dismiss();
                // Declining clears the OCR-filled fields of that side and reveals its rows for
                // manual input; the captured image was already kept by the caller.
                if (type == 1) {
                    showCommonConfirmDialog("请确认身份证正面已上传，然后手动输入姓名和身份证号", SmallIdentifyActivity.this);
                    nameEdit.setText("");
                    idNumberEdit.setText("");
                    showStep(1);
                } else if (type == 2) {
                    showCommonConfirmDialog("请确认身份证反面已上传，然后点击选择有效期", SmallIdentifyActivity.this);
                    validStartText.setText("");
                    validEndText.setText("");
                    showStep(2);
                }
            }
        });
        frontDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks arriving before the throttle interval has passed are dropped entirely, including
        // submit.
        if (!ClickThrottle.isIntervalPassed()) {
            return;
        }
        switch (v.getId()) {
            // Each image view records its side code and then goes through the permission helper
            // before the camera opens.
            case R.id.iv_positive:
                cardSide = 1;
                SmallIdentifyPermissions.takePhotoWithCheck(this);
                break;
            case R.id.iv_opposite:
                cardSide = 2;
                SmallIdentifyPermissions.takePhotoWithCheck(this);
                break;
            case R.id.iv_bank:
                cardSide = 5;
                SmallIdentifyPermissions.takePhotoWithCheck(this);
                break;
            case R.id.tv_upload_identify:
                // Checks run in a fixed order and the first failure shows its message and stops:
                // location, three photos, name, ID number, validity dates, card number, bank code,
                // phone, then signature.
                if (FileBitmapUtils.isEmptyOrNull(district)
                        || FileBitmapUtils.isEmptyOrNull(address)) {
                    showLocationFailDialog();
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(frontImageBase64)) {
                    showToast("请上传身份证正面照");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(backImageBase64)) {
                    showToast("请上传身份证反面照");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(cardImageBase64)) {
                    showToast("请上传结算卡照");
                    return;
                }

                name = nameEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(name)) {
                    showToast("请输入身份证姓名");
                    return;
                }

                idNumber = idNumberEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(idNumber)) {
                    showToast("请输入身份证号");
                    return;
                }
                // Upper-casing happens before validation so a trailing lowercase x is accepted;
                // the stored value stays upper-case.
                idNumber = idNumber.toUpperCase();
                if (!IdCardValidator.isValid(idNumber)) {
                    showToast("身份证号错误，请检查");
                    return;
                }
                validStart = validStartText.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(validStart)) {
                    showToast("请选择身份证有效期起始日");
                    return;
                }
                // A start date shown as "2020-01-05" is stored as "20200105".
                validStart = validStart.replace("-", "");

                validEnd = validEndText.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(validEnd)) {
                    showToast("请选择身份证有效期到期日");
                    return;
                }
                // "长期" is only the shown text; the long-term end is submitted as 2099-12-31.
                if ("长期".equals(validEnd)) {
                    validEnd = "2099-12-31";
                }
                // A chosen end date "2035-06-01" becomes "20350601", and the long-term value
                // becomes "20991231".
                validEnd = validEnd.replace("-", "");

                cardNumber = cardNumberEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(cardNumber)) {
                    showToast("请输入结算卡号");
                    return;
                }

                bankCode = bankCodeEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(bankCode)) {
                    showToast("请获取联行号");
                    return;
                }

                reservedPhone = phoneEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(reservedPhone)) {
                    showToast("请输入银行卡预留手机号");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(signatureBase64)) {
                    showToast("请上传签名图片");
                    return;
                }
                // Only the class name and area text travel in the intent; the other collected
                // values remain in the static fields.
                Intent intent = new Intent(this, FaceIdentifyActivity.class);
                intent.putExtra("classname", "SmallIdentifyActivity");
                intent.putExtra("area", areaText.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_idetify_validStart:
                // The start date picker is preset from the current date.
                showDatePicker(DateOptionsProvider.toDateList(DateOptionsProvider.currentDate()), validStartText);
                break;
            case R.id.tv_idetify_validEnds:
                // The end date first asks whether the card is long-term and only opens a date
                // picker if the answer is no.
                showValidityDialog(validEndText);
                break;
            case R.id.idetify_district_text:
                showAreaPicker();
                break;
            case R.id.iv_signature:
                showSignatureDialog();
                break;
        }
    }

    /**
     * Manual area selection. It overwrites city and district, fills address from province, city
     * and area only when address is still empty, and marks the location resolved so a later
     * location callback cannot overwrite the choice.
     */
    private void showAreaPicker() {
        if (areaDialog == null) {
            areaDialog = new DialogChooseArea(this);
        }
        areaDialog.setListener(new DialogChooseArea.AreaSelectListener() {
            @Override
            public void onAddressSelected(String province, String city, String area, String provinceCode, String cityCode, String areaCode) {
                // Qualified with the class name because the callback parameter of the same name
                // shadows the static field.
                SmallIdentifyActivity.city = city;
                district = area;
                if (FileBitmapUtils.isEmptyOrNull(address)) {
                    address = province + city + area;
                }
                // When city and area are equal only one name is shown, for example city "X" and
                // area "X" show "X" instead of "X X".
                if (city.equals(area)) {
                    areaText.setText(String.format("%s", district));
                    locationResolved = true;
                    locationSuccess = false;
                } else {
                    areaText.setText(String.format("%s %s", city, district));
                    locationResolved = true;
                    locationSuccess = false;
                }
            }
        });
        areaDialog.show();
    }

    /**
     * Starts a fresh location run with high-accuracy mode and shows a loading dialog until a
     * result or failure. The flags are reset for each run, so a retry can show its own failure
     * dialog.
     */
    private void startLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The previous client is destroyed first so two clients never report into the same state.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
        firstLocate = true;
        locationResolved = false;
        locateCount++;
        showLoadingDialog("定位获取中", this);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    String mAddress = amapLocation.getAddress();
                    String mCity = amapLocation.getCity();
                    String mDistrict = amapLocation.getDistrict();
                    // Address is filled from the first callback whenever it is empty, before the
                    // resolved check, so even callbacks that are otherwise ignored can set it.
                    if (FileBitmapUtils.isEmptyOrNull(address)) {
                        address = mAddress.trim();
                    }
                    if (locationResolved) {
                        return;
                    }
                    // A fix without a district or address waits 1500 ms and then shows the failure
                    // dialog, once per run thanks to firstLocate.
                    if (FileBitmapUtils.isEmptyOrNull(mDistrict) || FileBitmapUtils.isEmptyOrNull(mAddress)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (firstLocate) {
                                    dismissLoading();
                                    showLocationFailDialog();
                                }
                                firstLocate = false;
                            }
                        }, 1500);
                    } else {
                        city = mCity.trim();
                        district = mDistrict.trim();
                        areaText.setText(String.format("%s %s", mCity, district));
                        // Only the text after the last occurrence of the district name is kept, so
                        // "ProvinceCityNorth District 8 Main Road" with district "North District"
                        // becomes " 8 Main Road".
                        if (address.contains(district)) {
                            // 只保留区县名之后的详细地址
                            int startIndex = address.lastIndexOf(district);
                            address = address.substring(startIndex + district.length());
                        }
                        locationResolved = true;
                        locationSuccess = true;
                        dismissLoading();
                        // The first automatic success is silent; success after a retry shows a
                        // toast.
                        if (locateCount > 1) {
                            showToast("获取定位成功");
                        }
                    }
                }
            }
        });
    }

    /**
     * Lets the user retry or pick by hand. The negative button reruns the location permission
     * check, which leads back to startLocation; the positive one opens the area picker.
     */
    private void showLocationFailDialog() {
        if (locationFailDialog == null) {
            locationFailDialog = new TipDialog(this);
        }
        locationFailDialog.setMessage("获取定位失败，请重试或手动选择");
        locationFailDialog.setNegativeText("重试");
        locationFailDialog.setPositiveText("手动选择");
        locationFailDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                locationFailDialog.dismiss();
                showAreaPicker();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                locationFailDialog.dismiss();
                SmallIdentifyPermissions.locateWithCheck(SmallIdentifyActivity.this);
            }
        });
        locationFailDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9 && data != null) {
                String signPath = data.getStringExtra("signPath");
                signatureBitmap = BitmapFactory.decodeFile(Objects.requireNonNull(signPath));
                signatureBase64 = FileBitmapUtils.bitmapToBase64(signatureBitmap);
                signatureImageView.setImageBitmap(signatureBitmap);
            }
        }
    }

    /**
     * Opens a date picker preset with each of the three list values minus one. The chosen date is
     * written to the given TextView and to the static start or end field matching that view's id.
     */
    private void showDatePicker(List<Integer> dateList, final TextView textView) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] mDates) {
                // Month and day are zero-padded, so {2024, 3, 7} gives "2024-03-07" and {2024, 11,
                // 25} gives "2024-11-25".
                String validDate = mDates[0] + "-" + (mDates[1] > 9 ? mDates[1] : "0" + mDates[1]) + "-" + (mDates[2] > 9 ? mDates[2] : "0" + mDates[2]);
                textView.setText(validDate);
                switch (textView.getId()) {
                    case R.id.tv_idetify_validStart:
                        validStart = validDate;
                        break;
                    case R.id.tv_idetify_validEnds:
                        validEnd = validDate;
                        break;
                }
            }
        }).setSelectYear(dateList.get(0) - 1).setSelectMonth(dateList.get(1) - 1).setSelectDay(dateList.get(2) - 1);

        builder.create().show();
    }

    /**
     * Asks whether the end date is long-term. Yes sets the end text to "长期" only for the end-date
     * view; no falls through to the date picker. The dialog instance is shared with the exit
     * prompt.
     */
    private void showValidityDialog(final TextView textView) {
        if (confirmDialog == null) {
            confirmDialog = new TipDialog(this);
        }
        confirmDialog.setTitle("选择");
        confirmDialog.setMessage("请确认到期日是否为长期?");
        confirmDialog.setPositiveText("是");
        confirmDialog.setNegativeText("否");
        confirmDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                confirmDialog.dismiss();
                if (textView.getId() == R.id.tv_idetify_validEnds) {
                    validEndText.setText("长期");
                    // 长期有效按 2099-12-31 提交
                    validEnd = "2099-12-31";
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                confirmDialog.dismiss();
                showDatePicker(DateOptionsProvider.toDateList(DateOptionsProvider.currentDate()), textView);
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends this view's click to the same exit confirmation as the back key.
     */
    public void back(View view) {
        confirmExit();
    }

    //获取性别
    private String getSexCode() {
        // "女" gives "2" and any other sex value, including null, gives "1", also stored in
        // sexCode. Without a model or its data it returns "" and leaves sexCode unchanged.
        if (frontModel != null) {
            if (frontModel.data != null) {
                if ("女".equals(frontModel.data.sex)) {
                    sexCode = "2";
                } else {
                    sexCode = "1";
                }
                return sexCode;
            }
        }
        return "";
    }

    /**
     * 权限回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission outcomes are handed to the permission helper, which decides whether to
        // continue with the camera or location flow.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SmallIdentifyPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the capture screen with a prompt matching cardSide; any value other than 1, 2 or 5
     * launches nothing.
     */
    public void startCameraCapture() {
        Intent intent = new Intent(this, OCRTakePhotoActivity.class);
        if (cardSide == 1) {
            intent.putExtra("note", "请将身份证正面放入框中");
            startActivity(intent);
        } else if (cardSide == 2) {
            intent.putExtra("note", "请将身份证反面放入框中");
            startActivity(intent);
        } else if (cardSide == 5) {
            intent.putExtra("note", "请将银行卡正面放入框中");
            startActivity(intent);
        }
    }

    //重置数据
    private void resetState() {
        // Clears every collected value and both location texts, but leaves city and the two OCR
        // models as they were.
        name = "";//姓名
        idNumber = "";//身份证号码
        sexCode = "";//性别代码
        validStart = "";//有效期起始日
        validEnd = "";//有效期到期日
        cardNumber = "";//结算卡号
        bankCode = "";//联行号
        frontImageBase64 = "";//身份证正面照
        backImageBase64 = "";//身份证反面照
        cardImageBase64 = "";//结算卡照片
        signatureBitmap = null;
        signatureBase64 = "";//签名图片
        reservedPhone = "";
        district = "";
        address = "";
    }

    /**
     * Copies the static cardNumber into its field and reveals the card step; a null photo leaves
     * the card image and its Base64 value unchanged.
     */
    private void showCardResult(Bitmap photo) {
        cardNumberEdit.setText(cardNumber);
        showStep(3);
        if (photo != null) {
            cardImageView.setImageBitmap(photo);
            cardImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
        }
    }

    /**
     * Public entry that starts a new location run, replacing any running client.
     */
    public void requestLocation() {
        startLocation();
    }

    /**
     * Explains the camera and storage permission need.
     */
    public void requestStoragePermission() {
        showPermissionDialog("相机和内存卡读写", this);
    }

    public void requestLocationPermission() {
        // Any location loading dialog is dismissed first so the permission explanation is not
        // hidden behind it.
        dismissLoading();
        showPermissionDialog("获取位置信息", this);
    }

    @Override
    public void onDestroy() {
        // Balances the EventBus registration from initViews and releases the location client so it
        // stops reporting.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * First stage of bank-card recognition: saves the photo to a file, uploads it, and passes the
     * returned image id to recognizeBankCard. A thumbnail of up to 800 pixels loaded from the
     * saved file is the bitmap shown and encoded in every later outcome.
     */
    private void uploadImage(final Bitmap photo) {
        showLoadingDialog("请稍后", this);
        File upload = FileBitmapUtils.saveBitmapToAppDir(photo, "inkmvip");
        // If the file could not be written, no request is made; the user gets a toast and the card
        // rows for manual entry.
        if (upload != null && upload.exists()) {
            final Bitmap bitmap = FileBitmapUtils.loadThumbnail(upload.getPath(), 800);
            String action = "";
            HttpUtils.RequestParam params = new HttpUtils.RequestParam();
            params.addFile("data", upload);
            HttpUtils.getInstance().setAction(action).setParams(params).post("https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY", new HttpUtils.HttpCallback() {
                @Override
                public void onException(Throwable e) {
                    super.onException(e);
                    dismissLoading();
                    showCardRecognizeFailed(bitmap);
                }

                @Override
                public void onHttpSuccess(String response) {
                    super.onHttpSuccess(response);
                    dismissLoading();
                    try {
                        JSONObject object = new JSONObject(response);
                        // The response's "data" value is the image id; an empty one is treated as
                        // a failed recognition.
                        String imageId = object.optString("data");
                        if (!TextUtils.isEmpty(imageId)) {
                            recognizeBankCard(imageId, bitmap);
                        } else {
                            showCardRecognizeFailed(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showCardRecognizeFailed(bitmap);
                    }
                }
            });
        } else {
            dismissLoading();
            showToast("识别失败请重试或手动输入！");
            showStep(3);
        }
    }

    /**
     * Second stage of bank-card recognition: sends the image id for OCR and, when a card number
     * comes back, fills the field and continues to the bank-code lookup with the same photo.
     */
    private void recognizeBankCard(String imageId, Bitmap photo) {
        showLoadingDialog("处理中", this);
        String key = ApiName.BANK_CARD_OCR;
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("imageId", imageId);
        HttpUtils.getInstance().setAction("").setParams(params).post(key, new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                showCardRecognizeFailed(photo);
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.optString("code");
                    String seqNo = object.optString("seqNo");
                    // Code "10010" is handled as a failed recognition; any other code is judged by
                    // whether data holds a non-empty "acc_no".
                    if ("10010".equals(code)) {
                        showCardRecognizeFailed(photo);
                    } else {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            cardNumber = data.optString("acc_no");
                            if (!FileBitmapUtils.isEmptyOrNull(cardNumber)) {
                                cardNumberEdit.setText(cardNumber);
                                queryBankCode(cardNumber, photo);
                            } else {
                                showCardRecognizeFailed(photo);
                            }
                        } else {
                            showCardRecognizeFailed(photo);
                        }
                    }
                    // The call is reported with the response seqNo after either branch, and is
                    // skipped only when parsing throws first.
                    ApiName.reportCall(ApiName.CodeEnum.FLAG_13.getCode(), seqNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    showCardRecognizeFailed(photo);
                }
            }
        });
    }

    /**
     * Keeps the failed photo as the card image and its Base64 value, so the submit photo check can
     * still pass with a manually typed number. The dialog cannot be dismissed without a choice.
     */
    private void showCardRecognizeFailed(final Bitmap photo) {
        if (cardFailDialog == null) {
            cardFailDialog = new TipDialog(this);
        }

        if (photo != null) {
            cardImageView.setImageBitmap(photo);
            cardImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
        }
        cardFailDialog.setCanceledOnTouchOutside(false);
        cardFailDialog.setCancelable(false);
        cardFailDialog.setPositiveText("是");
        cardFailDialog.setNegativeText("否");
        cardFailDialog.setMessage("卡号识别失败，是否重新拍照上传?");
        cardFailDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                cardFailDialog.dismiss();
                // Retaking resets cardSide to 5 because another capture may have changed it since
                // this card flow began.
                cardSide = 5;
                SmallIdentifyPermissions.takePhotoWithCheck(SmallIdentifyActivity.this);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                cardFailDialog.dismiss();
                showCommonConfirmDialog("请确认结算卡正面已上传，然后手动输入结算卡号，获取联行信息", SmallIdentifyActivity.this);
                showStep(3);
            }
        });
        cardFailDialog.show();
    }

    /**
     * 接收拍照返回
     */
    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        switch (event.type) {
            case 1:
            case 2:
            case 5:
                processCapturedPhoto(event.datas, event.type, event.isCrop);
                break;
        }
    }

    /**
     * Rejects empty data, then decodes once on the calling thread as a check and again on a worker
     * thread. It returns to the UI thread before starting the card-specific network or OCR work.
     */
    private void processCapturedPhoto(final byte[] bytes, final int type, final boolean isCrop) {
        if (bytes.length == 0) {
            showToast("操作失败请重试！");
            return;
        }
        showLoadingDialog("处理中", this);
        final Bitmap photo = CBitmapUtil.getCBitmap(bytes, isCrop);
        dismissLoading();

        if (photo == null) {
            showToast("操作失败请重试！");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap photo = CBitmapUtil.getCBitmap(bytes, isCrop);
                dismissLoading();
                if (photo == null) {
                    showToast("操作失败请重试！");
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Bank cards go through upload, OCR and lookup; both ID sides go to the ID
                        // OCR call with their side code.
                        if (type == 5) {
                            uploadImage(photo);
                        } else {
                            recognizeCard(photo, type);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 身份证识别
     */
    private void recognizeCard(final Bitmap photo, final int type) {
        // Sends the photo to ID card OCR and applies the result for side 1 or 2. On success with
        // code "10000" and the expected field present it fills the form; otherwise it keeps the
        // photo and offers a retake.
        showLoadingDialog("识别中", this);
        CDPDataApi.getInstance().callCardOcrGroupApi(photo, new CallBackListener() {
            @Override
            public void onFailure(String error) {
                dismissLoading();
                // On a failed call the photo is still kept and encoded, so the user may choose
                // manual entry without losing the uploaded side.
                if (type == 1) {
                    if (photo != null) {
                        getSexCode();
                        frontImageView.setImageBitmap(photo);
                        frontImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
                        showRetryDialog(1);
                    } else {
                        showToast("识别失败，请重试！");
                    }
                } else if (type == 2) {
                    if (photo != null) {
                        backImageView.setImageBitmap(photo);
                        backImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
                        showRetryDialog(2);
                    } else {
                        showToast("识别失败，请重试！");
                    }
                }
            }

            @Override
            public void onSuccess(final String data) {
                dismissLoading();
                if (type == 1) {
                    setFrontModel(GsonUtils.getInstance().fromJson(data, IdCardOcrModel.class));
                    getSexCode();
                    if (getFrontModel() != null && getFrontModel().code.equals("10000")) {
                        // A front result counts only when birthday is non-empty; otherwise the
                        // demo image is restored and the front fields and image are cleared.
                        if (!TextUtils.isEmpty(((IdCardOcrModel) getFrontModel().data).birthday)) {
                            name = ((IdCardOcrModel) getFrontModel().data).name;
                            nameEdit.setText(name);
                            idNumber = ((IdCardOcrModel) getFrontModel().data).idcard;
                            idNumberEdit.setText(idNumber);
                            if (photo != null) {
                                frontImageView.setImageBitmap(photo);
                                frontImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
                            }
                            showStep(1);
                        } else {
                            showToast("请先拍摄身份证正面");
                            frontImageView.setImageResource(R.mipmap.ic_demo_idcardfont);
                            nameEdit.setText("");
                            idNumberEdit.setText("");
                            frontImageBase64 = "";
                        }
                    } else {
                        if (photo != null) {
                            frontImageView.setImageBitmap(photo);
                            frontImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
                        }
                        showRetryDialog(1);
                    }
                    // The seqNo is reported whenever a model was parsed, whether recognition
                    // passed or not.
                    if (getFrontModel() != null) {
                        String seqNo = getFrontModel().seqNo;
                        ApiName.reportCall(ApiName.CodeEnum.FLAG_12.getCode(), seqNo);
                    }
                } else if (type == 2) {
                    setBackModel(GsonUtils.getInstance().fromJson(data, IdCardOcrModel.class));
                    if (getBackModel() != null && getBackModel().code.equals("10000")) {
                        // The back result must carry a non-empty timelimit, which is split at its
                        // first hyphen into start and end.
                        if (!TextUtils.isEmpty(((IdCardOcrModel) getBackModel().data).timelimit)) {
                            String time = ((IdCardOcrModel) getBackModel().data).timelimit;
                            // For "2015.06.01-2035.06.01" the start becomes "2015-06-01" and the
                            // end "2035-06-01"; for "2015.06.01-长期" the end text shows "长期" and
                            // the stored end is "2099-12-31".
                            validStart = time.substring(0, time.indexOf("-"));
                            validStart = validStart.replace(".", "-");
                            validStartText.setText(validStart);

                            validEnd = time.substring(time.indexOf("-") + 1);
                            if ("长期".equals(validEnd)) {
                                validEndText.setText(validEnd);
                                validEnd = "2099-12-31";
                            } else {
                                validEnd = validEnd.replace(".", "-");
                                validEndText.setText(validEnd);
                            }
                            if (photo != null) {
                                backImageView.setImageBitmap(photo);
                                backImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
                            }
                            showStep(2);
                        } else {
                            // Without a timelimit the demo image is restored and both date texts
                            // and the back image are cleared.
                            showToast("请拍摄身份证反面");
                            backImageView.setImageResource(R.mipmap.ic_demo_idcardback);
                            validStartText.setText("");
                            validEndText.setText("");
                            backImageBase64 = "";
                        }
                    } else {
                        if (photo != null) {
                            backImageView.setImageBitmap(photo);
                            backImageBase64 = FileBitmapUtils.bitmapToBase64(photo);
                        }
                        showRetryDialog(2);
                    }
                    if (getBackModel() != null) {
                        String seqNo = getBackModel().seqNo;
                        ApiName.reportCall(ApiName.CodeEnum.FLAG_12.getCode(), seqNo);
                    }
                }
            }
        });
    }

    /**
     * Shared exit path for the back key and the back view handler.
     */
    private void confirmExit() {
        showExitDialog();
    }

    /**
     * Reuses the confirmDialog instance of the validity prompt and sets only its message and
     * listener, so any title or button text set earlier stays on it.
     */
    private void showExitDialog() {
        if (confirmDialog == null) {
            confirmDialog = new TipDialog(this);
        }
        confirmDialog.setMessage("认证还未完成，确认退出?");
        confirmDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                confirmDialog.dismiss();
                // Confirming hands over to default back handling, which leaves the screen.
                onBackPressed();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Shows a dialog before the signature screen. Confirming drops the dialog reference so the
     * next tap builds a new one, then starts the signature screen with request code 9, which
     * onActivityResult expects.
     */
    private void showSignatureDialog() {
        if (signatureDialog == null) {
            signatureDialog = new WebViewDialog(this);
        }
        signatureDialog.setListener(new WebViewDialog.ClickListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                signatureDialog.dismiss();
                signatureDialog = null;
                Intent intent = new Intent(SmallIdentifyActivity.this, SignatureActivity.class);
                intent.putExtra("classname", "SmallIdentifyActivity");
                startActivityForResult(intent, 9);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                signatureDialog.dismiss();
            }
        });
        signatureDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit confirmation instead of reaching super.onKeyDown; other keys
        // keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
