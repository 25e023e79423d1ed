/*
 * Launches the app under different home layouts by writing 'layout' into the stub server's
 * app_config before launch: matrix, zara and xmas. It checks that the matrix banner is rebuilt
 * after leaving and returning. It also checks that each zara catalog row opens the right target
 * and that a redraw adds no duplicates, and that the Christmas snow event adds its views. Where
 * taps must be recorded, a NavigationSpy replaces SimiManager's instance.
 */
package com.obvofen.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obvofen.AppTestSupport;
import com.obvofen.MainActivity;
import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.home.model.HomeLiteModel;
import com.obvofen.theme.zaratheme.block.ZThemeHomeBlock;
import com.waynell.library.DropAnimationView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

public class ThemeHomeTest extends AppTestSupport {

    /**
     * Changes the server data before launch, so the app starts in that layout.
     */
    private MainActivity start(String layout) throws Exception {
        server.data().getJSONObject("app_config").put("layout", layout);
        return launch();
    }

    /**
     * Returns null until the banner is shown and has its pager, so waitFor can poll it. The
     * ViewPager is the container's first child.
     */
    private ViewPager banner(MainActivity activity) {
        ViewGroup banner = activity.findViewById(R.id.ll_banner);
        return banner != null && banner.isShown() && banner.getChildCount() > 0 ? (ViewPager) banner.getChildAt(0) : null;
    }

    @Test
    public void matrixShowsTheBannerOfTheLiteHome() throws Exception {
        final MainActivity activity = start("matrix");
        waitFor("the banner and lists", () -> banner(activity) != null
                && visibleTexts(activity.findViewById(R.id.container)).contains("BEST SELLERS"));
        assertEquals(4, banner(activity).getAdapter().getCount());
        // A single lite home request feeds both the banner and the lists.
        assertEquals(1, server.requestCount("homes/lite"));

        SimiManager.getInstance().replaceFragment(new Fragment());
        // Replacing the fragment takes ll_banner out of the tree. Going back must rebuild the
        // banner with all four pages.
        waitFor("another screen", () -> activity.findViewById(R.id.ll_banner) == null);
        SimiManager.getInstance().backPreviousFragment();
        waitFor("the banner again", () -> banner(activity) != null);
        assertEquals(4, banner(activity).getAdapter().getCount());
    }

    /**
     * Taps the list row that shows the text (the first one when two rows show it).
     */
    private void tap(ExpandableListView list, String text) {
        // Climbs from the matched text to the list's direct child, because getPositionForView and
        // performItemClick need the row view itself.
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * The tall, narrow screen lays out all ten catalog rows at once, so every one can be found and
     * tapped.
     */
    @Test
    @Config(qualifiers = "w240dp-h2400dp")
    public void zaraListsTheCatalogAndOpensWhatARowNames() throws Exception {
        NavigationSpy spy = new NavigationSpy();
        setStatic(SimiManager.class, "instance", spy);
        final MainActivity activity = start("zara");
        waitFor("the catalog", () -> activity.findViewById(R.id.lv_category) != null
                && findText(activity.findViewById(R.id.lv_category), "Best Sellers") != null);
        final ExpandableListView list = activity.findViewById(R.id.lv_category);
        // The zara home has no rl_home, because the catalog list takes its place.
        assertNull(activity.findViewById(R.id.rl_home));
        assertEquals(Arrays.asList("Summer Dress", "Women", "Tops", "Free shipping", "Women", "Men",
                "Home & Kitchen", "Sale", "New Arrivals", "Best Sellers"), visibleTexts(list));

        // Women matches its first row. Men records no call: it expands to show its subcategories,
        // so Trousers can be tapped next.
        for (String row : new String[]{"Summer Dress", "Women", "Tops", "Free shipping", "Sale", "Best Sellers", "Men"}) {
            tap(list, row);
        }
        waitFor("the subcategories", () -> findText(list, "Trousers") != null);
        tap(list, "Trousers");
        // Summer Dress opens product 106, Women category 3, Tops list 4, Sale list 30, Best
        // Sellers a list given by path, and Trousers list 12.
        assertEquals("[product 106, category 3, list 4, list 30, list simiconnector/rest/v2/homeproductlists/2, list 12]",
                spy.calls.toString());
        // Free shipping opens a page in another activity, which the shadow records instead of the
        // spy.
        assertEquals("http://127.0.0.1:8765/pages/2", shadowOf(activity).getNextStartedActivity().getDataString());

        ZThemeHomeBlock block = new ZThemeHomeBlock(activity.getLayoutInflater().inflate(R.layout.theme_z_home, null), activity);
        block.initView();
        HomeLiteModel home = new HomeLiteModel();
        home.request();
        waitFor("the home data", () -> home.getCollection() != null);
        block.drawView(home.getCollection());
        block.drawView(home.getCollection());
        // After two drawViews on the same block, the catalog still holds the ten entries shown in
        // the list, not twenty.
        assertEquals("a redraw lists each entry once", 10, block.getListCatalog().size());
    }

    @Test
    public void christmasAddsTheSnowToTheHomeOnce() throws Exception {
        final MainActivity activity = start("xmas");
        waitFor("the home", () -> activity.findViewById(R.id.rl_home) != null);
        ViewGroup home = activity.findViewById(R.id.rl_home);
        HashMap<String, Object> data = new HashMap<>();
        data.put("root_view", home);
        // The event adds DropAnimationView children to the view passed as root_view. Only direct
        // children of rl_home are counted below, and exactly 10 must be there.
        SimiEvent.dispatchEvent("obvofen.add.snow", data);
        int snow = 0;
        for (int i = 0; i < home.getChildCount(); i++) {
            snow += home.getChildAt(i) instanceof DropAnimationView ? 1 : 0;
        }
        assertEquals(10, snow);
    }
}
