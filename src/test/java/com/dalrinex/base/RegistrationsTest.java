/*
 * Drives the registrations screens in a launched BaseActivity. Each check queues
 * RegistrationsDetailsFragment through processActionQueue with a RegistrationID bundle, drains the
 * main looper and reads the texts of whichever fragment then fills flContent. register also taps
 * Register Now and returns the URI of the activity that tap starts.
 */
package com.dalrinex.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrinex.base.core.activity.BaseActivity;
import com.dalrinex.base.core.queue.QueueItem;
import com.dalrinex.base.registrations.*;
import com.dalrinex.base.registrations.adapters.RegistrationsAdapter;
import com.dalrinex.base.registrations.runnables.*;
import com.dalrinex.base.registrations.stores.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RegistrationsTest extends TestSupport {
  BaseActivity a;

  @Before public void start() { a = launch(); run(new RegistrationsRunnable()); }

  @Test public void detailsFetchWhenMissingElseShowStoredCancelGoesBack() {
    RegistrationsStore.clear();
    // With the store empty, the details screen must fetch first and show a progress dialog in
    // place of the details.
    open(302);
    assertEquals("Fetching registrations...", shadowOf((ProgressDialog) dlg()).getMessage().toString());
    // Cancelling the dialog must go back. The fetch it began keeps running, so the test waits for
    // it to fill the store before clearing it again.
    dlg().cancel(); idle();
    assertFalse(screen() instanceof RegistrationsDetailsFragment);
    waitUntil(() -> !RegistrationsStore.expired());
    RegistrationsStore.clear();
    open(301);
    waitUntil(() -> !dlg().isShowing());
    assertEquals(List.of("Summer Camp", "June 10-14"), shown().subList(0, 2));
    assertTrue(shadowOf((WebView) v().findViewById(R.id.wvRegistrationDescription)).getLastLoadDataWithBaseURL().data.contains("<b>outdoor</b> fun"));
    Dialog d = dlg();
    assertEquals("Bible Study Basics", open(303).get(0));
    // With data stored, another registration opens without a new dialog: the latest dialog is
    // still the earlier one.
    assertSame(d, dlg());
  }

  @Test public void moreInfoOpensPageButtonsShowOnlyWhenUsable() {
    assertEquals(List.of("Fall Retreat", "October 4-6"), open(302));
    assertEquals(List.of("Bible Study Basics", "Sundays 9:30 AM", "Register Now"), open(303));
    assertEquals(List.of("Summer Camp", "June 10-14", "Register Now", "More Info"), open(301));
    click(R.id.bMoreInfo);
    // More Info only asks first. The page opens after the positive button is pressed and the
    // looper is drained.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("https://example.com/camp", next());
  }

  @Test public void registerOpensServerLinkIfSignedInElsePublicPage() {
    List<String> got = List.of(register(301), register(303));
    got.forEach(l -> assertTrue(server.dump().contains('"' + l + '"')));
    assertTrue(got.get(0).endsWith("&showfamily=true") && !got.get(1).contains("showfamily"));
    // Once signIn replaces the saved header and user, the links are built from the server URL plus
    // OnlineReg/ and the id, and only 301 keeps showfamily.
    signIn("", 0);
    String u = server.getUrl() + "OnlineReg/";
    assertEquals(u + "301?showfamily=true", register(301));
    assertEquals(u + "303", register(303));
  }

  @Test public void menuListsTypeGroupsRowClickOpensDetails() {
    RegistrationsStore.clear();
    ((RecyclerView) a.findViewById(R.id.rvOptionItems)).getChildAt(1).performClick();
    // Menu row 1 is Registrations. With the store cleared, the list fills only after a fetch,
    // hence the wait for all eight texts.
    waitUntil(() -> shown().size() == 8);
    assertEquals(List.of("Youth Ministry", "Summer Camp", "June 10-14", "Fall Retreat", "October 4-6",
        "Adult Classes", "Bible Study Basics", "Sundays 9:30 AM"), shown());
    assertEquals(0, new RegistrationsAdapter(a, null, 1).getItemCount());
    ((ViewGroup) ((RecyclerView) v()).getChildAt(0).findViewById(R.id.llRegistrations)).getChildAt(1).performClick();
    idle();
    assertEquals(List.of("Fall Retreat", "October 4-6"), shown());
  }

  List<String> open(int id) {
    Bundle b = new Bundle();
    b.putInt("RegistrationID", id);
    a.processActionQueue(new QueueItem(RegistrationsDetailsFragment.class, b));
    idle();
    return shown();
  }

  String register(int id) {
    open(id);
    click(R.id.bRegisterNow);
    waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
    assertFalse(dlg().isShowing());
    return next();
  }

  /**
   * getNextStartedActivity removes the intent it returns, so each call yields the next started
   * one.
   */
  String next() { return shadowOf(a).getNextStartedActivity().getDataString(); }

  View v() { return screen().getView(); }
  List<String> shown() { return texts(v()); }
  Fragment screen() { return a.getFragmentManager().findFragmentById(R.id.flContent); }
  Dialog dlg() { return ShadowDialog.getLatestDialog(); }
  void click(int id) { v().findViewById(id).performClick(); idle(); }
  void idle() { shadowOf(Looper.getMainLooper()).idle(); }
}
