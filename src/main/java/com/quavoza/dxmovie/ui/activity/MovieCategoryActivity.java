/*
 * Lists the movies of one category that the caller passes under the "movieCategory" key. The view
 * model is built from that object, and its load task renders a MovieCategoryView into the content
 * frame. On success the title and the movie list are refreshed, and a failed load can be retried
 * through the reload listener.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavoza.dxmovie.application.vm.MovieCategoryVM;
import com.quavoza.dxmovie.domain.entity.MovieCategory;
import com.quavoza.dxmovie.ui.base.TitleContentActivity;
import com.quavoza.dxmovie.ui.view.MovieCategoryView;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.task.task_extension.transponder.OnReloadListener;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.TaskUtils;

public class MovieCategoryActivity extends TitleContentActivity {
    private MovieCategoryView view;
    private MovieCategoryVM vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    private void initModel(Bundle savedInstanceState) {
        // The launching code must store a MovieCategory under "movieCategory". The cast happens
        // here, before any load starts.
        vm = new MovieCategoryVM((MovieCategory) ActivityUtils.getData().getSerializable("movieCategory"));
    }

    private void initContent(Bundle savedInstanceState) {
        TaskUtils.loadData(getContext(), vm.loadDataOnExe(), new ContentDataLoader(contentFL, vm, false) {
            @Override protected void onCreatView(ContentDataLoader loader, View createdView) {
                MovieCategoryActivity.this.view = (MovieCategoryView) createdView;
            }

            // super.onSuccess runs first, and the view field is used right after it, so this
            // depends on onCreatView having assigned it by then. The title comes from
            // vm.movieCategory after loading, not from initActivity, which is empty.
            @Override public void onSuccess(Object tipData) {
                super.onSuccess(tipData);
                titleTV.setText(MovieCategoryActivity.this.vm.movieCategory.name);
                MovieCategoryActivity.this.view.reloadMovieList();
            }
        }.setOnReloadListener(new OnReloadListener() {
            @Override public void onReload() {
                initContent(savedInstanceState);
            }
        }));
    }

    private void initActivity(Bundle savedInstanceState) {

    }
}
