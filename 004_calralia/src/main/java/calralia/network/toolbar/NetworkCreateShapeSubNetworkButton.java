/*
 * Toggle button that, when selected, clears the selection and installs an interaction mode with
 * the default input handler plus a shape-node creation handler for the given class,
 * ShapeSubNetwork by default. Unlike the shape node button, it leaves the node's shape type
 * untouched. It only limits the multi-point gesture so that creation happens on a double click
 * after at least two points.
 */
package calralia.network.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import calralia.ShapeSubNetwork;
import calralia.network.InteractionMode;
import calralia.network.TNetwork;
import calralia.network.inputhandler.CreateShapeNodeInputHandler;
import calralia.network.inputhandler.DefaultInputHandler;
import calralia.network.inputhandler.InputHandler;

public class NetworkCreateShapeSubNetworkButton extends BaseNetworkToggleButton {

    public NetworkCreateShapeSubNetworkButton(TNetwork network) {
        this(network, ShapeSubNetwork.class);
    }

    public NetworkCreateShapeSubNetworkButton(TNetwork network, final Class elementType) {
        super(network);
        this.setDefaultButtonGroup();
        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (NetworkCreateShapeSubNetworkButton.this.isSelected()) {
                    network.clearSelection();
                    // A fresh handler array and InteractionMode are built on every selection, with
                    // the default handler listed first.
                    InputHandler[] listeners = new InputHandler[]{
                        new DefaultInputHandler(network),
                        new CreateShapeNodeInputHandler(network, elementType) {

                            // finish only on a double click with at least two points
                            @Override
                            public boolean multiPointProcess(MouseEvent e, List points, List buttonTags) {
                                // Both conditions must hold: three points with a single click, or
                                // a double click after one point, return false and keep
                                // collecting.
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
