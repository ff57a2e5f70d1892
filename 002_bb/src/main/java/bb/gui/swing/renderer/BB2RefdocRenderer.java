package bb.gui.swing.renderer;

/**
 * Shows the reference documents of a row separated by commas.
 */
public class BB2RefdocRenderer extends CollectionRenderer {

    private static final long serialVersionUID = 1L;

    public BB2RefdocRenderer() {
        super();
    }
}
