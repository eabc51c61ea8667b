/*
 * Tests of the framework layer under the app: file-backed object cache, log formatting, event bus,
 * dialog helpers, the task and transponder pipeline, list paging, image loading and
 * pull-to-refresh. body is the shared paging task body: it records each requested page in asked
 * and yields one item "p<page>" for pages 1 and 2 and none from page 3 on, so page 3 marks the end
 * of the list. paging and refreshers both reuse it, and asked keeps growing across calls within a
 * test. Views and reflection helpers come from AppTest.
 */
package com.quavoza.dxmovie;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.*;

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
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class FrameworkTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> asked = new CopyOnWriteArrayList<>();
    private final OnLoadSimpleListPage body = new OnLoadSimpleListPage() {
        protected void loadSimplePage(LoadListPageUiTask t, List<Object> ml, List<Object> tmp, int page, int size) {
            asked.add(page);
            // Page 3 returns an empty batch, which is what ends paging in the paging test.
            if (page < 3) { tmp.add("p" + page); }
        }
    };

    /**
     * Minimal IView: bind writes "bound", so a test can tell the loader both created this class
     * and bound it.
     */
    public static class V extends TextView implements IView {
        public V(Context c) { super(c); }
        public void bind(IViewModel m) { setText("bound"); }
    }

    /**
     * Records every event it receives; with quit set it unregisters inside its first handler, so
     * it gets only the first post. The Integer handler must never fire for String posts, which
     * checks routing by parameter type.
     */
    public static class Sub {
        final List<Object> got = new ArrayList<>();
        final boolean quit;
        Sub(boolean quit) { this.quit = quit; }
        @Subscribe public void on(CharSequence e) { got.add(e); if (quit) { BusUtils.unregister(this); } }
        @Subscribe public void no(Integer e) { got.add(e); }
    }

    /** CacheUtils: memory, file after a cleared memory map, one entry per class, unreadable file. */
    @Test public void cache() throws Exception {
        // objectMap is CacheUtils' in-memory map; clearing it forces the next getCache to read the
        // file cache.
        Map<?, ?> m = (Map<?, ?>) field(CacheUtils.class, "objectMap");
        Class<String> c = String.class;
        // A fresh String instance, so assertSame proves the memory map hands back the very object
        // cached.
        String a = new String("a");
        CacheUtils.cache(a);
        assertSame(a, CacheUtils.getCache(c));
        // Caching "b" replaces "a" because entries are keyed by class; after the memory clear it
        // must come back from the file.
        CacheUtils.cache("b");
        m.clear();
        assertEquals("b", CacheUtils.getCache(c));
        // The file is named by the class name; overwriting it with three bytes that are not a
        // stored object makes getCache return null and removes the file, so isCached is false too.
        File f = new File(CacheConfig.getLocalEntityCacheDir(), c.getName());
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        m.clear();
        assertNull(CacheUtils.getCache(c));
        assertFalse(CacheUtils.isCached(c) || f.exists());
    }

    /** LogUtils: JSON object/array text pretty-printed; plain text and broken JSON kept. */
    @Test public void log() {
        // The last four entries under the tag map to these four strings in order.
        for (String s : asList("{\"a\":1,\"b\":2}", "[1,2]", "plain", "{oops}")) { LogUtils.log(s); }
        List<ShadowLog.LogItem> m = ShadowLog.getLogsForTag("ulfy-log");
        m = m.subList(m.size() - 4, m.size());
        // Pretty printing puts each member on a new line indented with a tab.
        assertTrue(m.get(0).msg.contains("\n\t\"b\":2") && m.get(1).msg.contains("\n\t2"));
        assertEquals("plain{oops}", m.get(2).msg + m.get(3).msg);
    }

    /** BusUtils: delivery by parameter type; a subscriber unregistering while handling. */
    @Test public void bus() {
        // a unregisters while handling "x", so it misses "y"; b receives both.
        Sub a = new Sub(true), b = new Sub(false);
        BusUtils.register(a);
        BusUtils.register(b);
        BusUtils.post("x");
        BusUtils.post("y");
        assertEquals(asList("x"), a.got);
        assertEquals(asList("x", "y"), b.got);
    }

    /** NormalDialog/DialogUtils by id and default id; DialogProcesser's loading dialog per task. */
    @Test public void dialogs() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        NormalDialog a = new NormalDialog.Builder(act, new TextView(act)).setDialogId("a").build();
        // Built with no id, so it gets the default id used by the no-argument dismissDialog.
        NormalDialog d = new NormalDialog.Builder(act, new TextView(act)).build();
        a.show();
        d.show();
        // An unknown id closes nothing; dismissDialog("a") closes only a; the no-argument form
        // then closes d.
        DialogUtils.dismissDialog("b");
        waitFor(() -> a.isShowing() && d.isShowing());
        DialogUtils.dismissDialog("a");
        assertTrue(!a.isShowing() && d.isShowing());
        DialogUtils.dismissDialog();
        assertFalse(d.isShowing());
        // DialogProcesser shows a loading dialog with the notifyStart text and closes it on
        // success; the test waits for a dialog other than d, then for it to close.
        TaskUtils.loadData(act, t -> { t.notifyStart("载入中"); t.notifySuccess("ok"); }, new DialogProcesser(act));
        waitFor(() -> ShadowDialog.getLatestDialog() != d);
        Dialog ld = ShadowDialog.getLatestDialog();
        waitFor(() -> !ld.isShowing());
        assertEquals("载入中", views(ld.getWindow().getDecorView(), TextView.class).get(0).getText().toString());
    }

    /** Task paths through NetUiTask: success binds the view; fail shows the message, a tap reloads; no network. */
    @Test public void taskPaths() {
        // On success ContentDataLoader replaces fl's content with a view of the model's class and
        // binds it; on failure it shows the message, and tapping it calls the reload listener
        // once.
        FrameLayout fl = new FrameLayout(app);
        IViewModel m = () -> V.class;
        TaskUtils.loadData(app, t -> t.notifySuccess("ok"), new ContentDataLoader(fl, m, false));
        waitFor(() -> fl.getChildAt(0) instanceof V);
        assertEquals("bound", ((V) fl.getChildAt(0)).getText().toString());
        AtomicInteger n = new AtomicInteger();
        TaskUtils.loadData(app, t -> t.notifyFail("坏了"), new ContentDataLoader(fl, m, false).setOnReloadListener(n::incrementAndGet));
        waitFor(() -> "坏了".equals(((TextView) fl.getChildAt(0)).getText().toString()));
        fl.getChildAt(0).performClick();
        assertEquals(1, n.get());
        // With no active network the body is skipped: n would become 9 if it ran, but onNetError
        // lifts n from 1 to 2.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TaskUtils.loadData(app, t -> n.set(9), new Transponder() {
            public void onNetError(Object d) { n.incrementAndGet(); }
        });
        waitFor(() -> n.get() == 2);
    }

    /** List paging: start page clears, list end loads the next, an empty page ends, loadStartPage replaces, an older page landing after it is dropped. */
    @Test public void paging() {
        // data starts with "old" to show that loading the start page clears it; the adapter copies
        // data into shown and counts each notifyDataSetChanged in n[0], which the transponder
        // calls on every success.
        List<Object> data = new ArrayList<>(asList("old")), shown = new ArrayList<>();
        LoadListPageUiTaskInfo<Object> info = new LoadListPageUiTaskInfo<>(data);
        int[] n = {0};
        ArrayAdapter<Object> ad = new ArrayAdapter<Object>(app, android.R.layout.simple_list_item_1, shown) {
            public void notifyDataSetChanged() { n[0]++; shown.clear(); shown.addAll(data); super.notifyDataSetChanged(); }
        };
        ListView lv = new ListView(app);
        lv.setAdapter(ad);
        Transponder tr = new Transponder() {
            public void onSuccess(Object d) { ad.notifyDataSetChanged(); }
        };
        TaskUtils.loadData(app, info, body, tr);
        waitFor(() -> n[0] == 1);
        assertEquals(asList("p1"), data);
        // Attached to the list, reaching the list end loads the next page: page 2 adds "p2" (n=2),
        // page 3 is empty and ends paging (n=3).
        TaskUtils.configLoadListPageLoader(lv).updateExecuteBody(info, body);
        waitFor(() -> lay(lv) && n[0] == 3);
        assertTrue(info.isEnd() && lay(lv));
        assertEquals(asList("p1", "p2"), data);
        // Resets to page 1, so the next load replaces data with ["p1"] and asked becomes 1,2,3,1.
        info.loadStartPage();
        TaskUtils.loadData(app, info, body, tr);
        waitFor(() -> n[0] == 4);
        assertEquals(asList("p1"), data);
        assertEquals(asList(1, 2, 3, 1), asked);
        // Runnable::run loads page 2 at once; the next load is held in held and only run after the
        // main looper idles, so asked ends with 2 then 1.
        TaskUtils.loadData(app, info, body, tr, Runnable::run);
        info.loadStartPage();
        List<Runnable> held = new ArrayList<>();
        TaskUtils.loadData(app, info, body, tr, held::add);
        ShadowLooper.idleMainLooper();
        held.get(0).run();
        ShadowLooper.idleMainLooper();
        // Only the start-page reload shows: data is ["p1"], the page counter points at page 2 and
        // paging is not ended.
        assertEquals(asList("p1"), data);
        assertEquals(asList(1, 2, 3, 1, 2, 1), asked);
        assertTrue(info.getPage() == 2 && !info.isEnd());
    }

    /**
     * Measures and lays out at exactly 800x800 so the ListView builds rows and can reach its end;
     * always returns true so it can sit inside waitFor conditions.
     */
    private static boolean lay(ListView lv) {
        int s = MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY);
        lv.measure(s, s);
        lv.layout(0, 0, 800, 800);
        return true;
    }

    /**
     * Drawables are compared by intrinsic size, e.g. "48x48", since Drawable equality does not
     * compare content.
     */
    private static String dims(Drawable d) {
        return d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
    }

    /** ImageUtils: placeholder and circle loads of a failing URL, caches, gallery dialog, compression. */
    @Test public void images() throws Exception {
        String url = "http://service.example:8881/img/fw.jpg";
        ImageView a = new ImageView(app), b = new ImageView(app);
        a.setLayoutParams(new LayoutParams(9, 9));
        b.setLayoutParams(new LayoutParams(9, 9));
        ImageUtils.loadImage(url, R.drawable.placeholder_small, a);
        ImageUtils.loadImage(url, R.drawable.placeholder_circle, b, new ImageTransform(new CircleBitmapNode()));
        // Both loads of the failing URL must be logged as failed before checking that each view
        // kept its own placeholder.
        waitFor(() -> ShadowLog.getLogsForTag("Glide").stream().filter(i -> i.msg.startsWith("Load failed for " + url)).count() >= 2);
        assertEquals(dims(app.getDrawable(R.drawable.placeholder_small)), dims(a.getDrawable()));
        assertEquals(dims(app.getDrawable(R.drawable.placeholder_circle)), dims(b.getDrawable()));
        ImageUtils.clearImageMemoryCache();
        assertTrue(ImageUtils.getCacheSize() >= 0);
        ImageUtils.clearImageDiskCache();
        Robolectric.buildActivity(Activity.class).setup();
        // Gallery dialog for two URLs opened at index 1, so the pager holds two pages and starts
        // on the second.
        ImageUtils.showDialog(asList(url, url + "2"), 1);
        Dialog d = ShadowDialog.getLatestDialog();
        ViewPager vp = views(d.getWindow().getDecorView(), ViewPager.class).get(0);
        assertTrue(d.isShowing() && vp.getAdapter().getCount() == 2 && vp.getCurrentItem() == 1);
        d.dismiss();
        // A 1200x1600 JPEG at quality 100; the compressed file must be no larger, and a missing
        // file raises IllegalStateException with the compression-failed message.
        File jpg = new File(app.getCacheDir(), "big.jpg");
        try (OutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(ImageUtils.compressImage(jpg).length() <= jpg.length());
        assertEquals("图片压缩失败", assertThrows(IllegalStateException.class, () -> ImageUtils.compressImage(new File("no.jpg"))).getMessage());
    }

    /** Ptr and Smart refreshers rerun their task on a pull and call the success listener. */
    @Test public void refreshers() {
        AtomicInteger n = new AtomicInteger();
        PtrFrameLayout ptr = new PtrFrameLayout(app);
        // Pull runs the body (+1) then the success listener (+10), giving 11.
        TaskUtils.configLoadDataRefresh(ptr, r -> n.addAndGet(10)).updateExecuteBody(t -> { n.incrementAndGet(); t.notifySuccess("ok"); });
        ptr.autoRefresh();
        waitFor(() -> n.get() == 11);
        List<Object> data = new ArrayList<>(asList("old"));
        SmartRefreshLayout s = new SmartRefreshLayout(app, null);
        // The Smart refresher's listener adds 1 (12) and the start-page load replaces "old" with
        // ["p1"].
        TaskUtils.configLoadListPageRefresh(s, r -> n.incrementAndGet()).updateExecuteBody(new LoadListPageUiTaskInfo<>(data), body);
        s.autoRefresh();
        waitFor(() -> n.get() == 12);
        assertEquals(asList("p1"), data);
    }
}
