/*
 * Static helpers that build and launch system intents for camera capture, gallery pick, the dialer
 * and the package installer, plus soft-keyboard control and device build strings. The camera entry
 * points share captureIntent, which creates the target's folder, turns the file into a shareable
 * URI through getFileUri and lets the camera app write to it. Capture and pick results come back
 * through the caller's onActivityResult with the given request code.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * 系统相机、相册、拨号、安装包与软键盘等系统功能的调用
 */
public class CameraUtils {

    /**
     * 清单里 FileProvider 的 authority：包名 + ".fileprovider"
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 打开拨号界面并填入号码（由用户确认拨出）
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Unlike installApk, an ActivityNotFoundException is not caught here and reaches the
        // caller.
        context.startActivity(intent);
    }

    /**
     * 从相册选一张图片，结果在 onActivityResult(requestCode) 的 data.getData()
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType keeps the same URI but adds the image type, so the picker offers only
        // images.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统相机拍照，照片写入 file
     */
    public static void takePhoto(Activity activity, File file, int requestCode) {
        activity.startActivityForResult(captureIntent(activity, file), requestCode);
    }

    /**
     * 同上，结果回到 fragment 的 onActivityResult
     */
    public static void takePhoto(Fragment fragment, File file, int requestCode) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        fragment.startActivityForResult(captureIntent(fragment.requireContext(), file), requestCode);
    }

    /**
     * 系统相机自拍（请求前置摄像头），照片写入 file
     */
    public static void startCapture(Activity activity, File file, int requestCode) {
        Intent intent = captureIntent(activity, file);
        // The front camera is requested under three extra names; a camera app that reads none of
        // them opens its default camera.
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent captureIntent(Context context, File file) {
        File parent = file.getParentFile();
        // EXTRA_OUTPUT only names the location, and the camera app writes the file there, so the
        // folder has to exist beforehand.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, file));
        // Without these grants the camera app could not write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 让 view 取得焦点并弹出软键盘
     */
    public static void focusView(View view) {
        // A view that is not focusable ignores requestFocus, so focusability is switched on first.
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 机型，例如 "MI 8"
     */
    public static String getModelName() {
        return Build.MODEL;
    }

    /**
     * 系统版本，例如 "10"
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 打开系统安装界面安装 path 处的 apk
     */
    public static void installApk(Context context, String path) {
        File apk = new File(path);
        // A missing file returns silently and no installer is shown.
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(context, apk), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the context may not be an Activity; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
