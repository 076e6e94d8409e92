/*
 * Base for the app's dialogs, each tied to a BaseActivity that supplies toasts and the loading
 * dialog. onCreate runs setContentLayout, applyStatusBar, initData, initViews(Bundle) and
 * initListeners in that order. Each of these forwards to an empty protected hook
 * (onSetContentView, initViews(), afterOnCreate, onSetListener) that subclasses override. The
 * window helpers size the dialog as fractions of the screen and set its gravity and animation.
 */
package com.braralia.admpos.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.braralia.admpos.R;
import com.braralia.admpos.utils.FileBitmapUtils;

import app.util.ViewInjector;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException; the dialog uses
     * DialogTheme unless a theme is passed in.
     */
    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        activity = (BaseActivity) context;
    }

    public BaseActivity activity;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (BaseActivity) context;
    }

    /**
     * 加载配置
     */
    public void initData() {
        initViews();
    }

    /**
     * 加载页面
     */
    public void initViews(Bundle savedInstanceState) {
        afterOnCreate(savedInstanceState);
    }

    /**
     * 加载监听事件
     */
    public void initListeners() {
        onSetListener();
    }

    // 旧版对话框的同一组步骤：onSetContentView = setContentLayout，initViews() = initData，afterOnCreate = initViews，onSetListener = initListeners
    protected void onSetContentView() {
    }

    protected void initViews() {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    protected void onSetListener() {
    }

    @Override
    public void onClick(View v) {

    }

    public void showToast(String text) {
        activity.showToast(text);
    }

    public void dismissLoading() {
        activity.dismissLoading();
    }

    //显示加载对话框
    public void showLoading(String text, Context activity) {
        // Uses the owning activity's loading dialog; the context argument decides which window the
        // dialog is created on.
        this.activity.showLoadingDialog(text, activity);
    }


    public void setSize(float width, float height, int position) {
        // Always allows closing the dialog by a touch outside; call applySize directly to turn
        // that off.
        applySize(width, height, position, true);
    }

    /**
     * width and height are fractions of the screen size: 0.8 on a 1080-pixel-wide screen gives 864
     * pixels, and 0 or less leaves that side unchanged. A position of 0 means centred; any other
     * value is used as a Gravity.
     */
    public final void applySize(float width, float height, int position, boolean isCancel) {
        //获取dialog对应的window对象
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window != null) {
            //获取WindowManager.LayoutParams对象，用来设置dialog大小和内容尺寸以外的属性
            layoutParams = window.getAttributes();
            //设置dialog在手机屏幕内显示的位置
            if (position == 0) {
                window.setGravity(Gravity.CENTER);
            } else {
                window.setGravity(position);
            }
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        }
        //设置点击外部是否可以取消
        setCanceledOnTouchOutside(isCancel);
        if (layoutParams != null) {
            if (width > 0) {
                //设置dialog宽度
                layoutParams.width = (int) (width * FileBitmapUtils.getDisplayMetrics(getContext()).widthPixels);
            }
            if (height > 0) {
                //设置dialog高度
                layoutParams.height = (int) (height * FileBitmapUtils.getDisplayMetrics(getContext()).heightPixels);
            }
            window.setAttributes(layoutParams);
        }
    }

    /**
     * The content view is set before the hooks run, so views looked up in initViews and
     * afterOnCreate already exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        applyStatusBar();
        initData();
        initViews(savedInstanceState);
        initListeners();
    }


    public void setContentLayout() {
        onSetContentView();
    }

    public final void applyStatusBar() {
        ViewInjector.applyToDialog(this);
    }

    // 旧版名字：宽高为屏幕的比例，position 为 Gravity（不给时居中）
    public void initWindow(float width, float height) {
        setSize(width, height, Gravity.CENTER);
    }

    public void initWindow(float width, float height, int position) {
        setSize(width, height, position);
    }

    public void setAnimate(int res) {
        setWindowAnimation(res);
    }

    public void setWindowAnimation(int res) {
        // Does nothing if the dialog has no window yet.
        Window window = this.getWindow();
        if (window != null) {
            //动画
            window.setWindowAnimations(res);
        }
    }

}
