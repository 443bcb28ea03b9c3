package app.task

import concurrent.queues.HeapNode
import concurrent.queues.PriorityHeap
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base loop that can run queued tasks directly and counts how many users still hold it.
 */
public abstract class TaskLoop : CoroutineDispatcher() {

    /**
     * External uses are counted in the upper 32 bits, internal uses in the lower bits.
     */
    var useCount: Long = 0

    /**
     * Ring buffer of tasks that run directly in this loop.
     */
    var taskQueue: TaskQueue? = null

    /**
     * Set once an internal use was registered; [shutdown] only runs when this is set.
     */
    var shutdownRequested: Boolean = false

    val isActive: Boolean
        get() {
            // External uses are counted in steps of 2^32, so this holds only while at least one
            // external use is registered; any number of internal uses alone stays below that
            // threshold.
            return useCount >= useCountDelta(true)
        }


    fun enqueue(task: Task<*>) {
        var queue = taskQueue
        if (queue == null) {
            queue = TaskQueue()
            taskQueue = queue
        }

        val elements = queue.elements as Array<Any?>
        val tail = queue.tail
        elements[tail] = task
        // The mask wraps the tail to 0 past the end, which needs elements.size to be a power of
        // two. For example, with size 16, tail 15 becomes (15 + 1) and 15 = 0.
        queue.tail = (elements.size - 1) and (tail + 1)
        // The buffer is full once the tail reaches the head again
        if (queue.tail == queue.head) {
            queue.grow()
        }
    }


    /**
     * Runs the next queued task, if any.
     */
    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        var next: Any? = null
        if (head != queue.tail) {
            val elements = queue.elements as Array<Any?>
            next = elements[head]
            // The slot is cleared so the queue no longer holds the task after it is taken.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
        }

        // An empty or missing queue returns false without running anything.
        val task: Task<*> = next as Task<*>? ?: return false
        task.run()
        return true
    }

    /**
     * Removes one use; once no use is left and [shutdownRequested] is set, [shutdown] is called.
     */
    fun decrementUseCount(external: Boolean) {
        useCount -= useCountDelta(external)
        // Compared with <= 0 rather than == 0, so a count that drops below zero still reaches
        // shutdown.
        if (useCount <= 0) {
            if (shutdownRequested) {
                shutdown()
            }
        }
    }

    /**
     * For example, one external and two internal uses give 0x1_0000_0002.
     */
    fun useCountDelta(external: Boolean) = if (external) 0x1_0000_0000L else 0x1L

    /**
     * Called when the last use is gone.
     */
    open fun shutdown() {

    }

    /**
     * Adds one use; an internal use also sets [shutdownRequested].
     */
    fun incrementUseCount(external: Boolean) {
        useCount += useCountDelta(external)
        if (!external) {
            shutdownRequested = true
        }
    }

    /**
     * A task due at [nanoTime]; a [PriorityHeap] keeps these ordered by it, the earliest first,
     * and each one records its place there in [index].
     */
    class ScheduledTask(@JvmField val nanoTime: Long) : HeapNode, Comparable<ScheduledTask> {
        @JvmField
        var index = -1
        private var heap: PriorityHeap<*>? = null

        override fun setHeap(heap: PriorityHeap<*>?) {
            this.heap = heap
        }

        override fun getHeap(): PriorityHeap<*>? = heap

        override fun setIndex(index: Int) {
            this.index = index
        }

        override fun getIndex(): Int = index

        override fun compareTo(other: ScheduledTask): Int = nanoTime.compareTo(other.nanoTime)
    }
}
