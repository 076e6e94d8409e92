/*
 * Describes a tab by its zero-based index, title and icon resource id.
 */
package app.tab;

/**
 * 定义tab的信息接口
 */
public interface TabInfo {

    int getIndex();

    String getTitle();

    int getIconRes();


}
