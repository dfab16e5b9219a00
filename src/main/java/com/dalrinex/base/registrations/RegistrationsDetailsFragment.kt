/*
 * Shows one registration's name, time and HTML description, with Register Now and More Info
 * buttons. onCreate reads the ID from the arguments and looks it up in RegistrationsStore.
 * onResume draws it from the store, or reloads the store first when the entry looks empty or the
 * cache has expired. Loader results come back through onLoaderSuccess, which either redraws after
 * a reload or opens a fetched registration link in a Chrome tab. Cancelling a wait dialog that
 * uses this fragment as its listener pops the fragment.
 */
package com.dalrinex.base.registrations

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView

import com.dalrinex.base.R
import com.dalrinex.base.core.fragment.base.BaseFragment
import com.dalrinex.base.core.helpers.AnalyticsHelper
import com.dalrinex.base.core.helpers.ChromeTabHelper
import com.dalrinex.base.core.loaders.LoaderListener
import com.dalrinex.base.core.loaders.LoaderRunnable
import com.dalrinex.base.core.views.DialogBuilder
import com.dalrinex.base.core.views.DialogTitle
import com.dalrinex.base.login.store.AuthorizationStore
import com.dalrinex.base.registrations.objects.Registration
import com.dalrinex.base.registrations.runnables.RegistrationLinkRunnable
import com.dalrinex.base.registrations.runnables.RegistrationLinkTwoRunnable
import com.dalrinex.base.registrations.runnables.RegistrationsRunnable
import com.dalrinex.base.registrations.stores.RegistrationsStore
import com.dalrinex.base.settings.stores.SettingsStore

import java.util.Locale

class RegistrationsDetailsFragment : BaseFragment(), LoaderListener, View.OnClickListener,
    DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private var tvRegistrationName: TextView? = null
	private var tvRegistrationTime: TextView? = null
	private var wvRegistrationDescription: WebView? = null
	private var bRegisterNow: Button? = null
	private var bMoreInfo: Button? = null

	/**
	 * -1 stays in place when no "RegistrationID" argument is given.
	 */
	private var registrationID: Int = -1
	private var registration = Registration()


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// When there is no arguments bundle at all, the safe call yields null, so the current
		// value (-1) is kept.
		registrationID = getArguments()?.getInt("RegistrationID", registrationID) ?: registrationID
		registration = RegistrationsStore.getRegistrationForID(registrationID)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		val view =
			inflater.inflate(R.layout.fragment_registration_details, container, false)

		tvRegistrationName = view.findViewById(R.id.tvRegistrationName)
		tvRegistrationTime = view.findViewById(R.id.tvRegistrationTime)
		wvRegistrationDescription = view.findViewById(R.id.wvRegistrationDescription)

		bRegisterNow = view.findViewById(R.id.bRegisterNow)
		bRegisterNow?.setOnClickListener(this)

		bMoreInfo = view.findViewById(R.id.bMoreInfo)
		bMoreInfo?.setOnClickListener(this)

		return view
	}

	override fun onResume() {
		super.onResume()

		AnalyticsHelper.logScreenView("Registrations: Details")
		baseActivity?.setTitleAndHome("Registration Details", true)

		// if cache is expired, or is not set, update it
		if (this.registration.orgID == 0 || RegistrationsStore.expired()) {
			// Passing this as the listener means that cancelling the wait dialog runs onCancel,
			// which leaves the screen.
			this.waitShow("Fetching registrations...", this)
			RegistrationsRunnable().execute(this)
		} else {
			// otherwise directly update display
			this.updateDisplay()
		}
	}

	/**
	 * This must run after onCreateView; before that, the view fields are null and every update
	 * here does nothing.
	 */
	private fun updateDisplay() {

		// Hide the more Info button
		if (this.registration.moreInfo == null || this.registration.moreInfo?.isEmpty() == true) {
			bMoreInfo?.setVisibility(View.GONE)
		} else {
			bMoreInfo?.setVisibility(View.VISIBLE)
		}

		if (this.registration.canRegister()) {
			bRegisterNow?.setVisibility(View.VISIBLE)
		} else {
			bRegisterNow?.setVisibility(View.GONE)
		}

		tvRegistrationName?.setText(registration.name)
		tvRegistrationTime?.setText(registration.timeExplanation)

		// The description is placed inside the body as raw HTML. The base URL is only a
		// placeholder, and the history URL is empty.
		wvRegistrationDescription?.loadDataWithBaseURL(
			"fake://not/needed",
			"<html><head><meta http-equiv='Content-Type' content='text/html' charset='UTF-8' /></head><body>"
					+ registration.description
					+ "</body></html>",
			"text/html; charset=UTF-8",
			null,
			""
		)
	}

	/**
	 * The link arrives later in onLoaderSuccess. Until then, the wait dialog opened in onClick
	 * stays on screen.
	 */
	private fun getRegisterLink() {
		if (registration.useRegisterLink2) {
			// get register link two
			RegistrationLinkTwoRunnable(registration.orgID).execute(this)
		} else {
			// get register link one
			RegistrationLinkRunnable(registration.orgID).execute(this)
		}
	}

	/**
	 * Hides the wait dialog that onClick opened, because no loader runs on this path. For orgID
	 * 42, the URL becomes the "/OnlineReg" URL followed by "/42", plus "?showfamily=true" when
	 * link two is used.
	 */
	private fun launchRegistration() {
		this.waitHide()
		if (registration.useRegisterLink2) {
			ChromeTabHelper.showInChromeTab(
				getActivity(),
				String.format(
					Locale.ENGLISH,
					"%s/%d?showfamily=true",
					SettingsStore.getURL("/OnlineReg"),
					registration.orgID
				)
			)
		} else {
			ChromeTabHelper.showInChromeTab(
				getActivity(),
				String.format(
					Locale.ENGLISH,
					"%s/%d",
					SettingsStore.getURL("/OnlineReg"),
					registration.orgID
				)
			)
		}
	}

	override fun onCancel(dialog: DialogInterface) {
		baseActivity?.popFragment()
	}

	/**
	 * Views are told apart by ID; clicks from any other view are ignored.
	 */
	override fun onClick(v: View) {
		when (v.id) {
			R.id.bMoreInfo -> {
				val builder = DialogBuilder(getActivity())
				builder.setCustomTitle(DialogTitle(getActivity(), "Easy Registration"))
				builder.setTitle("Easy Registration")
				builder.setMessage("You are being redirected to a web site for more information, please return to the app for ease of registration.")
				builder.setPositiveButton("I Understand", this)
				builder.show()
			}
			R.id.bRegisterNow -> {
				this.waitShow("Fetching registration link...", this)
				// Signed-in users get a link fetched from the server; everyone else gets a URL
				// built locally.
				if (AuthorizationStore.hasUser()) {
					getRegisterLink()
				} else {
					launchRegistration()
				}
			}
			else -> {
			}
		}
	}


	/**
	 * The only dialog that uses this listener is the More Info one, and which is not checked.
	 */
	override fun onClick(dialog: DialogInterface, which: Int) {
		// Show the user the more information web page
		ChromeTabHelper.showInChromeTab(getActivity(), registration.moreInfo)
	}

	override fun onLoaderSuccess(request: LoaderRunnable) {
		this.waitHide()

		// Both link loaders hand back the URL as the content action's object; a missing action, or
		// an object that is not a String, is dropped without any message.
		if (request is RegistrationLinkRunnable || request is RegistrationLinkTwoRunnable) {
			val action = request.getContentAction()
			if (action != null) {
				val link = action.`object`
				if (link is String) {
					ChromeTabHelper.showInChromeTab(getActivity(), link)
				}
			}
		} else if (request is RegistrationsRunnable) {
			// The entry is read again because the store has just been refreshed, which gives an
			// orgID of 0 another chance to resolve.
			registration = RegistrationsStore.getRegistrationForID(registrationID)
			updateDisplay()
		}
	}

	/**
	 * On failure, only the dialog is hidden. After a failed first load, the views keep their
	 * layout defaults.
	 */
	override fun onLoaderFailed(request: LoaderRunnable) {
		this.waitHide()
	}
}
