/*
 * Lays out two tabs, invoice comments and a private note, each a text area inside a scroll pane;
 * the text can be reached only through the package-visible fields txtComments and txtPrivateNote.
 */
package bb.app.lite2.acc.ar;

import bb.gui.acc.AccountingUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class ARInvoiceUICommentPane extends JPanel
{

	BorderLayout layout = new BorderLayout();

	JTabbedPane tab = new JTabbedPane();

	JScrollPane scrollComments = new JScrollPane();

	JScrollPane scrollPrivateNote = new JScrollPane();

	JTextArea txtComments = new JTextArea();

	JTextArea txtPrivateNote = new JTextArea();

	public ARInvoiceUICommentPane()
	{
		super();
		// An exception during layout is printed and swallowed, so the pane is still created but
		// may have only some of its tabs.
		try
		{
			this.init();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void init()
	{
		this.setLayout(layout);
		this.add(tab, BorderLayout.CENTER);
		tab.add(scrollComments, AccountingUtil
				.getString("ARInvoiceUICommentPane.InvoiceComments"));
		scrollComments.getViewport().add(txtComments, null);
		tab.add(scrollPrivateNote, AccountingUtil
				.getString("ARInvoiceUICommentPane.InvoicePrivateNote"));
		scrollPrivateNote.getViewport().add(txtPrivateNote, null);

	}
}
