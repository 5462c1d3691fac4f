/*
 * Robolectric tests that start MainActivity the way the launcher does, then drive it through
 * drawer clicks, back presses, options-menu items and direct calls on the web view's clients.
 * Results are read back through shadows: the last URL the web view loaded, the next intent the
 * activity started, the latest dialog and the latest toast. Settings reach the activity only
 * through the SETTINGS preferences, so a test writes them with store() before calling launch().
 */
package com.mobile.didar.lotaya.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.didar.lotaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Each job started as Android starts the app: through the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's application, used as the context for strings, colours, preferences and system
     * services in every check.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Resolves the launcher from the manifest instead of naming MainActivity, so the cast fails if
     * another activity becomes the launcher; setup() runs create, start, post-create, resume and
     * visible before the activity is returned.
     */
    static MainActivity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * commit() finishes the write before returning, so the value is in the file when the next
     * launch() reads it.
     */
    static void store(String key, String value) {
        app().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * The cast to WebView also covers the library subclass in the layout; the shadow records
     * loads, reloads, history moves and the clients that were set.
     */
    static ShadowWebView web(Activity activity) {
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
    }

    /**
     * Opens the drawer without animation so the list is on screen, then clicks with a null row
     * view and an id equal to the position, which is the item id ArrayAdapter reports.
     */
    static void clickDrawer(Activity activity, int position) {
        ((DrawerLayout) activity.findViewById(R.id.activity_main)).openDrawer(GravityCompat.START, false);
        ((ListView) activity.findViewById(R.id.list_item)).performItemClick(null, position, position);
    }

    /** Lets the drawer's slide run to its end, as frames would. */
    static boolean drawerOpenAfterSlide(Activity activity) {
        // Fifty steps of 20 ms give the drawer one second of looper time; computeScroll is called
        // by hand because no frames are drawn, so without it the slide would not advance.
        DrawerLayout drawer = activity.findViewById(R.id.activity_main);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Idling runs the dismiss that the button click posts to the main looper, so isShowing is read
     * after it has taken effect.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Shared by the drawer entry and the menu item, so both must show the same About text and
     * close on the positive button.
     */
    static void assertAboutShows() {
        AlertDialog about = latestDialog();
        assertEquals(app().getString(R.string.AboutText), shadowOf(about).getMessage());
        click(about, DialogInterface.BUTTON_POSITIVE);
        assertFalse(about.isShowing());
    }

    /**
     * A main-frame GET with a user gesture and no headers, enough to call the request-based
     * shouldOverrideUrlLoading overload without a real page load.
     */
    static WebResourceRequest link(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void opensTheShopWithStoredTheme() throws Exception {
        store("THEME", "3");
        MainActivity activity = launch();
        assertEquals(app().getString(R.string.homepage), web(activity).getLastLoadedUrl());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ListView list = activity.findViewById(R.id.list_item);
        assertEquals(17, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals(app().getString(R.string.babykids), ((TextView) row.findViewById(R.id.drawer_title)).getText().toString());
        TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(app().getColor(R.color.colorRedPrimary), primary.data);
        assertEquals(app().getColor(R.color.colorRedPrimary), ((ColorDrawable) list.getBackground()).getColor());
    }

    @Test
    public void offlineAlertsAndShowsTheNoInternetPage() throws Exception {
        // A null active network makes the app see no connection at start; the alert's positive
        // button must open the system settings screen.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowWebView web = web(activity);
        // These client calls are given a null view, so the test expects both paths to work without
        // their WebView argument; the error must load inline HTML containing No Internet.
        web.getWebViewClient().onPageFinished(null, "https://shop.example.com/");
        web.getWebViewClient().onReceivedError(null, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://shop.example.com/");
        assertTrue(web.getLastLoadData().data.contains("No Internet"));
        // With about:blank loaded after the error, the reload item must load the home page instead
        // of reloading, leaving the reload count at 0.
        activity.mWebView.loadUrl("about:blank");
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_relaod));
        assertEquals(app().getString(R.string.homepage), web.getLastLoadedUrl());
        assertEquals(0, web.getReloadInvocations());
    }

    @Test
    public void sitePageEntriesLoadTheirPagesAndCloseTheDrawer() throws Exception {
        MainActivity activity = launch();
        // Drawer positions 0 to 9 map in order to these ten page strings; each click must load its
        // page and leave the drawer closed once the slide has run.
        int[] pages = {R.string.homepage, R.string.fashionpage, R.string.beautypage, R.string.babykidspage, R.string.healthpage,
                R.string.popularpage, R.string.onsalespage, R.string.newproductspage, R.string.myaccountpage, R.string.wishlistpage};
        for (int position = 0; position < pages.length; position++) {
            clickDrawer(activity, position);
            assertEquals(app().getString(pages[position]), web(activity).getLastLoadedUrl());
            assertFalse(drawerOpenAfterSlide(activity));
        }
    }

    @Test
    public void drawerAboutContactRateAndShare() throws Exception {
        MainActivity activity = launch();
        // Positions 11 to 15 are About, phone, mail, store rating and share;
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // from the click just before it.
        clickDrawer(activity, 11);
        assertAboutShows();

        clickDrawer(activity, 12);
        assertEquals(Uri.parse("tel:" + app().getString(R.string.ContactPhone)), shadowOf(activity).getNextStartedActivity().getData());
        clickDrawer(activity, 13);
        assertEquals(Uri.parse("mailto:" + app().getString(R.string.ContactMail)), shadowOf(activity).getNextStartedActivity().getData());
        clickDrawer(activity, 14);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.mobile.didar.lotaya", rate.getDataString());
        clickDrawer(activity, 15);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.mobile.didar.lotaya", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitAsksFirst() throws Exception {
        MainActivity activity = launch();
        clickDrawer(activity, 16);
        AlertDialog exit = latestDialog();
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        clickDrawer(activity, 16);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app().getString(R.string.thank_you_for_downloading), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesThroughHistoryThenDrawerThenExitPrompt() throws Exception {
        MainActivity activity = launch();
        ShadowWebView web = web(activity);
        // Two history entries let the first back press go back in the page history instead of
        // closing anything.
        web.pushEntryToHistory("https://shop.example.com/");
        web.pushEntryToHistory("https://shop.example.com/popular/");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        ((DrawerLayout) activity.findViewById(R.id.activity_main)).openDrawer(GravityCompat.START, false);
        // With the drawer open, back must close it and show no dialog; the null check holds
        // because Robolectric clears its latest dialog between tests and none was shown earlier
        // here.
        activity.onBackPressed();
        assertFalse(drawerOpenAfterSlide(activity));
        assertNull(ShadowDialog.getLatestDialog());

        // After the single goBack the shadow's history has no earlier entry, so this back press
        // must reach the exit prompt.
        activity.onBackPressed();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void linksToOutsideHostsOpenOutside() throws Exception {
        MainActivity activity = launch();
        WebViewClient client = web(activity).getWebViewClient();
        // Hosts outside the shop, passed as a request or as a string, must be overridden and
        // opened through a started intent; tel: and mailto: links keep their data unchanged.
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, link("https://play.google.com/store/apps")));
        assertEquals("https://play.google.com/store/apps", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, link("https://www.youtube.com/watch?v=1")));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "https://play.google.com/store/apps"));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, link("tel:5550100")));
        assertEquals("tel:5550100", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(activity.mWebView, "mailto:shop@example.com"));
        assertEquals("mailto:shop@example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        // Links on the shop's own host stay in the web view; the null afterwards shows neither
        // call started an activity.
        assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, link("https://shop.example.com/cart/")));
        assertFalse(client.shouldOverrideUrlLoading(activity.mWebView, "https://shop.example.com/cart/"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offeredDownloadGoesToTheDownloadManager() throws Exception {
        MainActivity activity = launch();
        // A download offered through the web view's download listener must reach the download
        // manager as one request and show the downloading toast.
        web(activity).getDownloadListener().onDownloadStart("https://shop.example.com/files/catalog.pdf", "agent", null, "application/pdf", 100);
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(app().getString(R.string.downloading_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileInputGetsTheChosenFile() throws Exception {
        MainActivity activity = launch();
        // A one-slot array lets the anonymous callback hand out the value it receives.
        final Uri[][] chosen = new Uri[1][];
        boolean handled = web(activity).getWebChromeClient().onShowFileChooser(activity.mWebView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        assertTrue(handled);
        // The chooser is started for a result; receiveResult feeds the picked file back through
        // the activity, and the page's callback must get it as a one-element array.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/photo.jpg");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, chosen[0]);
    }

    @Test
    public void pageStateShowsInSpinnerProgressAndTitle() throws Exception {
        MainActivity activity = launch();
        ShadowWebView web = web(activity);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_browser);
        ProgressBar progress = activity.findViewById(R.id.progressBar);
        // A page start with progress 40 must show the refresh spinner and the progress bar at 40.
        web.getWebViewClient().onPageStarted(activity.mWebView, "https://shop.example.com/", null);
        web.getWebChromeClient().onProgressChanged(activity.mWebView, 40);
        assertTrue(refresh.isRefreshing());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());

        // The pushed entry becomes the shadow's current page, and its text is expected as the
        // action-bar title once the page finishes.
        web.pushEntryToHistory("Shop home");
        web.getWebViewClient().onPageFinished(activity.mWebView, "https://shop.example.com/");
        assertFalse(refresh.isRefreshing());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Shop home", activity.getSupportActionBar().getTitle());
        activity.mWebView.loadUrl("https://shop.example.com/popular/");
        web.getWebViewClient().onPageFinished(activity.mWebView, "https://shop.example.com/popular/");
        assertEquals("Shop home", activity.getSupportActionBar().getTitle());

        DrawerLayout drawer = activity.findViewById(R.id.activity_main);
        // Opening the drawer without animation must switch the title to the options string;
        // closing it must bring the page title back.
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals(app().getString(R.string.options), activity.getSupportActionBar().getTitle());
        drawer.closeDrawer(GravityCompat.START, false);
        assertEquals("Shop home", activity.getSupportActionBar().getTitle());

        // SwipeRefreshLayout has no getter for its listener, so reflection reads the private
        // mListener field to fire a pull-to-refresh; the field name ties the test to that
        // support-library class.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void storedSettingsTurnWebFeaturesOffAndMissingOnesLeaveThemOn() throws Exception {
        // Four switches stored as false before launch must turn JavaScript, zoom, cookies and
        // desktop mode off; the mobile user agent is kept to compare against later.
        store("JAVASCRIPT", "false");
        store("ZOOM", "false");
        store("COOCKIE", "false");
        store("DESKTOPMODE", "false");
        MainActivity activity = launch();
        assertFalse(activity.mWebView.getSettings().getJavaScriptEnabled());
        assertFalse(activity.mWebView.getSettings().supportZoom());
        assertFalse(CookieManager.getInstance().acceptCookie());
        String mobileAgent = activity.mWebView.getSettings().getUserAgentString();
        assertFalse(activity.mWebView.getSettings().getUseWideViewPort());

        // With the file cleared every key is missing, and the new activity must treat that as on;
        // CookieManager is one shared instance, so cookies must be turned back on by this second
        // launch.
        app().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().clear().commit();
        activity = launch();
        assertTrue(activity.mWebView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.mWebView.getSettings().supportZoom());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertNotEquals(mobileAgent, activity.mWebView.getSettings().getUserAgentString());
        assertTrue(activity.mWebView.getSettings().getUseWideViewPort());
    }

    @Test
    public void optionsMenuReloadsGoesBackAndForwardAndHome() throws Exception {
        // The menu inflates six items; after a finished page, reload must call reload once, unlike
        // the offline case, which loads the home page.
        MainActivity activity = launch();
        ShadowWebView web = web(activity);
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(6, menu.size());

        web.getWebViewClient().onPageFinished(activity.mWebView, "https://shop.example.com/");
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_relaod));
        assertEquals(1, web.getReloadInvocations());

        // Two history entries allow one goBack; goForward is then expected to be called too.
        web.pushEntryToHistory("https://shop.example.com/");
        web.pushEntryToHistory("https://shop.example.com/popular/");
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_back));
        assertEquals(1, web.getGoBackInvocations());
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_forward));
        assertEquals(1, web.getGoForwardInvocations());

        activity.mWebView.loadUrl("https://shop.example.com/popular/");
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_home));
        assertEquals(app().getString(R.string.homepage), web.getLastLoadedUrl());

        activity.onOptionsItemSelected(menu.findItem(R.id.menu_about));
        assertAboutShows();
        // With no history left, the back item must open the exit prompt as the back key does.
        web.setCanGoBack(false);
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_back));
        assertTrue(latestDialog().isShowing());
    }
}
