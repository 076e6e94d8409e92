/*
 * Checks a remote endpoint for a newer version code, asks the user whether to update, downloads
 * the APK and hands its path to a listener. getInstance rebuilds the version URL on each call,
 * getAppVersion compares codes, showUpdateDialog offers the update, and downAppData fetches and
 * saves the file. Every UI call casts App.getCurrentActivity to BaseActivity, so the foreground
 * activity must be a BaseActivity whenever these callbacks run.
 */
package com.braralia.admpos.utils.firim;

import android.text.TextUtils;

import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.UpdateDialog;
import com.braralia.admpos.ui.account.SettingsActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.http.HttpUtils;

import java.io.File;

import app.util.JsonUtil;
import app.util.LogUtil;
import app.util.PrefsHelper;

public class UpdateUtil {
    public static String baseUrl = "";
    public static String downLoadPath = "";
    private static final String api_token = "YOUR_API_TOKEN";
    private static final String id = "YOUR_APP_ID";
    private static String versionUrl;

    /**
     * Lazily created singleton; volatile lets the double-checked lock publish a fully built
     * instance.
     */
    private static volatile UpdateUtil updateUtil;

    public static UpdateUtil getInstance() {
        if (updateUtil == null) {
            synchronized (UpdateUtil.class) {
                if (updateUtil == null) {
                    updateUtil = new UpdateUtil();
                }
            }
        }
        // This runs on every call, not just the first: downLoadPath is cleared and versionUrl is
        // rebuilt as base + "/latest/" + id + an api_token query. The base is the version URL from
        // the merchant status, or the built-in default when no status is stored.
        downLoadPath = "";
        baseUrl = PrefsHelper.getMerStatusResponse() == null ? "http://api.bq04.com/apps" : PrefsHelper.getMerStatusResponse().getData().getVersionurl();
        versionUrl = baseUrl + "/latest/" + id + "?api_token=" + api_token;
        return updateUtil;
    }


    private UpdateDialog updateDialog;
    private DownCompleteListener completeListener;


    public UpdateUtil getAppVersion() {
        if (!FileBitmapUtils.isEmptyOrNull(downLoadPath)) {
            return updateUtil;
        }

        ((BaseActivity) App.getCurrentActivity()).showLoadingDialog("正在获取版本", App.getCurrentActivity());
        // The request is asynchronous: the method returns before any response arrives, and every
        // outcome is reported through these callbacks.
        HttpUtils.getInstance().get(versionUrl, new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                ((BaseActivity) App.getCurrentActivity()).dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                ((BaseActivity) App.getCurrentActivity()).dismissLoading();
                try {
                    VersionResponse versionResponse = JsonUtil.fromJson(data, VersionResponse.class);
                    // A version that is not an integer throws here and is caught below, so neither
                    // the dialog nor the listener is called.
                    int versionCode = Integer.parseInt(versionResponse.getVersion());
                    int currentVersionCode = FileBitmapUtils.getVersionCode(App.getCurrentActivity());
                    // For example, remote 12 against installed 11 offers the update; an equal or
                    // lower code counts as up to date.
                    if (versionCode > currentVersionCode) {
                        showUpdateDialog(versionCode, versionResponse.getChangelog(), versionResponse.getInstallUrl());
                    } else {
                        // An empty path tells the listener no install is needed; this call has no
                        // null check, so set a listener before calling getAppVersion.
                        completeListener.downComplete("");
                        if (App.getCurrentActivity() instanceof SettingsActivity) {

                            // Only a manual check from the settings screen shows the toast, and
                            // the flag is reset so later checks stay silent.
                            if (App.isManualCheck) {
                                BaseActivity.currentActivity.showToast("当前已是最新版本");
                                App.isManualCheck = false;
                            }

                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        return updateUtil;
    }

    /**
     * One dialog is kept and reused while it is open; its text and callback are replaced on each
     * call.
     */
    private void showUpdateDialog(final int versionCode, String changelog, String installurl) {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(App.getCurrentActivity());
        }
        updateDialog.setContent("版本更新");
        if (TextUtils.isEmpty(changelog)) {
            updateDialog.setDetail("发现新版本，是否更新？");
        } else {
            updateDialog.setDetail(changelog);
        }
        updateDialog.setCallback(new UpdateDialog.Callback() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                try {
                    updateDialog.dismiss();
                    // Clearing the reference makes the next showUpdateDialog build a fresh dialog.
                    updateDialog = null;
                    if (completeListener != null) {
                        completeListener.onCancleUpdate(false);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                ((BaseActivity) App.getCurrentActivity()).showLoadingDialog("准备下载", App.getCurrentActivity());
                downAppData(installurl, versionCode);

            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                try {
                    updateDialog.dismiss();
                    updateDialog = null;
                    if (completeListener != null) {
                        completeListener.onCancleUpdate(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        updateDialog.show();
    }


    /**
     * The whole APK arrives as one byte array in onHttpSuccess and is then written to a fixed path
     * in the files directory.
     */
    private void downAppData(String apkUrl, final int verCode) {
        HttpUtils.getInstance().get(apkUrl, new HttpUtils.HttpCallback() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                ((BaseActivity) App.getCurrentActivity()).dismissLoading();
            }

            @Override
            public void onHttpSuccess(byte[] data) {
                super.onHttpSuccess(data);

                try {
                    ((BaseActivity) App.getCurrentActivity()).showProgressDialog("准备安装，请稍后", App.getCurrentActivity());
                    // Other files in the files directory are cleared before the new APK is written
                    // there.
                    FileBitmapUtils.deleteFilesExceptApk(App.getCurrentActivity().getFilesDir());
                    String apkPath = App.getCurrentActivity().getFilesDir() + "/xsdpos.apk";
                    File apkFile = new File(apkPath);
                    FileBitmapUtils.saveBytesToFile(data, apkFile.getParent(), apkFile.getName());
                    ((BaseActivity) App.getCurrentActivity()).dismissProgressDialog();
                    if (completeListener != null) {
                        // The new version code is stored, and the path passed on, only when a
                        // listener is registered.
                        PrefsHelper.setVerCode(verCode);
                        completeListener.downComplete(apkFile.getPath());
                    }
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }

            @Override
            public void onResponseProgress(long bytesReaded, long bytesTotal, boolean done) {
                super.onResponseProgress(bytesReaded, bytesTotal, done);
                ((BaseActivity) App.getCurrentActivity()).dismissLoading();
                // Example: 512 of 2048 bytes gives 25.0, shown as 25%. Digits after the dot are
                // cut off, not rounded, so 99.9 shows as 99.
                float progress = ((float) bytesReaded / (float) bytesTotal) * 100;

                try {
                    String data = String.valueOf(progress);
                    if (data.contains(".")){
                        data = data.substring(0, data.indexOf("."));
                    }
                    ((BaseActivity) App.getCurrentActivity()).showProgressDialog("正在下载 " + data+ "%", App.getCurrentActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void setCompleteListener(DownCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * downComplete receives the APK path, or "" when the app is already current; onCancleUpdate
     * receives true when the dialog is dismissed and false when the update is confirmed.
     */
    public interface DownCompleteListener {
        void downComplete(String filePath);

        void onCancleUpdate(boolean canceled);
    }


}
