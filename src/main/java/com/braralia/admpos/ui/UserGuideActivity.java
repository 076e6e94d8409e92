/*
 * Shows a guide picture in a subsampling image view with zoom turned off. initViews requests the
 * GetPicture action for picture type 2, takes the pictureurl of the first entry and turns its file
 * name, without the extension, into a path under the app's files directory. If the file at that
 * path reports size 0, Glide downloads the url as a File. startExtraction then hands it to an
 * ImageExtractTask thread, which copies it to the path and shows it through ImageShowTask.
 * Otherwise the saved copy is shown straight away.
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
import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.glide.GlideApp;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import java.io.File;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ViewId;

public class UserGuideActivity extends BaseActivity {

    @ViewId(com.braralia.admpos.R.id.guide_image)
    public SubsamplingScaleImageView guideImage;

    public void back(View view) {
        this.onBackPressed();
    }

    @Override
    public void initData() {
        setContentView(com.braralia.admpos.R.layout.activity_user_guide);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        guideImage.setZoomEnabled(false);
        guideImage.setMinimumScaleType(2);

        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.addParam("picturetype", "2");
        HttpUtils.getInstance()
                .setAction("GetPicture")
                .setCommonParams(params)
                .upload(new HttpUtils.HttpCallback() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                    }

                    @Override
                    public void onHttpSuccess(String data) {
                        super.onHttpSuccess(data);

                        try {
                            // A missing data array makes requireNonNull throw, and an empty array
                            // makes getJSONObject(0) throw. Both are caught below and printed, and
                            // no image is shown.
                            JSONArray array = new JSONObject(data).optJSONArray("data");
                            JSONObject jo;
                            jo = Objects.requireNonNull(array).getJSONObject(0);

                            String pictureurl = jo.optString("pictureurl");

                            // Keeps the text between the last slash and the last dot. For example,
                            // ".../img/guide.png" gives the files directory plus "/guide". If the
                            // name has no dot after the last slash, the end index falls before the
                            // start, substring throws, and the exception is caught below.
                            final String filePath = App.getContext().getFilesDir() + "/" +
                                    pictureurl.substring(pictureurl.lastIndexOf("/") + 1, pictureurl.lastIndexOf("."));

                            // A size of 0 is taken to mean no saved copy exists yet, so the
                            // picture is downloaded. Any other size reuses the saved file.
                            if(FileBitmapUtils.getFileSizeByPath(filePath) == 0) {
                                GlideApp.with(UserGuideActivity.this)
                                        .asFile()
                                        .load(pictureurl)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)//磁盘缓存
                                        .into(new SimpleTarget<File>() {
                                            @Override
                                            public void onLoadStarted(Drawable placeholder) {
                                                super.onLoadStarted(placeholder);
                                                // The loading dialog is shown on whatever activity
                                                // App reports as current, not necessarily this one.
                                                showLoadingDialog("加载中", App.getCurrentActivity());
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                // On failure the loading dialog is closed and
                                                // nothing is shown.
                                                dismissLoading();
                                            }

                                            @Override
                                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                                dismissLoading();
                                                // The copy runs on its own thread, and the image is
                                                // shown only after the copy succeeds.
                                                startExtraction(resource, filePath);
                                            }
                                        });
                            } else {
                                // Shows the saved copy with the same starting view state that
                                // ImageShowTask uses.
                                guideImage.setImage(ImageSource.uri(filePath),
                                        new ImageViewState(0F, new PointF(0, 0), 0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        // Releases the view's image resources before the activity is destroyed.
        guideImage.recycle();
        super.onDestroy();
    }

    /**
     * Starts a new, unpooled thread on each call. The task holds a reference to this activity
     * until the copy finishes.
     */
    public final void startExtraction(File file, String filePath) {
        new Thread(new ImageExtractTask(UserGuideActivity.this, file, filePath)).start();
    }
}
