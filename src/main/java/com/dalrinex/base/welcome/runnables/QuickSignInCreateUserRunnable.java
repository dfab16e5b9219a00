/*
 * Creates a user for a given people ID through one QUICK_SIGN_IN_CREATE_USER request and keeps the
 * user ID and username from the reply. onBeginProcess queues the action, onActionComplete parses
 * its JSON reply, and the getters read the result; they return 0 and null until a reply succeeds.
 */
package com.dalrinex.base.welcome.runnables;

import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;

public class QuickSignInCreateUserRunnable extends LoaderRunnable {
    private int peopleID;
    private int userID;
    private String username;

    public QuickSignInCreateUserRunnable(int peopleID){
        this.peopleID = peopleID;
    }

    @Override
    protected boolean onBeginProcess() {
        LoaderAction action = new LoaderAction(Request.QUICK_SIGN_IN_CREATE_USER);
        action.addFormValue("data", MobileMessage.create(peopleID));
        addAction(action);
        return true;
    }

    @Override
    protected boolean onActionComplete(LoaderAction action) {
        // Any other request, or a reply that is not error-free JSON, is marked NO_DATA and
        // reported as failed.
        if(action.getRequest() == Request.QUICK_SIGN_IN_CREATE_USER){
            if(action.hasNoError() && action.isContentJSON()) {
                MobileMessage msg = MobileMessage.createFromContent(action.getContentString());
                if(msg.hasError()) {
                    // An error carried in the reply message is put on the action in place of
                    // NO_DATA.
                    action.setError(msg.error);
                    return false;
                }
                userID = msg.id;
                username = msg.data;
            } else {
              action.setError(ErrorCode.NO_DATA.getCode());
                return false;
            }
            return true;
        }
        action.setError(ErrorCode.NO_DATA.getCode());
        return false;
    }

    @Override
    protected void onEndProcess() {

    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }
}
