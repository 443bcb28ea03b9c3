package concurrent.queues;

/**
 * Holds the ListNode it was built with; toString shows that node.
 */
public final class Removed {
    public final ListNode node;

    public Removed(ListNode node) {
        this.node = node;
    }


    @Override
    public String toString() {
        return "Removed[" + node + ']';
    }
}
