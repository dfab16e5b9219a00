/*
 * Shows the type-0 groups through RegistrationsAdapter. On resume it starts RegistrationsRunnable
 * only if the store has expired, with this fragment as listener. Both callbacks hide the wait
 * dialog: success redraws the list and failure shows a warning. A tap queues the details fragment.
 */
package com.dalrinex.base.registrations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalrinex.base.core.fragment.base.BaseFragment
import com.dalrinex.base.core.helpers.AnalyticsHelper
import com.dalrinex.base.core.helpers.SnackBarHelper
import com.dalrinex.base.core.loaders.LoaderListener
import com.dalrinex.base.core.loaders.LoaderRunnable
import com.dalrinex.base.core.queue.QueueItem
import com.dalrinex.base.dgroups.adapters.listView
import com.dalrinex.base.registrations.adapters.RegistrationsAdapter
import com.dalrinex.base.registrations.runnables.RegistrationsRunnable
import com.dalrinex.base.registrations.stores.RegistrationsStore

/**
 * The registration groups of type 0 from RegistrationsStore, loaded again when expired. Tapping a
 * registration opens its details.
 */
class RegistrationsFragment : BaseFragment(), LoaderListener, RegistrationsAdapter.RegistrationsAdapterListener {

	/**
	 * Kept so onLoaderSuccess can redraw the list once the store holds new groups.
	 */
	private var adapter: RegistrationsAdapter? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val list = RegistrationsAdapter(activity, this, 0)
		adapter = list
		return listView(inflater, container, list)
	}

	override fun onResume() {
		super.onResume()

		AnalyticsHelper.logScreenView("Registrations")
		setTitleAndHome("Registrations", true)

		// This is checked on every resume. Coming back after the cache time reloads the groups,
		// while a fresh cache shows at once.
		if (RegistrationsStore.expired()) {
			this.waitShow("Fetching registrations...")
			RegistrationsRunnable().execute(this)
		}
	}

	override fun onRegistrationClick(type: Int, groupID: Int, regID: Int) {
		val b = Bundle()
		// Only regID reaches the details fragment, under the key RegistrationID.
		b.putInt("RegistrationID", regID)
		baseActivity?.processActionQueue(QueueItem(RegistrationsDetailsFragment::class.java, b))
	}

	override fun onLoaderSuccess(request: LoaderRunnable) {
		this.waitHide()
		adapter?.notifyDataSetChanged()
	}

	override fun onLoaderFailed(request: LoaderRunnable) {
		this.waitHide()
		SnackBarHelper.showWarning(view, "Registrations could not be loaded", false)
	}
}
