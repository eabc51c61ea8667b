/*
 * Shows one movie's details: it builds MovieDetailsVM from the "movieID" long in ActivityUtils'
 * data, then has TaskUtils run the comment paging task while ContentDataLoader fills contentFL and
 * creates the MovieDetailsView. Once that view exists, the activity forwards onResume, onStop,
 * onDestroy and back presses to it; before then the lifecycle calls are skipped and back falls to
 * the default.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.vm.MovieDetailsVM;
import com.quavoza.dxmovie.ui.base.BaseActivity;
import com.quavoza.dxmovie.ui.view.MovieDetailsView;
import com.solravia.android.task.task_extension.transponder.ContentDataLoader;
import com.solravia.android.task.task_extension.transponder.OnReloadListener;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.activity_movie_details)
public class MovieDetailsActivity extends BaseActivity {
    @ViewById(id = R.id.contentFL) private FrameLayout contentFL;
    private MovieDetailsView view;
    private MovieDetailsVM vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    private void initModel(Bundle savedInstanceState) {
        // Bundle.getLong returns 0 when "movieID" is absent.
        vm = new MovieDetailsVM(ActivityUtils.getData().getLong("movieID"));
    }

    private void initContent(Bundle savedInstanceState) {
        // onCreatView keeps the created view so lifecycle and back calls can reach it; a reload
        // re-runs this whole method, starting a fresh load into the same contentFL.
        TaskUtils.loadData(getContext(), vm.commentTaskInfo, vm.loadCommentPerPageOnExe(), new ContentDataLoader(contentFL, vm, false) {
            @Override protected void onCreatView(ContentDataLoader loader, View createdView) {
                MovieDetailsActivity.this.view = (MovieDetailsView) createdView;
            }
        }.setOnReloadListener(new OnReloadListener() {
            @Override public void onReload() {
                initContent(savedInstanceState);
            }
        }));
    }

    private void initActivity(Bundle savedInstanceState) {

    }

    @Override protected void onResume() {
        super.onResume();
        if (view != null) {
            view.onResume();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (view != null) {
            view.onStop();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.onDestroy();
        }
    }

    // 播放器处理返回（非横屏时关闭页面）
    @Override public void onBackPressed() {
        // Before the content view is created, back closes the screen normally; afterwards the view
        // alone decides, and super is not called.
        if (view == null) {
            super.onBackPressed();
        } else {
            view.onBackPressed();
        }
    }
}
