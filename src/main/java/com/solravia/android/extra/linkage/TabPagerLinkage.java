/*
 * Binds custom tab views in a TabLayout to fragments in one container, showing the fragment whose
 * tab is selected. Callers set the layout, container, tabs and fragments through the chained
 * setters, call build once, and then call select. Tabs and fragments are matched by index, so tabs
 * needs at least as many entries as fragments.
 */
package com.solravia.android.extra.linkage;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/** TabLayout的自定义tab与容器中的Fragment联动 */
public class TabPagerLinkage {
    private TabLayout tabLayout;
    private int containerId;
    private View[] tabs;
    private Fragment[] fragments;

    public TabPagerLinkage setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        return this;
    }

    public TabPagerLinkage setContainer(int containerId) {
        this.containerId = containerId;
        return this;
    }

    public TabPagerLinkage initTabs(View... tabs) {
        this.tabs = tabs;
        return this;
    }

    public TabPagerLinkage initFragmentPages(Fragment... fragments) {
        this.fragments = fragments;
        return this;
    }

    public TabPagerLinkage build() {
        for (View tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(tab));
        }
        // Reselection also shows the fragment. An empty TabLayout selects the first tab added to
        // it before this listener exists, so select(0) arrives as a reselect.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }
        });
        return this;
    }

    /** 选中第index个tab（选中事件再显示对应的Fragment） */
    public void select(int index) {
        tabLayout.getTabAt(index).select();
    }

    private void show(int index) {
        // The TabLayout's context must be a FragmentActivity. Example with three fragments, index
        // 1 and only fragment 0 added: fragment 1 is added and shown, 0 is hidden, 2 is left
        // alone, and only tab 1 is marked selected.
        FragmentTransaction transaction = ((FragmentActivity) tabLayout.getContext()).getSupportFragmentManager().beginTransaction();
        if (!fragments[index].isAdded()) {
            transaction.add(containerId, fragments[index]);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
        }
        transaction.commitAllowingStateLoss();
    }
}
