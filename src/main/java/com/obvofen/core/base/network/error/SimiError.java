/*
 * Holds one message, either given directly or read from a JSON object's "message" field.
 */
package com.obvofen.core.base.network.error;

import org.json.JSONObject;

/**
 * An error from the server (the first entry of "errors") or from the network.
 */
public class SimiError {

    protected String mMessage;

    public SimiError() {
    }

    public SimiError(String message) {
        mMessage = message;
    }

    public void parse(JSONObject json) {
        // A missing "message" leaves the text null, and callers show getMessage as it is.
        mMessage = json.optString("message", null);
    }

    public String getMessage() {
        return mMessage;
    }
}
