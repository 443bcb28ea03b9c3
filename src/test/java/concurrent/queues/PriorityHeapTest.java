/*
 * Checks PriorityHeap with TaskLoop.ScheduledTask nodes ordered by nanoTime. poll returns the
 * earliest node. removeAt takes a node by the index the heap stores in it, then sets that index to
 * -1 and clears the node's heap link.
 */
package concurrent.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.task.TaskLoop;

public class PriorityHeapTest {
    private static PriorityHeap<TaskLoop.ScheduledTask> heapOf(long... times) {
        PriorityHeap<TaskLoop.ScheduledTask> heap = new PriorityHeap<>();
        for (long time : times) {
            heap.add(new TaskLoop.ScheduledTask(time));
        }
        return heap;
    }

    @Test
    public void tasksComeOutEarliestFirst() {
        PriorityHeap<TaskLoop.ScheduledTask> heap = heapOf(5, 1, 4, 2, 3, 6);
        assertEquals(1, heap.peek().nanoTime);
        for (long expected = 1; expected <= 6; expected++) {
            assertEquals(expected, heap.poll().nanoTime);
        }
        assertNull(heap.poll());
        assertTrue(heap.isEmpty());
    }

    @Test
    public void removingFromTheMiddleKeepsTheOrderAndDetachesTheNode() {
        PriorityHeap<TaskLoop.ScheduledTask> heap = heapOf(1, 5, 2, 7, 3, 4);
        TaskLoop.ScheduledTask middle = new TaskLoop.ScheduledTask(6);
        heap.add(middle);
        long removedTime = middle.nanoTime;
        assertSame(heap, middle.getHeap());
        // A positive index makes this a removal from inside the heap rather than from the root.
        assertTrue(middle.getIndex() > 0);

        assertSame(middle, heap.removeAt(middle.getIndex()));
        assertEquals(-1, middle.index);
        assertNull(middle.getHeap());

        long last = Long.MIN_VALUE;
        int count = 0;
        for (TaskLoop.ScheduledTask task = heap.poll(); task != null; task = heap.poll()) {
            // The order is strictly increasing because all the times differ, and the removed 6
            // never comes back, so six of the seven nodes are polled.
            assertTrue(task.nanoTime > last);
            assertTrue(task.nanoTime != removedTime);
            last = task.nanoTime;
            count++;
        }
        assertEquals(6, count);
    }

    @Test
    public void aNodeMovedInFromTheEndSiftsUpWhenSmallerThanItsParent() {
        // The test expects these adds to leave the array as [1, 10, 2, 11, 12, 3, 4], with the
        // children of index i at 2i+1 and 2i+2. removeAt(4) takes 12 and moves 4 in from the end;
        // its parent 10 is larger, so 4 sifts up to give [1, 4, 2, 11, 10, 3]. removeAt(3) then
        // takes 11 and moves 3 in, which sifts above 4 to give [1, 3, 2, 4, 10].
        PriorityHeap<TaskLoop.ScheduledTask> heap = heapOf(1, 10, 2, 11, 12, 3, 4);
        TaskLoop.ScheduledTask removed = heap.removeAt(4);
        assertEquals(12, removed.nanoTime);
        heap.removeAt(3);
        assertEquals(1, heap.poll().nanoTime);
        assertEquals(2, heap.poll().nanoTime);
        assertEquals(3, heap.poll().nanoTime);
        assertEquals(4, heap.poll().nanoTime);
        assertEquals(10, heap.poll().nanoTime);
    }
}
