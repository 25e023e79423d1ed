/*
 * Sends a named event to every receiver registered for that name. The map travels as a SimiData
 * under "entity", inside a Bundle under "data". Events dispatched while nobody listens are lost,
 * unless the sender parks them with addEventPending; registerEvent replays the parked events for
 * its name right after registering. All state is static and shared by the whole app.
 */
package com.obvofen.core.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Events between the app and its plug-ins, over the local broadcast manager. Delivery is
 * synchronous, so listeners may change the map's objects before the sender reads them back.
 */
public class SimiEvent {

    /**
     * Parked events by name, in the order they were added; shared by every caller.
     */
    protected static HashMap<String, ArrayList<HashMap<String, Object>>> mPending = new HashMap<>();

    public static void registerEvent(String name, BroadcastReceiver receiver) {
        Context context = SimiManager.getInstance().getCurrentContext();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(name));
        // Removed before the replay, so parked events are delivered once, only to receivers
        // registered at this moment; later receivers do not get them.
        ArrayList<HashMap<String, Object>> pending = mPending.remove(name);
        if (pending != null) {
            for (HashMap<String, Object> data : pending) {
                dispatchEvent(name, data);
            }
        }
    }

    public static void dispatchEvent(String name, HashMap<String, Object> data) {
        Context context = SimiManager.getInstance().getCurrentContext();
        Bundle bundle = new Bundle();
        // The local broadcast manager hands the Intent to receivers in process, so they get this
        // same SimiData and map; eventFragment depends on this.
        bundle.putParcelable("entity", new SimiData(data));
        Intent intent = new Intent(name);
        intent.putExtra("data", bundle);
        // Returns only after every matching receiver's onReceive has run; with no receiver, the
        // event is dropped.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    /**
     * Keeps the event until a receiver for its name registers.
     */
    public static void addEventPending(String name, HashMap<String, Object> data) {
        // Each name gets its own list, created on first use, so two events for one name are both
        // kept and replayed in order.
        ArrayList<HashMap<String, Object>> pending = mPending.get(name);
        if (pending == null) {
            pending = new ArrayList<>();
            mPending.put(name, pending);
        }
        pending.add(data);
    }
}
