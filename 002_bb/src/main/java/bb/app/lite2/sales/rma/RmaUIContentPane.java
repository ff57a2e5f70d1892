/*
 * Lays out the RMA detail content with the general pane on top. Below it sits a bottom pane
 * holding the comment pane at the top, the items table in the centre, and the totals pane at the
 * bottom, all inside a padded outer panel.
 */
package bb.app.lite2.sales.rma;

import bb.gui.base.TotalNumbersPane;
import bb.gui.swing.CommentNotePane;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class RmaUIContentPane extends JPanel {

	BorderLayout layout = new BorderLayout();
	BorderLayout bigPaneLayout = new BorderLayout();
	JPanel bigPane = new JPanel();
	JPanel mainPane = new JPanel();
	JPanel bottomPane = new JPanel();
	BorderLayout tablePaneLayout = new BorderLayout();
	RmaUIGeneralPane rmaGeneralPane = new RmaUIGeneralPane();
	CommentNotePane commentPane = new CommentNotePane();
	TotalNumbersPane totalNumbersPane = new TotalNumbersPane(1);
	RmaUITablePane tablePane = null;
	private RmaDetailUI ui = null;

	public RmaUIContentPane(RmaDetailUI ui) {
		this.ui = ui;
		init();
	}

	private void init() {
		// The table pane is created here, not in a field initializer, because it needs ui. Field
		// initializers run before the constructor assigns ui.
		tablePane = new RmaUITablePane(ui);
		this.setLayout(layout);

		// 10-pixel side padding and a 600x603 preferred size set the outer panel's starting size.
		bigPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		bigPane.setPreferredSize(new Dimension(600, 603));
		bigPane.setLayout(bigPaneLayout);

		mainPane.setLayout(new BorderLayout());
		bottomPane.setLayout(tablePaneLayout);

		mainPane.add(rmaGeneralPane, BorderLayout.CENTER);
		bigPane.add(bottomPane, BorderLayout.CENTER);
		bottomPane.add(commentPane, BorderLayout.NORTH);
		bottomPane.add(totalNumbersPane, BorderLayout.SOUTH);
		bottomPane.add(tablePane, BorderLayout.CENTER);
		bigPane.add(mainPane, BorderLayout.NORTH);
		this.add(bigPane, BorderLayout.CENTER);
	}
}
