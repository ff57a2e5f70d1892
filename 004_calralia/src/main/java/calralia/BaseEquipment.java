package calralia;

/**
 * A resizable node that is a piece of equipment.
 */
public class BaseEquipment extends ResizableNode implements Equipment {

    public BaseEquipment() {
        super();
    }

    public BaseEquipment(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "BaseEquipmentUI";
    }
}
