/*
 * Renders one home-page subject section: a title, an optional large featured movie, and a grid of
 * smaller movie cards fed by an adapter over the model's list of card models. The grid's column
 * count comes from a config helper, keyed by the subject. A tap on the featured movie opens its
 * details, and either of the two more areas opens the more-movies screen for the subject. The
 * refresh area runs the model's change task and then redraws the grid. Every click handler uses
 * the model kept by bind.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.ShouyePageMovieCM;
import com.quavoza.dxmovie.application.cm.ShouyePageSubjectCM;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongConfig;
import com.quavoza.dxmovie.ui.activity.MovieDetailsActivity;
import com.quavoza.dxmovie.ui.activity.MovieMoreActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.adapter.SingleAdapter;
import com.solravia.android.controls.GridViewLayout;
import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.transponder.DialogProcesser;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.ImageUtils;
import com.solravia.android.utils.TaskUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.cell_shouye_page_subject)
public class ShouyePageSubjectCell extends BaseView {
    @ViewById(id = R.id.titleTV)                                    private TextView           titleTV;
    @ViewById(id = R.id.movieBigLL)                                 private LinearLayout       movieBigLL;
    @ViewById(id = R.id.movieBigIV)                                 private ImageView          movieBigIV;
    @ViewById(id = R.id.movieBigTV)                                 private TextView           movieBigTV;
    @ViewById(id = R.id.movieBigNameTV)                             private TextView           movieBigNameTV;
    @ViewById(id = R.id.movieBigDescTV)                             private TextView           movieBigDescTV;
    @ViewById(id = R.id.movieGVL)                                   private GridViewLayout     movieGVL;
    @ViewById(id = R.id.moreLL)                                     private LinearLayout       moreLL;
    @ViewById(id = R.id.seeMoreLL)                                  private LinearLayout       seeMoreLL;
    @ViewById(id = R.id.refreshLL)                                  private LinearLayout       refreshLL;
    /**
     * One adapter instance is created with the cell and attached to the grid once, in init. Later
     * binds only replace its data.
     */
    private SingleAdapter<ShouyePageMovieCM> movieAdapter = new SingleAdapter<>();

    private ShouyePageSubjectCM cm;

    public ShouyePageSubjectCell(Context context) {
        super(context);
        init(context, null);
    }

    public ShouyePageSubjectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This relies on movieGVL already being set when the constructor reaches init. If it were
        // not, setAdapter would be called on a null view.
        movieGVL.setAdapter(movieAdapter);
    }

    public void bind(IViewModel model) {
        cm = (ShouyePageSubjectCM) model;
        titleTV.setText(cm.subjectMovie.description);
        // A null featured movie hides the whole featured block. updateMovieBig then skips filling
        // it, so the hidden views keep whatever the previous bind put there.
        movieBigLL.setVisibility(cm.movieBig == null ? View.GONE : View.VISIBLE);
        updateMovieBig();
        movieGVL.setColumnCount(DaixiongConfig.getGroupSizeBySubjectMovie(cm.subjectMovie));
        // The data is replaced and the grid redrawn on every bind, because the cell can be bound
        // to a different subject each time.
        movieAdapter.setData(cm.movieCMList);
        movieAdapter.notifyDataSetChanged();
    }

    private void updateMovieBig() {
        if (cm.movieBig != null) {
            ImageUtils.loadImage(cm.movieBig.coverImage, R.drawable.placeholder_movie_big, movieBigIV);
            // The same rule applies as on the small card: the badge hides only when the score is
            // null or 0 and there is no latest value. Otherwise the score is preferred over the
            // latest value.
            movieBigTV.setVisibility((cm.movieBig.score == null || cm.movieBig.score == 0) && cm.movieBig.latest == null ? View.GONE : View.VISIBLE);
            if (cm.movieBig.score != null && cm.movieBig.score != 0) {
                movieBigTV.setText(DaixiongConfig.getScoreString(cm.movieBig.score));
            } else if (cm.movieBig.latest != null) {
                movieBigTV.setText(DaixiongConfig.getLatestString(cm.movieBig.latest));
            }
            movieBigNameTV.setText(cm.movieBig.name);
            movieBigDescTV.setText(cm.movieBig.recommendReason);
        }
    }

    @ViewClick(ids = {R.id.movieBigLL})
    private void movieBigLL(View v) {
        // This can only be tapped while the featured block is visible, and bind shows the block
        // only when movieBig is non-null.
        ActivityUtils.startActivity(MovieDetailsActivity.class, "movieID", cm.movieBig.movieId);
    }

    /**
     * Both more areas share this handler, and each passes the whole subject object to the more
     * screen.
     */
    @ViewClick(ids = {R.id.moreLL, R.id.seeMoreLL})
    private void seeMore(View v) {
        ActivityUtils.startActivity(MovieMoreActivity.class, "subjectMovie", cm.subjectMovie);
    }

    @ViewClick(ids = {R.id.refreshLL})
    private void refreshLL(View v) {
        TaskUtils.loadData(getContext(), cm.changeDataOnExe(), new DialogProcesser(getContext()) {
            @Override public void onSuccess(Object tipData) {
                // Only the grid is redrawn after the change task. The title, the featured movie
                // and the column count are not read again, so any change the task makes outside
                // the adapter's data stays hidden until the next bind.
                movieAdapter.notifyDataSetChanged();
            }
        });
    }
}
