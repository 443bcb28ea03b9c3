package app.text;

public final class BuilderConcat {
    /**
     * Appends to the caller's builder, so its earlier contents lead the result and remain.
     */
    public static String appendAll(StringBuilder builder, String str1, String str2, String str3) {
        builder.append(str1);
        builder.append(str2);
        builder.append(str3);
        return builder.toString();
    }
}
