/*
 * Wraps a raw response body and its lazily built JSON object, and judges success by whether that
 * JSON carries an "errors" key, turning the first error entry into a SimiError. Status and message
 * are only stored through their setters; parsing never fills them.
 */
package com.obvofen.core.base.network.response;

import com.obvofen.core.base.network.error.SimiError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreResponse {

    protected String mData;
    protected JSONObject mJSON;
    protected SimiError mError;
    protected String mStatus;
    protected String mMessage;

    public SimiError getError() {
        return mError;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public void setDataJSON(JSONObject jsonObject) {
        mJSON = jsonObject;
    }

    public JSONObject getDataJSON() {
        // Builds mJSON from mData only once; a parse failure leaves mJSON null, so the next call
        // tries again.
        if (mJSON == null && mData != null) {
            try {
                mJSON = new JSONObject(mData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mJSON;
    }

    /**
     * Returns false when data is not valid JSON, without calling parse(); otherwise it replaces
     * any earlier mJSON first.
     */
    public boolean parse(String data) {
        boolean check = false;
        this.mData = data;
        try {
            mJSON = new JSONObject(mData);
        } catch (JSONException e) {
            return check;
        }
        check = this.parse();
        return check;
    }

    /**
     * Any "errors" key gives false, even an empty array, though mError is set only for a non-empty
     * one. If mJSON is still null, the else branch returns true.
     */
    public boolean parse() {
        boolean check = false;
        if (mJSON == null && mData != null) {
            try {
                mJSON = new JSONObject(mData);
            } catch (Exception e) {
            }
        }

        // has error or not ?
        if (mJSON != null && mJSON.has("errors")) {
            try {
                JSONArray errorArr = mJSON.getJSONArray("errors");
                if (errorArr != null && errorArr.length() > 0) {
                    JSONObject errorObj = errorArr.getJSONObject(0);
                    mError = new SimiError();
                    mError.parse(errorObj);
                }
            } catch (JSONException e) {
            }
        } else {
            check = true;
        }
        return check;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

}
