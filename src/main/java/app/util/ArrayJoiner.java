/*
 * Joins the parts with the separator placed only between kept parts; with skipEmpty, null and
 * empty parts are dropped, so ["a", "", "b"] with "," gives "a,b".
 */
package app.util;

public class ArrayJoiner {

    public static String join(String[] parts, String separator, boolean skipEmpty) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String part : parts) {
            if (skipEmpty && (part == null || part.isEmpty())) {
                continue;
            }
            if (!first) {
                builder.append(separator);
            }
            first = false;
            builder.append(part);
        }
        return builder.toString();
    }
}
