/*
 * Shows the full list of movies for one subject passed in under "subjectMovie", loaded page by
 * page through MovieMoreVM. The subject is kept in a field because initActivity also uses its
 * description for the title, so initModel must run first. The search icon on the right opens the
 * movie search screen.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.MovieMoreVM;
import com.quavoza.dxmovie.domain.entity.SubjectMovie;
import com.quavoza.dxmovie.ui.base.TitleContentActivity;
import com.quavoza.dxmovie.ui.view.MovieMoreView;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.task.task_extension.transponder.OnReloadListener;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.ViewClick;

public class MovieMoreActivity extends TitleContentActivity {
    private SubjectMovie subjectMovie;
    private MovieMoreVM vm;
    private MovieMoreView view;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    private void initModel(Bundle savedInstanceState) {
        subjectMovie = (SubjectMovie)ActivityUtils.getData().getSerializable("subjectMovie");
        vm = new MovieMoreVM(subjectMovie);
    }

    private void initContent(Bundle savedInstanceState) {
        // Unlike the other screens here, this call also passes vm.taskInfo along with the per-page
        // task. A reload re-runs all of initContent with a new loader.
        TaskUtils.loadData(getContext(), vm.taskInfo, vm.loadDataPerPageOnExe(), new ContentDataLoader(contentFL, vm, false) {
            @Override protected void onCreatView(ContentDataLoader loader, View createdView) {
                MovieMoreActivity.this.view = (MovieMoreView)createdView;
            }
        }.setOnReloadListener(new OnReloadListener() {
            @Override public void onReload() {
                initContent(savedInstanceState);
            }
        }));
    }

    private void initActivity(Bundle savedInstanceState) {
        titleTV.setText(subjectMovie.description);
        // right2IV is made visible and given the search icon here; the right2IV method below
        // handles its clicks.
        right2IV.setVisibility(View.VISIBLE);
        right2IV.setImageResource(R.drawable.search);
    }

    @ViewClick(ids = {R.id.right2IV}) private void right2IV(View v) {
        ActivityUtils.startActivity(MovieSearchActivity.class);
    }
}
