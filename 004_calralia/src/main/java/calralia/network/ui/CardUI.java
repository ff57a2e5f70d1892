/*
 * Draws a card as an equipment body. When the card has no image, it also draws bolt images centred
 * on the edges picked by four card.bolt client properties. The flags are read when the object is
 * built and then re-read one at a time as properties change.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Image;

import calralia.Card;
import calralia.CalraLiaUtil;
import calralia.base.util.GroupUtil;
import calralia.network.TNetwork;

/**
 * 卡片的UI。
 * <p>
 * 卡片没有图片时，可通过ClientProperty设置各边缘是否画螺栓：
 * <code>card.bolt.top</code>、<code>card.bolt.bottom</code>、
 * <code>card.bolt.left</code>、<code>card.bolt.right</code>。
 */

public class CardUI extends BaseEquipmentUI {
	/**
	 * 画卡片的螺栓时，所用的图片
	 */
	public static final Image IMAGE_BOLT = CalraLiaUtil.getImage("/resource/image/calralia/bolt.png");

	/**
	 * Field initializers run after the superclass constructor returns, so these reads see the
	 * element the superclass stored.
	 */
	private boolean boltTop = GroupUtil.getBoolean(element, "card.bolt.top"); //$NON-NLS-1$
	private boolean boltBottom = GroupUtil.getBoolean(element, "card.bolt.bottom"); //$NON-NLS-1$
	private boolean boltLeft = GroupUtil.getBoolean(element, "card.bolt.left"); //$NON-NLS-1$
	private boolean boltRight = GroupUtil.getBoolean(element, "card.bolt.right"); //$NON-NLS-1$

	public CardUI(TNetwork network, Card card) {
		super(network, card);
	}

	public Card getCard() {
		return ((Card) element);
	}

	/**
	 * Each bolt is centred along its edge and moved 2 pixels inward. For a card at (100,50), 60 by
	 * 40, with an 8 by 8 bolt: the top bolt is at (126,52), the bottom at (126,80), the left at
	 * (102,66) and the right at (150,66).
	 */
	public void paintBody(Graphics2D g2d) {
		super.paintBody(g2d);
		Card card = (Card) element;
		if (card.getImage() == null) {
			int offset = 2;
			int x = card.getLocation().x + card.getWidth() / 2 - IMAGE_BOLT.getWidth(null) / 2;
			int y = card.getLocation().y;
			if (this.boltTop) {
				g2d.drawImage(IMAGE_BOLT, x, y + offset, null);
			}
			y = card.getLocation().y + card.getHeight() - IMAGE_BOLT.getHeight(null);
			if (this.boltBottom) {
				g2d.drawImage(IMAGE_BOLT, x, y - offset, null);
			}
			x = card.getLocation().x;
			y = card.getLocation().y + card.getHeight() / 2 - IMAGE_BOLT.getHeight(null) / 2;
			if (this.boltLeft) {
				g2d.drawImage(IMAGE_BOLT, x + offset, y, null);
			}
			x = card.getLocation().x + card.getWidth() - IMAGE_BOLT.getWidth(null);
			if (this.boltRight) {
				g2d.drawImage(IMAGE_BOLT, x - offset, y, null);
			}
		}
	}

	/**
	 * Keys outside the card prefix go to the superclass. A card key other than the four bolt keys
	 * is ignored and is not passed up.
	 */
	public void updateClientProperty(String propertyName) {
		if (propertyName.startsWith("card.") == false) { //$NON-NLS-1$
			super.updateClientProperty(propertyName);
			return;
		}
		if (propertyName.equals("card.bolt.top")) { //$NON-NLS-1$
			boltTop = GroupUtil.getBoolean(element, "card.bolt.top"); //$NON-NLS-1$
		} else if (propertyName.equals("card.bolt.bottom")) { //$NON-NLS-1$
			boltBottom = GroupUtil.getBoolean(element, "card.bolt.bottom"); //$NON-NLS-1$
		} else if (propertyName.equals("card.bolt.left")) { //$NON-NLS-1$
			boltLeft = GroupUtil.getBoolean(element, "card.bolt.left"); //$NON-NLS-1$
		} else if (propertyName.equals("card.bolt.right")) { //$NON-NLS-1$
			boltRight = GroupUtil.getBoolean(element, "card.bolt.right"); //$NON-NLS-1$
		}
	}

}
