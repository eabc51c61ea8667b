/*
 * Toggles a field between masked and plain text on each icon tap, starting masked with hideRes
 * shown.
 */
package com.solravia.android.extra.linkage;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/** 点击图标切换密码的显示与隐藏，初始隐藏 */
public class PasswordShowHideLinkage {
    public PasswordShowHideLinkage(final int showRes, final int hideRes, final EditText editText, final ImageView imageView) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imageView.setImageResource(hideRes);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The current method decides the new state: if masked, switch to plain and show
                // showRes; otherwise mask again and show hideRes.
                boolean show = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                imageView.setImageResource(show ? showRes : hideRes);
                // Puts the cursor back at the end of the text after the switch.
                editText.setSelection(editText.length());
            }
        });
    }
}
