/*
 * Sends the same org id and reads the reply exactly as its parent does, only under
 * REGISTRATION_LINK_TWO.
 */
package com.dalrinex.base.registrations.runnables;

import com.dalrinex.base.core.Request;

/**
 * The registration link that also shows the family (REGISTRATION_LINK_TWO).
 */
public class RegistrationLinkTwoRunnable extends RegistrationLinkRunnable {
    public RegistrationLinkTwoRunnable(int orgID) {
        super(orgID, Request.REGISTRATION_LINK_TWO);
    }
}
