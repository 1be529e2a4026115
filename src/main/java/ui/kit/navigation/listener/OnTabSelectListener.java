/*
 * Callback that receives the id of the newly selected tab.
 */
package ui.kit.navigation.listener;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
