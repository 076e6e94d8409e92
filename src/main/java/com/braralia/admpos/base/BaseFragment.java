/*
 * Base for fragments that build their view through a fixed template. Arguments arrive in onCreate.
 * onCreateView then has the subclass choose a layout, inflates it, binds annotated fields, runs
 * subclass setup and finally attaches listeners. Visibility hints become onVisible and onInVisible
 * callbacks. Toast, loading and permission dialogs are forwarded to the hosting activity, which
 * must be a BaseActivity; any failure there is caught and only printed.
 */
package com.braralia.admpos.base;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braralia.admpos.R;
import com.braralia.admpos.ui.home.HomePageFragment;
import com.braralia.admpos.ui.home.MineFragment;
import com.braralia.admpos.utils.FileBitmapUtils;

import java.util.Objects;

import app.util.LogUtil;
import app.util.ViewInjector;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "BaseFragment";
    protected BaseFragment mThis;//自己
    /**
     * A value of -1 means no layout was chosen; nothing is inflated then, and mLayoutView stays
     * null but is still passed to injection and returned.
     */
    private int mLayoutId = -1;//布局文件id
    public View mLayoutView;//布局文件view
    /**
     * This is true from a visible hint until the next hidden hint, so onInVisible cannot fire for
     * a fragment that was never shown, such as on an initial false hint.
     */
    private boolean hasStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThis = this;
        Bundle bundle = getArguments();
        if (bundle != null) {
            onGetArguments(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This must run first, because the subclass calls setContentView here to set the mLayoutId
        // that is checked next.
        onSetContentView();
        if (mLayoutId != -1) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            mLayoutView = inflater.inflate(mLayoutId, container, false);
            // Only on these two pages, the view with id status is given the status bar's height.
            // Their layouts must contain that id, or findViewById returns null and this throws.
            if (mThis instanceof HomePageFragment || mThis instanceof MineFragment) {
                mLayoutView.findViewById(R.id.status).setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, FileBitmapUtils.getStatusBarHeight(getActivity())));
            }
        }
        // Injection runs before afterOnCreate and onSetListener, so the fields those hooks touch
        // are already bound.
        injectView();
        afterOnCreate(savedInstanceState);
        onSetListener();
        return mLayoutView;
    }

    /**
     * View点击事件
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 获取传递过来的参数
     */
    protected void onGetArguments(Bundle bundle) {
    }

    /**
     * 设置内容视图
     */
    protected abstract void onSetContentView();

    /**
     * 设置事件监听
     */
    protected abstract void onSetListener();

    /**
     * 在onCreateView中布局注入之后调用
     */
    protected abstract void afterOnCreate(Bundle savedInstanceState);

    /**
     * 设置布局文件
     */
    public void setContentView(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * fragment不可见
     */
    public void onInVisible() {
    }

    /**
     * fragment可见
     */
    public void onVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.logVerbose(TAG, "setUserVisibleHint " + isVisibleToUser);
        // Every true hint calls onVisible, even repeated ones, but a run of false hints calls
        // onInVisible only once after a true.
        if (isVisibleToUser) {
            hasStarted = true;
            onVisible();
            LogUtil.logVerbose(TAG, "开始界面");
        } else {
            if (hasStarted) {
                hasStarted = false;
                onInVisible();
                LogUtil.logVerbose(TAG, "结束界面");
            }
        }
    }

    /**
     * 注入View
     */
    private void injectView() {
        ViewInjector.inject(this, mLayoutView);
    }

    public void showToast(String msg) {
        try {
            // requireNonNull throws when the fragment is detached, and the cast throws when the
            // host is not a BaseActivity. Both are caught, so the toast is skipped and only a
            // stack trace is printed.
            BaseActivity activity = (BaseActivity) Objects.requireNonNull(getActivity());
            activity.showToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host activity does the work; the activity argument is only handed through to it.
     */
    public void showLoading(String msg, Activity activity) {
        try {
            BaseActivity baseActivity = (BaseActivity) Objects.requireNonNull(getActivity());
            baseActivity.showLoading(msg, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            BaseActivity activity = (BaseActivity) Objects.requireNonNull(getActivity());
            activity.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other helpers, this resolves the host as a BaseActivity and passes the given
     * activity on. A detached or foreign host just prints a stack trace.
     */
    public void showOpenSettingDialog(String msg, Activity activity) {
        try {
            BaseActivity activity1 = (BaseActivity) Objects.requireNonNull(getActivity());
            activity1.showPermissionSettingDialog(msg, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
