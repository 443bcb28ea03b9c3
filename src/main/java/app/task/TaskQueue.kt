/*
 * Stores queued tasks in a circular array that starts at 16 slots and doubles when full.
 */
package app.task

/**
 * Ring buffer behind TaskLoop's queue: [elements] has a power-of-two size, tasks are taken at
 * [head] and added at [tail].
 */
class TaskQueue {
    var elements = arrayOfNulls<Any>(16)
    var head = 0
    var tail = 0

    /**
     * Called when the buffer is full (tail has reached head): doubles it, keeping the order.
     */
    fun grow() {
        val size = elements.size
        val grown = arrayOfNulls<Any>(size shl 1)
        // Example with size 16 and head 5: slots 5–15 move to 0–10 and slots 0–4 move to 11–15,
        // then head is 0 and tail is 16.
        elements.copyInto(grown, 0, head)
        elements.copyInto(grown, size - head, 0, head)
        elements = grown
        head = 0
        tail = size
    }
}
