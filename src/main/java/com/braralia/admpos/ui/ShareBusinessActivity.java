/*
 * Shows a picture for the signed-in member: it posts the memberid from the saved login response to
 * GetGeneralizePicture and reads pictureurl from the first data entry. The picture is cached in
 * the app's files directory under the URL's last segment without its extension. An existing
 * non-empty copy is shown directly; otherwise Glide fetches the file, a worker thread copies it
 * into place, and the main thread shows it. The image view cannot be zoomed and is recycled on
 * destroy.
 */
package com.braralia.admpos.ui;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.braralia.admpos.R;
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.glide.GlideApp;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.utils.FileBitmapUtils;
import app.util.PrefsHelper;
import com.braralia.admpos.utils.inject.Inject;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareBusinessActivity extends BaseActivity {
    @Inject(R.id.ivSuperImg)
    SubsamplingScaleImageView ivSuperImg;

    @Override
    public void initData() {
        setContentView(R.layout.activity_share_bussiness);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ivSuperImg.setZoomEnabled(false);
        ivSuperImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The member id comes from the saved login response, so this screen expects a signed-in
        // member.
        param.add("memberid", PrefsHelper.getLoginResponse().getData().getMemberid());
        HttpUtils.getInstance().method("GetGeneralizePicture").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String msg) {
                super.onHttpSuccess(msg);
                try {
                    // A missing data array leads to a null pointer and an empty one to a JSON
                    // exception; both are only printed, and no picture appears.
                    JSONArray data = new JSONObject(msg).optJSONArray("data");
                    String pictureurl = data.getJSONObject(0).optString("pictureurl");
                    // Example: a pictureurl ending in /share/card.jpg becomes filesDir/card. The
                    // extension is dropped, and a URL with no dot after its last slash throws into
                    // the catch.
                    final String fileName = App.getApp().getFilesDir() + "/" + pictureurl.substring(pictureurl.lastIndexOf("/") + 1, pictureurl.lastIndexOf("."));
                    // The cache is keyed only by that name, so a copy with content is reused every
                    // time and Glide is not asked again.
                    if (FileBitmapUtils.getFileSizeByPath(fileName) != 0) {
                        // The initial state gives scale 0, center point (0,0) and no rotation.
                        ivSuperImg.setImage(ImageSource.uri(fileName), new ImageViewState(0,
                                new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    } else {
                        // asFile with the DATA strategy returns the downloaded source file from
                        // Glide's disk cache rather than a decoded image.
                        GlideApp
                                .with(ShareBusinessActivity.this)
                                .asFile()
                                .load(pictureurl)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(new SimpleTarget<File>() {
                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                        super.onLoadStarted(placeholder);
                                        // The dialog is attached to whichever activity is current;
                                        // the failure and success callbacks both close it.
                                        showLoadingDialog("加载中", App.getCurActivity());
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onResourceReady(File resource, Transition<? super File> transition) {
                                        dismissLoading();
                                        // The file is copied out of Glide's cache to fileName, so
                                        // that the size check above finds it on the next visit.
                                        setIvSuperImg(resource, fileName);
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setIvSuperImg(final File resource, final String fileName) {
        // File copying stays off the main thread, and only the view update is posted back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the copy reports failure, the view is left empty.
                if (FileBitmapUtils.copyFile(resource.getAbsolutePath(), fileName)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivSuperImg.setImage(ImageSource.uri(fileName), new ImageViewState(0,
                                    new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));

                        }
                    });
                }
            }
        }).start();


    }

    @Override
    protected void onDestroy() {
        // Releases the view's bitmaps before the activity is destroyed.
        ivSuperImg.recycle();
        super.onDestroy();
    }

    @Override
    public void initListeners() {

    }

    public void back(View view) {
        onBackPressed();
    }

}
