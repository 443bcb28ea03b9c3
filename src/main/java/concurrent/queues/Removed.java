package concurrent.queues;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * Holds the list node it was built with; toString shows that node.
 */
public final class Removed {
    public final LockFreeLinkedListNode node;

    public Removed(LockFreeLinkedListNode node) {
        this.node = node;
    }


    @Override
    public String toString() {
        return "Removed[" + node + ']';
    }
}
