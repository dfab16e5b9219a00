/*
 * Shows one group's details, picked by an integer ID from the fragment arguments, and lets the
 * user copy its code, start it, accept or decline an invitation, invite people from a waiting
 * list, or text members. Every screen state is read from DGStore by that ID, so the fragment keeps
 * no copy of the group. onResume either refreshes the store through GroupListRunnable when its
 * GROUPS area has expired or redraws at once. Runnables report back through onLoaderSuccess and
 * onLoaderFailed, which clear the progress indicators and then redraw, pop back to the landing
 * screen, or show a warning.
 */
package com.dalrinex.base.dgroups

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dalrinex.base.R
import com.dalrinex.base.core.decorations.DividerItemDecoration
import com.dalrinex.base.core.fragment.base.BaseFragment
import com.dalrinex.base.core.helpers.SnackBarHelper
import com.dalrinex.base.core.loaders.LoaderListener
import com.dalrinex.base.core.loaders.LoaderRunnable
import com.dalrinex.base.core.views.DialogBuilder
import com.dalrinex.base.core.views.DialogTitle
import com.dalrinex.base.dgroups.adapters.GroupMemberAdapter
import com.dalrinex.base.dgroups.objects.Group
import com.dalrinex.base.dgroups.queue.QueueItemDGroupsWaitingList
import com.dalrinex.base.dgroups.runnables.GroupAcceptRunnable
import com.dalrinex.base.dgroups.runnables.GroupListRunnable
import com.dalrinex.base.dgroups.runnables.GroupStartRunnable
import com.dalrinex.base.dgroups.stores.DGStore
import com.dalrinex.base.login.store.AuthorizationStore

class DGGroupDetailsFragment : BaseFragment(), GroupMemberAdapter.Listener, LoaderListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {

    /**
     * Stays 0 if the "DGroupsGroupID" argument is missing; every DGStore lookup and runnable in
     * this fragment uses it.
     */
    private var groupID: Int = 0
    private var adapter: GroupMemberAdapter? = null
    private var srlGroupMembers: SwipeRefreshLayout? = null
    private var tbBottomToolbar: Toolbar? = null
    private var llButtonHolder: LinearLayout? = null
    private var llStartGroupButton: LinearLayout? = null
    private var bStartGroup: Button? = null
    private var clAcceptDeclineButtons: ConstraintLayout? = null
    private var bAcceptGroup: Button? = null
    private var bDeclineGroup: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the host never calls onCreateOptionsMenu, so the invite action would not
        // appear.
        setHasOptionsMenu(true)
        arguments?.let {
            groupID = it.getInt("DGroupsGroupID", groupID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.fragment_dgroups_group_details, container, false)

        srlGroupMembers = view.findViewById(R.id.srlGroupMembers)
        srlGroupMembers?.setOnRefreshListener(this)

        tbBottomToolbar = view.findViewById(R.id.tbBottomToolbar)
        tbBottomToolbar?.setSubtitleTextAppearance(context, R.style.BottomActionBarText)
        // A tap anywhere on the bottom toolbar copies the group code, which updateDisplay puts in
        // the toolbar title.
        tbBottomToolbar?.setOnClickListener(this)
        tbBottomToolbar?.setOnMenuItemClickListener(this)
        llButtonHolder = view.findViewById(R.id.llButtonHolder)
        llStartGroupButton = view.findViewById(R.id.llStartGroupButton)
        clAcceptDeclineButtons = view.findViewById(R.id.clAcceptDeclineButtons)
        bStartGroup = view.findViewById(R.id.bStartGroup)
        bStartGroup?.setOnClickListener(this)
        bAcceptGroup = view.findViewById(R.id.bAcceptGroup)
        bAcceptGroup?.setOnClickListener(this)
        bDeclineGroup = view.findViewById(R.id.bDeclineGroup)
        bDeclineGroup?.setOnClickListener(this)

        // The adapter gets this fragment as its listener along with the group ID; the member click
        // callbacks below do nothing.
        adapter = GroupMemberAdapter(this, groupID)

        view.findViewById<RecyclerView>(R.id.rvRecyclerView).let {
            it.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
            it.itemAnimator = DefaultItemAnimator()
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
        }

        return view

    }

    override fun onResume() {
        super.onResume()
        // On expiry the spinner is shown and the display is drawn later in onLoaderSuccess;
        // otherwise it is drawn straight from the cached store.
        if(DGStore.expired(DGStore.Area.GROUPS)){
            srlGroupMembers?.isRefreshing = true
            GroupListRunnable().execute(this)
        }else{
            updateDisplay()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tbBottomToolbar -> {
                //Copy group code to clipboard
                val group: Group = DGStore.getGroupForID(groupID)
                // The clip's label is the localized "group code" string and its text is the
                // group's code.
                val  clip = ClipData.newPlainText(getString(R.string.group_code), group.code)
                (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip = clip
                // The snackbar is skipped if the fragment no longer has a view.
                view?.let {
                    SnackBarHelper.showNotification(it, getString(R.string.group_code_copied), true)
                }
            }
            R.id.bStartGroup -> {
                //Confirm they want to start the group
                AlertDialog.Builder(context!!).let {
                    it.setTitle(DGStore.getGroupForID(groupID).name)
                    it.setMessage(R.string.do_you_want_to_start_this_group)
                    it.setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            // The wait indicator shown here is hidden in both loader callbacks.
                            // The runnable receives the stored group's own id field rather than
                            // groupID.
                            waitShow(R.string.starting_group)
                            GroupStartRunnable(DGStore.getGroupForID(groupID).id).execute(this@DGGroupDetailsFragment)
                        }
                    })
                    it.setNegativeButton(R.string.no, null)
                    it.show()
                }
            }
            R.id.bAcceptGroup -> {
                // Accept and decline run at once with no confirmation or wait indicator; the
                // boolean selects accept (true) or decline (false).
                GroupAcceptRunnable(groupID, true).execute(this)
            }
            R.id.bDeclineGroup -> {
                GroupAcceptRunnable(groupID, false).execute(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is built only for a leader whose group has fewer than 4 meetings: with 3
        // meetings the invite action shows, and with 4 it does not.
        if (DGStore.getGroupForID(groupID).isLeader && DGStore.getGroupForID(groupID).getMeetings().size < 4) {
            inflater.inflate(R.menu.dgroups_group_details, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_invite -> {
                // Hands a waiting-list item to the activity's action queue; returns false when
                // there is no base activity.
                baseActivity?.processActionQueue(QueueItemDGroupsWaitingList(groupID)) ?: false
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Handles the bottom toolbar's own menu. It returns false on every path, including after the
     * message action has run.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item?.let {
            when (it.itemId) {
                R.id.action_message_group   -> {
                    DGStore.getGroupForID(groupID).let { group ->
                        if (group.isLeader) {
                            // A leader texts the group's mobile numbers directly, passing the
                            // signed-in user's peopleID to the lookup.
                            sendMessage(group.getAllMobileNumbers(AuthorizationStore.getAuthorizedUser().peopleID))
                        } else {
                            DialogBuilder(activity).let { db ->
                                val messageOptions: Int = if (group.isStarted()) R.array.message_leader_or_everyone else R.array.message_leader
                                db.setCustomTitle(DialogTitle(activity, R.string.send_message))
                                db.setItems(messageOptions, MessageLeaderClickListener(group, this))
                                db.show()
                            }

                        }
                    }
                }
                else -> {
                    return false
                }
            }
        }
        return false
    }

    fun sendMessage(to: String) {
        val smsIntent = Intent(Intent.ACTION_SENDTO)
        // The smsto: URI carries the recipients in to, and sms_body starts empty.
        smsIntent.data = Uri.parse("smsto:$to")
        smsIntent.putExtra("sms_body", "")
        context?.packageManager?.let {
            // The intent starts only if some app can handle it; otherwise nothing happens and the
            // user gets no feedback.
            if (smsIntent.resolveActivity(it) != null) {
                startActivity(smsIntent)
            }
        }
    }

    /**
     * Pull to refresh always fetches, even when the store has not expired.
     */
    override fun onRefresh() {
        srlGroupMembers?.isRefreshing = true
        GroupListRunnable().execute(this)
    }

    private fun updateDisplay(){

        DGStore.getGroupForID(groupID).let {

            setTitleAndHome(it.name, true)
            tbBottomToolbar?.title = it.code
            // Everything is hidden and disabled first, so a redraw after the group's state changes
            // does not leave old buttons showing.
            llButtonHolder?.visibility = View.GONE
            llStartGroupButton?.visibility = View.GONE
            clAcceptDeclineButtons?.visibility = View.GONE
            bStartGroup?.isEnabled = false
            bAcceptGroup?.isEnabled = false
            bDeclineGroup?.isEnabled = false

            // The leader case is checked first. The invited case needs a non-leader, so at most
            // one button set is ever shown.
            if(it.isLeader && it.canStartGroup()) {
                   llButtonHolder?.visibility = View.VISIBLE
                   llStartGroupButton?.visibility = View.VISIBLE
                   bStartGroup?.isEnabled = true

            }else if(!it.isLeader && it.isInvited){
                llButtonHolder?.visibility = View.VISIBLE
                clAcceptDeclineButtons?.visibility = View.VISIBLE
                bAcceptGroup?.isEnabled = true
                bDeclineGroup?.isEnabled = true
            }

            // Member rows reload from the store after each redraw.
            adapter?.notifyDataSetChanged()

        }

    }

    //Loader Override Methods==========================================================================
    override fun onLoaderSuccess(request: LoaderRunnable) {
        // Both indicators are cleared for every request type, because a start shows the wait
        // dialog and a list refresh shows the spinner.
        waitHide()
        srlGroupMembers?.isRefreshing = false
        // A successful start, accept or decline returns to DGLandingFragment, found by its simple
        // class name; only a list refresh redraws this screen.
        when(request){
            is GroupListRunnable -> updateDisplay()
            is GroupStartRunnable -> baseActivity?.popToFragment(DGLandingFragment::class.java.simpleName)
            is GroupAcceptRunnable -> baseActivity?.popToFragment(DGLandingFragment::class.java.simpleName)
        }
    }

    override fun onLoaderFailed(request: LoaderRunnable) {
        waitHide()
        srlGroupMembers?.isRefreshing = false
        // On failure the screen stays as it was, and a warning names the request that failed.
        when(request){
            is GroupListRunnable -> SnackBarHelper.showWarning(view, R.string.group_refresh_failed)
            is GroupStartRunnable -> SnackBarHelper.showWarning(view, R.string.group_start_failed)
            is GroupAcceptRunnable -> SnackBarHelper.showWarning(view, R.string.group_accept_failed)
        }
    }

    /**
     * Required by GroupMemberAdapter.Listener; tapping a member row has no effect.
     */
    override fun onMemberClick(index: Int) {

    }

    /**
     * Long presses on member rows are also ignored.
     */
    override fun onMemberLongClick(index: Int) {

    }

}
