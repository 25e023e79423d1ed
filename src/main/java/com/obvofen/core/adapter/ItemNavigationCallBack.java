/*
 * Receives the entity that a navigation list reports as selected or tapped.
 */
package com.obvofen.core.adapter;

import com.obvofen.core.base.model.entity.SimiEntity;

public interface ItemNavigationCallBack {

	public void selectValue(SimiEntity entity);
}
