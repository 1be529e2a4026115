/*
 * Declares a page subclass with an empty body, so it only inherits Page.
 */
package com.jalbevia.phone.chart;

import com.tordaza.page.Page;

public class DealPageFragment extends Page {

}
