/*
 * Common abstract root for the app's view models; it adds nothing to IViewModel.
 */
package com.quavoza.dxmovie.application.base;

import com.solravia.android.model.IViewModel;

public abstract class BaseVM implements IViewModel {
}
