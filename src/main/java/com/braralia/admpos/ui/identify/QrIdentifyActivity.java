/*
 * Fetches an identification QR picture for one of two payment platforms from the server, shows it,
 * and lets the user save it to the gallery. identifyType from the launching intent picks the
 * title, the text changes and the picturetype sent to GetAuthPic. The returned pictureurl is
 * loaded through Glide, whose listener keeps the decoded bitmap in qrBitmap. The submit button
 * either fetches again when nothing has loaded or hands off to PermissionHelper. downloadQrImage
 * writes qrBitmap on a background thread and shows a success dialog that closes itself shortly
 * after.
 */
package com.braralia.admpos.ui.identify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CopySuccessDialog;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.glide.RoundedCornersTransformation;
import com.braralia.admpos.utils.http.HttpUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.util.ClickThrottle;
import app.util.PrefsHelper;
import app.util.ViewId;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import org.json.JSONObject;

import permission.PermissionHelper;

import com.bumptech.glide.Glide;

public class QrIdentifyActivity extends BaseActivity {

    /**
     * Defaults to 1 when the IdentifyType extra is absent; the same value is sent as picturetype.
     */
    public int identifyType;

    /**
     * Set to 1 by the submit button; saveIfRequested saves only when it is 1.
     */
    public int saveRequested;

    @ViewId(R.id.qrImage)
    public ImageView qrImage;
    @ViewId(R.id.titleText)
    public TextView titleText;
    @ViewId(R.id.contentText)
    public TextView contentText;
    @ViewId(R.id.hintText)
    public TextView hintText;
    @ViewId(R.id.submitButton)
    public TextView submitButton;

    /**
     * Becomes true as soon as a Glide request starts for a non-empty URL. It goes back to false on
     * a load failure or a non-"00" status, and the submit button uses it to choose between
     * fetching again and saving.
     */
    public boolean hasQrLoaded = false;
    /**
     * Set only by Glide's onResourceReady, and set back to null when a load fails.
     */
    public Bitmap qrBitmap;

    public CopySuccessDialog successDialog;

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        identifyType = intent.getIntExtra("IdentifyType", 1);
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_qr_identify);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleText.setText(identifyType == 2 ? "微信扫码认证" : "支付宝扫码认证");
        adjustImageSize(qrImage);
        loadQrCode(identifyType);
        // For type 1 the layout's default body text has one platform name swapped for the other
        // and the hint is replaced. Any other type keeps the layout text.
        if (identifyType == 1) {
            String content = contentText.getText().toString();
            content = content.replace("微信", "支付宝");
            contentText.setText(content);
            hintText.setText("进入注册页面，点击【注册新商家】进入认证页面，根据流程提示认证。");
        }
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickThrottle.isIntervalPassed()) {
            switch (view.getId()) {
                case R.id.submitButton:
                    saveRequested = 1;
                    // With no picture yet, the tap fetches the code again instead of saving, and
                    // the user must tap again once it has loaded.
                    if (!hasQrLoaded) {
                        loadQrCode(identifyType);
                    } else {
                        PermissionHelper.saveWithPermissionCheck(this);
                    }
                    break;
            }
        }
    }

    public void saveIfRequested() {
        if (saveRequested == 1) {
            downloadQrImage(identifyType == 1 ? "ali_identify" : "wx_identify");
        }
    }

    /**
     * Requires PrefsHelper to already hold a login response with data, because memberid is read
     * from it directly.
     */
    public final void loadQrCode(final int type) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.addParam("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        param.addParam("picturetype", String.valueOf(type));
        showLoadingDialog("加载中", this);
        HttpUtils.getInstance().setAction("GetAuthPic").setCommonParams(param).upload(new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String response) {
                super.onHttpSuccess(response);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "00" counts as success; any other status shows the top-level msg
                    // and marks the picture as not loaded.
                    if ("00".equals(jsonObject.optString("status"))) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            String pictureurl = dataObject.optString("pictureurl");
                            if (!FileBitmapUtils.isEmptyOrNull(pictureurl)) {
                                // A second loading dialog covers the image download, because the
                                // first one was dismissed when the HTTP response arrived.
                                showLoadingDialog("加载中", QrIdentifyActivity.this);
                                // CenterCrop runs before the rounded-corner transform, so the
                                // corners are rounded on the cropped bitmap. Both listener methods
                                // return false, so Glide still puts the result or the error on
                                // qrImage itself.
                                Glide.with(QrIdentifyActivity.this).asBitmap()
                                        .load(pictureurl)
                                        .transform(new CenterCrop(), new RoundedCornersTransformation(10, 10))
                                        .listener(new RequestListener<Bitmap>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                dismissLoading();
                                                qrBitmap = null;
                                                hasQrLoaded = false;
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                dismissLoading();
                                                qrBitmap = resource;
                                                return false;
                                            }
                                        })
                                        .into(qrImage);
                                // Set right after the request is queued and before onResourceReady
                                // or onLoadFailed runs; a later failure resets it to false.
                                hasQrLoaded = true;
                            } else {
                                // A success status with an empty URL shows the msg from inside
                                // data, not the top-level one, and leaves hasQrLoaded unchanged.
                                showToast(dataObject.optString("msg"));
                            }
                        }
                    } else {
                        showToast(jsonObject.optString("msg"));
                        hasQrLoaded = false;
                    }
                } catch (Exception e) {
                    // A response that is not valid JSON is only printed; the loading dialog was
                    // already dismissed above.
                    e.printStackTrace();
                }
            }
        });
    }

    public void requestStoragePermission() {
        showPermissionDialog("内存卡读写", QrIdentifyActivity.this);
    }


    // 按 735:900 的比例设置图片宽高
    public final void adjustImageSize(ImageView imageView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Example: on a 1080 px wide screen where dipToPx(25) returns 75, width = 1080 − 150 = 930
        // and height = 930 × 900 / 735 = 1138 after integer division. The cast requires the
        // ImageView's parent to be a LinearLayout.
        layoutParams.width = FileBitmapUtils.getDisplayMetrics(this).widthPixels - FileBitmapUtils.dipToPx(25,this) * 2;
        layoutParams.height = layoutParams.width * 900 / 735;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
    }

    public final void downloadQrImage(final String name) {
        showLoadingDialog("下载中", this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Epoch seconds are appended with no separator, so two saves in the same
                    // second produce the same name.
                    String fileName = name + System.currentTimeMillis() / 1000;
                    boolean success = FileBitmapUtils.saveBitmapToGallery(QrIdentifyActivity.this,qrBitmap,fileName);
                    if (success) {
                        dismissLoading();
                        showSaveResult(QrIdentifyActivity.this);
                        // postDelayed on qrImage runs the auto-dismiss on the main thread; 1200 ms
                        // later the success dialog is closed if it is still showing.
                        qrImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (QrIdentifyActivity.getSuccessDialog(QrIdentifyActivity.this).isShowing()) {
                                    getSuccessDialog(QrIdentifyActivity.this).dismiss();
                                }
                            }
                        }, 1200L);
                    } else {
                        dismissLoading();
                        showCommonConfirmDialog("下载失败", QrIdentifyActivity.this);
                    }
                } catch (Exception e) {
                    // An exception skips both dismissLoading calls and is only printed.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public static void showSaveResult(QrIdentifyActivity qrIdentifyActivity) {
        qrIdentifyActivity.showSaveSuccessDialog();
    }

    public final void showSaveSuccessDialog() {
        // The save finishes on a worker thread, so creating and showing the dialog is posted to
        // the UI thread; the dialog is created once and then reused.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getSuccessDialog(QrIdentifyActivity.this) == null) {
                    setSuccessDialog(QrIdentifyActivity.this, new CopySuccessDialog(QrIdentifyActivity.this));
                }
                getSuccessDialog(QrIdentifyActivity.this).setMessage("保存成功");
                getSuccessDialog(QrIdentifyActivity.this).show();
            }
        });

    }

    /**
     * These static accessors let the anonymous callbacks read and write the fields through an
     * explicit activity instance.
     */
    public static CopySuccessDialog getSuccessDialog(QrIdentifyActivity qrIdentifyActivity) {
        return qrIdentifyActivity.successDialog;
    }

    public static CopySuccessDialog setSuccessDialog(QrIdentifyActivity qrIdentifyActivity, CopySuccessDialog copySuccessDialog) {
        qrIdentifyActivity.successDialog = copySuccessDialog;
        return copySuccessDialog;
    }

    public static Bitmap getQrBitmap(QrIdentifyActivity qrIdentifyActivity) {
        return qrIdentifyActivity.qrBitmap;
    }

    public static Bitmap setQrBitmap(QrIdentifyActivity qrIdentifyActivity, Bitmap bitmap) {
        qrIdentifyActivity.qrBitmap = bitmap;
        return bitmap;
    }

    public static boolean setQrLoaded(QrIdentifyActivity qrIdentifyActivity, boolean b) {
        qrIdentifyActivity.hasQrLoaded = b;
        return b;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to PermissionHelper together with this
        // activity.
        PermissionHelper.onRequestResult(this, requestCode, grantResults);
    }
}
