/*
 * Loads the subject sections of one category for a home page tab: it requests page 1 at size 20
 * for movieCategory.id and wraps each SubjectMovie as a ShouyePageSubjectCM in subjectCMList. The
 * list is cleared only after the request returns, so a request that throws keeps the previous
 * sections.
 */
package com.quavoza.dxmovie.application.vm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.application.cm.ShouyePageSubjectCM;
import com.quavoza.dxmovie.domain.entity.MovieCategory;
import com.quavoza.dxmovie.domain.entity.SubjectMovie;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.ShouyePageView;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;

import java.util.ArrayList;
import java.util.List;

public class ShouyePageVM extends BaseVM {
    public MovieCategory movieCategory;
    public List<Object> subjectCMList = new ArrayList<>();

    public ShouyePageVM(MovieCategory movieCategory) {
        this.movieCategory = movieCategory;
    }

    public LoadDataUiTask.OnExecute loadDataOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在加载...");
                    DaixiongHttpUtils.GetMovieInfoListSend params = new DaixiongHttpUtils.GetMovieInfoListSend();
                    params.parentTypeId = movieCategory.id;
                    // Only this one request is made, so at most what the server returns for page 1
                    // at size 20 is shown.
                    params.page = 1;
                    params.size = 20;
                    List<SubjectMovie> subjectMovieList = DaixiongHttpUtils.getSubjectMovie(params);
                    subjectCMList.clear();
                    // There is no null check here, unlike the paged view models: a null list makes
                    // the loop throw, and the catch reports a failed load with the list already
                    // cleared.
                    for (SubjectMovie subjectMovie : subjectMovieList) {
                        subjectCMList.add(new ShouyePageSubjectCM(subjectMovie));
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
        return ShouyePageView.class;
    }
}
