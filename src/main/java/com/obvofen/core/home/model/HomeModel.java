/*
 * Requests the full home-page payload and stores its home object as the one HomeEntity in the
 * collection; unlike HomeLiteModel it does not override setEnableCache.
 */
package com.obvofen.core.home.model;

import android.util.Log;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.home.entity.HomeEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel extends SimiModel{

	@Override
	protected void setUrlAction() {
		addDataExtendURL("simiconnector/rest/v2/homes");
	}

	@Override
	protected void setTypeMethod() {
		mTypeMethod = 0;
	}

	@Override
	protected void parseData() {
		// A missing response or home key leaves any earlier collection in place; if reading home
		// throws, the new collection stays empty.
		if(mJSON != null && mJSON.has("home")){
            try {
            	collection = new SimiCollection();
            	Log.e("HomeModel", "--------> parse data");
			    JSONObject homeJSON = mJSON.getJSONObject("home");
			    HomeEntity homeEntity = new HomeEntity();
			    homeEntity.parse(homeJSON);
			    collection.addEntity(homeEntity);
			} catch (JSONException e) {
				Log.e("HomeModel", "Exception " + e.getMessage());
			}
		}
	}

}
