/*
 * Collects a handwritten signature and returns it to the calling identify screen as a saved image
 * file. The caller's class name arrives in the classname extra and picks the name passed to the
 * save. On confirm, the pad's bitmap is rendered and saved on a worker thread. The activity then
 * finishes with RESULT_OK and, when a file was written, puts its absolute path under signPath.
 * While the pad holds strokes the left button clears them, and once the pad is untouched again the
 * button goes back to cancelling.
 */
package com.braralia.admpos.ui.identify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.ViewId;

import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.widget.ElectronicSignatureView;

import java.io.File;

public class SignatureActivity extends BaseActivity {

    /**
     * Overwritten by the classname intent extra, which is null when that extra is missing.
     */
    public String callerClassName = "";

    @ViewId(R.id.signatureView)
    public ElectronicSignatureView signatureView;
    @ViewId(R.id.leftButton)
    public TextView leftButton;
    @ViewId(R.id.confirmButton)
    public TextView confirmButton;

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        callerClassName = intent.getStringExtra("classname");
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_signature);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An untouched pad never reaches the worker thread; the user gets a toast instead.
                if (!signatureView.getTouched()) {
                    showToast("请先手写签名");
                    return;
                }
                showLoadingDialog("处理中", App.getContext());
                // Rendering and writing the file run off the UI thread, and the result is set and
                // the activity finished from that same thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = null;
                        try {
                            // On failure the pad is cleared and the thread closes the loading
                            // dialog and returns early without setting a result.
                            bitmap = signatureView.getSignatureBitmap(false, 0);
                        } catch (Exception exception) {
                            signatureView.clear();
                            showToast("请重新签名");
                            exception.printStackTrace();
                        }
                        if (bitmap == null) {
                            dismissLoading();
                            return;
                        }
                        File file = null;
                        // Only these two caller names write a file, passing self or small as the
                        // name. Any other caller still gets RESULT_OK, but with no signPath extra.
                        if (callerClassName.equals("SelfIdentifyActivity")) {
                            file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "self");
                        } else if (callerClassName.equals("SmallIdentifyActivity")) {
                            file = FileBitmapUtils.saveBitmapToAppDir(bitmap, "small");
                        }
                        dismissLoading();
                        Intent intent = new Intent();
                        if (file != null) {
                            intent.putExtra("signPath", file.getAbsolutePath());
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).start();
            }
        });
        signatureView.setOnSignedListener(new ElectronicSignatureView.SignatureListener() {
            @Override
            public void onSigned() {
                // Each onSigned swaps in a clear handler, replacing the finish handler set above.
                leftButton.setText("清除");
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        signatureView.clear();
                    }
                });
            }

            @Override
            public void onUnsigned() {
                // Only a pad with no strokes turns the left button back into cancel, so an
                // onUnsigned call while strokes remain keeps the clear action.
                if (!signatureView.getTouched()) {
                    leftButton.setText("取消");
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        });
    }
}
