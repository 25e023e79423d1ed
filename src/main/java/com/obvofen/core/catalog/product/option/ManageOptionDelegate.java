/*
 * Contract for returning the chosen option values as a JSONObject for checkout.
 */
package com.obvofen.core.catalog.product.option;

import org.json.JSONObject;

public interface ManageOptionDelegate {

	public JSONObject getDataForCheckout();
	
}
