/*
 * Field annotation naming the view id that InjectUtils.inject assigns to the field at run time.
 */
package com.solravia.android.utils.ui_inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 按id注入的控件 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewById {
    int id();
}
