/*
 * The backing array starts at four slots and doubles when full. add appends and sifts up; removeAt
 * swaps its target with the last element and then restores order upward or downward. swap keeps
 * each node's stored index equal to its array position, so a node's getIndex can be passed to
 * removeAt. poll removes the root while holding the heap's monitor, and the other methods take no
 * lock.
 */
package concurrent.queues;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import app.task.TaskLoop;

/**
 * Binary min-heap whose nodes keep their own index in the heap.
 */
public class PriorityHeap<T extends HeapNode & Comparable<? super T>> {

    public T[] heap;
    /**
     * Number of used slots; slots from _size upward are null after each removal.
     */
    private volatile int _size = 0;

    @SuppressWarnings("unchecked")
    public final void add(T node) {
        ((TaskLoop.ScheduledTask) node).setHeap(this);
        HeapNode[] heap = this.heap;
        if (heap == null) {
            heap = new HeapNode[4];
            this.heap = (T[]) heap;
        } else if (_size >= heap.length) {
            // For example, adding a fifth node when four are stored copies the array into eight
            // slots.
            Object[] objects = Arrays.copyOf(heap, (_size * 2));

            heap = (HeapNode[]) objects;
            this.heap = (T[]) heap;
        }

        int i = _size++;
        heap[i] = (T) node;

        //当前节点的索引
        ((TaskLoop.ScheduledTask) node).index = i;
        siftUp(i);
    }

    public final boolean isEmpty() {
        return _size == 0;
    }

    @SuppressWarnings("unchecked")
    public final T removeAt(int index) {
        T[] heap = this.heap;
        Intrinsics.checkNotNull(heap);

        // After decrementing, _size is the position of the last element, which is swapped into the
        // hole.
        _size--;
        // the removed node is swapped to the last position
        if (index < _size) {
            swap(index, _size);
            // e.g. index 5 has parent 2.
            int parent = (index - 1) / 2;
            boolean siftedUp = false;

            if (index > 0) {
                Object moved = heap[index];

                Intrinsics.checkNotNull(moved);
                Comparable comparable = (Comparable) moved;
                Object parentNode = heap[parent];
                Intrinsics.checkNotNull(parentNode);
                // If the moved element is smaller than its parent, it can only move up, so the
                // downward pass is skipped.
                if (comparable.compareTo(parentNode) < 0) {
                    swap(index, parent);
                    siftUp(parent);
                    siftedUp = true;
                }
            }
            if (!siftedUp) {
                int k = index;
                while (true) {
                    // Children of k are 2k+1 and 2k+2; for k = 1 these are 3 and 4, and the
                    // smaller one is chosen.
                    int n = k * 2 + 1;
                    if (n >= _size) break;
                    T[] ts = this.heap;

                    int i = n + 1;
                    if (i < _size) {
                        Intrinsics.checkNotNull(ts[i]);
                        Comparable comparable = (Comparable) ts[i];
                        Intrinsics.checkNotNull(ts[n]);
                        if (comparable.compareTo(ts[n]) < 0) {
                            n = i;
                        }
                    }
                    Comparable comparable = (Comparable) ts[k];
                    Intrinsics.checkNotNull(ts[n]);
                    // Stops once the node is not greater than its smaller child, which restores
                    // the min-heap order.
                    if (comparable.compareTo(ts[n]) <= 0) break;

                    swap(k, n);
                    k = n;
                }
            }
        }
        // The swap placed the removed node at the old last position. Its heap link is cleared and
        // its index set to −1, marking it as outside any heap.
        T result = heap[_size];
        Intrinsics.checkNotNull(result);
        result.setHeap(null);
        result.setIndex(-1);
        heap[_size] = null;
        return result;


    }

    @SuppressWarnings("unchecked")
    public final void swap(int index, int other) {
        T[] heap = this.heap;
        Intrinsics.checkNotNull(heap);
        HeapNode otherNode = heap[other];
        Intrinsics.checkNotNull(otherNode);

        HeapNode indexNode = heap[index];
        Intrinsics.checkNotNull(indexNode);

        heap[index] = (T) otherNode;
        heap[other] = (T) indexNode;

        otherNode.setIndex(index);

        indexNode.setIndex(other);
    }

    public final T peek() {
        // The root is null both before the first add and after the last removal, because removeAt
        // nulls the vacated slot.
        return heap == null ? null : heap[0];
    }

    @SuppressWarnings("unchecked")
    public final void siftUp(int i) {
        while (i > 0) {
            Object[] objectArray = heap;
            Intrinsics.checkNotNull(objectArray);
            Object child = objectArray[i];
            Intrinsics.checkNotNull(child);
            // The parent of i is (i − 1) / 2; for example, 4 gives 1.
            int parent = (i - 1) / 2;
            Object parentNode = objectArray[parent];
            Intrinsics.checkNotNull(parentNode);
            // stop once the parent is not greater than the child
            Comparable comparable = (Comparable) parentNode;
            if (comparable.compareTo(child) <= 0) break;
            swap(i, parent);
            i = parent;
        }




    }

    public final T poll() {
        synchronized (this) {

            return _size > 0 ? removeAt(0) : null;
        }
    }
}
