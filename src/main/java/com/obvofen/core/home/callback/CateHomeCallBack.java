/*
 * Hook that receives a category to open, replacing the default routing.
 */
package com.obvofen.core.home.callback;

import com.obvofen.core.catalog.category.entity.CategoryEntity;

public interface CateHomeCallBack {
	public void openCate(CategoryEntity entity);
}
