/*
 * Node UI for text: paint draws only the attachments, and getBorder returns null, so no border is
 * drawn.
 */
package calralia.network.ui;

import java.awt.Graphics2D;

import calralia.Node;
import calralia.network.TNetwork;

public class TextUI extends NodeUI {
    public TextUI(TNetwork network, Node node) {
        super(network, node);
    }

    public void paint(Graphics2D g2d) {
        paintAttachments(g2d);
    }

    public BorderUI getBorder() {
        return null;
    }
}
