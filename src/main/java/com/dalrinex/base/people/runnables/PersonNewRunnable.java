/*
 * Submits a new person by posting the PostAddPerson, wrapped as MobileMessage JSON in form field
 * "data", as the one action of the PERSON_ADD group. Completion counts as success only when the
 * action has no error, its content is JSON and the parsed message reports no error. No reply data
 * is read.
 */
package com.dalrinex.base.people.runnables;

import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;
import com.dalrinex.base.core.objects.post.PostAddPerson;

public class PersonNewRunnable extends LoaderRunnable {
    public PersonNewRunnable(PostAddPerson addPerson) {
        setActionGroup(Request.PERSON_ADD.getGroup());

        LoaderAction la = new LoaderAction(Request.PERSON_ADD);
        la.addFormValue("data", MobileMessage.createWithDataToJSON(addPerson));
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
            } else {
                return true;
            }
        } else {
            // Covers both a transport error and a reply that is not JSON, so either one is
            // reported as NO_DATA.
            action.setError(ErrorCode.NO_DATA.getCode());
            return false;
        }

    }

    @Override
    protected void onEndProcess() {
    }
}
