/*
 * A view that can be filled from a view model through bind.
 */
package com.solravia.android.model;

public interface IView {
    void bind(IViewModel model);
}
