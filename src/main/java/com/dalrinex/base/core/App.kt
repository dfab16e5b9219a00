/*
 * Reads a build-time resource flag through the application context, so BaseApplication.onCreate
 * must have run first.
 */
package com.dalrinex.base.core

import com.dalrinex.base.R
import com.dalrinex.base.core.application.BaseApplication

object App {

    /**
     * Whether signing out also forgets the saved settings, such as the server URL.
     */
    fun useFullSignOut(): Boolean {
        return BaseApplication.getContext().resources.getBoolean(R.bool.use_full_sign_out)
    }
}
