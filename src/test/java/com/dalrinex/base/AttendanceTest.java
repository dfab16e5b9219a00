/*
 * Drives the add-person form under Robolectric against the test server, whose dump() returns its
 * data as JSON. The helpers find views, run queued main-looper work after each click, read dialogs
 * and spinners, and pull the people, families and meetings arrays from the dump. The form is
 * opened from a roll or directly.
 */
package com.dalrinex.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrinex.base.attend.AttendanceRecordFragment;
import com.dalrinex.base.attend.objects.AttendRoll;
import com.dalrinex.base.attend.stores.AttendRollStore;
import com.dalrinex.base.core.activity.BaseActivity;
import com.dalrinex.base.core.queue.QueueItem;
import com.dalrinex.base.core.stores.SystemStore;
import com.dalrinex.base.people.PersonNewFragment;
import com.google.gson.*;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends TestSupport {
  BaseActivity a;

  /**
   * Clears the roll and the state, country and marital lists an earlier test may have left, then
   * launches the activity.
   */
  @Before public void reset() {
    AttendRollStore.INSTANCE.setRollList(new AttendRoll());
    SystemStore.stateList.clear(); SystemStore.countryList.clear(); SystemStore.maritalList.clear();
    a = launch();
  }

  void idle() { shadowOf(Looper.getMainLooper()).idle(); }
  <T extends View> T v(int id) { return a.findViewById(id); }
  String text(int id) { return ((TextView) v(id)).getText().toString(); }
  void put(int id, String s) { ((TextView) v(id)).setText(s); }
  void pick(int id, int i) { ((Spinner) v(id)).setSelection(i); }
  void menu(int id) { shadowOf(a).clickMenuItem(id); idle(); }
  void add() { menu(R.id.action_add_person); }
  Dialog dialog() { return ShadowDialog.getLatestDialog(); }
  /**
   * b is an AlertDialog button constant: -1 is the positive button and -3 the neutral one.
   */
  void click(int b) { ((AlertDialog) dialog()).getButton(b).performClick(); idle(); }
  DatePickerDialog picker() { v(R.id.tvBirthday).performClick(); idle(); return (DatePickerDialog) dialog(); }
  Fragment shown() { return a.getFragmentManager().findFragmentById(R.id.flContent); }
  LinearLayout rows() { return v(R.id.llAttendees); }
  /**
   * Waits until the attendance record is shown with exactly n attendee rows.
   */
  void rollShows(int n) { waitUntil(() -> shown() instanceof AttendanceRecordFragment && rows().getChildCount() == n); }
  <T> T civ(int row, String f) { return org.robolectric.util.ReflectionHelpers.getField(rows().getChildAt(row).findViewById(R.id.civPicture), f); }
  /**
   * civ reads a private field of a row's picture view by reflection; icon returns the resource id
   * its drawable was made from.
   */
  int icon(int row) { return shadowOf((android.graphics.drawable.Drawable) civ(row, "icon")).getCreatedFromResId(); }
  JsonArray all(String k) { return JsonParser.parseString(server.dump()).getAsJsonObject().getAsJsonArray(k); }
  /**
   * Six people exist before a test adds one, so this waits for a seventh and returns it.
   */
  JsonObject added() { waitUntil(() -> all("people").size() == 7); return all("people").get(6).getAsJsonObject(); }
  String items(int id) { Spinner s = v(id); String r = ""; for (int i = 0; i < s.getCount(); i++) r += ((TextView) s.getAdapter().getView(i, null, s)).getText() + ","; return r; }
  void form(Bundle b) {
    a.processActionQueue(new QueueItem(PersonNewFragment.class, b)); idle();
    // Each opening here shows the list-fetching dialog, and the form is used only after that
    // dialog closes.
    ProgressDialog w = (ProgressDialog) dialog(); assertEquals("Fetching lists...", shadowOf(w).getMessage());
    waitUntil(() -> !w.isShowing());
  }
  void fill() {
    put(R.id.etFirstName, "Ann"); put(R.id.etLastName, "Lee"); pick(R.id.sGender, 2);
    put(R.id.etAddress, "1 Elm"); put(R.id.etCity, "Waco"); put(R.id.etZip, "76701"); put(R.id.etHomePhone, "555");
  }
  void asks(String title, int field) {
    add(); assertEquals(title, texts(dialog().getWindow().getDecorView()).get(0));
    // After the prompt, the form must have scrolled so the field sits at the top.
    click(-1); assertEquals(v(field).getTop(), ((ScrollView) v(R.id.svAddPersonHolder)).getScrollY());
  }

  /**
   * Opens the third main-menu option and then the first of its two meetings, whose roll lists
   * three people.
   */
  @Test public void addPersonFromRollReturnsToRollShowingThem() {
    ((RecyclerView) v(R.id.rvOptionItems)).getChildAt(2).performClick();
    waitUntil(() -> texts(shown().getView()).equals(List.of("Sunday Worship", "Wednesday Prayer")));
    ((RecyclerView) v(R.id.rvList)).getChildAt(0).performClick();
    rollShows(3);
    assertEquals("[John Smith, Member, Mary Smith, Member, Peter Green, Visitor]", texts(rows()).toString());
    // Row 0 shows the green check and a picture; row 1 shows the red X and no picture.
    assertEquals(R.drawable.vector_icon_green_check, icon(0)); assertEquals(R.drawable.vector_icon_red_x, icon(1));
    assertNotNull(civ(0, "picture")); assertNull(civ(1, "picture"));
    menu(R.id.action_new_person); form(null);
    assertEquals("Single,Married,Widowed,Tennessee,Texas,Georgia,United States,Canada,",
        items(R.id.sMarital) + items(R.id.sStates) + items(R.id.sCountries));
    // Index 1 picks Married, Texas and Canada from the lists checked above.
    fill(); pick(R.id.sMarital, 1); pick(R.id.sStates, 1); pick(R.id.sCountries, 1);
    // DatePicker months start at 0, so month 4 is May.
    picker().updateDate(1990, 4, 1); click(-1);
    assertEquals("Birthday: Tuesday, May 1, 1990", text(R.id.tvBirthday));
    add(); rollShows(4);
    assertEquals("[Ann Lee, Visitor]", texts(rows().getChildAt(3)).toString());
    JsonObject p = added();
    // familyID 4 is the family this add created, stored fourth in the families array below.
    // genderID and maritalStatusID are the ids sent for the spinner picks.
    assertEquals("4 2 20 1990-05-01", p.get("familyID") + " " + p.get("genderID") + " " + p.get("maritalStatusID")
        + " " + p.get("birthday").getAsString().substring(0, 10));
    // The new family carries the filled address, with Texas sent as TX and the country as its
    // name.
    assertTrue(all("families").get(3).toString().endsWith("\"555\",\"address\":\"1 Elm\",\"address2\":\"\",\"city\":\"Waco\","
        + "\"state\":\"TX\",\"zipcode\":\"76701\",\"country\":\"Canada\"}"));
  }

  /**
   * Each add stops at the first missing field. A date that is set and then cleared with the
   * neutral button leaves no birthday. Birthday is only recommended, so the next add goes through.
   */
  @Test public void missingFieldsAskInOrderAndBirthdayIsRecommendedOnce() {
    form(null);
    asks("Missing: First Name", R.id.etFirstName); put(R.id.etFirstName, "Ann");
    asks("Missing: Last Name", R.id.etLastName); put(R.id.etLastName, "Lee");
    asks("Missing: Gender", R.id.sGender); pick(R.id.sGender, 1);
    picker(); click(-1); picker(); click(-3);
    assertEquals("", text(R.id.tvBirthday));
    asks("Recommended: Birthday", R.id.tvBirthday);
    add(); assertFalse(added().has("birthday"));
  }

  /**
   * With a family in the bundle, the form names it, and the first add only recommends a birthday.
   * The second add saves the person into family 2 without creating a family, and the roll's
   * meeting gets a Visitor entry ending in 7 that is not marked attended.
   */
  @Test public void addingToFamilySendsNoAddressAndVisitsTheRollsMeeting() {
    AttendRollStore.INSTANCE.setRollList(new AttendRoll(100, List.of()));
    Bundle b = new Bundle(); b.putInt("FamilyID", 2); b.putString("FamilyName", "Brown");
    form(b);
    assertEquals("[Adding to the family of Brown]", texts(v(R.id.llAddToFamilyNameHolder)).toString());
    fill(); add(); add();
    assertEquals(2, added().get("familyID").getAsInt());
    assertEquals(3, all("families").size());
    assertTrue(all("meetings").get(0).toString().endsWith("7,\"attended\":false,\"memberType\":\"Visitor\"}]}"));
  }

  /**
   * The first add recommends a birthday, and the second fails against meeting 999 while the form
   * stays open. A URL with an extra path segment then makes the list fetch fail.
   */
  @Test public void failedAddOrListFetchWarnsAndStays() {
    AttendRollStore.INSTANCE.setRollList(new AttendRoll(999, List.of()));
    form(null); fill(); add(); add();
    waitUntil(() -> "New Person: FAILED!".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(shown() instanceof PersonNewFragment);
    com.dalrinex.base.settings.stores.SettingsStore.INSTANCE.setUrl(server.getUrl() + "x/");
    form(null);
    assertEquals("List loading: FAILED!", ShadowToast.getTextOfLatestToast());
  }
}
