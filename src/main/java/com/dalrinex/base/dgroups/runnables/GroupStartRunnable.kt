package com.dalrinex.base.dgroups.runnables

import com.dalrinex.base.core.Request

/** Starts the group (the caller is its leader). */
class GroupStartRunnable(groupID: Int) : DGroupsRunnable(Request.DGROUPS_GROUP_START, groupID)
