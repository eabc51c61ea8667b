/*
 * A model that names the view class used to display it.
 */
package com.solravia.android.model;

public interface IViewModel {
    Class<? extends IView> getViewClass();
}
