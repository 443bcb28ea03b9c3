/*
 * Pins down LockFreeQueue's return codes and freezing on a ring of fixed capacity. addLast gives 0
 * when the element is stored, 1 when the ring is full or has been moved to a successor, and 2
 * after freeze. removeFirst gives null when empty and REMOVE_FROZEN once the queue has been moved.
 */
package concurrent.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LockFreeQueueTest {
    @Test
    public void elementsComeOutInOrderAndSizeFollows() {
        LockFreeQueue<String> queue = new LockFreeQueue<>(8, false);
        assertTrue(queue.isEmpty());
        assertEquals(0, queue.addLast("a"));
        assertEquals(0, queue.addLast("b"));
        assertEquals(2, queue.size());
        assertEquals("a", queue.removeFirst());
        assertEquals("b", queue.removeFirst());
        assertNull(queue.removeFirst());
        assertTrue(queue.isEmpty());
    }

    @Test
    public void theQueueIsFullWhenTheTailIsTwoBehindTheHead() {
        LockFreeQueue<Integer> queue = new LockFreeQueue<>(8, true);
        // Capacity 8 holds 6: adds 0 to 5 succeed, the seventh returns 1, and after one removal
        // the same add succeeds.
        for (int i = 0; i < 6; i++) {
            assertEquals(0, queue.addLast(i));
        }
        assertEquals(1, queue.addLast(6));
        assertEquals(6, queue.size());
        assertEquals(0, queue.removeFirst());
        assertEquals(0, queue.addLast(6));
    }

    @Test
    public void aFrozenQueueRefusesAdditions() {
        LockFreeQueue<String> queue = new LockFreeQueue<>(4, false);
        queue.addLast("a");
        assertTrue(queue.freeze());
        // freeze can be called again and still returns true; stored elements stay readable, and
        // only additions are refused.
        assertTrue(queue.freeze());
        assertEquals(2, queue.addLast("b"));
        assertEquals("a", queue.removeFirst());
    }

    @Test
    public void movingCopiesIntoTwiceTheCapacityAndTheOldQueueAnswersRemoveFrozen() {
        LockFreeQueue<String> queue = new LockFreeQueue<>(4, false);
        queue.addLast("a");
        queue.addLast("b");
        // allocateNext copies a and b into a queue of twice the capacity, 4 to 8, and returns that
        // same successor on every call. The old queue then refuses both adds and removes, and can
        // no longer be frozen.
        LockFreeQueue<String> next = queue.allocateNext();
        assertEquals(8, next.capacity);
        assertSame(next, queue.allocateNext());
        assertSame(LockFreeQueue.REMOVE_FROZEN, queue.removeFirst());
        assertEquals(1, queue.addLast("c"));
        assertFalse(queue.freeze());

        assertEquals(2, next.size());
        assertEquals("a", next.removeFirst());
        assertEquals(0, next.addLast("c"));
        assertEquals("b", next.removeFirst());
        assertEquals("c", next.removeFirst());
    }
}
