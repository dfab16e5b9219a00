/*
 * Returns a fresh builder on each call, so a caller can add settings before create() without
 * changing anyone else's Gson. Dates are read through DateDeserializer and written with its
 * FORMAT.
 */
package com.dalrinex.base.core.helpers;

import com.dalrinex.base.core.apiv2.util.DateDeserializer;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonHelper {

    /**
     * The app's Gson setup: dates are written and read in the server's format.
     */
    public static GsonBuilder createBuilder() {
        return new GsonBuilder()
                .setDateFormat(DateDeserializer.FORMAT)
                .registerTypeAdapter(Date.class, new DateDeserializer());
    }
}
