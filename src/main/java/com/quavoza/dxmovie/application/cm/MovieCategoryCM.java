/*
 * Holds one filter choice for the category screen: its label, its id and whether it is the picked
 * one, drawn by MovieCategoryCell.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.ui.cell.MovieCategoryCell;
import com.solravia.android.model.IView;

public class MovieCategoryCM extends BaseVM {
    public String name;
    /**
     * MovieCategoryVM.selectedId returns the id of the first item in its list with this flag set,
     * so only one item per list should carry it.
     */
    public boolean select;
    // 地区或内容的id，"全部"为null
    public Long id;

    public MovieCategoryCM(String name, Long id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    @Override
    public Class<? extends IView> getViewClass() {
        return MovieCategoryCell.class;
    }
}
