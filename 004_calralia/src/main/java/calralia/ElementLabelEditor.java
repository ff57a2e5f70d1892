package calralia;

/**
 * Sets the label a user typed for an element in a view: by default its name.
 */
public interface ElementLabelEditor {

    public static final ElementLabelEditor NETWORKEDITOR = new ElementLabelEditor() {
        public void setLabel(Element element, String label) {
            element.setName(label);
        }
    };

    /**
     * The tree shares the network editor, so a label edit there also renames the element.
     */
    public static final ElementLabelEditor TREEEDITOR = NETWORKEDITOR;

    public void setLabel(Element element, String label);
}
