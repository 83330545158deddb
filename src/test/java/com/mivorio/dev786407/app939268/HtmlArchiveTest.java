/*
 * Drives the Html135562 screen under Robolectric through its WebView shadow: which page loads at
 * start and after recreation, the refresh item, the back key, downloads, each kind of link tapped
 * in a page, the WebChromeClient answers and Up. Links are tapped by calling
 * shouldOverrideUrlLoading directly, and started intents are read from the activity's shadow one
 * at a time. Tests that need no app to take an intent turn on checkActivities, which makes
 * unresolvable starts throw, so the screen's fallbacks and toasts run.
 */
package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HtmlArchiveTest {

    private static final String ARCHIVE = "file:///android_asset/Html135562/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The extra names a page within the archive; with none the screen picks its own first page.
     */
    private static ActivityController<Html135562> start(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html135562.class);
        if (page != null) {
            intent.putExtra("com.mivorio.dev786407.app939268.NAVIGATION_PAGE", page);
        }
        return Robolectric.buildActivity(Html135562.class, intent).setup();
    }

    /** Lets an activity take ACTION_VIEW of http links, as a browser does. */
    static void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed because implicit startActivity calls only match filters that
        // declare it, and BROWSABLE lets the filter take the browsable intents openInBrowser
        // sends.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void loadsTheNamedPageElseTheRestoredOneElseTheFirstPage() {
        Html135562 named = start("/second.html").get();
        // The expected URL has a single slash, so the page's leading slash is not doubled onto the
        // archive root.
        assertEquals(ARCHIVE + "second.html", shadowOf(named.webView).getLastLoadedUrl());

        ActivityController<Html135562> controller = start(null);
        assertEquals(ARCHIVE + "index.html", shadowOf(controller.get().webView).getLastLoadedUrl());
        shadowOf(controller.get().webView).pushEntryToHistory(ARCHIVE + "second.html");
        // recreate saves and restores state, and the restored screen must show the history entry
        // rather than the index page.
        assertEquals(ARCHIVE + "second.html", controller.recreate().get().webView.getUrl());
    }

    @Test
    public void refreshReloadsAndItsAnimationRunsWhileAPageLoads() {
        Html135562 activity = start(null).get();
        // Runs the tasks queued on the main looper before the toolbar menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, ARCHIVE + "index.html", null);
        // The refresh item's action view stays expanded from onPageStarted until onPageFinished.
        assertTrue(refresh.isActionViewExpanded());
        client.onPageFinished(activity.webView, ARCHIVE + "index.html");
        assertFalse(refresh.isActionViewExpanded());
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void backStepsThroughTheHistoryBeforeLeaving() {
        Html135562 activity = start(null).get();
        shadowOf(activity.webView).setCanGoBack(true);
        // With history to go back to, the back key is consumed and steps the WebView back instead
        // of finishing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDownloadGoesToItsViewerElseToTheBrowser() {
        Html135562 activity = start(null).get();
        String url = "http://example.com/file.pdf";
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        // With checkActivities off, any intent counts as started, so the first attempt, the typed
        // viewer intent, is the one recorded.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());

        shadowOf(app).checkActivities(true);
        installBrowser();
        // Now the typed intent finds no handler and only the installed browser can take the
        // fallback, which carries the URL and no type.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 10);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(url), browser.getData());
        assertNull(browser.getType());
    }

    private static boolean tap(Html135562 activity, String url) {
        return shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, url);
    }

    @Test
    public void eachLinkKindStartsItsIntent() {
        Html135562 activity = start(null).get();
        String[][] links = {
                {"tel:+15550100", Intent.ACTION_DIAL},
                {"sms:+15550100", Intent.ACTION_VIEW},
                {"smsto:+15550100", Intent.ACTION_SENDTO},
                {"mailto:info@example.com", Intent.ACTION_VIEW},
                {"geo:0,0?q=Paris", Intent.ACTION_VIEW},
                {"market://details?id=com.example", Intent.ACTION_VIEW},
                {"vnd.youtube:abc", Intent.ACTION_VIEW},
        };
        for (String[] link : links) {
            // true means the screen handled the link itself, so the WebView does not load it.
            assertTrue(tap(activity, link[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], started.getAction());
            // The data must be the tapped URL unchanged; only the action varies, with tel giving a
            // dial and smsto a send-to.
            assertEquals(link[0], started.getDataString());
        }
        // An http link returns false and starts nothing, leaving the WebView to load it.
        assertFalse(tap(activity, "http://example.com/page.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachLinkKindWithNoAppToTakeItShowsItsToast() {
        // With no activity able to take these intents, each start fails and the screen must answer
        // with a toast while still reporting the link as handled.
        shadowOf(app).checkActivities(true);
        Html135562 activity = start(null).get();
        String[][] links = {
                {"tel:+15550100", "No dialer is available"},
                {"sms:+15550100", "No app found to open the link"},
                {"mailto:info@example.com", "No email app is set up"},
                {"geo:0,0?q=Paris", "No app found to open the map location"},
                {"market://details?id=com.example", "No app found to open the store link"},
                {"vnd.youtube:abc", "No app found to open the link"},
        };
        for (String[] link : links) {
            assertTrue(tap(activity, link[0]));
            // sms and vnd.youtube share the generic message; the others name what is lacking.
            assertEquals(link[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aboutBlankRepeatsTheLastAppLinkOrReloadsTheLastPage() {
        Html135562 activity = start(null).get();
        tap(activity, "tel:+15550100");
        // Takes the first dial intent off the queue so the next read sees only the one repeated by
        // about:blank.
        shadowOf(activity).getNextStartedActivity();
        assertTrue(tap(activity, "about:blank"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

        tap(activity, ARCHIVE + "second.html");
        assertTrue(tap(activity, "about:blank"));
        // After a page link, about:blank loads that page again rather than repeating the earlier
        // dial link.
        assertEquals(ARCHIVE + "second.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void appLinksOpenTheAppsScreensAndStoreLinksElseToast() {
        Html135562 activity = start(null).get();
        assertTrue(tap(activity, "mivorio:Gallery196004"));
        assertEquals(Gallery196004.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tap(activity, "mivorio:Market307114"));
        // Market307114 is not an activity, so its runIntent runs, and the intent it starts must be
        // a store link for this app's package.
        assertEquals("market://details?id=com.mivorio.dev786407.app939268",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(tap(activity, "mivorio:Nothing"));
        // An unknown name still counts as handled; the failure shows as a toast naming it.
        assertEquals("Failed to open Nothing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void geolocationIsRefusedAndAFullQuotaDoubled() {
        Html135562 activity = start(null).get();
        // answer starts as true, so it turns false only if the callback is called with false.
        boolean[] answer = {true};
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answer[0] = allow;
        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://example.com", callback);
        assertFalse(answer[0]);
        long[] quota = {0};
        shadowOf(activity.webView).getWebChromeClient().onExceededDatabaseQuota("", "", 0, 5000, 0, q -> quota[0] = q);
        // With an estimated size of 5000 and a current quota of 0, the updater receives 10000,
        // twice the estimate.
        assertEquals(10000, quota[0]);
    }

    @Test
    public void upStartsTheParentScreenWhereThereIsOne() {
        Html135562 archive = start(null).get();
        assertTrue((archive.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(archive).clickMenuItem(android.R.id.home);
        // Up starts the first parent class found and finishes the archive screen.
        assertEquals(Gallery196004.class.getName(), shadowOf(archive).getNextStartedActivity().getComponent().getClassName());
        assertTrue(archive.isFinishing());

        Gallery196004 index = Robolectric.setupActivity(Gallery196004.class);
        // No Up arrow here means that for this screen isParentReachable is false or getParentClass
        // returns null.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }
}
