/*
 * One roll shared by the whole app. It starts empty for meeting 0 and is replaced whole on each
 * load or failure.
 */
package com.dalrinex.base.attend.stores

import com.dalrinex.base.attend.objects.AttendRoll

/**
 * The roll last loaded by AttendRollRunnable.
 */
object AttendRollStore {
    var rollList = AttendRoll()
}
