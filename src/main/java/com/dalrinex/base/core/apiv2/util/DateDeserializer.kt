/*
 * Gson hook for Date fields. The app's builder registers it, so every date in a reply goes through
 * here, and FORMAT doubles as the pattern dates are written in.
 */
package com.dalrinex.base.core.apiv2.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the server's date strings: date and time, or the date alone. An empty string is no date.
 */
class DateDeserializer : JsonDeserializer<Date?> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        val text = json.asString
        if (text.isEmpty()) return null
        // The full pattern is tried first because parse may stop before the end of the text. If
        // the date-only pattern went first, it would accept a full timestamp and drop its time.
        // Date-only text fails the first pattern and parses as midnight in the device's time zone.
        for (format in FORMATS) {
            try {
                return SimpleDateFormat(format, Locale.US).parse(text)
            } catch (e: ParseException) {
                // try the next format
            }
        }
        throw JsonParseException("Unparseable date: $text")
    }

    companion object {
        const val FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
        private val FORMATS = arrayOf(FORMAT, "yyyy-MM-dd")
    }
}
