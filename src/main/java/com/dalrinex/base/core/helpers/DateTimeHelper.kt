/*
 * Formats dates for display in the full US-English style whatever the device locale is, using the
 * device's time zone.
 */
package com.dalrinex.base.core.helpers

import java.text.DateFormat
import java.util.Date
import java.util.Locale

object DateTimeHelper {

    /**
     * The date written out in full, e.g. "Monday, May 1, 1980".
     */
    fun getLongDate(date: Date): String {
        return DateFormat.getDateInstance(DateFormat.FULL, Locale.US).format(date)
    }
}
