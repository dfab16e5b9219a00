/*
 * Base for the D-Groups server calls: the constructor packs argInt and id into a MobileMessage,
 * turns it into JSON with Gson as the single form value "data", and queues one LoaderAction. On
 * completion readReply yields the reply or null; null fails the run, otherwise onReply runs and
 * the run succeeds. Subclasses override onReply to keep the data instead of expiring the cache.
 */
package com.dalrinex.base.dgroups.runnables

import com.dalrinex.base.core.Request
import com.dalrinex.base.core.helpers.GsonHelper
import com.dalrinex.base.core.loaders.LoaderAction
import com.dalrinex.base.core.loaders.LoaderRunnable
import com.dalrinex.base.core.message.MobileMessage
import com.dalrinex.base.dgroups.stores.DGStore

/**
 * One D-Groups call with argInt and id. An error reply fails with its error; a failed request or a
 * non-JSON reply fails with NO_DATA. By default a success marks the groups expired (they changed).
 */
open class DGroupsRunnable(request: Request, argInt: Int, id: Int = 0) : LoaderRunnable() {
    init {
        setActionGroup(request.group)
        val m = MobileMessage()
        m.argInt = argInt
        m.id = id
        val la = LoaderAction(request)
        la.addFormValue("data", GsonHelper.createBuilder().create().toJson(m))
        addAction(la)
    }

    override fun onBeginProcess(): Boolean = true

    override fun onActionComplete(action: LoaderAction): Boolean {
        onReply(readReply(action) ?: return false)
        return true
    }

    /** Handles a successful reply (runs off the main thread). */
    protected open fun onReply(m: MobileMessage) {
        DGStore.expire(DGStore.Area.GROUPS)
    }

    override fun onEndProcess() {}
}
