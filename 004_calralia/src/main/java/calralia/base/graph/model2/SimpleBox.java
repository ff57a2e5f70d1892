/*
 * Plain Box with the default 30 by 30 size; duplicate copies another box's fields.
 */
package calralia.base.graph.model2;

public class SimpleBox extends Box {

    public SimpleBox() {
        super(0d, 0d);
    }

    public SimpleBox(Box other) {
        super(other);
    }

    public Box duplicate(Box g) {
        return new SimpleBox(g);
    }

}
