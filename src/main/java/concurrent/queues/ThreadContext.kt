/*
 * Sets up and restores per-thread state for the ThreadContextElement entries of a coroutine
 * context. updateThreadContext first folds the context to count those elements, then returns a
 * marker for none, the single element's saved old value for one, or a FrameBuffer of old values
 * and elements for several. restoreThreadContext takes that result and undoes it in the matching
 * way, restoring the buffer's entries in reverse order. The accumulator and updater lambdas are
 * the fold steps for these two calls.
 */
package concurrent.queues

import kotlinx.coroutines.ThreadContextElement
import markers.Symbol
import kotlin.coroutines.CoroutineContext

@Suppress("PropertyName")
object ThreadContext {
    /**
     * Returned when the context has no thread context elements; restoreThreadContext compares by
     * identity and then does nothing.
     */
    @JvmField val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 3)

    /**
     * Yields 0 for no elements, the element itself for exactly one, and a count for more; with
     * elements A and B the fold goes 0, then A, then 2, since a non-Int accumulator counts as 1.
     */
    @JvmField
    val COUNT_ACCUMULATOR = { oldCountOrElement: Any?, element: CoroutineContext.Element -> // NOTE: Boxes Int
        when {
            element is ThreadContextElement<*> -> {
                when (val oldCount = if (oldCountOrElement is Int) oldCountOrElement else 1) {
                    0 -> element
                    else -> oldCount + 1
                }
            }
            else -> oldCountOrElement
        }
    }

    /**
     * Keeps the first ThreadContextElement found in the fold and ignores every later one.
     */
    @JvmField
    val ELEMENT_UPDATER = fun (result: ThreadContextElement<Any?>?, element: CoroutineContext.Element): ThreadContextElement<Any?>? {
        return when (result) {
            null -> if (element is ThreadContextElement<*>) element as ThreadContextElement<Any?> else null
            else -> result
        }
    }

    /**
     * Saves each element's old thread value and the element itself at the buffer's current index,
     * then advances the index, in fold order.
     */
    @JvmField
    val STATE_UPDATER = fun (result: FrameBuffer, element: CoroutineContext.Element): FrameBuffer {
        return result.apply {
            when (element) {
                is ThreadContextElement<*> ->  {
                    val state = element as ThreadContextElement<Any?>
                    values[index] = state.updateThreadContext(owner) // update state
                    states[index] = state
                    ++index
                }
            }
        }
    }

    @JvmStatic
    fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {

        // A non-null oldState is used as the count result in place of folding again.
        val state = oldState ?: context.fold(0, COUNT_ACCUMULATOR)

        return when (state) {
            0 -> {
                NO_THREAD_ELEMENTS
            }
            is Int -> {
                // For a count of 2 or more, each element updates its thread state and its old
                // value is stored in the buffer.
                context.fold(FrameBuffer(context, state), STATE_UPDATER)
            }
            else -> {
                (state as ThreadContextElement<Any?>).updateThreadContext(context)
            }
        }
    }

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {

        when {
            oldState === NO_THREAD_ELEMENTS -> return
            oldState is FrameBuffer -> {
                // Restores in reverse of the order the elements were applied, so the first one
                // updated is the last one restored.
                for (i in oldState.states.indices.reversed()) {
                    val state = oldState.states[i]!!
                    state.restoreThreadContext(context, oldState.values[i])
                }
                return
            }
            else -> {
                (context.fold(null, ELEMENT_UPDATER) as ThreadContextElement<Any?>)
                    .restoreThreadContext(context, oldState)
            }
        }
    }
}
