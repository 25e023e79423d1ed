/*
 * Builds the related-products section: a translated title, then a RelatedProductBlock driven by a
 * RelatedProductController for the given product ID. The controller gets its delegate and product
 * ID before onStart, and the block takes the controller's scroll listener only after that.
 */
package com.obvofen.theme.cherrytheme.component;

import android.view.View;
import android.widget.TextView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.block.RelatedProductBlock;
import com.obvofen.core.catalog.product.controller.RelatedProductController;
import com.obvofen.core.common.SimiTranslator;

/**
 * The products related to a product, in a grid that loads more as it scrolls.
 */
public class CherryRelatedProductComponent extends SimiComponent {

    protected String mProductID;

    public CherryRelatedProductComponent(String productID) {
        mProductID = productID;
    }

    @Override
    public View createView() {
        rootView = findLayout("theme_cherry_component_related");
        ((TextView) findView("tv_related_title")).setText(SimiTranslator.getInstance().translate("Related Products"));
        // A new block and controller are made on every createView call; this class keeps neither,
        // so the delegate and the scroll listener are the only links between them.
        RelatedProductBlock block = new RelatedProductBlock(findView("rl_related_product"), mContext);
        block.initView();
        RelatedProductController controller = new RelatedProductController();
        controller.setDelegate(block);
        controller.setProductID(mProductID);
        // Called only after the delegate and product ID are set, which the first load can then
        // use.
        controller.onStart();
        block.setOnListProductScroll(controller.getOnListScroll());
        return rootView;
    }
}
