/*
 * Feeds a flat list of home entries (banner, category or product list) to an expandable list. Each
 * entry is one group row. Only category entries that have children get child rows, one for each
 * child category. Group rows show an image and an optional title, and their height keeps the
 * entry's aspect ratio against the screen. Child rows show the child category name in the theme's
 * content colour.
 */
package com.obvofen.theme.zaratheme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.Rconfig;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.ArrayList;

public class ZThemeCatalogAdapter extends BaseExpandableListAdapter {

    protected Context mContext;
    /**
     * This is the same list object the home block fills, so group positions index straight into
     * it.
     */
    protected ArrayList<ZThemeCatalogEntity> listCatalogs;
    protected LayoutInflater mInflater;

    public ZThemeCatalogAdapter(ArrayList<ZThemeCatalogEntity> listCatalogs) {
        this.listCatalogs = listCatalogs;
        // The context comes from the manager's current context, so the adapter must be built while
        // one is set.
        mContext = SimiManager.getInstance().getCurrentContext();
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return listCatalogs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ZThemeCatalogEntity catalogEntity = listCatalogs.get(groupPosition);
        // The type is matched as a string. Only "category" entries can have children, so banners
        // and product lists always report 0.
        if (catalogEntity.getType().equals("category")) {
            if (catalogEntity.getCategory().hasChild()) {
                // The child count is the size of the category's children list. For example, a
                // category with 3 children gives 3 child rows.
                return catalogEntity.getCategory().getListChildren().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listCatalogs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ZThemeCatalogEntity catalogEntity = listCatalogs.get(groupPosition);
        if (catalogEntity.getType().equals("category")) {
            if (catalogEntity.getCategory().hasChild()) {
                return catalogEntity.getCategory().getListChildren()
                        .get(childPosition);
            } else {
                // null matches the 0 that getChildrenCount reports for these entries, so the list
                // never asks for such a child.
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot tell rows apart by id when
        // the data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = mInflater.inflate(Rconfig.getInstance().layout(
                "theme_z_adapter_home_item"), parent, false);
        ImageView ivHome = (ImageView) view.findViewById(Rconfig.getInstance()
                .id("iv_home"));

        TextView tvHome = (TextView) view.findViewById(Rconfig.getInstance()
                .id("tv_title"));

        ZThemeCatalogEntity catalogEntity = listCatalogs.get(groupPosition);
        int width = 0;
        int height = 0;
        // There are three branches: "category", "product", and any other type, which is read as a
        // banner.
        if (catalogEntity.getType().equals("category")) {
            CategoryEntity categoryEntity = catalogEntity.getCategory();

            // set image
            String url = categoryEntity.getImage();
            if (Utils.validateString(url)) {
                SimiDrawImage drawImage = new SimiDrawImage();
                drawImage.drawImage(ivHome, url);
            }

            // set title
            String name = categoryEntity.getName();
            // The title shows only when the name is non-empty and the store setting turns on home
            // titles. Otherwise it is GONE, so it takes no space.
            if (Utils.validateString(name)
                    && StoreViewBaseEntity.getInstance().isShowHomeTitle()) {
                tvHome.setVisibility(View.VISIBLE);
                tvHome.setText(name);
            } else {
                tvHome.setVisibility(View.GONE);
            }
            // On tablets the entry's tablet dimensions are used, and these feed the height
            // calculation below.
            if (DataLocal.isTablet) {
                width = categoryEntity.getWidthTablet();
                height = categoryEntity.getHeightTablet();
            } else {
                width = categoryEntity.getWidth();
                height = categoryEntity.getHeight();
            }
        } else if (catalogEntity.getType().equals("product")) {
            HomeProductListEntity product = catalogEntity.getProduct();
            // set image
            String url = product.getImage();

            if (Utils.validateString(url)) {
                SimiDrawImage drawImage = new SimiDrawImage();
                drawImage.drawImage(ivHome, url);
            }

            // set title
            String name = product.getTitle();
            if (Utils.validateString(name)
                    && StoreViewBaseEntity.getInstance().isShowHomeTitle()) {
                tvHome.setVisibility(View.VISIBLE);
                tvHome.setText(name);
            } else {
                tvHome.setVisibility(View.GONE);
            }

            if (DataLocal.isTablet) {
                width = product.getWidthTablet();
                height = product.getHeightTablet();
            } else {
                width = product.getWidth();
                height = product.getHeight();
            }
        } else {
            BannerEntity banner = catalogEntity.getBanner();
            String url = "";
            // Banners also have a separate tablet image name. The chosen name is used as the image
            // URL.
            if (DataLocal.isTablet) {
                url = banner.getNameTablet();
            } else {
                url = banner.getName();
            }

            if (Utils.validateString(url)) {
                SimiDrawImage drawImage = new SimiDrawImage();
                drawImage.drawImage(ivHome, url);
            }

            // set title
            String name = banner.getTitle();
            if (Utils.validateString(name)
                    && StoreViewBaseEntity.getInstance().isShowHomeTitle()) {
                tvHome.setVisibility(View.VISIBLE);
                tvHome.setText(name);
            } else {
                tvHome.setVisibility(View.GONE);
            }

            if (DataLocal.isTablet) {
                width = banner.getWidthTablet();
                height = banner.getHeightTablet();
            } else {
                width = banner.getWidth();
                height = banner.getHeight();
            }
        }
        // The row height scales the entry's height by the screen edge over the entry's width. On a
        // phone with a 1080 px wide screen, a 600 x 300 banner gives 1080 * 300 / 600 = 540. On a
        // tablet the screen height is the base instead. Integer division truncates the result.
        int catalogHeight = 0;
        if (width > 0) {
            if (DataLocal.isTablet) {
                catalogHeight = (Utils.getScreenHeight() * height) / width;
            } else {
                catalogHeight = (Utils.getScreenWidth() * height) / width;
            }
        } else {
            if (DataLocal.isTablet) {
                catalogHeight = Utils.getScreenHeight() / 2;
            } else {
                catalogHeight = Utils.getScreenWidth() / 2;
            }
        }

        // AbsListView params are needed because the row sits in a list view. FILL_PARENT is the
        // deprecated name for match parent, hence the warning suppression above.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, catalogHeight);
        view.setLayoutParams(params);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(
                Rconfig.getInstance().layout("theme_z_adapter_item_child"),
                parent, false);

        TextView tvCatalog = (TextView) view.findViewById(Rconfig.getInstance()
                .id("tv_name"));
        // The text colour is read from the theme config each time a child row is built.
        tvCatalog.setTextColor(AppConfigThemeEntity.getInstance()
                .getContentColor());

        String name;
        ZThemeCatalogEntity catalogEntity = listCatalogs.get(groupPosition);
        // This repeats the getChildrenCount test. For any other entry the row stays blank.
        if (catalogEntity.getType().equals("category")
                && catalogEntity.getCategory().hasChild()) {
            CategoryEntity childCategory = catalogEntity.getCategory()
                    .getListChildren().get(childPosition);
            name = childCategory.getCateName();
            // An empty name leaves the layout's default text in place.
            if (Utils.validateString(name)) {
                tvCatalog.setText(name);
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the controller's OnChildClickListener.
        return true;
    }
}
