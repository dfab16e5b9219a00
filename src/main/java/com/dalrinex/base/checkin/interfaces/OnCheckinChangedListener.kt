/*
 * Callback that CheckInFamilyMemberOrgView calls only after it has written the new state into the
 * organization's checkedIn flag.
 */
package com.dalrinex.base.checkin.interfaces

/**
 * Told when a person's check-in box for an organization changes.
 */
fun interface OnCheckinChangedListener {
    fun onCheckinChanged(personID: Int, organizationID: Int, checked: Boolean)
}
