/*
 * Robolectric tests for the JavaScript object that MainActivity registers on its WebView under the
 * name "Android". Each test feeds currency codes to onData and reads the title of the currency
 * menu item. The first test uses the bridge the activity registered. The second builds its own
 * bridge and also checks that an activity with no options menu yet takes onData without failing.
 */
package app.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.MenuItem;
import android.webkit.WebView;

import com.torlevel.MainActivity;
import com.torlevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CurrencyBridgeTest {

    @Test
    public void pageCurrencySetsMenuTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow returns the object added under "Android"; the cast fails the test unless that
        // object is a CurrencyBridge.
        CurrencyBridge bridge = (CurrencyBridge) Shadows.shadowOf((WebView) activity.findViewById(R.id.webView))
                .getJavascriptInterface("Android");
        MenuItem currency = activity.optionsMenu.findItem(R.id.menu_currency);
        String[] codes = {"GBP", "TRY", "USD", "EUR"};
        // titles[i] is the expected caption for codes[i], so both arrays must keep the same order.
        int[] titles = {R.string.cpt_GBP, R.string.cpt_TRY, R.string.cpt_USD, R.string.cpt_EUR};
        for (int i = 0; i < codes.length; i++) {
            bridge.onData(codes[i]);
            assertEquals(activity.getString(titles[i]), currency.getTitle().toString());
        }
    }

    @Test
    public void unknownCodeShowsEuroAndNoMenuIsLeftAlone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem currency = activity.optionsMenu.findItem(R.id.menu_currency);
        CurrencyBridge bridge = new CurrencyBridge(activity);
        // "GAo" has the hash of "GBP" but is another code
        for (String code : new String[] {"XYZ", "GAo"}) {
            // Setting GBP first means the title is not EUR before each bad code, so a EUR title
            // proves the fallback and not a leftover value.
            bridge.onData("GBP");
            bridge.onData(code);
            assertEquals(code, activity.getString(R.string.cpt_EUR), currency.getTitle().toString());
        }

        // create() stops before the activity is made visible, so no options menu has been built
        // and optionsMenu is still null when onData runs.
        MainActivity noMenu = Robolectric.buildActivity(MainActivity.class).create().get();
        new CurrencyBridge(noMenu).onData("USD");
        assertNull(noMenu.optionsMenu);
    }
}
