/*
 * Checks the home screen against the stub server: banners, categories and product lists, where a
 * category tap leads on phone and tablet, the three home data models, and a home missing a
 * section. startHome puts a NavigationSpy into SimiManager's static instance before launch, so
 * navigation is recorded as strings in spy.calls. request() turns a model's request into a
 * blocking call by waiting for its success listener.
 */
package com.obvofen.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;
import com.obvofen.core.home.model.BannerModel;
import com.obvofen.core.home.model.HomeLiteModel;
import com.obvofen.core.home.model.ListProductHomeModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestSupport {

    /**
     * Replaced on each startHome, and read after the taps.
     */
    private NavigationSpy spy;

    private View startHome() throws Exception {
        spy = new NavigationSpy();
        // Set before launch so every navigation the activity makes goes to the spy.
        setStatic(SimiManager.class, "instance", spy);
        final MainActivity activity = launch();
        final View root = activity.findViewById(R.id.container);
        waitFor("the home lists", () -> visibleTexts(root).contains("BEST SELLERS"));
        return root;
    }

    @Test
    public void homeShowsBannersCategoriesAndProductLists() throws Exception {
        View root = startHome();
        ViewGroup banner = root.findViewById(R.id.ll_banner);
        // The banner container's first child is a ViewPager, and its adapter holds four banners.
        assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        List<String> texts = visibleTexts(root);
        for (String text : new String[]{"CATEGORY", "Women", "Men", "Sale", "NEW ARRIVALS", "Cotton Tee", "Linen Shirt"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // These texts must not appear anywhere on the home.
        assertTrue(!texts.contains("Archive") && !texts.contains("CLEARANCE"));
        clickText(root, "Women");
        clickText(root, "Sale");
        // Women opens its subcategories as category 3, while Sale opens a product list as list 30.
        assertEquals("[category 3, list 30]", spy.calls.toString());
    }

    @Test
    public void tabletOpensTheProductListOfACategoryWithChildren() throws Exception {
        // The sw720dp qualifier runs the activity as a tablet, where the same Women tap opens
        // product list 3 instead of the subcategories.
        RuntimeEnvironment.setQualifiers("sw720dp");
        clickText(startHome(), "Women");
        assertEquals("[list 3]", spy.calls.toString());
    }

    /**
     * A one-element array lets the callback hand the collection back. waitFor holds until
     * onSuccess has stored it.
     */
    private SimiCollection request(final SimiModel model) throws Exception {
        final SimiCollection[] result = new SimiCollection[1];
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                result[0] = collection;
            }
        });
        model.request();
        waitFor("the answer", () -> result[0] != null);
        return result[0];
    }

    @Test
    public void dataCallsReturnTheirEntities() throws Exception {
        launch();
        ArrayList<SimiEntity> banners = request(new BannerModel()).getCollection();
        assertEquals(4, banners.size());
        assertEquals("1", ((BannerEntity) banners.get(0)).getType());

        ListProductHomeModel listModel = new ListProductHomeModel();
        ArrayList<SimiEntity> lists = request(listModel).getCollection();
        assertEquals("New Arrivals", ((HomeProductListEntity) lists.get(0)).getTitle());

        HomeLiteModel lite = new HomeLiteModel();
        HomeEntity home = (HomeEntity) request(lite).getCollection().get(0);
        // The counter stays at one after this second lite request, so its answer comes without
        // another call to homes/lite.
        request(new HomeLiteModel());
        assertEquals(1, server.requestCount("homes/lite"));
        assertEquals("Women", home.getCategories().get(0).getName());
    }

    @Test
    public void homeWithoutASectionLeavesItNull() throws Exception {
        HomeEntity home = new HomeEntity();
        // Only homecategories is given, nested under a key of the same name. The missing banners
        // leave getBanners null, not an empty list.
        home.parse(new JSONObject("{\"homecategories\":{\"homecategories\":[{\"entity_id\":\"3\",\"name\":\"Women\"}]}}"));
        assertNull(home.getBanners());
        assertEquals("Women", home.getCategories().get(0).getName());
    }
}
