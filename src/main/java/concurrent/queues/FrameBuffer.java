/*
 * Fixed-size parallel arrays of values and thread-context elements, sized at construction, with a
 * mutable index and an owning CoroutineContext.
 */
package concurrent.queues;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public final class FrameBuffer {
    public int index;
    public final CoroutineContext owner;

    public final Object[] values;
    public final ThreadContextElement[] states;

    public FrameBuffer(CoroutineContext owner, int size) {
        this.owner = owner;
        values = new Object[size];
        states = new ThreadContextElement[size];
    }


}
