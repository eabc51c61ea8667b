/*
 * Draws one home-page movie card with these parts: a cover image whose height comes from the
 * model's dp value, an optional first tag, a score or latest badge, the name and the
 * recommendation text. Tapping the card container opens the movie details screen with the movie's
 * id. The click handler reads the model saved by bind, so bind has to run before the card can be
 * tapped.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.ShouyePageMovieCM;
import com.quavoza.dxmovie.infrastructure.utils.DaixiongConfig;
import com.quavoza.dxmovie.ui.activity.MovieDetailsActivity;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ActivityUtils;
import com.solravia.android.utils.ImageUtils;
import com.solravia.android.utils.StringUtils;
import com.solravia.android.utils.UiUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;
import com.solravia.android.utils.ui_inject.ViewClick;

@Layout(id = R.layout.cell_shouye_page_movie)
public class ShouyePageMovieCell extends BaseView {
    @ViewById(id = R.id.movieIV)                            private ImageView movieIV;
    @ViewById(id = R.id.tagTV)                              private TextView tagTV;
    @ViewById(id = R.id.movieTV)                            private TextView movieTV;
    @ViewById(id = R.id.movieNameTV)                        private TextView movieNameTV;
    @ViewById(id = R.id.movieDescTV)                        private TextView movieDescTV;

    private ShouyePageMovieCM cm;

    public ShouyePageMovieCell(Context context) {
        super(context);
        init(context, null);
    }

    public ShouyePageMovieCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void bind(IViewModel model) {
        cm = (ShouyePageMovieCM)model;

        // 图片
        ImageUtils.loadImage(cm.movie.coverImage, cm.heightDP == 100 ? R.drawable.placeholder_middle : R.drawable.placeholder_small, movieIV);
        // The dp height stored in the model is converted to pixels and written into the image
        // view's existing layout params.
        movieIV.getLayoutParams().height = UiUtils.dp2px(cm.heightDP);
        // 标签
        String tag = DaixiongConfig.getFirstTagForMovie(cm.movie);
        // An empty tag hides the label with GONE, so it takes no space in the card.
        tagTV.setVisibility(StringUtils.isEmpty(tag) ? View.GONE :View.VISIBLE);
        tagTV.setText(tag);
        // 评分
        movieTV.setVisibility((cm.movie.score != null && cm.movie.score != 0) || cm.movie.latest != null ? View.VISIBLE : View.GONE);
        if (cm.movie.score != null && cm.movie.score != 0) {
            movieTV.setText(DaixiongConfig.getScoreString(cm.movie.score));
        } else if (cm.movie.latest != null) {
            movieTV.setText(DaixiongConfig.getLatestString(cm.movie.latest));
        }
        // 电影名
        movieNameTV.setText(cm.movie.name);
        // 电影推荐
        movieDescTV.setText(cm.movie.recommendReason);
    }

    @ViewClick(ids = {R.id.movieContainerLL})
    private void movieContainerLL(View v) {
        // The movie id is passed under the "movieID" extra for the details screen.
        ActivityUtils.startActivity(MovieDetailsActivity.class, "movieID", cm.movie.movieId);
    }
}
