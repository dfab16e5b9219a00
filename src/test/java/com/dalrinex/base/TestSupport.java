/*
 * Before each test, starts ChurchServer from the sample file, points SettingsStore at it, saves
 * user 1 as signed in and clears Program's caches; after each test, stops the server. Asynchronous
 * work is awaited by pumping the main looper from the test thread. run executes a LoaderRunnable
 * and waits for its listener, launch builds a BaseActivity, and texts flattens what a screen shows
 * for assertions.
 */
package com.dalrinex.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrinex.base.core.Program;
import com.dalrinex.base.core.activity.BaseActivity;
import com.dalrinex.base.core.application.BaseApplication;
import com.dalrinex.base.core.loaders.LoaderListener;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.login.store.AuthorizationStore;
import com.dalrinex.base.settings.stores.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import churchserver.ChurchServer;

/**
 * What the tests share: the server stand-in on a free port with the sample data, a signed-in user,
 * and waiting for the loaders' worker threads.
 */
public abstract class TestSupport {
    protected ChurchServer server;

    @Before
    public void startServer() {
        // The URL and sign-in are set, and caches cleared, before any test code builds requests.
        server = ChurchServer.start("stubs/server/sample-data.json", 0);
        SettingsStore.INSTANCE.setUrl(server.getUrl());
        signIn("token-john", 1);
        Program.INSTANCE.clearAllCaches();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves the user as the sign-in service does. */
    public static void signIn(String token, int peopleID) {
        // commit, not apply, so the preferences are written before the next line runs.
        BaseApplication.getContext().getSharedPreferences("Preference", Context.MODE_PRIVATE).edit()
                .putString("AuthorizationHeader", token)
                .putString("AuthorizedUser", "{\"peopleID\":" + peopleID + "}").commit();
        AuthorizationStore.INSTANCE.clear();
    }

    /** Runs the main looper until the condition holds (worker threads post to it). */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after ten seconds, then fails through the final assertion with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs what the worker threads posted; the short sleep lets them progress between
            // passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Executes the runnable and returns whether it succeeded. */
    public static boolean run(LoaderRunnable runnable) {
        // A one-slot Boolean array, so the listener can write to it. It stays null until a
        // callback arrives, which is what the wait checks.
        final Boolean[] result = new Boolean[1];
        runnable.execute(new LoaderListener() {
            public void onLoaderSuccess(LoaderRunnable r) { result[0] = true; }
            public void onLoaderFailed(LoaderRunnable r) { result[0] = false; }
        });
        waitUntil(() -> result[0] != null);
        return result[0];
    }

    public static BaseActivity launch() {
        // setup runs create, start and resume, and idling then runs the work those steps posted.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the shown TextViews (buttons too) under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view drops its whole subtree. Only the view's own visibility counts, so start
        // from a shown root.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are skipped, so the list never holds an empty string; buttons count because
        // they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
