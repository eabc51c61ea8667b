/*
 * Hosts the search screen: it creates an empty MovieSearchVM, binds it to a new MovieSearchView
 * placed in contentFL and titles the page 搜索. No load task runs here, so any searching starts from
 * the view.
 */
package com.quavoza.dxmovie.ui.activity;

import android.os.Bundle;

import com.quavoza.dxmovie.application.vm.MovieSearchVM;
import com.quavoza.dxmovie.ui.base.TitleContentActivity;
import com.quavoza.dxmovie.ui.view.MovieSearchView;

public class MovieSearchActivity extends TitleContentActivity {
    private MovieSearchVM vm;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initModel(savedInstanceState);
        initContent(savedInstanceState);
        initActivity(savedInstanceState);
    }

    private void initModel(Bundle savedInstanceState) {
        vm = new MovieSearchVM();
    }

    // 搜索页无需预先加载，直接显示
    private void initContent(Bundle savedInstanceState) {
        MovieSearchView view = new MovieSearchView(getContext());
        view.bind(vm);
        contentFL.addView(view);
    }

    private void initActivity(Bundle savedInstanceState) {
        titleTV.setText("搜索");
    }
}
