package bb.gui.swing;

/**
 * Edits the reference documents of a row, where the documents are links to their orders.
 */
public class BB2RefDocWithLinkEditor extends BB2RefDocEditor {

    private static final long serialVersionUID = 1L;

    public BB2RefDocWithLinkEditor() {
        super("true");
    }

    protected BB2RefDocListPane createPane() {
        BB2RefDocListPane pane = super.createPane();
        // The only difference from the base editor's pane is that it is made linkable.
        pane.setLinkable(true);
        return pane;
    }
}
