/*
 * Shared empty arrays; the JSONArray is a single instance, so changing it affects every user.
 */
package com.tordaza.common;

import org.json.JSONArray;

public interface EmptyConstants {

    String[] emptyStrings = {};
    int[] emptyInts = {};
    JSONArray emptyJsonArray = new JSONArray();
}
