/*
 * Holds one registration read from JSON. Fields missing from the reply keep these defaults, and
 * canRegister reports only the registrationOpen flag.
 */
package com.dalrinex.base.registrations.objects

import com.dalrinex.base.core.annotations.External

/**
 * One registration of a group, as the Registrations/List reply sends it.
 */
@External class Registration {
    @External var orgID: Int = 0
    @External var name: String = ""
    @External var timeExplanation: String = ""
    @External var description: String = ""
    @External var moreInfo: String? = ""
    @External var useRegisterLink2: Boolean = false
    @External var registrationOpen: Boolean = false

    fun canRegister(): Boolean = registrationOpen
}
