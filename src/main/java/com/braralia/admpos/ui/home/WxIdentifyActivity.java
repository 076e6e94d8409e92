/*
 * Shows a fixed bundled image and lets the user save it to the device gallery. initViews sizes the
 * image once it has been laid out, and the save button is throttled, then handed to
 * WxIdentifyPermissions for storage access, with the permission result forwarded back to that
 * helper. saveImageToGallery decodes the image resource and writes it on a worker thread, then
 * reports back on the UI thread. The success dialog is created once and reused.
 */
package com.braralia.admpos.ui.home;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.WxIdentifyPermissions;
import app.util.ClickThrottle;
import app.util.ViewId;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.CopySuccessDialog;
import com.braralia.admpos.utils.FileBitmapUtils;

public class WxIdentifyActivity extends BaseActivity {


    @ViewId(R.id.btn_confirm)
    public TextView saveButton;

    public CopySuccessDialog successDialog;

    @ViewId(R.id.iv_image)
    public ImageView imageView;

    @Override
    public void initData() {
        setContentView(R.layout.activity_wx_identify);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Posting defers the resize until after layout, when getWidth() returns a real width; read
        // earlier it would be 0 and the view would collapse. Integer math: width 800 gives height
        // 1000, and width 801 gives 4005 / 4 = 1001.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // 图片高度按宽度的 5/4 显示
                imageView.setLayoutParams(new LinearLayout.LayoutParams(imageView.getWidth(), imageView.getWidth()  * 5 / 4));
            }
        });
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks arriving before the throttle interval has passed are dropped, so rapid
                // taps start only one permission flow.
                if (!ClickThrottle.isIntervalPassed())
                    return;
                WxIdentifyPermissions.requestStoragePermissions(WxIdentifyActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper receives the grant outcome for the request started on a save tap.
        WxIdentifyPermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    public void requestStoragePermission() {
        showPermissionDialog("内存卡读写", this);
    }

    public void back(View view) {
        onBackPressed();
    }

    public void saveImageToGallery() {
        showLoadingDialog("保存中", this);
        // Decoding the bitmap and writing it to storage run off the UI thread so the loading
        // dialog stays responsive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean b = FileBitmapUtils.saveBitmapToGallery(WxIdentifyActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.bg_wx_identify), "wx_identify");
                    if (b) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showSaveSuccessDialog();
                                // The success dialog closes itself after 1500 ms; the isShowing
                                // check skips dismiss if the user already closed it.
                                imageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (successDialog.isShowing())
                                            successDialog.dismiss();
                                    }
                                }, 1500);
                            }
                        });
                    } else {
                        dismissLoading();
                        showToast("图片保存失败");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    dismissLoading();
                    showToast("图片保存失败");
                }
            }
        }).start();

    }

    public final void showSaveSuccessDialog() {
        // Created on first success and reused, so repeated saves share one dialog instance.
        if (successDialog == null)
            successDialog = new CopySuccessDialog(this);
        successDialog.setMessage("图片保存成功");
        successDialog.show();
    }
}
