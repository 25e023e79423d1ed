/*
 * Loads a product list in pages through ProductModel, appending each page to mProducts, which the
 * list adapter shares, and asks for the next page when the last row shows and the server's total
 * is not yet reached. Only one request is tracked at a time, in mRequest; a newer request
 * supersedes an older one, whose answer is then ignored. Filters chosen on FilterFragment come
 * back through LayerCallback, are stored by attribute in mFilters, and restart the list from
 * offset 0. mModel holds the last answered request, which supplies the total and the layers for
 * the filter screen.
 */
package com.obvofen.core.catalog.categorydetail.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.categorydetail.adapter.CategoryDetailAdapterList;
import com.obvofen.core.catalog.categorydetail.delegate.LayerCallback;
import com.obvofen.core.catalog.categorydetail.entity.LayerEntity;
import com.obvofen.core.catalog.categorydetail.entity.LayerValueEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A product list: a category's products (KeyData.CATEGORY_DETAIL.CATE_ID) or those of a custom URL
 * (CUSTOM_URL), in pages of LIMIT loaded as the user scrolls, narrowed by the filters the user
 * chooses on the filter screen.
 */
public class CategoryDetailFragment extends Fragment implements LayerCallback {

    /**
     * Page size sent as limit; offsets advance by the number of products held, for example 0, 6,
     * 12 when every page is full.
     */
    protected static final int LIMIT = 6;
    protected HashMap<String, Object> mData;
    /**
     * Applied filters, attribute to value; insertion order sets the order in which they are added
     * as request parameters.
     */
    protected LinkedHashMap<String, String> mFilters = new LinkedHashMap<>();
    /**
     * Shared with mAdapter, so adding or clearing here followed by notifyDataSetChanged is how the
     * list updates; its size is the next request's offset.
     */
    protected ArrayList<ProductEntity> mProducts = new ArrayList<>();
    /**
     * The last model whose answer was accepted; null until the first page arrives, so the scroll
     * check does nothing before then.
     */
    protected ProductModel mModel;
    /**
     * The request in flight, or null; the callbacks compare against it to drop stale answers, and
     * the scroll listener starts no new page while it is set.
     */
    protected ProductModel mRequest;
    protected View rootView;
    protected TextView tvFilter;
    protected View pbLoading;
    protected CategoryDetailAdapterList mAdapter;

    public static CategoryDetailFragment newInstance(SimiData data) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        fragment.mData = data.getData();
        return fragment;
    }

    /**
     * The view is made once and shown again when the user comes back from the filter screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view keeps the products, filters and scroll listener, and sends no
        // second first-page request.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(Rconfig.getInstance().layout("core_category_detail"), container, false);
        TextView tvTitle = (TextView) rootView.findViewById(Rconfig.getInstance().id("tv_title"));
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvTitle.setText((String) mData.get(KeyData.CATEGORY_DETAIL.CATE_NAME));
        tvFilter = (TextView) rootView.findViewById(Rconfig.getInstance().id("tv_filter"));
        tvFilter.setText(SimiTranslator.getInstance().translate("Filter"));
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });
        pbLoading = rootView.findViewById(Rconfig.getInstance().id("pb_loading"));

        // The delegate is a SimiBlock over this root view, so the list's Add To Cart loading
        // dialog shows over this page.
        mAdapter = new CategoryDetailAdapterList(mProducts);
        mAdapter.setDelegate(new SimiBlock(rootView, getActivity()));
        RecyclerView rcvProduct = (RecyclerView) rootView.findViewById(Rconfig.getInstance().id("rcv_product"));
        rcvProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvProduct.setAdapter(mAdapter);
        rcvProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // Loads more only when no request runs, a page has arrived, the last product is
                // visible and fewer products are held than the total; for example, with 12 held of
                // 20, reaching row 11 asks for offset 12.
                if (mRequest == null && mModel != null && last == mProducts.size() - 1
                        && mProducts.size() < mModel.getTotalProduct()) {
                    requestProducts();
                }
            }
        });
        requestProducts();
        return rootView;
    }

    /**
     * Asks for the page after the products shown, with the filters chosen; an answer to a request
     * made before the filters changed is dropped.
     */
    protected void requestProducts() {
        pbLoading.setVisibility(View.VISIBLE);
        final ProductModel model = new ProductModel();
        // From here on, an earlier request's callbacks see model != mRequest and do nothing,
        // including hiding the spinner that this call shows.
        mRequest = model;
        if (mData.containsKey(KeyData.CATEGORY_DETAIL.CUSTOM_URL)) {
            model.setCustomUrl((String) mData.get(KeyData.CATEGORY_DETAIL.CUSTOM_URL));
        }
        if (mData.containsKey(KeyData.CATEGORY_DETAIL.CATE_ID)) {
            // cat_id goes in as a filter parameter next to the user's filters, so a custom URL and
            // a category id can apply together.
            model.addFilterDataParameter("cat_id", (String) mData.get(KeyData.CATEGORY_DETAIL.CATE_ID));
        }
        for (Map.Entry<String, String> filter : mFilters.entrySet()) {
            model.addFilterDataParameter(filter.getKey(), filter.getValue());
        }
        // offset is the count already held: 0 after reload, then the list's size after each
        // accepted page.
        model.addDataParameter("offset", String.valueOf(mProducts.size()));
        model.addDataParameter("limit", String.valueOf(LIMIT));
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                if (model != mRequest) {
                    return;
                }
                endRequest();
                // mModel is replaced by the newest accepted model, so the total and the layers
                // follow the latest answer under the current filters.
                mModel = model;
                if (collection != null) {
                    for (SimiEntity entity : collection.getCollection()) {
                        mProducts.add((ProductEntity) entity);
                    }
                }
                mAdapter.setListID(model.getListID());
                mAdapter.notifyDataSetChanged();
                // The Filter control shows when the answer has open layers or applied ones, and is
                // hidden when it has neither.
                boolean hasLayers = model.getLayers() != null || model.getSelectedLayer() != null;
                tvFilter.setVisibility(hasLayers ? View.VISIBLE : View.GONE);
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                // An error on a superseded request is ignored, leaving the spinner to the request
                // that replaced it.
                if (model == mRequest) {
                    endRequest();
                    SimiNotify.getInstance().showToast(error.getMessage());
                }
            }
        });
        model.request();
    }

    /**
     * Clearing the in-flight marker lets the scroll listener ask for the next page again.
     */
    protected void endRequest() {
        mRequest = null;
        pbLoading.setVisibility(View.GONE);
    }

    protected void openFilter() {
        // Passes this fragment as the callback, so the filter screen's choices arrive at
        // filterForValue and clearFilerWithValue.
        FilterFragment fragment = FilterFragment.newInstance(mModel.getLayers(), mModel.getSelectedLayer(), this);
        if (DataLocal.isTablet) {
            SimiManager.getInstance().replacePopupFragment(fragment);
        } else {
            SimiManager.getInstance().replaceFragment(fragment);
        }
    }

    protected void reload() {
        // The list is emptied first so the next request's offset is 0 and no product of the old
        // filter stays on screen.
        mProducts.clear();
        mAdapter.notifyDataSetChanged();
        requestProducts();
    }

    @Override
    public void filterForValue(LayerEntity layer, LayerValueEntity value) {
        // One value per attribute: choosing another value of the same layer replaces the first, so
        // color=red then color=blue leaves only color=blue.
        mFilters.put(layer.getAttribute(), value.getValue());
        reload();
    }

    @Override
    public void clearFilerWithValue(LayerEntity layer) {
        // Removing an attribute that is not applied leaves mFilters unchanged but still reloads
        // from the start.
        mFilters.remove(layer.getAttribute());
        reload();
    }
}
