package concurrent.queues;

/**
 * A node of a linked list; Removed wraps one that has been taken out.
 */
public class ListNode {
}
