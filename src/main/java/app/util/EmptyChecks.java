/*
 * Reports whether any argument is null or an empty Object array; empty strings and collections
 * count as present.
 */
package app.util;

public class EmptyChecks {

    public static boolean anyEmpty(Object... objects) {
        for (Object object : objects) {
            if (object == null || (object instanceof Object[] && ((Object[]) object).length == 0)) {
                return true;
            }
        }
        return false;
    }
}
