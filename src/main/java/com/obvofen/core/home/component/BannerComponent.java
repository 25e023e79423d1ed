/*
 * Builds a ViewPager whose pages are ImageViews made on demand from the banner list, with a
 * zoom-in transition between pages. Tapping a page calls openBanner, which picks where to go from
 * the banner's type and its matching id or address. createView also stores the pager as rootView
 * for SimiComponent.
 */
package com.obvofen.core.home.component;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.Utils;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.libs.banner.ZoomInTransformer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A pager of banner images; a tap opens the product (type 1), category (type 2) or web address
 * (type 3) the banner names.
 */
public class BannerComponent extends SimiComponent {

    protected ArrayList<BannerEntity> mBanners;

    public BannerComponent(ArrayList<BannerEntity> banners) {
        mBanners = banners;
    }

    @Override
    public View createView() {
        ViewPager pager = new ViewPager(mContext);
        pager.setPageTransformer(true, new ZoomInTransformer());
        // instantiateItem adds the ImageView to the container and returns that view as the page
        // key. This lets isViewFromObject compare by identity and lets destroyItem remove that
        // same view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBanners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BannerEntity banner = mBanners.get(position);
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                new SimiDrawImage().drawImage(imageView, banner.getName());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBanner(banner);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        rootView = pager;
        return rootView;
    }

    protected void openBanner(BannerEntity banner) {
        // A null type becomes empty and spaces are trimmed. So " 2 " opens a category, while null
        // or an unknown type matches no branch and the tap does nothing.
        String type = banner.getType() == null ? "" : banner.getType().trim();
        HashMap<String, Object> hm = new HashMap<>();
        // Each branch also requires its target to pass Utils.validateString. A type 1 banner with
        // no product id fails the later type checks too, so it likewise does nothing.
        if (type.equals("1") && Utils.validateString(banner.getProductId())) {
            hm.put("id", banner.getProductId());
            SimiManager.getInstance().openProductDetail(hm);
        } else if (type.equals("2") && Utils.validateString(banner.getCategoryId())) {
            // The category's name and child flag are passed along with its id.
            SimiManager.getInstance().openCategoryPageOrList(banner.getCategoryId(), banner.getCateName(), banner.hasChild());
        } else if (type.equals("3") && Utils.validateString(banner.getBannerUrl())) {
            // The address is handed to the system with ACTION_VIEW from the current activity, so
            // another app, such as a browser, shows it.
            SimiManager.getInstance().getCurrentActivity()
                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getBannerUrl())));
        }
    }
}
