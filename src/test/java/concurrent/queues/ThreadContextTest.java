/*
 * Checks how ThreadContext installs the ThreadContextElement entries of a coroutine context and
 * how the state it returns drives the restore. No elements gives the NO_THREAD_ELEMENTS marker,
 * one element gives that element's own old value, and several give a FrameBuffer that restores
 * them last first. Named records each call in the shared calls list, which each recording test
 * clears first.
 */
package concurrent.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

import org.junit.Test;

public class ThreadContextTest {
    private static final List<String> calls = new ArrayList<>();

    /** A thread-context element that records its updates and restores. */
    private static final class Named extends AbstractCoroutineContextElement implements ThreadContextElement<String> {
        private final String name;

        Named(String name, CoroutineContext.Key<?> key) {
            super(key);
            this.name = name;
        }

        @Override
        public String updateThreadContext(CoroutineContext context) {
            calls.add("update " + name);
            // This string comes back unchanged as oldState in restore, which the recorded entries
            // check.
            return "old " + name;
        }

        @Override
        public void restoreThreadContext(CoroutineContext context, String oldState) {
            calls.add("restore " + name + " to " + oldState);
        }
    }

    private static final class Key implements CoroutineContext.Key<Named> {
    }

    @Test
    public void withoutElementsNothingIsUpdated() {
        // With no element to update, no call is recorded, but the marker must still be passed back
        // to restore.
        Object state = ThreadContext.updateThreadContext(EmptyCoroutineContext.INSTANCE, null);
        assertSame(ThreadContext.NO_THREAD_ELEMENTS, state);
        ThreadContext.restoreThreadContext(EmptyCoroutineContext.INSTANCE, state);
    }

    @Test
    public void oneElementIsUpdatedAndRestoredDirectly() {
        calls.clear();
        CoroutineContext context = new Named("a", new Key());
        Object state = ThreadContext.updateThreadContext(context, null);
        assertEquals("old a", state);
        ThreadContext.restoreThreadContext(context, state);
        assertEquals(List.of("update a", "restore a to old a"), calls);
    }

    @Test
    public void severalElementsAreRestoredInReverseOrder() {
        calls.clear();
        // Each Named gets a new Key instance, and Key keeps Object's identity equality, so the
        // three keys differ and plus keeps all three elements instead of replacing one. Updates
        // follow insertion order a, b, c.
        CoroutineContext context = new Named("a", new Key()).plus(new Named("b", new Key())).plus(new Named("c", new Key()));
        Object state = ThreadContext.updateThreadContext(context, null);
        assertTrue(state instanceof FrameBuffer);
        ThreadContext.restoreThreadContext(context, state);
        assertEquals(List.of("update a", "update b", "update c",
                "restore c to old c", "restore b to old b", "restore a to old a"), calls);
    }
}
