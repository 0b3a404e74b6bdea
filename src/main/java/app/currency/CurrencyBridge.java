/*
 * Receives a currency code from page JavaScript and shows a matching caption as the title of the
 * currency menu item. onData maps the code to a string resource and uses the EUR caption for any
 * code it does not recognise. It then hands the caption and the looked-up item to a
 * MenuTitleUpdater, which runs on the UI thread and skips the update when the item is missing.
 */
package app.currency;

import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import com.torlevel.MainActivity;
import com.torlevel.R;

import kotlin.jvm.internal.Intrinsics;

public final class CurrencyBridge {
    /**
     * Activity that supplies the caption resources and whose optionsMenu holds the item. It is set
     * in the constructor, which rejects null.
     */
    public MainActivity activity;

    public CurrencyBridge(MainActivity parentActivity) {
        Intrinsics.checkNotNullParameter(parentActivity, "parentActivity");
        this.activity = parentActivity;
    }

    /**
     * Runs when page script calls it. JavaScript interface calls arrive on a WebView background
     * thread, not the UI thread, which is why the menu change is posted rather than applied here.
     */
    @JavascriptInterface
    public final void onData(String domVal) {
        Intrinsics.checkNotNullParameter(domVal, "domVal");
        MainActivity activity = this.activity;
        String showAmount = domVal;
        Menu menu = activity.optionsMenu;
        // optionsMenu may not be set yet. In that case item stays null and the posted
        // MenuTitleUpdater does nothing.
        MenuItem item = menu != null ? menu.findItem(R.id.menu_currency) : null;
        // The hash switch only narrows the candidates, and equals confirms the code. A hash match
        // that fails equals falls back to the EUR caption, just like the default branch. Matching
        // is case-sensitive: for example, "usd" does not equal "USD", so it gets cpt_EUR.
        switch (domVal.hashCode()) {
            case 69026:
                if (domVal.equals("EUR")) {
                    showAmount = activity.getResources().getString(R.string.cpt_EUR);
                    Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_EUR)");
                    break;
                }
                showAmount = activity.getResources().getString(R.string.cpt_EUR);
                Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_EUR)");
                break;
            case 70357:
                if (domVal.equals("GBP")) {
                    showAmount = activity.getResources().getString(R.string.cpt_GBP);
                    Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_GBP)");
                    break;
                }
                showAmount = activity.getResources().getString(R.string.cpt_EUR);
                Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_EUR)");
                break;
            case 83355:
                if (domVal.equals("TRY")) {
                    showAmount = activity.getResources().getString(R.string.cpt_TRY);
                    Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_TRY)");
                    break;
                }
                showAmount = activity.getResources().getString(R.string.cpt_EUR);
                Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_EUR)");
                break;
            case 84326:
                if (domVal.equals("USD")) {
                    showAmount = activity.getResources().getString(R.string.cpt_USD);
                    Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_USD)");
                    break;
                }
                showAmount = activity.getResources().getString(R.string.cpt_EUR);
                Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_EUR)");
                break;
            default:
                showAmount = activity.getResources().getString(R.string.cpt_EUR);
                Intrinsics.checkNotNullExpressionValue(showAmount, "resources.getString(R.string.cpt_EUR)");
                break;
        }
        // Posting keeps MenuItem changes on the UI thread. onData returns without waiting for the
        // title to change.
        activity.runOnUiThread(new MenuTitleUpdater(item, showAmount));
    }
}
