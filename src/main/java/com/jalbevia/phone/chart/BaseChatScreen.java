/*
 * A subclass of Page that adds no fields or methods.
 */
package com.jalbevia.phone.chart;

import com.tordaza.page.Page;

public class BaseChatScreen extends Page
{
}
