/*
 * A card of equipment drawn by the "CardUI" delegate. Each of its four bolt accessors asks
 * GroupUtil for a boolean, passing this card and a "card.bolt." key for one side.
 */
package calralia;

import calralia.base.util.GroupUtil;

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

    public boolean isCardBoltBottom() {
        return GroupUtil.getBoolean(this, "card.bolt.bottom");
    }

    public boolean isCardBoltLeft() {
        return GroupUtil.getBoolean(this, "card.bolt.left");
    }

    public boolean isCardBoltRight() {
        return GroupUtil.getBoolean(this, "card.bolt.right");
    }

    public boolean isCardBoltTop() {
        return GroupUtil.getBoolean(this, "card.bolt.top");
    }
}
