/*
 * Fetches the meeting list with the ATTEND_MEETINGS call. The reply's data is a JSON array of
 * objects with id and name fields; for example, [{"id":3,"name":"Youth"}] becomes one Meeting with
 * id 3.
 */
package com.dalrinex.base.attend.runnables

import com.dalrinex.base.core.Request
import com.dalrinex.base.core.helpers.GsonHelper
import com.dalrinex.base.core.message.MobileMessage
import com.dalrinex.base.dgroups.runnables.DGroupsRunnable

/** Loads the meetings the server keeps a roll for (id, name) into meetings. */
class AttendMeetingsRunnable : DGroupsRunnable(Request.ATTEND_MEETINGS, 0) {
    var meetings: List<Meeting> = listOf()

    override fun onReply(m: MobileMessage) {
        meetings = GsonHelper.createBuilder().create().fromJson(m.data, Array<Meeting>::class.java).toList()
    }

    class Meeting(val id: Int, val name: String)
}
