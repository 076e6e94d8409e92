/*
 * Base class for the app's screens, built on a fixed startup order: onCreate runs handleIntent,
 * then initData, then system-bar setup, then initViews and initListeners, which subclasses
 * implement. The static currentActivity, forceUpdate and resumeCount fields are shared by every
 * screen. Each activity keeps one toast and several dialogs in fields that are created on first
 * use and reused, reached through static getter/setter pairs. Back presses and onStop dismiss all
 * of these together. For app updates, the download callback stores apkPath and then starts the
 * install or asks for install permission, and onResume retries the install when the user comes
 * back.
 */
package com.braralia.admpos.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.braralia.admpos.R;

import com.gyf.immersionbar.ImmersionBar;
import com.braralia.admpos.dialog.CommonConfirmDialog;
import com.braralia.admpos.dialog.CustomProgressDialog;
import com.braralia.admpos.dialog.QuitConfirmDialog;
import com.braralia.admpos.dialog.TipDialog;
import com.braralia.admpos.ui.account.LoginActivity;
import com.braralia.admpos.ui.home.HomeTabActivity;
import com.braralia.admpos.utils.FileBitmapUtils;
import com.braralia.admpos.utils.firim.UpdateUtil;
import com.braralia.admpos.utils.http.HttpUtils;

import java.io.File;

import app.util.CameraUtils;
import app.util.LogUtil;
import app.util.PrefsHelper;
import app.util.StatusBarUtil;
import app.util.ViewInjector;

/**
 * Activity 基础类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and onResume, and cleared in onDestroy only while it still points to the
     * instance being destroyed, so it holds the most recently created or resumed screen and may be
     * null.
     */
    public static BaseActivity currentActivity;
    /**
     * Set to true only in onResume, on a repeated resume while the downloaded apk file exists;
     * nothing in this class resets it.
     */
    public static boolean forceUpdate = false;
    /**
     * Shared by all screens and incremented only when an onResume finds an existing file at
     * apkPath, so it counts returns to the app after a download rather than all resumes.
     */
    public static int resumeCount = 0;

    /**
     * Receives true after an install was started or the install-permission tip was shown, and
     * false when no apk path came back or an update was cancelled while under way.
     */
    public interface UpdateResultListener {
        void onResult(boolean updating);
    }

    public Toast toast;
    private static final int TOAST_EVENT = 0x1000;
    /**
     * Runs on the main looper, so the toast is cancelled on the UI thread even when the message is
     * sent from elsewhere; only TOAST_EVENT is handled.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TOAST_EVENT) {
                cancelToast();
            }
        }
    };
    public ProgressDialog progressDialog;
    public CommonConfirmDialog commonConfirmDialog;
    public QuitConfirmDialog quitConfirmDialog;
    public CustomProgressDialog loadingDialog;
    // true 表示正在更新  false 无更新
    public UpdateResultListener updateResultListener;

    /**
     * Posts to the UI thread, so background callbacks such as network responses can call it
     * directly.
     */
    public void showToast(String text) {
        runOnUiThread(() -> showToastView(text));
    }

    /**
     * Cancels any previous toast first, so quick successive calls replace the message instead of
     * queueing several toasts.
     */
    private void showToastView(String text) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // The custom layout is inflated with rl_toast as its parent view when the current layout
        // contains that id.
        View toastView = getLayoutInflater().inflate(R.layout.toast_view, findViewById(R.id.rl_toast));
        TextView textView = toastView.findViewById(R.id.toast_content);
        textView.setText(text);
        if (toast == null) {
            // Built on the shared current activity, not necessarily this instance, then centred
            // with short duration.
            toast = new Toast(getCurrentActivity());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

        }
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Does nothing when no toast is showing; otherwise also drops any pending TOAST_EVENT so a
     * stale message cannot cancel a later toast.
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
            handler.removeMessages(TOAST_EVENT);
        }
    }

    /**
     * 加载配置
     */
    public abstract void initData();

    /**
     * 加载页面
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 加载监听事件
     */
    public abstract void initListeners();

    /**
     * Hook called first in onCreate with the launching intent, before initData, so subclasses can
     * read extras into fields that initData and initViews use.
     */
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onBackPressed() {
        // Toast and dialogs are cleared before the default back handling finishes the screen, so
        // none of them outlives its window.
        cancelToast();
        dismissAllDialogs();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The order matters: the intent is read before initData, currentActivity is set before
     * initViews so toasts raised there use this screen, and listeners are attached only after the
     * views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        if (this instanceof LoginActivity) {
            // FLAG_SECURE keeps the login screen out of screenshots and off non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        initData();
        currentActivity = this;
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)  //状态栏颜色自动适配亮/暗模式
                .init();
        // The home and login screens set their own status bar, so only the other screens get the
        // default colour here.
        if (this instanceof HomeTabActivity || this instanceof LoginActivity) {
            // 主页面和登录页面单独处理状态栏
            LogUtil.logDebug("do not handle ");
        } else {
            setStatusBarColor();
        }
        initStatusBar();
        initViews(savedInstanceState);
        initListeners();

    }

    /**
     * 状态栏字体颜色适配,只在6.0已上有效
     */
    public void setStatusBarColor() {
        // From API 23 on, the light-status-bar flag switches the icons to dark so they stay
        // visible on a white bar; older versions cannot do this, so a grey bar keeps white icons
        // readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#B6B6B6"));


        }

    }

    /**
     * On every call the resources are updated with a default Configuration, so user settings such
     * as a larger system font scale do not resize the app's layouts.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    public final BaseActivity getCurrentActivity() {
        return currentActivity;
    }


    /**
     * The dialog is built once, with the activity from the first call, and later calls only
     * replace its text and listener; exceptions while showing are printed and ignored.
     */
    public void showCommonConfirmDialog(String content, Activity activity) {
        if (null == activity) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (null == getCommonConfirmDialog(BaseActivity.this)) {
                        setCommonConfirmDialog(BaseActivity.this, new CommonConfirmDialog(activity));
                    }

                    getCommonConfirmDialog(BaseActivity.this).setContent(content);
                    getCommonConfirmDialog(BaseActivity.this).setConfirmListener(new CommonConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // The dialog is dismissed before the shared HttpUtils callback is
                            // notified; that callback is optional and its failures are caught.
                            getCommonConfirmDialog(BaseActivity.this).dismiss();
                            try {
                                if (null != HttpUtils.callback) {
                                    HttpUtils.callback.onClickCommonDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    getCommonConfirmDialog(BaseActivity.this).show();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Used when the session is taken over by another device: the dialog is created on first use
     * with the current activity and always shows the same fixed message.
     */
    public void showAccountLoggedOutDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == getQuitConfirmDialog(BaseActivity.this)) {
                    setQuitConfirmDialog(BaseActivity.this, new QuitConfirmDialog(currentActivity));
                }
                getQuitConfirmDialog(BaseActivity.this).setContent("当前账号已在其他设备登录，请重新登录");
                getQuitConfirmDialog(BaseActivity.this).setQuitClickListener(new QuitConfirmDialog.QuitClickListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        getQuitConfirmDialog(BaseActivity.this).dismiss();
                        // The quit marker is written and all stored preferences are cleared before
                        // the login screen is opened.
                        PrefsHelper.setQuitConfirm("1");
                        PrefsHelper.clearAll();
                        Intent intent = new Intent(currentActivity, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every existing screen, so the
                        // back button cannot return to a logged-in page.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                getQuitConfirmDialog(BaseActivity.this).show();

            }
        });

    }

    /**
     * Posts to the UI thread; the public showLoading(String, Context) overload also ends up here.
     */
    public void showLoadingDialog(String text, Context activity) {
        runOnUiThread(() -> showLoading(activity, text));
    }

    public void showLoading(String text, Context activity) {
        showLoadingDialog(text, activity);
    }

    /**
     * The dialog is created once and later calls only change its text; failures, for example on a
     * window that is already gone, are only logged.
     */
    private void showLoading(Context activity, String text) {
        try {
            if (loadingDialog == null) {
                // Dialogs need an activity window: an application context falls back to this activity.
                loadingDialog = new CustomProgressDialog(activity instanceof BaseActivity ? activity : this);
            }
            loadingDialog.setLoadingText(text);
            loadingDialog.show();
        } catch (Exception ex) {
            LogUtil.logDebugTag("Exception", ex.getMessage());
        }
    }

    /**
     * Posted to the UI thread, and any exception is printed rather than thrown to the caller.
     */
    public void showProgressDialog(String message, Activity activity) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    createProgressDialog(message, activity).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Created once, with the first activity passed in: that activity's window gets KEEP_SCREEN_ON
     * only at creation, and later calls just change the message. Back cancels the dialog, but a
     * touch outside does not.
     */
    public final ProgressDialog createProgressDialog(String message, Activity activity) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            // 设置ProgressDialog 是否可以按退回键取消
            progressDialog.setCancelable(true);
            // 设置点击进度对话框外的区域对话框不消失
            progressDialog.setCanceledOnTouchOutside(false);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        progressDialog.setMessage(message);
        return progressDialog;
    }

    public final void initStatusBar() {
        // Runs after the status bar colour has been set in onCreate and before initViews.
        ViewInjector.applyToActivity(this, false);
    }

    /**
     * When apkPath names an existing file, the first such resume calls installApk again; for
     * example, after the download the counter goes from 0 to 1 and the install is retried. On the
     * next one (count 2) forceUpdate is set, the download path is cleared and the leftover files
     * other than the apk are deleted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        try {
            File file = new File(apkPath);
            if (file.exists()) {
                if (++resumeCount > 1) {
                    forceUpdate = true;
                    UpdateUtil.downLoadPath = "";
                    FileBitmapUtils.deleteFilesExceptApk(file);
                } else {
                    installApk(apkPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard, toast and dialogs when the screen leaves view, so none of them stays
        // over the next screen.
        hideSoftInput();
        cancelToast();
        dismissAllDialogs();
    }

    @Override
    protected void onDestroy() {
        // By the time this runs, the next screen may already have set currentActivity in its
        // onCreate or onResume, so the field is cleared only if it still points here.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    public void hideSoftInput() {

        // Uses the focused view's window token; if nothing has focus, nothing is done.
        View v = getCurrentFocus();
        if (v != null) {
            CameraUtils.hideSoftInput(v);
        }

    }

    public void showSoftInput(View view) {
        InputMethodManager m = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            m.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * Each dismiss call posts its own task to the UI thread, so the dialogs close only after this
     * method returns, in the order loading, progress, quit, confirm.
     */
    public void dismissAllDialogs() {
        dismissLoading();
        dismissProgressDialog();
        dismissQuitConfirmDialog();
        dismissCommonConfirmDialog();
    }

    /**
     * The dialog is closed only if it is showing, and the instance is kept for reuse.
     */
    public void dismissCommonConfirmDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != getCommonConfirmDialog(BaseActivity.this)) {
                        if (getCommonConfirmDialog(BaseActivity.this).isShowing()) {
                            getCommonConfirmDialog(BaseActivity.this).dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void dismissQuitConfirmDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != getQuitConfirmDialog(BaseActivity.this)) {
                        if (getQuitConfirmDialog(BaseActivity.this).isShowing()) {
                            getQuitConfirmDialog(BaseActivity.this).dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only a showing dialog is dismissed; that also clears KEEP_SCREEN_ON on this activity's
     * window and nulls the field, so the next showProgressDialog builds a fresh dialog and sets
     * the flag again.
     */
    public void dismissProgressDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != getProgressDialog(BaseActivity.this)) {
                        if (getProgressDialog(BaseActivity.this).isShowing()) {
                            getProgressDialog(BaseActivity.this).dismiss();
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                            setProgressDialog(BaseActivity.this, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void dismissLoading() {
        // The posted version, safe to call off the main thread; dismissLoadingDialog runs directly
        // on the caller's thread.
        runOnUiThread(this::dismissLoadingDialog);
    }

    public void dismissLoadingDialog() {
        try {
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showPermissionSettingDialog(String hintText, Activity activity) {
        // Alias that shows the same settings prompt.
        showPermissionDialog(hintText, activity);
    }

    // 提示用户去设置中打开所需权限
    public void showPermissionDialog(String hintText, Activity activity) {
        // The tip dialog is created once on the given activity and reused; each call rebuilds the
        // message around hintText and replaces its listener.
        if (null == activity) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (null == getTipDialog(BaseActivity.this)) {
                    setTipDialog(BaseActivity.this, new TipDialog(activity));
                }
                getTipDialog(BaseActivity.this).setTipContent("此功能需要" + hintText + "权限，否则无法正常使用，是否打开设置");
                getTipDialog(BaseActivity.this).setTipDialogListener(new TipDialog.TipDialogListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        getTipDialog(BaseActivity.this).dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with the app's own package name opens this app's details
                        // page, where the user can grant the permission.
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);

                    }

                    @Override
                    public void onNegative() {
                        super.onNegative();
                        getTipDialog(BaseActivity.this).dismiss();
                    }
                });

                getTipDialog(BaseActivity.this).show();

            }
        });
    }

    /**
     * Filled by the update download callback and read by onResume and installApk; empty means no
     * downloaded apk.
     */
    public String apkPath = "";
    /**
     * Counts installer launches for this instance only; it is not shared with other screens.
     */
    public int installAttempts = 0;

    /**
     * Gives up once three launches have been made: the check runs before the increment, so counts
     * 0, 1 and 2 pass. It installs only when the stored version code is higher than the installed
     * one; for example, with 11 stored and 10 installed it launches the installer and the count
     * goes to 1, while with 10 and 10 it does nothing.
     */
    public final void installApk(String path) {
        // 检查安装尝试次数
        if (installAttempts > 2) {
            return;
        }
        int localVerCode = FileBitmapUtils.getVersionCode(App.getContext());
        int newVerCode = PrefsHelper.getVerCode();
        if (newVerCode > localVerCode) {
            installAttempts++;
            CameraUtils.installApk(App.getContext(), path);
        }

    }

    public TipDialog permissionTipDialog;

    // 显示安装权限提示对话框
    public final void showInstallPermissionDialog() {
        // Built on this activity (a dialog needs a BaseActivity), and a new dialog replaces
        // the field on every call, so only the newest instance is reachable through the getter.
        permissionTipDialog = new TipDialog(this);
        permissionTipDialog.setTipTitle("安装权限");
        permissionTipDialog.setTipContent("需要打开允许来自未知来源，请去设置中开启此权限");
        permissionTipDialog.setCancelText("取消");
        permissionTipDialog.setConfirmText("确认");

        // Both buttons close the dialog and clear the field, but only if it is still showing; the
        // positive button also opens the unknown-sources screen, and only on API 26 or later,
        // where that per-app setting exists.
        permissionTipDialog.setTipDialogListener(new TipDialog.TipDialogListener() {
            @Override
            public void onPositive() {
                super.onPositive();
                if (null != getPermissionTipDialog(BaseActivity.this)) {
                    if (getPermissionTipDialog(BaseActivity.this).isShowing()) {
                        getPermissionTipDialog(BaseActivity.this).dismiss();
                        setPermissionTipDialog(BaseActivity.this, null);
                    }
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    //打开应用安装权限界面
                    openInstallSettings(BaseActivity.this);
                }
            }

            @Override
            public void onNegative() {
                super.onNegative();
                if (null != getPermissionTipDialog(BaseActivity.this)) {
                    if (getPermissionTipDialog(BaseActivity.this).isShowing()) {
                        getPermissionTipDialog(BaseActivity.this).dismiss();
                        setPermissionTipDialog(BaseActivity.this, null);
                    }
                }
            }
        });
        permissionTipDialog.show();
    }

    // 打开应用安装设置页面
    public final void openUnknownSourcesSettings() {
        // The "package:" URI makes the settings screen show the toggle for this app only; this
        // action exists from API 26, and the caller above checks the version.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI));
    }

    public void checkAppUpdate() {
        try {
            // The check runs only for a logged-in user with a non-empty member id; if reading the
            // stored login response throws, the exception is swallowed and no check happens.
            if (!TextUtils.isEmpty(PrefsHelper.getLoginResponse().getData().getMemberid())) {
                UpdateUtil.getInstance().getAppVersion().setCompleteListener(new UpdateUtil.DownCompleteListener() {

                    @Override
                    public void downComplete(String path) {
                        // The path is stored before the checks so that onResume can retry the
                        // install later.
                        apkPath = path;
                        if (TextUtils.isEmpty(apkPath)) {
                            if (null != updateResultListener) {
                                updateResultListener.onResult(false);
                            }
                            return;
                        }
                        try {
                            // From API 26 the app must be allowed to request package installs;
                            // without that it shows the permission tip instead of the installer,
                            // yet still reports true to the listener.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                // 检查应用是否有权限
                                boolean isHaveInstallPermission;

                                isHaveInstallPermission = getPackageManager().canRequestPackageInstalls();

                                if (!isHaveInstallPermission) {
                                    showInstallPermissionTip(BaseActivity.this);
                                } else {
                                    startInstall(BaseActivity.this, apkPath);
                                }
                            } else {
                                startInstall(BaseActivity.this, apkPath);
                            }
                            if (null != updateResultListener) {
                                updateResultListener.onResult(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancleUpdate(boolean underUpdate) {
                        if (null != updateResultListener) {
                            if (underUpdate) {
                                updateResultListener.onResult(false);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * 检查应用更新并返回结果
     *
     * @param listener 结果回调监听器
     */
    public void checkAppUpdateWithListener(UpdateResultListener listener) {
        // Same flow as checkAppUpdate, but without the login check, and the result goes to the
        // listener passed in instead of the updateResultListener field.
        try {
            UpdateUtil.getInstance().getAppVersion().setCompleteListener(new UpdateUtil.DownCompleteListener() {
                @Override
                public void downComplete(String path) {
                    apkPath = path;
                    if (TextUtils.isEmpty(apkPath)) {
                        if (null != listener) {
                            listener.onResult(false);
                        }
                        return;
                    }
                    try {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // 检查应用是否有权限
                            boolean isHaveInstallPermission;
                            isHaveInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (!isHaveInstallPermission) {
                                showInstallPermissionTip(BaseActivity.this);
                            } else {
                                startInstall(BaseActivity.this, apkPath);
                            }
                        } else {
                            startInstall(BaseActivity.this, apkPath);
                        }

                        if (null != listener) {
                            listener.onResult(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancleUpdate(boolean underUpdate) {
                    if (null != listener) {
                        if (underUpdate) {
                            listener.onResult(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    // 显示安装权限提示
    public static void showInstallPermissionTip(BaseActivity activity) {
        // Static forwarder, so anonymous callbacks can reach the instance method through
        // BaseActivity.this.
        activity.showInstallPermissionDialog();
    }

    // 开始安装
    public static void startInstall(BaseActivity activity, String apkPath) {
        activity.installApk(apkPath);
    }

    // 获取apkPath
    public static String getApkPath(BaseActivity activity) {
        return activity.apkPath;
    }

    // 设置apkPath
    public static String setApkPath(BaseActivity activity, String path) {
        return activity.apkPath = path;
    }

    /**
     * Only the checkAppUpdate flow reads this field; checkAppUpdateWithListener uses its own
     * argument.
     */
    public void setUpdateResultListener(UpdateResultListener listener) {
        updateResultListener = listener;
    }

    // 获取updateResultListener
    public static UpdateResultListener getUpdateResultListener(BaseActivity activity) {
        return activity.updateResultListener;
    }

    // 创建progressDialog
    public static ProgressDialog createProgressDialogFor(BaseActivity activity, String message, Activity ac) {
        return activity.createProgressDialog(message, ac);
    }

    // 获取progressDialog
    public static ProgressDialog getProgressDialog(BaseActivity activity) {
        // The static accessors below read or assign the instance fields directly; each setter
        // returns the value it just assigned.
        return activity.progressDialog;
    }

    // 设置progressDialog
    public static ProgressDialog setProgressDialog(BaseActivity activity, ProgressDialog dialog) {
        return activity.progressDialog = dialog;
    }

    // 获取commonConfirmDialog
    public static CommonConfirmDialog getCommonConfirmDialog(BaseActivity activity) {
        return activity.commonConfirmDialog;
    }

    // 设置commonConfirmDialog
    public static CommonConfirmDialog setCommonConfirmDialog(BaseActivity activity, CommonConfirmDialog dialog) {
        return activity.commonConfirmDialog = dialog;
    }

    // 获取quitConfirmDialog
    public static QuitConfirmDialog getQuitConfirmDialog(BaseActivity activity) {
        return activity.quitConfirmDialog;
    }

    // 设置quitConfirmDialog
    public static QuitConfirmDialog setQuitConfirmDialog(BaseActivity activity, QuitConfirmDialog dialog) {
        return activity.quitConfirmDialog = dialog;
    }

    // 获取permissionTipDialog
    public static TipDialog getPermissionTipDialog(BaseActivity activity) {
        return activity.permissionTipDialog;
    }

    // 设置permissionTipDialog
    public static TipDialog setPermissionTipDialog(BaseActivity activity, TipDialog dialog) {
        return activity.permissionTipDialog = dialog;
    }

    // 获取tipDialog
    public static TipDialog getTipDialog(BaseActivity activity) {
        return activity.tipDialog;
    }

    // 设置tipDialog
    public static TipDialog setTipDialog(BaseActivity activity, TipDialog dialog) {
        return activity.tipDialog = dialog;
    }

    /**
     * Shared by showPermissionDialog calls on this instance: created on first use and reused
     * afterwards.
     */
    public TipDialog tipDialog;

    // 打开安装设置
    public static void openInstallSettings(BaseActivity activity) {
        // Opens the unknown-sources screen for this package; this only works on API 26 or later.
        activity.openUnknownSourcesSettings();
    }
}
