/*
 * Base for tasks that map one Object to another; toString shows simple class name and hex address.
 */
package concurrent.queues;

import ads.DebugFormat;

public abstract class AbstractTask {
    abstract public Object run(Object params);


    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "@" + DebugFormat.hexAddress(this);
    }

}
