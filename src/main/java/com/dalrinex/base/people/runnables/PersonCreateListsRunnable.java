/*
 * Loads the form's choice lists in one server call with an empty JSON body. The reply's data is
 * parsed into the private Lists shape, and all four SystemStore lists are cleared and refilled in
 * one main-thread task, so readers there see either the old or the new set. A missing reply, a
 * parse failure or a null result fails the run, with NO_DATA set for the last two.
 */
package com.dalrinex.base.people.runnables;

import android.os.Handler;
import android.os.Looper;

import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.helpers.GsonHelper;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;
import com.dalrinex.base.core.stores.SystemStore;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/**
 * Fetches the state, country, marital status and title lists and replaces SystemStore's lists with them.
 */
public class PersonCreateListsRunnable extends LoaderRunnable {

    /** The reply's data. */
    private static class Lists {
        /**
         * Field names match the reply's JSON keys; the initialisers leave empty lists when a key
         * is absent.
         */
        ArrayList<SystemStore.State> states = new ArrayList<>();
        ArrayList<SystemStore.Country> countries = new ArrayList<>();
        ArrayList<SystemStore.Item> marital = new ArrayList<>();
        ArrayList<SystemStore.Item> titles = new ArrayList<>();
    }

    public PersonCreateListsRunnable() {
        setActionGroup(Request.PERSON_CREATE_LISTS.getGroup());

        LoaderAction la = new LoaderAction(Request.PERSON_CREATE_LISTS);
        // The call takes no parameters, so the form value is an empty JSON object.
        la.addFormValue("data", "{}");
        addAction(la);
    }

    @Override
    protected boolean onBeginProcess() {
        return true;
    }

    @Override
    protected boolean onActionComplete(LoaderAction action) {
        MobileMessage m = readReply(action);
        // Null means readReply found no usable reply; the run fails without touching the stores.
        if (m == null) return false;
        try {
            Lists l = GsonHelper.createBuilder().create().fromJson(m.data, Lists.class);
            if (l != null) {
                // Replaced on the main thread, where the spinner adapters read them, before the listener runs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    SystemStore.stateList.clear();
                    SystemStore.stateList.addAll(l.states);
                    SystemStore.countryList.clear();
                    SystemStore.countryList.addAll(l.countries);
                    SystemStore.maritalList.clear();
                    SystemStore.maritalList.addAll(l.marital);
                    SystemStore.titleList.clear();
                    SystemStore.titleList.addAll(l.titles);
                });
                return true;
            }
        } catch (JsonParseException e) {
            // reported as NO_DATA below
        }
        action.setError(ErrorCode.NO_DATA.getCode());
        return false;
    }

    @Override
    protected void onEndProcess() {
    }
}
