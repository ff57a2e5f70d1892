/*
 * Equipment rack whose only behavior of its own is naming "RackUI" as its UI class ID.
 */
package calralia;

/**
 * A rack of equipment.
 */
public class Rack extends BaseEquipment {

    public Rack() {
        super();
    }

    public Rack(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "RackUI";
    }
}
