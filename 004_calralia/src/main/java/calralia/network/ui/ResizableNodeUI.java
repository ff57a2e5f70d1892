/*
 * Chooses the border for a resizable node on each call: while the network lets the element be
 * resized it returns one editable border, otherwise one default border. Each border is created on
 * first use and then kept, so switching modes back and forth reuses the same two objects.
 */
package calralia.network.ui;

import calralia.ResizableNode;
import calralia.network.TNetwork;

public class ResizableNodeUI extends NodeUI {

    protected BorderUI editableBorder = null;

    public ResizableNodeUI(TNetwork network, ResizableNode element) {
        super(network, element);
    }

    @Override
    public BorderUI getBorder() {
        if(network.isResizable(element)){
            if(editableBorder == null) {
                editableBorder = new EditableBorderUI(ResizableNodeUI.this);
            }
            return editableBorder;
        }

        if(defaultBorder == null) {
            defaultBorder = new DefaultBorderUI(ResizableNodeUI.this);
        }
        return defaultBorder;
    }
}
