/*
 * Checks two string helpers: TextConcat.concat joins its last four values in order, and
 * BuilderConcat.appendAll appends to the passed builder itself, so the builder and the returned
 * string match.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConcatTest {
    @Test
    public void textConcatJoinsTheFourValuesInOrder() {
        assertEquals("a1b2", TextConcat.concat(1, "a", 1, "b", 2));
    }

    @Test
    public void builderConcatAppendsToWhatTheBuilderHeld() {
        StringBuilder builder = new StringBuilder("x");
        assertEquals("xabc", BuilderConcat.appendAll(builder, "a", "b", "c"));
        assertEquals("xabc", builder.toString());
    }
}
