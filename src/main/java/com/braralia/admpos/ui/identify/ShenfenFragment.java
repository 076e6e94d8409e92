/*
 * Collects identity-card photos: front and back images arrive as PhotoEvent byte arrays through
 * EventBus, are decoded, cached in SmallIdentifyActivity's static fields, shown, and sent to
 * CDPDataApi card OCR, whose reply sets isIDCardZ or isIDCardF. The hand-held photo is taken with
 * the system camera into currentPath, displayed with Glide and decoded on a background thread into
 * mActiveBitmapH, setting isIDCardH. Taps record CODE_REQUEST first, then pass through the
 * permission dispatcher, which later calls gotoTakePhoto or refuseTakePhoto. The type field links
 * each upload to its OCR callback.
 */
package com.braralia.admpos.ui.identify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseFragment;
import com.braralia.admpos.dialog.IDCardHandDialog;
import com.braralia.admpos.widget.face.CBitmapUtil;
import com.braralia.admpos.widget.face.event.PhotoEvent;
import com.braralia.admpos.widget.face.model.GsonUtils;
import com.braralia.admpos.widget.face.model.IdCardOcrModel;
import com.braralia.admpos.glide.GlideApp;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.OCRTakePhotoActivity;
import com.braralia.admpos.utils.QuickClickUtil;
import app.util.CameraUtils;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.camera.utils.FileUtils;

import java.io.File;
import java.util.Objects;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 证件信息
 */
public class ShenfenFragment extends BaseFragment {
    @Inject(R.id.idcard_front)
    ImageView mImgFront;
    @Inject(R.id.idcard_back)
    ImageView mImgBack;
    @Inject(R.id.rl_idcard_front)
    RelativeLayout rl_idcard_front;
    @Inject(R.id.rl_idcard_back)
    RelativeLayout rl_idcard_back;
    @Inject(R.id.rl_idcard_hand)
    RelativeLayout rl_idcard_hand;
    @Inject(R.id.idcard_hand)
    ImageView idcard_hand;
    /**
     * Side of the photo most recently passed to renderTakePhoto, 1 for front and 2 for back; both
     * OCR callbacks read this field to pick which result, flag and view to update.
     */
    private int type;
    /**
     * Front and back flags become true only when OCR returns code "10000" with a non-empty
     * birthday (front) or timelimit (back); isIDCardH becomes true once the hand-held bitmap
     * decodes.
     */
    public boolean isIDCardZ = false;
    public boolean isIDCardF = false;
    public boolean isIDCardH = false;
    private static final int PHOTO_TAKE_RESULT = 1;
    /**
     * Tracks onHiddenChanged so a hidden instance ignores photo events.
     */
    private boolean isHidden=false;
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_shenfen);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without registration onPhotoTake never receives
        // PhotoEvents.
        EventBus.getDefault().register(ShenfenFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ShenfenFragment.this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Subscribe
    public void onPhotoTake(PhotoEvent event) {
        if(isHidden)return;

        // Only types 1 (equal to PHOTO_TAKE_RESULT, front) and 2 (back) are rendered; any other
        // event type is dropped.
        if (event.type == PHOTO_TAKE_RESULT||event.type==2) {
            renderTakePhoto(event.datas,event.type);
        }
    }
    /**
     * 身份证界面，如果重新认证则有缓存数据
     */
    public void setIdCardData() {
        // Both cached sides must be present; if only one is cached, neither view is updated.
        if (SmallIdentifyActivity.mActiveBitmapZ != null & SmallIdentifyActivity.mActiveBitmapF != null) {
            mImgFront.setImageBitmap(SmallIdentifyActivity.mActiveBitmapZ);
            mImgBack.setImageBitmap(SmallIdentifyActivity.mActiveBitmapF);
        }
    }

    /**
     * 身份证还原
     */
    public void setIdCardDataDefault() {
        // Resets only the front and back state; dataZ, dataF and the hand-held photo and flag are
        // left as they are.
        SmallIdentifyActivity.mActiveBitmapZ = null;
        SmallIdentifyActivity.mActiveBitmapF = null;
        isIDCardZ = false;
        isIDCardF = false;
        mImgFront.setImageResource(R.mipmap.sfz_img);
        mImgBack.setImageResource(R.mipmap.sfzf_icon);
    }

    private void renderTakePhoto(byte[] data,int typepic) {
        this.type = typepic;
        // The same decoded bitmap is cached, displayed and uploaded.
        Bitmap image = CBitmapUtil.getCBitmap(data);
        if (typepic == 1) {
            SmallIdentifyActivity.mActiveBitmapZ = image;
            mImgFront.setImageBitmap(image);
        } else if (typepic == 2) {
            SmallIdentifyActivity.mActiveBitmapF = image;
            mImgBack.setImageBitmap(image);
        }
        uploadImage(image);
    }

    /**
     * 身份证鉴别上传
     */
    private void uploadImage(Bitmap bitmap) {
        // The loading dialog shown here is dismissed at the start of both callbacks.
        showLoading("处理中", getActivity());
        CDPDataApi.getInstance().callCardOcrGroupApi(bitmap, new CallBackListener() {
            @Override
            public void onSuccess(String s) {
                Log.d("xyz", "card ocr success");
                dismissLoading();
                if (type == 1) {
                    SmallIdentifyActivity.dataZ = GsonUtils.getInstance().fromJson(s, IdCardOcrModel.class);
                    // Code "10000" counts as a successful read, but the front side is accepted
                    // only when the birthday field came back non-empty.
                    if (SmallIdentifyActivity.dataZ.code.equals("10000")) {//判断是否是正面
                        if (!TextUtils.isEmpty(SmallIdentifyActivity.dataZ.data.birthday)) {
                            isIDCardZ = true;
                        } else {
                            showToast("请先拍摄身份证正面");
                            mImgFront.setImageResource(R.mipmap.sfz_img);
                            isIDCardZ = false;
                        }
                    } else {
                        // On a non-10000 code the preview keeps the new photo, but the side counts
                        // as unread until a later scan succeeds.
                        showToast(SmallIdentifyActivity.dataZ.msg);
                        isIDCardZ = false;
                    }
                } else if (type == 2) {
                    SmallIdentifyActivity.dataF = GsonUtils.getInstance().fromJson(s, IdCardOcrModel.class);
                    if (SmallIdentifyActivity.dataF.code.equals("10000")) {//判断是否是反面
                        // The back side is accepted only when the timelimit field came back
                        // non-empty.
                        if (!TextUtils.isEmpty(SmallIdentifyActivity.dataF.data.timelimit)) {
                            isIDCardF = true;
                        } else {
                            showToast("请拍摄身份证反面");
                            mImgBack.setImageResource(R.mipmap.sfzf_icon);
                            isIDCardF = false;

                        }
                    }else{
                        showToast(SmallIdentifyActivity.dataF.msg);
                        isIDCardF = false;
                    }
                }

                // After any OCR reply, when SmallIdentifyActivity.isback is set, the person-data
                // fragment becomes editable, its success flag is cleared and its result text
                // reset, so identification has to be started again with the new card data;
                // exceptions such as requireNonNull on a detached fragment are printed and
                // swallowed.
                try {
                    if (SmallIdentifyActivity.isback) {
                        ((SmallIdentifyActivity) Objects.requireNonNull(getActivity())).personDataFragment.setDataCanEdit();
                        ((SmallIdentifyActivity) Objects.requireNonNull(getActivity())).personDataFragment.isIdentifySuccess = false;
                        ((SmallIdentifyActivity) Objects.requireNonNull(getActivity())).personDataFragment.mTxtIdentifyResult.setText("点击开始");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
                // On failure the image preview and the side's flag are reset; the static bitmap
                // keeps the failed photo until the side is taken again.
                dismissLoading();
                Log.e("xyz",s.toString());
                if (type == 1) {
                    mImgFront.setImageResource(R.mipmap.sfz_img);
                    isIDCardZ = false;
                } else if (type == 2) {
                    mImgBack.setImageResource(R.mipmap.sfzf_icon);
                    isIDCardF = false;
                }
                showToast("识别失败，请重试！");
            }
        });
    }

    @Override
    protected void onSetListener() {
        rl_idcard_front.setOnClickListener(this);
        rl_idcard_back.setOnClickListener(this);
        rl_idcard_hand.setOnClickListener(this);
    }

    /**
     * Remembers which area was tapped across the permission request, since gotoTakePhoto may run
     * later from onRequestPermissionsResult.
     */
    private int CODE_REQUEST;
    private final int CODE_FONT = 1;
    private final int CODE_BACK = 2;
    private final int CODE_HAND = 3;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The click is handled only when QuickClickUtil.isFastClick returns true.
        if (!QuickClickUtil.isFastClick())return;
        switch (v.getId()) {
            case R.id.rl_idcard_front:
                CODE_REQUEST = CODE_FONT;
                // The dispatcher either calls gotoTakePhoto at once or requests permissions first.
                ShenfenFragmentPermissionsDispatcher.gotoTakePhotoWithPermissionCheck(ShenfenFragment.this);

                break;
            case R.id.rl_idcard_back:
                CODE_REQUEST = CODE_BACK;
                ShenfenFragmentPermissionsDispatcher.gotoTakePhotoWithPermissionCheck(ShenfenFragment.this);
                break;
            case R.id.rl_idcard_hand:
                CODE_REQUEST = CODE_HAND;
                ShenfenFragmentPermissionsDispatcher.gotoTakePhotoWithPermissionCheck(ShenfenFragment.this);
                break;
        }
    }

    void gotoTakePhoto() {
        // Front and back start OCRTakePhotoActivity with a "note" hint and no request code, so no
        // onActivityResult follows; their images reach this fragment through onPhotoTake.
        Intent intent = new Intent(getActivity(), OCRTakePhotoActivity.class);
        if (CODE_REQUEST == CODE_FONT) {
            intent.putExtra("note", "请将身份证正面放入框中");
            startActivity(intent);
        } else if (CODE_REQUEST == CODE_BACK) {
            intent.putExtra("note", "请将身份证反面放入框中");
            startActivity(intent);
        } else if (CODE_REQUEST == CODE_HAND) {
            showIdCardHandDialog();
        }
    }

    /**
     * Called by the dispatcher after a denial when no rationale is to be shown; opens a dialog
     * pointing the user to the app settings for camera and storage access.
     */
    void refuseTakePhoto() {
        showOpenSettingDialog("相机和内存卡读写", getActivity());
    }

    private IDCardHandDialog idCardHandDialog;

    /**
     * The dialog is built once and reused, with its listener replaced on every show.
     */
    private void showIdCardHandDialog() {
        if (idCardHandDialog == null) {
            idCardHandDialog = new IDCardHandDialog(getActivity());
        }
        idCardHandDialog.setListener(new IDCardHandDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                idCardHandDialog.dismiss();
                // The random path is kept in currentPath so onActivityResult can load the same
                // file; request code 1 identifies this capture.
                currentPath = FileUtils.getRandomPathString();
                CameraUtils.takePhoto(ShenfenFragment.this, new File(currentPath), 1);
            }
        });
        idCardHandDialog.show();
    }

    /**
     * Empty until the hand-held dialog is confirmed.
     */
    String currentPath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled capture leaves the previous hand-held image and
        // flag.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one passed to CameraUtils.takePhoto for the hand-held photo.
                case 1:
                    try {
                        // Glide shows the file directly while the thread below decodes a scaled
                        // bitmap for SmallIdentifyActivity.
                        GlideApp.with(this).load(currentPath).into(idcard_hand);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The looper is quit before Looper.loop(), so this thread ends
                                // after the decode finishes.
                                Looper.prepare();
                                SmallIdentifyActivity.mActiveBitmapH =FileBitmapUtils.loadScaledBitmap(currentPath);
                                // A failed decode leaves isIDCardH unchanged, so it stays true
                                // after an earlier successful capture.
                                if(SmallIdentifyActivity.mActiveBitmapH!=null){
                                    isIDCardH = true;
                                }
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so the dispatcher can continue or refuse the pending photo request.
        ShenfenFragmentPermissionsDispatcher.onRequestPermissionsResult(ShenfenFragment.this, requestCode, grantResults);
    }
}
