/*
 * Shows a group's waiting list and sends invitations. Loads and invites report to this one
 * listener, so the callbacks tell them apart by the runnable's type: a waiting-list reply fills
 * the rows, any other success is an invite and pops back. The list is fetched again on every
 * onResume, with no cache.
 */
package com.dalrinex.base.dgroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrinex.base.R
import com.dalrinex.base.core.fragment.base.BaseFragment
import com.dalrinex.base.core.helpers.SnackBarHelper
import com.dalrinex.base.core.loaders.LoaderListener
import com.dalrinex.base.core.loaders.LoaderRunnable
import com.dalrinex.base.dgroups.adapters.RowAdapter
import com.dalrinex.base.dgroups.adapters.listView
import com.dalrinex.base.dgroups.objects.Group
import com.dalrinex.base.dgroups.runnables.GroupInviteRunnable
import com.dalrinex.base.dgroups.runnables.GroupWaitingListRunnable

/**
 * The people waiting to join the "DGroupsGroupID" group, loaded from the server. Tapping one
 * invites that person and goes back.
 */
class DGWaitingListFragment : BaseFragment(), LoaderListener {

    /**
     * Read from the arguments in onCreate; 0 until then.
     */
    private var groupID: Int = 0
    private var people: List<Group.Member> = listOf()
    /**
     * Built with the fragment; the lambda reads groupID and people only when tapped, after
     * onCreate and a load have set them.
     */
    private val adapter = RowAdapter { i ->
        waitShow(R.string.dgroups_inviting)
        GroupInviteRunnable(groupID, people[i].peopleID).execute(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupID = arguments.getInt("DGroupsGroupID")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return listView(inflater, container, adapter)
    }

    override fun onResume() {
        super.onResume()
        setTitleAndHome(getString(R.string.dgroups_invite), true)
        waitShow(R.string.dgroups_loading)
        GroupWaitingListRunnable(groupID).execute(this)
    }

    override fun onLoaderSuccess(request: LoaderRunnable) {
        waitHide()
        if (request is GroupWaitingListRunnable) {
            // Kept alongside the rows so a tapped position indexes the same member.
            people = request.people
            adapter.rows = people.map { arrayOf(it.name) }
        } else {
            baseActivity?.popFragment()
        }
    }

    override fun onLoaderFailed(request: LoaderRunnable) {
        waitHide()
        // The message says which of the two calls failed.
        SnackBarHelper.showWarning(view,
            if (request is GroupWaitingListRunnable) R.string.dgroups_waiting_list_failed else R.string.dgroups_invite_failed)
    }
}
