/*
 * Holds one group read from JSON. RegistrationsStore matches its type against the list's type and
 * flattens its registrations for id lookups.
 */
package com.dalrinex.base.registrations.objects

import com.dalrinex.base.core.annotations.External

/**
 * A group of registrations; the type picks the list it shows in.
 */
@External class RegistrationGroup {
    @External var id: Int = 0
    @External var type: Int = 0
    @External var name: String = ""
    @External var registrations: List<Registration> = listOf()
}
