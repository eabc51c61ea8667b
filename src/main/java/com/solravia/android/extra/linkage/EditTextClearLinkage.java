/*
 * Shows the clear view only while the field has text, and empties the field when the clear view is
 * tapped.
 */
package com.solravia.android.extra.linkage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/** 输入框有内容时显示清除按钮，点击清空 */
public class EditTextClearLinkage {
    public EditTextClearLinkage(final EditText editText, final View clear) {
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This reads the field's length rather than s, which is why it can be called with null
            // below to set the starting visibility.
            @Override public void afterTextChanged(Editable s) {
                clear.setVisibility(editText.length() == 0 ? View.GONE : View.VISIBLE);
            }
        };
        editText.addTextChangedListener(watcher);
        watcher.afterTextChanged(null);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Setting empty text fires the watcher, which then hides the clear view.
                editText.setText("");
            }
        });
    }
}
