package concurrent.queues;

import coroutine.TaskContext;
import tasks.ContextElement;

public final class FrameBuffer {
    public int index;
    public final TaskContext owner;

    public final Object[] values;
    public final ContextElement[] states;

    /**
     * values and states are parallel arrays of the same size.
     */
    public FrameBuffer(TaskContext owner, int size) {
        this.owner = owner;
        values = new Object[size];
        states = new ContextElement[size];
    }


}
