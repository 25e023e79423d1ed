/*
 * Base for Robolectric tests. Before each test it starts StoreServer, resets its data, and uses
 * reflection to null the app's singletons and the LocalBroadcastManager instance and to clear
 * SimiModel's cache and SimiEvent's pending map, so no test sees state left by another. After each
 * test it waits until the request and image executors are idle and the main looper has nothing
 * queued. Tests launch MainActivity, poll with waitFor, which advances the main looper between
 * checks, and find or tap views by their visible text.
 */
package com.obvofen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.KeyData;
import com.obvofen.stub.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the store server stand-in, clears the app's singletons between tests and runs the main
 * looper until what a test waits for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Records where the app navigates instead of opening the screens.
     */
    public static class NavigationSpy extends SimiManager {
        /**
         * Filled in call order, e.g. "category 3", "list " plus a URL or ID, or "product 101"; a
         * missing key shows as "null".
         */
        public List<String> calls = new ArrayList<>();

        @Override
        public void openCategory(HashMap<String, Object> data) {
            calls.add("category " + data.get(KeyData.CATEGORY.CATEGORY_ID));
        }

        @Override
        public void openCategoryDetail(HashMap<String, Object> data) {
            Object url = data.get(KeyData.CATEGORY_DETAIL.CUSTOM_URL);
            // A custom URL wins over the category ID, so a home product list is recorded by its
            // URL and a plain category by its ID.
            calls.add("list " + (url != null ? url : data.get(KeyData.CATEGORY_DETAIL.CATE_ID)));
        }

        @Override
        public void openProductDetail(HashMap<String, Object> data) {
            calls.add("product " + data.get("id"));
        }
    }

    protected StoreServer server;

    @Before
    public void resetApp() throws Exception {
        server = StoreServer.start();
        // Runs before every test because tests change server.data() and queue failures with
        // failNext.
        server.reset();
        // Class names are relative to com.obvofen. Each must declare a static field named
        // instance, or getDeclaredField throws and the test fails during setup.
        String[] singletons = {"core.base.manager.SimiManager", "core.common.SimiTranslator",
                "core.splash.entity.AppConfigThemeEntity", "core.splash.entity.StoreViewEntity",
                "core.splash.entity.StoreViewBaseEntity", "core.splash.entity.StoreViewTaxEntity",
                "core.splash.entity.StoreViewCatalogEntity", "core.splash.entity.StoreViewAddressEntity",
                "core.splash.entity.StoreViewCustomerEntity"};
        for (String name : singletons) {
            setStatic(Class.forName("com.obvofen." + name), "instance", null);
        }
        // Dropping the support library's instance means receivers registered by an earlier test's
        // activity are not kept into this one.
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        ((Map<?, ?>) getStatic(Class.forName("com.obvofen.core.base.model.SimiModel"), "mCache")).clear();
        ((Map<?, ?>) getStatic(Class.forName("com.obvofen.core.base.event.SimiEvent"), "mPending")).clear();
    }

    /**
     * Lets the requests and image loads of a test end, and runs their callbacks, before the next
     * test starts.
     */
    @After
    public void drainRequests() throws Exception {
        // Both executors are read by reflection; the casts throw ClassCastException if either is
        // not a ThreadPoolExecutor.
        ThreadPoolExecutor[] pools = {
                (ThreadPoolExecutor) getStatic(Class.forName("com.obvofen.core.base.model.SimiModel"), "mExecutor"),
                (ThreadPoolExecutor) getStatic(Class.forName("com.obvofen.core.common.SimiDrawImage"), "mExecutor")};
        // Gives up after five seconds without failing, so the next test can start with work still
        // running.
        long end = System.currentTimeMillis() + 5000;
        boolean busy = true;
        while (busy && System.currentTimeMillis() < end) {
            // A real sleep gives the background threads time to finish what they run.
            Thread.sleep(20);
            busy = false;
            for (ThreadPoolExecutor pool : pools) {
                // A pool counts as busy while a task runs or one waits in its queue.
                busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            }
            // Checked before idle() runs the queued main tasks, so any round that ran callbacks,
            // which may start new requests, is followed by at least one more pass.
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Passing null as the target works only for static fields; setAccessible lets private fields
     * be written.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected MainActivity launch() {
        // setup() takes the activity through creation to a resumed, visible state before
        // returning.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, for twenty seconds at most.
     */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Twenty seconds of wall-clock time, not of the looper's virtual clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Moves the looper clock 20 ms forward and runs what falls due, so delayed posts can
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // fail throws an AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            // idleFor only moves the virtual clock; the real sleep lets network and image threads
            // progress.
            Thread.sleep(20);
        }
    }

    /**
     * Clicks the nearest clickable view that holds the visible text.
     */
    public static void clickText(View root, String text) {
        // The first match in depth-first order wins when several views show the same text.
        View view = findText(root, text);
        if (view == null) {
            fail("No visible text " + text + " in " + visibleTexts(root));
        }
        // Climbs to the nearest clickable ancestor, such as a row layout around a label; an
        // ancestor that is clickable is assumed to exist.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Whole text, case-sensitive: "Black" does not match "Color : Black".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the visible TextViews under a view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so a blank content view does not add an entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
