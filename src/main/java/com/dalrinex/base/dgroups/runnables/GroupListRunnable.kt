/*
 * Overrides the default expiry: the parsed group array goes into DGStore, which stamps the load
 * time so the landing screen treats it as fresh.
 */
package com.dalrinex.base.dgroups.runnables

import com.dalrinex.base.core.Request
import com.dalrinex.base.core.helpers.GsonHelper
import com.dalrinex.base.core.message.MobileMessage
import com.dalrinex.base.dgroups.objects.Group
import com.dalrinex.base.dgroups.stores.DGStore

/** Loads the signed-in user's groups into DGStore. */
class GroupListRunnable : DGroupsRunnable(Request.DGROUPS_GROUP_LIST, 0) {
    override fun onReply(m: MobileMessage) {
        DGStore.setGroupList(GsonHelper.createBuilder().create().fromJson(m.data, Array<Group>::class.java).toList())
    }
}
