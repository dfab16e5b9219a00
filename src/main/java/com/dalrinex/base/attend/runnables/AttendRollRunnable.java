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
        la.addFormValue("data", MobileMessage.create(meetingID));
        addAction(la);
    }

    @Override
    protected boolean onBeginProcess() {
        return true;
    }

    @Override
    protected boolean onActionComplete(LoaderAction action) {
        if (action.hasNoError() && action.isContentJSON()) {
            MobileMessage m = MobileMessage.createFromContent(action.getContentString());
            if (m.hasError()) {
                action.setError(m.error);
                return false;
            }
            try {
                AttendRoll roll = GsonHelper.createBuilder().create().fromJson(m.data, AttendRoll.class);
                if (roll != null) {
                    AttendRollStore.INSTANCE.setRollList(roll);
                    return true;
                }
            } catch (JsonParseException e) {
                // handled below
            }
        }
        // A failed request, a non-JSON reply and unreadable data are all NO_DATA.
        action.setError(ErrorCode.NO_DATA.getCode());
        return false;
    }

    @Override
    protected void onEndProcess() {
    }
}
