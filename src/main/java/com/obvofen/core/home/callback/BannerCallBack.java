/*
 * Hook that receives the banner entity to open when invoked.
 */
package com.obvofen.core.home.callback;

import com.obvofen.core.home.entity.BannerEntity;

public interface BannerCallBack {
	public void openBanner(BannerEntity entity);
}
