/*
 * Fragment whose layout is named by the @Layout annotation on the class; onViewCreated forwards
 * its saved state to initContent, and onResumeOrNotHidden overrides a BaseFragment hook.
 */
package com.quavoza.dxmovie.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quavoza.dxmovie.R;
import com.quavoza.dxmovie.ui.base.BaseFragment;
import com.solravia.android.utils.ui_inject.Layout;

@Layout(id = R.layout.fragment_shouye_shipin)
public class MainShipinFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // savedInstanceState is null on a first creation and set when the fragment is restored.
        initContent(savedInstanceState);
    }

    private void initContent(Bundle savedInstanceState) {
    }

    @Override
    public void onResumeOrNotHidden() {
    }
}
