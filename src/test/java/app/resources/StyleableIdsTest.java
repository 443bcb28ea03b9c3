package app.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StyleableIdsTest {
    @Test
    public void theIdsAreTheRecyclerViewStyleablesFrameworkAttributesFirstInDeclarationOrder() {
        assertArrayEquals(new int[]{android.R.attr.orientation, android.R.attr.clipToPadding,
                android.R.attr.descendantFocusability}, Arrays.copyOf(StyleableIds.attrIds, 3));
        assertEquals(androidx.recyclerview.R.styleable.RecyclerView.length, StyleableIds.attrIds.length);
        for (int i = 1; i < StyleableIds.attrIds.length; i++) {
            assertTrue(StyleableIds.attrIds[i - 1] < StyleableIds.attrIds[i]);
        }
    }
}
