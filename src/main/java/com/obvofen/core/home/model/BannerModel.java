/*
 * Fetches the home-page banners and turns the response into a collection of active BannerEntity
 * objects, showing server errors and messages as toasts. The base SimiModel builds the request
 * from setUrlAction and setTypeMethod, then calls parseData with the response in mJSON. parseData
 * handles three keys, each in its own try block, so a failure in one still lets the others run.
 */
package com.obvofen.core.home.model;

import android.util.Log;

import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.home.entity.BannerEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerModel extends SimiModel {

	@Override
	protected void setUrlAction() {
		this.addDataExtendURL("simiconnector/rest/v2/homebanners");
	}

	@Override
	protected void setTypeMethod() {
		this.mTypeMethod = 0;
	}

	@Override
	protected void parseData() {
		Log.e(this.getClass().toString(), mJSON.toString());
		collection = new SimiCollection();
		// Shared by the error step and the message step, so with an error text 'A' and messages
		// 'B' and 'C' the second toast shows 'AB' and 'C' on separate lines.
		String mess ="";
		if(mJSON.has("error")){
			try {
				JSONObject error = mJSON.getJSONObject("error"); 
				if(error.has("message")){
					mess = error.getString("message");
					SimiNotify.getInstance().showToast(mess);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (mJSON.has("homebanners")) {
			try {
				JSONArray jsArray = mJSON.getJSONArray("homebanners");
				// The collection is set only after every item parses, so one malformed item stops
				// the loop and leaves the new collection empty, as an empty array also does.
				if (jsArray != null && jsArray.length() > 0) {
					BannerEntity bannerEntity;
					ArrayList<SimiEntity> mListEntity = new ArrayList<SimiEntity>();
					for (int i = 0; i < jsArray.length(); i++) {
						JSONObject js = jsArray.getJSONObject(i);
						bannerEntity = new BannerEntity();
						bannerEntity.setJSONObject(js);
						bannerEntity.parse();
						if(bannerEntity.isActive())
							mListEntity.add(bannerEntity);
					}
					collection.setCollection(mListEntity);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		if(mJSON.has("message")){
			try {
				JSONArray jsArr = mJSON.getJSONArray("message");
				for(int i=0; i< jsArr.length(); i++){
					mess += jsArr.getString(i).toString()+"\n";
				}
				SimiNotify.getInstance().showToast(mess);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
	}
}
