/*
 * Model for the home page's top cell. It holds one movie category, and ShouyeTopCell renders it.
 */
package com.quavoza.dxmovie.application.cm;

import com.quavoza.dxmovie.application.base.BaseVM;
import com.quavoza.dxmovie.domain.entity.MovieCategory;
import com.quavoza.dxmovie.ui.cell.ShouyeTopCell;
import com.solravia.android.model.IView;

public class ShouyeTopCM extends BaseVM {
	public MovieCategory movieCategory;
	
	public ShouyeTopCM(MovieCategory movieCategory) {
		super();
		this.movieCategory = movieCategory;
	}

	@Override
	public Class<? extends IView> getViewClass() {
		return ShouyeTopCell.class;
	}
}
