/*
 * Supplies the fragment shown for a given tab id.
 */
package ui.kit.navigation.tab;

import android.support.v4.app.Fragment;

public interface PageFactory {
    Fragment getPage(int tabId);
}
