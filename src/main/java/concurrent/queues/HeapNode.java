package concurrent.queues;

/**
 * Node that records its owning heap and array position; PriorityHeap updates both in add, swap and
 * removeAt.
 */
public interface HeapNode {
     void setHeap(PriorityHeap<?> heap) ;


    void setIndex(int index);

    int getIndex();

    PriorityHeap<?> getHeap();


}
