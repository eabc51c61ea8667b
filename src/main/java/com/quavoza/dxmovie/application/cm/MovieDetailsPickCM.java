/*
 * Wraps one MovieDetails.MovieInfo.Subset as a pickable list item drawn by MovieDetailsPickCell.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.MovieDetails;
import com.quavoza.dxmovie.ui.cell.MovieDetailsPickCell;
import com.solravia.android.model.IView;

public class MovieDetailsPickCM extends BaseVM {
    public MovieDetails.MovieInfo.Subset subset;
    /**
     * The constructor leaves this false, so callers must mark the current choice after building
     * the items.
     */
    public boolean picked;

    public MovieDetailsPickCM(MovieDetails.MovieInfo.Subset subset) {
        this.subset = subset;
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return MovieDetailsPickCell.class;
    }
}
