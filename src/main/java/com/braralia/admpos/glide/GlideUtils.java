/*
 * Static helpers that load images into ImageViews through the generated GlideApp, tying each
 * request to the given Activity's lifecycle. Network URLs are wrapped in MyGlideUrl, so Glide keys
 * them by file name without extension. The showImgNoGlideCache overloads also keep their own copy
 * in the app files dir. If that copy has a non-zero size, they load it. Otherwise they download
 * the image as a File, show it, and copy it there on a new thread, so later calls reuse it. The
 * other show methods rely on Glide's disk cache of the transformed result, and the two clear
 * methods empty Glide's caches.
 */
package com.braralia.admpos.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braralia.admpos.utils.FileBitmapUtils;

import java.io.File;

public class GlideUtils {
    /***
     * 随app生命周期的加载网络图片并处理，加载到ImageView里面并关闭glide的内存缓存
     *
     * @param activity
     * @param imageUrl  图片地址路径
     * @param iv        需要显示的控件
     * @param width     加载完成宽度
     * @param height    加载完成高度
     * @param defaultId
     */
    public static void showImgNoGlideCache(final Activity activity, final String imageUrl, final ImageView iv, int width, int height, int defaultId) {

        try {
            // The placeholder is drawn first, at the final size, so the view is not empty while
            // the local file is checked or the download runs; the later into(iv) on the same view
            // replaces this request.
            GlideApp.with(activity).load(defaultId).override(width, height).into(iv);

            // Local copy path is the files dir plus the URL's last segment without extension, e.g.
            // ".../img/abc.png" gives "<filesDir>/abc". A URL with no "." after the last "/" keeps
            // the whole last segment.
            final String fileName = activity.getFilesDir() + "/"
                    + imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
                    imageUrl.lastIndexOf(".") > imageUrl.lastIndexOf("/")
                            ? imageUrl.lastIndexOf(".") : imageUrl.length());
            // A non-zero size means an earlier download was already copied here, so that copy is
            // loaded; skipping the memory cache makes every call decode it again from disk.
            if (FileBitmapUtils.getFileSizeByPath(fileName) != 0) {
                GlideApp.with(activity).load(fileName) // 加载本地路径
                        .skipMemoryCache(true)    // 跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.DATA) // 只缓存原来分辨率图片
                        .override(width, height).into(iv);
            } else {
                // asFile() fetches the source bytes into Glide's disk cache (DATA strategy) under
                // MyGlideUrl's file-name key and hands back that File rather than a decoded
                // bitmap.
                GlideApp.with(activity).asFile().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.HIGH)
                        .override(width, height).placeholder(defaultId).load(new MyGlideUrl(imageUrl)).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(final File resource, Transition<? super File> transition) {
                        // Glide calls this on the main thread, so the view is set here directly.
                        GlideApp.with(activity).load(resource).into(iv);

                        // The copy runs on its own thread to keep file I/O off the main thread;
                        // once it finishes, the next call for this URL sees a non-zero size and
                        // takes the local branch.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileBitmapUtils.copyFile(resource.getPath(), fileName);
                            }
                        }).start();

                    }
                });
            }
        } catch (Exception e) {
            // Only errors thrown while starting the request land here, for example GlideApp.with
            // on a destroyed Activity; load failures inside Glide are not raised to this catch.
            e.printStackTrace();
        }

    }


    /***
     * 随app生命周期的加载网络图片并处理，加载到ImageView里面并关闭glide的内存缓存
     *
     * @param activity
     * @param imageUrl  图片地址路径
     * @param iv        需要显示的控件
     * @param defaultId
     */
    public static void showImgNoGlideCache(final Activity activity, final String imageUrl, final ImageView iv, int defaultId) {

        try {

            GlideApp.with(activity).load(defaultId).into(iv);

            // Same file-name rule as above but without the length fallback: if there is no '.'
            // after the last '/', substring throws and the catch ends the call with only the
            // placeholder set.
            final String fileName = activity.getFilesDir() + "/"
                    + imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
                    imageUrl.lastIndexOf("."));
            if (FileBitmapUtils.getFileSizeByPath(fileName) != 0) {
                GlideApp.with(activity).load(fileName) // 加载本地路径
                        .skipMemoryCache(true)    // 跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.DATA) // 只缓存原来分辨率图片
                        .into(iv);
            } else {

                GlideApp.with(activity).asFile().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(defaultId).priority(Priority.HIGH).load(new MyGlideUrl(imageUrl)).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(final File resource, Transition<? super File> transition) {
                        GlideApp.with(activity).load(resource).into(iv);

                        // As in the sized overload, copying off the main thread lets later calls
                        // load the local file.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileBitmapUtils.copyFile(resource.getPath(), fileName);
                            }
                        }).start();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /***
     * 随app生命周期的加载网络图片并处理(圆角),加载到ImageView里面
     *
     * @param activity
     * @param imageUrl  图片地址路径
     * @param view      需要显示的控件
     * @param defaultId
     */
    public static void showRoundedImg(Activity activity, String imageUrl, ImageView view, int defaultId) {

        try {

            RequestOptions options = new RequestOptions();
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap;
            // the 5dp radius is converted to pixels for the current screen density.
            options.transforms(new CenterCrop(), new RoundedCorners(FileBitmapUtils.dipToPx(5f, activity)));

            // RESOURCE caches the cropped and rounded bitmap, so a repeat load of the same key and
            // size skips both decoding and transforming.
            GlideApp.with(activity).asBitmap().placeholder(defaultId)
                    .error(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                    .load(new MyGlideUrl(imageUrl)).apply(options).into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 随app生命周期的加载网络图片,加载到ImageView里面
     *
     * @param activity
     * @param imageUrl  图片地址路径
     * @param view      需要显示的控件
     * @param defaultId
     */
    public static void showImg(Activity activity, String imageUrl, ImageView view, int defaultId) {

        try {

            GlideApp.with(activity).asBitmap().placeholder(defaultId)
                    .error(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                    .load(new MyGlideUrl(imageUrl))
                    .into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 随app生命周期的加载assets图片,加载到ImageView里面
     *
     * @param activity
     * @param assetsImageUrl  图片地址路径
     * @param view      需要显示的控件
     * @param defaultId
     */
    public static void showFromAssets(Activity activity, String assetsImageUrl, ImageView view, int defaultId) {

        try {

            GlideApp.with(activity).asBitmap().placeholder(defaultId)
                    .error(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                    .load(assetsImageUrl)
                    .into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /***
     * 随app生命周期的加载本地图片并处理(圆角),加载到ImageView里面
     *
     * @param activity
     * @param imageUrl  图片资源id
     * @param view      需要显示的控件
     * @param defaultId
     */
    public static void showRoundedImg(Activity activity, int imageUrl, ImageView view, int defaultId) {

        try {

            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(FileBitmapUtils.dipToPx(5f, activity)));

            // Here imageUrl is a resource id, and unlike the URL overload no error drawable is
            // set.
            GlideApp.with(activity).asBitmap().placeholder(defaultId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                    .load(imageUrl).apply(options).into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same local-copy flow as the overloads above, but with no placeholder and no size override.
     */
    public static void showImgNoGlideCache(final Activity activity, final String imageUrl, final ImageView iv) {

        try {

            // A URL without a '.' after the last '/' makes this substring throw, which the catch
            // below absorbs, so nothing is loaded.
            final String fileName = activity.getFilesDir() + "/"
                    + imageUrl.substring(imageUrl.lastIndexOf("/") + 1,
                    imageUrl.lastIndexOf("."));
            if (FileBitmapUtils.getFileSizeByPath(fileName) != 0) {
                GlideApp.with(activity).load(fileName) // 加载本地路径
                        .skipMemoryCache(true)    // 跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.DATA) // 只缓存原来分辨率图片
                        .into(iv);
            } else {

                GlideApp.with(activity).asFile().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .priority(Priority.HIGH)
                        .load(new MyGlideUrl(imageUrl)).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(final File resource, Transition<? super File> transition) {
                        GlideApp.with(activity).load(resource).into(iv);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FileBitmapUtils.copyFile(resource.getPath(), fileName);
                            }
                        }).start();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * GLIDE内存缓存清理
     */
    public static void clearMemoryCache(Context context) {
        // Glide expects clearMemory to be called on the main thread.
        GlideApp.get(context).clearMemory();
    }

    /**
     * GLIDE本地缓存文件清理
     */
    public static void clearFileCache(final Context context) {
        // Glide requires clearDiskCache off the main thread, hence the new thread; this method
        // returns before the cache is actually emptied.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(context).clearDiskCache();
            }
        }).start();
    }
}
