/*
 * Pages the movies of one subject for the "more" screen. loadDataPerPageOnExe returns a page
 * loader that, on each call, asks getMovieMore for the requested page and size of
 * subjectMovie.subjectId and wraps each movie as a 100 dp ShouyePageMovieCM in tempList. taskInfo
 * is built around movieCMList, so that list must exist first, which field order ensures.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.application.cm.ShouyePageMovieCM;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.domain.entity.SubjectMovie;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.MovieMoreView;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadListPageUiTask;

import java.util.ArrayList;
import java.util.List;

public class MovieMoreVM extends BaseVM {
    private SubjectMovie subjectMovie;
    public List<Object> movieCMList = new ArrayList<>();
    public LoadListPageUiTask.LoadListPageUiTaskInfo<Object> taskInfo = new LoadListPageUiTask.LoadListPageUiTaskInfo<>(movieCMList);

    public MovieMoreVM(SubjectMovie subjectMovie) {
        this.subjectMovie = subjectMovie;
    }

    public LoadListPageUiTask.OnLoadListPage loadDataPerPageOnExe() {
        return new LoadListPageUiTask.OnLoadSimpleListPage() {
            @Override
            protected void loadSimplePage(LoadListPageUiTask task, List<Object> modelList, List<Object> tempList, int page, int pageSize) throws Exception {
                // The subject id comes from the SubjectMovie given to the constructor, so one
                // instance always pages the same subject.
                DaixiongHttpUtils.GetMovieMoreSend params = new DaixiongHttpUtils.GetMovieMoreSend();
                params.subjectID = subjectMovie.subjectId;
                params.page = page;
                params.size = pageSize;
                List<Movie> movieList = DaixiongHttpUtils.getMovieMore(params);
                // A null response leaves tempList empty for this page instead of throwing.
                if (movieList != null) {
                    for (Movie movie : movieList) {
                        tempList.add(new ShouyePageMovieCM(movie, 100));
                    }
                }
            }
        };
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return MovieMoreView.class;
    }
}
