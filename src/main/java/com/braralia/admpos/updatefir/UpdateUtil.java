package com.braralia.admpos.updatefir;

import android.app.Activity;
import android.text.TextUtils;

import com.braralia.admpos.base.App;
import com.braralia.admpos.base.BaseActivity;
import com.braralia.admpos.dialog.UpdateDialog;
import com.braralia.admpos.http.HttpUtils;
import com.braralia.admpos.ui.account.SettingsActivity;
import com.braralia.admpos.utils.CommonUtil;
import com.braralia.admpos.utils.GsonUtil;
import com.braralia.admpos.utils.LogDebug;
import com.braralia.admpos.utils.SPHelper;

import java.io.File;

public class UpdateUtil {
    private UpdateDialog updateDialog;
    private static volatile UpdateUtil updateUtil = null;
    private DownCompleteListener completeListener;
    private static final String id = "YOUR_APP_ID";
    private static final String api_token = "YOUR_API_TOKEN";
    private static final String versionUrl = "http://api.fir.im/apps/latest/"+id+"?api_token="+api_token;
    private static final String download_tokenUrl = "http://api.fir.im/apps/"+id+"/download_token?api_token="+api_token;
    private String downtoken = "";
    private BaseActivity baseActivity;

    public UpdateUtil(BaseActivity baseActivity, Activity activity) {
        this.baseActivity = baseActivity;
    }

    public static UpdateUtil getInstance(BaseActivity baseActivity, Activity activity) {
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
                    VersionResponse response = GsonUtil.GsonToBean(data,VersionResponse.class);
                    int versionCode = Integer.parseInt(response.getVersion());
                    if(versionCode>CommonUtil.getVersionCode(App.getCurActivity())){
                        showUpdateDialog(versionCode, response.getChangelog());
                    }else {
                        completeListener.downComplete("");
                        if(App.getCurActivity() instanceof SettingsActivity && App.isShowToast == true){
                            BaseActivity.mThis.showToast("当前已是最新版本");
                            App.isShowToast = false;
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
                    DownTokenResponse response = GsonUtil.GsonToBean(data,DownTokenResponse.class);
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
            }

            @Override
            public void onResponseProgress(long readByte, long totalByte, boolean done) {
                super.onResponseProgress(readByte, totalByte, done);
                float aa = (((float)readByte)/((float)totalByte))*((float)100);
                try {
                    String percent = String.valueOf(aa);
                    String result = percent;
                    if (percent.contains(".")) {
                        result = percent.substring(0, percent.indexOf("."));
                    }
                    ((BaseActivity)baseActivity).showDownProgress("正在下载 " + result + "%", App.getCurActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            @Override
            public void onHttpSuccess(byte[] data) {
                super.onHttpSuccess(data);
                try {
                    ((BaseActivity)baseActivity).showDownProgress("准备安装，请稍后", App.getCurActivity());
                    CommonUtil.deleteFile(App.getCurActivity().getFilesDir());
                    String apkPath = App.getCurActivity().getFilesDir() + "/" + "xsdpos.apk";
                    File apkFile = new File(apkPath);
                    String fileName = apkFile.getName();
                    String dir = apkFile.getParent();
                    CommonUtil.byte2File(data, dir, fileName);
                    ((BaseActivity) baseActivity).dismissDownProgress();
                    if (completeListener != null) {
                        SPHelper.setVersionCode(versionCode);
                        completeListener.downComplete(apkFile.getPath());
                    }
                }catch (Exception e){
                    LogDebug.e(e);
                }
            }
        });
    }

    public void setCompleteListener(DownCompleteListener completeListener){
        this.completeListener = completeListener;
    }

    private void showUpdateDialog(final int versionCode, String changeLog){
        if(updateDialog == null){
            updateDialog = new UpdateDialog(App.getCurActivity());
        }
        updateDialog.setTitle("版本更新");
        if(TextUtils.isEmpty(changeLog)){
            updateDialog.setContent("发现新版本，是否更新？");
        }else {
            updateDialog.setContent(changeLog);
        }
        updateDialog.setListener(new UpdateDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                try {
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
        void downComplete(String path);
    }

}
