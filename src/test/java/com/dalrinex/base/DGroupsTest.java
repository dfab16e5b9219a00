/*
 * Drives the D-Groups screens under Robolectric against the test server, signing in with different
 * tokens to see each role's view. Helpers find text anywhere in the content frame and click its
 * nearest clickable ancestor. They also run queued main-looper work, build the options menu on
 * demand and fake a pull-to-refresh. The last test feeds DGStore directly, with no server.
 */
package com.dalrinex.base;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.dalrinex.base.core.activity.BaseActivity;
import com.dalrinex.base.core.queue.QueueItem;
import com.dalrinex.base.dgroups.*;
import com.dalrinex.base.dgroups.objects.Group;
import com.dalrinex.base.dgroups.runnables.GroupAcceptRunnable;
import com.dalrinex.base.dgroups.stores.DGStore;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DGroupsTest extends TestSupport {
    static final DGStore S = DGStore.INSTANCE;
    static final DGStore.Area G = DGStore.Area.GROUPS;
    static final String TUE = "Tuesday Night Group";
    BaseActivity a;

    @Before
    public void expire() { S.expire(G); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    View root() { return a.findViewById(R.id.flContent); }
    /**
     * True when the content frame holds a fragment of class c that shows the text somewhere.
     */
    boolean on(Class<?> c, String text) { return c.isInstance(a.getFragmentManager().findFragmentById(R.id.flContent)) && texts(root()).contains(text); }
    void click(int id) { a.findViewById(id).performClick(); idle(); }
    List<String> buttons() { return texts(a.findViewById(R.id.llButtonHolder)); }
    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * The text must be on screen inside a clickable view, or this throws.
     */
    void tap(String text) {
        View v = find(root(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View v, String text) {
        View f = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : null;
        // The search is depth-first, so the first match in child order wins.
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) f = find(((ViewGroup) v).getChildAt(i), text);
        return f;
    }

    // main menu -> D-Groups -> the group's details
    void open(String group) {
        a = launch();
        tap("D-Groups");
        waitUntil(() -> on(DGLandingFragment.class, group));
        tap(group);
    }

    Menu menu() {
        Menu m = new PopupMenu(a, root()).getMenu();
        // Feature id 0 is the options panel, so this fills m with the activity's options menu.
        a.onCreatePanelMenu(0, m);
        return m;
    }

    void pull() {
        View s = a.findViewById(R.id.srlGroupMembers);
        int[] act = {0, 2, 1}; // down, move, up
        // Drags 1000 pixels downward, from y 10 to 1010, which the member list takes as a refresh.
        for (int i = 0; i < 3; i++) s.dispatchTouchEvent(MotionEvent.obtain(0, 0, act[i], 10, 10 + i * 500, 0));
    }

    @Test
    public void showsGroupMembersAndRefreshes() {
        open(TUE);
        assertEquals(TUE, a.getActionBar().getTitle());
        assertEquals("TUE10", ((Toolbar) a.findViewById(R.id.tbBottomToolbar)).getTitle());
        ViewGroup rv = a.findViewById(R.id.rvRecyclerView);
        assertEquals(asList("John Smith", "Leader", "615-555-0101", "Mary Smith", "615-555-0102", "David Brown", "615-555-0201"), texts(rv));
        // Consecutive rows are one pixel apart.
        assertEquals(rv.getChildAt(0).getBottom() + 1, rv.getChildAt(1).getTop());
        signIn("token-sarah", 4);
        // Another user joins group 10 on the server while the leader's screen still shows the old
        // list.
        assertTrue(run(new GroupAcceptRunnable(10, true)));
        signIn("token-john", 1);
        pull();
        waitUntil(() -> texts(rv).contains("Sarah Brown"));
        // With the server stopped, the next refresh must end in the failure toast.
        server.stop();
        pull();
        waitUntil(() -> "The group could not be refreshed".equals(toast()));
    }

    @Test
    public void tapOnToolbarCopiesCode() {
        open(TUE);
        click(R.id.tbBottomToolbar);
        ClipData c = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("Group Code", c.getDescription().getLabel().toString());
        assertEquals("TUE10", c.getItemAt(0).getText().toString());
        assertEquals("Group code copied", toast());
    }

    @Test
    public void leaderStartsGroup() {
        open(TUE);
        assertEquals(asList("Start Group"), buttons());
        signIn("token-david", 3);
        // Signed in as a non-leader the start is refused; back as the leader it succeeds.
        start();
        waitUntil(() -> "The group could not be started".equals(toast()));
        signIn("token-john", 1);
        start();
        waitUntil(() -> on(DGLandingFragment.class, "Leader, Started"));
    }

    void start() {
        click(R.id.bStartGroup);
        // Confirms the start in the alert that the button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void invitedAcceptsOrDeclines() {
        open("Men's Breakfast");
        assertEquals(asList("Accept", "Decline"), buttons());
        click(R.id.bDeclineGroup);
        waitUntil(() -> on(DGLandingFragment.class, TUE));
        assertFalse(texts(root()).contains("Men's Breakfast"));
        // Expired again so the landing list is fetched anew for the next user.
        S.expire(G);
        signIn("token-sarah", 4);
        open(TUE);
        click(R.id.bAcceptGroup);
        waitUntil(() -> on(DGLandingFragment.class, "Member"));
    }

    @Test
    public void messageTextsMembersOrLeader() {
        open(TUE);
        ComponentName c = new ComponentName("s", "s.A");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Registers an activity for smsto SENDTO so the message intent resolves and is recorded.
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_SENDTO);
        f.addDataScheme("smsto");
        f.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(c, f);
        tap("Message");
        // The signed-in member's own number is left out.
        assertEquals("smsto:615-555-0102,615-555-0201", sent());
        assertEquals("smsto:615-555-0301", choose("Men's Breakfast", 0, "[Leader]"));
        assertEquals("smsto:615-555-0301,615-555-0302", choose("Young Families", 1, "[Leader, Everyone]"));
    }

    String sent() { return shadowOf(a).getNextStartedActivity().getData().toString(); }

    /**
     * Goes back, opens another group, taps Message, and checks the choices offered before picking
     * one.
     */
    String choose(String group, int item, String items) {
        a.onBackPressed();
        idle();
        tap(group);
        tap("Message");
        ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(items, asList(d.getItems()).toString());
        d.clickOnItem(item);
        return sent();
    }

    @Test
    public void leaderInvitesFromWaitingList() {
        open(TUE);
        a.onMenuItemSelected(0, menu().findItem(R.id.action_invite));
        waitUntil(() -> on(DGWaitingListFragment.class, "Linda Green"));
        assertEquals(asList("Peter Green", "Linda Green"), texts(root()));
        tap("Peter Green");
        waitUntil(() -> on(DGGroupDetailsFragment.class, "Mary Smith"));
        // Whitespace is stripped from the dump so the invited and waiting lists compare as one
        // string.
        assertTrue(server.dump().replaceAll("\\s", "").contains("\"invited\":[4,5],\"waitingList\":[6]"));
    }

    @Test
    public void rulesForButtonsInviteMenuNumbersAndCache() {
        assertTrue(S.expired(G));
        String m = "members:[{peopleID:1,isLeader:true,mobile:'1'},{peopleID:2,mobile:'2'},{peopleID:3}]";
        // Group 1 is led and has three meetings. Group 2 is led, has four meetings and has only
        // its leader as a member. Group 3 is led and started, and group 4 is not led.
        Group[] gs = new Gson().fromJson("[{id:1,isLeader:true,meetings:[{},{},{}]," + m + "},{id:2,isLeader:true,meetings:[{},{},{},{}],members:[{isLeader:true}]},{id:3,isLeader:true,started:true," + m + "},{id:4," + m + "}]", Group[].class);
        S.setGroupList(asList(gs));
        assertFalse(S.expired(G));
        // Leaves out people id 1 and the member with no mobile, which gives "2".
        assertEquals("2", gs[0].getAllMobileNumbers(1));
        a = launch();
        // leader: can start / 4 meetings, alone / started; other
        String[] want = {"[Start Group] 1", "[] 0", "[] 1", "[] 0"};
        for (int i = 0; i < 4; i++) {
            Bundle b = new Bundle();
            b.putInt("DGroupsGroupID", i + 1);
            a.processActionQueue(new QueueItem(DGGroupDetailsFragment.class, b));
            idle();
            // Each entry is the buttons shown followed by the options-menu size.
            assertEquals(want[i], buttons() + " " + menu().size());
        }
        // An unknown id gives a group with an empty name rather than null.
        assertEquals("", S.getGroupForID(9).getName());
        // Six minutes on the main looper's clock is enough for the groups area to expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(S.expired(G));
    }
}
