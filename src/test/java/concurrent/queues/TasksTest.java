/*
 * Checks that ResumableTask passes its outcome to the continuation held in delegate. A plain value
 * arrives as itself, and a CompletedExceptionally arrives as a Kotlin Result failure carrying the
 * same exception.
 */
package concurrent.queues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;

import org.junit.Test;

public class TasksTest {
    /** A continuation that keeps what it was resumed with. */
    private static final class Recorder implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // Seen from Java, a Kotlin Result is unboxed: a success is the value itself and a
            // failure is a Result.Failure, so both are stored just as they arrive.
            results.add(result);
        }
    }

    @Test
    public void aResumableTaskResumesItsDelegateWithTheValueOrTheFailure() {
        ResumableTask<Object> task = new ResumableTask<>();
        Recorder delegate = new Recorder();
        task.delegate = delegate;
        assertTrue(task.isScoped());
        assertNull(task.getCallerFrame());

        task.afterResume("done");
        IllegalStateException failure = new IllegalStateException("failed");
        task.afterCompletion(new CompletedExceptionally(failure, false));

        assertEquals("done", delegate.results.get(0));
        // assertSame shows the failure carries the original exception object, not a wrapper or a
        // copy.
        assertSame(failure, ((Result.Failure) delegate.results.get(1)).exception);
    }
}
