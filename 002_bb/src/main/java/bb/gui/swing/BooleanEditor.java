package bb.gui.swing;

/**
 * The calralia check box editor, under the name the client's tables use.
 */
public class BooleanEditor extends calralia.table.editor.BooleanEditor {

    private static final long serialVersionUID = 1L;

    public BooleanEditor() {
        super();
    }

    /**
     * The alignment text is passed unchanged to the calralia editor.
     */
    public BooleanEditor(String alignment) {
        super(alignment);
    }
}
