/*
 * Parses the reply of a quote-items request into a cart total string and one message, with
 * mTypeMethod set to 1 as in ProductAddReviewModel. Each key is read in its own try block, so a
 * bad message leaves the total intact, and both getters return null until their key has been
 * parsed.
 */
package com.obvofen.core.catalog.product.model;

import com.obvofen.core.base.model.SimiModel;

import org.json.JSONArray;
import org.json.JSONException;

public class AddToCartModel extends SimiModel {

	private String cart_total = "cart_total";
	private String message = "message";
	private String mMessage;
	protected String cartTotal;

	@Override
	protected void setUrlAction() {
		addDataExtendURL("simiconnector/rest/v2/quoteitems");
	}

	@Override
	protected void parseData() {
		if (mJSON != null) {
			if (mJSON.has(cart_total)) {
				try {
					cartTotal = mJSON.getString(cart_total);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (mJSON.has(message)) {
				try {
					JSONArray array = mJSON.getJSONArray(message);
					if (array != null && array.length() > 0) {
						// Only the first message is kept.
						mMessage = array.getString(0);
					}
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 1;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCartTotal() {
        return cartTotal;
    }

}
