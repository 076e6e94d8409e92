/*
 * Runs the face-verification step shared by two identity flows and then uploads the whole
 * application. handleIntent reads the caller's name and ID number from the static fields of the
 * activity named in the "classname" extra. A liveness capture is compared against that name and
 * ID, and a score of at least 0.6 triggers the matching submit method. If capture or comparison
 * fails, the user can take a selfie or reuse the captured face and pass a bank card check instead,
 * which adds a credit card and then submits. The static actionType decides what the action button
 * does next, and sourceClassName picks which source activity's static fields feed every request.
 */
package com.braralia.admpos.ui.identify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.api.ApiName;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.widget.face.model.BaseModel;
import com.braralia.admpos.widget.face.model.GsonUtils;
import com.braralia.admpos.widget.face.model.ImageCompareModel;

import app.util.CameraUtils;
import app.util.ClickThrottle;
import app.util.JsonUtil;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ViewId;

import keyboard.PermissionFragment;

import java.io.File;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.json.JSONObject;

public class FaceIdentifyActivity extends BaseActivity {

    @ViewId(R.id.action_button)
    public TextView actionButton;
    @ViewId(R.id.area_text)
    public TextView areaText;

    /**
     * Set from the "classname" extra; only "SmallIdentifyActivity" and "SelfIdentifyActivity" lead
     * to a submission, and any other value makes every submit and area branch do nothing.
     */
    public String sourceClassName;
    /**
     * Sent as facepar: the comparison score times 100 truncated, e.g. 0.874 becomes "87", or "60"
     * after a passed card check; stays empty until one of these happens.
     */
    public String faceScore = "";
    /**
     * Sent as faceauthstatus; set to "1" as soon as the comparison call returns, even when the
     * score then fails, and again after a passed card check.
     */
    public String faceAuthStatus = "";

    public String realName = "";
    public String idCard = "";
    public String area = "";
    /**
     * Target file of the fallback camera capture, built just before the camera starts and read
     * back when request code 1 returns.
     */
    public String photoPath = "";

    public TipDialog faceFetchFailDialog;
    public TipDialog faceFailDialog;
    public TipDialog resubmitDialog;
    public DialogChooseArea areaDialog;
    /**
     * Static, so it outlives this instance; filled by either capture route and sent as facepic by
     * both submit methods.
     */
    public static String facePicBase64 = "";
    /**
     * 3 launches the liveness capture, 1 reopens the face-failure dialog, 2 resubmits the stored
     * data; any other value makes the button do nothing.
     */
    public static int actionType;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Cleared so a new screen cannot upload a face captured on an earlier one.
        facePicBase64 = "";
        actionType = 3;
        // The throttle interval is global, so the 900 ms used here is put back to 700 in
        // onDestroy.
        ClickThrottle.setInterval(900);
        // Expects handleIntent to have filled area already; otherwise the initial empty string is
        // shown.
        areaText.setText(area);
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_face_identify);
    }


    @Override
    public void initListeners() {
        actionButton.setOnClickListener(this);
        areaText.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 carries the liveness result, read back through the library's IntentUtils;
        // request code 1 is the camera capture started from the fetch-failure dialog.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 采集结果
                        showLoadingDialog("请稍后",FaceIdentifyActivity.this);
                        Bitmap bitmap = IntentUtils.getBimmapFromPath();
                        // 转为 base64
                        facePicBase64 = FileBitmapUtils.bitmapToBase64(bitmap);
                        // A null or empty encoding means the bitmap could not be read, so the user
                        // is asked to retry and no comparison is made.
                        if (facePicBase64 == null || facePicBase64.length() == 0) {
                            dismissLoading();
                            showCommonConfirmDialog("人脸信息获取失败，请重试！", FaceIdentifyActivity.this);
                        } else {
                            dismissLoading();
                            // 比对人脸
                            compareFaceImage(bitmap);
                        }
                    }
                }).start();

            } else {
                // 采集失败
                showFaceFetchFailDialog();
            }
        } else if (requestCode == 1) {
            // Any result other than RESULT_CANCELED is treated as a finished photo; a missing file
            // still ends up in the null check below.
            if (resultCode != RESULT_CANCELED) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showLoadingDialog("请稍后",FaceIdentifyActivity.this);
                            // Returns null when nothing usable was written to photoPath, which
                            // ends this attempt with a retry prompt.
                            Bitmap bitmap = FileBitmapUtils.loadScaledBitmap(photoPath);
                            if (bitmap == null) {
                                dismissLoading();
                                showCommonConfirmDialog("人脸信息获取失败，请重试！", FaceIdentifyActivity.this);
                                return;
                            }
                            facePicBase64 = FileBitmapUtils.bitmapToBase64(bitmap);
                            dismissLoading();
                            // The selfie route skips the face comparison; the bank card check
                            // stands in for it, and the selfie is later uploaded as facepic.
                            showBankCardVerifyDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                showFaceFetchFailDialog();
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks arriving within the throttle interval of the previous one are dropped.
        if (!ClickThrottle.isIntervalPassed()) return;
        if (v.getId() == R.id.action_button) {
            switch (actionType) {
                case 1:
                    showFaceFailDialog();  //失败界面点重试显示人脸识别失败弹窗
                    break;
                case 2:
                    // Resubmits with the faceScore and faceAuthStatus already stored, without a
                    // new face check.
                    if ("SmallIdentifyActivity".equals(sourceClassName)) {
                        submitSmallInfo();
                    } else if ("SelfIdentifyActivity".equals(sourceClassName)) {
                        submitSelfInfo();
                    }
                    break;
                case 3:
                    launchLivenessSdk();
                    break;
            }
        } else if (v.getId() == R.id.area_text) {
            showAreaPicker();
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Name and ID are copied once here for the comparison and card check; the submit methods
        // read the source fields directly instead.
        sourceClassName = intent.getStringExtra("classname");
        area = intent.getStringExtra("area");
        if ("SmallIdentifyActivity".equals(sourceClassName)) {
            realName = SmallIdentifyActivity.name;
            idCard = SmallIdentifyActivity.idNumber;
        } else if ("SelfIdentifyActivity".equals(sourceClassName)) {
            realName = SelfIdentifyActivity.legalName;
            idCard = SelfIdentifyActivity.idNumber;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClickThrottle.setInterval(700);
    }

    /**
     * The dialog is created once and reused, but its text and listener are set again on every
     * call.
     */
    public final void showFaceFetchFailDialog() {
        if (faceFetchFailDialog == null) {
            faceFetchFailDialog = new TipDialog(this);
        }
        faceFetchFailDialog.setContent("获取人脸照片失败,请重试或选择其他方式\n\n注意：其他方式要求本人自拍人脸照片，请确保照片清晰，以免影响认证");
        faceFetchFailDialog.setNegativeText("重试");
        faceFetchFailDialog.setPositiveText("其他方式");
        faceFetchFailDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                faceFetchFailDialog.dismiss();
                // Named from the current time in milliseconds, so each retry writes a new file
                // instead of reusing the last one.
                photoPath = FileBitmapUtils.buildImagePath(String.valueOf(System.currentTimeMillis()));
                CameraUtils.startCapture(FaceIdentifyActivity.this, new File(photoPath), 1);
            }

            @Override
            public void onNegative() {
                super.onNegative();
                faceFetchFailDialog.dismiss();
                actionButton.setText("重新识别");
                launchLivenessSdk();
            }
        });
        faceFetchFailDialog.show();
    }

    public final void showFaceFailDialog() {
        if (faceFailDialog == null) {
            faceFailDialog = new TipDialog(this);
        }
        // Setting 1 means a later tap on the button reopens this dialog rather than starting a
        // capture.
        actionType = 1;
        actionButton.setText("重试");
        faceFailDialog.setTitle("提示");
        faceFailDialog.setContent("身份信息验证失败，请重试扫脸或选择其他方式验证！");
        faceFailDialog.setPositiveText("其他方式");
        faceFailDialog.setNegativeText("重试扫脸");
        faceFailDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                faceFailDialog.dismiss();
                // Goes to the card check with whatever face is in facePicBase64, here the frame
                // from the liveness capture.
                showBankCardVerifyDialog();
            }

            @Override
            public void onNegative() {
                super.onNegative();
                faceFailDialog.dismiss();
                launchLivenessSdk();   //这里直接调用启动人脸识别
            }
        });
        faceFailDialog.show();
    }

    public final void showResubmitDialog(String content) {
        if (resubmitDialog == null) {
            resubmitDialog = new TipDialog(this);
        }
        // Setting 2 lets the button resend the same data once the user has changed the area.
        actionType = 2;
        actionButton.setText("重新提交");
        resubmitDialog.setTitle("提示");
        resubmitDialog.setContent(content);
        resubmitDialog.setPositiveText("去选择");
        resubmitDialog.setNegativeText("取消");
        resubmitDialog.setListener(new TipDialog.TipDialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                resubmitDialog.dismiss();
                // After a new area is picked, nothing is sent until the user taps the button,
                // which now resubmits.
                showAreaPicker();
            }

            @Override
            public void onNegative() {
                super.onNegative();
                resubmitDialog.dismiss();
            }
        });
        resubmitDialog.show();
    }

    public final void showAreaPicker() {
        if (areaDialog == null) {
            areaDialog = new DialogChooseArea(this);
        }
        // The callback's area parameter shadows the field, so the area field is not updated; the
        // source fields are.
        areaDialog.setListener(new DialogChooseArea.AreaSelectListener() {
            @Override
            public void onAddressSelected(String province, String city, String area,
                                          String provinceCode, String cityCode, String areaCode) {
                if ("SmallIdentifyActivity".equals(sourceClassName)) {
                    SmallIdentifyActivity.city = city;
                    SmallIdentifyActivity.district = area;
                    // Joined with no separator: province "A", city "B" and area "C" give "ABC",
                    // while the label below shows "B C".
                    SmallIdentifyActivity.address = province + city + area;
                } else if ("SelfIdentifyActivity".equals(sourceClassName)) {
                    SelfIdentifyActivity.city = city;
                    SelfIdentifyActivity.district = area;
                    SelfIdentifyActivity.address = province + city + area;
                }
                areaText.setText(String.format("%s %s", city, area));
            }
        });
        areaDialog.show();
    }

    public final void startSuccessActivity() {
        Intent intent = new Intent(this, ShowSuccessActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so back from the success screen does not return here.
        finish();
    }

    public final void submitSmallInfo() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("facepar", faceScore);
        params.addParam("faceauthstatus", faceAuthStatus);
        params.addParam("name", SmallIdentifyActivity.name);
        params.addParam("certificatenumber", SmallIdentifyActivity.idNumber);
        // Hyphens are stripped, so YYYY-MM-DD is sent as YYYYMMDD; a null date throws here before
        // any request is made.
        params.addParam("cerbegindate", SmallIdentifyActivity.validStart.replace("-", ""));
        params.addParam("cerexpdate", SmallIdentifyActivity.validEnd.replace("-", ""));
        params.addParam("gender", SmallIdentifyActivity.sexCode);
        params.addParam("bankcardnumber", SmallIdentifyActivity.cardNumber);
        params.addParam("branchbankcode", SmallIdentifyActivity.bankCode);
        params.addRawParam("cityname", SmallIdentifyActivity.city);
        params.addRawParam("countyname", SmallIdentifyActivity.district);
        params.addRawParam("address", SmallIdentifyActivity.address);
        params.addRawParam("cardfront", SmallIdentifyActivity.frontImageBase64);
        params.addRawParam("cardback", SmallIdentifyActivity.backImageBase64);
        params.addRawParam("bankcard", SmallIdentifyActivity.cardImageBase64);
        params.addRawParam("facepic", facePicBase64);
        params.addRawParam("signimage", SmallIdentifyActivity.signatureBase64);
        params.addRawParam("reservedmobile", SmallIdentifyActivity.reservedPhone);
        // The loading dialog is closed in both callbacks, on failure as well as success.
        showLoadingDialog("资料提交中", FaceIdentifyActivity.this);
        HttpUtils.getInstance().setAction("FastIn4Mirco").setCommonParams(params).upload(new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                ResponseResult response = JsonUtil.fromJson(s, ResponseResult.class);
                // "00" goes to the success screen, "02" opens the resubmit dialog with the server
                // message, and any other status shows that message as a toast.
                if ("00".equals(response.getStatus())) {
                    startSuccessActivity();
                } else if ("02".equals(response.getStatus())) {
                    showResubmitDialog(response.getMsg());
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Unlike the other flow, the ID dates are sent as stored, and the OCR name and the legal name
     * go in separate fields.
     */
    public final void submitSelfInfo() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        params.addParam("name", SelfIdentifyActivity.ocrName);
        params.addParam("merchantmame", SelfIdentifyActivity.merchantName);
        params.addParam("merchantshortname", SelfIdentifyActivity.merchantShortName);
        params.addParam("businessaddress", SelfIdentifyActivity.registerAddress);
        params.addRawParam("mcccode", SelfIdentifyActivity.mccCode);
        params.addParam("businesslicensecode", SelfIdentifyActivity.licenseNo);
        params.addParam("businesslicenseexpired", SelfIdentifyActivity.licenseExpiry);
        params.addParam("certificatenumber", SelfIdentifyActivity.idNumber);
        params.addParam("facepar", faceScore);
        params.addParam("cerbegindate", SelfIdentifyActivity.idStartDate);
        params.addParam("cerexpdate", SelfIdentifyActivity.idEndDate);
        params.addParam("cername", SelfIdentifyActivity.legalName);
        params.addParam("faceauthstatus", faceAuthStatus);
        params.addParam("bankcardnumber", SelfIdentifyActivity.settleAccount);
        params.addParam("branchbankcode", SelfIdentifyActivity.unionNumber);
        params.addRawParam("cityname", SelfIdentifyActivity.city);
        params.addRawParam("countyname", SelfIdentifyActivity.district);
        params.addRawParam("address", SelfIdentifyActivity.address);
        params.addRawParam("cardfront", SelfIdentifyActivity.frontIdImageBase64);
        params.addRawParam("cardback", SelfIdentifyActivity.backIdImageBase64);
        params.addRawParam("bankcard", SelfIdentifyActivity.bankCardImageBase64);
        params.addRawParam("storestreetphoto", SelfIdentifyActivity.streetImageBase64);
        params.addRawParam("storeheadphoto", SelfIdentifyActivity.doorImageBase64);
        params.addRawParam("storehallphoto", SelfIdentifyActivity.indoorImageBase64);
        params.addRawParam("businesslicensephoto", SelfIdentifyActivity.licenseImageBase64);
        params.addRawParam("facepic", facePicBase64);
        params.addRawParam("signimage", SelfIdentifyActivity.signatureBase64);
        params.addRawParam("reservedmobile", SelfIdentifyActivity.reservedPhone);
        showLoadingDialog("资料提交中",FaceIdentifyActivity.this);
        // Handles the response exactly like submitSmallInfo, only with a different action and
        // field set.
        HttpUtils.getInstance().setAction("FastIn4Standard").setCommonParams(params).upload(new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                ResponseResult response = JsonUtil.fromJson(s, ResponseResult.class);
                if ("00".equals(response.getStatus())) {
                    startSuccessActivity();
                } else if ("02".equals(response.getStatus())) {
                    showResubmitDialog(response.getMsg());
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    public final void launchLivenessSdk() {
        // The capture result comes back through onActivityResult.
        CDPDataApi.getInstance().startInteractiveActivity(FaceIdentifyActivity.this, App.getInstance().getApplicationContext());
    }

    public final void compareFaceImage(Bitmap faceBitmap) {
        // Uses the activity the App reports as current, rather than this one, for the loading
        // dialog.
        showLoadingDialog("请稍后", App.getCurrentActivity());
        CDPDataApi.getInstance().callImageCompareGroupApi(realName, idCard, faceBitmap, 1, new CallBackListener() {
            @Override
            public void onFailure(String strErrorMsg) {
                dismissLoading();
                showFaceFailDialog();
            }

            @Override
            public void onSuccess(String data) {

                dismissLoading();
                // Parsed once with Gson for the data check and seqNo, then again below as raw JSON
                // for code and score.
                BaseModel rb = GsonUtils.getInstance().fromJson(data, ImageCompareModel.class);
                // Set before any check, so a low score or a bad code still leaves status "1".
                faceAuthStatus = "1";
                if (rb.data != null) {

                    try {
                        JSONObject jobj = new JSONObject(data);
                        // Only code "10000" reaches the score; any other code shows the failure
                        // dialog.
                        if (jobj.optString("code").equals("10000")) {
                            JSONObject objData = jobj.getJSONObject("data");
                            // A missing score gives an empty string, parseFloat throws, and the
                            // catch shows the failure dialog.
                            float score = Float.parseFloat(objData.optString("score"));
                            faceScore = String.valueOf((int) (score * 100));    // 强转为int 舍弃小数部分, 再转为String
                            // The threshold is inclusive: 0.60 submits, 0.59 fails.
                            if (score >= 0.60f) {    // 相似度阈值 0.6
                                if ("SmallIdentifyActivity".equals(sourceClassName)) {
                                    submitSmallInfo();
                                } else if ("SelfIdentifyActivity".equals(sourceClassName)) {
                                    submitSelfInfo();
                                }
                            } else {
                                showFaceFailDialog();
                            }

                        } else {
                            showFaceFailDialog();
                        }
                    } catch (Exception e) {
                        showFaceFailDialog();
                        e.printStackTrace();
                    }

                } else {
                    showFaceFailDialog();
                }

                //请求响应日志
                String seqNo = rb.seqNo;
                String apiCode = ApiName.CodeEnum.FLAG_11.getCode();
                ApiName.logResponse(apiCode, seqNo);
            }
        });
    }


    public final void showBankCardVerifyDialog() {

        // Shows the name and ID the card will be checked against, taken from the source activity.
        final PermissionFragment dialogFragment = PermissionFragment.newInstance();

        if ("SmallIdentifyActivity".equals(sourceClassName)) {
            dialogFragment.setNameText("姓名：" + SmallIdentifyActivity.name);
            dialogFragment.setIdText("身份证号：" + SmallIdentifyActivity.idNumber);
        } else if ("SelfIdentifyActivity".equals(sourceClassName)) {
            dialogFragment.setNameText("姓名：" + SelfIdentifyActivity.legalName);
            dialogFragment.setIdText("身份证号：" + SelfIdentifyActivity.idNumber);
        }

        dialogFragment.show(getSupportFragmentManager(), "SafeKeyboardDialogFragment");
        // Focus is requested 200 ms after showing the dialog rather than right away.
        actionButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUtils.focusView(actionButton);
            }
        }, 200);

        dialogFragment.setCallback(new PermissionFragment.InputCallback() {
            @Override
            public void onInputComplete(final String cardNumber, final String phoneNumber) {
                if (FileBitmapUtils.isEmptyOrNull(cardNumber)) {
                    showToast("信用卡卡号不能为空");
                    return;
                }
                if (FileBitmapUtils.isEmptyOrNull(phoneNumber)) {
                    showToast("手机号不能为空");
                    return;
                }
                // Only length is checked: any 11 characters pass, digits or not.
                if (phoneNumber.length() != 11) {
                    showToast("请输入正确手机号");
                    return;
                }   // 验证 信用卡
                String actionUrl = ApiName.bankCardAuthUrl;
                HttpUtils.RequestParam params = new HttpUtils.RequestParam();
                params.addParam("key", "YOUR_API_KEY");
                params.addParam("acc_no", cardNumber);
                params.addParam("name", realName);
                params.addParam("idcard", idCard);
                params.addParam("mobile", phoneNumber);
                showLoadingDialog("正在认证", FaceIdentifyActivity.this);

                // An empty action with a full URL makes this a plain post to the card verification
                // endpoint.
                HttpUtils.getInstance().setAction("").setParams(params).post(actionUrl, new HttpUtils.HttpCallback() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        showToast("验证失败，请重试！");
                    }

                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        try {
                            JSONObject jobj = new JSONObject(s);
                            String seqNo = jobj.optString("seqNo");
                            JSONObject objData = jobj.optJSONObject("data");
                            // Without a data object the answer is treated as a failure, and the
                            // dialog stays open for another try.
                            if (objData != null) {
                                String state = objData.optString("state");
                                // State "1" passes: the status is set and the score is fixed at
                                // 60, the threshold value, then the card is added.
                                if ("1".equals(state)) {
                                    faceAuthStatus = "1";
                                    faceScore = String.valueOf(60);
                                    dialogFragment.getDialog().dismiss();
                                    addCreditCard(cardNumber, phoneNumber);
                                } else {
                                    showToast("四要素验证不通过，请核对后重试！");
                                }
                            } else {
                                showToast("验证失败，请重试！");
                            }
                            //请求响应日志
                            String apiCode = ApiName.CodeEnum.FLAG_14.getCode();
                            ApiName.logResponse(apiCode, seqNo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("验证失败，请重试！");
                        }
                    }
                });


            }
        });
    }

    //添加信用卡
    public final void addCreditCard(String cardNumber, String phoneNumber) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // The member id here comes from the merchant-status response, while the submit methods use
        // the login response.
        params.addParam("memberid", PrefsHelper.getMerStatusResponse().getData().getMemberid());
        params.addParam("bankcardnumber", cardNumber);
        params.addParam("mobile", phoneNumber);
        params.addParam("userip", String.valueOf(NetworkUtils.getIpAddress(this)));
        showLoadingDialog("请稍后", FaceIdentifyActivity.this);
        HttpUtils.getInstance().setAction("AddCreditCard").setCommonParams(params).upload(new HttpUtils.HttpCallback() {

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                showToast("异常信息：" + e.getMessage());
            }

            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                // Goes on to submit after any HTTP success, without reading the response body.
                if ("SmallIdentifyActivity".equals(sourceClassName)) {
                    submitSmallInfo();
                } else if ("SelfIdentifyActivity".equals(sourceClassName)) {
                    submitSelfInfo();
                }
            }
        });
    }
}
