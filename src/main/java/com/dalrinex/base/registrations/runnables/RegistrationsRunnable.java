/*
 * Posts one REGISTRATIONS action with an empty JSON object as data. It parses the reply's data as
 * an array of RegistrationGroup and passes it to RegistrationsStore.update, which also restarts
 * the cache time.
 */
package com.dalrinex.base.registrations.runnables;

import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.helpers.GsonHelper;
import com.dalrinex.base.core.loaders.LoaderAction;
import com.dalrinex.base.core.loaders.LoaderRunnable;
import com.dalrinex.base.core.message.MobileMessage;
import com.dalrinex.base.registrations.objects.RegistrationGroup;
import com.dalrinex.base.registrations.stores.RegistrationsStore;

import java.util.Arrays;

/**
 * Loads the registration groups into RegistrationsStore.
 */
public class RegistrationsRunnable extends LoaderRunnable {
    public RegistrationsRunnable() {
        setActionGroup(Request.REGISTRATIONS.getGroup());

        LoaderAction la = new LoaderAction(Request.REGISTRATIONS);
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
        // With no readable reply, the store's groups and load time are left untouched.
        if (m == null) return false;
        RegistrationGroup[] groups = GsonHelper.createBuilder().create().fromJson(m.data, RegistrationGroup[].class);
        // Arrays.asList wraps the parsed array, so the store keeps the groups in reply order.
        RegistrationsStore.update(Arrays.asList(groups));
        return true;
    }

    @Override
    protected void onEndProcess() {
    }
}
