/*
 * Lists the user's D-Groups. onResume either shows the cached DGStore groups or, when the cache
 * has expired, shows a wait indicator and runs GroupListRunnable with this fragment as listener;
 * the success callback then reads the groups the runnable just stored. The groups field holds the
 * same list the rows were built from, so a tapped position maps straight to a group id for the
 * details screen.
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
import com.dalrinex.base.core.queue.QueueItem
import com.dalrinex.base.dgroups.adapters.RowAdapter
import com.dalrinex.base.dgroups.adapters.listView
import com.dalrinex.base.dgroups.objects.Group
import com.dalrinex.base.dgroups.runnables.GroupListRunnable
import com.dalrinex.base.dgroups.stores.DGStore

/**
 * The signed-in user's groups, from DGStore (loaded again when expired). Tapping one opens its details.
 */
class DGLandingFragment : BaseFragment(), LoaderListener {

    private var groups: List<Group> = listOf()
    private var adapter: RowAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The click lambda reads groups when tapped, so it follows whichever list updateDisplay
        // set last.
        val rows = RowAdapter { i ->
            val b = Bundle()
            b.putInt("DGroupsGroupID", groups[i].id)
            baseActivity?.processActionQueue(QueueItem(DGGroupDetailsFragment::class.java, b))
        }
        adapter = rows
        return listView(inflater, container, rows)
    }

    override fun onResume() {
        super.onResume()
        setTitleAndHome(getString(R.string.dgroups), true)
        if (DGStore.expired(DGStore.Area.GROUPS)) {
            waitShow(R.string.dgroups_loading)
            GroupListRunnable().execute(this)
        } else {
            updateDisplay()
        }
    }

    private fun updateDisplay() {
        // Stored before the rows are rebuilt so row positions and the group list stay in step.
        groups = DGStore.groups
        adapter?.rows = groups.map {
            val role = if (it.isLeader) R.string.dgroups_leader else if (it.isInvited) R.string.dgroups_invited else R.string.dgroups_member
            // The second line is the role, leader taking precedence over invited, with ", " and
            // the started text appended for started groups.
            arrayOf(it.name, getString(role) + if (it.isStarted()) ", " + getString(R.string.dgroups_started) else "")
        }
    }

    override fun onLoaderSuccess(request: LoaderRunnable) {
        waitHide()
        updateDisplay()
    }

    override fun onLoaderFailed(request: LoaderRunnable) {
        waitHide()
        SnackBarHelper.showWarning(view, R.string.group_refresh_failed)
    }
}
