/*
 * Keeps a reference to the sender's map, not a copy, so changes made through getData show in the
 * map the sender holds.
 */
package com.obvofen.core.base.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The map an event or a screen hands on, wrapped so that it fits in a Bundle.
 */
public class SimiData implements Parcelable {

    protected HashMap<String, Object> mData;

    public SimiData(HashMap<String, Object> data) {
        mData = data;
    }

    public HashMap<String, Object> getData() {
        return mData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Used only when the object is actually parceled; every value must be a type
        // Parcel.writeValue supports.
        dest.writeMap(mData);
    }

    public static final Creator<SimiData> CREATOR = new Creator<SimiData>() {
        @Override
        public SimiData createFromParcel(Parcel in) {
            // Reading back fills a new map, using SimiData's class loader to rebuild values of app
            // classes.
            HashMap<String, Object> data = new HashMap<>();
            in.readMap(data, SimiData.class.getClassLoader());
            return new SimiData(data);
        }

        @Override
        public SimiData[] newArray(int size) {
            return new SimiData[size];
        }
    };
}
