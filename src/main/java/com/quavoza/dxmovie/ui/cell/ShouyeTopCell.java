/*
 * Tab cell that shows a ShouyeTopCM category's name, with the text switching between two fixed
 * colors as the selected state changes.
 */
package com.quavoza.dxmovie.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.application.cm.ShouyeTopCM;
import com.quavoza.dxmovie.ui.base.BaseCell;
import com.solravia.android.model.IViewModel;
import com.solravia.android.utils.ui_inject.Layout;
import com.solravia.android.utils.ui_inject.ViewById;

@Layout(id = R.layout.cell_shouye_top)
public class ShouyeTopCell extends BaseCell {
    @ViewById(id = R.id.nameTV)                     private TextView nameTV;

    public ShouyeTopCell(Context context) {
        super(context);
        init(context, null);
    }

    public ShouyeTopCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    @Override
    public void bind(IViewModel model) {
        // The model is not stored; only movieCategory.name is read, so the model and its category
        // must be non-null.
        nameTV.setText(((ShouyeTopCM) model).movieCategory.name);
    }

    // ShouyeView marks the picked category by setSelected
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The color changes here and not in bind, so a cell rebound while selected keeps its color
        // until setSelected is called again; unselected text is opaque black.
        nameTV.setTextColor(selected ? 0xFFFE4562 : 0xFF000000);
    }
}
