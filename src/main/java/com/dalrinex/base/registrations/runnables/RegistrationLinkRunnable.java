/*
 * Builds one loader action whose data form value is the org id wrapped by MobileMessage.create.
 * When the reply is read, its data becomes that action's object and the action is marked as the
 * content. The protected constructor lets a subclass send the same body under another request.
 */
package com.dalrinex.base.registrations.runnables;

import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;

/**
 * Fetches the signed-in user's registration link for an organization; the link String is the
 * content action's object.
 */
public class RegistrationLinkRunnable extends LoaderRunnable {
    public RegistrationLinkRunnable(int orgID) {
        this(orgID, Request.REGISTRATION_LINK);
    }

    protected RegistrationLinkRunnable(int orgID, Request request) {
        setActionGroup(request.getGroup());
        setIndex(orgID);

        LoaderAction la = new LoaderAction(request);
        la.addFormValue("data", MobileMessage.create(orgID));
        addAction(la);
    }

    @Override
    protected boolean onBeginProcess() {
        return true;
    }

    @Override
    protected boolean onActionComplete(LoaderAction action) {
        MobileMessage m = readReply(action);
        // An unreadable reply fails the action, and no content is set.
        if (m == null) return false;
        action.setObject(m.data);
        setContentAction(action);
        return true;
    }

    @Override
    protected void onEndProcess() {
    }
}
