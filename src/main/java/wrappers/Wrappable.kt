package wrappers

/**
 * An element that KeyboardUtils.toSerializable can hand out wrapped.
 */
interface Wrappable
