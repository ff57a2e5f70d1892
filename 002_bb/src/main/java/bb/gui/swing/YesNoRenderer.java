package bb.gui.swing;

/**
 * Shows a yes/no value in words.
 */
public class YesNoRenderer extends BooleanRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * All behaviour comes from BooleanRenderer.
     */
    public YesNoRenderer() {
        super();
    }
}
