/*
 * Backs the movie details screen. On the first page, a paged loader fetches the movie details, the
 * play configuration, the subset picker items, the tag items and the "guess you like" items; on
 * every page it appends that page's comments. Recording a play, liking or hating, posting a
 * comment and picking subsets all read movieDetails, so they need the first page to have loaded.
 * The subset helpers keep currentSubset and the picked flags of pickCMList in step, which relies
 * on pickCMList being built in the same order as movieDetails.movieInfo.movieSubsets.
 */
package com.quavoza.dxmovie.application.vm;

import com.google.common.base.Splitter;
import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.application.cm.GussYouLikeCM;
import com.quavoza.dxmovie.application.cm.MovieCommentCM;
import com.quavoza.dxmovie.application.cm.MovieDetailsPickCM;
import com.quavoza.dxmovie.application.cm.MovieSearchHotTagCM;
import com.quavoza.dxmovie.domain.entity.AliPlayConfig;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.domain.entity.MovieComment;
import com.quavoza.dxmovie.domain.entity.MovieDetails;
import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.view.MovieDetailsView;
import com.solravia.android.model.IView;
import com.solravia.android.task.task_extension.LoadDataUiTask;
import com.solravia.android.task.task_extension.LoadListPageUiTask;
import com.solravia.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailsVM extends BaseVM {
    public AliPlayConfig aliPlayConfig;
    public MovieDetails movieDetails;
    public List<MovieDetailsPickCM> pickCMList = new ArrayList<>();
    public List<MovieSearchHotTagCM> hotTagCMList = new ArrayList<>();
    public List<GussYouLikeCM> gussYouLikeCMList = new ArrayList<>();
    public List<MovieCommentCM> commentCMList = new ArrayList<>();
    /**
     * This is built from the commentCMList instance above. Java runs field initializers in order,
     * so moving this line above commentCMList would pass it null.
     */
    public LoadListPageUiTask.LoadListPageUiTaskInfo<MovieCommentCM> commentTaskInfo = new LoadListPageUiTask.LoadListPageUiTaskInfo<>(commentCMList);

    // 评论列表排序的方式
    public String sortType = DaixiongHttpUtils.GetMovieCommentSend.SORT_TIME;

    /**
     * Set once by the constructor and used for the details and comment requests; the other actions
     * use movieDetails.movieInfo.id instead.
     */
    public Long movieID;
    /**
     * Null until pickSubset succeeds, and compared by equals through List.indexOf in the
     * navigation helpers.
     */
    public MovieDetails.MovieInfo.Subset currentSubset;

    public MovieDetailsVM(Long movieID) {
        this.movieID = movieID;
    }

    public LoadListPageUiTask.OnLoadListPage loadCommentPerPageOnExe(){
        return new LoadListPageUiTask.OnLoadSimpleListPage() {
            @Override
            protected void loadSimplePage(LoadListPageUiTask task, List<Object> modelList, List<Object> tempList, int page, int pageSize) throws Exception {
                // Only the first page refreshes the details and the three derived lists. Later
                // pages fetch comments alone, so those lists keep the values from the last
                // first-page load.
                if (page == LoadListPageUiTask.DEAFULT_START_PAGE) {
                    // 获取电影详情
                    DaixiongHttpUtils.GetMovieDetailsSend params = new DaixiongHttpUtils.GetMovieDetailsSend();
                    params.movieID = movieID;
                    movieDetails = DaixiongHttpUtils.getMovieDetails(params);

                    // 获取播放配置
                    aliPlayConfig = DaixiongHttpUtils.getPlayConfig();

                    // 获取选集列表
                    pickCMList.clear();
                    // A null subset list leaves pickCMList empty, and pickSubset then does
                    // nothing.
                    if (movieDetails.movieInfo.movieSubsets != null) {
                        for (MovieDetails.MovieInfo.Subset subset : movieDetails.movieInfo.movieSubsets) {
                            pickCMList.add(new MovieDetailsPickCM(subset));
                        }
                    }

                    // 获取热门标签
                    hotTagCMList.clear();
                    if (!StringUtils.isEmpty(movieDetails.movieInfo.tag)) {
                        // Splits on commas and drops empty pieces without trimming, so
                        // "action,,drama" gives two tags, while "action, drama" keeps the leading
                        // space of " drama".
                        Iterable<String> tags = Splitter.on(',').omitEmptyStrings().split(movieDetails.movieInfo.tag);
                        for (String tag : tags) {
                            hotTagCMList.add(new MovieSearchHotTagCM(tag));
                        }
                    }

                    // 获取猜你喜欢
                    gussYouLikeCMList.clear();
                    if (movieDetails.maybeLikes != null && movieDetails.maybeLikes.size() > 0) {
                        for (Movie movie : movieDetails.maybeLikes) {
                            gussYouLikeCMList.add(new GussYouLikeCM(movie));
                        }
                    }
                }
                // 评论
                DaixiongHttpUtils.GetMovieCommentSend getMovieCommentSend = new DaixiongHttpUtils.GetMovieCommentSend();
                getMovieCommentSend.movieID = movieID;
                // The sort order is read as each page is requested, so changing sortType affects
                // only pages fetched afterwards.
                getMovieCommentSend.sortType = sortType;
                getMovieCommentSend.page = page;
                List<MovieComment> movieCommentList = DaixiongHttpUtils.getMovieComment(getMovieCommentSend);
                // An empty or null page adds nothing to tempList; LoadListPageUiTask decides how
                // that ends paging.
                if (movieCommentList != null && movieCommentList.size() > 0) {
                    for (MovieComment movieComment : movieCommentList) {
                        tempList.add(new MovieCommentCM(movieComment));
                    }
                }
            }
        };
    }

    /**
     * 播放量加1
     * */
    public LoadDataUiTask.OnExecute recordPlayTimesOnExe(){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在处理...");

                    DaixiongHttpUtils.RecordPlayTimesSend recordPlayTimesSend = new DaixiongHttpUtils.RecordPlayTimesSend();
                    // This needs movieDetails from a first-page load; if it is still null, the
                    // resulting exception is caught and reported through notifyFail.
                    recordPlayTimesSend.movieID = movieDetails.movieInfo.id;
                    DaixiongHttpUtils.recordPlayTimes(recordPlayTimesSend);

                    task.notifySuccess("处理完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    public LoadDataUiTask.OnExecute likeOrHateOnExe(final String type){
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在处理...");

                    DaixiongHttpUtils.MovieLikeOrHateSend movieLikeOrHateSend = new DaixiongHttpUtils.MovieLikeOrHateSend();
                    movieLikeOrHateSend.movieId = movieDetails.movieInfo.id;
                    // If User.getCurrentUser() returns null, the NullPointerException is reported
                    // through notifyFail like any other error.
                    movieLikeOrHateSend.userID = User.getCurrentUser().userID;
                    movieLikeOrHateSend.type = type;
                    DaixiongHttpUtils.movieLikeOrHate(movieLikeOrHateSend);
                    // 修改数据
                    if (DaixiongHttpUtils.MovieLikeOrHateSend.TYPE_LIKE.equals(type)) {
                        movieDetails.movieInfo.likeNum = movieDetails.movieInfo.likeNum + 1;
                    } else {
                        movieDetails.movieInfo.hateNum = movieDetails.movieInfo.hateNum + 1;
                    }

                    task.notifySuccess("处理完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    public boolean finalSubset() {
        // True when there are no subsets or currentSubset is the last one; for example, with three
        // subsets and the current at index 2, 2 == 3 - 1. A null or unknown currentSubset gives
        // index -1, which cannot equal size - 1 here because the empty list was already handled,
        // so the result is false.
        return movieDetails.movieInfo.movieSubsets == null || movieDetails.movieInfo.movieSubsets.isEmpty() || movieDetails.movieInfo.movieSubsets.indexOf(currentSubset) == movieDetails.movieInfo.movieSubsets.size() - 1;
    }

    // 选中下一个
    public void pickNextSubset() {
        if (movieDetails.movieInfo.movieSubsets != null && !movieDetails.movieInfo.movieSubsets.isEmpty()) {
            // With no current subset, indexOf gives -1 and the increment selects index 0; at the
            // last subset the index reaches size and nothing changes.
            int index = movieDetails.movieInfo.movieSubsets.indexOf(currentSubset);
            index++;
            if (index<movieDetails.movieInfo.movieSubsets.size()) {
                pickSubset(index);
            }
        }
    }

    // 选中第一个
    public void pickDefaultSubset() {
        // Does nothing when the movie has no subsets.
        pickSubset(0);
    }

    // 选中某一项
    public void pickSubset(int index) {
        // 选中当前项目
        if (movieDetails.movieInfo.movieSubsets != null && !movieDetails.movieInfo.movieSubsets.isEmpty()) {
            // List.get throws for an index outside 0..size-1, so callers must pass a valid
            // position.
            currentSubset = movieDetails.movieInfo.movieSubsets.get(index);
            for (int i=0; i<pickCMList.size(); i++) {
                // Marks exactly the item at the same position, which relies on pickCMList matching
                // the order of movieSubsets.
                pickCMList.get(i).picked = index == i;
            }
        }
    }

    // 获取选集名称列表
    public List<String> getSubsetNameList() {
        // Returns a new list on each call, empty when there are no subsets, and its positions
        // match the indexes that pickSubset takes.
        List<String> subsets = new ArrayList<>();
        if (movieDetails.movieInfo.movieSubsets != null) {
            for (MovieDetails.MovieInfo.Subset subset : movieDetails.movieInfo.movieSubsets) {
                subsets.add(subset.term);
            }
        }
        return subsets;
    }

    public LoadDataUiTask.OnExecute commentMovieOnExe(final String content) {
        return new LoadDataUiTask.OnExecute() {
            @Override
            public void onExecute(LoadDataUiTask task) {
                try {
                    task.notifyStart("正在发送...");
                    // 提交评论
                    DaixiongHttpUtils.CommentMovieSend commentMovieSend = new DaixiongHttpUtils.CommentMovieSend();
                    commentMovieSend.movieID = movieDetails.movieInfo.id;
                    commentMovieSend.userID = User.getCurrentUser().userID;
                    commentMovieSend.content = content;
                    // This only sends the comment; commentCMList is not changed here.
                    DaixiongHttpUtils.commentMovie(commentMovieSend);
                    task.notifySuccess("发送完成");
                } catch (Exception e) {
                    e.printStackTrace();
                    task.notifyFail(e.getMessage());
                }
            }
        };
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return MovieDetailsView.class;
    }
}
