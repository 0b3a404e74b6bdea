/*
 * Shared menu and navigation logic for a WebView screen. The two-letter code in language chooses
 * the flag icon and title of the menu_language item, the text of the txtBook view, and the path
 * loaded into the webView view. Menu selections either set that code or pick a currency, build an
 * address from the url_default resource, and load it through loadPage, which finds the WebView
 * through findViewCached. optionsMenu is filled only by onCreateOptionsMenu, so menu lookups
 * tolerate a null menu, but txtBook must always exist. onPrepareOptionsMenu re-applies the current
 * language before the menu is shown.
 */
package com.torlevel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Maps a boxed view id to the view found for it. findViewCached creates it lazily, so it is
     * null until the first lookup.
     */
    public HashMap _$_findViewCache;
    public List<String> ownHosts;
    public List<String> languageCodes;
    /**
     * Set only in onCreateOptionsMenu and null until then. Every method here that looks up menu
     * items checks for that.
     */
    public Menu optionsMenu;
    public String platform = "android";
    public String mailtoScheme = "mailto:";
    /**
     * Two-letter code used as the path segment after url_default and to pick the flag, title and
     * booking caption. It defaults to English.
     */
    public String language = "en";
    public String pendingUrl;
    /**
     * Appended after &url= by loadCurrencyUrl. Nothing in this class assigns it, so a null value
     * is appended as the text null.
     */
    public String url;

    public BaseActivity() {
        List arrayList = new ArrayList();
        this.ownHosts = arrayList;
        arrayList = new ArrayList();
        this.languageCodes = arrayList;
    }

    /**
     * Loads url_default followed by ?scc=, the code, then &url= and the current url, all appended
     * verbatim. For example, code USD with url "/x" gives url_default + "?scc=USD&url=/x".
     */
    public final void loadCurrencyUrl(String vval) {
        StringBuilder urlBuilder = new StringBuilder();
        Resources resources = this.getResources();
        urlBuilder.append(resources.getString(R.string.url_default)).append("?scc=").append(vval).append("&url=").append(this.url);
        this.loadPage(urlBuilder.toString());
    }

    /**
     * Needs a view with id webView in the current layout that is a WebView. Otherwise the cast
     * fails, or the lookup returns null and the call throws. loadUrl starts the load and returns
     * at once.
     */
    public final void loadPage(String route) {
        ((WebView) this.findViewCached(R.id.webView)).loadUrl(route);

    }

    /**
     * Only changes the field. The menu flag and booking caption catch up on the next
     * onPrepareOptionsMenu, and no page is reloaded.
     */
    public final void setLanguage(String newLanguage) {
        this.language = newLanguage;
    }

    public final String getLanguage() {
        return this.language;
    }

    /**
     * Builds url_default + language + slug_booking; for example, language "de" gives url_default +
     * "de" + the slug. The View argument is only null-checked, which fits the android:onClick
     * handler shape.
     */
    public final void goToBooking(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Resources resources = this.getResources();
        String slugB = resources.getString(R.string.slug_booking);
        Intrinsics.checkNotNullExpressionValue(slugB, "resources.getString(R.string.slug_booking)");
        StringBuilder urlBuilder = new StringBuilder();
        Resources urlResources = this.getResources();
        urlBuilder.append(urlResources.getString(R.string.url_default)).append(this.language).append(slugB);
        this.loadPage(urlBuilder.toString());
    }

    /**
     * Hands url_host_www to whatever app handles ACTION_VIEW. If no app can open it, nothing
     * happens.
     */
    public final void goToOutURL(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Resources resources = this.getResources();
        String url = resources.getString(R.string.url_host_www);
        Intrinsics.checkNotNullExpressionValue(url, "resources.getString(R.string.url_host_www)");
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu mainmenu) {
        Intrinsics.checkNotNullParameter(mainmenu, "mainmenu");
        MenuInflater menuInflater = this.getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        // Inflating into mainmenu and storing it lets later code find menu_language and
        // menu_currency. Returning true makes the menu show.
        menuInflater.inflate(R.menu.main_menu, mainmenu);
        this.optionsMenu = mainmenu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Resources resources = this.getResources();
        String slugG = resources.getString(R.string.url_default);
        Intrinsics.checkNotNullExpressionValue(slugG, "resources.getString(R.string.url_default)");
        Menu menu = this.optionsMenu;
        MenuItem currentLangItem = null;
        if (menu != null) {
            currentLangItem = menu.findItem(R.id.menu_language);
        }

        // The txtBook lookup runs for every item, including the currency and reload items. A
        // layout without txtBook therefore makes this method throw before the switch.
        View txtBookView = this.findViewById(R.id.txtBook);
        Intrinsics.checkNotNullExpressionValue(txtBookView, "findViewById(R.id.txtBook)");
        final TextView bottomLayoutBooking = (TextView) txtBookView;

        // Each language case stores the code, sets the flag icon and title on menu_language when
        // the menu exists, sets the booking caption, then loads url_default + code (menu_DE loads
        // url_default + "de"). The StringBuilder cases build the same string. Returning true marks
        // the item as handled.
        switch (item.getItemId()) {
            case R.id.menu_EN:
                this.language = "en";
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_uk);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_EN);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_EN);
                this.loadPage(slugG + this.language);
                return true;
            case R.id.menu_DE:
                this.language = "de";
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_de);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_DE);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_DE);
                this.loadPage(slugG + this.language);
                return true;
            case R.id.menu_RU:
                this.language = "ru";
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_ru);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_RU);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_RU);
                StringBuilder ruUrlBuilder = new StringBuilder();
                Resources ruResources = this.getResources();
                this.loadPage(ruUrlBuilder.append(ruResources.getString(R.string.url_default)).append(this.language).toString());
                return true;
            case R.id.menu_TR:
                this.language = "tr";
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_tr);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_TR);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_TR);
                StringBuilder trUrlBuilder = new StringBuilder();
                Resources trResources = this.getResources();
                this.loadPage(trUrlBuilder.append(trResources.getString(R.string.url_default)).append(this.language).toString());
                return true;
            case R.id.menu_SV:
                this.language = "sv";
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_sv);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_SV);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_SV);
                this.loadPage(slugG + this.language);
                return true;
            case R.id.menu_FI:
                this.language = "fi";
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_fi);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_FI);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_FI);
                this.loadPage(slugG + this.language);
                return true;
            case R.id.menu_NO:
                this.language = "no";
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_no);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_NO);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_NO);
                this.loadPage(slugG + this.language);
                return true;
            case R.id.menu_DA:
                this.language = "da";
                // Here the load starts before the menu and caption change. Because loadUrl returns
                // at once, the visible result matches the other language cases.
                StringBuilder daUrlBuilder = new StringBuilder();
                Resources daResources = this.getResources();
                this.loadPage(daUrlBuilder.append(daResources.getString(R.string.url_default)).append(this.language).toString());
                if (currentLangItem != null) {
                    currentLangItem.setIcon(R.drawable.flag_da);
                }

                if (currentLangItem != null) {
                    currentLangItem.setTitle(R.string.cpt_DA);
                }

                bottomLayoutBooking.setText(R.string.cpt_book_DA);
                return true;
            case R.id.currency_EUR:
                item.getTitle().toString();
                // The currency code goes into the scc parameter. The language setting is not part
                // of this address.
                this.loadCurrencyUrl("EUR");
                return true;
            case R.id.currency_TRY:
                item.getTitle().toString();
                this.loadCurrencyUrl("TRY");
                return true;
            case R.id.currency_GBP:
                item.getTitle().toString();
                this.loadCurrencyUrl("GBP");
                return true;
            case R.id.currency_USD:
                item.getTitle().toString();
                this.loadCurrencyUrl("USD");
                return true;
            // Reloads whatever the WebView currently shows, without changing language or currency.
            case R.id.wvReload:
                ((WebView) this.findViewCached(R.id.webView)).reload();
                return true;
            // Ids not listed here go to the superclass handler, and its result is returned.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu is shown, so the flag, title and caption match language even after
        // a change made through setLanguage.
        this.updateLanguageFlag(this.language);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns the view for id and calls findViewById only on a cache miss. A null result is stored
     * but reads back as a miss, so a missing id is looked up again on every call. Cached entries
     * are never removed.
     */
    public View findViewCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View) this._$_findViewCache.get(id);
        View view = cachedView;
        if (cachedView == null) {
            view = (View) this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Switches on the field language, not on theLang, which is only checked for null. The menu
     * item may be absent, but txtBook must exist or the not-null check throws.
     */
    public final void updateLanguageFlag(String theLang) {
        Intrinsics.checkNotNullParameter(theLang, "theLang");
        Menu menu = this.optionsMenu;
        MenuItem currentLangItem = null;
        if (menu != null) {
            currentLangItem = menu.findItem(R.id.menu_language);
        }

        View txtBookView = this.findViewById(R.id.txtBook);
        Intrinsics.checkNotNullExpressionValue(txtBookView, "findViewById(R.id.txtBook)");
        TextView bottomLayoutBooking = (TextView) txtBookView;
        String lang = this.language;
        // Hash cases narrow the match and equals confirms it. A code that matches no case, or
        // hashes to one but fails equals, reaches the English settings after the switch. For
        // example, "EN" ends up with flag_uk and cpt_book_EN.
        switch (lang.hashCode()) {
            case 3197:
                if (lang.equals("da")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_DA);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_da);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_DA);
                    return;
                }
                break;
            case 3201:
                if (lang.equals("de")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_DE);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_de);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_DE);
                    return;
                }
                break;
            case 3241:
                if (lang.equals("en")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_EN);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_uk);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_EN);
                    return;
                }
                break;
            case 3267:
                if (lang.equals("fi")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_FI);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_fi);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_FI);
                    return;
                }
                break;
            case 3521:
                if (lang.equals("no")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_NO);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_no);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_NO);
                    return;
                }
                break;
            case 3651:
                if (lang.equals("ru")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_RU);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_ru);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_RU);
                    return;
                }
                break;
            case 3683:
                if (lang.equals("sv")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_SV);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_sv);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_SV);
                    return;
                }
                break;
            case 3710:
                if (lang.equals("tr")) {
                    if (currentLangItem != null) {
                        currentLangItem.setTitle(R.string.cpt_TR);
                    }

                    if (currentLangItem != null) {
                        currentLangItem.setIcon(R.drawable.flag_tr);
                    }

                    bottomLayoutBooking.setText(R.string.cpt_book_TR);
                    return;
                }
                break;
        }

        // unknown language: fall back to English
        if (currentLangItem != null) {
            currentLangItem.setTitle(R.string.cpt_EN);
        }

        if (currentLangItem != null) {
            currentLangItem.setIcon(R.drawable.flag_uk);
        }

        // The caption is set even when the menu is missing, since txtBook does not depend on the
        // menu.
        bottomLayoutBooking.setText(R.string.cpt_book_EN);
    }
}
