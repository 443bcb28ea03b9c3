/*
 * Two coroutine helpers. recoverResult turns a CompletedExceptionally state into a kotlin.Result
 * failure carrying its cause. intercepted asks the continuation's context interceptor to wrap it.
 */
package support;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletedExceptionally;

/**
 * Turns a task's completion state into the result its continuation is resumed with.
 */
public final class ResumeSupport {
    /**
     * An exceptional completion becomes a failure result; any other state is the value itself.
     */
    public static Object recoverResult(Object state, Continuation<?> continuation) {
        if (state instanceof CompletedExceptionally) {
            return ResultKt.createFailure(((CompletedExceptionally) state).cause);
        }
        // A null state or any plain value passes through unchanged as the success value.
        return state;
    }

    public static Continuation<?> intercepted(Continuation<?> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
