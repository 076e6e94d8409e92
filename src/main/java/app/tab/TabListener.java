/*
 * Callback contract for a tab being selected or selected again, by index.
 */
package app.tab;

/**
 * 定义tab选中和重选的动作
 */
public interface TabListener {

    void onTabSelected(int index);

    void onTabReselected(int index);


}
