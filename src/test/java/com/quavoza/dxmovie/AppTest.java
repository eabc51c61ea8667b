package com.quavoza.dxmovie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongCache;
import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.utils.BusUtils;
import com.solravia.android.utils.CacheUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Test support: the backend stand-in, a fresh cache, bus and dialog map per test, a bounded wait on the main looper, view look-ups. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass public static void startBackend() { Backend.start(); }

    @Before public void freshState() throws Exception {
        ((List<?>) field(BusUtils.class, "subscribers")).clear();
        ((Map<?, ?>) field(NormalDialog.class, "dialogMap")).clear();
        CacheUtils.deleteAllCache();
        DaixiongCache.initDeviceIdIfNeed();
    }

    /** A private static field's value. */
    public static Object field(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) { return; }
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        fail("condition not met in time");
    }

    /** The texts of the shown TextViews under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, TextView.class)) {
            if (view.isShown() && ((TextView) view).getText().length() > 0) { texts.add(((TextView) view).getText().toString()); }
        }
        return texts;
    }

    /** The shown TextView whose text is exactly text, or null. */
    public static TextView text(View root, String text) {
        for (View view : views(root, TextView.class)) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) { return (TextView) view; }
        }
        return null;
    }

    /** The views of a class under root, in tree order. */
    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) { found.add((T) root); }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) { found.addAll(views(((ViewGroup) root).getChildAt(i), cls)); }
        }
        return found;
    }
}
