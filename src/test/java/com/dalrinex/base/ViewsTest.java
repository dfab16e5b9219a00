/*
 * Renders custom row views inside the launched activity's content frame and checks their texts and
 * pixel colours. setUp fills an 8x8 red bitmap and keeps its PNG as Base64 in pic, which json puts
 * in place of PIC after turning single quotes into double ones. add attaches a view and waits for
 * layout. see compares texts plus picture and background colours as one list, and calls gathers
 * listener callbacks.
 */
package com.dalrinex.base;

import android.graphics.*;
import android.view.*;
import com.dalrinex.base.attend.objects.*;
import com.dalrinex.base.attend.views.*;
import com.dalrinex.base.checkin.objects.*;
import com.dalrinex.base.checkin.views.*;
import com.dalrinex.base.people.objects.*;
import com.dalrinex.base.people.views.*;
import com.dalrinex.base.profile.views.*;
import com.dalrinex.base.tasks.adapters.*;
import com.dalrinex.base.tasks.objects.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest extends TestSupport {
  /**
   * NO is the picture colour expected when there is no usable picture; HI is the background of a
   * touched row.
   */
  int RED = Color.RED, NO = 0xFF90A4AE, HI = 0xFFB3E5FC;
  android.app.Activity a;
  ViewGroup p;
  Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
  String pic;
  static List<Object> calls = new ArrayList<>();

  @Before
  public void setUp() {
    p = (a = launch()).findViewById(android.R.id.content);
    bmp.eraseColor(RED);
    calls.clear();
    var o = new java.io.ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
    // Flag 2 is Base64.NO_WRAP, so the string has no line breaks inside the JSON.
    pic = android.util.Base64.encodeToString(o.toByteArray(), 2);
  }
  <T extends View> T add(T v) { p.addView(v); waitUntil(() -> v.getWidth() > 0); return v; }
  <T> T json(String s, Class<T> c) { return new com.google.gson.Gson().fromJson(s.replace('\'', '"').replace("PIC", pic), c); }
  List<Object> l(Object... o) { return List.of(o); }
  void eq(Object want, Object got) { org.junit.Assert.assertEquals(want, got); }

  // colour at fractions x, y of v (0, 0: background)
  int px(View v, double x, double y) {
    // A fresh bitmap per call shows the view as it is now. A fraction of 1 would sample past the
    // edge, hence .999 elsewhere.
    var b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), bmp.getConfig());
    v.draw(new Canvas(b));
    return b.getPixel((int) (x * v.getWidth()), (int) (y * v.getHeight()));
  }
  // texts, picture and background colours
  void see(View v, Object... want) {
    View c = v.findViewById(R.id.civPicture);
    var l = new ArrayList<Object>(texts(v));
    l.addAll(l(px(c != null ? c : v.findViewById(R.id.ivPicture), .3, .5), px(v, 0, 0)));
    eq(l(want), l);
  }

  @Test
  public void circularImageDraws() {
    var v = new com.dalrinex.base.core.views.CircularImageView(a);
    v.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
    v.setBorderSize(8); v.setPicture(bmp);
    // In a 60x60 view with an 8 border, the centre is picture red, 3 pixels in is outside the
    // circle and clear, and 6 pixels in is the grey ring.
    eq(l(RED, 0, Color.LTGRAY), l(px(add(v), .5, .5), px(v, .05, .05), px(v, .1, .5)));
    v.setPictureNoBorder(bmp); v.setPictureOffsets(30, 0);
    eq(l(0, RED), l(px(v, .1, .5), px(v, .7, .5))); // no ring; moved right
  }

  @Test
  public void attendeeRowsShow() {
    var v = add(new AttendeeView(a, p)); var w = add(new ProfileInvolvementAttendeeView(a, p));
    View c = v.findViewById(R.id.civPicture);
    var jo = json("{'name':'Doe,Jo','memberType':'M','attended':true,'picture':'PIC'}", OrganizationMember.class);
    var bob = json("{'name':'Bob'}", OrganizationMember.class);
    v.populate(jo); w.populate(jo); w.touchDown();
    see(v, "Doe,Jo", "M", RED, 0);
    // The involvement view shows no member type, and touchDown gave it the highlight.
    see(w, "Doe,Jo", RED, HI);
    // The badge near the picture's lower right is green for an attended member, red for one who
    // did not attend, and dark grey while transferring.
    eq(0xFF2E7D32, px(c, .83, .83));
    v.populate(bob); v.touchDown(); w.touchUp();
    see(v, "Bob", NO, HI);
    eq(l(0xFFC62828, 0), l(px(c, .83, .83), px(w, 0, 0)));
    v.setTransferring(); v.touchUp();
    eq(l(0xFF424242, 0), l(px(c, .83, .83), px(v, 0, 0)));
    eq("Jo Doe/Bob", jo.getNameFirstLast() + "/" + bob.getNameFirstLast());
  }

  CheckInFamilyMember m(int n) {
    var g = new ArrayList<CheckInOrganization>();
    for (int i = 1; i <= n; i++) g.add(new CheckInOrganization(10 + i, "G" + i, "", "", false));
    // Person 7 with groups 11 to 10+n, named G1 to Gn, and a picture only when there are groups.
    return new CheckInFamilyMember(7, 0, 0, 0, "A B C", "", n > 0 ? pic : "", 0, 0, g);
  }

  @Test
  public void checkInRowsShow() {
    var v = new CheckInFamilyMemberView(a, p);
    v.setOnChangeListener((i, o, c) -> calls.add(i + "/" + o + c));
    ViewGroup h = v.findViewById(R.id.llGroupsHolder);
    v.populate(m(3));
    see(add(v), "A B C", "G1", "G2", "G3", RED, 0);
    // The divider falls only between groups: the second of three rows has grey at its bottom, and
    // the last has none.
    eq(l(0xFFDDDDDD, 0), l(px(h.getChildAt(1), .5, .999), px(h.getChildAt(2), .5, .999))); // divider
    h.getChildAt(1).findViewById(R.id.cbCheckIn).performClick();
    v.populate(m(0)); see(v, "A B C", "No meetings available to check in to", NO, 0);
    v.populate(m(1)); see(v, "A B C", "G1", RED, 0);
    h.getChildAt(0).findViewById(R.id.cbCheckIn).performClick();
    // Clicking G2, then G1 after repopulating with one group, reports person/group and the new
    // checked state; repopulating itself fires nothing.
    eq(l("7/12true", "7/11true"), calls);
    var q = add(new CheckInQRFamilyMemberView(a, p)); q.populate(m(1));
    see(q, "A\nB C", RED, 0);
    // A null picture and one that is not Base64 both fall back to the no-picture colour.
    for (String s : new String[] {null, "%"}) { var n = m(0); n.setPicture(s); q.populate(n); see(q, "A\nB C", NO, 0); }
  }

  @Test
  public void personResultShows() {
    var v = add(new PersonResultView(a, p));
    v.populate(json("{'first':'A','last':'B','suffix':'Jr','gender':'F','age':40,'primaryAddress':'H','picture':'PIC','addresses':{'H':{'city':'X'}}}", Person.class));
    v.touchDown(); see(v, "A B, Jr", "X", "F, 40", RED, HI);
    v.touchUp(); eq(0, px(v, 0, 0));
    v.populate(json("{'first':'C','last':'D','gender':'M','deceased':1}", Person.class));
    // A deceased person shows no age and a pink background, which touches leave unchanged.
    see(v, "C D", "M", NO, 0xFFFCE4EC);
    v.touchDown(); v.touchUp(); eq(0xFFFCE4EC, px(v, 0, 0));
  }

  @Test
  public void familyItemShows() {
    var v = add(new ProfileFamilyItemView(a, p));
    v.updateDisplay(json("{'name':'Mary','position':'W','memberStatus':'M','gender':'F','age':38,'picture':'PIC'}", FamilyMember.class));
    see(v, "Mary", "W, M", "F, 38", RED, 0);
  }

  int touch(View v, int... actions) {
    // Actions 0, 1 and 3 are MotionEvent's DOWN, UP and CANCEL, sent at 1,1. Returns the
    // background colour afterwards.
    for (int x : actions) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, x, 1, 1, 0));
    return px(v, 0, 0);
  }

  @Test
  public void taskAdaptersShowAndTap() {
    // non-capturing lambdas, as the adapters hold listeners weakly
    var ad = List.of(new PendingAdapter(i -> calls.add(i)), new ActiveAdapter(i -> calls.add(i)),
        new DelegatedAdapter(i -> calls.add(i)), new CompletedAdapter(i -> calls.add(i)));
    for (int t = 0; t < 4; t++) {
      var l = new ArrayList<Task>();
      // List t holds ids t*10 to t*11 (0; 10-11; 20-22; 30-33), so it has t+1 rows and row t has
      // id t*11.
      for (int i = t * 10; i <= t * 11; i++) l.add(json("{'id':" + i + ",'description':'" + i + "','about':'A','due':'U'}", Task.class));
      com.dalrinex.base.tasks.stores.TaskStore.setTasks(t, l);
      var r = new androidx.recyclerview.widget.RecyclerView(a); r.setAdapter(ad.get(t));
      eq(t + 1, add(r).getChildCount());
      var row = r.getChildAt(t);
      eq(l("" + t * 11, "A", "U"), texts(row));
      // Touching highlights the row; releasing or cancelling clears it.
      eq(l(HI, 0, 0), l(touch(row, 0), touch(row, 1), touch(row, 0, 3)));
      waitUntil(() -> calls.size() > 0);
      eq(t * 11, calls.remove(0));
    }
  }
}
