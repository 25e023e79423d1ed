package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.view.View;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.product.adapter.ImagePagerAdapter;
import com.obvofen.core.catalog.product.controller.ProductController;
import com.obvofen.core.catalog.product.delegate.ProductChildDelegate;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.style.VerticalViewPager2;

import java.util.ArrayList;

/**
 * Shows one product's images in a vertical pager. It passes that pager to the controller, which
 * binds the page indicator to it.
 */
public class ProductChildBlock extends SimiBlock implements ProductChildDelegate {

    protected VerticalViewPager2 vpg_products;
    protected ProductController mProductController;

    public ProductChildBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        vpg_products = (VerticalViewPager2) findView("vpg_product");
    }

    @Override
    public void drawView(SimiCollection simiCollection) {
        ArrayList<SimiEntity> entities = simiCollection.getCollection();
        if (entities != null && entities.size() > 0) {
            ProductEntity productEntity = (ProductEntity) entities.get(0);
            this.showImageAction(productEntity);
        }
    }

    /**
     * With no images the pager gets no adapter, and ProductBlock then skips binding the indicator
     * to it.
     */
    protected void showImageAction(ProductEntity productEntity) {
        ArrayList<ProductImageEntity> images = productEntity.getImages();
        if (images != null && images.size() > 0) {
            ImagePagerAdapter adapterImage = new ImagePagerAdapter(images,
                    mContext);
            // The controller is handed to the adapter when the adapter is created, so
            // setProductController must run before drawView.
            adapterImage.setProductController(mProductController);
            vpg_products.setAdapter(adapterImage);

        }
    }

    @Override
    public void updateViewPagerForIndicator() {
        // No-op until a controller has been set.
        if (this.mProductController != null) {
            this.mProductController.updateViewPagerForIndicator(vpg_products);
        }
    }

    public void setProductController(ProductController controller) {
        this.mProductController = controller;
    }
}
