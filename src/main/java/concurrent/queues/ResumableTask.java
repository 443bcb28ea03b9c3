package concurrent.queues;

import coroutine.Resumable;
import frames.StackFrame;
import support.ResumeSupport;
import tasks.BaseTask;

public class ResumableTask<T> extends BaseTask<T> implements StackFrame {
    public Resumable<T> delegate;

    @Override
    public void afterResume(Object params) {
        // params goes through recoverResult before it reaches the delegate.
        delegate.resumeWith(ResumeSupport.recoverResult(params, delegate));
    }

    @Override
    public final boolean isScoped() {
        return true;
    }

    @Override
    public void afterCompletion(Object cause) {
        Object state = ResumeSupport.intercepted(delegate);

        // The resume goes through the intercepted form of the delegate, not the delegate itself.
        DispatchedResume.resumeCancellable(state, ResumeSupport.recoverResult(cause, delegate), null, 2);
    }

    @Override
    public final StackFrame getCallerFrame() {
        // The caller frame exists only when the delegate is itself a StackFrame.
        if (delegate instanceof StackFrame)
            return (StackFrame) delegate;
        return null;
    }
}
