/*
 * Joins a string, a number, a second string and a second number, in that order, into one text.
 */
package app.text;

public final class TextConcat {
    public static String concat(final int bufferLen,
                                final String first,
                                final int firstNumber,
                                final String second,
                                final int secondNumber) {
        // bufferLen is only the starting capacity; concat(2, "a", 10, "b", 5) still grows to
        // return "a10b5".
        final StringBuilder builder = new StringBuilder(bufferLen)
                .append(first).append(firstNumber)
                .append(second).append(secondNumber);

        return builder.toString();
    }
}
