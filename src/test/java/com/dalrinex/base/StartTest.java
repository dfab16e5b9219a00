/*
 * Launches the app and checks the main menu's title and rows. It then draws the menu list into a
 * bitmap to find the row divider, opens D-Groups from the first row and goes back. Native graphics
 * mode is what makes the drawn pixels real.
 */
package com.dalrinex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinex.base.core.activity.BaseActivity;
import com.dalrinex.base.dgroups.DGLandingFragment;
import com.dalrinex.base.options.OptionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends TestSupport {

    @Test
    public void launcherShowsMainMenuAndOpensDGroupsThenBack() {
        BaseActivity activity = launch();
        assertEquals("Main Menu", activity.getActionBar().getTitle());
        RecyclerView rv = activity.findViewById(R.id.rvOptionItems);
        assertEquals(Arrays.asList("D-Groups", "Registrations", "Attendance"), texts(rv));
        View row = rv.getChildAt(0);
        // The main menu asks for a divider: a line is drawn below the row.
        Bitmap bitmap = Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888);
        rv.draw(new Canvas(bitmap));
        // Grey at the row's bottom edge and clear two pixels lower, so the line starts right under
        // the row and is at most two pixels thick.
        assertEquals(0xFFDDDDDD, bitmap.getPixel(rv.getWidth() / 2, row.getBottom()));
        assertEquals(0, bitmap.getPixel(rv.getWidth() / 2, row.getBottom() + 2));

        row.performClick();
        // The tap opens the screen asynchronously, so the test polls; the single back stack entry
        // is what Back pops.
        waitUntil(() -> activity.getFragmentManager().findFragmentById(R.id.flContent) instanceof DGLandingFragment);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.flContent) instanceof OptionsFragment);
        assertEquals("Main Menu", activity.getActionBar().getTitle());
    }
}
