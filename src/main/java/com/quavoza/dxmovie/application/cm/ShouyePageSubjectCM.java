/*
 * Model behind one home-page subject section, shown by ShouyePageSubjectCell. It keeps the
 * subject, an optional large feature movie and a list of per-movie models. The constructor fills
 * the list from the subject's embedded movies. changeDataOnExe fetches the next page from the
 * server and replaces the list with it.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.domain.entity.SubjectMovie;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongConfig;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.cell.ShouyePageSubjectCell;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;

import java.util.ArrayList;
import java.util.List;

public class ShouyePageSubjectCM extends BaseVM {
	public SubjectMovie subjectMovie;
	public Movie movieBig;
	public List<ShouyePageMovieCM> movieCMList = new ArrayList<ShouyePageMovieCM>();
	/**
	 * Next page to request. It starts at 2 because the constructor's batch comes from the subject
	 * itself.
	 */
	private int changeIndex = 2;

	public ShouyePageSubjectCM(SubjectMovie subjectMovie) {
		super();
		this.subjectMovie = subjectMovie;
		initCMList(subjectMovie.subjectMovies);
	}

	public LoadDataUiTask.OnExecute changeDataOnExe() {
		return new LoadDataUiTask.OnExecute() {
			@Override
			public void onExecute(LoadDataUiTask task) {
				try {
					// On the first call page 2 is requested. If it succeeds, changeIndex becomes
					// 3.
					task.notifyStart("正在更新...");
					DaixiongHttpUtils.GetAnotherBatchMovieSend params = new DaixiongHttpUtils.GetAnotherBatchMovieSend();
					params.subjectId = subjectMovie.subjectId;
					params.page = changeIndex;
					List<Movie> movieList = DaixiongHttpUtils.getAnotherBatchMovie(params);
					// A null or empty batch throws, so changeIndex and the current list stay
					// unchanged, and "没有了" is reported as the failure message.
					if (movieList == null || movieList.size() == 0) {
						throw new Exception("没有了");
					}
					changeIndex++;
					initCMList(movieList);
					task.notifySuccess("更新完成");
				} catch (Exception e) {
					e.printStackTrace();
					task.notifyFail(e.getMessage());
				}
			}
		};
	}
	
	/**
	 * Clears the list before rebuilding it, so each batch replaces the previous one. A null or
	 * empty list leaves it empty.
	 */
	private void initCMList(List<Movie> movieList) {
		movieCMList.clear();
		// movieBig is set only for display ways "14" and "16". Otherwise it keeps whatever value
		// it had.
		if ("14".equals(subjectMovie.displayWay) || "16".equals(subjectMovie.displayWay)) {
			movieBig = subjectMovie.keyMovieInfo;
		}
		if (movieList != null && movieList.size() > 0) {
			for (Movie movie : movieList) {
				// Every movie gets the same height, taken from the subject's settings.
				movieCMList.add(new ShouyePageMovieCM(movie, DaixiongConfig.getMovieHeightDPBySubjectMovie(subjectMovie)));
			}
		}
	}

	@Override
	public Class<? extends IView> getViewClass() {
		return ShouyePageSubjectCell.class;
	}
}
