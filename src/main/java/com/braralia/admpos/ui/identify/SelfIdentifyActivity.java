/*
 * Collects the data for a merchant's self-registration (business licence, merchant details,
 * settlement bank card, legal person's ID card, store photos and a signature) and opens
 * FaceIdentifyActivity once every item is present. Most values live in static fields shared across
 * instances, and reset() clears them when the screen starts. ID-card and bank-card shots arrive as
 * PhotoEvents on the EventBus; DecodeTask decodes them on a worker thread and DisplayBitmapTask
 * hands them back on the UI thread to recognizeIdCard or uploadCardPhoto. Licence, store and
 * signature images return through onActivityResult by request code. Form sections are revealed in
 * stages by setStepVisibility as OCR and bank lookups succeed, while the AMap location client
 * fills the district and address.
 */
package com.braralia.admpos.ui.identify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.braralia.admpos.dialog.ChoosePhotoDialog;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.ClearEditText;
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
import org.json.JSONException;
import org.json.JSONObject;

import p2.PermissionHelper;
import app.util.CameraUtils;
import app.util.ClickThrottle;
import app.util.DateOptionsProvider;
import app.util.FilePathUtil;
import app.util.IdCardValidator;
import app.util.PrefsHelper;
import app.util.ViewId;
import com.bumptech.glide.Glide;

public class SelfIdentifyActivity extends BaseActivity {
    /**
     * Capture types for the ID-card front and back, alongside 0x05 for the bank card; the same
     * values are passed to recognizeIdCard and accepted by onPhotoTake.
     */
    private static final int FRONT = 0x01;
    private static final int BACK = 0x02;
    @ViewId(R.id.id_front_image)
    public ImageView idFrontImage;
    @ViewId(R.id.id_back_image)
    public ImageView idBackImage;
    @ViewId(R.id.license_image)
    public ImageView licenseImage;

    @ViewId(R.id.merchant_name_edit)
    public ClearEditText merchantNameEdit;
    @ViewId(R.id.short_name_edit)
    public ClearEditText shortNameEdit;
    @ViewId(R.id.mcc_text)
    public TextView mccText;
    @ViewId(R.id.area_text)
    public TextView areaText;
    @ViewId(R.id.address_edit)
    public ClearEditText addressEdit;
    @ViewId(R.id.license_no_edit)
    public ClearEditText licenseNoEdit;
    @ViewId(R.id.license_expiry_text)
    public TextView licenseExpiryText;
    @ViewId(R.id.bank_card_image)
    public ImageView bankCardImage;
    @ViewId(R.id.settle_account_edit)
    public ClearEditText settleAccountEdit;
    @ViewId(R.id.union_number_edit)
    public ClearEditText unionNumberEdit;
    @ViewId(R.id.bank_name_edit)
    public ClearEditText bankNameEdit;
    @ViewId(R.id.reserved_phone_edit)
    public ClearEditText reservedPhoneEdit;
    @ViewId(R.id.legal_name_edit)
    public ClearEditText legalNameEdit;
    @ViewId(R.id.id_number_edit)
    public ClearEditText idNumberEdit;
    @ViewId(R.id.id_start_text)
    public TextView idStartText;
    @ViewId(R.id.id_end_text)
    public TextView idEndText;
    @ViewId(R.id.door_image)
    public ImageView doorImage;
    @ViewId(R.id.street_image)
    public ImageView streetImage;
    @ViewId(R.id.indoor_image)
    public ImageView indoorImage;
    @ViewId(R.id.signature_image)
    public ImageView signatureImage;
    @ViewId(R.id.submit_button)
    public TextView submitButton;
    @ViewId(R.id.license_layout)
    public LinearLayout licenseLayout;
    @ViewId(R.id.merchant_info_layout)
    public LinearLayout merchantInfoLayout;
    @ViewId(R.id.address_layout)
    public LinearLayout addressLayout;
    @ViewId(R.id.legal_info_layout)
    public LinearLayout legalInfoLayout;
    @ViewId(R.id.id_info_layout)
    public LinearLayout idInfoLayout;
    @ViewId(R.id.contact_layout)
    public LinearLayout contactLayout;
    @ViewId(R.id.settle_info_layout)
    public LinearLayout settleInfoLayout;
    @ViewId(R.id.bank_info_layout)
    public LinearLayout bankInfoLayout;
    @ViewId(R.id.settle_card_layout)
    public LinearLayout settleCardLayout;
    @ViewId(R.id.phone_layout)
    public LinearLayout phoneLayout;
    @ViewId(R.id.id_front_info_layout)
    public LinearLayout idFrontInfoLayout;
    @ViewId(R.id.id_back_info_layout)
    public LinearLayout idBackInfoLayout;
    @ViewId(R.id.store_info_layout)
    public LinearLayout storeInfoLayout;
    @ViewId(R.id.photo_layout)
    public LinearLayout photoLayout;
    @ViewId(R.id.settle_tip_text)
    public TextView settleTipText;
    /**
     * Base64 payloads of the ID and bank-card images, set by recognizeIdCard, queryBankName and
     * showCardNoFailDialog; being static, they keep their values across instances until reset()
     * runs.
     */
    public static String frontIdImageBase64, backIdImageBase64, bankCardImageBase64;
    /**
     * Scaled licence and store photos, filled on worker threads in onActivityResult together with
     * their base64 strings.
     */
    public Bitmap streetBitmap, doorBitmap, indoorBitmap, licenseBitmap;
    public static String streetImageBase64, doorImageBase64, indoorImageBase64;
    public static String licenseImageBase64;
    /**
     * Null rather than empty after reset(); submit tests it with isEmptyOrNull, so either state
     * blocks submission.
     */
    public static String signatureBase64;
    public static Bitmap signatureBitmap;
    /**
     * Form values set by OCR, the pickers and the bank lookup, or copied from the edit texts at
     * submit time; submit requires each one before face identification starts.
     */
    public static String merchantName;
    public static String merchantShortName;
    public static String mccCode;
    public static String registerAddress;
    public static String licenseNo;
    public static String licenseExpiry;
    public static String legalName;
    /**
     * Name read by front-side OCR; legalName is set to the same value at that moment.
     */
    public static String ocrName;
    public static String idNumber;
    /**
     * Held as yyyy-MM-dd while editing; submit strips the dashes before moving on.
     */
    public static String idStartDate;
    public static String idEndDate;
    public static String city;
    public static String district;
    public static String address;
    public static String settleAccount;
    public static String unionNumber;
    public static String reservedPhone;
    /**
     * Last parsed OCR responses for each side, kept even when their code is not 10000.
     */
    public static BaseModel<IdCardOcrModel> idFrontModel, idBackModel;
    /**
     * File the camera writes licence or store photos into; openCamera builds a fresh one, and
     * onActivityResult reads it for request codes 1–4 and for the media scan on a cancelled shot.
     */
    public String photoPath = "";
    /**
     * photoCaptureType picks the OCR capture screen (FRONT, BACK or 0x05), while pendingPhotoType
     * 1–4 picks licence, door, street or indoor for the camera/album chooser; onClick sets one and
     * zeroes the other.
     */
    public int photoCaptureType, pendingPhotoType;
    /**
     * Each dialog is created on first use and then reused; commonDialog is shared by the long-term
     * prompt and the exit prompt, so each of them sets its own message and listener again.
     */
    public TipDialog idCardFailDialog, bankCardFailDialog, locationFailDialog,
            commonDialog;
    public DialogChooseMcc mccDialog;
    public DialogChooseArea areaDialog;
    public WebViewDialog agreementDialog;
    public ChoosePhotoDialog choosePhotoDialog;

    /**
     * locationPending lets the delayed fail dialog show once per request until requestLocation
     * re-arms it; locationResolved stops later fixes from overwriting the chosen area.
     */
    public boolean locationPending = true;
    public boolean locationResolved = false;
    /**
     * Grows by one per request; only requests after the first show the success toast, so the
     * automatic locate at start-up stays silent.
     */
    public int locationRequestCount = 0;
    /**
     * Album file path for request codes 5–8, resolved from the returned Uri and read by the
     * decoding thread.
     */
    public String tempPath = null;
    /**
     * True when the area came from a location fix; choosing an area by hand sets it back to false.
     */
    public boolean isAddressFixed;
    private AMapLocationClient locationClient;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs first because the form values are static and would otherwise carry over from an
        // earlier visit in the same process.
        reset();
        // Balanced by unregister in onDestroy; without it onPhotoTake never receives captured
        // photos.
        EventBus.getDefault().register(this);
        hideAllSteps();
        // Deferred by 300 ms on the UI thread through the submit button's message queue.
        submitButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionHelper.startLocatingWithCheck(SelfIdentifyActivity.this);
            }
        }, 300L);
        // The settlement tip stays hidden until step 2 or handlePhotoData decides its text.
        settleTipText.setVisibility(View.GONE);
    }

    /**
     * 返回键返回
     */
    public void back(View view) {
        requestExit();
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_self_identify);
    }

    @Override
    public void initListeners() {
        idFrontImage.setOnClickListener(this);
        idBackImage.setOnClickListener(this);
        licenseExpiryText.setOnClickListener(this);
        mccText.setOnClickListener(this);
        idStartText.setOnClickListener(this);
        idEndText.setOnClickListener(this);
        bankCardImage.setOnClickListener(this);
        signatureImage.setOnClickListener(this);
        doorImage.setOnClickListener(this);
        streetImage.setOnClickListener(this);
        indoorImage.setOnClickListener(this);
        licenseImage.setOnClickListener(this);
        areaText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Entering the union-number field looks up the bank from the settlement card number typed
        // so far; on success queryBankName fills the union number and bank name.
        unionNumberEdit.setListener(new ClearEditText.FocusListener() {
            @Override
            public void onFocusChanged(boolean oldFocus, boolean newFocus) {
                super.onFocusChanged(oldFocus, newFocus);
                if (newFocus) {
                    // Stored in the static field as well, because queryBankName's success path
                    // writes this value back into the edit.
                    settleAccount = settleAccountEdit.getText().toString();
                    if (!FileBitmapUtils.isEmptyOrNull(settleAccount)) {
                        queryBankName(settleAccount, null);
                    } else {
                        showToast("请先输入结算卡卡号");
                    }
                }
            }
        });
    }

    /**
     * Both the back key and back(View) come here, so leaving the screen always passes through the
     * exit confirmation.
     */
    public final void requestExit() {
        showExitDialog();
    }

    public void startLocating() {
        requestLocation();
    }

    /**
     * Chooses the capture path from the two type fields. For ID front, ID back or bank card it
     * starts the OCR capture screen with the framing hint in the note extra; that screen is
     * started without a request code, so its photo does not come back through onActivityResult,
     * and onPhotoTake handles types FRONT, BACK and 0x05. When pendingPhotoType is set it opens
     * the camera/album chooser instead.
     */
    public void openCamera() {
        Intent intent = new Intent(SelfIdentifyActivity.this, OCRTakePhotoActivity.class);
        if (photoCaptureType == FRONT) {
            intent.putExtra("note", "请将身份证正面放入框中");
            startActivity(intent);
        } else if (photoCaptureType == BACK) {
            intent.putExtra("note", "请将身份证反面放入框中");
            startActivity(intent);
        } else if (photoCaptureType == 0x05) {
            intent.putExtra("note", "请将银行卡正面放入框中");
            startActivity(intent);
        }

        if (pendingPhotoType != 0) {
            // A new timestamp on each call keeps each shot in its own file; onActivityResult later
            // loads this same path.
            photoPath = FileBitmapUtils.buildImagePath(String.valueOf(System.currentTimeMillis()));
            showChoosePhotoDialog(SelfIdentifyActivity.this, photoPath, pendingPhotoType);
        }
    }

    /**
     * Sets every static form value to empty (the signature to null) and drops the held bitmaps, so
     * a new session starts without the previous merchant's data.
     */
    public final void reset() {
        frontIdImageBase64 = "";
        backIdImageBase64 = "";
        bankCardImageBase64 = "";
        streetImageBase64 = "";
        streetBitmap = null;
        doorImageBase64 = "";
        doorBitmap = null;
        indoorImageBase64 = "";
        indoorBitmap = null;
        licenseImageBase64 = "";
        licenseBitmap = null;

        signatureBase64 = null;
        signatureBitmap = null;

        merchantName = "";
        merchantShortName = "";
        mccCode = "";
        registerAddress = "";
        licenseNo = "";
        licenseExpiry = "";

        legalName = "";
        ocrName = "";
        idNumber = "";
        idStartDate = "";
        idEndDate = "";

        // city is not cleared here; district and address are the ones submit checks.
        district = "";
        address = "";
        settleAccount = "";
        unionNumber = "";
        reservedPhone = "";
    }

    public void requestCameraPermission() {
        showPermissionDialog("相机和内存卡读写", this);
    }

    public void showLocationPermissionDialog() {
        // Closes the locating spinner opened by requestLocation before the permission prompt is
        // shown.
        dismissLoading();
        showPermissionDialog("获取位置信息", this);
    }

    /**
     * Each call stops and destroys the earlier client, then makes a new client and listener.
     */
    public final void requestLocation() {
        // High-accuracy mode; the option is applied to the new client before it starts.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(SelfIdentifyActivity.this);
        locationClient.setLocationOption(mOption);
        locationClient.startLocation();

        // Reset for each request: a new request re-arms the fail dialog and lets the next complete
        // fix set the area again.
        locationPending = true;
        locationResolved = false;
        locationRequestCount++;

        // The spinner stays up until a complete fix, the fail dialog or the permission dialog
        // dismisses it.
        showLoadingDialog("定位获取中", SelfIdentifyActivity.this);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Runs for each fix the client reports. The free-text address is seeded only while
                // it is still empty, and the area only until one fix that has both a district and
                // an address resolves it.
                if (aMapLocation != null) {
                    String fixAddress = aMapLocation.getAddress();
                    String fixCity = aMapLocation.getCity();
                    String fixDistrict = aMapLocation.getDistrict();
                    // Keeps any address already set by the user, the area picker or an earlier
                    // fix.
                    if (FileBitmapUtils.isEmptyOrNull(address)) {
                        address = fixAddress.trim();
                    }
                    if (!locationResolved) {
                        // A fix counts only when district and address are both non-empty;
                        // otherwise the fail dialog is scheduled.
                        if (!(FileBitmapUtils.isEmptyOrNull(fixDistrict)
                                || FileBitmapUtils.isEmptyOrNull(fixAddress))) {
                            city = fixCity.trim();
                            district = fixDistrict.trim();
                            areaText.setText(String.format("%s %s", fixCity, district));
                            // Keeps only the part after the last occurrence of the district. For
                            // example, address "ProvCityDistXRoad 8" with district "DistX" becomes
                            // "Road 8". This also applies when the stored address came from an
                            // earlier source.
                            if (address.contains(district)) {
                                int startIndex = address.lastIndexOf(district);
                                address = address.substring(startIndex + district.length());
                            }

                            locationResolved = true;
                            isAddressFixed = true;
                            dismissLoading();
                            // Only retries, where the count is above 1, announce success.
                            if (locationRequestCount > 1) {
                                showToast("获取定位成功");
                            }
                        } else {
                            // After 1.5 s shows the fail dialog unless an earlier empty fix of
                            // this request already did; locationPending is then cleared, and only
                            // requestLocation sets it again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (locationPending) {
                                        dismissLoading();
                                        showLocationFailDialog();
                                    }
                                    locationPending = false;
                                }
                            }, 1500);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // 1-4：拍照返回，图片保存在photoPath
            switch (requestCode) {
                // Licence photo; it also reveals the merchant, address, legal-person and contact
                // sections (step 1).
                case 0x01:
                    Glide.with(SelfIdentifyActivity.this).load(photoPath).into(licenseImage);
                    // Decoding runs off the UI thread; until it finishes, licenseImageBase64 stays
                    // empty and submit reports the licence as not uploaded.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            licenseBitmap = FileBitmapUtils.loadScaledBitmap(photoPath);
                            licenseImageBase64 = FileBitmapUtils.bitmapToBase64(licenseBitmap);
                        }
                    }).start();
                    setStepVisibility(1);
                    break;
                // Door, street and indoor shots only set their own images and reveal no new
                // section.
                case 0x02:
                    Glide.with(SelfIdentifyActivity.this).load(photoPath).into(doorImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            doorBitmap = FileBitmapUtils.loadScaledBitmap(photoPath);
                            doorImageBase64 = FileBitmapUtils.bitmapToBase64(doorBitmap);
                        }
                    }).start();
                    break;
                case 0x03:
                    Glide.with(SelfIdentifyActivity.this).load(photoPath).into(streetImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            streetBitmap = FileBitmapUtils.loadScaledBitmap(photoPath);
                            streetImageBase64 = FileBitmapUtils.bitmapToBase64(streetBitmap);
                        }
                    }).start();
                    break;
                case 0x04:
                    Glide.with(SelfIdentifyActivity.this).load(photoPath).into(indoorImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            indoorBitmap = FileBitmapUtils.loadScaledBitmap(photoPath);
                            indoorImageBase64 = FileBitmapUtils.bitmapToBase64(indoorBitmap);
                        }
                    }).start();
                    break;
                // Signature screen result: the file path comes in the signPath extra, and an
                // absent extra throws here. The image is decoded on the UI thread, unlike the
                // photos.
                case 0x09:
                    if (data != null) {
                        String signPath = data.getStringExtra("signPath");
                        Objects.requireNonNull(signPath);
                        signatureBitmap = BitmapFactory.decodeFile(signPath);
                        signatureBase64 = FileBitmapUtils.bitmapToBase64(signatureBitmap);
                        signatureImage.setImageBitmap(signatureBitmap);
                    }
                    break;
            }

            // 5-8：相册选择返回
            if (data != null) {
                // Reached for every successful code after the first switch, but only codes 5–8
                // match, and only when the intent carries data.
                switch (requestCode) {
                    case 0x05:
                        // One tempPath is shared by all four album cases and read by the worker
                        // thread after this method returns.
                        tempPath = FilePathUtil.getPathFromUri(this, data.getData());
                        Glide.with(SelfIdentifyActivity.this).load(tempPath).into(licenseImage);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                licenseBitmap = FileBitmapUtils.loadScaledBitmap(tempPath);
                                licenseImageBase64 = FileBitmapUtils.bitmapToBase64(licenseBitmap);
                            }
                        }).start();
                        setStepVisibility(1);
                        break;
                    case 0x06:
                        tempPath = FilePathUtil.getPathFromUri(this, data.getData());
                        Glide.with(SelfIdentifyActivity.this).load(tempPath).into(doorImage);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                doorBitmap = FileBitmapUtils.loadScaledBitmap(tempPath);
                                doorImageBase64 = FileBitmapUtils.bitmapToBase64(doorBitmap);
                            }
                        }).start();
                        break;
                    case 0x07:
                        tempPath = FilePathUtil.getPathFromUri(this, data.getData());
                        Glide.with(SelfIdentifyActivity.this).load(tempPath).into(streetImage);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                streetBitmap = FileBitmapUtils.loadScaledBitmap(tempPath);
                                streetImageBase64 = FileBitmapUtils.bitmapToBase64(streetBitmap);
                            }
                        }).start();
                        break;
                    case 0x08:
                        tempPath = FilePathUtil.getPathFromUri(this, data.getData());
                        Glide.with(SelfIdentifyActivity.this).load(tempPath).into(indoorImage);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                indoorBitmap = FileBitmapUtils.loadScaledBitmap(tempPath);
                                indoorImageBase64 = FileBitmapUtils.bitmapToBase64(indoorBitmap);
                            }
                        }).start();
                        break;
                }
            }
        } else {
            // 拍照请求未成功时扫描照片路径
            if (requestCode <= 0x04) {
                // Only codes 1–4 wrote to photoPath; album and signature codes are above 4 and
                // skip the scan.
                MediaScannerConnection.scanFile(SelfIdentifyActivity.this, new String[]{photoPath}, null, null);
            }
        }
        // Clearing here means a later openCamera call with no new tap will not reopen the chooser.
        pendingPhotoType = 0;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ClickThrottle.isIntervalPassed()) return;
        switch (v.getId()) {
            case R.id.id_front_image:
                photoCaptureType = FRONT;
                pendingPhotoType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
                break;
            case R.id.id_back_image:
                photoCaptureType = BACK;
                pendingPhotoType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
                break;
            case R.id.license_image:
                pendingPhotoType = 1;
                photoCaptureType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
                break;
            case R.id.license_expiry_text:
                // Expiry fields first ask whether the date is long term; the date picker opens
                // only if the answer is No.
                showLongTermDialog(licenseExpiryText);
                break;
            case R.id.bank_card_image:
                photoCaptureType = 0x05;
                pendingPhotoType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
                break;
            case R.id.signature_image:
                // The signature screen can be reached only by confirming the agreement dialog
                // first.
                showAgreementDialog();
                break;
            case R.id.door_image:
                pendingPhotoType = 2;
                photoCaptureType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
                break;
            case R.id.street_image:
                pendingPhotoType = 3;
                photoCaptureType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
                break;
            case R.id.indoor_image:
                pendingPhotoType = 4;
                photoCaptureType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
                break;
            case R.id.mcc_text:
                showMccDialog();
                break;
            case R.id.id_start_text:
                // The start-date picker opens on today's date; a start date has no long-term
                // option.
                List<Integer> startDate = DateOptionsProvider.splitDate(DateOptionsProvider.getCurrentDate());
                showDatePicker(startDate, idStartText);
                break;
            case R.id.id_end_text:
                showLongTermDialog(idEndText);
                break;
            case R.id.area_text:
                showAreaDialog();
                break;
            case R.id.submit_button:
                // Each check returns at the first gap with a toast; a missing location gets its
                // own dialog instead, so the user can retry or pick the area by hand.
                if (FileBitmapUtils.isEmptyOrNull(district) || FileBitmapUtils.isEmptyOrNull(address)) {
                    showLocationFailDialog();
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(licenseImageBase64)) {
                    showToast("请上传营业执照");
                    return;
                }
                // Edit-text values are copied into the static fields here, so the statics match
                // the screen at the moment of submit.
                merchantName = merchantNameEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(merchantName)) {
                    showToast("请输入商户名称");
                    return;
                }
                merchantShortName = shortNameEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(merchantShortName)) {
                    showToast("请输入商户名简称");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(mccCode)) {
                    showToast("请选择商户类别");
                    return;
                }
                registerAddress = addressEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(registerAddress)) {
                    showToast("请输入营业执照注册地址");
                    return;
                }
                licenseNo = licenseNoEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(licenseNo)) {
                    showToast("请输入营业执照注册号");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(licenseExpiry)) {
                    showToast("请选择营业执照到期日");
                    return;
                }
                // Removes the dashes in place, so yyyy-MM-dd becomes yyyyMMdd; a second submit
                // finds no dashes and leaves the value as it is.
                licenseExpiry = licenseExpiry.replace("-", "");

                settleAccount = settleAccountEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(settleAccount)) {
                    showToast("请输入法人结算卡号");
                    return;
                }
                unionNumber = unionNumberEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(unionNumber)) {
                    showToast("请获取联行号");
                    return;
                }
                reservedPhone = reservedPhoneEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(reservedPhone)) {
                    showToast("请输入银行卡预留手机号");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(frontIdImageBase64)) {
                    showToast("请上传身份证正面照");
                    return;
                }
                legalName = legalNameEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(legalName)) {
                    showToast("请输入法人姓名");
                    return;
                }
                idNumber = idNumberEdit.getText().toString();
                if (FileBitmapUtils.isEmptyOrNull(idNumber)) {
                    showToast("请输入法人身份证号");
                    return;
                }
                // Upper-cased before validation, so any lowercase letter in the number is checked
                // and stored in upper case.
                idNumber = idNumber.toUpperCase();
                if (!IdCardValidator.isValid(idNumber)) {
                    showToast("身份证号错误，请检查");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(backIdImageBase64)) {
                    showToast("请上传身份证反面照");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(idStartDate)) {
                    showToast("请选择身份证有效期起始日");
                    return;
                }
                idStartDate = idStartDate.replace("-", "");
                if (FileBitmapUtils.isEmptyOrNull(idEndDate)) {
                    showToast("请选择身份证有效期到期日");
                    return;
                }
                idEndDate = idEndDate.replace("-", "");
                if (FileBitmapUtils.isEmptyOrNull(doorImageBase64)) {
                    showToast("请上传场地门头照");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(streetImageBase64)) {
                    showToast("请上传场地街景照");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(indoorImageBase64)) {
                    showToast("请上传场地内景照");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(signatureBase64)) {
                    showToast("请上传支付协议签名");
                    return;
                }

                // With every check passed, face identification starts; it receives the caller's
                // name in the classname extra and the visible area text.
                Intent intent = new Intent(this, FaceIdentifyActivity.class);
                intent.putExtra("classname", "SelfIdentifyActivity");
                intent.putExtra("area", areaText.getText().toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes from EventBus, then stops and destroys the location client and drops the
        // reference to it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 识别Id卡正反面信息
     */
    public final void recognizeIdCard(final Bitmap image, final int type) {
        // Sends the image to the card OCR service through CDPDataApi; both callbacks dismiss the
        // loading dialog first.
        showLoadingDialog("识别中", this);
        CDPDataApi.getInstance().callCardOcrGroupApi(image, new CallBackListener() {
            @Override
            public void onFailure(String s) {
                dismissLoading();
                if (type == FRONT) {
                    if (image != null) {
                        idFrontImage.setImageBitmap(image);
                        frontIdImageBase64 = FileBitmapUtils.bitmapToBase64(image);
                        showIdRecognizeFail(FRONT);
                    } else {
                        showToast("识别失败，请重试！");
                    }
                } else if (type == BACK) {
                    if (image != null) {
                        idBackImage.setImageBitmap(image);
                        backIdImageBase64 = FileBitmapUtils.bitmapToBase64(image);
                        showIdRecognizeFail(BACK);
                    } else {
                        showToast("识别失败，请重试！");
                    }
                }
            }

            @Override
            public void onSuccess(String s) {
                Log.d("SelfIdentify", "ocr response length: " + s.length());
                dismissLoading();
                // Front side: code 10000 with a birthday fills legal name and ID number and
                // reveals step 3; code 10000 without a birthday resets the image and both fields;
                // any other code keeps the photo and offers a retake or manual entry.
                if (type == FRONT) {
                    idFrontModel = GsonUtils.getInstance().fromJson(s, IdCardOcrModel.class);
                    if (idFrontModel != null && idFrontModel.code.equals("10000")) {
                        // A missing birthday means the front was not read, so the placeholder
                        // image returns and both fields and the base64 are cleared.
                        if (!TextUtils.isEmpty(idFrontModel.data.birthday)) {
                            legalName = ocrName = idFrontModel.data.name;
                            legalNameEdit.setText(ocrName);
                            idNumber = idFrontModel.data.idcard;
                            idNumberEdit.setText(idNumber);

                            if (image != null) {
                                idFrontImage.setImageBitmap(image);
                                frontIdImageBase64 = FileBitmapUtils.bitmapToBase64(image);
                            }
                            setStepVisibility(0x03);
                        } else {
                            showToast("请先拍摄身份证正面");
                            idFrontImage.setImageResource(R.mipmap.idcard_1);

                            legalNameEdit.setText("");
                            idNumberEdit.setText("");

                            frontIdImageBase64 = "";

                        }
                    } else {
                        if (image != null) {
                            idFrontImage.setImageBitmap(image);
                            frontIdImageBase64 = FileBitmapUtils.bitmapToBase64(image);
                        }
                        showIdRecognizeFail(FRONT);
                    }
                    // The sequence number is reported whenever the body parsed, whatever its code.
                    if (idFrontModel != null) {
                        String apiSeqNo = idFrontModel.seqNo;
                        ApiName.reportSeqNo(ApiName.CodeEnum.FLAG_12.getCode(), apiSeqNo);
                    }
                } else if (type == BACK) {
                    idBackModel = GsonUtils.getInstance().fromJson(s, IdCardOcrModel.class);
                    // Back side: timelimit is split at its first dash into start and end, and the
                    // dots become dashes. For example, "yyyy.MM.dd-yyyy.MM.dd" gives a start and
                    // an end of yyyy-MM-dd each.
                    if (idBackModel != null && idBackModel.code.equals("10000")) {
                        // An empty timelimit restores the placeholder image, empties both date
                        // labels and clears the back-side base64.
                        if (!TextUtils.isEmpty(idBackModel.data.timelimit)) {
                            String date = idBackModel.data.timelimit;
                            int startIndex = date.indexOf("-");
                            idStartDate = date.substring(0, startIndex);
                            idStartDate = idStartDate.replace(".", "-");
                            idStartText.setText(idStartDate);
                            idEndDate = date.substring(startIndex + 1);
                            // 长期 stays in the label, while the stored end becomes the fixed
                            // far-off date that is also used for long-term choices elsewhere.
                            if ("长期".equals(idEndDate)) {
                                idEndText.setText(idEndDate);
                                idEndDate = "2099-12-31";
                            } else {
                                idEndDate = idEndDate.replace(".", "-");
                                idEndText.setText(idEndDate);
                            }
                            if (image != null) {
                                idBackImage.setImageBitmap(image);
                                backIdImageBase64 = FileBitmapUtils.bitmapToBase64(image);
                            }
                            setStepVisibility(0x04);
                        } else {
                            showToast("请拍摄身份证反面");
                            idBackImage.setImageResource(R.mipmap.idcard_2);
                            idStartText.setText("");
                            idEndText.setText("");
                            backIdImageBase64 = "";
                        }
                    } else {
                        if (image != null) {
                            idBackImage.setImageBitmap(image);
                            backIdImageBase64 = FileBitmapUtils.bitmapToBase64(image);
                        }
                        showIdRecognizeFail(BACK);
                    }
                    // On this side the sequence number is reported only when data is present too.
                    if (idBackModel != null && idBackModel.data != null) {
                        String apiSeqNo = idBackModel.seqNo;
                        ApiName.reportSeqNo(ApiName.CodeEnum.FLAG_12.getCode(), apiSeqNo);
                    }
                }
            }
        });
    }

    /**
     * Looks up a bank over HTTP GET; callers pass the settlement card number. The first data item
     * with bankcode, bankLogo and name all present fills the union number and bank name, rewrites
     * the card number, reveals step 2 and keeps the card image if one was given. A network error,
     * missing resp, RespCode other than 200, absent data array or bad JSON opens the card fail
     * dialog. An array with no complete item changes nothing.
     */
    public final void queryBankName(final String unionNumber, final Bitmap image) {
        showLoadingDialog("加载中", this);
        // The value is appended as the bankno query parameter without URL encoding.
        String url = "https://cnaps.market.alicloudapi.com/lundroid/querybankno?bankno=" + unionNumber;
        HttpUtils.getInstance().get(url, new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                showCardNoFailDialog(image);
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject resp = jsonObject.optJSONObject("resp");
                    if (resp != null) {
                        String respCode = resp.optString("RespCode");
                        if ("200".equals(respCode)) {
                            JSONArray dataArr = jsonObject.optJSONArray("data");
                            if (dataArr != null) {
                                for (int i = 0; i < dataArr.length(); i++) {
                                    JSONObject itemObj = dataArr.getJSONObject(i);
                                    String bankcode = itemObj.optString("bankcode");
                                    String bankLogo = itemObj.optString("bankLogo");
                                    String bankname = itemObj.optString("name");
                                    if (!FileBitmapUtils.isEmptyOrNull(bankcode) &&
                                            !FileBitmapUtils.isEmptyOrNull(bankLogo) &&
                                            !FileBitmapUtils.isEmptyOrNull(bankname)) {
                                        // Class-qualified because the parameter named unionNumber
                                        // shadows the static field.
                                        SelfIdentifyActivity.unionNumber = bankcode;
                                        unionNumberEdit.setText(bankcode);
                                        bankNameEdit.setText(bankname);

                                        // Writes back the card number that came from the edit or
                                        // from bank-card OCR.
                                        settleAccountEdit.setText(settleAccount);
                                        setStepVisibility(0x02);
                                        if (image != null) {
                                            bankCardImage.setImageBitmap(image);
                                            bankCardImageBase64 = FileBitmapUtils.bitmapToBase64(image);
                                        }
                                        // Stops at the first complete item, so any later items are
                                        // ignored.
                                        break;
                                    }
                                }
                            } else {
                                showCardNoFailDialog(image);
                            }
                        } else {
                            showCardNoFailDialog(image);
                        }
                    } else {
                        showCardNoFailDialog(image);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCardNoFailDialog(image);
                }
            }
        });
    }

    /**
     * 通过银行卡图片查询银行卡信息
     */
    public final void queryAccountByImage(String imageId, final Bitmap image) {
        // Posts the uploaded image id to the bank-card OCR endpoint. A response with acc_no stores
        // it as the settlement account and chains into queryBankName with the same thumbnail;
        // otherwise the card fail dialog opens.
        showLoadingDialog("处理中", this);
        String url = ApiName.BANK_CARD_OCR;
        HttpUtils.RequestParam requestParams = new HttpUtils.RequestParam();
        requestParams.addParam("imageId", imageId);
        HttpUtils.getInstance()
                .setAction("")
                .setParams(requestParams)
                .post(url, new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        showCardNoFailDialog(image);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("code");
                            String seqNo = jsonObject.optString("seqNo");
                            // Code 10010 is treated as a failed read; any other code moves on to
                            // the data check.
                            if ("10010".equals(code)) {
                                showCardNoFailDialog(image);
                            } else {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                if (dataObj != null) {
                                    settleAccount = dataObj.optString("acc_no");
                                    if (FileBitmapUtils.isEmptyOrNull(settleAccount)) {
                                        showCardNoFailDialog(image);
                                    } else {
                                        settleAccountEdit.setText(settleAccount);
                                        queryBankName(settleAccount, image);
                                    }
                                } else {
                                    showCardNoFailDialog(image);
                                }
                            }
                            // Reported after either branch, even when the read failed; a parse
                            // error skips it.
                            ApiName.reportSeqNo(ApiName.CodeEnum.FLAG_13.getCode(), seqNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCardNoFailDialog(image);
                        }
                    }
                });
    }

    public final void handlePhotoData(byte[] bytes, int type, boolean crop) {
        // Zero-length data stops with a toast before any dialog opens; otherwise DecodeTask
        // dismisses the loading dialog opened below.
        if (bytes.length == 0) {
            showToast("操作失败请重试！");
            return;
        }
        showLoadingDialog("处理中", this);
        new Thread(new DecodeTask(SelfIdentifyActivity.this, bytes, crop, type)).start();
        // Refreshes the settlement tip from the login response; unlike step 2, this sets the text
        // without an asterisk and does not make it visible.
        if (!FileBitmapUtils.isEmptyOrNull(PrefsHelper.getLoginResponse().getData().getSettlecardmsg())) {
            settleTipText.setText(PrefsHelper.getLoginResponse().getData().getSettlecardmsg());
        } else {
            settleTipText.setVisibility(View.GONE);
        }
    }

    public final void hideAllSteps() {
        // Collapses every stepped section; setStepVisibility reveals them again in four groups.
        licenseLayout.setVisibility(View.GONE);
        merchantInfoLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);

        legalInfoLayout.setVisibility(View.GONE);
        idInfoLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        settleInfoLayout.setVisibility(View.GONE);
        bankInfoLayout.setVisibility(View.GONE);
        settleCardLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);

        idFrontInfoLayout.setVisibility(View.GONE);
        idBackInfoLayout.setVisibility(View.GONE);
        storeInfoLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.GONE);
    }

    public final void setStepVisibility(int step) {
        // Reveals one group per step and never hides one: 1 after the licence photo, 2 after a
        // bank lookup or a declined card retake, 3 after the ID front, 4 after the ID back. Steps
        // may arrive in any order or repeat, and other values do nothing.
        if (step == 0x01) {
            licenseLayout.setVisibility(View.VISIBLE);
            merchantInfoLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);

            legalInfoLayout.setVisibility(View.VISIBLE);
            idInfoLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.VISIBLE);
        } else if (step == 0x02) {
            settleInfoLayout.setVisibility(View.VISIBLE);
            bankInfoLayout.setVisibility(View.VISIBLE);
            settleCardLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            settleTipText.setVisibility(View.VISIBLE);
            // The tip shows with a leading asterisk only when the login response carries a
            // message; otherwise it is hidden again.
            if (!FileBitmapUtils.isEmptyOrNull(
                    PrefsHelper.getLoginResponse().getData().getSettlecardmsg())) {
                settleTipText.setText("*" + PrefsHelper.getLoginResponse().getData().getSettlecardmsg());
            } else {
                settleTipText.setVisibility(View.GONE);
            }
        } else if (step == 0x03) {
            idFrontInfoLayout.setVisibility(View.VISIBLE);
            idBackInfoLayout.setVisibility(View.VISIBLE);
        } else if (step == 0x04) {
            storeInfoLayout.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showCardNoFailDialog(final Bitmap image) {
        // Keeps the card image and its base64 even on failure, then asks whether to retake. Yes
        // reopens the bank-card capture; No explains manual entry and reveals step 2, so the card
        // number and union number can be typed.
        if (bankCardFailDialog == null) {
            bankCardFailDialog = new TipDialog(SelfIdentifyActivity.this);
        }
        if (image != null) {
            bankCardImage.setImageBitmap(image);
            bankCardImageBase64 = FileBitmapUtils.bitmapToBase64(image);
        }
        bankCardFailDialog.setCanceledOnTouchOutside(false);
        bankCardFailDialog.setCancelable(false);
        bankCardFailDialog.setConfirmText("是");
        bankCardFailDialog.setCancelText("否");
        bankCardFailDialog.setMessage("卡号识别失败，是否重新拍照上传?");
        bankCardFailDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                bankCardFailDialog.dismiss();
                // Only photoCaptureType is set here, so openCamera starts the bank-card capture
                // screen again.
                photoCaptureType = 0x05;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                bankCardFailDialog.dismiss();
                showCommonConfirmDialog("请确认结算卡正面已上传，然后手动输入结算卡号，获取联行信息", SelfIdentifyActivity.this);
                setStepVisibility(0x02);
            }
        });
        bankCardFailDialog.show();
    }

    public final void showIdRecognizeFail(final int type) {
        // One dialog serves both sides, and its message and listener are rebuilt for the given
        // type. Yes retakes the same side; No clears that side's fields on screen and reveals the
        // following step for manual entry.
        if (idCardFailDialog == null) {
            idCardFailDialog = new TipDialog(SelfIdentifyActivity.this);
        }
        idCardFailDialog.setCanceledOnTouchOutside(false);
        idCardFailDialog.setCancelable(false);
        idCardFailDialog.setConfirmText("是");
        idCardFailDialog.setCancelText("否");
        if (type == FRONT) {
            idCardFailDialog.setMessage("身份证正面识别失败，是否重新拍照上传?");
        } else if (type == BACK) {
            idCardFailDialog.setMessage("身份证反面识别失败，是否重新拍照上传?");
        }
        idCardFailDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                idCardFailDialog.dismiss();
                if (type == FRONT) {
                    photoCaptureType = FRONT;
                } else if (type == BACK) {
                    photoCaptureType = BACK;
                }
                pendingPhotoType = 0;
                PermissionHelper.openCameraWithCheck(SelfIdentifyActivity.this);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                idCardFailDialog.dismiss();
                if (type == FRONT) {
                    showCommonConfirmDialog("请确认身份证正面已上传，然后手动输入姓名和身份证号", SelfIdentifyActivity.this);
                    // Only the edits are cleared; submit copies the edits into the static fields,
                    // so the typed values are what count.
                    legalNameEdit.setText("");
                    idNumberEdit.setText("");
                    setStepVisibility(0x03);
                } else if (type == BACK) {
                    showCommonConfirmDialog("请确认身份证反面已上传，然后点击选择有效期", SelfIdentifyActivity.this);
                    idStartText.setText("");
                    idEndText.setText("");
                    setStepVisibility(0x04);
                }
            }
        });
        idCardFailDialog.show();
    }

    public final void showDatePicker(List<Integer> dateConfig, final TextView dateText) {
        // Formats the chosen date as year-MM-dd with month and day zero-padded: month 3 and day 7
        // become "03" and "07", while 11 stays "11". The label shows the result, and the static
        // field matching the label's id stores it; any other id only updates the label.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                String data = date[0] + "-" +
                        (date[1] > 9 ? date[1] : ("0" + date[1])) + "-" +
                        (date[2] > 9 ? date[2] : ("0" + date[2]));
                dateText.setText(data);
                switch (dateText.getId()) {
                    case R.id.license_expiry_text:
                        licenseExpiry = data;
                        break;
                    case R.id.id_start_text:
                        idStartDate = data;
                        break;
                    case R.id.id_end_text:
                        idEndDate = data;
                        break;
                    default:
                        break;
                }
            }
        }).setSelectYear(dateConfig.get(0) - 1).setSelectMonth(dateConfig.get(1) - 1).setSelectDay(dateConfig.get(2) - 1);
        DatePickerDialog mDatePicker = builder.create();
        mDatePicker.show();
    }

    public final void showLongTermDialog(final TextView dateText) {
        // Shared with showExitDialog, so title, message, buttons and listener are all set again
        // here.
        if (commonDialog == null) commonDialog = new TipDialog(SelfIdentifyActivity.this);
        commonDialog.setTitleText("选择");
        commonDialog.setMessage("请确认到期日是否为长期?");
        commonDialog.setConfirmText("是");
        commonDialog.setCancelText("否");
        // Yes stores the fixed far-off date while the label reads 长期, and only the licence-expiry
        // and ID-end labels are handled; No opens the date picker on today's date.
        commonDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                commonDialog.dismiss();
                switch (dateText.getId()) {
                    case R.id.license_expiry_text:
                        licenseExpiryText.setText("长期");
                        licenseExpiry = "2099-12-31";
                        break;
                    case R.id.id_end_text:
                        idEndText.setText("长期");
                        idEndDate = "2099-12-31";
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                commonDialog.dismiss();
                List<Integer> startDate = DateOptionsProvider.splitDate(DateOptionsProvider.getCurrentDate());
                showDatePicker(startDate, dateText);
            }
        });
        commonDialog.show();
    }

    public final void showLocationFailDialog() {
        if (locationFailDialog == null) {
            locationFailDialog = new TipDialog(SelfIdentifyActivity.this);
        }
        // The confirm button is the manual choice and opens the area picker; the cancel button is
        // the retry and runs the location permission check again.
        locationFailDialog.setMessage("获取定位失败，请重试或手动选择");
        locationFailDialog.setCancelText("重试");
        locationFailDialog.setConfirmText("手动选择");
        locationFailDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                locationFailDialog.dismiss();
                showAreaDialog();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                locationFailDialog.dismiss();
                PermissionHelper.startLocatingWithCheck(SelfIdentifyActivity.this);
            }
        });
        locationFailDialog.show();
    }

    public final void showAreaDialog() {
        if (areaDialog == null) areaDialog = new DialogChooseArea(this);
        // Stores city and district from the picker and marks the location resolved, so a later fix
        // no longer overwrites them; the address is built from province, city and area only while
        // it is still empty.
        areaDialog.setListener(new DialogChooseArea.AreaSelectListener() {
            @Override
            public void onAddressSelected(String province, String city, String area, String provinceCode, String cityCode, String areaCode) {
                // Class-qualified because the callback parameter city shadows the static field.
                SelfIdentifyActivity.city = city;
                SelfIdentifyActivity.district = area;
                if (FileBitmapUtils.isEmptyOrNull(address)) {
                    address = province + city + area;
                }
                // When the city and area names are equal, only the one name is
                // shown. Choosing by hand clears isAddressFixed, unlike a location fix.
                if (city.equals(area)) {
                    areaText.setText(String.format("%s", district));
                    locationResolved = true;
                    isAddressFixed = false;
                } else {
                    areaText.setText(String.format("%s %s", city, district));
                    locationResolved = true;
                    isAddressFixed = false;
                }
            }
        });
        areaDialog.show();
    }

    public final void showMccDialog() {
        if (mccDialog == null) mccDialog = new DialogChooseMcc(this);
        // Stores the selected code in mccCode, which submit requires, and shows its name;
        // cancelling leaves the previous choice in place.
        mccDialog.setSelectListener(new DialogChooseMcc.MccSelectListener() {
            @Override
            public void onSelected(String mccTypeCode, String mccSubCode, String mccName, String mccCodeValue) {
                super.onSelected(mccTypeCode, mccSubCode, mccName, mccCodeValue);
                mccCode = mccCodeValue;
                mccText.setText(mccName);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        mccDialog.show();
    }

    public final void showExitDialog() {
        if (commonDialog == null) {
            commonDialog = new TipDialog(SelfIdentifyActivity.this);
        }
        // Message and listener are set again because commonDialog is shared with
        // showLongTermDialog; confirm leaves through onBackPressed.
        commonDialog.setMessage("认证还未完成，确认退出?");
        commonDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                commonDialog.dismiss();
                onBackPressed();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                commonDialog.dismiss();
            }
        });
        commonDialog.show();
    }

    public final void showChoosePhotoDialog(final Activity activity,
                                            final String photoPath, final int pendingPhotoType) {
        if (choosePhotoDialog == null) {
            choosePhotoDialog = new ChoosePhotoDialog(this);
        }
        // Maps pendingPhotoType 1–4 (licence, door, street, indoor) to album request codes 5–8 or
        // to camera request codes 1–4 writing to photoPath; onActivityResult decodes by the same
        // codes. Any other type opens nothing but still dismisses the dialog.
        choosePhotoDialog.setListener(new ChoosePhotoDialog.ChoosePhotoListener() {
            @Override
            public void onAlbum() {
                super.onAlbum();
                switch (pendingPhotoType) {
                    case 1:
                        CameraUtils.openAlbum(activity, 0x05);
                        break;
                    case 2:
                        CameraUtils.openAlbum(activity, 0x06);
                        break;
                    case 3:
                        CameraUtils.openAlbum(activity, 0x07);
                        break;
                    case 4:
                        CameraUtils.openAlbum(activity, 0x08);
                        break;
                }
                choosePhotoDialog.dismiss();
            }

            @Override
            public void onCamera() {
                super.onCamera();
                switch (pendingPhotoType) {
                    case 1:
                        CameraUtils.takePhoto(activity, new File(photoPath), 1);
                        break;
                    case 2:
                        CameraUtils.takePhoto(activity, new File(photoPath), 2);
                        break;
                    case 3:
                        CameraUtils.takePhoto(activity, new File(photoPath), 3);
                        break;
                    case 4:
                        CameraUtils.takePhoto(activity, new File(photoPath), 4);
                        break;
                }
                choosePhotoDialog.dismiss();
            }
        });
        choosePhotoDialog.show();
    }

    public final void showAgreementDialog() {
        if (agreementDialog == null) agreementDialog = new WebViewDialog(this);
        // Confirming opens the signature screen for request code 9 and drops the dialog, so a new
        // one is built next time; cancelling keeps it for reuse.
        agreementDialog.setListener(new WebViewDialog.ClickListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                agreementDialog.dismiss();
                agreementDialog = null;
                Intent intent = new Intent(SelfIdentifyActivity.this, SignatureActivity.class);
                intent.putExtra("classname", "SelfIdentifyActivity");
                startActivityForResult(intent, 0x09);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                agreementDialog.dismiss();
            }
        });
        agreementDialog.show();
    }


    public final void uploadCardPhoto(final Bitmap bitmap) {
        // Saves the decoded bitmap to a file and loads a thumbnail from it, passing 800 as the
        // size argument. The file is uploaded as the multipart field data, and the image id that
        // comes back goes to queryAccountByImage. Each failure shows the card fail dialog with the
        // thumbnail.
        showLoadingDialog("处理中", this);
        File file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "inkmvip");
        // If saving fails, a toast appears and nothing is uploaded.
        if (file != null) {
            final Bitmap thumbnail = FileBitmapUtils.loadThumbnail(file.getPath(), 800);

            String url = "https://file.chinadatapay.com/img/upload?appkey=YOUR_APP_KEY";
            HttpUtils.RequestParam requestParams = new HttpUtils.RequestParam();
            requestParams.addFile("data", file);

            HttpUtils.getInstance()
                    .setAction("")
                    .setParams(requestParams)
                    .post(url, new HttpUtils.HttpCallback() {
                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);
                            dismissLoading();
                            showCardNoFailDialog(thumbnail);
                        }

                        @Override
                        public void onHttpSuccess(String result) {
                            super.onHttpSuccess(result);
                            // The loading dialog stays open on success because queryAccountByImage
                            // opens its own; on a missing image id it is dismissed before the fail
                            // dialog.
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The image id is read from data as a string; an empty value
                                // counts as a failed upload.
                                String imageId = jsonObject.optString("data");
                                if (!TextUtils.isEmpty(imageId)) {
                                    queryAccountByImage(imageId, thumbnail);
                                } else {
                                    dismissLoading();
                                    showCardNoFailDialog(thumbnail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissLoading();
                                showCardNoFailDialog(thumbnail);
                            }
                        }
                    });
        } else {
            showToast("卡片保存失败请重试！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit confirmation instead of reaching super.onKeyDown; other keys
        // keep their default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                requestExit();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the request code and grant results to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        int type = event.type;
        if (type == FRONT || type == BACK || type == 0x05) {
            handlePhotoData(event.datas, type, event.isCrop);
        }
    }
}
