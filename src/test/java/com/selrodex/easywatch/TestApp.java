/*
 * Shared helpers for the app's Robolectric tests. freshStart clears the static state a new process
 * would not have (event bus, request queue, database helper, cached preferences, AppEngine's user
 * and pay state, the scripted WeChat answers) and starts a BackendServer as the JVM proxy. Tests
 * then drive screens with launch, signIn, click, confirm and next, while until and settle pump the
 * main looper so that replies arriving on other threads get handled. api and payOnServer call the
 * server directly to set up or inspect its state, and the view helpers find what a test asserts
 * on. signIn needs the screen that launch returns, because it taps that screen's third tab.
 */
package com.selrodex.easywatch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrodex.easywatch.engine.AppEngine;
import com.selrodex.easywatch.engine.network.HttpRequestQueue;
import com.selrodex.easywatch.view.activity.MainActivity_;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh backend stand-in behind the JVM proxy, a clean app state, waiting
 * for replies, and starting the screens the app asks for, as the Android host would.
 */
public final class TestApp {

    /**
     * Only static helpers; never instantiated.
     */
    private TestApp() {
    }

    /** A fresh backend, and no state left over from an earlier test in this JVM. */
    public static BackendServer freshStart() throws Exception {
        // Clearing EventBus's default instance by reflection makes the next getDefault() build a
        // new bus, so activities registered by an earlier test no longer receive this test's
        // events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A new process would have a new request queue too: stop the last test's and start one.
        Field queue = HttpRequestQueue.class.getDeclaredField("instance");
        queue.setAccessible(true);
        // The old queue is fetched before its field is nulled so that it can be stopped, which
        // keeps an earlier test's pending replies from being delivered into this one.
        HttpRequestQueue.getInstance().getRequestQueue().stop();
        queue.set(null, null);
        // With the field nulled, the queue used from here on is initialised against the current
        // test's Application rather than the stopped one.
        HttpRequestQueue.getInstance().init(app());
        // Nor the saved tags' database helper and the preferences of an earlier test's app.
        Field helper = com.selrodex.easywatch.engine.cache.DBhelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        Field prefs = com.selrodex.easywatch.engine.cache.SharedPreferencesCache.class.getDeclaredField("cachedPrefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // A null user means signed out; signIn waits for this field to be set with a nonzero uid,
        // and a pay test later reads wxPayBean's out_trade_no.
        AppEngine.userInfo = null;
        AppEngine.wxPayBean = null;
        // By default WeChat reports a failed payment and a successful sign-in, so a pay succeeds
        // only after a test calls answerPayWith(ERR_OK).
        WXAPIFactory.answerPayWith(BaseResp.ErrCode.ERR_COMM);
        WXAPIFactory.answerSignInWith(BaseResp.ErrCode.ERR_OK);
        BackendServer server = new BackendServer();
        // The server is returned so the calling test keeps a handle to it.
        server.startAsProxy();
        return server;
    }

    /** Calls the backend stand-in directly, as the test's own call, and returns its JSON reply. */
    public static com.google.gson.JsonObject api(String method, String pathAndQuery) throws java.io.IOException {
        // pathAndQuery is appended to UrlConst.API, so it starts with a slash and carries its own
        // query, e.g. "/pay/check/app?pid=101&token=...". The call runs on the test thread, not
        // through the app's queue.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(com.selrodex.easywatch.engine.constants.UrlConst.API + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        // The whole body is parsed as one JSON object; an HTTP error status makes getInputStream
        // throw an IOException, which reaches the caller.
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new com.google.gson.Gson().fromJson(in, com.google.gson.JsonObject.class);
        }
    }

    /** Pays for a topic the way WeChat Pay would: an order from the app's server, then its notice. */
    public static void payOnServer(long pid) throws java.io.IOException {
        // This needs a signed-in user, because the token is read from AppEngine.userInfo. The
        // check reply's data.out_trade_no names the order, and posting it to the notify path marks
        // that order paid.
        String order = api("GET", "/pay/check/app?pid=" + pid + "&token=" + AppEngine.userInfo.token)
                .getAsJsonObject("data").get("out_trade_no").getAsString();
        api("POST", "/pay/notify?out_trade_no=" + order);
    }

    /** Runs the main looper until the condition holds, while replies arrive from other threads. */
    public static void until(String what, BooleanSupplier condition) {
        // The wait is bounded by a 15-second wall-clock deadline. Each pass first idles the main
        // looper, which runs any tasks that network threads have posted to it, then tests the
        // condition, so the condition always sees the effects of those tasks.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms sleep gives background threads time to produce the next reply.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the thread's flag and lets the wait go on until the
                // deadline, rather than ending it early.
                Thread.currentThread().interrupt();
            }
        }
        // fail throws an AssertionError that names what the test was waiting for.
        fail("timed out waiting for " + what);
    }

    /** Lets pending replies arrive and be handled, for checks that something did not happen. */
    public static void settle() {
        // The full 1.5 seconds always passes, with no early exit, because callers then assert that
        // something did not happen, e.g. that no further screen was started.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the screen the app asked for last, of the given class. */
    public static <T extends Activity> T next(Class<T> type) {
        // peekNextStartedActivity only looks at the recorded intents, while getNextStartedActivity
        // removes the most recently started one. A start of the wrong class therefore fails the
        // assertion instead of being skipped. setup() takes the built activity through create,
        // start and resume.
        until(type.getSimpleName() + " started", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher screen and lets its home feed load. */
    public static MainActivity_ launch() {
        // fragmentView fails the test if the first tab's fragment has no view yet. The wait then
        // holds until the feed both shows its success view and has at least one row.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        View home = fragmentView(main, com.selrodex.easywatch.view.fragment.FirstTabFragment.class);
        until("the home feed", () -> home.findViewById(R.id.cd_success) != null
                && ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        return main;
    }

    /** Signs in from tab 2 as a user would: tick the agreement, tap login, WeChat answers. */
    public static void signIn(MainActivity_ main) {
        // The three taps run in this order: the third tab, the agreement checkbox, then login. The
        // WXEntryActivity the app starts is then built by next, and the default sign-in answer set
        // in freshStart lets the login complete, ending when a nonzero uid appears.
        click(main, com.selrodex.easywatch.R.id.ll_third_tab);
        click(main, com.selrodex.easywatch.R.id.cb);
        click(main, com.selrodex.easywatch.R.id.btn_login);
        next(com.selrodex.easywatch.wxapi.WXEntryActivity.class);
        until("login", () -> AppEngine.userInfo != null && AppEngine.userInfo.userInfo.uid != 0);
    }

    /** The view of the fragment of this type. */
    public static View fragmentView(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        // The first fragment of the given type whose view has been created wins. Because fail
        // throws, the null return after the loop is never reached.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        fail("no fragment " + type.getSimpleName());
        return null;
    }

    /** The view with this id inside the fragment of this type. */
    public static View inFragment(android.support.v4.app.FragmentActivity activity, Class<?> type, int id) {
        return fragmentView(activity, type).findViewById(id);
    }

    /** The row at this adapter position, scrolled into view. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        // Position p needs at least p + 1 items; for row 1, for example, the count must reach 2.
        until("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // The view holder only exists after layout, which runs while until idles the looper
        // following the scroll.
        until("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page a ViewPager shows now. */
    public static View currentPage(android.support.v4.view.ViewPager pager) {
        until("the page", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The page whose left edge equals the pager's horizontal scroll is the one filling
                // the viewport. The first loop only waits for such a page to exist; the second
                // returns it.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Scrolls a list down as far as it goes, as a user reaching its end would. */
    public static void scrollToEnd(android.support.v7.widget.RecyclerView list) {
        // RecyclerView limits the scroll to its content, so 100000 px simply reaches the end. The
        // idle then runs whatever the scroll posted.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewById searches the whole activity, fragments included. A missing id fails with its
     * resource name, and the idle after the click runs what the click posted.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button with this text in the dialog shown last. */
    public static void confirm(String text) {
        // Only the dialog shown most recently is searched, and a button matches only if its whole
        // text is equal to the given string.
        View button = withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            fail("no button " + text + " in the dialog");
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The search is depth-first in child order and returns the first match or null. Unlike texts,
     * it also matches views that are not visible.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String toast() {
        // This is null if no toast has been shown, which is why callers check for null before
        // reading the text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Any view that is not VISIBLE is skipped together with its whole subtree, and empty texts are
     * left out. The remaining texts are added parent first and then children in order.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
