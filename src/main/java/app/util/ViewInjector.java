/*
 * Fills fields annotated with @ViewId or @Inject by reflection: each field receives the result of
 * findViewById on a root view, using the annotation's id. Activities search their decor view,
 * dialogs their window's decor view, and other targets the root they pass in.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.braralia.admpos.utils.inject.Inject;

import java.lang.reflect.Field;

/**
 * 控件注入：为带 @ViewId（或旧写法 @Inject）的字段查找对应的控件并赋值
 */
public class ViewInjector {

    public static void applyToActivity(Activity activity, boolean withSuperclasses) {
        inject(activity, activity.getWindow().getDecorView(), withSuperclasses);
    }

    public static void applyToDialog(Dialog dialog) {
        // A dialog that has no window is skipped, and its fields stay unset.
        if (dialog.getWindow() != null) {
            inject(dialog, dialog.getWindow().getDecorView(), false);
        }
    }

    public static void inject(Object target, View root) {
        inject(target, root, false);
    }

    /**
     * Scans the fields the target's own class declares, and also every superclass when
     * withSuperclasses is true. Without it, annotated fields declared in a parent class stay
     * unset.
     */
    private static void inject(Object target, View root, boolean withSuperclasses) {
        Class<?> clazz = target.getClass();
        do {
            for (Field field : clazz.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                Inject inject = field.getAnnotation(Inject.class);
                if (viewId == null && inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // @ViewId takes precedence when both annotations are present. An id not found
                    // under root sets the field to null. A view of the wrong type makes field.set
                    // throw IllegalArgumentException, which is not caught.
                    field.set(target, root.findViewById(viewId != null ? viewId.value() : inject.value()));
                } catch (IllegalAccessException e) {
                    LogUtil.logException(e);
                }
            }
            clazz = clazz.getSuperclass();
        } while (withSuperclasses && clazz != null);
    }
}
