/*
 * Builds and submits a small-merchant application from identity data passed in the intent, two
 * typed fields and three photos. Tapping a photo slot stores which slot (1 to 3) is active, runs
 * the permission dispatcher, and then opens a dialog offering the camera (request codes 1 to 3,
 * writing to currentPath) or the album (codes 5 to 7). onActivityResult shows the chosen image
 * with Glide and decodes a scaled bitmap on a new thread into that slot's field. Submission checks
 * the text and all three bitmaps, Base64-encodes the images, posts to "FastToMicro" and finishes
 * with RESULT_OK when the reply status is "00".
 */
package com.braralia.admpos.ui.smallbusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.ChoosePhotoDialog;
import com.braralia.admpos.glide.GlideApp;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.response.IdentifyDataResponse;
import com.braralia.admpos.entity.ResponseResult;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.CameraUtils;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.admpos.widget.ClearEditText;

import java.io.File;

import app.util.FilePathUtil;
import app.util.JsonUtil;
import app.util.PrefsHelper;

/**
 * 描述:提交小微商户
 */
public class UpSmallBusinessActivity extends BaseActivity {
    @Inject(R.id.tvUpSmallBusiness)
    TextView tvUpSmallBusiness;

    @Inject(R.id.tv_address)
    TextView tv_address;

    @Inject(R.id.tv_name)
    TextView tv_name;

    @Inject(R.id.tv_settle_num)
    TextView tv_settle_num;

    @Inject(R.id.iv_handle)
    ImageView iv_handle;

    @Inject(R.id.iv_bankcard_front)
    ImageView iv_bankcard_front;

    @Inject(R.id.iv_door)
    ImageView iv_door;

    @Inject(R.id.et_detail_address)
    ClearEditText et_detail_address;

    @Inject(R.id.et_merchant_name)
    ClearEditText et_merchant_name;

    private ChoosePhotoDialog choosePhotoDialog;

    /**
     * Slot selected by the last tap: 1 for iv_handle, 2 for iv_bankcard_front, 3 for iv_door; it
     * picks which camera or album request code is used.
     */
    private int currentOperateType = 1;

    /**
     * File path a camera capture is written to; onActivityResult reloads this same path for
     * request codes 1 to 3, so it must not change between launching the camera and the result.
     */
    private String currentPath = "";

    /**
     * Scaled bitmaps for the three slots, assigned from worker threads after a pick and read by
     * upSmallBusiness; each stays null until its background decode finishes.
     */
    private Bitmap bitmapHandle = null;
    private Bitmap bitmapCard = null;
    private Bitmap bitmapDoor = null;

    private IdentifyDataResponse dataResponse;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing "identifydata" extra leaves this null, which setDefaultData tolerates.
        dataResponse = (IdentifyDataResponse) intent.getSerializableExtra("identifydata");
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_upsmall_business);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setDefaultData(dataResponse);
    }

    private void setDefaultData(IdentifyDataResponse dataResponse) {
        // Any exception here, such as a null dataResponse or a null getData(), is caught and
        // logged, leaving the three labels as they were.
        try {
            tv_name.setText(dataResponse.getData().getName());
            tv_settle_num.setText(dataResponse.getData().getBankcardnumber());
            tv_address.setText(dataResponse.getData().getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListeners() {
        iv_handle.setOnClickListener(this);
        iv_bankcard_front.setOnClickListener(this);
        iv_door.setOnClickListener(this);
        tvUpSmallBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upSmallBusiness();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The default case keeps the previous slot, so any other view routed here still opens the
        // picker for that slot after the permission check.
        switch (v.getId()) {
            case R.id.iv_handle:
                currentOperateType = 1;
                break;
            case R.id.iv_bankcard_front:
                currentOperateType = 2;
                break;
            case R.id.iv_door:
                currentOperateType = 3;
                break;
            default:
                break;
        }
        // Runs getMustPermissins right away if camera and storage permissions are held; otherwise
        // it asks for them and the result comes back through onRequestPermissionsResult.
        UpSmallBusinessActivityPermissionsDispatcher.getMustPermissinsWithPermissionCheck(this);
    }

    public void back(View view) {
        onBackPressed();
    }

    void getMustPermissins() {
        // A new path is built on every tap from the time in whole seconds, e.g. 1234567 ms gives
        // the name "1234", so two taps in the same second produce the same path.
        currentPath = FileBitmapUtils.buildImagePath(String.valueOf(System.currentTimeMillis() / 1000));
        switch (currentOperateType) {
            case 1:
                showPhotoType(UpSmallBusinessActivity.this, currentPath, 1);
                break;
            case 2:
                showPhotoType(UpSmallBusinessActivity.this, currentPath, 2);
                break;
            case 3:
                showPhotoType(UpSmallBusinessActivity.this, currentPath, 3);
                break;
        }
    }

    private void showPhotoType(final Activity activity, final String path, final int type) {
        // The dialog is created once and reused; the listener is replaced on each call so its
        // callbacks capture the current path and type.
        if (choosePhotoDialog == null) {
            choosePhotoDialog = new ChoosePhotoDialog(UpSmallBusinessActivity.this);
        }
        choosePhotoDialog.setListener(new ChoosePhotoDialog.Listener() {
            @Override
            public void onTakePhoto() {
                super.onTakePhoto();
                choosePhotoDialog.dismiss();
                switch (type) {
                    case 1:
                        // Camera request codes equal the slot number (1 to 3), which
                        // onActivityResult's first switch relies on.
                        CameraUtils.takePhoto(activity, new File(path), 1);
                        break;
                    case 2:
                        CameraUtils.takePhoto(activity, new File(path), 2);
                        break;
                    case 3:
                        CameraUtils.takePhoto(activity, new File(path), 3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onChoose() {
                super.onChoose();
                choosePhotoDialog.dismiss();
                switch (type) {
                    case 1:
                        // Album request codes are the slot number plus 4 (5 to 7), kept apart from
                        // the camera codes so the two switches in onActivityResult never overlap.
                        CameraUtils.openAlbum(activity, 5);
                        break;
                    case 2:
                        CameraUtils.openAlbum(activity, 6);
                        break;
                    case 3:
                        CameraUtils.openAlbum(activity, 7);
                        break;
                    default:
                        break;
                }
            }
        });
        choosePhotoDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two switches run in turn: the first handles camera codes 1 to 3 by reading currentPath,
        // the second handles album codes 5 to 7 by resolving the returned Uri to a file path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    GlideApp.with(this)
                            .load(currentPath)
                            .into(iv_handle);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            bitmapHandle = FileBitmapUtils.loadScaledBitmap(currentPath);
                        }
                    }).start();
                    break;
                case 2:
                    GlideApp.with(this)
                            .load(currentPath)
                            .into(iv_bankcard_front);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            bitmapCard = FileBitmapUtils.loadScaledBitmap(currentPath);
                        }
                    }).start();

                    break;
                case 3:
                    GlideApp.with(this)
                            .load(currentPath)
                            .into(iv_door);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            bitmapDoor = FileBitmapUtils.loadScaledBitmap(currentPath);
                        }
                    }).start();

                    break;
                default:
                    break;
            }

            if (data != null) {
                // photoPath is final so the worker threads below can capture it.
                final String photoPath = FilePathUtil.getPathFromUri(this, data.getData());
                switch (requestCode) {
                    case 5:
                        GlideApp.with(this)
                                .load(photoPath)
                                .into(iv_handle);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bitmapHandle = FileBitmapUtils.loadScaledBitmap(photoPath);
                            }
                        }).start();
                        break;
                    case 6:
                        GlideApp.with(this)
                                .load(photoPath)
                                .into(iv_bankcard_front);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bitmapCard = FileBitmapUtils.loadScaledBitmap(photoPath);
                            }
                        }).start();
                        break;
                    case 7:
                        GlideApp.with(this)
                                .load(photoPath)
                                .into(iv_door);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                bitmapDoor = FileBitmapUtils.loadScaledBitmap(photoPath);
                            }
                        }).start();
                        break;
                    default:
                        break;
                }


            }
        } else {
            // For a camera request that did not return RESULT_OK, the media scanner is still asked
            // to index currentPath.
            if (requestCode <= 3) {
                MediaScannerConnection.scanFile(this, new String[]{currentPath}, null, null);
            }
        }
    }

    private void upSmallBusiness() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The member id comes from the stored login response and is added before any check, so a
        // failed check simply drops this param object.
        param.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        final String detailAddress = et_detail_address.getText().toString().trim();
        final String merchantName = et_merchant_name.getText().toString().trim();
        // Checks run in order name, address, then the three photos; the first failure shows its
        // toast and stops the submission.
        if (TextUtils.isEmpty(merchantName)) {
            showToast("请输入商户名称");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            showToast("请输入详细地址");
            return;
        }
        param.add("address", detailAddress);
        param.add("littlemerchantname", merchantName);

        // A photo whose background decode has not finished yet still counts as missing here.
        if (bitmapHandle == null) {
            showToast("请上传手持证件照");
            return;
        }
        if (bitmapCard == null) {
            showToast("请上传银行卡正面照");
            return;
        }
        if (bitmapDoor == null) {
            showToast("请上传门头照");
            return;
        }
        // The images are added through addNotSignString rather than add, unlike the text fields
        // above.
        param.addNotSignString("handinidcardpic", FileBitmapUtils.bitmapToBase64(bitmapHandle));
        param.addNotSignString("bankcardfrontpic", FileBitmapUtils.bitmapToBase64(bitmapCard));
        param.addNotSignString("doorpic", FileBitmapUtils.bitmapToBase64(bitmapDoor));

        showLoading("处理中", UpSmallBusinessActivity.this);

        HttpUtils.getInstance()
                .method("FastToMicro")//接口名字
                .params(param)//参数
                .executePost(new HttpUtils.HttpListener() {


                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        try {
                            final ResponseResult responseResult = JsonUtil.fromJson(result, ResponseResult.class);
                            showToast(responseResult.getMsg());
                            // Only status "00" closes the screen; the reply's message is shown as
                            // a toast in every case, and the one-second delay keeps it visible
                            // before finish.
                            if ("00".equals(responseResult.getStatus())) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpSmallBusinessActivityPermissionsDispatcher.onRequestPermissionsResult(UpSmallBusinessActivity.this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the permissions are denied and no rationale is to be shown; it
     * sends the user to the permission settings dialog.
     */
    void onRefusePermissins() {
        showPermissionSettingDialog("相机和内存卡读写", this);
    }

}
