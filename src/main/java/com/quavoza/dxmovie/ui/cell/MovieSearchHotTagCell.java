/*
 * List cell that shows one MovieSearchHotTagCM's tag in tagTV, which BaseView injects from the
 * @Layout before bind is called.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.MovieSearchHotTagCM;
import com.quavoza.dxmovie.ui.base.BaseCell;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.cell_movie_search_hot_tag)
public class MovieSearchHotTagCell extends BaseCell {
    @ViewById(id = R.id.tagTV)                      private TextView                tagTV;

    private MovieSearchHotTagCM cm;

    public MovieSearchHotTagCell(Context context) {
        super(context);
        init(context, null);
    }

    public MovieSearchHotTagCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    public void bind(IViewModel model) {
        // The model is kept in cm; binding any other model type throws ClassCastException.
        cm = (MovieSearchHotTagCM)model;
        tagTV.setText(cm.tag);
    }
}
