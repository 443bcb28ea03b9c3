/*
 * Producers reserve a slot by a CAS that advances tail and only then write the element; consumers
 * advance head by CAS and then null the slot. An add that finds the queue full or moving returns
 * 1. allocateNext then sets the moving bit and copies the live slots into a queue of twice the
 * capacity, shared through _next. Producers and a single consumer that race with the move follow
 * _next to finish their step there. freeze sets a separate bit that makes every later addLast
 * return 2.
 */
package concurrent.queues;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import markers.Symbol;

/*
 * Lock-free FIFO ring buffer on an AtomicReferenceArray.
 * Head and tail are packed into _state, its upper bits hold the state flags.
 */
public final class LockFreeQueue<E> {
    // INDICES value helpers

    private static int head(long indices) {
        // Head is bits 0–29 of the state; for state (5L << 30) | 3, head is 3.
        return (int) ((indices) & 0x3fffffff);
    }

    private static int tail(long indices) {
        // Tail is bits 30–59; for the same state (5L << 30) | 3, tail is 5.
        return (int) ((indices & 0xfffffffc0000000L) >> 30);
    }

    public final int capacity;
    /**
     * With one consumer, a null slot at head ends removeFirst instead of spinning, and a lost head
     * CAS is finished in the follow-up loop.
     */
    public final boolean singleConsumer;

    /**
     * Successor queue; it is written once by CAS in allocateNext and then only read.
     */
    private volatile Object _next;
    public AtomicReferenceArray array;

    /**
     * Head and tail are 30-bit counters that are never reduced to the capacity; the mask maps them
     * to slots, for example counter 10 & 7 = slot 2.
     */
    public final int mask;

    private volatile long _state;

    public static final AtomicReferenceFieldUpdater NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_next");
    public static final AtomicLongFieldUpdater STATE_UPDATER =
            AtomicLongFieldUpdater.newUpdater(LockFreeQueue.class, "_state");

    // addLast returns:
    //   0 -- successfully added
    //   1 -- full or being moved to the next queue
    //   2 -- frozen
    public final int addLast(E element) {
        while (true) {
            long state = _state;
            // Bit 60 is the moving flag set by allocateNext, and bit 61 is the frozen flag set by
            // freeze. Frozen takes precedence and gives 2.
            if ((0x3000000000000000L & state) != 0L) {
                return (0x2000000000000000L & state) != 0L ? 2 : 1;
            }

            int head = head(state);
            int tail = tail(state);
            int mask = this.mask;

            // The queue counts as full two slots early. With capacity 8, head 0 and tail 6, (6 +
            // 2) & 7 = 0 equals head, so 1 is returned with six elements stored.
            if ((tail + 2 & mask) == (head & mask)) {
                return 1;
            }

            // A non-null slot at tail means a consumer advanced head past it but has not yet
            // nulled it.
            if (!singleConsumer && array.get(tail & mask) != null) {
                int capacity = this.capacity;
                // a large queue waits until the consumer clears the slot
                if (capacity >= 1024 && (tail - head & 0x3fffffff) <= capacity >> 1) {
                    continue;
                }
                return 1;
            }

            int newTail = tail + 1 & 0x3fffffff;
            // The mask keeps the four flag bits and the head and replaces the tail. The element is
            // written only after the reservation succeeds, so a reader can briefly see null in the
            // slot.
            if (STATE_UPDATER.compareAndSet(this, state, 0xf00000003fffffffL & state | (long) newTail << 30)) {
                array.set(tail & mask, element);
                LockFreeQueue<E> queue = this;
                // the queue is being moved, so the element is also put into the next one
                while ((queue._state & 0x1000000000000000L) != 0L) {
                    queue = queue.allocateNext();
                    Object old = queue.array.get(queue.mask & tail);
                    if (old instanceof Placeholder && ((Placeholder) old).index == tail) {
                        queue.array.set(queue.mask & tail, element);
                    } else {
                        queue = null;
                    }
                    if (queue == null) {
                        break;
                    }
                }
                return 0;
            }
        }
    }

    /**
     * Returned by removeFirst while the moving bit is set.
     */
    public static final Symbol REMOVE_FROZEN = new Symbol("REMOVE_FROZEN", 3);

    // marks the queue as moving and copies its content into a queue of twice the capacity
    @SuppressWarnings("unchecked")
    public final LockFreeQueue<E> allocateNext() {
        while (true) {
            long state = _state;
            // The moving bit is set once; a lost CAS rereads the state and tries again.
            if ((state & 0x1000000000000000L) == 0L) {
                long movingState = state | 0x1000000000000000L;
                if (!STATE_UPDATER.compareAndSet(this, state, movingState)) {
                    continue;
                }
                state = movingState;
            }

            while (true) {
                LockFreeQueue<E> next = (LockFreeQueue<E>) _next;
                if (next != null) {
                    return next;
                }

                // Doubling keeps the capacity a power of two, so the new mask is valid.
                LockFreeQueue<E> queue = new LockFreeQueue<>(capacity * 2, singleConsumer);

                int oldHead = head(state);
                int oldTail = tail(state);

                // Walks the counters from head to tail. A reserved slot whose producer has not
                // written yet becomes Placeholder(counter) so that producer can fill it later.
                while (true) {
                    int mask = this.mask;
                    int index = oldHead & mask;
                    if (index == (mask & oldTail)) {
                        break;
                    }

                    Object repl = array.get(index);
                    if (repl == null) {
                        repl = new Placeholder(oldHead);
                    }
                    queue.array.set(queue.mask & oldHead, repl);
                    oldHead++;
                }
                // The copy keeps head, tail and the frozen bit but clears the moving bit, so it
                // accepts work at once.
                queue._state = state & 0xefffffffffffffffL;
                // Only the first CAS installs a successor; the loop then rereads _next and every
                // caller returns that winner, discarding its own copy.
                NEXT_UPDATER.compareAndSet(this, null, queue);
            }
        }
    }

    public LockFreeQueue(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        mask = capacity - 1;

        _next = null;
        _state = 0L;
        array = new AtomicReferenceArray<>(capacity);

        // The capacity must be a power of two: capacity 8 gives mask 7 and 8 & 7 = 0, while
        // capacity 6 gives 6 & 5 = 4 and throws.
        if (!(mask <= 0x3fffffff)) throw new IllegalStateException("Check failed.");
        if (!((capacity & mask) == 0)) throw new IllegalStateException("Check failed.");
    }

    public static final class Placeholder {
        /**
         * Counter of the reserved slot whose element has not arrived yet; addLast fills the slot
         * only when this matches its own tail.
         */
        public final int index;

        public Placeholder(int index) {
            this.index = index;
        }
    }

    // returns REMOVE_FROZEN if the queue is being moved to the next one,
    // the element otherwise (or null if empty)
    public final Object removeFirst() {
        long newHead;
        Object element;
        while (true) {
            long state = _state;
            if ((state & 0x1000000000000000L) != 0L) return REMOVE_FROZEN;
            int head = head(state);
            int mask = this.mask;
            int index = head & mask;
            if ((tail(state) & mask) == index) return null; // empty

            element = array.get(index);
            // Null means a producer reserved the slot but has not written it. Several consumers
            // spin until it appears, and a single consumer returns null.
            if (element == null) {
                if (singleConsumer) return null;
                continue;
            }
            // A slot copied before its element arrived is not handed out as an element.
            if (element instanceof Placeholder) {
                return null;
            }
            newHead = (long) (head + 1 & 0x3fffffff);
            // Head is advanced first and the slot is nulled afterwards; addLast checks for exactly
            // this gap.
            if (STATE_UPDATER.compareAndSet(this, state, state & ~0x3fffffffL | newHead)) {
                array.set(this.mask & head, null);
                return element;
            }
            // With one consumer, a failed CAS can only come from a producer changing tail or
            // flags. The element and newHead stay valid, and the loop below applies them.
            if (singleConsumer) {
                break;
            }
        }

        // the single consumer also moves the head of the queues the content was moved to
        LockFreeQueue<E> queue = this;
        while (true) {
            long state = queue._state;
            int head = head(state);

            if ((state & 0x1000000000000000L) != 0L) {
                // During a move the head update goes to the successor, which holds the copied
                // counters.
                queue = queue.allocateNext();
            } else {
                if (!STATE_UPDATER.compareAndSet(queue, state, state & ~0x3fffffffL | newHead)) {
                    continue;
                }
                queue.array.set(queue.mask & head, null);
                queue = null;
            }
            if (queue == null) return element;
        }
    }

    /**
     * Freeze state of the queue and prohibit further additions to this queue
     */
    public final boolean freeze() {
        while (true) {
            long state = _state;
            if ((state & 0x2000000000000000L) != 0L) return true;
            if ((state & 0x1000000000000000L) != 0L) return false;
            // Returns false when a move has already begun, because the content belongs to the
            // successor.
            if (STATE_UPDATER.compareAndSet(this, state, state | 0x2000000000000000L)) return true;
        }
    }

    /**
     * Retrieves size of the queue
     * Invariant: always returns a positive number (>= 0)
     */
    public final int size() {
        long state = _state;
        // Masking handles counter wrap: head 0x3ffffffe and tail 1 give (1 − 0x3ffffffe) &
        // 0x3fffffff = 3.
        int result = (tail(state) - head(state) & 0x3fffffff);
        return result;
    }

    public final boolean isEmpty() {
        long state = _state;
        return head(state) == tail(state);
    }

}
