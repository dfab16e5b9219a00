/*
 * Built on one shared Gson that has the app's date handling. create puts an int argument in
 * argInt, createWithDataToJSON nests an object's JSON inside data as a string, and
 * createFromContent turns a reply back into a message. An error of 0 means success.
 */
package com.dalrinex.base.core.message;

import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.helpers.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The JSON envelope of every server call, both ways. data often holds JSON of its own.
 */
public class MobileMessage {
    private static final Gson gson = GsonHelper.createBuilder().create();

    public int error = 0;
    public int id = 0;
    public int argInt = 0;
    public String data;

    public boolean hasError() {
        return error != 0;
    }

    public static String create(int argInt) {
        MobileMessage m = new MobileMessage();
        m.argInt = argInt;
        // Gson leaves out the null data field; for example, create(42) gives
        // {"error":0,"id":0,"argInt":42}.
        return gson.toJson(m);
    }

    public static String createWithDataToJSON(Object object) {
        MobileMessage m = new MobileMessage();
        m.data = gson.toJson(object);
        return gson.toJson(m);
    }

    /**
     * An empty or unreadable reply becomes a message with the NO_DATA error.
     */
    public static MobileMessage createFromContent(String content) {
        MobileMessage m = null;
        try {
            // fromJson returns null for empty content and throws for malformed JSON, and both
            // cases reach the fallback below.
            m = gson.fromJson(content, MobileMessage.class);
        } catch (JsonParseException e) {
            // handled below
        }
        if (m == null) {
            m = new MobileMessage();
            m.error = ErrorCode.NO_DATA.getCode();
        }
        return m;
    }
}
