package concurrent.queues;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import support.ResumeSupport;
import tasks.BaseTask;

/**
 * Task that forwards its outcome to a wrapped continuation. afterResume resumes the delegate
 * directly, and afterCompletion resumes it through its interceptor. Both pass the value through
 * ResumeSupport.recoverResult. The delegate also serves as the caller frame for coroutine stack
 * walking.
 */
public class ResumableTask<T> extends BaseTask<T> implements CoroutineStackFrame {
    public Continuation<T> delegate;

    @Override
    public void afterResume(Object params) {
        delegate.resumeWith(ResumeSupport.recoverResult(params, delegate));
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public void afterCompletion(Object cause) {
        // The interceptor's view of the delegate is resumed cancellably with mode 2 and no
        // cancellation handler.
        Object state = ResumeSupport.intercepted(delegate);

        DispatchedResume.resumeCancellable(state, ResumeSupport.recoverResult(cause, delegate), null, 2);
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        // The caller frame exists only when the delegate is itself a CoroutineStackFrame.
        if (delegate instanceof CoroutineStackFrame)
            return (CoroutineStackFrame) delegate;
        return null;
    }

    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }
}
