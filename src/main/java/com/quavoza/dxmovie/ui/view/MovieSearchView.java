/*
 * Runs a keyword search over a paged movie list. A search starts from either the keyboard's search
 * action or the search button, and both call search. search requires a non-empty keyword, stores
 * it on the view model, resets paging, registers the per-page search task with the list's page
 * loader and runs the first page behind a dialog. The loader is created once in init and reused,
 * while bind only connects the view model's movie list to the adapter, so bind must run before any
 * search.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.MovieSearchVM;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.adapter.SingleAdapter;
import com.solravia.android.controls.ListView;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.DialogProcesser;
import com.solravia.android.task.task_extension.transponder.ListViewPageLoader;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.UiUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.view_movie_search)
public class MovieSearchView extends BaseView {
    @ViewById(id = R.id.keywordET)                  private EditText keywordET;
    @ViewById(id = R.id.movieLV)                    private ListView movieLV;

    private MovieSearchVM vm;
    private SingleAdapter adapter = new SingleAdapter();
    /**
     * Kept as a field so each search can swap in a new execute body without reconfiguring the
     * list.
     */
    private ListViewPageLoader loader;

    public MovieSearchView(Context context) {
        super(context);
        init(context, null);
    }

    public MovieSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        movieLV.setAdapter(adapter);
        loader = TaskUtils.configLoadListPageLoader(movieLV);
        keywordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. Returning true consumes it, while any
                // other action returns false so the editor's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void bind(IViewModel model) {
        vm = (MovieSearchVM) model;
        adapter.setData(vm.movieCMList);
        adapter.notifyDataSetChanged();
    }

    @ViewClick(ids = {R.id.searchTV})
    private void searchTV(View v) {
        search();
    }

    private void search() {
        // An empty field stops here with a prompt, leaving the previous keyword and results as
        // they are.
        if (UiUtils.isEmpty(keywordET)) {
            UiUtils.show("请输入搜索内容");
            return;
        }
        // The keyword is stored before any task is built, so whatever reads vm.keyword during this
        // and later page loads sees the new value.
        vm.keyword = UiUtils.toString(keywordET);
        // Paging restarts so a new keyword does not continue from the previous search's page.
        vm.taskInfo.loadStartPage();
        // 分页加载器在第一次搜索后才有任务
        loader.updateExecuteBody(vm.taskInfo, vm.searchPerPageOnExe());
        // searchPerPageOnExe is called again here, so the loader and this first load each get
        // their own execute body built on the same taskInfo.
        TaskUtils.loadData(getContext(), vm.taskInfo, vm.searchPerPageOnExe(), new DialogProcesser(getContext()) {
            @Override public void onSuccess(Object tipData) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
