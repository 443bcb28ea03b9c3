package wrappers

import java.io.Serializable

/**
 * Wraps a Serializable element and stays Serializable itself.
 */
class SerializableWrapper(val element: Wrappable) : Wrappable, Serializable
