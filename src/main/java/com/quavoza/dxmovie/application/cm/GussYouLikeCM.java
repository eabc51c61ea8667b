/*
 * Wraps one Movie as a list item model and names GussYouLikeCell as the view that draws it.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.ui.cell.GussYouLikeCell;
import com.solravia.android.model.IView;

public class GussYouLikeCM extends BaseVM {
    public Movie movie;

    public GussYouLikeCM(Movie movie) {
        this.movie = movie;
    }

    /**
     * GussYouLikeCell.bind casts its model back to this class, so the two must stay paired.
     */
    @Override
    public Class<? extends IView> getViewClass() {
        return GussYouLikeCell.class;
    }
}
