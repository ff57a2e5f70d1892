/*
 * Toggle button that, when selected, clears the selection and installs an interaction mode built
 * from two input handlers: the default handler and a shape-node creation handler for the given
 * element class, ShapeNode by default. The creation handler is subclassed in place. Every new node
 * is set to shape node type 1 before processing, and the multi-point gesture completes only on a
 * double click after two or more points.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import calralia.ShapeNode;
import calralia.network.InteractionMode;
import calralia.network.TNetwork;
import calralia.network.inputhandler.CreateShapeNodeInputHandler;
import calralia.network.inputhandler.DefaultInputHandler;
import calralia.network.inputhandler.InputHandler;

public class NetworkCreateShapeNodeButton extends BaseNetworkToggleButton {

    public NetworkCreateShapeNodeButton(TNetwork network) {
        this(network, ShapeNode.class);
    }

    public NetworkCreateShapeNodeButton(TNetwork network, final Class elementType) {
        super(network);
        this.setDefaultButtonGroup();
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (NetworkCreateShapeNodeButton.this.isSelected()) {
                    network.clearSelection();
                    // A new handler pair and a new InteractionMode are built on each selection;
                    // the default handler comes first in the array.
                    InputHandler[] listeners = new InputHandler[]{
                        new DefaultInputHandler(network),
                        new CreateShapeNodeInputHandler(network, elementType) {

                            @Override
                            protected void preProcess(ShapeNode node) {
                                node.setShapeNodeType(1);
                            }
                            // finish only on a double click with at least two points
                            @Override
                            public boolean multiPointProcess(MouseEvent e, List points, List buttonTags) {
                                // Example: a single click after three points, or a double click
                                // with one point, returns false and the gesture goes on; a double
                                // click with two points passes to the superclass.
                                if (points.size() >= 2 && e.getClickCount() >= 2) {
                                    return super.multiPointProcess(e, points, buttonTags);
                                } else {
                                    return false;
                                }
                            }
                        }
                    };
                    network.setInteractionMode(new InteractionMode(listeners));
                }
            }
        });
    }
}
