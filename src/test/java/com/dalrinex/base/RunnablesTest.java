/*
 * Runs people, profile, sign-in and list loaders straight against the test server and checks their
 * effects in its JSON dump. add, image and edit build the runnables from post objects, and at
 * pulls fields of one dumped entry. field reads private state by reflection, which lets fail
 * return the error code of a failed runnable's first action. The last two tests cover failures: a
 * server error code is passed through, and a local HttpServer answering with HTML makes each
 * loader fail with NO_DATA.
 */
package com.dalrinex.base;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.loaders.*;
import com.dalrinex.base.core.objects.post.*;
import com.dalrinex.base.core.stores.SystemStore;
import com.dalrinex.base.people.objects.*;
import com.dalrinex.base.people.runnables.*;
import com.dalrinex.base.people.stores.PeopleStore;
import com.dalrinex.base.profile.objects.PersonEditField;
import com.dalrinex.base.profile.runnables.ProfileUpdateRunnable;
import com.dalrinex.base.settings.stores.SettingsStore;
import com.dalrinex.base.welcome.runnables.QuickSignInCreateUserRunnable;
import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RunnablesTest extends TestSupport {
    static PersonNewRunnable add(int family, int meeting) {
        var p = new PostAddPerson();
        p.familyID = family; p.visitMeeting = meeting; p.firstName = "Ann"; p.lastName = "Lee";
        // Calendar months are zero-based, so month 0 is January, and the dumped birthday shows
        // month 01.
        p.birthday = new GregorianCalendar(1990, 0, 2).getTime();
        return new PersonNewRunnable(p);
    }

    static PersonImageFetchRunnable image(int id, int max) {
        var f = new PostFetchImage(); f.id = id;
        return new PersonImageFetchRunnable(f, max);
    }

    static ProfileUpdateRunnable edit(int id, String... a) {
        var l = new ArrayList<PersonEditField>();
        // Arguments come in pairs of a PersonEditField.Type name and its value; an unknown name
        // makes valueOf throw.
        for (int i = 0; i < a.length; i += 2) l.add(new PersonEditField(PersonEditField.Type.valueOf(a[i]), a[i + 1]));
        return new ProfileUpdateRunnable(ProfileUpdateRunnable.TYPE_PHONE_EMAIL, id, l);
    }

    JsonObject dump() {
        return JsonParser.parseString(server.dump()).getAsJsonObject();
    }

    /**
     * Joins key=value pairs from every entry with that id. Each value is the JsonElement's text,
     * so strings keep their quotes and an absent key prints null. For example, person 8 gives
     * familyID=1. The result is empty when no id matches.
     */
    String at(String list, int id, String... keys) {
        String out = "";
        for (JsonElement e : dump().getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) for (String k : keys) out += " " + k + "=" + e.getAsJsonObject().get(k);
        return out.trim();
    }

    static Object field(Class<?> c, String name, Object o) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static int fail(LoaderRunnable r) throws Exception {
        assertFalse(run(r));
        // LoaderRunnable keeps its actions in a private field, so reflection reads the first
        // action's error.
        return ((List<LoaderAction>) field(LoaderRunnable.class, "actions", r)).get(0).getError();
    }

    @Test
    public void addsPersonToNewFamilyOrToFamilyAndMeetingRoll() {
        assertTrue(run(add(0, 0)));
        assertTrue(run(add(1, 100)));
        // add(0, 0) made person 7 in a new family 4. add(1, 100) made person 8 in family 1 and put
        // a non-attending Visitor at the end of meeting 100's roll.
        assertEquals("familyID=4 birthday=\"1990-01-02T00:00:00\"", at("people", 7, "familyID", "birthday"));
        assertEquals("familyID=1", at("people", 8, "familyID"));
        assertTrue(at("meetings", 100, "roll").endsWith("{\"peopleID\":8,\"attended\":false,\"memberType\":\"Visitor\"}]"));
    }

    @Test
    public void fetchesPictureScaledToFitMaxSize() {
        for (int max : new int[]{16, 100}) {
            var r = image(1, max);
            assertTrue(run(r));
            Bitmap b = (Bitmap) r.getContentAction().getObject();
            // A limit of 16 gives 16x12, keeping the 4:3 shape. A limit of 100 gives 64x48, not a
            // wider bitmap, so the limit only shrinks.
            assertEquals(max == 16 ? "16x12" : "64x48", b.getWidth() + "x" + b.getHeight());
        }
        var none = image(2, 16);
        assertTrue(run(none) && none.getContentAction() == null);
    }

    @Test
    public void updatesProfileAndCacheInvalidatingFamilyOnFamilyField() throws Exception {
        var cache = (Map<Integer, PersonExtended>) field(PeopleStore.class, "people", null);
        PersonExtended john = new PersonExtended(), mary = new PersonExtended();
        // John's family holds Mary as id 2. A family-field edit of person 1 must follow that link
        // to invalidate her cache entry.
        john.family.put("Mary", new Gson().fromJson("{\"id\":2}", FamilyMember.class));
        cache.clear(); cache.put(1, john); cache.put(2, mary);
        // A cell phone edit leaves Mary valid; the next edit, with family fields, invalidates her.
        assertTrue(run(edit(1, "CELL_PHONE", "0999")) && mary.isValid());
        assertTrue(run(edit(1, "HOME_PHONE", "0777", "FAMILY_CITY", "Paris")) && !mary.isValid());
        assertEquals("0999 0777 Paris", john.getCellPhone().info + " " + john.getHomePhone().info + " " + john.addresses.get("Family").city);
        assertEquals("homePhone=\"0777\" city=\"Paris\"", at("families", 1, "homePhone", "city"));
    }

    @Test
    public void createsUserNamedFromPerson() {
        var r = new QuickSignInCreateUserRunnable(1);
        assertTrue(run(r));
        assertEquals("1005 johnsmith2", r.getUserID() + " " + r.getUsername());
    }

    @Test
    public void fillsSystemListsInServerOrder() {
        // A leftover state must be gone afterwards, since the lists must equal the server's
        // exactly: the runnable replaces them rather than appending.
        SystemStore.stateList.add(new SystemStore.State());
        assertTrue(run(new PersonCreateListsRunnable()));
        var d = dump();
        Gson g = new Gson();
        assertEquals(g.toJsonTree(List.of(d.get("states"), d.get("countries"), d.get("marital"), d.get("titles"))),
                g.toJsonTree(List.of(SystemStore.stateList, SystemStore.countryList, SystemStore.maritalList, SystemStore.titleList)));
    }

    @Test
    public void serverErrorFailsWithItsCode() throws Exception {
        // Id 99 makes the server answer with an error, and all four runnables report its code 1.
        assertEquals("1 1 1 1", fail(add(99, 0)) + " " + fail(image(99, 16)) + " " + fail(edit(99, "CELL_PHONE", "1")) + " "
                + fail(new QuickSignInCreateUserRunnable(99)));
    }

    @Test
    public void nonJsonReplyFailsWithNoData() throws Exception {
        signIn("tok", 1);
        var seen = new Vector<String>();
        var h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        h.createContext("/", x -> {
            seen.add(x.getRequestURI() + " " + x.getRequestHeaders().getFirst("Authorization"));
            x.getResponseHeaders().set("Content-Type", "text/html"); x.sendResponseHeaders(200, 4);
            x.getResponseBody().write("<p/>".getBytes()); x.close();
        });
        h.start();
        SettingsStore.INSTANCE.setUrl("http://127.0.0.1:" + h.getAddress().getPort() + "/");
        try {
            for (var r : List.of(add(0, 0), image(1, 16), new QuickSignInCreateUserRunnable(1), new PersonCreateListsRunnable()))
                assertEquals(ErrorCode.NO_DATA.getCode(), fail(r));
            assertFalse(run(edit(1, "CELL_PHONE", "1")));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            h.stop(0);
        }
        // Vector, because the handler records on the server's thread. The order is fixed since run
        // waits for each request, and every request carries the saved token unchanged.
        assertEquals("[/People/Add tok, /People/ImageFetch tok, /QuickSignIn/CreateUser tok, /People/Lists tok, /People/Edit tok]",
                seen.toString());
    }
}
