/*
 * Carries one search tag string, which MovieSearchHotTagCell sets as its text.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.ui.cell.MovieSearchHotTagCell;
import com.solravia.android.model.IView;

public class MovieSearchHotTagCM extends BaseVM {
    public String tag;

    public MovieSearchHotTagCM(String tag) {
        this.tag = tag;
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return MovieSearchHotTagCell.class;
    }
}
