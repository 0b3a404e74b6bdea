/*
 * Runnable that sets a fixed title on a menu item when run and skips null items. CurrencyBridge
 * posts it to the UI thread.
 */
package app.currency;

import android.view.MenuItem;

public final class MenuTitleUpdater implements Runnable {
    public final MenuItem item;
    public final String title;

    public MenuTitleUpdater(MenuItem item, String title) {
        this.item = item;
        this.title = title;
    }

    @Override
    public final void run() {
        MenuItem menuItem = this.item;
        if (menuItem != null) {
            menuItem.setTitle(this.title);
        }

    }
}
