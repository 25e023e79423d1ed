/*
 * Builds the home screen's expandable list from a HomeEntity: banners first, then categories, then
 * product lists. Each one is wrapped in a catalog entry tagged with its type. initView must run
 * before drawView and setListViewListener, because it finds the list view and creates the backing
 * list. drawView fills that list and installs a new adapter over it. getListCatalog returns the
 * same list, so the controller's click handlers can map a group position back to its entry.
 */
package com.obvofen.theme.zaratheme.block;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;
import com.obvofen.theme.zaratheme.adapter.ZThemeCatalogAdapter;
import com.obvofen.theme.zaratheme.delegate.ZThemeHomeDelegate;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.ArrayList;

public class ZThemeHomeBlock extends SimiBlock implements ZThemeHomeDelegate {

    protected ExpandableListView lvCategory;
    protected ZThemeCatalogAdapter adapter;
    protected ArrayList<ZThemeCatalogEntity> listCatalogs;

    public ZThemeHomeBlock(View view, Context context) {
        super(view, context);
    }

    /**
     * Call this only after initView, because lvCategory is null until then.
     */
    public void setListViewListener(
            ExpandableListView.OnGroupClickListener groupClickListener,
            ExpandableListView.OnChildClickListener childClickListener) {
        lvCategory.setOnGroupClickListener(groupClickListener);
        lvCategory.setOnChildClickListener(childClickListener);
    }

    @Override
    public void initView() {
        lvCategory = (ExpandableListView) findView("lv_category");
        listCatalogs = new ArrayList<>();

        // Keep only one group expanded at a time
        lvCategory
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // -1 means no group has been expanded yet, so the first expansion collapses
                    // nothing.
                    private int lastExpandedPosition = -1;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        // Expanding the group that is already the last one expanded collapses
                        // nothing.
                        if ((lastExpandedPosition != -1)
                                && (groupPosition != lastExpandedPosition)) {
                            lvCategory.collapseGroup(lastExpandedPosition);
                        }
                        lastExpandedPosition = groupPosition;
                    }
                });
    }

    @Override
    public void drawView(SimiCollection collection) {
        // Only the first element of the collection is read, and it must be a HomeEntity. An empty
        // collection throws here.
        HomeEntity homeEntity = (HomeEntity) collection.getCollection()
                .get(0);
        // The list is filled anew on each call, so a redraw shows each entry once.
        listCatalogs.clear();

        // Draw banner
        ArrayList<BannerEntity> listBanners = homeEntity.getBanners();
        // A null section is skipped. Each entry sets only the slot that matches its type tag; the
        // other two stay null.
        if (listBanners != null) {
            for (int i = 0; i < listBanners.size(); i++) {
                BannerEntity banner = listBanners.get(i);
                // The constructor arguments are in the order banner, category, product, type.
                ZThemeCatalogEntity catalogEntity = new ZThemeCatalogEntity(
                        banner, null, null, "banner");
                listCatalogs.add(catalogEntity);
            }
        }

        // Draw Category
        ArrayList<CategoryEntity> listCats = homeEntity.getCategories();
        if (listCats != null) {
            for (int i = 0; i < listCats.size(); i++) {
                CategoryEntity cat = listCats.get(i);
                ZThemeCatalogEntity catalogEntity = new ZThemeCatalogEntity(
                        null, cat, null, "category");
                listCatalogs.add(catalogEntity);
            }
        }

        // Draw Product List
        ArrayList<HomeProductListEntity> listProducts = homeEntity
                .getHomeProductListEntities();
        if (listProducts != null) {
            for (int i = 0; i < listProducts.size(); i++) {
                HomeProductListEntity productListEntity = listProducts.get(i);
                ZThemeCatalogEntity catalogEntity = new ZThemeCatalogEntity(
                        null, null, productListEntity, "product");
                listCatalogs.add(catalogEntity);
            }
        }

        // The controller reads the same list object, so it is cleared, not replaced.
        adapter = new ZThemeCatalogAdapter(listCatalogs);
        // The order banners, categories, product lists is also the group position order that the
        // click handlers index by.
        lvCategory.setAdapter(adapter);
    }

    @Override
    public ArrayList<ZThemeCatalogEntity> getListCatalog() {
        return listCatalogs;
    }
}
