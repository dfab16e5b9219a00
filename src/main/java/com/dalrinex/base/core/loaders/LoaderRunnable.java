/*
 * Subclasses queue their actions in the constructor, then a screen calls execute with itself as
 * listener. run calls onBeginProcess, posts the actions in order with onActionComplete judging
 * each one, always calls onEndProcess, and then posts the outcome to the main looper. readReply is
 * the shared first step of reply handling.
 */
package com.dalrinex.base.core.loaders;

import android.os.Handler;
import android.os.Looper;

import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.message.MobileMessage;

import java.util.ArrayList;

/**
 * Posts its actions to the server off the main thread and reports to the listener on the main thread:
 * success only when the begin step and every action returned true.
 */
public abstract class LoaderRunnable implements Runnable {
    private final ArrayList<LoaderAction> actions = new ArrayList<>();
    private LoaderListener listener;
    private LoaderAction contentAction;
    private int actionGroup;
    private int index;

    protected abstract boolean onBeginProcess();

    protected abstract boolean onActionComplete(LoaderAction action);

    protected abstract void onEndProcess();

    public void execute(LoaderListener listener) {
        this.listener = listener;
        // Starts a new thread on each call. The listener used is the one given to the latest
        // execute.
        new Thread(this).start();
    }

    @Override
    public void run() {
        boolean success = onBeginProcess();
        // Stops at the first false result. With three actions and the second failing, the third is
        // never posted and the listener gets a failure. A false onBeginProcess means nothing is
        // posted.
        for (int i = 0; success && i < actions.size(); i++) {
            LoaderAction action = actions.get(i);
            action.post();
            success = onActionComplete(action);
        }
        onEndProcess();
        final boolean result = success;
        // The Handler moves the callback to the main thread, so listeners may touch views.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result) {
                listener.onLoaderSuccess(this);
            } else {
                listener.onLoaderFailed(this);
            }
        });
    }

    /**
     * The reply's message when the request worked, the reply was JSON and the message holds no error;
     * else null, with the action's error set (the message's, or NO_DATA).
     */
    protected MobileMessage readReply(LoaderAction action) {
        if (!action.hasNoError() || !action.isContentJSON()) {
            // Any HTTP or network error code already set is replaced here, so the caller sees
            // NO_DATA in those cases too.
            action.setError(ErrorCode.NO_DATA.getCode());
            return null;
        }
        MobileMessage m = MobileMessage.createFromContent(action.getContentString());
        if (m.hasError()) {
            action.setError(m.error);
            return null;
        }
        return m;
    }

    public void addAction(LoaderAction action) {
        actions.add(action);
    }

    public void setActionGroup(int actionGroup) {
        this.actionGroup = actionGroup;
    }

    public int getActionGroup() {
        return actionGroup;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setContentAction(LoaderAction contentAction) {
        this.contentAction = contentAction;
    }

    public LoaderAction getContentAction() {
        return contentAction;
    }
}
