/*
 * Reports that the value with the given id was selected or cleared.
 */
package com.obvofen.core.catalog.product.option;

public interface LeaderOptionDelegate {

	public void updateValueSelected(String id, boolean isSelect);

}
