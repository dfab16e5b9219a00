package com.dalrinex.base.dgroups.queue

import android.os.Bundle
import com.dalrinex.base.core.queue.QueueItem
import com.dalrinex.base.dgroups.DGWaitingListFragment

/** Opens the group's waiting list. */
class QueueItemDGroupsWaitingList(groupID: Int) :
    QueueItem(DGWaitingListFragment::class.java, Bundle().apply { putInt("DGroupsGroupID", groupID) })
