/*
 * Backs the category screen: it turns a MovieCategory's areas and contents into two lists of
 * filter items, then pages movies from the server filtered by the category id and the picked area
 * and content. loadDataOnExe must run before paging, since loadMoviePerPageOnExe reads the picked
 * ids from areaCMList and contentCMList on every page. Each filter list starts with a picked "全部"
 * entry whose id is null, so a fresh screen searches the whole category. Movies fetched per page
 * are wrapped as ShouyePageMovieCM items, and taskInfo is built around movieCMList.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.application.cm.MovieCategoryCM;
import com.quavoza.dxmovie.application.cm.ShouyePageMovieCM;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.domain.entity.MovieCategory;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.MovieCategoryView;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;

import java.util.ArrayList;
import java.util.List;

public class MovieCategoryVM extends BaseVM {
    public MovieCategory movieCategory;
    public List<Object> areaCMList = new ArrayList<>();
    public List<Object> contentCMList = new ArrayList<>();
    public List<Object> movieCMList = new ArrayList<>();
    /**
     * Field initializers run in order, so movieCMList already exists when taskInfo is built around
     * it; assigning a new list to movieCMList later would leave taskInfo holding the old one.
     */
    public LoadListPageUiTask.LoadListPageUiTaskInfo<Object> taskInfo = new LoadListPageUiTask.LoadListPageUiTaskInfo<>(movieCMList);

    public MovieCategoryVM(MovieCategory movieCategory) {
        this.movieCategory = movieCategory;
    }

    public LoadDataUiTask.OnExecute loadDataOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");
                    // Clearing first lets a reload rebuild the list without duplicate entries.
                    areaCMList.clear();
                    // Because this item starts picked and has a null id, selectedId yields null
                    // until the user picks something else.
                    areaCMList.add(new MovieCategoryCM("全部", null, true));
                    // With null areas the list holds only the "全部" item; the same holds for
                    // contents below.
                    if (movieCategory.areas != null) {
                        for (MovieCategory.Area area : movieCategory.areas) {
                            areaCMList.add(new MovieCategoryCM(area.name, area.id, false));
                        }
                    }
                    contentCMList.clear();
                    contentCMList.add(new MovieCategoryCM("全部", null, true));
                    if (movieCategory.contents != null) {
                        for (MovieCategory.Content content : movieCategory.contents) {
                            contentCMList.add(new MovieCategoryCM(content.name, content.id, false));
                        }
                    }
                    task.notifySuccess("加载完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    public LoadListPageUiTask.OnLoadListPage loadMoviePerPageOnExe() {
        return new LoadListPageUiTask.OnLoadSimpleListPage() {
            @Override
            protected void loadSimplePage(LoadListPageUiTask task, List<Object> modelList, List<Object> tempList, int page, int pageSize) throws Exception {
                // The picks are read on each page call, so a changed filter takes effect on the
                // next load; a null result adds nothing to tempList.
                DaixiongHttpUtils.CommonSearchSend params = new DaixiongHttpUtils.CommonSearchSend();
                params.parentTypeId = movieCategory.id;
                // Null when "全部" is picked, so no area filter is sent.
                params.areaId = selectedId(areaCMList);
                params.contentTypeId = selectedId(contentCMList);
                params.page = page;
                params.size = pageSize;
                List<Movie> movieList = DaixiongHttpUtils.commonSearch(params);
                if (movieList != null) {
                    for (Movie movie : movieList) {
                        tempList.add(new ShouyePageMovieCM(movie, 100));
                    }
                }
            }
        };
    }

    // 选中项的id，"全部"为null
    private Long selectedId(List<Object> cmList) {
        // Scans in order and returns the first picked item's id, e.g. [全部 null unpicked, item 7
        // picked] gives 7; it returns null both for a picked "全部" and when nothing is picked.
        // Every element must be a MovieCategoryCM, or the cast throws ClassCastException.
        for (Object cm : cmList) {
            if (((MovieCategoryCM) cm).select) {
                return ((MovieCategoryCM) cm).id;
            }
        }
        return null;
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return MovieCategoryView.class;
    }
}
