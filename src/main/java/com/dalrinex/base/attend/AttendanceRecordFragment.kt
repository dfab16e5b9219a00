/*
 * Shows the members on one meeting's roll and lets the user open the new-person screen. onCreate
 * reads the meeting id from the arguments. Each onResume shows the wait dialog and starts
 * AttendRollRunnable, which stores the roll in AttendRollStore on its worker thread before the
 * main-thread callback runs. Both callbacks hide the dialog and redraw the rows from the store,
 * not from the request.
 */
package com.dalrinex.base.attend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dalrinex.base.R
import com.dalrinex.base.attend.objects.AttendRoll
import com.dalrinex.base.attend.runnables.AttendRollRunnable
import com.dalrinex.base.attend.stores.AttendRollStore
import com.dalrinex.base.attend.views.AttendeeView
import com.dalrinex.base.core.fragment.base.BaseFragment
import com.dalrinex.base.core.helpers.AnalyticsHelper
import com.dalrinex.base.core.helpers.SnackBarHelper
import com.dalrinex.base.core.loaders.LoaderListener
import com.dalrinex.base.core.loaders.LoaderRunnable
import com.dalrinex.base.core.queue.QueueItem
import com.dalrinex.base.people.PersonNewFragment

/**
 * The roll of the "MeetingID" meeting, fetched again each time the screen shows.
 */
class AttendanceRecordFragment : BaseFragment(), LoaderListener {

    private var meetingID = 0
    private var llAttendees: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // With no arguments, or no "MeetingID" key, the id is 0 and the roll of meeting 0 is
        // requested.
        meetingID = arguments?.getInt("MeetingID") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_attendance_record, container, false)
        llAttendees = view.findViewById(R.id.llAttendees)
        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.logScreenView("Attendance Record")
        setTitleAndHome(getString(R.string.attend_title), true)
        waitShow(R.string.attend_loading)
        AttendRollRunnable(meetingID).execute(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.attendance_record, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_new_person)
            // Returns false when the fragment is not attached to a BaseActivity, which leaves the
            // menu click unhandled.
            return baseActivity?.processActionQueue(QueueItem(PersonNewFragment::class.java, Bundle())) ?: false
        return super.onOptionsItemSelected(item)
    }

    private fun showRoll() {
        // Nothing is drawn until the view has been created.
        val holder = llAttendees ?: return
        // Every resume redraws the roll into the same holder, so clearing it first keeps rows from
        // piling up.
        holder.removeAllViews()
        for (member in AttendRollStore.rollList.members) {
            val row = AttendeeView(holder.context, holder)
            row.populate(member)
            holder.addView(row)
        }
    }

    override fun onLoaderSuccess(request: LoaderRunnable) {
        waitHide()
        showRoll()
    }

    /**
     * The store then holds this meeting with no members, so a new person still visits this meeting.
     */
    override fun onLoaderFailed(request: LoaderRunnable) {
        waitHide()
        // Resetting before showRoll keeps a roll loaded earlier, possibly another meeting's, from
        // being shown as this meeting's.
        AttendRollStore.rollList = AttendRoll(meetingID)
        showRoll()
        SnackBarHelper.showWarning(view, R.string.attend_load_failed)
    }
}
