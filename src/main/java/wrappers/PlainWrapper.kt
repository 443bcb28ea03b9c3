package wrappers

/**
 * Wraps an element that is not Serializable.
 */
class PlainWrapper(val element: Wrappable) : Wrappable
