/*
 * Requests one meeting's roll in a single ATTEND_ROLL post and, when the reply is readable, makes
 * it the roll that AttendRollStore holds. The constructor builds the form, run() posts it on the
 * worker thread, and onActionComplete parses the reply before the listener hears the result. So
 * the store is already set when onLoaderSuccess runs.
 */
package com.dalrinex.base.attend.runnables;

import com.dalrinex.base.attend.objects.AttendRoll;
import com.dalrinex.base.attend.stores.AttendRollStore;
import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.helpers.GsonHelper;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;
import com.google.gson.JsonParseException;

/**
 * Fetches a meeting's roll into AttendRollStore.
 */
public class AttendRollRunnable extends LoaderRunnable {
    public AttendRollRunnable(int meetingID) {
        setActionGroup(Request.ATTEND_ROLL.getGroup());

        LoaderAction la = new LoaderAction(Request.ATTEND_ROLL);
        // The form's "data" field is the envelope with the meeting id in argInt; for example,
        // meeting 42 sends argInt 42.
        la.addFormValue("data", MobileMessage.create(meetingID));
        addAction(la);
    }

    @Override
    protected boolean onBeginProcess() {
        return true;
    }

    @Override
    protected boolean onActionComplete(LoaderAction action) {
        MobileMessage m = readReply(action);
        if (m == null) return false;
        try {
            AttendRoll roll = GsonHelper.createBuilder().create().fromJson(m.data, AttendRoll.class);
            // A null roll comes from a reply whose data is absent or empty, since Gson returns
            // null for those.
            if (roll != null) {
                AttendRollStore.INSTANCE.setRollList(roll);
                return true;
            }
        } catch (JsonParseException e) {
            // handled below
        }
        // Unreadable data is NO_DATA too.
        action.setError(ErrorCode.NO_DATA.getCode());
        return false;
    }

    @Override
    protected void onEndProcess() {
    }
}
