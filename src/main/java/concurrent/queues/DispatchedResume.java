/*
 * Hands a result to a continuation by calling its resumeWith directly.
 */
package concurrent.queues;

import kotlin.coroutines.Continuation;

/**
 * Resumes an (intercepted) continuation; a dispatcher's continuation dispatches the resume.
 */
public final class DispatchedResume {
    @SuppressWarnings("unchecked")
    public static void resumeCancellable(Object continuation, Object result, Object onCancellation, int mode) {
        ((Continuation<Object>) continuation).resumeWith(result);
    }
}
