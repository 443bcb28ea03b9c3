/*
 * Appends three strings to a caller-supplied builder, keeping its earlier contents, and returns
 * the whole text.
 */
package app.text;

public final class BuilderConcat {
    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
