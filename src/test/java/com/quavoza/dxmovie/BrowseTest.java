/*
 * Checks the home, more, search and category screens against the data the backend returns. Helpers
 * read movie names, grid columns and highlighted chips from the view tree. found asks commonSearch
 * directly for the names a category filter should produce, so the UI is compared with the same
 * backend data.
 */
package com.quavoza.dxmovie;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.quavoza.dxmovie.application.vm.MovieMoreVM;
import com.quavoza.dxmovie.domain.entity.*;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.activity.*;
import com.quavoza.dxmovie.ui.cell.*;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@Config(qualifiers = "h2400dp")
public class BrowseTest extends AppTest {
    private static List<ShouyePageSubjectCell> main() {
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // Waits for exactly two subject cells, which the tests index as 0 and 1.
        waitFor(() -> views(root, ShouyePageSubjectCell.class).size() == 2);
        return views(root, ShouyePageSubjectCell.class);
    }

    private static List<String> names(View root) {
        List<String> n = new ArrayList<>();
        for (View c : views(root, ShouyePageMovieCell.class)) { n.add(((TextView) c.findViewById(R.id.movieNameTV)).getText().toString()); }
        return n;
    }

    /**
     * Pops the next started intent from the application's record and checks its target; popping
     * consumes it.
     */
    private static Intent next(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String title(Activity a) { return ((TextView) a.findViewById(R.id.titleTV)).getText().toString(); }

    /**
     * movieGVL's first child is taken as the first row, so its child count is the column count: 3
     * for subject 0 and 2 for subject 1 below.
     */
    private static int columns(View cell) { return ((ViewGroup) ((ViewGroup) cell.findViewById(R.id.movieGVL)).getChildAt(0)).getChildCount(); }

    /** home categories, category 1's subjects drawn, another category's page, the entry to MovieCategoryActivity. */
    @Test public void home() {
        List<ShouyePageSubjectCell> c = main();
        View root = c.get(0).getRootView();
        List<ShouyeTopCell> tops = views(root, ShouyeTopCell.class);
        assertEquals(asList("电影", "电视剧", "动漫"), texts(root.findViewById(R.id.categoryLVL)));
        assertTrue(tops.get(0).isSelected() && !tops.get(1).isSelected());
        // Subject 0 opens with its title and the 更多 link, then a movie's score, name and blurb,
        // then the next movie's genre, score, name and blurb.
        assertEquals(asList("热门大片", "更多 >", "8.7", "星海尽头", "人类最后的星际远征", "警匪", "8.3", "铁幕追凶", "卧底警探孤身破局"), texts(c.get(0)).subList(0, 9));
        assertEquals(asList("高分口碑", "更多 >", "科幻", "8.7", "星海尽头"), texts(c.get(1)).subList(0, 5));
        // Subject 1 hides movieBigLL, so its texts go straight from the links to a genre.
        assertEquals(View.GONE, c.get(1).findViewById(R.id.movieBigLL).getVisibility());
        // Subject 0 shows six movies in three columns; subject 1 uses two columns.
        assertEquals(asList(6, 3, 2), asList(names(c.get(0)).size(), columns(c.get(0)), columns(c.get(1))));
        // Selecting the second tab swaps in that category's subjects and drops the first
        // category's.
        tops.get(1).performClick();
        waitFor(() -> text(root, "热播好剧") != null && text(root, "独家追剧") != null);
        assertNull(text(root, "热门大片"));
        assertTrue(tops.get(1).isSelected() && !tops.get(0).isSelected());
        text(root, "全部电视剧 >").performClick();
        assertEquals(2L, (long) ((MovieCategory) next(MovieCategoryActivity.class).getSerializableExtra("movieCategory")).id);
    }

    /** 换一批 pages subject 102 and keeps the last batch when the next one is empty. */
    @Test public void changeBatch() {
        ShouyePageSubjectCell s = main().get(1);
        // Each click on refreshLL loads the next batch: four names, then four, then two.
        assertEquals(asList("星海尽头", "铁幕追凶", "时光照相馆", "深海迷踪"), names(s));
        View r = s.findViewById(R.id.refreshLL);
        r.performClick();
        waitFor(() -> names(s).equals(asList("雨夜来信", "无声证人", "港湾风云", "笑闹喜事")));
        r.performClick();
        waitFor(() -> names(s).equals(asList("极速狂飙", "疯狂外卖员")));
        // The fourth batch is empty: a 没有了 toast appears and the last two names stay.
        r.performClick();
        waitFor(() -> "没有了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asList("极速狂飙", "疯狂外卖员"), names(s));
    }

    /** 查看更多 opens MovieMoreActivity: title, the subject's movies paged to the end without duplicates, details, search. */
    @Test public void seeMore() throws Exception {
        main().get(0).findViewById(R.id.seeMoreLL).performClick();
        MovieMoreActivity m = Robolectric.buildActivity(MovieMoreActivity.class, next(MovieMoreActivity.class)).setup().get();
        View root = m.getWindow().getDecorView();
        assertEquals("热门大片", title(m));
        // The private vm is read by reflection so the test can wait for its taskInfo to report the
        // end of paging.
        Field f = MovieMoreActivity.class.getDeclaredField("vm");
        f.setAccessible(true);
        MovieMoreVM vm = (MovieMoreVM) f.get(m);
        waitFor(() -> names(root).size() == 10);
        ((ListView) m.findViewById(R.id.movieLV)).setSelection(9);
        waitFor(vm.taskInfo::isEnd);
        // After paging ends, the list still holds ten distinct names in this order.
        assertEquals(asList("铁幕追凶", "笑闹喜事", "雨夜来信", "港湾风云", "时光照相馆", "极速狂飙", "疯狂外卖员", "深海迷踪", "无声证人", "星海尽头"), names(root));
        views(root, ShouyePageMovieCell.class).get(9).findViewById(R.id.movieContainerLL).performClick();
        // The tenth row opens details with movieID 3.
        assertEquals(3L, next(MovieDetailsActivity.class).getSerializableExtra("movieID"));
        m.findViewById(R.id.right2IV).performClick();
        next(MovieSearchActivity.class);
    }

    /** search refuses an empty keyword with a notice; a keyword lists the matching movies; one opens details. */
    @Test public void search() {
        MovieSearchActivity s = Robolectric.buildActivity(MovieSearchActivity.class).setup().get();
        View root = s.getWindow().getDecorView();
        s.findViewById(R.id.searchTV).performClick();
        // An empty keyword yields only a toast: no dialog is shown and no movies are listed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(names(root).isEmpty());
        EditText k = s.findViewById(R.id.keywordET);
        k.setText("海");
        k.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three movies contain 海; the third opens details with movieID 28.
        waitFor(() -> names(root).equals(asList("星海尽头", "深海迷踪", "山海奇谈")));
        views(root, ShouyePageMovieCell.class).get(2).findViewById(R.id.movieContainerLL).performClick();
        assertEquals(28L, next(MovieDetailsActivity.class).getSerializableExtra("movieID"));
    }

    /**
     * Queries commonSearch under parent type 1; the test passes null for the 全部 state and 4 for
     * the 科幻 chip.
     */
    private static List<String> found(Long content) throws Exception {
        DaixiongHttpUtils.CommonSearchSend p = new DaixiongHttpUtils.CommonSearchSend();
        p.parentTypeId = 1L;
        p.contentTypeId = content;
        List<String> n = new ArrayList<>();
        for (Movie m : DaixiongHttpUtils.commonSearch(p)) { n.add(m.name); }
        return n;
    }

    private static List<Integer> red(View chips) {
        List<TextView> t = views(chips, TextView.class);
        List<Integer> r = new ArrayList<>();
        // A chip counts as selected when its text color equals 0xFFFE4562; indexes follow tree
        // order.
        for (int i = 0; i < t.size(); i++) { if (t.get(i).getCurrentTextColor() == 0xFFFE4562) { r.add(i); } }
        return r;
    }

    /** category screen: title, chips with 全部 selected, movies; a content chip filters the list as commonSearch does. */
    @Test public void category() throws Exception {
        List<String> all = found(null), scifi = found(4L);
        // The screen is started with the first category from getMovieCategory, whose title is 电影.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieCategoryActivity.class).putExtra("movieCategory", DaixiongHttpUtils.getMovieCategory().get(0));
        MovieCategoryActivity c = Robolectric.buildActivity(MovieCategoryActivity.class, i).setup().get();
        View root = c.getWindow().getDecorView(), areas = root.findViewById(R.id.areaLVL), contents = root.findViewById(R.id.contentLVL);
        waitFor(() -> names(root).equals(all));
        assertEquals("电影", title(c));
        assertEquals(asList("全部", "大陆", "香港", "美国", "韩国"), texts(areas));
        assertEquals(asList("全部", "动作", "喜剧", "爱情", "科幻", "悬疑"), texts(contents));
        // Only index 0, 全部, is highlighted in both chip rows at start.
        assertEquals(asList(asList(0), asList(0)), asList(red(areas), red(contents)));
        ((ViewGroup) contents).getChildAt(4).performClick();
        assertEquals(asList(4), red(contents));
        // The backend has ten movies in parent type 1 and two with content type 4.
        assertEquals(asList(10, 2), asList(all.size(), scifi.size()));
        // The list then matches what commonSearch returns for content type 4.
        waitFor(() -> names(root).equals(scifi));
    }
}
