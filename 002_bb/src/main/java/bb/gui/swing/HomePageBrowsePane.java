package bb.gui.swing;

/**
 * An input pane of a home page search whose value the search reads.
 */
public interface HomePageBrowsePane {

    /**
     * The type of the value is decided by each pane.
     */
    public Object getValue();

    public void setValue(Object value);
}
