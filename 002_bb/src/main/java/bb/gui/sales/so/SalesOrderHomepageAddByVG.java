/*
 * Creates a sales order from an XML file the user picks. getSearchResultUI asks for a file, reads
 * all of it as text, sends the text to the server and opens the update window of the new order by
 * its returned number. Each early way out (the dialog cancelled, a read error, no number returned)
 * yields null.
 */
package bb.gui.sales.so;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Home page entry that creates a sales order from an XML order of the vendor group (the purchase
 * order a customer sent through the supply chain, saved as a file); the new order opens.
 */
public class SalesOrderHomepageAddByVG extends HomePageBaseSearchPane {

	public SalesOrderHomepageAddByVG() {
		super(SalesUtil.getString("SalesOrderHomepageAddByVG.2CreateSOByXML"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("XML", new String[] { "xml" }));
		// Cancelling or closing the dialog ends here with no message.
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		String xml = null;
		try {
			xml = read(chooser.getSelectedFile());
		} catch (IOException e) {
			// A read error is shown to the user, and nothing is sent to the server.
			ClientUtil.showException(this, e);
			return null;
		}
		String soNumber = SalesServerActionManager.getInstance().createSalesOrderByXML(xml);
		// A null order number returns null without opening any order.
		if (soNumber == null) {
			return null;
		}
		return bb.app.lite2.sales.so.SalesOrderActionManager.createUpdateUI(this, soNumber);
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Copies the file in 8192-byte chunks until read returns -1 at end of file.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			// The bytes are decoded as UTF-8, whatever encoding the XML declaration names.
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			// Closed in finally, so the file is released even when reading fails.
			in.close();
		}
	}
}
