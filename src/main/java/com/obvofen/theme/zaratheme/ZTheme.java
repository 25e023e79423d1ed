/*
 * Registers a receiver, when the object is constructed, that puts this theme's home fragment in
 * place of the default one. The receiver listens on the app's local broadcast bus for the action
 * string of the core home fragment. On each broadcast it takes the fragment event entity out of
 * the intent and stores a new ZThemeHomeFragment on it.
 */
package com.obvofen.theme.zaratheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obvofen.core.base.event.fragment.SimiEventFragmentEntity;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.common.KeyData;
import com.obvofen.theme.zaratheme.fragment.ZThemeHomeFragment;

import java.util.HashMap;

public class ZTheme {

	public ZTheme() {
		
		Context context = SimiManager.getInstance().getCurrentContext();
		IntentFilter intentFilter  = new IntentFilter("com.obvofen.core.home.fragment.HomeFragment");
		BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) 
			{
				Bundle data = intent.getBundleExtra("data");
				// Precondition: the intent carries a "data" bundle whose "entity" is a SimiData.
				// If the bundle is missing, this line throws.
				SimiData simiData = (SimiData) data.getParcelable("entity");
				HashMap<String, Object> hmReceiver = simiData.getData();
				SimiEventFragmentEntity eventData = (SimiEventFragmentEntity) hmReceiver
						.get(KeyData.SIMI_FRAGMENT.FRAGMENT);
				ZThemeHomeFragment zTheme = ZThemeHomeFragment.newInstance();
				// The result is returned by changing the event entity that came with the
				// broadcast, not by a reply.
				eventData.setFragment(zTheme);
			}
		};
		LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
				intentFilter);
	}

}
