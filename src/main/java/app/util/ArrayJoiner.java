package app.util;

public class ArrayJoiner {

    public static String join(String[] parts, String separator, boolean skipEmpty) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (skipEmpty && (part == null || part.isEmpty())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
