package app.resources;

/**
 * The reference is final but the array elements can be changed by any caller.
 */
public final class StyleableIds {
    // Attribute ids of a styleable, in declaration order
    public static final int[] attrIds = new int[]{
            16842948, 16842987, 16842993, 2130903464,
            2130903465, 2130903466, 2130903467,
            2130903468, 2130903615,
            2130903896, 2130903942,
            2130903957
    };
}
