/*
 * Shared static lists that back the person form's choices; the list references are final, so a
 * reload clears and refills them rather than replacing them.
 */
package com.dalrinex.base.core.stores;

import java.util.ArrayList;

/** The server's choice lists for person forms, in its order. Filled by PersonCreateListsRunnable. */
public class SystemStore {
    public static final ArrayList<State> stateList = new ArrayList<>();
    public static final ArrayList<Country> countryList = new ArrayList<>();
    public static final ArrayList<Item> maritalList = new ArrayList<>();
    public static final ArrayList<Item> titleList = new ArrayList<>();

    /**
     * Both fields start as empty strings rather than null.
     */
    public static class State {
        public String code = "";
        public String description = "";
    }

    public static class Country {
        public String description = "";
    }

    /** A marital status or title. */
    public static class Item {
        public int id;
        public String description = "";
    }
}
