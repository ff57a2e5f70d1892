/*
 * Decorates the default card body with bolt images when the card has no image of its own. A bolt
 * is placed at the top, bottom, left or right edge according to the card's flags. The bolt image
 * and its size are loaded once when the class initializes.
 */
package calralia.web.svg.network.ui;

import java.awt.Image;

import calralia.Card;
import calralia.CalraLiaUtil;
import calralia.base.svg.SVGPainter;
import calralia.web.svg.network.SVGContext;
import calralia.web.svg.network.SVGStruct;
import calralia.web.svg.network.TSVGNetwork;

public class CardSVGUI extends NodeSVGUI {

    private static final String boltImagePath = "/resource/image/calralia/bolt.png";
    /**
     * The size is read with a null observer right after loading, at class initialization.
     */
    private static final Image boltImage = CalraLiaUtil.getImage(boltImagePath);
    private static final int boltImageWidth = boltImage.getWidth(null);
    private static final int boltImageHeight = boltImage.getHeight(null);

    private Card card;

    public CardSVGUI(TSVGNetwork network, Card card) {
        super(network, card);
        this.card = card;
    }

    @Override
    protected SVGStruct toDefaultBodySVG(SVGContext context) {
        SVGStruct struct = super.toDefaultBodySVG(context);
        if (card.getImage() == null) {
            float alpha = getRenderAlpha();
            StringBuffer sb = new StringBuffer(struct.getSvg());
            int offset = 2;
            // Top and bottom bolts are centered horizontally. For location x=100, width 60 and
            // bolt width 10, x=100+30-5=125. Each bolt is then moved 2 pixels inward from its
            // edge.
            int x = card.getLocation().x + card.getWidth() / 2 - boltImageWidth / 2;
            int y = card.getLocation().y;
            if (card.isCardBoltTop()) {
                SVGPainter.appendImage(context, sb, boltImagePath, null, x, y + offset, alpha);
            }
            y = card.getLocation().y + card.getHeight() - boltImageHeight;
            if (card.isCardBoltBottom()) {
                SVGPainter.appendImage(context, sb, boltImagePath, null, x, y - offset, alpha);
            }
            x = card.getLocation().x;
            // Left and right bolts are centered vertically on the card and also moved 2 pixels
            // inward from their edges.
            y = card.getLocation().y + card.getHeight() / 2 - boltImageHeight / 2;
            if (card.isCardBoltLeft()) {
                SVGPainter.appendImage(context, sb, boltImagePath, null, x + offset, y, alpha);
            }
            x = card.getLocation().x + card.getWidth() - boltImageHeight;
            if (card.isCardBoltRight()) {
                SVGPainter.appendImage(context, sb, boltImagePath, null, x - offset, y, alpha);
            }
            struct.setSvg(sb.toString());
        }
        return struct;
    }
}
