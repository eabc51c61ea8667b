/*
 * Shows one category name from the bound model as a list cell. The selected category gets
 * accent-colored text and a drawable background, and an unselected one gets black text and no
 * background.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.MovieCategoryCM;
import com.quavoza.dxmovie.ui.base.BaseView;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.cell_movie_category)
public class MovieCategoryCell extends BaseView {
    @ViewById(id = R.id.categoryTV)                 private TextView             categoryTV;

    private MovieCategoryCM cm;

    public MovieCategoryCell(Context context) {
        super(context);
        init(context, null);
    }

    public MovieCategoryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void bind(IViewModel model) {
        cm = (MovieCategoryCM)model;
        categoryTV.setText(cm.name);
        categoryTV.setTextColor(Color.parseColor(cm.select ? "#FE4562" : "#000000"));
        // Both branches set the background on every bind, so a reused cell that was once selected
        // loses its highlight when it is bound to an unselected model.
        if (cm.select) {
            categoryTV.setBackgroundResource(R.drawable.shape_movie_category_true);
        } else {
            categoryTV.setBackground(null);
        }
    }
}
