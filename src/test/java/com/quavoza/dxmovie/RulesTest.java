/*
 * Tests of app rules without screens: the HTTP envelope, DaixiongConfig formatting, actions held
 * until login, entity flags, home subject batches and episode picking in MovieDetailsVM. sp is a
 * SilentProcesser that writes "ok" on success or the failure object as text into res[0]; await
 * clears res[0], starts a task and waits until it is set. Because res is one shared slot, only one
 * await can be pending at a time.
 */
package com.quavoza.dxmovie;

import static com.quavoza.dxmovie.infrastructure.utils.DaixiongConfig.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Spanned;
import android.text.style.*;

import com.quavoza.dxmovie.application.cm.*;
import com.quavoza.dxmovie.application.vm.MovieDetailsVM;
import com.quavoza.dxmovie.domain.entity.*;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils.*;
import com.quavoza.dxmovie.ui.activity.LoginActivity;
import com.quavoza.dxmovie.ui.globle_event.OnLoginActionEvent;
import com.solravia.android.task.task_extension.transponder.SilentProcesser;
import com.solravia.android.utils.*;

import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] res = new String[1];
    private final SilentProcesser sp = new SilentProcesser() {
        @Override public void onSuccess(Object d) { res[0] = "ok"; }
        @Override public void onFail(Object d) { res[0] = "" + d; }
    };

    /** BaseHttpUtils: appVersion, userID, token in the envelope; code != 0 throws msg. */
    @Test public void envelope() throws Exception {
        // The upgrade endpoint reports isUpdate "2", the optional case per entities below.
        UpgradeInfo u = DaixiongHttpUtils.getUpgradeInfo();
        assertEquals("2", u.isUpdate);
        assertEquals("1.0.4", u.editionInfo.editionId);
        LoginSend l = new LoginSend();
        l.identifier = "+8613800000000";
        l.credential = "654321";
        // A non-zero server code becomes IllegalStateException carrying the server's message, here
        // for a wrong password.
        assertEquals("手机号或密码错误", assertThrows(IllegalStateException.class, () -> DaixiongHttpUtils.login(l)).getMessage());
        l.credential = "123456";
        User me = DaixiongHttpUtils.login(l);
        CommentMovieSend c = new CommentMovieSend();
        c.movieID = 1L;
        c.userID = me.userID;
        c.content = "rules";
        // Setting userID in the body is not enough: without a current user the envelope lacks the
        // login, so the server refuses until updateCurrentUser is called.
        assertEquals("请先登录", assertThrows(IllegalStateException.class, () -> DaixiongHttpUtils.commentMovie(c)).getMessage());
        User.updateCurrentUser(me);
        DaixiongHttpUtils.commentMovie(c);
    }

    /** DaixiongConfig: group size/height, score/latest spans, first tag. */
    @Test public void config() {
        // Ways ending in "6" use groups of 3 and 180 dp; all others, including the unknown "99",
        // use 2 and 100 dp.
        for (String w : asList("04", "14", "06", "16", "99")) {
            SubjectMovie s = new SubjectMovie();
            s.displayWay = w;
            boolean three = w.endsWith("6");
            assertEquals(three ? 3 : 2, getGroupSizeBySubjectMovie(s));
            assertEquals(three ? 180 : 100, getMovieHeightDPBySubjectMovie(s));
        }
        // Score spans: one colour over all three chars, size 20 on chars 0–2 and size 14 on char
        // 2–3; for 5.5 that is "5." at 20 and "5" at 14, and 8.0 keeps its ".0".
        String score = "[cfff8456e@0-3, s14@2-3, s20@0-2]";
        assertEquals("5.5" + score, spans(getScoreString(5.5)));
        assertEquals("8.0" + score, spans(getScoreString(8.0)));
        // The latest-episode label gets white and size 10 over all five chars.
        assertEquals("更新至8集[cffffffff@0-5, s10@0-5]", spans(getLatestString("更新至8集")));
        Movie m = new Movie();
        m.tag = "a,b";
        assertEquals("a", getFirstTagForMovie(m));
        // Empty or null tags give null; otherwise the text before the first comma.
        m.tag = "";
        assertNull(getFirstTagForMovie(m));
        m.tag = null;
        assertNull(getFirstTagForMovie(m));
    }

    /** executeAfterUserLogined: at once if logged in, else after a login, not a cancel. */
    @Test public void afterLogin() {
        // n counts runs: a logged-out call starts LoginActivity and waits; event 1 runs it once
        // (n=1) and a second event 1 does not rerun it. Event 2 drops the pending action so the
        // later 1 leaves n at 1; with a current user it runs at once (n=2) and starts nothing.
        int[] n = new int[1];
        Runnable r = () -> n[0]++;
        executeAfterUserLogined(r);
        login();
        assertEquals(0, n[0]);
        BusUtils.post(new OnLoginActionEvent(1));
        BusUtils.post(new OnLoginActionEvent(1));
        assertEquals(1, n[0]);
        executeAfterUserLogined(r);
        login();
        BusUtils.post(new OnLoginActionEvent(2));
        BusUtils.post(new OnLoginActionEvent(1));
        assertEquals(1, n[0]);
        User.updateCurrentUser(new User());
        executeAfterUserLogined(r);
        assertEquals(2, n[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** UpgradeInfo flags, MovieDetails pick and comment counts. */
    @Test public void entities() {
        UpgradeInfo u = new UpgradeInfo();
        for (String f : asList("0", "1", "2")) {
            u.isUpdate = f;
            // "0" means no upgrade, "1" forced, "2" optional.
            assertEquals(!f.equals("0"), u.needUpgrade());
            assertEquals(f.equals("1"), u.isForceUpgrade());
        }
        MovieDetails d = new MovieDetails();
        for (String k : asList("TV", "Comic", "Movie")) {
            d.movieCategory = k;
            // Episode picking is shown for TV and Comic but not Movie.
            assertEquals(!k.equals("Movie"), d.showPickSubset());
        }
        assertEquals(0, d.getNewCommentCount() + d.getHotCommentCount());
    }

    /** ShouyePageSubjectCM: big movie for 14/16; paging advances on non-empty batches only. */
    @Test public void subjectBatches() throws Exception {
        Movie k = new Movie();
        for (String w : asList("04", "14", "06", "16")) {
            SubjectMovie s = new SubjectMovie();
            s.displayWay = w;
            s.keyMovieInfo = k;
            // Only ways starting with "1" get the key movie as movieBig.
            assertEquals(w.startsWith("1"), new ShouyePageSubjectCM(s).movieBig == k);
        }
        GetMovieInfoListSend p = new GetMovieInfoListSend();
        p.parentTypeId = 1L;
        // Each change loads the next batch: [4,10,5,2], then [7,8]; an empty batch fails with the
        // no-more message and keeps [7,8], and keeps doing so on repeat.
        ShouyePageSubjectCM cm = new ShouyePageSubjectCM(DaixiongHttpUtils.getSubjectMovie(p).get(1));
        assertEquals("ok[4, 10, 5, 2]", change(cm));
        assertEquals("ok[7, 8]", change(cm));
        assertEquals("没有了[7, 8]", change(cm));
        assertEquals("没有了[7, 8]", change(cm));
    }

    /** MovieDetailsVM subsets: first, next, last, none, no list, finalSubset, names. */
    @Test public void subsets() {
        // No subset is current at first, so the first pickNextSubset goes to index 0; twelve more
        // steps from 0 stop at the last index 11 and mark it final.
        MovieDetailsVM vm = load(11L);
        vm.pickNextSubset();
        assertEquals("0:0", at(vm));
        vm.pickNextSubset();
        assertEquals("1:1", at(vm));
        vm.pickDefaultSubset();
        assertEquals("0:0", at(vm));
        for (int i = 0; i < 12; i++) { vm.pickNextSubset(); }
        assertEquals("11F:11", at(vm));
        List<String> n = vm.getSubsetNameList();
        assertEquals(asList("第1集", "第2集", "第12集"), asList(n.get(0), n.get(1), n.get(11)));
        // Film 10 has no subsets: the current one is not in the list (-1), counts as final and no
        // cell is picked; with a null list both pick calls still leave finalSubset true.
        vm = load(10L);
        vm.pickNextSubset();
        assertEquals("-1F:", at(vm));
        vm.movieDetails.movieInfo.movieSubsets = null;
        vm.pickDefaultSubset();
        vm.pickNextSubset();
        assertTrue(vm.finalSubset());
    }

    /**
     * Encodes the state as "<index of current subset><F if final>:<indices of picked cells>", e.g.
     * "11F:11".
     */
    private static String at(MovieDetailsVM vm) {
        String a = vm.movieDetails.movieInfo.movieSubsets.indexOf(vm.currentSubset) + (vm.finalSubset() ? "F:" : ":");
        for (int i = 0; i < vm.pickCMList.size(); i++) { a += vm.pickCMList.get(i).picked ? i : ""; }
        return a;
    }

    private void login() {
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private String await(Runnable start) {
        res[0] = null;
        start.run();
        waitFor(() -> res[0] != null);
        return res[0];
    }

    /**
     * Builds the VM for a movie and runs its comment page loader, which must succeed before
     * subsets are read.
     */
    private MovieDetailsVM load(long id) {
        MovieDetailsVM vm = new MovieDetailsVM(id);
        assertEquals("ok", await(() -> TaskUtils.loadData(app, vm.commentTaskInfo, vm.loadCommentPerPageOnExe(), sp)));
        return vm;
    }

    /**
     * Returns the task result followed by the movie ids now shown, e.g. "ok[7, 8]".
     */
    private String change(ShouyePageSubjectCM cm) {
        String r = await(() -> TaskUtils.loadData(app, cm.changeDataOnExe(), sp));
        List<Long> l = new ArrayList<>();
        for (ShouyePageMovieCM m : cm.movieCMList) { l.add(m.movie.movieId); }
        return r + l;
    }

    /**
     * Lists each span as "c<hex colour>" or "s<size>" with its range, sorted so span order does
     * not matter, after the plain text.
     */
    private static String spans(Spanned s) {
        List<String> l = new ArrayList<>();
        for (Object o : s.getSpans(0, s.length(), Object.class)) {
            l.add((o instanceof ForegroundColorSpan ? "c" + Integer.toHexString(((ForegroundColorSpan) o).getForegroundColor())
                    : "s" + ((AbsoluteSizeSpan) o).getSize()) + "@" + s.getSpanStart(o) + "-" + s.getSpanEnd(o));
        }
        Collections.sort(l);
        return s + "" + l;
    }
}
