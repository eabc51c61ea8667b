/*
 * Loads the home screen's movie categories through DaixiongHttpUtils inside a LoadDataUiTask. The
 * raw list is kept in movieCategoryList. A parallel list of ShouyeTopCM wrappers, one per category
 * in the same order, is kept in movieCategoryCMList.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.application.cm.ShouyeTopCM;
import com.quavoza.dxmovie.domain.entity.MovieCategory;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.ShouyeView;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;

import java.util.ArrayList;
import java.util.List;

public class ShouyeVM extends BaseVM {
    public List<MovieCategory> movieCategoryList;
    public List<Object> movieCategoryCMList = new ArrayList<>();

    public LoadDataUiTask.OnExecute loadDataOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");
                    movieCategoryList = DaixiongHttpUtils.getMovieCategory();
                    // The list is cleared before refilling, so a repeated load replaces the items
                    // instead of appending duplicates. The clear happens after the request, so a
                    // failed request leaves the old items.
                    movieCategoryCMList.clear();
                    // A null category list throws here and is reported through notifyFail, with
                    // movieCategoryCMList left empty.
                    for (MovieCategory category :  movieCategoryList) {
                        movieCategoryCMList.add(new ShouyeTopCM(category));
                    }
                    task.notifySuccess("加载完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return ShouyeView.class;
    }
}
