/*
 * Base fragment that runs a fixed setup sequence. onCreateView runs the layout hooks and
 * initData(), inflates the chosen layout and fills the annotated view fields. The framework's
 * onViewCreated then runs the post-inflation hooks and both listener hooks. Most steps have two
 * interchangeable hook names, so a subclass overrides whichever set it uses. The layout id is the
 * only state the hooks share with onCreateView, so it must be set before inflation. Toast, loading
 * and permission dialogs are forwarded to the host activity only when that host is a BaseActivity.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.braralia.admpos.base.BaseActivity;

import app.util.ViewInjector;

/**
 * Fragment 基础类：onCreateView 中依次 initLayout（设置布局）→ initData → 加载布局并注入 @ViewId 控件
 * → onViewCreated(Bundle) → setListeners。提示、加载框都交给宿主 BaseActivity。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * -1 means no layout has been chosen; onCreateView then skips inflation and returns whatever
     * rootView holds, which is null on first creation.
     */
    private int layoutId = -1;
    public View rootView;

    /**
     * 设置布局：在这里调用 setLayoutId / setContentLayout
     */
    public void initLayout() {
    }

    /**
     * 加载配置（在加载布局之前）
     */
    public void initData() {
    }

    /**
     * 布局加载、控件注入之后调用
     */
    public void onViewCreated(Bundle savedInstanceState) {
    }

    /**
     * 加载监听事件
     */
    public void setListeners() {
    }

    // 首页使用的同一组步骤的另一套名字：getLayoutId = initLayout，initData(Bundle) = onViewCreated，initListener = setListeners
    public void getLayoutId() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setContentLayout(int layoutId) {
        setLayoutId(layoutId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initLayout();
        getLayoutId();
        initData();
        // With no layout set, null is returned, and the framework then never calls
        // onViewCreated(View, Bundle), so none of the later hooks run.
        if (layoutId != -1) {
            rootView = inflater.inflate(layoutId, container, false);
            // 注入要在 onViewCreated / setListeners 之前，两者都用到注入的控件
            ViewInjector.inject(this, rootView);
        }
        return rootView;
    }

    /**
     * Runs only after onCreateView returned a non-null view. It calls onViewCreated(Bundle),
     * initData(Bundle), setListeners and initListener in that order, so the listener hooks can
     * rely on what the first two set up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(savedInstanceState);
        initData(savedInstanceState);
        setListeners();
        initListener();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 宿主不是 BaseActivity 或已脱离时返回 null
     */
    public BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        // instanceof is false for null, so a detached fragment also gets null here.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public void showToast(String text) {
        // The host is looked up again on each call, so a fragment detached between calls skips the
        // toast without an error.
        if (getBaseActivity() != null) {
            getBaseActivity().showToast(text);
        }
    }

    public void showLoading(String text, Activity activity) {
        if (getBaseActivity() != null) {
            getBaseActivity().showLoadingDialog(text, activity);
        }
    }

    public void dismissLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().dismissLoading();
        }
    }

    // 提示用户去设置中打开所需权限
    public void showPermissionDeniedDialog(String hintText, Activity activity) {
        if (getBaseActivity() != null) {
            getBaseActivity().showPermissionDialog(hintText, activity);
        }
    }
}
