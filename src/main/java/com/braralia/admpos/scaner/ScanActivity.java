/*
 * Returns a QR code's text to the caller, read either live from the camera view or decoded from a
 * picture chosen in the album. Both routes end in handleResult(String), which puts the text under
 * "scanResult" with RESULT_OK and finishes. The camera runs only between onResume and onPause.
 * initViews reads the value that handleIntent stored, so the extra can hide the album button only
 * if handleIntent has run first.
 */
package com.braralia.admpos.scaner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import app.util.CameraUtils;
import com.braralia.admpos.utils.inject.Inject;
import com.braralia.scaner.ZXingScannerView;

import java.lang.ref.WeakReference;

import app.util.FilePathUtil;

public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    @Inject(R.id.mScannerView)
    ZXingScannerView mScannerView;
    @Inject(R.id.tvScannerPhoto)
    TextView tvScannerPhoto;
    /**
     * Request code for the album picker; onActivityResult does not compare it, so any RESULT_OK
     * result that comes back is treated as a picked image.
     */
    static final int REQUEST_CODE = 100;
    boolean isDeviceScanner = false;
    Uri uri;
    String isshowPhoto = "";

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        isshowPhoto = intent.getStringExtra("tvScannerPhoto");
        isDeviceScanner = intent.getBooleanExtra("isDeviceScanner", false);
    }

    @Override
    public void initData() {
        setContentView(R.layout.activity_scaner);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // A missing extra gives null, which does not equal "0", so the album button stays visible.
        if ("0".equals(isshowPhoto)) {
            tvScannerPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        tvScannerPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraUtils.openAlbum(ScanActivity.this, REQUEST_CODE);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//相册返回

            // Expects a non-null data intent on RESULT_OK; the URI is turned into a file path
            // because the decoder takes a path string.
            uri = data.getData();
            String realPathFromUri = FilePathUtil.getPathFromUri(this, data.getData());
            if (realPathFromUri == null) {
                showToast("路径获取失败");
            } else {
                parsePhoto(realPathFromUri);
            }
        }
    }

    private void parsePhoto(String path) {
        // Decoding runs on the task's background thread, and the result comes back on the main
        // thread through handleQrCode.
        new QrCodeAsyncTask(this, path).execute(path);
    }


    public void handleQrCode(String qrcodePath) {
        // A null decode result shows a toast and keeps the screen open for another attempt.
        if (qrcodePath == null) {
            showToast("图片格式有误");
            return;
        }
        handleResult(qrcodePath);
    }

    /***
     * 扫描结果
     *
     * @param text
     */
    private void handleResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("scanResult", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    /**
     * Camera route: forwards the decoded text, so a live scan finishes the screen the same way an
     * album pick does.
     */
    @Override
    public void handleResult(Result rawResult) {
        handleResult(rawResult.getText());
    }


    public void back(View view) {
        // Stops the camera before going back, ahead of the stop that onPause also performs.
        mScannerView.stopCamera();
        onBackPressed();
    }

    /**
     * 使用静态类避免内存泄漏 异步解析获取到的二维码
     */
    static class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> mWeakReference;
        /**
         * doInBackground decodes this stored path; the String passed to execute is not read.
         */
        private String path;

        public QrCodeAsyncTask(Activity activity, String path) {
            mWeakReference = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        protected String doInBackground(String... params) {
            return QRCodeDecoder.syncDecodeQRCode(path);
        }

        @Override
        protected void onPostExecute(String qrcodePath) {
            super.onPostExecute(qrcodePath);
            // If the activity has already been collected, the result is dropped.
            ScanActivity activity = (ScanActivity) mWeakReference.get();
            if (activity != null) {
                activity.handleQrCode(qrcodePath);
            }
        }
    }
}
