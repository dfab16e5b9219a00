/*
 * Dialog click handler that builds a comma-separated list of mobile numbers from the group and
 * passes it to the details fragment's sendMessage.
 */
package com.dalrinex.base.dgroups

import android.content.DialogInterface
import com.dalrinex.base.dgroups.objects.Group
import com.dalrinex.base.login.store.AuthorizationStore

/**
 * The message_leader(_or_everyone) choice: 0 texts the leader's mobile numbers, 1 everyone's but
 * the signed-in user's.
 */
class MessageLeaderClickListener(private val group: Group, private val fragment: DGGroupDetailsFragment) :
    DialogInterface.OnClickListener {

    /**
     * Any choice other than 0 takes the everyone branch; members without a mobile are skipped so
     * no empty entries appear.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.sendMessage(
            if (which == 0) group.members.filter { it.isLeader && it.mobile.isNotEmpty() }.joinToString(",") { it.mobile }
            else group.getAllMobileNumbers(AuthorizationStore.getAuthorizedUser().peopleID)
        )
    }
}
