package com.dalrinex.base.dgroups.runnables

import com.dalrinex.base.core.Request

/** Accepts (true) or declines (false) the caller's invitation to the group. */
class GroupAcceptRunnable(groupID: Int, accept: Boolean) :
    DGroupsRunnable(Request.DGROUPS_GROUP_ACCEPT, groupID, if (accept) 1 else 0)
