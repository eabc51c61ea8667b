/*
 * Model behind one comment cell, shown by MovieCommentCell. likeOnExe returns a task body that
 * sends a like for this comment as the current user. It raises the local like count only after
 * that request returns without throwing.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.MovieComment;
import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.cell.MovieCommentCell;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;

public class MovieCommentCM extends BaseVM {
	public MovieComment movieComment;

	public MovieCommentCM(MovieComment movieComment) {
		this.movieComment = movieComment;
	}

	public LoadDataUiTask.OnExecute likeOnExe() {
		return new LoadDataUiTask.OnExecute() {
			@Override
			public void onExecute(LoadDataUiTask task) {
				try {
					// Any exception, including one from the request or from reading the current
					// user, skips the increment and reports its message through notifyFail.
					task.notifyStart("正在操作...");
					DaixiongHttpUtils.LikeMovieComment likeMovieComment = new DaixiongHttpUtils.LikeMovieComment();
					likeMovieComment.id = movieComment.id;
					likeMovieComment.userID = User.getCurrentUser().userID;
					DaixiongHttpUtils.likeMovieComment(likeMovieComment);
					movieComment.admireNum++;
					task.notifySuccess("操作完成");
				} catch (Exception e) {
					e.printStackTrace();
					task.notifyFail(e.getMessage());
				}
			}
		};
	}

	@Override
	public Class<? extends IView> getViewClass() {
		return MovieCommentCell.class;
	}
}
