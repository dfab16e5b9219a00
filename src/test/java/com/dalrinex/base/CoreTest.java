/*
 * Exercises the singleton stores and helpers without any screen, through direct calls and one
 * local HTTP server that records request headers. Each test sets up store state, calls the code
 * under test, and compares one sorted or concatenated string. That way a single assertion covers
 * many values at once.
 */
package com.dalrinex.base;

import static org.junit.Assert.*;

import com.dalrinex.base.core.Program;
import com.dalrinex.base.core.apiv2.*;
import com.dalrinex.base.core.apiv2.util.*;
import com.dalrinex.base.core.application.*;
import com.dalrinex.base.core.helpers.*;
import com.dalrinex.base.events.stores.*;
import com.dalrinex.base.involvement.objects.*;
import com.dalrinex.base.login.store.*;
import com.dalrinex.base.people.objects.*;
import com.dalrinex.base.profile.stores.*;
import com.dalrinex.base.registrations.stores.*;
import com.dalrinex.base.sermon.store.*;
import com.dalrinex.base.settings.stores.*;
import com.dalrinex.base.tasks.stores.*;
import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest extends TestSupport {
  static final SettingsStore S = SettingsStore.INSTANCE;

  @Test
  public void signOutResetsFlagsAndForgetsUser() {
    var flags = S.getBooleanMap();
    // UsePIN and UseFingerprint start true and FirstLogin starts false, so clearing must flip all
    // three.
    for (String k : "UsePIN UseFingerprint FirstLogin".split(" ")) flags.put(k, k.charAt(0) == 'U');
    Program.INSTANCE.clearUserInfo();
    String after = "{FirstLogin=true, UseFingerprint=false, UsePIN=false}";
    // TreeMap sorts the keys, which gives a stable string for both the map and the stored
    // preferences.
    assertEquals(after, "" + new TreeMap<>(flags));
    assertEquals(after, "" + new TreeMap<>(BaseApplication.getContext().getSharedPreferences("Preference", 0).getAll()));
    assertFalse(AuthorizationStore.INSTANCE.hasUser());
    S.setUrl(server.getUrl());
    signIn("t", 3);
    // A partial sign-out must leave the server URL in place.
    S.signOut(false);
    AuthorizationStore.INSTANCE.signOut(false);
    assertFalse(AuthorizationStore.INSTANCE.hasUser());
    assertEquals(server.getUrl(), S.getUrl());
  }

  @Test
  public void clearAllCachesEmptiesEveryStore() {
    RegistrationsStore.update(List.of());
    EventStore.INSTANCE.getEvents().put(1, 1);
    // A one-element list, so count(0) is 1 until the caches are cleared.
    TaskStore.setTasks(0, Collections.nCopies(1, null));
    ProfileStore.INSTANCE.getProfiles().put(1, 1);
    SermonStore.INSTANCE.getSermons().put(1, 1);
    Program.INSTANCE.clearAllCaches();
    assertTrue(RegistrationsStore.expired());
    assertEquals(0, TaskStore.count(0) + EventStore.INSTANCE.getEvents().size()
        + ProfileStore.INSTANCE.getProfiles().size() + SermonStore.INSTANCE.getSermons().size());
  }

  @Test
  public void apiClientsSendHeadersReadAtRequestTime() throws Exception {
    var got = new ArrayList<String>();
    // Port 0 lets the system pick a free port. Each request records its six headers joined by
    // commas and gets a 204 with no body.
    var hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    hs.createContext("/", x -> {
      String s = "";
      for (String n : "Authorization InstanceId notificationId Content-Type build deviceType".split(" "))
        s += x.getRequestHeaders().getFirst(n) + ",";
      got.add(s);
      x.sendResponseHeaders(204, -1);
      x.close();
    });
    hs.start();
    S.setUrl("http://127.0.0.1:" + hs.getAddress().getPort() + "/");
    Map<String, Object> m = S.getStringMap();
    m.clear();
    var v2 = ApiObjects.INSTANCE.getClient();
    // Calls the API client twice, then a plain client with HeaderInterceptorNoPeopleID. After each
    // call, the instance and push ids are set and another token is signed in.
    for (OkHttpClient c : List.of(v2, v2, new OkHttpClient.Builder().addInterceptor(new HeaderInterceptorNoPeopleID()).build())) {
      c.newCall(new Request.Builder().url(S.getUrl()).build()).execute().close();
      m.put("InstanceID", "i");
      m.put("PushNotificationID", "n");
      signIn("t", 4);
    }
    hs.stop(0);
    // Absent values arrive as empty headers, so the first call carries the earlier token and two
    // empty ids. Later calls see i, n and t, which were set after the clients were built.
    assertEquals("[token-john,,,H, t,i,n,H, t,i,n,H]".replace("H", "application/json,2021.3.2,2,"), "" + got);
  }

  @Test
  public void gsonHelperReadsAndWritesServerDates() {
    var g = GsonHelper.createBuilder().create();
    assertEquals("[\"2024-03-05T19:00:00\",\"2024-03-05T00:00:00\",null]",
        g.toJson(g.fromJson("['2024-03-05T19:00:00','2024-03-05','']", Date[].class)));
    assertThrows(JsonParseException.class, () -> g.fromJson("'soon'", Date.class));
  }

  /**
   * Joins every derived value and the four collection sizes, so one string shows a whole person.
   */
  static String show(InvolvementPerson p) {
    return p.getFullName() + "|" + p.getGenderAgeDeceased() + "|" + p.getPrimaryAddress() + "|" + p.getNonPrimaryAddress()
        + "|" + p.getCellPhone().info + p.getWorkPhone().info + p.getHomePhone().info + p.getPrimaryEmail().info
        + p.getAltEmail().info + p.emailPhone.size() + p.addresses.size() + p.family.size() + p.relatives.size() + p.isValid();
  }

  @Test
  public void personHelpersOnProfileDataAndBranches() {
    for (var k : List.of(Person.class, PersonExtended.class)) {
      var p = new Gson().fromJson("{first:Jo,last:Li,suffix:Jr,gender:M,age:4,deceased:1,primaryAddress:Family,"
          + "addresses:{Family:{city:Ely,state:TN},Personal:{city:Oak}},emailPhone:[{type:1,label:Cell,info:c},"
          + "{type:1,label:Work,info:w},{type:1,label:Home,info:h},{type:2,label:EMail1,info:e},"
          + "{type:2,label:EMail2,info:a},{type:2}],family:{1:{name:Jo},2:{}},relatives:[{familyName:Li},{familyName:''},{}]}", k);
      // 6223 means six email/phone entries, two addresses, two family members and three relatives.
      assertEquals("Jo Li, Jr|M, 4, Deceased|Ely, TN|Oak|cwhea6223true", show(p));
      p.clearEmptyEmailPhone();
      p.removeWorkAndHomePhone();
      p.clearEmptyAddresses();
      p.clearEmptyFamilyMembers();
      p.clearEmptyRelatives();
      p.invalidate();
      // Afterwards only the cell phone and both emails remain, the Personal address is gone, and
      // one family member and one relative are left. invalidate turns isValid false.
      assertEquals("Jo Li, Jr|M, 4, Deceased|Ely, TN||cea3111false", show(p));
    }
    // A null Personal primary address gives an empty primary address, and Family becomes the other
    // address.
    assertEquals("An Li|F||Ely|0200true", show(new Gson().fromJson("{first:An,last:Li,gender:F,primaryAddress:Personal,"
        + "addresses:{Personal:null,Family:{city:Ely}}}", Person.class)));
  }
}
