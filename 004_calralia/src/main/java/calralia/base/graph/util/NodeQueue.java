/*
 * Fixed-capacity last-in, first-out store: push and pop both work at index top, which is -1 when
 * empty. Pushing past max_size, or peeking or popping when empty, throws
 * ArrayIndexOutOfBoundsException.
 */
package calralia.base.graph.util;

public class NodeQueue {

    private Object[] elements;
    private int top;

    public NodeQueue(int max_size) {
        elements = new Object[max_size];
        top = -1;
    }

    public Object peek() {
        return elements[top];
    }

    public Object pop() {
        return elements[top--];
    }

    public void push(Object value) {
        elements[++top] = value;
    }

    public boolean isEmpty() {
        return top < 0;
    }

}
