/*
 * Reads the @Layout, @ViewById and @ViewClick annotations by reflection. getLayoutId finds a
 * layout id on a class or its nearest annotated superclass. inject fills annotated fields with
 * views found under root and wires annotated methods as click listeners. Both walk from the given
 * class upward.
 */
package com.solravia.android.utils.ui_inject;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class InjectUtils {
    /** 类或父类上@Layout的id，没有时为0 */
    public static int getLayoutId(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            Layout layout = c.getAnnotation(Layout.class);
            // The nearest class wins, so a subclass's @Layout overrides its superclass's.
            if (layout != null) { return layout.id(); }
        }
        return 0;
    }

    /** 注入owner及其父类（android类除外）的@ViewById控件和@ViewClick方法 */
    public static void inject(final Object owner, View root) {
        try {
            // The walk stops at the first class whose name starts with android., so framework
            // superclasses are not scanned.
            for (Class<?> c = owner.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    ViewById viewById = field.getAnnotation(ViewById.class);
                    if (viewById != null) {
                        field.setAccessible(true);
                        // The field receives whatever findViewById returns, which is null when the
                        // id is absent.
                        field.set(owner, root.findViewById(viewById.id()));
                    }
                }
                for (final Method method : c.getDeclaredMethods()) {
                    ViewClick viewClick = method.getAnnotation(ViewClick.class);
                    if (viewClick == null) { continue; }
                    method.setAccessible(true);
                    for (int id : viewClick.ids()) {
                        View view = root.findViewById(id);
                        if (view == null) { continue; }
                        // Subclasses are scanned first, so if a superclass method binds the same
                        // id, its listener is set later and replaces the subclass's.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                try {
                                    method.invoke(owner, v);
                                } catch (Exception e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
