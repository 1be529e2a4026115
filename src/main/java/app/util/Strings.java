/*
 * Upper-cases the first character; null and empty strings are returned unchanged.
 */
package app.util;

public class Strings {

    public static String capitalize(String str) {
        return str == null || str.isEmpty() ? str : Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
}
