/*
 * Holds process-wide defaults for a loading dialog. The static dialogProcesserConfig field can be
 * replaced by a subclass that overrides any of its answers, and getLoadingView builds the view
 * that shows the tip text.
 */
package com.solravia.android.task.task_extension.transponder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.solravia.android.utils.UiUtils;

public final class TransponderConfig {
    public static DialogProcesserConfig dialogProcesserConfig = new DialogProcesserConfig();

    public static class DialogProcesserConfig {
        public boolean tipError() { return true; }
        public ITipView getLoadingView(Context context) { return new TipView(context); }
        public boolean touchOutsideDismiss() { return false; }
        public boolean cancelable() { return true; }
        public boolean noBackground() { return false; }
    }

    /**
     * A plain white text view with 20dp padding on each side; setTipMessage shows String.valueOf,
     * so a null message reads "null".
     */
    private static class TipView extends TextView implements ITipView {
        TipView(Context context) {
            super(context);
            int padding = UiUtils.dp2px(20);
            setPadding(padding, padding, padding, padding);
            setBackgroundColor(Color.WHITE);
        }

        @Override public void setTipMessage(Object tipMessage) { setText(String.valueOf(tipMessage)); }
    }
}
