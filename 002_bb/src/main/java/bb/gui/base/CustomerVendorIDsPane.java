/*
 * Wraps one text field holding customer or vendor IDs. setText(String[]) joins the IDs with
 * commas, and getIDs splits the text on commas or semicolons and drops blank pieces.
 */
package bb.gui.base;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A list of customer or vendor IDs typed separated by commas or semicolons.
 */
public class CustomerVendorIDsPane extends JPanel {

	private JTextField txtIDs = new JTextField();

	public CustomerVendorIDsPane() {
		super(new BorderLayout());
		add(txtIDs, BorderLayout.CENTER);
	}

	public String getText() {
		return txtIDs.getText();
	}

	public void setText(String text) {
		txtIDs.setText(text);
	}

	public void setText(String[] ids) {
		StringBuffer sb = new StringBuffer();
		// A null array leaves the field empty.
		for (int i = 0; ids != null && i < ids.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(ids[i]);
		}
		txtIDs.setText(sb.toString());
	}

	/**
	 * The IDs entered, without blanks.
	 */
	public String[] getIDs() {
		List<String> ids = new ArrayList<String>();
		// Example: " A1; ;B2," splits into " A1", " " and "B2", because split drops the trailing
		// empty piece. Trimming and skipping blanks then yields [A1, B2].
		String[] parts = txtIDs.getText().split("[,;]");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].trim().length() > 0) {
				ids.add(parts[i].trim());
			}
		}
		return ids.toArray(new String[ids.size()]);
	}
}
