/*
 * Subclasses give the event name and open their page; the base constructor registers the receiver.
 * Because registration runs in the superclass constructor, getKeyEvent is called before the
 * subclass's own fields are set, so it must not rely on them. Registration also needs
 * SimiManager's current activity to be set.
 */
package com.obvofen.core.base.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.model.entity.SimiData;

import java.util.HashMap;

/**
 * A payment method loaded at the start: when the order placement dispatches its key event with
 * the order's data, it keeps the data and opens its payment page.
 */
public abstract class Payment {

    protected HashMap<String, Object> mData;

    public Payment() {
        SimiEvent.registerEvent(getKeyEvent(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the Bundle under "data" and the SimiData under "entity", exactly as
                // SimiEvent.dispatchEvent builds them.
                SimiData data = intent.getBundleExtra("data").getParcelable("entity");
                // Keeps the sender's own map, so the payment page sees the same objects the order
                // placement passed.
                mData = data.getData();
                openPaymentPage();
            }
        });
    }

    protected abstract String getKeyEvent();

    protected abstract void openPaymentPage();
}
