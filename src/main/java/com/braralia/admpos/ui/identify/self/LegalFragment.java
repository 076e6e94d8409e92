/*
 * Collects a legal person's identity details: name, ID number, ID expiry date, photos of both
 * sides of the ID card and a face-comparison status. Tapping a card image or the face field stores
 * the request in CODE_REQUEST and goes through LegalFragmentPermissionsDispatcher, which calls
 * gotoTakePhoto once camera and storage access is held. Card photos arrive as PhotoEvents. Each
 * one is shown, Base64-encoded into cardfront or cardback and sent for OCR; the front-side result
 * fills the name and ID fields and is kept in dataZ for the later face comparison against the
 * bitmap read in onCompareFace. checkData validates the inputs and copies them into the public
 * string fields.
 */
package com.braralia.admpos.ui.identify.self;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianyin.datepick.DatePickerDialog;
import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;
import com.braralia.admpos.widget.face.model.BaseModel;
import com.braralia.admpos.widget.face.model.GsonUtils;
import com.braralia.admpos.widget.face.model.IdCardOcrModel;
import com.braralia.admpos.widget.face.model.ImageCompareModel;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.TimeUtil;
import com.braralia.admpos.utils.inject.Inject;

import java.util.List;
import java.util.Objects;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LegalFragment extends BaseFragment {

    @Inject(R.id.etCername)
    EditText etCername;
    @Inject(R.id.etCertificatenumber)
    EditText etCertificatenumber;
    @Inject(R.id.tvCerexpdate)
    TextView tvCerexpdate;
    @Inject(R.id.ivCardfront)
    ImageView ivCardfront;
    @Inject(R.id.ivCardback)
    ImageView ivCardback;
    @Inject(R.id.tvFaceauthstatus)
    TextView tvFaceauthstatus;
    @Inject(R.id.rlOcrGetCard)
    RelativeLayout rlOcrGetCard;

    /**
     * OCR results for the front and back of the card. They are static, so every instance of this
     * fragment shares them and they outlive it; imageCompare reads the name and ID number only
     * from dataZ.
     */
    private static BaseModel<IdCardOcrModel> dataZ;
    private static BaseModel<IdCardOcrModel> dataF;
    public String cername = "";
    public String certificatenumber = "";
    public String cerexpdate = "";
    public String cardfront = "";
    public String cardback = "";
    /**
     * Face comparison outcome: stays "0" until a comparison returns code "10000", then becomes "1"
     * for a score of at least 0.75 or "2" below it.
     */
    public String faceauthstatus = "0";
    /**
     * Card side of the most recent photo, set by renderTakePhoto and read by the OCR callbacks to
     * decide which side's views and fields to fill or reset.
     */
    private int type;
    /**
     * Which action the pending camera flow is for (CODE_FONT, CODE_BACK or CODE_FACE); set in
     * onClick and read by gotoTakePhoto, which may run only after the permission result arrives.
     */
    private int CODE_REQUEST;
    private final int CODE_FONT = 1;
    private final int CODE_BACK = 2;
    private final int CODE_FACE = 3;
    private TipDialog tipDialog;
    /**
     * Kept in step with onHiddenChanged so that a hidden fragment ignores PhotoEvents posted on
     * the EventBus.
     */
    private boolean isHidden = false;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_legal);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without this registration onPhotoTake never
        // receives photos.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent photoEvent) {
        // Only front (1) and back (2) events are rendered; events of any other type are dropped
        // here.
        if (isHidden) return;
        if (photoEvent.type == CODE_FONT || photoEvent.type == CODE_BACK)
            renderTakePhoto(photoEvent.datas, photoEvent.type);
    }

    @Override
    protected void onSetListener() {
        ivCardfront.setOnClickListener(this);
        ivCardback.setOnClickListener(this);
        rlOcrGetCard.setOnClickListener(this);
        tvCerexpdate.setOnClickListener(this);
        tvFaceauthstatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivCardfront:
            case R.id.rlOcrGetCard:
                CODE_REQUEST = CODE_FONT;
                LegalFragmentPermissionsDispatcher.gotoTakePhotoWithPermissionCheck(this);
                break;
            case R.id.ivCardback:
                CODE_REQUEST = CODE_BACK;
                LegalFragmentPermissionsDispatcher.gotoTakePhotoWithPermissionCheck(this);
                break;
            case R.id.tvFaceauthstatus:
                CODE_REQUEST = CODE_FACE;
                LegalFragmentPermissionsDispatcher.gotoTakePhotoWithPermissionCheck(this);
                break;
            case R.id.tvCerexpdate:
                showIsLongTermDaialog();
                break;
        }
    }

    private void showIsLongTermDaialog() {
        // One dialog is created lazily and reused; each call resets its texts and listener before
        // showing it.
        if (tipDialog == null) tipDialog = new TipDialog(getActivity());
        tipDialog.setTitle("选择");
        tipDialog.setContent("请确认到期日是否为长期?");
        tipDialog.setConfirm("是");
        tipDialog.setCancle("否");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                tipDialog.dismiss();
                // The literal 长期 (long-term) is what checkData later maps to 2099-12-31.
                tvCerexpdate.setText("长期");
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                tipDialog.dismiss();
                // The onDismiss path opens the date picker seeded with the date string from
                // TimeUtil.getStringDateShort, split by getDateForString into year, month and day.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvCerexpdate);
            }
        });
        tipDialog.show();
    }

    /**
     * 选择有效期
     */
    private void showDateDialog(List<Integer> time, TextView tvDate) {
        // Each of the three seeded values is passed to the builder minus one, and the selected
        // date is written back into tvDate as year-month-day.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                String mmMonth;
                String mmDay;
                // Month and day are zero-padded to two digits and the year is written as is; for
                // example {2031, 3, 7} becomes 2031-03-07 and {2031, 11, 25} becomes 2031-11-25.
                if (date[1] > 9) {
                    mmMonth = date[1] + "";
                } else {
                    mmMonth = "0" + date[1];
                }
                if (date[2] > 9) {
                    mmDay = date[2] + "";
                } else {
                    mmDay = "0" + date[2];
                }
                String dateString = date[0] + "-" + mmMonth + "-" + mmDay;
                tvDate.setText(dateString);
            }
        })
                .setSelectYear(time.get(0) - 1 /* originalYear */)
                .setSelectMonth(time.get(1) - 1 /* originalMonth */)
                .setSelectDay(time.get(2) - 1 /* originalDay */);
        DatePickerDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 人脸对比
     */
    private Bitmap mActiveBitmap;

    /**
     * A null bitmap from IntentUtils.getBimmapFromPath makes imageCompare stop with a prompt
     * instead of calling the API.
     */
    public void onCompareFace() {
        mActiveBitmap = IntentUtils.getBimmapFromPath();
        imageCompare();
    }

    // 图片对比
    private void imageCompare() {
        // Front-side OCR must have succeeded first, because the comparison sends the name and ID
        // number from dataZ, not the values typed into the edit fields.
        if (dataZ == null || dataZ.data == null) {
            showToast("身份证信息未识别成功，请重新上传身份证照片");
            return;
        }
        if (mActiveBitmap == null) {
            showToast("请上传本人活体检测照片");
            return;
        }
        showLoading("处理中", App.getCurActivity());
        CDPDataApi.getInstance().callImageCompareGroupApi(dataZ.data.name, dataZ.data.idcard, mActiveBitmap, 1, new CallBackListener() {
            @Override
            public void onSuccess(String o) {
                Log.d("hyq", o);
                dismissLoading();
                // The response is parsed twice: Gson only to check that data is present and to
                // show msg otherwise, then JSONObject to read code and score.
                BaseModel<ImageCompareModel> imageCompareModel = GsonUtils.getInstance().fromJson(o, ImageCompareModel.class);
                if (imageCompareModel.data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(o);
                        // Any code other than "10000" leaves the status view and faceauthstatus
                        // unchanged and shows nothing.
                        if (jsonObject.optString("code").equals("10000")) {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            float VALUE = Float.parseFloat(jsondata.optString("score"));
                            // The score is parsed from a string; for example "0.82" passes and
                            // sets status "1", while "0.60" fails and sets "2". A non-numeric
                            // score throws inside the try and is only printed, since loading was
                            // already dismissed.
                            if (VALUE >= 0.75) {
                                tvFaceauthstatus.setText("认证成功");
                                faceauthstatus = "1";
                            } else {
                                // Clearing the text makes checkData reject the form until a later
                                // comparison passes.
                                tvFaceauthstatus.setText("");
                                tvFaceauthstatus.setHint("点击开始");
                                faceauthstatus = "2";
                                ((BaseActivity) Objects.requireNonNull(getActivity())).showCommonDialog("人脸对比相似度过低，认证失败，请重试", getActivity());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("错误信息：" + imageCompareModel.msg);
                }
            }

            @Override
            public void onFailure(String s) {
                // A failure only logs and hides the loading view; faceauthstatus keeps its
                // previous value.
                Log.e("hyq", s);
                dismissLoading();
            }
        });
    }

    private void startActiveActivity() {
        CDPDataApi.getInstance().startInteractiveActivity(Objects.requireNonNull(getActivity()), getActivity().getApplicationContext());
    }

    /**
     * 检查数据
     */
    public boolean checkData() {
        // Checks run in a fixed order and stop at the first failure with one toast. Each passing
        // value is stored in its public field, so fields after a failed check keep their earlier
        // values.
        cername = etCername.getText().toString();
        if (TextUtils.isEmpty(cername)) {
            showToast("请输入法人姓名");
            return false;
        }
        certificatenumber = etCertificatenumber.getText().toString();
        if (TextUtils.isEmpty(certificatenumber)) {
            showToast("请输入法人身份证号码");
            return false;
        }
        cerexpdate = tvCerexpdate.getText().toString();
        // The long-term label is mapped before the empty check, so choosing long-term yields
        // 2099-12-31.
        if ("长期".equals(cerexpdate)) {
            cerexpdate = "2099-12-31";
        }
        if (TextUtils.isEmpty(cerexpdate)) {
            showToast("请选择法人证件到期日");
            return false;
        }
        // Face verification is judged only by whether the status view has text, not by
        // faceauthstatus.
        if (TextUtils.isEmpty(tvFaceauthstatus.getText().toString())) {
            showToast("请开始人脸识别验证");
            return false;
        }
        // cardfront and cardback are set when a photo is rendered and cleared again when OCR
        // rejects or fails for that side.
        if (TextUtils.isEmpty(cardfront)) {
            showToast("请上传法人身份证正面");
            return false;
        }
        if (TextUtils.isEmpty(cardback)) {
            showToast("请上传法人身份证反面");
            return false;
        }
        return true;
    }

    void gotoTakePhoto() {
        Intent intent = new Intent(getActivity(), OCRTakePhotoActivity.class);
        // Front and back open OCRTakePhotoActivity with a different "note" extra; the face case
        // instead starts the CDPDataApi interactive activity.
        if (CODE_REQUEST == CODE_FONT) {
            intent.putExtra("note", "请将身份证正面放入框中");
            startActivity(intent);
        } else if (CODE_REQUEST == CODE_BACK) {
            intent.putExtra("note", "请将身份证反面放入框中");
            startActivity(intent);
        } else if (CODE_REQUEST == CODE_FACE) {
            startActiveActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LegalFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void refuseTakePhoto() {
        // Called by the dispatcher when access is denied and no rationale should be shown; it
        // opens the dialog pointing to settings for camera and storage.
        showOpenSettingDialog("相机和内存卡读写", getActivity());
    }

    private void renderTakePhoto(byte[] image, int type) {
        this.type = type;
        // The image is shown and Base64-encoded before OCR runs, so checkData counts the side as
        // uploaded unless the OCR callback clears it.
        Bitmap bitmap = CBitmapUtil.getCBitmap(image);
        if (type == CODE_FONT) {
            ivCardfront.setImageBitmap(bitmap);
            cardfront = FileBitmapUtils.bitmapToBase64(bitmap);
        } else if (type == CODE_BACK) {
            ivCardback.setImageBitmap(bitmap);
            cardback = FileBitmapUtils.bitmapToBase64(bitmap);
        }
        uploadImage(bitmap);
    }

    private void uploadImage(Bitmap bitmap) {
        showLoading("处理中", getActivity());
        CDPDataApi.getInstance().callCardOcrGroupApi(bitmap, new CallBackListener() {
            @Override
            public void onSuccess(String o) {
                Log.d("hyq", "card ocr success");
                dismissLoading();
                if (type == CODE_FONT) {
                    dataZ = GsonUtils.getInstance().fromJson(o, IdCardOcrModel.class);
                    if (dataZ.code.equals("10000")) {
                        // A front-side result is accepted only with code "10000" and a non-empty
                        // birthday; otherwise the front image, name, ID and cardfront are reset,
                        // as in onFailure.
                        if (!TextUtils.isEmpty(dataZ.data.birthday)) {
                            etCername.setText(dataZ.data.name);
                            etCertificatenumber.setText(dataZ.data.idcard);
                        } else {
                            showToast("请先拍摄身份证正面");
                            ivCardfront.setImageResource(R.mipmap.img_idcard_front);
                            etCername.setText("");
                            etCertificatenumber.setText("");
                            cardfront = "";
                        }
                    } else {
                        // With a code other than "10000", only msg is shown, and the photo and its
                        // Base64 stay in place.
                        showToast(dataZ.msg);
                    }
                } else if (type == CODE_BACK) {
                    dataF = GsonUtils.getInstance().fromJson(o, IdCardOcrModel.class);
                    if (dataF.code.equals("10000")) {
                        // The back side is judged only by a non-empty timelimit, and that value is
                        // not copied into the expiry date view.
                        if (TextUtils.isEmpty(dataF.data.timelimit)) {
                            showToast("请拍摄身份证反面");
                            ivCardback.setImageResource(R.mipmap.img_idcard_back);
                            cardback = "";
                        }
                    } else {
                        showToast(dataF.msg);
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                dismissLoading();
                Log.e("hyq", s.toString());
                // A failed call resets the side being processed and clears its Base64, so
                // checkData asks for that photo again.
                if (type == CODE_FONT) {
                    ivCardfront.setImageResource(R.mipmap.img_idcard_front);
                    etCername.setText("");
                    etCertificatenumber.setText("");
                    cardfront = "";
                } else if (type == CODE_BACK) {
                    ivCardback.setImageResource(R.mipmap.img_idcard_back);
                    cardback = "";
                }
                showToast("识别失败，请重试！");
            }
        });
    }
}
