/*
 * Keeps a single static array shared by every reader; lookups index by position in the array, not
 * by id value.
 */
package app.styleable;

public final class StyleableIds {
    // Attribute ids in styleable order.
    public static final int[] styleableIds = {16843071, 16843072, 2130903176, 2130903177, 2130903178, 2130903180, 2130903181, 2130903182, 2130903318, 2130903319, 2130903321, 2130903322, 2130903324};
}
