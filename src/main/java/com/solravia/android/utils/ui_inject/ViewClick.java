/*
 * Method annotation listing view ids whose clicks InjectUtils.inject routes to the method, passing
 * the clicked view.
 */
package com.solravia.android.utils.ui_inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 按id绑定点击的方法，方法只有一个View参数 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ViewClick {
    int[] ids();
}
