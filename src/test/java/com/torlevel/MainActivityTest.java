/*
 * Robolectric tests for MainActivity, each starting from a fully set-up activity and its WebView.
 * They drive menu items, WebViewClient and WebChromeClient callbacks, clicks and back presses.
 * Results are read through shadows: the last loaded URL, the next started intent and the latest
 * alert dialog. Expected texts and URLs come from string resources, so the tests follow changes to
 * the resources.
 */
package com.torlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.currency.CurrencyBridge;

import com.onesignal.OneSignal;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The URL the activity is expected to load after a page finishes when the page should be asked
     * for its currency.
     */
    private static final String JS_CURRENCY = "javascript:doStringToMyAndroid('ACTION_CURRENCY')";

    private MainActivity activity;
    private WebView webView;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible, so optionsMenu and the action bar view
        // exist in every test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webView);
    }

    private String lastLoaded() {
        // Null while nothing has been loaded; the offline test relies on that.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private MenuItem item(int id) {
        return activity.optionsMenu.findItem(id);
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private Intent nextStarted() {
        // Removes the intent it returns, so each call sees the next one; null when no activity was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A language shows in three places: the menu title, the resource id of the menu icon, and the
     * booking text.
     */
    private void assertLanguageShown(int title, int flag, int booking) {
        assertEquals(text(title), item(R.id.menu_language).getTitle().toString());
        assertEquals(flag, shadowOf(item(R.id.menu_language).getIcon()).getCreatedFromResId());
        assertEquals(text(booking), ((TextView) activity.findViewById(R.id.txtBook)).getText().toString());
    }

    @Test
    public void startConfiguresPushSdkAndWebViewAndLoadsStartPage() {
        // OneSignal here is the stub, which only records what ApplicationClass passed while
        // Robolectric created the application: verbose logging, no on-screen log, the application
        // context and the placeholder app id.
        assertSame(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.logLevel);
        assertSame(OneSignal.LOG_LEVEL.NONE, OneSignal.visualLogLevel);
        assertSame(RuntimeEnvironment.getApplication(), OneSignal.context);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") instanceof CurrencyBridge);
        View custom = activity.getSupportActionBar().getCustomView();
        assertEquals(text(R.string.url_host_www), ((TextView) custom).getText().toString());
        assertEquals(text(R.string.url_string), lastLoaded());
    }

    @Test
    public void noNetworkShowsDialogThatOnlyItsButtonCloses() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the activity sees no connection; it is set before a second
        // activity is built, because the one from start() was created online.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.str_no_network), shadowOf(dialog).getTitle().toString());
        assertEquals(text(R.string.str_no_net_msg), shadowOf(dialog).getMessage().toString());
        // Not cancelable, so back or a tap outside cannot close it; only the button can.
        assertFalse(shadowOf(dialog).isCancelable());
        // The offline activity never loads its start page.
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(text(R.string.str_tamam), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismissal is queued on the main looper, so idle() must run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void languageItemsSetLanguageFlagTitleBookingTextAndLoadPage() {
        // Columns: menu item id, language code, title string, flag drawable, booking text string.
        Object[][] items = {
            {R.id.menu_EN, "en", R.string.cpt_EN, R.drawable.flag_uk, R.string.cpt_book_EN},
            {R.id.menu_DE, "de", R.string.cpt_DE, R.drawable.flag_de, R.string.cpt_book_DE},
            {R.id.menu_RU, "ru", R.string.cpt_RU, R.drawable.flag_ru, R.string.cpt_book_RU},
            {R.id.menu_TR, "tr", R.string.cpt_TR, R.drawable.flag_tr, R.string.cpt_book_TR},
            {R.id.menu_SV, "sv", R.string.cpt_SV, R.drawable.flag_sv, R.string.cpt_book_SV},
            {R.id.menu_FI, "fi", R.string.cpt_FI, R.drawable.flag_fi, R.string.cpt_book_FI},
            {R.id.menu_NO, "no", R.string.cpt_NO, R.drawable.flag_no, R.string.cpt_book_NO},
            {R.id.menu_DA, "da", R.string.cpt_DA, R.drawable.flag_da, R.string.cpt_book_DA},
        };
        for (Object[] row : items) {
            assertTrue(activity.onOptionsItemSelected(item((Integer) row[0])));
            assertEquals(row[1], activity.getLanguage());
            assertLanguageShown((Integer) row[2], (Integer) row[3], (Integer) row[4]);
            // The page URL is url_default plus the code, for example url_default + "de".
            assertEquals(text(R.string.url_default) + row[1], lastLoaded());
        }
    }

    @Test
    public void currencyItemsLoadCurrencyUrlWithLastFinishedPage() {
        String page = text(R.string.url_default) + "de/tours";
        // Finishing a page makes it the current page that the currency URLs are built from.
        client().onPageFinished(webView, page);
        int[] ids = {R.id.currency_EUR, R.id.currency_TRY, R.id.currency_GBP, R.id.currency_USD};
        String[] codes = {"EUR", "TRY", "GBP", "USD"};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(activity.onOptionsItemSelected(item(ids[i])));
            // For EUR this is url_default + "?scc=EUR&url=" + url_default + "de/tours".
            assertEquals(text(R.string.url_default) + "?scc=" + codes[i] + "&url=" + page, lastLoaded());
        }
    }

    @Test
    public void reloadItemReloadsWebView() {
        assertTrue(activity.onOptionsItemSelected(item(R.id.wvReload)));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void bookingTextLoadsBookingPageOfCurrentLanguage() {
        activity.setLanguage("de");
        activity.findViewById(R.id.txtBook).performClick();
        // Booking URL is url_default, then the language, then slug_booking, for example
        // url_default + "de" + slug_booking.
        assertEquals(text(R.string.url_default) + "de" + text(R.string.slug_booking), lastLoaded());
    }

    @Test
    public void actionBarViewOpensSite() {
        activity.getSupportActionBar().getCustomView().performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(text(R.string.url_host_www)), intent.getData());

        // With this set, startActivity throws when no activity can handle the intent; the second
        // click passes only if the activity keeps that exception from escaping and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.getSupportActionBar().getCustomView().performClick();
        assertNull(nextStarted());
    }

    @Test
    public void linksToMailAndPlatformSchemeAreHandledAndOwnHostsStay() {
        // A mailto link is consumed and wrapped in a chooser titled str_send_email around an
        // ACTION_SENDTO intent.
        assertTrue(client().shouldOverrideUrlLoading(webView, "mailto:info@localhost"));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text(R.string.str_send_email), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());

        // The android scheme is consumed without an intent or a dialog, as the checks at the end
        // of this test confirm.
        assertTrue(client().shouldOverrideUrlLoading(webView, request("android://close")));
        // The site's own host, with or without www, gives false, so the WebView loads it itself.
        assertFalse(client().shouldOverrideUrlLoading(webView, "http://" + text(R.string.url_host) + "/de"));
        assertFalse(client().shouldOverrideUrlLoading(webView, request("https://" + text(R.string.url_host_www) + "/x")));
        assertNull(nextStarted());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherHostsAskFirstThenOpenOutsideOrStopLoading() {
        String other = "https://example.org/page";
        // A foreign host is consumed, and the user is asked before anything opens.
        assertTrue(client().shouldOverrideUrlLoading(webView, request(other)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.str_dialog_title), shadowOf(ask).getTitle().toString());
        assertEquals(text(R.string.str_dialog_text), shadowOf(ask).getMessage().toString());
        // Confirming opens the link outside the app with ACTION_VIEW.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(other), view.getData());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A scheme that no activity handles must not crash when confirmed, and it starts nothing.
        assertTrue(client().shouldOverrideUrlLoading(webView, "nohandler://x"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        boolean[] stopped = {false};
        // The override records stopLoading so that the effect of the negative button can be seen.
        WebView loading = new WebView(activity) {
            @Override
            public void stopLoading() {
                stopped[0] = true;
            }
        };
        // The string overload of shouldOverrideUrlLoading leads to the same dialog as the request
        // overload.
        assertTrue(client().shouldOverrideUrlLoading(loading, other));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stopped[0]);
        assertNull(nextStarted());
    }

    private static WebResourceRequest request(String url) {
        // Every method of the proxy returns the Uri, so it is usable only where code just calls
        // getUrl(); a method with any other return type would fail the cast.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void pageLoadBlocksTouchesThenTakesLanguageAndAsksPageForCurrency() {
        String page = text(R.string.url_default) + "ru/tours";
        client().onPageStarted(webView, page, null);
        int flags = activity.getWindow().getAttributes().flags;
        // While a page loads, the window takes no touches and the progress bar shows.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        client().onPageFinished(webView, page);
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // On finish, touches come back, the URL is kept and the language is taken from the first
        // path segment, here "ru"; then the page is asked for its currency.
        assertEquals(page, activity.url);
        assertEquals("ru", activity.getLanguage());
        assertEquals(JS_CURRENCY, lastLoaded());
        assertLanguageShown(R.string.cpt_RU, R.drawable.flag_ru, R.string.cpt_book_RU);
    }

    @Test
    public void pageLanguageFallsBackToEnglishAndOnlySomeFragmentsAskForCurrency() {
        String base = text(R.string.url_default);
        // An unknown language segment falls back to "en".
        client().onPageFinished(webView, base + "xx/tours");
        assertEquals("en", activity.getLanguage());
        client().onPageFinished(webView, base + "de");
        // The base URL has no language segment, so after "de" the language goes back to "en".
        client().onPageFinished(webView, base);
        assertEquals("en", activity.getLanguage());

        // A fragment other than lbiCurrencyItem, and about:blank, ask nothing; loading "marker"
        // first makes the absence of a new load visible.
        String[] silent = {base + "de#top", "about:blank"};
        for (String url : silent) {
            webView.loadUrl("marker");
            client().onPageFinished(webView, url);
            assertEquals(url, "marker", lastLoaded());
        }
        webView.loadUrl("marker");
        // Only this fragment, among those tried, asks the page for its currency.
        client().onPageFinished(webView, base + "de#lbiCurrencyItem");
        assertEquals(JS_CURRENCY, lastLoaded());
    }

    @Test
    public void preparingMenuShowsCurrentLanguageOrEnglish() {
        activity.setLanguage("tr");
        activity.onPrepareOptionsMenu(activity.optionsMenu);
        assertLanguageShown(R.string.cpt_TR, R.drawable.flag_tr, R.string.cpt_book_TR);

        activity.setLanguage("xx");
        activity.onPrepareOptionsMenu(activity.optionsMenu);
        // An unknown language shows the English title, flag and booking text.
        assertLanguageShown(R.string.cpt_EN, R.drawable.flag_uk, R.string.cpt_book_EN);

        MenuItem shown = item(R.id.menu_language);
        // Any delayed main-looper work gets a second to run; the same item object afterwards shows
        // the menu was not rebuilt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(shown, item(R.id.menu_language));
    }

    @Test
    public void backWalksWebViewHistoryAndOtherwiseStays() {
        // With no history, goBack is not called and the activity does not finish.
        activity.onBackPressed();
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void longPressIsConsumedAndAlertIsLoggedAndConfirmed() {
        // True means the long press is consumed.
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));

        boolean[] confirmed = {false};
        // confirmed[0] becomes true only when the client calls confirm(); cancel() would set
        // false.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "http://localhost/", "hello", result));
        assertTrue(confirmed[0]);
        // The alert text is logged under the tag "alert" and no dialog is shown.
        assertEquals("hello", ShadowLog.getLogsForTag("alert").get(0).msg);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
