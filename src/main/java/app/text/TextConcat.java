package app.text;

public final class TextConcat {
    /**
     * bufferLen only presizes the builder; the result is the four values in order, e.g.
     * "a",1,"b",2 gives "a1b2".
     */
    public static String concat(final int bufferLen,
                                final String popTask,
                                final int popTaskIndex,
                                final String urlTask,
                                final int urlTaskIndex) {
        final StringBuilder builder = new StringBuilder(bufferLen)
                .append(popTask).append(popTaskIndex)
                .append(urlTask).append(urlTaskIndex);

        return builder.toString();
    }
}
