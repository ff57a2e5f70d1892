/*
 * Implemented by the panels in the scrolled content so the tab pane can match them by part number
 * prefix or by item number.
 */
package bb.gui.swing;

public interface SearchPart {
	public String getPartNumber();
	public String getItemNumber();
}
