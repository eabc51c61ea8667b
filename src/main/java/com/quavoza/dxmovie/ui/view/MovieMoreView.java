/*
 * Shows a paged movie list for a MovieMoreVM. init attaches the adapter, and bind gives it the
 * view model's movie list and hands the list's page loader the view model's task info and per-page
 * task.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.MovieMoreVM;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.adapter.SingleAdapter;
import com.solravia.android.controls.ListView;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.view_movie_more)
public class MovieMoreView extends BaseView {
    @ViewById(id = R.id.movieLV)                    private ListView movieLV;

    private MovieMoreVM vm;
    /**
     * Empty until bind supplies the view model's list.
     */
    private SingleAdapter adapter = new SingleAdapter();

    public MovieMoreView(Context context) {
        super(context);
        init(context, null);
    }

    public MovieMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        movieLV.setAdapter(adapter);
    }

    @Override
    public void bind(IViewModel model) {
        vm = (MovieMoreVM) model;
        // The adapter keeps the view model's own list, so later changes to it show after
        // notifyDataSetChanged.
        adapter.setData(vm.movieCMList);
        adapter.notifyDataSetChanged();
        // Nothing in this view starts a first load itself; pages arrive only through the loader
        // configured on movieLV.
        TaskUtils.configLoadListPageLoader(movieLV).updateExecuteBody(vm.taskInfo, vm.loadDataPerPageOnExe());
    }
}
