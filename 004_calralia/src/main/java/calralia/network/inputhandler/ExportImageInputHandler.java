/*
 * Lets the user drag a rectangle and exports that area of the network as an image file. The
 * rectangle is converted to logical coordinates, a save dialog picks the file and format, and the
 * network renders the image at the given zoom or, if none was given, at the current one. After an
 * approved export, a previous interaction mode passed to the constructor is restored.
 */
package calralia.network.inputhandler;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JFileChooser;

import calralia.base.util.ComponentUtil;
import calralia.network.InteractionMode;
import calralia.network.TNetwork;

public class ExportImageInputHandler extends RectangleInputHandler {

    private JFileChooser fileChooser = null;
    /**
     * Zero or negative means the network's current zoom is read at export time.
     */
    private double zoom = 0;
    private InteractionMode oldInteractionMode = null;
    private boolean exporting = false;

    public ExportImageInputHandler(TNetwork network) {
        super(network);
    }

    public ExportImageInputHandler(TNetwork network, JFileChooser fileChooser, double zoom, InteractionMode oldInteractionMode) {
        super(network);
        this.fileChooser = fileChooser;
        this.zoom = zoom;
        this.oldInteractionMode = oldInteractionMode;
    }

    public void rectangleProcess(TNetwork network, Rectangle rectangle) {
        if (fileChooser == null) {
            fileChooser = ComponentUtil.createFileChooser();
        }
        rectangle = network.getLogicalBounds(rectangle);
        double scale = zoom;
        if (scale <= 0) {
            scale = network.getZoom();
        }
        int returnVal = fileChooser.showSaveDialog(ComponentUtil.getOwnerWindow(network));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            // The selected file filter's description is passed to exportImage as the format name.
            String formatName = fileChooser.getFileFilter().getDescription();
            // While this flag is set, mark draws nothing, so the selection rectangle is not
            // painted during the exportImage call.
            exporting = true;
            network.exportImage(fileName, formatName, rectangle, scale);
            exporting = false;
            // Reached only after an approved dialog; cancelling leaves the interaction mode as it
            // is.
            if (oldInteractionMode != null) {
                this.network.setInteractionMode(oldInteractionMode);
            }
        }
    }

    public void mark(Graphics2D g) {
        if (!exporting) {
            super.mark(g);
        }
    }
}
