/*
 * Loads products from the products endpoint or a custom path and parses the reply into a
 * SimiCollection of ProductEntity, plus product ids, a total count, layer filters, selected layers
 * and sort options. parseData accepts two shapes: a homeproductlist wrapper whose nested
 * product_array carries those keys, or a flat reply whose product, products, layers, total and
 * orders keys are each parsed separately. The collection and mListID are created only when null
 * and then appended to, while layer and sort lists are replaced whenever a non-empty array
 * arrives. In the flat shape a JSON error on one key leaves the others; in the wrapper shape one
 * error ends the remaining steps.
 */
package com.obvofen.core.catalog.product.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.categorydetail.entity.LayerEntity;
import com.obvofen.core.catalog.categorydetail.entity.SortEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductModel extends SimiModel {

	protected final String product = "product";
	protected final String products = "products";
	private final String layers = "layers";
	private final String total = "total";
	protected final String all_ids = "all_ids";
	protected final String orders = "orders";
	protected final String homeproductlist = "homeproductlist";
	protected final String product_array = "product_array";
	/**
	 * Stays 0 until a total value passes Utils.validateString and is parsed; a string such as "42"
	 * becomes 42.
	 */
	protected int mTotalProducts;
	protected ArrayList<LayerEntity> mLayers;
	protected ArrayList<LayerEntity> mSelectedLayers;
	protected ArrayList<String> mListID;
	protected ArrayList<SortEntity> mSorts;
	/**
	 * When Utils.validateString accepts it, setUrlAction extends the URL with this path instead of
	 * the default products path, so set it with setCustomUrl before the URL is built.
	 */
	protected String mCustomUrl;

	@Override
	protected void setUrlAction() {
		if (Utils.validateString(mCustomUrl)) {
			addDataExtendURL(mCustomUrl);
		} else {
			addDataExtendURL("simiconnector/rest/v2/products");
		}
	}

	@Override
	protected void setTypeMethod() {
		// 0 here, where AddToCartModel and ProductAddReviewModel set 1.
		mTypeMethod = 0;
	}

	@Override
	protected void parseData() {
		if (mJSON != null) {

			// A homeproductlist key wins: the top-level product, products, layers, total and
			// orders keys are then not read at all.
			if (mJSON.has(homeproductlist)) {
				parseHomeProductList();
			} else {
				if (mJSON.has(product)) {
					parseProduct();
				}

				if (mJSON.has(products)) {
					parseListProduct();
				}

				if (mJSON.has(layers)) {
					parseLayers();
				}

				if (mJSON.has(total)) {
					try {
						String total_product = mJSON.getString(total);
						if (Utils.validateString(total_product)) {
							mTotalProducts = Integer.parseInt(total_product);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// A products reply already had orders parsed in parseListProduct; parseSort builds
				// a fresh list, so this pass replaces mSorts instead of doubling it. Errors here
				// are swallowed.
				try {
					if (mJSON.has(orders)) {
						JSONArray arrayOrder = mJSON.getJSONArray(orders);
						parseSort(arrayOrder);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	protected void parseProduct() {
		try {
			JSONObject json = mJSON.getJSONObject(product);
			// This local shadows the product key constant, which the line above has already used.
			ProductEntity product = new ProductEntity();
			product.parse(json);

			if (collection == null) {
				collection = new SimiCollection();
			}
			collection.addEntity(product);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void parseListProduct() {
		JSONArray array = null;
		try {
			array = mJSON.getJSONArray(products);
			if (array != null && array.length() > 0) {
				// mListID is created together with the collection, and parseAllIDs appends to it.
				if (collection == null) {
					collection = new SimiCollection();
					mListID = new ArrayList<String>();
				}
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					ProductEntity product = new ProductEntity();
					product.parse(json);
					collection.addEntity(product);
				}

			}
		} catch (Exception e) {
		}

		// Runs even when products was missing or empty, in which case parseAllIDs creates mListID
		// itself.
		JSONArray arrayAllId = null;
		try {
			if (mJSON.has(all_ids)) {
				arrayAllId = mJSON.getJSONArray(all_ids);
				parseAllIDs(arrayAllId);
			}
		} catch (Exception e) {

		}

		try {
			if (mJSON.has(orders)) {
				JSONArray arrayOrder = mJSON.getJSONArray(orders);
				parseSort(arrayOrder);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same data as the flat reply, nested as homeproductlist, then product_array, then products,
	 * all_ids, total, orders and layers. A missing level returns early, and because everything
	 * shares one try block a JSONException at any step skips all later steps.
	 */
	protected void parseHomeProductList() {
		try {
			JSONObject jsHomeProductList = mJSON
					.getJSONObject(homeproductlist);

			if (jsHomeProductList == null) {
				return;
			}

			if (!jsHomeProductList.has(product_array)) {
				return;
			}

			JSONObject jsProductArray = jsHomeProductList
					.getJSONObject(product_array);

			if (jsProductArray == null) {
				return;
			}

			if (jsProductArray.has(products)) {
				JSONArray array = jsProductArray.getJSONArray(products);
				if (array != null && array.length() > 0) {
					if (collection == null) {
						collection = new SimiCollection();
						mListID = new ArrayList<String>();
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						ProductEntity product = new ProductEntity();
						product.parse(json);
						collection.addEntity(product);
					}
				}
			}

			if (jsProductArray.has(all_ids)) {
				parseAllIDs(jsProductArray.getJSONArray(all_ids));
			}

			if (jsProductArray.has(total)) {
				try {
					String total_product = jsProductArray.getString(total);
					if (Utils.validateString(total_product)) {
						mTotalProducts = Integer.parseInt(total_product);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (jsProductArray.has(orders)) {
				JSONArray arrayOrder = jsProductArray.getJSONArray(orders);
				parseSort(arrayOrder);
			}

			// Same layer_filter and layer_state handling as parseLayers, read from the nested
			// object.
			if (jsProductArray.has(layers)) {
				JSONObject jsLayer = jsProductArray.getJSONObject(layers);
				if (jsLayer != null) {

					if (jsLayer.has("layer_filter")) {
						JSONArray array = jsLayer.getJSONArray("layer_filter");
						if (array != null && array.length() > 0) {
							// A non-empty filter array replaces mLayers; an empty one leaves any
							// earlier list in place.
							mLayers = new ArrayList<LayerEntity>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject json = array.getJSONObject(i);
								LayerEntity layer = new LayerEntity();
								layer.parse(json);
								mLayers.add(layer);
							}
						}
					}

					if (jsLayer.has("layer_state")) {
						JSONArray array = jsLayer.getJSONArray("layer_state");
						parseSelectedLayers(array);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void parseLayers() {
		try {
			JSONObject jsLayer = mJSON.getJSONObject(layers);
			if (jsLayer != null) {

				if (jsLayer.has("layer_filter")) {
					JSONArray array = jsLayer.getJSONArray("layer_filter");
					if (array != null && array.length() > 0) {
						mLayers = new ArrayList<LayerEntity>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							LayerEntity layer = new LayerEntity();
							layer.parse(json);
							mLayers.add(layer);
						}
					}
				}

				if (jsLayer.has("layer_state")) {
					JSONArray array = jsLayer.getJSONArray("layer_state");
					parseSelectedLayers(array);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces mSorts only for a non-empty array, so null or empty input keeps the previous sorts;
	 * a malformed element throws to the caller, leaving mSorts as a partly filled new list.
	 */
	protected void parseSort(JSONArray array) throws JSONException {
		if (array != null && array.length() > 0) {
			mSorts = new ArrayList<SortEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				SortEntity sortEntity = new SortEntity();
				sortEntity.parse(json);
				mSorts.add(sortEntity);
			}
		}
	}

	/**
	 * Same replace-only-when-non-empty rule as parseSort, applied to mSelectedLayers.
	 */
	protected void parseSelectedLayers(JSONArray array) throws JSONException {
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

	/**
	 * Appends every id in order to mListID without removing duplicates; mListID is created when
	 * no products list made it.
	 */
	protected void parseAllIDs(JSONArray arrayAllID) throws JSONException {
		if (mListID == null) {
			mListID = new ArrayList<String>();
		}
		if (arrayAllID != null && arrayAllID.length() > 0) {
			for (int i = 0; i < arrayAllID.length(); i++) {
				String id = arrayAllID.getString(i);
				mListID.add(id);
			}
		}
	}

	public String getCustomUrl() {
		return mCustomUrl;
	}

	public void setCustomUrl(String customUrl) {
		this.mCustomUrl = customUrl;
	}

	public int getTotalProduct() {
		return mTotalProducts;
	}

	public ArrayList<LayerEntity> getLayers() {
		return mLayers;
	}

	public ArrayList<LayerEntity> getSelectedLayer() {
		return mSelectedLayers;
	}

	/**
	 * Null until products or all_ids has been parsed; these getters hand out the live lists, not
	 * copies.
	 */
	public ArrayList<String> getListID() {
		return mListID;
	}

	public ArrayList<SortEntity> getSorts() {
		return mSorts;
	}

}
