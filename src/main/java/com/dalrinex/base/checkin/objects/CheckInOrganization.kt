package com.dalrinex.base.checkin.objects

import com.dalrinex.base.core.annotations.External

/**
 * An organization a family member can be checked in to.
 */
data class CheckInOrganization(
    @External var id: Int = 0,
    @External var name: String = "",
    @External var leader: String = "",
    @External var location: String = "",
    @External var checkedIn: Boolean = false)
