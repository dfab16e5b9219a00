/*
 * Pairs a fragment class with the Bundle it is opened with; both fields are final, so an item is
 * fixed once built.
 */
package com.dalrinex.base.core.queue;

import android.app.Fragment;
import android.os.Bundle;

/**
 * One screen to open: the fragment class and its arguments.
 */
public class QueueItem {
    public final Class<? extends Fragment> fragmentClass;
    public final Bundle arguments;

    public QueueItem(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
