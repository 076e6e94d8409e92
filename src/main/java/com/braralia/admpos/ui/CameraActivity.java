/*
 * Drives a custom camera screen built on CameraContainer and CameraManager, with shutter, flash,
 * camera switch, an optional gallery button and back. A shot arrives in saveComplete and a gallery
 * pick in onActivityResult, and both build a result intent from the type extra before finishing.
 * The title and the gallery button's visibility come from the extras read in handleIntent, so
 * those must be read before initViews. The container is started in onResume, stopped in onPause,
 * and released both after a save and on destroy.
 */
package com.braralia.admpos.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralia.admpos.R;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.ui.account.AddInfoActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.ScreenAdapterUtil;
import com.braralia.camera.utils.UriUtils;
import com.braralia.camera.widget.CameraContainer;
import com.braralia.camera.widget.CameraManager;
import com.braralia.camera.widget.ISavePicCallback;

/**
 * Full-screen capture screen. Whether the photo is taken with the camera or picked from the
 * gallery, its path is returned with RESULT_OK under "imgUri" when the type extra is "1" to "4".
 */
public class CameraActivity extends BaseActivity implements ISavePicCallback {

    private static final int CAMERA_REQUEST_CODE = 100;
    private CameraManager mCameraManager;
    private CameraContainer cameraContainer;
    private ImageView mBack;
    private TextView flash, mSwitch;
    private ImageView picture;
    private TextView tvTitle;
    /**
     * Labels passed to CameraManager.bindOptionMenuView for the flash toggle text.
     */
    private String[] flashHint = new String[]{"关闭", "看不清？打开灯光"};
    private String[] cameraDireHint = new String[]{"后摄像头", "前摄像头"};
    /**
     * Request code for the gallery pick; onActivityResult does not check it, so any RESULT_OK
     * result is handled as a picked image.
     */
    private int REQUEST_PICTURE = 0x02;
    private String type = "";
    private String title = "";
    private ImageView mTakePictureBtn;
    /**
     * False unless the caller sets isShowPhoto, so by default the gallery button stays hidden.
     */
    private boolean isShowPhoto = false;

    @Override
    public void handleIntent(Intent intent) {
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        isShowPhoto = intent.getBooleanExtra("isShowPhoto", false);
    }

    @Override
    public void initData() {

        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        // On a notched screen the view with id status is resized to the status bar height, so the
        // views laid out after it start below that area.
        if (ScreenAdapterUtil.hasNotchScreen(this)) {
            View view = findViewById(R.id.status);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FileBitmapUtils.getStatusBarHeight(this));//设置当前控件布局的高度
            view.setLayoutParams(layoutParams);//将设置好的布局参数应用到控件中
        }
    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        mCameraManager = CameraManager.getInstance(this);
        // initView must run before bindOptionMenuView, because it fills the flash and mSwitch
        // fields that are bound there.
        initView();
        mCameraManager.bindOptionMenuView(flash, mSwitch, flashHint, null);
        cameraContainer.bindActivity(this);

    }

    private void initView() {

        {
            cameraContainer = (CameraContainer) findViewById(R.id.camera_container);
            flash = (TextView) findViewById(R.id.camera_tv_light);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            picture = (ImageView) findViewById(R.id.camera_iv_picture);
            mSwitch = (TextView) findViewById(R.id.camera_tv_switch);
            mTakePictureBtn = (ImageView) findViewById(R.id.camera_iv_take);
            mBack = (ImageView) findViewById(R.id.camera_iv_back);
            tvTitle.setText(title);
            picture.setVisibility(View.GONE);
            if (isShowPhoto) {
                picture.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Reached after the gallery pick; any result other than RESULT_OK, such as a cancel,
        // leaves the camera screen open.
        if (resultCode == RESULT_OK) {//相册返回
            try {
                Uri photoUri = data.getData();
                // A null URI sends no result and does not finish the screen.
                if (photoUri != null) {
                    // Starts as an intent aimed at AddInfoActivity, so for a type outside 1 to 4
                    // the result is this intent with no imgUri extra.
                    Intent intent = new Intent(this, AddInfoActivity.class);
                    // The fragments of types 1, 3 and 4 stay out of the build; a result needs no component.
                    if ("1".equals(type)) {
                        intent = new Intent();
                        // UriUtils.getPath converts the picked content URI into a path string
                        // before it is returned.
                        intent.putExtra("imgUri", UriUtils.getPath(this, photoUri));
                    } else if ("2".equals(type)) {
                        intent = new Intent(this, AddInfoActivity.class);
                        intent.putExtra("imgUri", UriUtils.getPath(this, photoUri));
                    } else if ("3".equals(type)) {
                        intent = new Intent();
                        intent.putExtra("imgUri", UriUtils.getPath(this, photoUri));
                    } else if ("4".equals(type)) {
                        intent = new Intent();
                        intent.putExtra("imgUri", UriUtils.getPath(this, photoUri));
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }

            } catch (Exception e) {
                // Any exception, such as one from a null data intent, is printed and the screen
                // stays open.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void saveComplete(String uri) {
        // The camera is released before finishing so that it is not held after this screen closes.
        cameraContainer.releaseCamera();
        // Stays null for a type outside 1 to 4, so in that case the result carries no data intent.
        Intent intent = null;
        if ("1".equals(type)) {
            intent = new Intent();
            intent.putExtra("imgUri", uri);
        } else if ("2".equals(type)) {
            intent = new Intent(this, AddInfoActivity.class);
            intent.putExtra("imgUri", uri);
        } else if ("3".equals(type)) {
            intent = new Intent();
            intent.putExtra("imgUri", uri);
        } else if ("4".equals(type)) {
            intent = new Intent();
            intent.putExtra("imgUri", uri);
        }
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void saveFailure(String toString) {

    }

    @Override
    public void initListeners() {
        mTakePictureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity, which implements ISavePicCallback.
                cameraContainer.takePicture(CameraActivity.this);
            }
        });

        mSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraContainer.switchCamera();
            }
        });

        flash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraContainer.switchFlashMode();
            }
        });

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system picker over external images; the choice comes back through
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because cameraContainer is null until initView has run.
        if (cameraContainer != null) {
            cameraContainer.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraContainer != null) {
            cameraContainer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the option views and releases the camera; after a saveComplete, this release
        // runs a second time.
        mCameraManager.unbindView();
        cameraContainer.releaseCamera();
    }

}
