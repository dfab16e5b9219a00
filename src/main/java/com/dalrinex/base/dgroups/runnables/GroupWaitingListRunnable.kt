/*
 * Parses the reply's data as an array of members and keeps it on the runnable, where the
 * waiting-list screen reads it in its success callback; nothing is cached.
 */
package com.dalrinex.base.dgroups.runnables

import com.dalrinex.base.core.Request
import com.dalrinex.base.core.helpers.GsonHelper
import com.dalrinex.base.core.message.MobileMessage
import com.dalrinex.base.dgroups.objects.Group

/** Loads the people waiting to join the group (peopleID, name) into people. */
class GroupWaitingListRunnable(groupID: Int) : DGroupsRunnable(Request.DGROUPS_WAITING_LIST, groupID) {
    var people: List<Group.Member> = listOf()

    override fun onReply(m: MobileMessage) {
        people = GsonHelper.createBuilder().create().fromJson(m.data, Array<Group.Member>::class.java).toList()
    }
}
