package com.quavoza.dxmovie;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.*;

import com.google.common.util.concurrent.Uninterruptibles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.controls.image.CircleBitmapNode;
import com.solravia.android.controls.image.glide.ImageTransform;
import com.solravia.android.extra.config.CacheConfig;
import com.solravia.android.model.*;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask.*;
import com.solravia.android.task.task_extension.transponder.*;
import com.solravia.android.ulfybus.Subscribe;
import com.solravia.android.utils.*;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

public class FrameworkTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static class M implements IViewModel {
        @Override public Class<? extends IView> getViewClass() { return V.class; }
    }

    public static class V extends TextView implements IView {
        public V(Context c) { super(c); }
        @Override public void bind(IViewModel m) { setText("bound"); }
    }

    public static class Sub {
        final List<Object> got = new ArrayList<>();
        final boolean quit;
        Sub(boolean quit) { this.quit = quit; }
        @Subscribe public void on(CharSequence e) { got.add(e); if (quit) { BusUtils.unregister(this); } }
        @Subscribe public void no(Integer e) { got.add(e); }
    }

    private final List<Integer> asked = Collections.synchronizedList(new ArrayList<Integer>());
    private final OnLoadSimpleListPage body = new OnLoadSimpleListPage() {
        @Override protected void loadSimplePage(LoadListPageUiTask t, List<Object> ml, List<Object> tmp, int page, int size) {
            asked.add(page);
            if (page < 3) { tmp.add("p" + page); }
        }
    };

    /** CacheUtils: memory, file after a cleared memory map, one entry per class, unreadable file. */
    @Test public void cache() throws Exception {
        Field f = CacheUtils.class.getDeclaredField("objectMap");
        f.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) f.get(null);
        String a = new String("a");
        CacheUtils.cache(a);
        assertSame(a, CacheUtils.getCache(String.class));
        map.clear();
        assertEquals("a", CacheUtils.getCache(String.class));
        CacheUtils.cache("b");
        map.clear();
        assertEquals("b", CacheUtils.getCache(String.class));
        File file = new File(CacheConfig.getLocalEntityCacheDir(), String.class.getName());
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        map.clear();
        assertNull(CacheUtils.getCache(String.class));
        assertFalse(CacheUtils.isCached(String.class));
        assertFalse(file.exists());
    }

    /** LogUtils: JSON object/array text pretty-printed; plain text and broken JSON kept. */
    @Test public void log() {
        for (String s : asList("{\"a\":1,\"b\":2}", "[1,2]", "plain", "{oops}")) { LogUtils.log(s); }
        List<String> m = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("ulfy-log")) { m.add(i.msg); }
        m = m.subList(m.size() - 4, m.size());
        assertTrue(m.get(0).contains("\n\t\"b\":2"));
        assertTrue(m.get(1).contains("\n\t2"));
        assertEquals(asList("plain", "{oops}"), m.subList(2, 4));
    }

    /** BusUtils: delivery by parameter type; a subscriber unregistering while handling. */
    @Test public void bus() {
        Sub a = new Sub(true), b = new Sub(false);
        BusUtils.register(a);
        BusUtils.register(b);
        BusUtils.post("x");
        BusUtils.post("y");
        assertEquals(asList("x"), a.got);
        assertEquals(asList("x", "y"), b.got);
    }

    /** NormalDialog/DialogUtils by id and default id; DialogProcesser's loading dialog per task. */
    @Test public void dialogs() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        NormalDialog a = new NormalDialog.Builder(act, new TextView(act)).setDialogId("a").build();
        NormalDialog d = new NormalDialog.Builder(act, new TextView(act)).build();
        a.show();
        d.show();
        DialogUtils.dismissDialog("b");
        waitFor(() -> a.isShowing() && d.isShowing());
        DialogUtils.dismissDialog("a");
        assertTrue(!a.isShowing() && d.isShowing());
        DialogUtils.dismissDialog();
        assertFalse(d.isShowing());
        CountDownLatch go = new CountDownLatch(1);
        TaskUtils.loadData(act, t -> { t.notifyStart("载入中"); Uninterruptibles.awaitUninterruptibly(go); t.notifySuccess("ok"); }, new DialogProcesser(act));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog ld = ShadowDialog.getLatestDialog();
        assertEquals(asList("载入中"), texts(ld.getWindow().getDecorView()));
        go.countDown();
        waitFor(() -> !ld.isShowing());
    }

    /** Task paths through NetUiTask: success binds the view; fail shows the message, a tap reloads; no network. */
    @Test public void taskPaths() {
        FrameLayout fl = new FrameLayout(app);
        TaskUtils.loadData(app, t -> t.notifySuccess("ok"), new ContentDataLoader(fl, new M(), false));
        waitFor(() -> fl.getChildAt(0) instanceof V);
        assertEquals("bound", ((V) fl.getChildAt(0)).getText().toString());
        boolean[] re = {false};
        TaskUtils.loadData(app, t -> t.notifyFail("坏了"), new ContentDataLoader(fl, new M(), false).setOnReloadListener(() -> re[0] = true));
        waitFor(() -> "坏了".equals(((TextView) fl.getChildAt(0)).getText().toString()));
        fl.getChildAt(0).performClick();
        assertTrue(re[0]);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AtomicInteger ran = new AtomicInteger();
        String[] net = {null};
        TaskUtils.loadData(app, t -> ran.incrementAndGet(), new Transponder() {
            @Override public void onNetError(Object d) { net[0] = "" + d; }
        });
        waitFor(() -> net[0] != null);
        assertEquals(0, ran.get());
    }

    /** List paging: start page clears, list end loads the next, an empty page ends, loadStartPage replaces. */
    @Test public void paging() {
        List<Object> data = new ArrayList<>(asList("old"));
        LoadListPageUiTaskInfo<Object> info = new LoadListPageUiTaskInfo<>(data);
        ArrayAdapter<Object> ad = new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, data);
        int[] n = {0};
        ad.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { n[0]++; }
        });
        ListView lv = new ListView(app);
        lv.setAdapter(ad);
        Transponder tr = new Transponder() {
            @Override public void onSuccess(Object d) { ad.notifyDataSetChanged(); }
        };
        TaskUtils.loadData(app, info, body, tr);
        waitFor(() -> n[0] == 1);
        assertEquals(asList("p1"), data);
        TaskUtils.configLoadListPageLoader(lv).updateExecuteBody(info, body);
        waitFor(() -> lay(lv) && n[0] == 3);
        assertTrue(info.isEnd());
        lay(lv);
        assertEquals(asList("p1", "p2"), data);
        info.loadStartPage();
        TaskUtils.loadData(app, info, body, tr);
        waitFor(() -> n[0] == 4);
        assertEquals(asList("p1"), data);
        assertEquals(asList(1, 2, 3, 1), asked);
    }

    private static boolean lay(ListView lv) {
        lv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        return true;
    }

    /** ImageUtils: placeholder and circle loads of a failing URL, caches, gallery dialog, compression. */
    @Test public void images() throws Exception {
        String url = "http://service.example:8881/img/x.jpg";
        ImageView a = new ImageView(app), b = new ImageView(app);
        a.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
        b.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
        ImageUtils.loadImage(url, R.drawable.placeholder_small, a);
        ImageUtils.loadImage(url, R.drawable.placeholder_circle, b, new ImageTransform(new CircleBitmapNode()));
        waitFor(() -> ShadowLog.getLogsForTag("Glide").size() >= 2);
        assertSame(app.getDrawable(R.drawable.placeholder_small).getConstantState(), a.getDrawable().getConstantState());
        assertSame(app.getDrawable(R.drawable.placeholder_circle).getConstantState(), b.getDrawable().getConstantState());
        ImageUtils.clearImageMemoryCache();
        assertTrue(ImageUtils.getCacheSize() >= 0);
        ImageUtils.clearImageDiskCache();
        Robolectric.buildActivity(Activity.class).setup();
        ImageUtils.showDialog(asList(url, url + "2"), 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ViewPager vp = views(d.getWindow().getDecorView(), ViewPager.class).get(0);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        File jpg = new File(app.getCacheDir(), "big.jpg");
        try (OutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(ImageUtils.compressImage(jpg).length() <= jpg.length());
        try {
            ImageUtils.compressImage(new File(app.getCacheDir(), "none.jpg"));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("图片压缩失败", e.getMessage());
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    /** Ptr and Smart refreshers rerun their task on a pull and call the success listener. */
    @Test public void refreshers() {
        AtomicInteger runs = new AtomicInteger();
        int[] ok = {0, 0};
        PtrFrameLayout ptr = new PtrFrameLayout(app);
        TaskUtils.configLoadDataRefresh(ptr, r -> ok[0]++).updateExecuteBody(t -> { runs.incrementAndGet(); t.notifySuccess("ok"); });
        ptr.autoRefresh();
        waitFor(() -> ok[0] == 1);
        assertEquals(1, runs.get());
        List<Object> data = new ArrayList<>(asList("old"));
        SmartRefreshLayout s = new SmartRefreshLayout(app, null);
        TaskUtils.configLoadListPageRefresh(s, r -> ok[1]++).updateExecuteBody(new LoadListPageUiTaskInfo<>(data), body);
        s.autoRefresh();
        waitFor(() -> ok[1] == 1);
        assertEquals(asList("p1"), data);
    }
}
