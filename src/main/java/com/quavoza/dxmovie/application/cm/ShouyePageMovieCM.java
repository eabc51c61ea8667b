/*
 * Pairs a Movie with a cell height in dp for a movie grid item drawn by ShouyePageMovieCell.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.ui.cell.ShouyePageMovieCell;
import com.solravia.android.model.IView;

public class ShouyePageMovieCM extends BaseVM {
    public Movie movie;
    /**
     * MovieCategoryVM, MovieMoreVM and MovieSearchVM all pass 100.
     */
    public int heightDP;

    public ShouyePageMovieCM(Movie movie, int heightDP) {
        this.movie = movie;
        this.heightDP = heightDP;
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return ShouyePageMovieCell.class;
    }
}
