/*
 * Pages movie search results by name for the search screen. keyword is public and read inside each
 * page call, so whatever it holds when a page loads is what is sent; each result becomes a 100 dp
 * ShouyePageMovieCM in tempList, and taskInfo is built around movieCMList.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.application.cm.ShouyePageMovieCM;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.MovieSearchView;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadListPageUiTask;

import java.util.ArrayList;
import java.util.List;

public class MovieSearchVM extends BaseVM {
    public String keyword;
    public List<Object> movieCMList = new ArrayList<>();
    public LoadListPageUiTask.LoadListPageUiTaskInfo<Object> taskInfo = new LoadListPageUiTask.LoadListPageUiTaskInfo<>(movieCMList);

    public LoadListPageUiTask.OnLoadListPage searchPerPageOnExe() {
        return new LoadListPageUiTask.OnLoadSimpleListPage() {
            @Override
            protected void loadSimplePage(LoadListPageUiTask task, List<Object> modelList, List<Object> tempList, int page, int pageSize) throws Exception {
                // Only name, page and size are set here; the category, area and content fields
                // that MovieCategoryVM fills are left unset.
                DaixiongHttpUtils.CommonSearchSend params = new DaixiongHttpUtils.CommonSearchSend();
                params.name = keyword;
                params.page = page;
                params.size = pageSize;
                List<Movie> movieList = DaixiongHttpUtils.commonSearch(params);
                // A null response adds no items for this page.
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
        return MovieSearchView.class;
    }
}
