/*
 * Holds a window animation style id that can be passed to
 * NormalDialog.Builder.setDialogAnimationId.
 */
package com.solravia.android.controls.animator;

import com.quavoza.dxmovie.R;

public interface IAnimator {
    /** 窗口从底部滑入、滑出 */
    int WINDOW_ANIM_BOTTOM_ID = R.style.FrameworkWindowAnimBottom;
}
