/*
 * List cell that shows a GussYouLikeCM's movie cover and name; bind casts the model, passes the
 * cover address and R.drawable.placeholder_small to ImageUtils.loadImage for movieIV, and sets the
 * name text. The views are injected by BaseView's constructor before init runs, so they are ready
 * by the time bind is called.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.GussYouLikeCM;
import com.quavoza.dxmovie.ui.base.BaseCell;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ImageUtils;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.cell_guss_you_like)
public class GussYouLikeCell extends BaseCell {
    @ViewById(id = R.id.movieIV)                    private ImageView               movieIV;
    @ViewById(id = R.id.movieNameTV)                private TextView                movieNameTV;

    private GussYouLikeCM cm;

    public GussYouLikeCell(Context context) {
        super(context);
        init(context, null);
    }

    public GussYouLikeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void bind(IViewModel model) {
        // The model must be a GussYouLikeCM with a non-null movie, or the cast or the field reads
        // throw.
        cm = (GussYouLikeCM)model;
        ImageUtils.loadImage(cm.movie.coverImage, R.drawable.placeholder_small, movieIV);
        movieNameTV.setText(cm.movie.name);
    }
}
