/*
 * Tests TaskLoop through a subclass that runs dispatched blocks at once and counts shutdown calls.
 * Queued tasks run first in, first out, the queue grows past its initial size, and the use count
 * keeps external uses in its upper 32 bits.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import org.junit.Test;

public class TaskLoopTest {
    private static final class Loop extends TaskLoop {
        int shutdowns;

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            block.run();
        }

        @Override
        public void shutdown() {
            shutdowns++;
        }
    }

    private static Task<Object> recording(List<Integer> ran, int id) {
        return new Task<Object>() {
            @Override
            public void run() {
                ran.add(id);
            }
        };
    }

    @Test
    public void queuedTasksRunInOrderAndTheQueueGrowsPastItsCapacity() {
        Loop loop = new Loop();
        assertFalse(loop.processNextTask());
        List<Integer> ran = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            loop.enqueue(recording(ran, i));
        }
        // Forty tasks overflow 16 slots and then 32, so the array doubles twice to 64.
        assertEquals(64, loop.getTaskQueue().getElements().length);
        while (loop.processNextTask()) {
            // runs them all
        }
        for (int i = 0; i < 40; i++) {
            assertEquals(i, (int) ran.get(i));
        }
        assertFalse(loop.processNextTask());
    }

    @Test
    public void externalUsesCountInTheUpperBitsAndTheLastUseShutsDownAfterAnInternalOne() {
        Loop loop = new Loop();
        loop.incrementUseCount(true);
        // One external use adds 1 shl 32, that is 0x1_0000_0000.
        assertEquals(0x1_0000_0000L, loop.getUseCount());
        assertTrue(loop.isActive());
        loop.decrementUseCount(true);
        assertFalse(loop.isActive());
        // Removing the only use, an external one, makes the loop inactive without calling
        // shutdown.
        assertEquals(0, loop.shutdowns);

        loop.incrementUseCount(false);
        loop.incrementUseCount(true);
        // One internal and one external use give 0x1_0000_0001. Removing the external one leaves
        // the internal, and removing that as well triggers shutdown once.
        assertEquals(0x1_0000_0001L, loop.getUseCount());
        loop.decrementUseCount(true);
        assertEquals(0, loop.shutdowns);
        loop.decrementUseCount(false);
        assertEquals(1, loop.shutdowns);
    }
}
