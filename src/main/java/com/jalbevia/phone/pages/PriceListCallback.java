/*
 * Handles the JSON replies to a PriceListPage's ticker requests, storing the "data" array in the
 * page's priceData and drawing it through showPriceData. An errorCode of 1 opens the login dialog
 * while the page is active: parseResponse does this for type 1 pages and handleData does it for
 * the other types. For a page that is not type 1, a reply without a data array hides the loading
 * state through onHidden, and so does onFailure2; onHidden also releases the page's loader gate.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginDialogHelper;
import com.tordaza.http.JsonObjectMappingHandler;

import org.json.JSONObject;

class PriceListCallback extends JsonObjectMappingHandler {
    final PriceListPage pricePage;

    PriceListCallback(PriceListPage page) {
        this.pricePage = page;
    }

    protected JSONObject parseResponse(JSONObject data) {
        if (pricePage.type == 1) {
            if (data.optInt("errorCode") == 1) {
                if (pricePage.isActive()) {
                    LoginDialogHelper.showLoginDialog(pricePage);
                }
            }
        }
        return data;
    }

    @Override
    protected void onFailure2() {
        pricePage.onHidden();
    }

    @Override
    protected void onSuccess(Object data) {
        handleData((JSONObject) data);
    }

    @Override
    protected Object map(JSONObject result) {
        return parseResponse(result);
    }

    protected void handleData(JSONObject result) {
        // Stored before any branching, so a reply lacking the array sets priceData to null
        // (optJSONArray returns null), and refreshData then skips its tip toggle.
        pricePage.priceData = result.optJSONArray("data");
        if (pricePage.type != 1) {
            if (result.optJSONArray("data") != null) {
                if (result.optInt("errorCode") == 1&& pricePage.isActive()) {
                    LoginDialogHelper.showLoginDialog(pricePage);
                }
                pricePage.showPriceData(result.optJSONArray("data"));
                pricePage.loader.release();

            } else {
                pricePage.onHidden();
                if (result.optInt("errorCode") == 1) {
                    if (pricePage.isActive()) {
                        // Read before the dialog opens so the check below can tell whether showing
                        // it cleared a user id that was set.
                        String userid = SettingsProvider.getSettings().getUserid();
                        LoginDialogHelper.showLoginDialog(pricePage);
                        // asks again only once the dialog has dropped the refused login
                        if (userid != null && SettingsProvider.getSettings().getUserid() == null)
                            pricePage.refreshData();
                    }
                }
            }

        } else {
            // Type 1 skips the error checks here because parseResponse covers them; a null array
            // still reaches showPriceData, which then shows the progress tip and the add button.
            pricePage.showPriceData(result.optJSONArray("data"));
        }
    }
}
