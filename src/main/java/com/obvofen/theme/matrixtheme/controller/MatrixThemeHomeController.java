/*
 * Drives the home screen: onStart shows loading, creates a HomeLiteModel with a success callback
 * and sends the request; the callback takes the banners from the first returned entity, renders
 * them and passes the whole collection to the delegate. onResume renders again from mModel's
 * current collection and the stored banner list. The delegate must be set beforehand, because
 * every path calls it without a null check.
 */
package com.obvofen.theme.matrixtheme.controller;

import android.view.View;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.home.component.BannerComponent;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeEntity;
import com.obvofen.core.home.model.HomeLiteModel;
import com.obvofen.theme.matrixtheme.delegate.MatrixThemeHomeDelegate;

import java.util.ArrayList;

public class MatrixThemeHomeController extends SimiController {
    protected MatrixThemeHomeDelegate mDelegate;
    protected ArrayList<BannerEntity> mListBanner;

    public void setDelegate(MatrixThemeHomeDelegate delegate) {
        this.mDelegate = delegate;
    }

    @Override
    public void onStart() {
        mDelegate.showLoading();
        mModel = new HomeLiteModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();
                if (collection != null) {
                    ArrayList<SimiEntity> entities = collection.getCollection();
                    if(entities != null && entities.size() > 0){
                        // Only the first entity is read, and it is cast to HomeEntity.
                        HomeEntity homeEntity = (HomeEntity) entities.get(0);
                        mListBanner = homeEntity.getBanners();
                        showBanner();
                    }
                    // Runs even when the entity list is empty; a null collection skips this call,
                    // though loading has already been dismissed.
                    mDelegate.updateView(collection);
                }
            }
        });

        mModel.request();
    }

    @Override
    public void onResume() {
        SimiCollection collection = mModel.getCollection();
        showBanner();
        mDelegate.updateView(collection);
    }

    protected void showBanner(){
        // Null or empty banners pass null to the delegate rather than an empty banner view.
        if(mListBanner == null || mListBanner.size() == 0){
            mDelegate.showBanner(null);
        } else {
            BannerComponent bannerComponent = new BannerComponent(mListBanner);
            View v_banner = bannerComponent.createView();
            mDelegate.showBanner(v_banner);
        }
    }
}
