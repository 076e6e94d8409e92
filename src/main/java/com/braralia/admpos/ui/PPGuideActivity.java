/*
 * Shows a guide picture: it asks the GetPicture endpoint for picture type 7 and takes pictureurl
 * from the first entry. A copy is kept in the app's files directory under the URL's last segment
 * without its extension. If that file already has content it is shown at once; otherwise Glide
 * downloads it, a background thread copies it into place, and the view is filled on the main
 * thread.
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
import com.braralia.admpos.utils.inject.Inject;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPGuideActivity extends BaseActivity {
    @Inject(R.id.ivSuperImg)
    SubsamplingScaleImageView ivSuperImg;

    @Override
    public void initData() {
        setContentView(R.layout.activity_pp_guide);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // With zoom off, gestures cannot rescale the picture; center-crop sets the smallest scale
        // it may be shown at.
        ivSuperImg.setZoomEnabled(false);
        ivSuperImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("picturetype", "7");
        HttpUtils.getInstance().method("GetPicture").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
            }

            @Override
            public void onHttpSuccess(String msg) {
                super.onHttpSuccess(msg);
                try {
                    // A missing or empty data array throws, and the catch below only prints it, so
                    // nothing is shown.
                    JSONArray data = new JSONObject(msg).optJSONArray("data");
                    String pictureurl = data.getJSONObject(0).optString("pictureurl");
                    // Example: a pictureurl ending in /img/guide.png gives filesDir/guide. A URL
                    // with no dot after its last slash makes substring throw, which lands in the
                    // catch.
                    final String fileName = App.getApp().getFilesDir() + "/" + pictureurl.substring(pictureurl.lastIndexOf("/") + 1, pictureurl.lastIndexOf("."));
                    // Once a copy with content exists, later visits skip the download, even if the
                    // server's picture under the same name changes.
                    if (FileBitmapUtils.getFileSizeByPath(fileName) != 0) {
                        ivSuperImg.setImage(ImageSource.uri(fileName), new ImageViewState(0,
                                new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    } else {
                        // With asFile and the DATA strategy, Glide hands back the downloaded
                        // source file from its disk cache instead of a decoded bitmap.
                        GlideApp
                                .with(PPGuideActivity.this)
                                .asFile()
                                .load(pictureurl)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(new SimpleTarget<File>() {
                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                        super.onLoadStarted(placeholder);
                                        // The loading dialog is hosted by the current foreground
                                        // activity; both the failure and the success callbacks
                                        // dismiss it.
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
                                        // Glide's file lives in Glide's own cache, so it is copied
                                        // to fileName, and the next visit then takes the local
                                        // path.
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
        // The copy runs off the main thread, and the view is touched only back on the main thread
        // through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the copy reports failure, the image is not shown.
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
        // Frees the view's bitmaps before the activity is torn down.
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
