/*
 * Lists the meetings the server returns and opens the roll screen for the one tapped. Each time
 * the screen resumes, it shows the wait dialog and starts AttendMeetingsRunnable. The success
 * callback stores the meetings and turns each one into a one-column row holding its name. The row
 * callback gets back the tapped index. Because meetings keeps the same order as the rows, index i
 * names meetings[i].id, which is sent under "MeetingID" to AttendanceRecordFragment.
 */
package com.dalrinex.base.attend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrinex.base.R
import com.dalrinex.base.attend.runnables.AttendMeetingsRunnable
import com.dalrinex.base.core.fragment.base.BaseFragment
import com.dalrinex.base.core.helpers.SnackBarHelper
import com.dalrinex.base.core.loaders.LoaderListener
import com.dalrinex.base.core.loaders.LoaderRunnable
import com.dalrinex.base.core.queue.QueueItem
import com.dalrinex.base.dgroups.adapters.RowAdapter
import com.dalrinex.base.dgroups.adapters.listView

/** The meetings the server keeps a roll for; tapping one opens its roll. */
class AttendMeetingsFragment : BaseFragment(), LoaderListener {

    private var meetings: List<AttendMeetingsRunnable.Meeting> = listOf()
    private val adapter = RowAdapter { i ->
        val b = Bundle()
        b.putInt("MeetingID", meetings[i].id)
        baseActivity?.processActionQueue(QueueItem(AttendanceRecordFragment::class.java, b))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        listView(inflater, container, adapter)

    override fun onResume() {
        super.onResume()
        setTitleAndHome(getString(R.string.attend_title), true)
        waitShow(R.string.dgroups_loading)
        AttendMeetingsRunnable().execute(this)
    }

    override fun onLoaderSuccess(request: LoaderRunnable) {
        waitHide()
        // meetings is replaced before the rows, so a tap on a new row always finds its meeting.
        meetings = (request as AttendMeetingsRunnable).meetings
        adapter.rows = meetings.map { arrayOf(it.name) }
    }

    override fun onLoaderFailed(request: LoaderRunnable) {
        waitHide()
        SnackBarHelper.showWarning(view, R.string.attend_meetings_failed)
    }
}
