package com.braralia.admpos.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 控件注解（旧写法），与 app.util.ViewId 同由 ViewInjector 注入
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
    /**
     * Resource id of the view that gets assigned to the annotated field.
     */
    int value();
}
