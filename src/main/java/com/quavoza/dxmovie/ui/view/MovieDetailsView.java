/*
 * Shows one movie's details screen by binding a MovieDetailsVM to an Aliyun video player, an
 * episode picker, tag and recommendation lists, like/hate counters and a paged comment list whose
 * header holds all the movie information. init wires every listener once in the constructor, and
 * bind must then run before any of them fire, because they all read the view-model field. Playback
 * always goes through one path: a view-model call picks the current subset, then setPlaySource
 * builds the player source from it. The host activity must forward its resume, stop, destroy and
 * back-press events and its configuration changes, which move the player between the small and
 * full-screen containers.
 */
package com.quavoza.dxmovie.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.GussYouLikeCM;
import com.quavoza.dxmovie.application.cm.MovieCommentCM;
import com.quavoza.dxmovie.application.cm.MovieDetailsPickCM;
import com.quavoza.dxmovie.application.cm.MovieSearchHotTagCM;
import com.quavoza.dxmovie.application.vm.MovieDetailsVM;
import com.quavoza.dxmovie.domain.entity.User;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongConfig;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongHttpUtils;
import com.quavoza.dxmovie.ui.activity.LoginActivity;
import com.quavoza.dxmovie.ui.activity.MovieDetailsActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.adapter.SingleAdapter;
import com.solravia.android.controls.FlowLayout;
import com.solravia.android.controls.ListView;
import com.solravia.android.controls.ListViewLayout;
import com.solravia.android.controls.animator.IAnimator;
import com.solravia.android.controls.dialog.NormalDialog;
import com.solravia.android.extra.linkage.ScrollShowLinkage;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.DialogProcesser;
import com.solravia.android.task.task_extension.transponder.ListViewPageLoader;
import com.solravia.android.task.task_extension.transponder.SilentProcesser;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.DialogUtils;
import com.solravia.android.utils.ImageUtils;
import com.solravia.android.utils.StatusBarUtils;
import com.solravia.android.utils.StringUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.UiUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

/**
 * 电影详情视图
 */
@Layout(id = R.layout.view_movie_details)
public class MovieDetailsView extends BaseView {
    @ViewById(id = R.id.commentLV) private ListView commentLV;                                              // 评论列表
    @ViewById(id = R.id.headerLL) private LinearLayout headerLL;
    @ViewById(id = R.id.movieAVPV) private AliyunVodPlayerView movieAVPV;                                    // 视频
    @ViewById(id = R.id.smallScreenVideoFL) private FrameLayout smallScreenVideoFL;                          // 视频在小屏幕中的容器
    @ViewById(id = R.id.fullScreenVideoFL) private FrameLayout fullScreenVideoFL;                            // 视频在全屏的容器
    @ViewById(id = R.id.adertisementIV) private ImageView adertisementIV;
    @ViewById(id = R.id.screenTV) private TextView screenTV;
    @ViewById(id = R.id.nameTV) private TextView nameTV;
    @ViewById(id = R.id.scoreTV) private TextView scoreTV;
    @ViewById(id = R.id.playTimesTV) private TextView playTimesTV;
    @ViewById(id = R.id.tagsLL) private LinearLayout tagsLL;
    @ViewById(id = R.id.tagsTV) private TextView tagsTV;
    @ViewById(id = R.id.hotCommentLL) private LinearLayout hotCommentLL;
    @ViewById(id = R.id.hotCommentTV) private TextView hotCommentTV;
    @ViewById(id = R.id.hateLL) private LinearLayout hateLL;
    @ViewById(id = R.id.hateTV) private TextView hateTV;
    @ViewById(id = R.id.likeLL) private LinearLayout likeLL;
    @ViewById(id = R.id.likeTV) private TextView likeTV;
    @ViewById(id = R.id.introduceLL) private LinearLayout introduceLL;
    @ViewById(id = R.id.tagsFL) private FlowLayout tagsFL;
    @ViewById(id = R.id.pickLL) private LinearLayout pickLL;
    @ViewById(id = R.id.pickLVL) private ListViewLayout pickLVL;
    @ViewById(id = R.id.gussYouLikeLVL) private ListViewLayout gussYouLikeLVL;
    @ViewById(id = R.id.commentSortLL) private LinearLayout commentSortLL;
    @ViewById(id = R.id.commentSortNewTV) private TextView commentSortNewTV;
    @ViewById(id = R.id.commentSortHotTV) private TextView commentSortHotTV;
    @ViewById(id = R.id.commentSortShowLL) private LinearLayout commentSortShowLL;
    @ViewById(id = R.id.commentSortNewShowTV) private TextView commentSortNewShowTV;
    @ViewById(id = R.id.commentSortHotShowTV) private TextView commentSortHotShowTV;
    @ViewById(id = R.id.dialogMovieNameTV) private TextView dialogMovieNameTV;
    @ViewById(id = R.id.dialogCloseIV) private ImageView dialogCloseIV;
    @ViewById(id = R.id.dialogTimesTV) private TextView dialogTimesTV;
    @ViewById(id = R.id.dialogCategoryTV) private TextView dialogCategoryTV;
    @ViewById(id = R.id.dialogDirectorTV) private TextView dialogDirectorTV;
    @ViewById(id = R.id.dialogActorTV) private TextView dialogActorTV;
    @ViewById(id = R.id.dialogIntroduceTV) private TextView dialogIntroduceTV;
    @ViewById(id = R.id.dialogIntroduceSV) private ScrollView dialogIntroduceSV;
    @ViewById(id = R.id.writeCommentET) private EditText writeCommentET;

    /**
     * Set only in bind; listeners and click handlers dereference it, so they must not fire before
     * bind.
     */
    private MovieDetailsVM vm;
    /**
     * Per Java initialization order these adapters already exist by the time the constructors call
     * init, which attaches them.
     */
    private SingleAdapter<MovieDetailsPickCM> pickAdapter = new SingleAdapter<>();
    private SingleAdapter<MovieSearchHotTagCM> hotTagAdapter = new SingleAdapter<>();
    private SingleAdapter<GussYouLikeCM> gussYouLikeAdapter = new SingleAdapter<>();
    private SingleAdapter<MovieCommentCM> commentAdapter = new SingleAdapter<>();
    /**
     * Created in init from the comment list; bind later gives it the view-model's page state and
     * per-page load task.
     */
    private ListViewPageLoader loader;

    public MovieDetailsView(Context context) {
        super(context);
        init(context, null);
    }

    public MovieDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The linkage object is not kept in a field; it receives the comment list, the
        // small-screen video container and both copies of the comment sort bar.
        new ScrollShowLinkage(commentLV, smallScreenVideoFL, commentSortLL, commentSortShowLL, View.GONE);
        // 视频播放框
        movieAVPV.setAutoPlay(true);
        // The cache directory sits under the external storage root, though the first argument
        // passed below is false.
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/movie_cache";
        movieAVPV.setPlayingCache(false, sdDir, 60 * 60, 300);
        movieAVPV.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {
            @Override
            public void onAutoPlayStarted() {
                // Counts a play each time autoplay starts, through a processer that shows no
                // dialog.
                TaskUtils.loadData(getContext(), vm.recordPlayTimesOnExe(), new SilentProcesser());
            }
        });
        movieAVPV.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Natural end of an episode and the player's next-episode button share one
                // routine, so both advance or stop the same way.
                movieCompleteOrNext();
            }
        });
        movieAVPV.setOnAnthologyClickListen(new AliyunVodPlayerView.OnAnthologyItemClickListener() { // 点击播放框中的分集
            @Override
            public void onAnthologyItemClick(int index) {
                // Both the player's episode menu and the pick list below select by position and
                // then rebuild the player source.
                vm.pickSubset(index);
                setPlaySource();
            }
        });
        movieAVPV.setNextAnthologyClickListener(new AliyunVodPlayerView.NextAnthologyListener() {
            @Override
            public void nextAnthology() {
                movieCompleteOrNext();
            }
        });
        // 挑选集数列表
        pickLVL.setAdapter(pickAdapter);
        pickLVL.setOnItemClickListener(new ListViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListViewLayout listViewLayout, View view, int index, Object item, long itemId) {
                vm.pickSubset(index);
                setPlaySource();
            }
        });
        // 热门标签列表
        tagsFL.setAdapter(hotTagAdapter);
        // 猜你喜欢
        gussYouLikeLVL.setOnItemClickListener(new ListViewLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListViewLayout listViewLayout, View view, int index, Object item, long itemId) {
                // Opens the chosen recommendation as a new details screen, keyed by its movie id
                // in the "movieID" extra.
                Bundle data = new Bundle();
                data.putLong("movieID", ((GussYouLikeCM)item).movie.movieId);
                ActivityUtils.startActivity(MovieDetailsActivity.class, -1, data, ActivityUtils.START_MODE_REPLACE);
            }
        });
        gussYouLikeLVL.setAdapter(gussYouLikeAdapter);
        // 评论列表
        UiUtils.addViewToListViewHeader(headerLL, commentLV);
        commentLV.setAdapter(commentAdapter);
        // The page loader is bound to the list here, but it has nothing to run until bind supplies
        // the task.
        loader = TaskUtils.configLoadListPageLoader(commentLV);
        // 用户评论
        writeCommentET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // A guest cannot type a comment: gaining focus drops it again at once and opens
                // the login screen.
                if (hasFocus && !User.isLogin()) {
                    writeCommentET.clearFocus();
                    ActivityUtils.startActivity(LoginActivity.class);
                }
            }
        });
        writeCommentET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                switch (actionId) {
                    // Only the send action is consumed; any other action returns false so the
                    // default editor handling still runs.
                    case EditorInfo.IME_ACTION_SEND:
                        // An empty box shows a toast and sends nothing, yet still counts as
                        // consumed.
                        if (UiUtils.isEmpty(writeCommentET)) {
                            UiUtils.show("评论内容为空");
                        } else {
                            TaskUtils.loadData(getContext(), vm.commentMovieOnExe(UiUtils.toString(writeCommentET)), new DialogProcesser(getContext()) {
                                @Override public void onSuccess(Object tipData) {
                                    // After a successful post the box is cleared and comments
                                    // reload from the first page so the new comment can appear.
                                    writeCommentET.setText("");
                                    reloadComment();
                                }
                            });
                        }
                        consumed = true;
                        break;
                }
                return consumed;
            }
        });
    }

    /** 电影播放结束或者下一集时的控制 */
    private void movieCompleteOrNext() {
        // Advances only for an episodic movie that is not on its last episode, e.g. episode 3 of
        // 10 moves to 4 and keeps autoplay on. A single movie or the last episode reloads the
        // current source with autoplay off, so it stops at the cover instead of replaying.
        if (vm.movieDetails.showPickSubset() && !vm.finalSubset()) {
            vm.pickNextSubset();
            setPlaySource();
            movieAVPV.setAutoPlay(true);
        } else {
            setPlaySource();
            movieAVPV.setAutoPlay(false);
        }
    }

    @Override
    public void bind(IViewModel m) {
        // The cast fails unless the caller passes a MovieDetailsVM.
        vm = (MovieDetailsVM)m;
        // Gives the comment loader its page state and task so later pages load for this movie.
        loader.updateExecuteBody(vm.commentTaskInfo, vm.loadCommentPerPageOnExe());
        // 播放源
        if (vm.movieDetails.showPickSubset()) {
            // The player's episode menu is filled only for movies that show a subset picker.
            movieAVPV.setAnthology(vm.getSubsetNameList());
        }
        // Must come before setPlaySource, which reads the subset this call chooses.
        vm.pickDefaultSubset();
        setPlaySource();
        // 电影基本信息
        ImageUtils.loadImage(vm.movieDetails.playAdv.imageUrl, adertisementIV);
        screenTV.setText(vm.movieDetails.movieInfo.screen);
        nameTV.setText(vm.movieDetails.movieInfo.name);
        // Appends the Chinese unit for points, e.g. a score of 8.5 shows as "8.5分".
        scoreTV.setText(vm.movieDetails.movieInfo.score + "分");
        playTimesTV.setText(String.format("%d次播放", vm.movieDetails.movieInfo.playTimes));
        // Comma-separated genre names become slash-separated, e.g. "A,B" shows "A/B"; an empty
        // value shows nothing.
        tagsTV.setText(StringUtils.isEmpty(vm.movieDetails.movieInfo.contentTypeNames) ? "" : vm.movieDetails.movieInfo.contentTypeNames.replace(',', '/'));
        hotCommentTV.setText(String.format("%d热评", vm.movieDetails.getHotCommentCount()));
        updateLikeHateUI();
        // 挑选集数列表
        pickLL.setVisibility(vm.movieDetails.showPickSubset() ? View.VISIBLE : View.GONE);
        pickAdapter.setData(vm.pickCMList);
        pickAdapter.notifyDataSetChanged();
        // 热门标签列表
        tagsLL.setVisibility(vm.hotTagCMList.size() == 0 ? View.GONE : View.VISIBLE);
        hotTagAdapter.setData(vm.hotTagCMList);
        hotTagAdapter.notifyDataSetChanged();
        // 猜你喜欢
        gussYouLikeAdapter.setData(vm.gussYouLikeCMList);
        gussYouLikeAdapter.notifyDataSetChanged();
        // 评论列表
        commentSortShowLL.setVisibility(vm.commentCMList.size() == 0 ? View.GONE : View.VISIBLE);
        commentSortLL.setVisibility(vm.commentCMList.size() == 0 ? View.GONE : View.VISIBLE);
        // Colours the sort labels from the view-model's current sort type before the first comment
        // page is shown.
        updateSortType();
        commentAdapter.setData(vm.commentCMList);
        commentAdapter.notifyDataSetChanged();
        // 弹出的简介框
        dialogMovieNameTV.setText(vm.movieDetails.movieInfo.name);
        dialogTimesTV.setText(String.format("%d次播放", vm.movieDetails.movieInfo.playTimes));
        dialogCategoryTV.setText(StringUtils.isEmpty(vm.movieDetails.movieInfo.contentTypeNames) ? "" : vm.movieDetails.movieInfo.contentTypeNames.replace(',', '/'));
        dialogDirectorTV.setText(vm.movieDetails.movieInfo.director);
        dialogActorTV.setText(vm.movieDetails.movieInfo.actors);
        dialogIntroduceTV.setText(vm.movieDetails.movieInfo.profile);
    }

    /**
     * Reads the counts from the view-model's movie info, so the like/hate task must update those
     * fields for the new numbers to show.
     */
    private void updateLikeHateUI() {
        hateTV.setText(String.format("%d", vm.movieDetails.movieInfo.hateNum));
        likeTV.setText(String.format("%d", vm.movieDetails.movieInfo.likeNum));
    }

    private void updateSortType() {
        // Each sort option has two labels, one in the list header and one in the second sort bar,
        // and both are coloured together. The label of the active sort gets the first colour, the
        // other the second; any sort type other than SORT_TIME marks the hot labels as active.
        commentSortNewTV.setTextColor(Color.parseColor(vm.sortType.equals(DaixiongHttpUtils.GetMovieCommentSend.SORT_TIME) ? "#FE4562" : "#7E7E7E"));
        commentSortNewShowTV.setTextColor(Color.parseColor(vm.sortType.equals(DaixiongHttpUtils.GetMovieCommentSend.SORT_TIME) ? "#FE4562" : "#7E7E7E"));
        commentSortHotTV.setTextColor(Color.parseColor(vm.sortType.equals(DaixiongHttpUtils.GetMovieCommentSend.SORT_TIME) ? "#7E7E7E" : "#FE4562"));
        commentSortHotShowTV.setTextColor(Color.parseColor(vm.sortType.equals(DaixiongHttpUtils.GetMovieCommentSend.SORT_TIME) ? "#7E7E7E" : "#FE4562"));
    }

    @ViewClick(ids = R.id.introduceLL)
    private void introduceLL(View v) {
        // Shows the introduction scroll view from this layout inside a dialog that enters from the
        // bottom; the close icon inside it dismisses it through DialogUtils.
        new NormalDialog.Builder(getContext(), dialogIntroduceSV)
                .setDialogId("__ULFY_MAIN_DIALOG_ID__")
                .setDialogAnimationId(IAnimator.WINDOW_ANIM_BOTTOM_ID)
                .build().show();
    }

    @ViewClick(ids = R.id.dialogCloseIV)
    private void dialogCloseIV(View v) {
        DialogUtils.dismissDialog();
    }

    @ViewClick(ids = {R.id.likeLL, R.id.hateLL})
    private void clickLikeOrHate(final View v) {
        // Runs the vote only through the login check, so a guest never sends one.
        DaixiongConfig.executeAfterUserLogined(new Runnable() {
            @Override public void run() {
                String type = null;
                // The clicked view's id decides the vote type; the view is final so the inner
                // classes can read it.
                switch (v.getId()) {
                    case R.id.likeLL: type = DaixiongHttpUtils.MovieLikeOrHateSend.TYPE_LIKE; break;
                    case R.id.hateLL: type = DaixiongHttpUtils.MovieLikeOrHateSend.TYPE_HATE; break;
                }
                TaskUtils.loadData(getContext(), vm.likeOrHateOnExe(type), new DialogProcesser(getContext()) {
                    @Override public void onSuccess(Object tipData) {
                        updateLikeHateUI();
                    }
                });
            }
        });
    }

    @ViewClick(ids = {R.id.commentSortNewTV, R.id.commentSortHotTV, R.id.commentSortNewShowTV, R.id.commentSortHotShowTV})
    private void clickSortType(View v) {
        // Either copy of a sort label sets the same sort type, then the labels are recoloured and
        // comments reload from the first page.
        switch (v.getId()) {
            case R.id.commentSortNewTV:
            case R.id.commentSortNewShowTV:
                vm.sortType = DaixiongHttpUtils.GetMovieCommentSend.SORT_TIME;
                break;
            case R.id.commentSortHotTV:
            case R.id.commentSortHotShowTV:
                vm.sortType = DaixiongHttpUtils.GetMovieCommentSend.SORT_HOT;
                break;
        }
        updateSortType();
        reloadComment();
    }

    private void reloadComment() {
        // Resets paging to the start page so the new sort or newly posted comment replaces the old
        // pages instead of being appended.
        vm.commentTaskInfo.loadStartPage();
        TaskUtils.loadData(getContext(), vm.commentTaskInfo, vm.loadCommentPerPageOnExe(), new SilentProcesser() {
            @Override public void onSuccess(Object tipData) {
                // Only notifies the adapter and does not give it a new list, so the refreshed
                // comments must arrive in the list set in bind.
                commentSortShowLL.setVisibility(vm.commentCMList.size() == 0 ? View.GONE : View.VISIBLE);
                commentSortLL.setVisibility(vm.commentCMList.size() == 0 ? View.GONE : View.VISIBLE);
                commentAdapter.notifyDataSetChanged();
                hotCommentTV.setText(String.format("%d热评", vm.movieDetails.getHotCommentCount()));
            }
        });
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A view can have only one parent, so the player is detached from its current container
        // before being added to the other.
        UiUtils.clearParent(movieAVPV);
        // Landscape moves the player into the full-screen container and hides the status bar;
        // portrait returns it to the small container and shows the bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreenVideoFL.addView(movieAVPV);
            StatusBarUtils.visiable(ActivityUtils.getTopActivity(), false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            smallScreenVideoFL.addView(movieAVPV);
            StatusBarUtils.visiable(ActivityUtils.getTopActivity(), true);
        }
    }

    private void setPlaySource() {
        // The cover is set first, so it still shows when there is nothing to play.
        movieAVPV.setCoverUri(vm.movieDetails.movieInfo.coverImageHorizontal);
        // A null or empty subset list shows a toast and returns before the current subset is read.
        if(vm.movieDetails.movieInfo.movieSubsets==null||vm.movieDetails.movieInfo.movieSubsets.size()==0){
            UiUtils.show("暂无播放源");
            return;
        }
        // The episode title appears on the player only for episodic movies; the pick list is
        // refreshed so its items redraw for the newly current subset.
        movieAVPV.setAnthologyTitle(vm.movieDetails.showPickSubset() ? vm.currentSubset.term : null);
        pickAdapter.notifyDataSetChanged();
        AliyunVidSts vidSts = new AliyunVidSts();
        // The subset's playId is the vid the player expects.
        vidSts.setVid(String.valueOf(vm.currentSubset.playId));
        // Key, secret and token come from the view-model's play configuration and are handed to
        // the player with the vid and movie name.
        vidSts.setAcId(vm.aliPlayConfig.accessKeyId);
        vidSts.setAkSceret(vm.aliPlayConfig.accessKeySecret);
        vidSts.setSecurityToken(vm.aliPlayConfig.secretToken);
        vidSts.setTitle(vm.movieDetails.movieInfo.name);
        movieAVPV.setVidSts(vidSts);
    }

    /**
     * Each of these lifecycle methods only forwards to the player's method of the same kind, so
     * the host activity must call them.
     */
    public void onResume() {
        movieAVPV.onResume();
    }

    public void onStop() {
        movieAVPV.onStop();
    }

    public void onDestroy() {
        movieAVPV.onDestroy();
    }

    /**
     * Back presses go to the player's own go-back handling.
     */
    public void onBackPressed() {
        movieAVPV.clickGoBack();
    }

}
