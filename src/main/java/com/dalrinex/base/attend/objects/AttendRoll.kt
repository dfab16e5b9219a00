package com.dalrinex.base.attend.objects

import com.dalrinex.base.core.annotations.External

/**
 * A meeting's roll: its members in roll order.
 */
@External class AttendRoll(
    @External var meetingID: Int = 0,
    @External var members: List<OrganizationMember> = listOf())
