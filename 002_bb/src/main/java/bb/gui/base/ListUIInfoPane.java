package bb.gui.base;

/**
 * The totals pane of a list screen: where in the list it sits (a BorderLayout position) and the
 * data it shows (getInfoPaneData of the list).
 */
public interface ListUIInfoPane {

	public String getLayoutLocation();

	/**
	 * Shows the data; a failure to show it is reported by the list.
	 */
	public void setData(Object data) throws Exception;
}
