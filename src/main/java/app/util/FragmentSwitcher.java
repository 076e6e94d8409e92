/*
 * Shows one fragment at a time in a container of the host activity, identifying each fragment by
 * tag. The constructor fixes the item list and host. switchTo then hides every listed fragment
 * already attached, and in a second transaction either adds the chosen fragment under its tag on
 * first use or shows the existing one. Because lookup is by tag, each item's tag must be unique
 * and stay the same across calls. If the context is not a BaseActivity, or the list is empty or
 * null, switching is disabled and switchTo only logs an error.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braralia.admpos.base.BaseActivity;

import app.base.BaseFragment;

import java.util.List;

/**
 * 用于管理Fragment的切换工具类
 */
public class FragmentSwitcher {
    // 上下文
    public Context context = null;

    // 每一个管理fragment中，fragment index 和 tag一一对应
    public List<FragmentItem> items = null;

    // 是否可以进行切换
    public boolean enabled = true;

    // fragment容器布局id
    public int containerId = 0;

    // 窗体基类
    public BaseActivity activity = null;

    // 默认是否开启切换动画
    public boolean animated = false;

    /**
     * 构建方法
     *
     * @param context     上下文
     * @param items       数据集
     * @param containerId fragment容器控件id
     * @param animated    是否开启动画
     */
    public FragmentSwitcher(Context context, List<FragmentItem> items, int containerId, boolean animated) {
        this.context = context;
        this.items = items;
        this.containerId = containerId;
        this.animated = animated;
        // The cast and the size check share one try. A non-BaseActivity context
        // (ClassCastException) and a null list (NullPointerException) both end with enabled set to
        // false.
        try {
            //尝试进行向下类型转换，如果无法转换就会抛出异常
            this.activity = (BaseActivity) context;
            if (this.items.size() == 0) {
                this.enabled = false;
            }
        } catch (Exception e) {
            this.enabled = false;
        }
    }

    /**
     * 隐藏所有fragment
     */
    public final void hideAllFragments() {
        // Each attached fragment is hidden in its own committed transaction, and items never added
        // are skipped because findFragmentByTag returns null for them. This method does not check
        // enabled and needs activity to be set.
        for (FragmentSwitcher.FragmentItem item : items) {
            // 初始化管理器
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // 查询指定标识的fragment是否存在
            String tag = item.getTag();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                // 初始化事务
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // 隐藏fragment
                fragmentTransaction.hide(fragment);
                // 提交修改
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * 切换到索引为index的fragment页，从0开始
     *
     * @param index 从0开始
     */
    public void switchTo(int index) {
        if (enabled) {
            // 隐藏所有fragment
            hideAllFragments();

            // 初始化管理器
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            // 获取需要显示的fragment
            String tag = FragmentItem.tagOf(items.get(index));
            Fragment fragment = fragmentManager.findFragmentByTag(tag);

            // 初始化事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The fade applies only to this add/show transaction, not to the hides already
            // committed.
            if (animated) {
                // 设置切换动画-淡进淡出
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            }

            // 如果被选中的fragment为空说明从来没被初始化过，那么就需要初始化添加
            if (fragment == null) {
                // The item's fragment instance is added only once. Later switches find it by tag
                // and show it, so the instance and its state are reused.
                transaction.add(containerId, FragmentItem.fragmentOf(items.get(index)), FragmentItem.tagOf(items.get(index)));
            } else {
                // 如果不空，就显示出来
                transaction.show(fragment);
            }

            // 提交事务
            if (activity != null) {
                transaction.commit();
            }
        } else {
            Log.e("FragmentSwitchUtils", "出现错误请检查代码！");
        }
    }

    /**
     * Fragment元数据
     */
    public static class FragmentItem {
        // fragment标识
        public String tag = null;

        // 元数据
        public BaseFragment fragment = null;

        public FragmentItem(BaseFragment fragment, String tag) {
            this.fragment = fragment;
            this.tag = tag;
        }

        public static String tagOf(FragmentItem item) {
            return item.tag;
        }

        public static BaseFragment fragmentOf(FragmentItem item) {
            return item.fragment;
        }

        public String getTag() {
            return tag;
        }
    }

}
