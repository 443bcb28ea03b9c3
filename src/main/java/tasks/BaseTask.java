/*
 * Subclasses supply resume and completion hooks, plus whether they are scoped.
 */
package tasks;

/**
 * A task that is told when it resumes and when it completes.
 */
public abstract class BaseTask<T> {
    public abstract void afterResume(Object state);

    public abstract boolean isScoped();

    public abstract void afterCompletion(Object state);
}
