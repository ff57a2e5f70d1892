package calralia;

/**
 * A card of equipment.
 */
public class Card extends BaseEquipment {

    public Card() {
        super();
    }

    public Card(Object id) {
        super(id);
    }

    public String getUIClassID() {
        return "CardUI";
    }
}
