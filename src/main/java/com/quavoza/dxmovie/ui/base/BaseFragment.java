/*
 * Base fragment that inflates the layout named by the subclass's @Layout, injects its views, and
 * calls onResumeOrNotHidden whenever the fragment becomes visible, either by resuming while shown
 * or by being unhidden.
 */
package com.quavoza.dxmovie.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solravia.android.utils.ui_inject.InjectUtils;

public class BaseFragment extends Fragment {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike BaseActivity, the id is used without a zero check, so each subclass is expected
        // to have @Layout.
        View root = inflater.inflate(InjectUtils.getLayoutId(getClass()), container, false);
        InjectUtils.inject(this, root);
        return root;
    }

    @Override public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onResumeOrNotHidden();
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResumeOrNotHidden();
        }
    }

    /**
     * Empty hook for subclasses; it is skipped on resume while hidden, so a hidden fragment does
     * no work until shown.
     */
    public void onResumeOrNotHidden() {
    }
}
