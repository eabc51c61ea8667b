/*
 * Shows two rows of filter entries above a paged movie list, all fed from a MovieCategoryVM. bind
 * hands the view model's three lists to their adapters and gives the list's page loader the view
 * model's task info and per-page task. Clicking a filter entry marks only that entry selected in
 * its row, redraws the row and reloads movies from the start page. bind must therefore run before
 * any click arrives. The adapters hold the view model's own lists, so changes to those lists show
 * after notifyDataSetChanged.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.MovieCategoryCM;
import com.quavoza.dxmovie.application.vm.MovieCategoryVM;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.adapter.SingleAdapter;
import com.solravia.android.controls.ListView;
import com.solravia.android.controls.ListViewLayout;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.DialogProcesser;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

import java.util.List;

@Layout(id = R.layout.view_movie_category)
public class MovieCategoryView extends BaseView {
    @ViewById(id = R.id.areaLVL)                    private ListViewLayout areaLVL;
    @ViewById(id = R.id.contentLVL)                 private ListViewLayout contentLVL;
    @ViewById(id = R.id.movieLV)                    private ListView movieLV;

    private MovieCategoryVM vm;
    /**
     * The three adapters start empty and only get data in bind; until then each reports zero
     * items.
     */
    private SingleAdapter areaAdapter = new SingleAdapter();
    private SingleAdapter contentAdapter = new SingleAdapter();
    private SingleAdapter movieAdapter = new SingleAdapter();

    public MovieCategoryView(Context context) {
        super(context);
        init(context, null);
    }

    public MovieCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // init dereferences the injected views, so they must already be set when the superclass
        // constructor returns.
        areaLVL.setAdapter(areaAdapter);
        areaLVL.setOnItemClickListener(new ListViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListViewLayout listViewLayout, View view, int index, Object item, long itemId) {
                // Requires a prior bind, since vm is only assigned there; the clicked item is
                // passed on and compared by identity.
                select(vm.areaCMList, item, areaAdapter);
            }
        });
        contentLVL.setAdapter(contentAdapter);
        contentLVL.setOnItemClickListener(new ListViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListViewLayout listViewLayout, View view, int index, Object item, long itemId) {
                select(vm.contentCMList, item, contentAdapter);
            }
        });
        movieLV.setAdapter(movieAdapter);
    }

    @Override
    public void bind(IViewModel model) {
        vm = (MovieCategoryVM) model;
        areaAdapter.setData(vm.areaCMList);
        areaAdapter.notifyDataSetChanged();
        contentAdapter.setData(vm.contentCMList);
        contentAdapter.notifyDataSetChanged();
        movieAdapter.setData(vm.movieCMList);
        movieAdapter.notifyDataSetChanged();
        // Later pages load through the movie list's page loader using vm.taskInfo, the same task
        // info that reloadMovieList resets.
        TaskUtils.configLoadListPageLoader(movieLV).updateExecuteBody(vm.taskInfo, vm.loadMoviePerPageOnExe());
    }

    // 一行只选中一项，然后重新加载电影
    private void select(List<Object> cmList, Object item, SingleAdapter adapter) {
        // The comparison is by identity, so exactly the clicked entry gets select = true and every
        // other entry in this row gets false. For example, clicking the third of five entries
        // leaves one true and four false, and the other row is untouched.
        for (Object cm : cmList) {
            ((MovieCategoryCM) cm).select = cm == item;
        }
        // The row is redrawn first so the new highlight shows, then the movie query restarts with
        // the updated selection.
        adapter.notifyDataSetChanged();
        reloadMovieList();
    }

    public void reloadMovieList() {
        // Resetting taskInfo makes this load begin from the start page rather than after the pages
        // already loaded.
        vm.taskInfo.loadStartPage();
        // Runs the per-page task behind a dialog processer, and the movie adapter is told to
        // redraw only on success.
        TaskUtils.loadData(getContext(), vm.taskInfo, vm.loadMoviePerPageOnExe(), new DialogProcesser(getContext()) {
            @Override public void onSuccess(Object tipData) {
                movieAdapter.notifyDataSetChanged();
            }
        });
    }
}
