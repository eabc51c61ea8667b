/*
 * Shows one selectable term of a subset as a list cell. The text is drawn in the accent color when
 * the bound model is marked picked, and in black otherwise.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.MovieDetailsPickCM;
import com.quavoza.dxmovie.ui.base.BaseCell;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.cell_movie_details_pick)
public class MovieDetailsPickCell extends BaseCell {
    @ViewById(id = R.id.pickTV)                     private TextView                pickTV;

    private MovieDetailsPickCM cm;

    public MovieDetailsPickCell(Context context) {
        super(context);
        init(context, null);
    }

    public MovieDetailsPickCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void bind(IViewModel model) {
        cm = (MovieDetailsPickCM)model;
        // The color is set on every bind for both states, so a reused cell never keeps a stale
        // picked color. Unlike the category cell, no background is touched.
        pickTV.setTextColor(Color.parseColor(cm.picked  ? "#FE4562" : "#000000"));
        pickTV.setText(cm.subset.term);
    }
}
