/*
 * Renders a value as text, or as HTML with one line per newline-separated part.
 */
package bb.app.lite2.ware.physicalInventory;

import bb.gui.swing.LeftRenderer;

/**
 * Shows the locations of a part, one per line.
 */
public class PhysicalInventoryNewLocationRenderer extends LeftRenderer {

    private static final long serialVersionUID = 1L;

    public String getText(Object value) {
        if (value == null)
            return "";
        String text = value.toString();
        if (text.indexOf('\n') < 0)
            return text;
        // & is escaped first and <br> added last, so "A&B\nC" becomes "<html>A&amp;B<br>C</html>".
        return "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
    }
}
