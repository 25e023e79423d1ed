/*
 * Requests home product lists at a path ending in id and parses each entry of the homeproductlists
 * array into a HomeProductListEntity held in the collection. Alongside parseData it has helpers
 * that read a products array into ProductEntity items and a layers object into filter and
 * selected-filter lists, which the getters then return. Caching is turned on through the base
 * class flag.
 */
package com.obvofen.core.home.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.categorydetail.entity.LayerEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListProductHomeModel extends SimiModel {

	protected final String product = "product";
	protected final String products = "products";
	
	private final String layers = "layers";
	protected ArrayList<LayerEntity> mLayers;
	protected ArrayList<LayerEntity> mSelectedLayers;
	private final String total = "total";
	protected int mTotalProducts;
	/**
	 * Empty by default, so the request path then ends in a bare slash; setId has to run before the
	 * base class calls setUrlAction for the id to reach the URL.
	 */
	protected String id ="";
	public ListProductHomeModel() {
		super();
	}

	@Override
	protected void setUrlAction() {
		this.addDataExtendURL("simiconnector/rest/v2/homeproductlists/" + id);
	}

	@Override
	protected void setTypeMethod() {
		this.mTypeMethod = 0;
	}

	@Override
	protected void parseData() {
        if(mJSON != null){
        	JSONArray jsArr;
			try {
				// getJSONArray throws when the key is absent, so a response without
				// homeproductlists leaves the collection untouched, and an empty array does too.
				jsArr = mJSON.getJSONArray("homeproductlists");
	        	if(jsArr != null && jsArr.length()>0){
	        		collection = new SimiCollection();
	        		// A malformed entry stops the loop, keeping only the entries added before it.
	        		for (int i = 0; i < jsArr.length(); i++) {
						HomeProductListEntity entity = new HomeProductListEntity();
						JSONObject json = jsArr.getJSONObject(i);
						entity.parse(json);
						collection.addEntity(entity);
	        		}
	        	}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
	}
	
	/**
	 * Appends to the current collection instead of replacing it, and creates one only when none
	 * exists, so two calls add the products of both lists.
	 */
	protected void parseListProduct(JSONObject listProductJson) {
		try {
			JSONArray jsArr = listProductJson.getJSONArray(products);
			if (jsArr != null && jsArr.length() > 0) {
				if(collection == null)
					collection = new SimiCollection();
				for (int i = 0; i < jsArr.length(); i++) {
					JSONObject js = jsArr.getJSONObject(i);
					ProductEntity product = new ProductEntity();
					product.parse(js);
					collection.addEntity(product);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The filter list is replaced only when layer_filter is a non-empty array; layer_state is read
	 * after it, so a failure there keeps the filters already parsed.
	 */
	protected void parseLayers(JSONObject listProductJson) {
		try {
			JSONObject jsLayer = listProductJson.getJSONObject(layers);
			if(jsLayer!= null){
				if(jsLayer.has("layer_filter")){
					JSONArray jsLayers = jsLayer.getJSONArray("layer_filter");
					if(jsLayers != null && jsLayers.length() > 0){
						mLayers = new ArrayList<LayerEntity>();
						for (int i = 0; i < jsLayers.length(); i++) {
							JSONObject json = jsLayers.getJSONObject(i);
							LayerEntity layer = new LayerEntity();
							layer.parse(json);
							mLayers.add(layer);
						}
					}
				}
				
				if(jsLayer.has("layer_state")){
					JSONArray array = jsLayer.getJSONArray("layer_state");
					parseSelectedLayers(array);
					
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
	}
	
	/**
	 * A null or empty array leaves mSelectedLayers as it was; a JSONException passes up to the
	 * caller's catch.
	 */
	protected void parseSelectedLayers(JSONArray array) throws JSONException{
		if (array != null && array.length() > 0) {
			mSelectedLayers = new ArrayList<LayerEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				LayerEntity layerEntity = new LayerEntity();
				layerEntity.parse(json);
				mSelectedLayers.add(layerEntity);
			}
		}
	}

	@Override
	protected void setEnableCache() {
		this.enableCache = true;
	}

	public int getTotalProduct(){
		return mTotalProducts;
	}
	
	public ArrayList<LayerEntity> getLayers(){
		return mLayers;
	}
	
	public ArrayList<LayerEntity> getSelectedLayer(){
		return mSelectedLayers;
	}
	
	public void setId(String id){
		this.id = id;
	}
}
