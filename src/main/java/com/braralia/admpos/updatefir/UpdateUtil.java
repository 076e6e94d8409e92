/*
 * Runs the in-app update flow against a remote release service. getAppVersion fetches the latest
 * release, compares its numeric version with the installed version code, and either shows an
 * update dialog or reports an empty path to the listener. Confirming the dialog fetches a download
 * token, builds the install link from it, downloads the package bytes while showing a percentage
 * progress dialog, then saves them as an apk in the app's files directory. It stores the new
 * version code and passes the file path to the listener. The single instance is created lazily
 * under a class lock, and setCompleteListener has to be called before a version response arrives.
 */
package com.braralia.admpos.updatefir;

import android.app.Activity;
import android.text.TextUtils;

import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.UpdateDialog;
import com.braralia.admpos.utils.http.HttpUtils;
import com.braralia.admpos.ui.account.SettingsActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.firim.VersionResponse;

import java.io.File;

import app.util.JsonUtil;
import app.util.LogUtil;
import app.util.PrefsHelper;

public class UpdateUtil {
    private UpdateDialog updateDialog;
    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it through the unlocked null check.
     */
    private static volatile UpdateUtil updateUtil = null;
    private DownCompleteListener completeListener;
    private static final String id = "YOUR_APP_ID";
    private static final String api_token = "YOUR_API_TOKEN";
    private static final String versionUrl = "http://api.fir.im/apps/latest/"+id+"?api_token="+api_token;
    private static final String download_tokenUrl = "http://api.fir.im/apps/"+id+"/download_token?api_token="+api_token;
    /**
     * Overwritten on each token fetch and used only to build the install link.
     */
    private String downtoken = "";
    /**
     * Used for the download progress dialog, while loading spinners go through
     * App.getCurActivity().
     */
    private BaseActivity baseActivity;

    public UpdateUtil(BaseActivity baseActivity, Activity activity) {
        this.baseActivity = baseActivity;
    }

    public static UpdateUtil getInstance(BaseActivity baseActivity, Activity activity) {
        // Double-checked locking: the outer check skips the lock once created, and the inner one
        // stops two threads that both saw null from building two instances. Only the first call's
        // baseActivity is kept; later arguments are ignored.
        if (updateUtil == null) {
            synchronized (UpdateUtil.class) {
                if (updateUtil == null) {
                    updateUtil = new UpdateUtil(baseActivity, activity);
                }
            }
        }
        return updateUtil;
    }

    public UpdateUtil getAppVersion(){
        ((BaseActivity)App.getCurActivity()).showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance().executeGet(versionUrl, new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                ((BaseActivity)App.getCurActivity()).dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                ((BaseActivity)App.getCurActivity()).dismissLoading();
                try {
                    VersionResponse response = JsonUtil.fromJson(data,VersionResponse.class);
                    // A non-numeric version throws NumberFormatException, which the catch absorbs,
                    // so neither the dialog nor the listener is reached.
                    int versionCode = Integer.parseInt(response.getVersion());
                    // Only a strictly newer version offers an update; for example a remote 42
                    // against an installed 42 takes the else branch.
                    if(versionCode>FileBitmapUtils.getVersionCode(App.getCurActivity())){
                        showUpdateDialog(versionCode, response.getChangelog());
                    }else {
                        // An empty path tells the listener that nothing was downloaded.
                        completeListener.downComplete("");
                        // The up-to-date toast appears only for a manual check from
                        // SettingsActivity, and the flag is cleared so later automatic checks stay
                        // silent.
                        if(App.getCurActivity() instanceof SettingsActivity && App.isManualCheck == true){
                            BaseActivity.currentActivity.showToast("当前已是最新版本");
                            App.isManualCheck = false;
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return updateUtil;
    }

    private void getDownLoadToken(final int versionCode){
        ((BaseActivity)App.getCurActivity()).showLoading("加载中", App.getCurActivity());
        HttpUtils.getInstance().executeGet(download_tokenUrl, new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                ((BaseActivity)App.getCurActivity()).dismissLoading();
            }

            @Override
            public void onHttpSuccess(String data) {
                super.onHttpSuccess(data);
                ((BaseActivity)App.getCurActivity()).dismissLoading();
                try {
                    DownTokenResponse response = JsonUtil.fromJson(data,DownTokenResponse.class);
                    // The token is appended to the install link, so the download in downAppData
                    // depends on this response.
                    downtoken = response.getDownload_token();
                    String URL = "http://download.fir.im/apps/"+id+"/install?download_token="+downtoken;
                    downAppData(URL,versionCode);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void downAppData(String URL, final int versionCode){
        HttpUtils.getInstance().executeGet(URL,new HttpUtils.HttpListener(){

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                try {
                    baseActivity.dismissProgressDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseProgress(long readByte, long totalByte, boolean done) {
                super.onResponseProgress(readByte, totalByte, done);
                // Gives a 0 to 100 float; for example 512 of 2048 bytes gives 25.0, which the dot
                // cut below shows as 25. If totalByte is zero the result is NaN or Infinity, which
                // has no dot and is shown as it is.
                float aa = (((float)readByte)/((float)totalByte))*((float)100);
                try {
                    String percent = String.valueOf(aa);
                    String result = percent;
                    if (percent.contains(".")) {
                        // Cuts at the first dot rather than rounding, so 99.9 shows as 99.
                        result = percent.substring(0, percent.indexOf("."));
                    }
                    baseActivity.showProgressDialog("正在下载 " + result + "%", App.getCurActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onHttpSuccess(byte[] data) {
                super.onHttpSuccess(data);
                try {
                    baseActivity.showProgressDialog("准备安装，请稍后", App.getCurActivity());
                    // Clears the files directory through FileBitmapUtils before the new package is
                    // written there.
                    FileBitmapUtils.deleteFilesExceptApk(App.getCurActivity().getFilesDir());
                    String apkPath = App.getCurActivity().getFilesDir() + "/" + "xsdpos.apk";
                    File apkFile = new File(apkPath);
                    String fileName = apkFile.getName();
                    // The path is split into directory and file name because saveBytesToFile takes
                    // them separately.
                    String dir = apkFile.getParent();
                    FileBitmapUtils.saveBytesToFile(data, dir, fileName);
                    baseActivity.dismissProgressDialog();
                    if (completeListener != null) {
                        // The new version code is saved only when a listener is set, together with
                        // the notification.
                        PrefsHelper.setVerCode(versionCode);
                        completeListener.downComplete(apkFile.getPath());
                    }
                }catch (Exception e){
                    LogUtil.logException(e);
                }
            }
        });
    }

    public void setCompleteListener(DownCompleteListener completeListener){
        this.completeListener = completeListener;
    }

    private void showUpdateDialog(final int versionCode, String changeLog){
        // An existing dialog is reused; both callbacks set the field back to null so the next call
        // builds a fresh one on the current activity.
        if(updateDialog == null){
            updateDialog = new UpdateDialog(App.getCurActivity());
        }
        updateDialog.setContent("版本更新");
        // An empty or null changelog falls back to a default prompt text.
        if(TextUtils.isEmpty(changeLog)){
            updateDialog.setDetail("发现新版本，是否更新？");
        }else {
            updateDialog.setDetail(changeLog);
        }
        updateDialog.setCallback(new UpdateDialog.Callback() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                try {
                    // The dialog is dismissed before the token request starts, so it is gone when
                    // the loading spinner appears.
                    updateDialog.dismiss();
                    updateDialog = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
                getDownLoadToken(versionCode);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                try {
                    updateDialog.dismiss();
                    updateDialog = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        updateDialog.show();
    }
    public interface DownCompleteListener {
        /**
         * Receives the saved apk path after a download, or an empty string when no update is
         * needed.
         */
        void downComplete(String path);
    }

}
