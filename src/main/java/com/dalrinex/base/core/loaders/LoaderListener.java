/*
 * Receives exactly one of the two calls per execute, on the main thread, with the runnable that
 * finished.
 */
package com.dalrinex.base.core.loaders;

public interface LoaderListener {
    void onLoaderSuccess(LoaderRunnable runnable);

    void onLoaderFailed(LoaderRunnable runnable);
}
