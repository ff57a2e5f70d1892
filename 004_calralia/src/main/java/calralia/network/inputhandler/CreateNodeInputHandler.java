/*
 * Each left-button press creates one element of elementType by reflection, centers it on the
 * logical point under the cursor and adds it to the current sub-network. Any failure goes to
 * handleError.
 */
package calralia.network.inputhandler;

public class CreateNodeInputHandler extends InputAdapter {
    private calralia.network.TNetwork network;
    private java.lang.Class elementType;

    public CreateNodeInputHandler(calralia.network.TNetwork network) {
        this(network, calralia.Node.class);
    }

    public CreateNodeInputHandler(calralia.network.TNetwork network, java.lang.Class elementType) {
        this.network = null;
        this.elementType = null;
        this.network = network;
        this.elementType = elementType;
    }

    /**
     * Hook called after the element is positioned and before it is added.
     */
    protected void preProcess(calralia.Element element) {
    }

    public void mousePressed(java.awt.event.MouseEvent e) {
        if (javax.swing.SwingUtilities.isLeftMouseButton(e)) {
            try {
                calralia.Element element = (calralia.Element) elementType.newInstance();
                java.awt.Point point = network.getLogicalPoint(e.getPoint());
                element.setCenterLocation(point.x, point.y);
                preProcess(element);
                network.addElementToCurrentSubNetwork(element);
            } catch (java.lang.Exception exception) {
                calralia.CalraLiaUtil.handleError(null, exception);
            }
        }
    }
}
