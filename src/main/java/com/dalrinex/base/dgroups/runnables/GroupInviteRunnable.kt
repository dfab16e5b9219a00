package com.dalrinex.base.dgroups.runnables

import com.dalrinex.base.core.Request

/** Invites a person from the group's waiting list. */
class GroupInviteRunnable(groupID: Int, peopleID: Int) : DGroupsRunnable(Request.DGROUPS_INVITE, groupID, peopleID)
