/*
 * Tells a listener whether every given field is non-empty. It does so once at construction and
 * again after each text change in any field.
 */
package com.solravia.android.extra.linkage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solravia.android.utils.UiUtils;

/** 多个输入框是否都有内容 */
public class MultiEditTextNotEmptyLinkage {
    public MultiEditTextNotEmptyLinkage(final OnEditChangeListener listener, final EditText... editTexts) {
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                boolean isAllNotEmpty = true;
                for (EditText editText : editTexts) {
                    // Every field is checked, with no early exit, and with no fields at all the
                    // result stays true.
                    isAllNotEmpty &= !UiUtils.isEmpty(editText);
                }
                listener.onAllEditChange(isAllNotEmpty);
            }
        };
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(watcher);
        }
        // The watcher ignores its argument, so this null call only reports the starting state.
        watcher.afterTextChanged(null);
    }

    public interface OnEditChangeListener {
        void onAllEditChange(boolean isAllNotEmpty);
    }
}
