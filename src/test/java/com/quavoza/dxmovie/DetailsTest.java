/*
 * Robolectric tests of the movie details screen, driven through the same HTTP helpers the app
 * uses, so server-side counters can be read before and after UI actions. The helpers build on one
 * another: info fetches a movie's data directly, open launches MovieDetailsActivity for a movieID
 * and returns once its MovieDetailsView exists, picked finds the highlighted episode cell, and col
 * reads one text field from each built comment cell. details covers episode switching, play
 * counting, the intro dialog, comment sorting and recommendation navigation. needLogin covers
 * actions that are held until the user logs in. The generic view lookups and waitFor come from
 * AppTest.
 */
package com.quavoza.dxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.vodplayerview.view.anthology.AnthologyView;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.quavoza.dxmovie.application.vm.MovieDetailsVM;
import com.quavoza.dxmovie.domain.entity.MovieDetails;
import com.quavoza.dxmovie.domain.entity.MovieComment;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.activity.LoginActivity;
import com.quavoza.dxmovie.ui.activity.MovieDetailsActivity;
import com.quavoza.dxmovie.ui.cell.GussYouLikeCell;
import com.quavoza.dxmovie.ui.cell.MovieCommentCell;
import com.quavoza.dxmovie.ui.cell.MovieDetailsPickCell;
import com.quavoza.dxmovie.ui.cell.MovieSearchHotTagCell;
import com.quavoza.dxmovie.ui.view.LoginView;
import com.quavoza.dxmovie.ui.view.MovieDetailsView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppTest {
    /**
     * Sends a request with only movieID set and keeps just the movieInfo part; any request failure
     * surfaces as IllegalStateException through call.
     */
    static MovieDetails.MovieInfo info(long id) {
        DaixiongHttpUtils.GetMovieDetailsSend s = new DaixiongHttpUtils.GetMovieDetailsSend();
        s.movieID = id;
        return call(() -> DaixiongHttpUtils.getMovieDetails(s)).movieInfo;
    }

    /**
     * The activity fills its content asynchronously, so this returns only after a MovieDetailsView
     * shows up in the decor view.
     */
    static Activity open(long id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieDetailsActivity.class).putExtra("movieID", id);
        Activity a = Robolectric.buildActivity(MovieDetailsActivity.class, i).setup().get();
        waitFor(() -> !views(a.getWindow().getDecorView(), MovieDetailsView.class).isEmpty());
        return a;
    }

    /**
     * Returns the index of the one pick cell whose pickTV uses colour 0xFFFE4562, or -1 if none; a
     * second highlighted cell fails the assertEquals because p is no longer -1.
     */
    static int picked(View r) {
        List<MovieDetailsPickCell> c = views(r, MovieDetailsPickCell.class);
        int p = -1;
        for (int i = 0; i < c.size(); i++) {
            if (((TextView) c.get(i).findViewById(R.id.pickTV)).getCurrentTextColor() == 0xFFFE4562) { assertEquals(-1, p); p = i; }
        }
        return p;
    }

    /**
     * Selecting position 1 scrolls the comment list before reading; values come back in the order
     * views yields the cells and cover only cells that are built, so lists from different ids line
     * up by index.
     */
    static List<String> col(View r, int id) {
        ((ListView) r.findViewById(R.id.commentLV)).setSelection(1);
        waitFor(() -> true);
        List<String> l = new ArrayList<>();
        for (MovieCommentCell c : views(r, MovieCommentCell.class)) { l.add(((TextView) c.findViewById(id)).getText().toString()); }
        return l;
    }

    /** series 11 shows its info, tags, picks and player; list, panel and next switch episodes; plays, intro, sort, guess-you-like; film 10 has no source. */
    @Test public void details() throws Exception {
        int p0 = info(11).playTimes;
        Activity a = open(11);
        View r = a.getWindow().getDecorView();
        assertTrue(texts(r).containsAll(Arrays.asList("长安夜行录", "8.5分", p0 + "次播放")));
        assertEquals(3, views(r, MovieSearchHotTagCell.class).size());
        assertTrue(texts(r).containsAll(Arrays.asList("古装", "探案", "权谋", "城市之光")));
        View g1 = views(r, GussYouLikeCell.class).get(0);
        List<MovieDetailsPickCell> c = views(r, MovieDetailsPickCell.class);
        // Series 11 has 12 episodes and the first one (index 0) is picked on load.
        assertEquals(12, c.size());
        assertEquals(0, picked(r));
        AliyunVodPlayerView pv = views(r, AliyunVodPlayerView.class).get(0);
        assertNotNull(text(pv, "第1集"));
        // vm is a private field of MovieDetailsView, read by reflection to check the player config
        // and the current subset.
        Field f = MovieDetailsView.class.getDeclaredField("vm");
        f.setAccessible(true);
        MovieDetailsVM vm = (MovieDetailsVM) f.get(views(r, MovieDetailsView.class).get(0));
        assertTrue(vm.aliPlayConfig.accessKeyId.startsWith("STS."));
        waitFor(() -> info(11).playTimes == p0 + 1);

        // Three switches follow: cell click to index 2, next to 3, panel item back to 2; each
        // counts a play, so with the initial load playTimes ends at p0 + 4.
        c.get(2).performClick();
        assertEquals(2, picked(r));
        assertNotNull(text(pv, "第3集"));
        text(pv, "下一集").performClick();
        assertEquals(3, picked(r));
        assertNotNull(text(pv, "第4集"));
        text(pv, "选集").performClick();
        AnthologyView av = views(pv, AnthologyView.class).get(0);
        assertTrue(av.isShow());
        GridView g = views(av, GridView.class).get(0);
        // Clicks grid position 2 (the third episode); choosing an item also hides the panel.
        g.performItemClick(g.getChildAt(2), 2, 2);
        assertFalse(av.isShow());
        assertEquals(2, picked(r));
        assertNotNull(text(pv, "第3集"));
        assertEquals("901103", vm.currentSubset.playId);
        waitFor(() -> info(11).playTimes == p0 + 4);

        r.findViewById(R.id.introduceLL).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains(info(11).profile));

        // t is the default (newest-first) order, so dates must be strictly meaningful as
        // descending; desc needs at least two comments to pass.
        List<String> t = col(r, R.id.contentTV);
        assertTrue(desc(col(r, R.id.dateTV)));
        // Hot sort must change the order and leave like counts non-increasing; switching back to
        // newest must restore exactly t.
        r.findViewById(R.id.commentSortHotShowTV).performClick();
        waitFor(() -> !col(r, R.id.contentTV).equals(t));
        List<Integer> h = new ArrayList<>();
        for (String s : col(r, R.id.likeTV)) { h.add(Integer.valueOf(s)); }
        assertTrue(desc(h));
        r.findViewById(R.id.commentSortNewShowTV).performClick();
        waitFor(() -> col(r, R.id.contentTV).equals(t));

        // g1 was captured before the other steps; clicking it opens details for movie 12 and
        // finishes this activity instead of stacking pages.
        g1.performClick();
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), n.getComponent().getClassName());
        assertEquals(12L, n.getLongExtra("movieID", 0));
        assertTrue(a.isFinishing());
        // Film 10 has no playable source, which shows a toast instead of playing.
        open(10);
        assertEquals("暂无播放源", ShadowToast.getTextOfLatestToast());
    }

    /** logged out, a like runs after login in LoginActivity, a hate cancelled with back never runs; logged in: empty and real comment, comment like. */
    @Test public void needLogin() {
        // Counts are captured first so the like and hate totals can be compared after the login
        // flow.
        MovieDetails.MovieInfo m = info(1);
        Activity a = open(1);
        View r = a.getWindow().getDecorView();
        TextView like = r.findViewById(R.id.likeTV), hate = r.findViewById(R.id.hateTV);
        r.findViewById(R.id.hateLL).performClick();
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), n.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, n).setup().get().onBackPressed();
        r.findViewById(R.id.likeLL).performClick();
        // The second click starts a new LoginActivity; logging in there runs the pending like,
        // raising likeNum by one both on screen and on the server.
        View l = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(() -> !views(l, LoginView.class).isEmpty());
        ((EditText) l.findViewById(R.id.mobileET)).setText("13800000000");
        ((EditText) l.findViewById(R.id.passwdET)).setText("123456");
        l.findViewById(R.id.loginTV).performClick();
        waitFor(() -> like.getText().toString().equals(m.likeNum + 1 + ""));
        assertEquals(m.likeNum + 1, (int) info(1).likeNum);
        assertEquals(m.hateNum, info(1).hateNum);
        assertEquals(m.hateNum + "", hate.getText().toString());

        // Sending an empty comment only shows a toast.
        EditText et = r.findViewById(R.id.writeCommentET);
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the text unique, so indexOf finds this run's comment and admire does not
        // match older ones.
        String msg = "t3 " + System.nanoTime();
        et.setText(msg);
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> col(r, R.id.contentTV).contains(msg));
        // k indexes every col list, since each read walks the same cells in the same order.
        int k = col(r, R.id.contentTV).indexOf(msg);
        assertEquals("大熊影迷", col(r, R.id.nickNameTV).get(k));
        // Server-side like count goes from 0 to 1 after the comment's like is clicked.
        assertEquals(0, admire(msg));
        views(r, MovieCommentCell.class).get(k).findViewById(R.id.likeLL).performClick();
        waitFor(() -> "1".equals(col(r, R.id.likeTV).get(k)));
        assertEquals(1, admire(msg));
    }

    /**
     * Looks up movie 1's comments sorted by time and returns the admireNum of the first one whose
     * content equals msg, or -1 if it is not in the returned list.
     */
    static int admire(String msg) {
        DaixiongHttpUtils.GetMovieCommentSend s = new DaixiongHttpUtils.GetMovieCommentSend();
        s.movieID = 1L;
        s.sortType = "time";
        for (MovieComment c : call(() -> DaixiongHttpUtils.getMovieComment(s))) {
            if (msg.equals(c.content)) { return c.admireNum; }
        }
        return -1;
    }

    /**
     * Compares the list with a descending-sorted copy; [5,3,3] passes, [3,5] fails, and an empty
     * or one-item list fails so the check never passes on too little data.
     */
    static <T extends Comparable<T>> boolean desc(List<T> l) {
        List<T> s = new ArrayList<>(l);
        s.sort(Collections.reverseOrder());
        return l.size() > 1 && s.equals(l);
    }

    /**
     * Rethrows any exception as IllegalStateException with the original as cause, so lambdas
     * calling throwing helpers fit where no checked exception is allowed.
     */
    static <T> T call(Callable<T> c) {
        try { return c.call(); } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
