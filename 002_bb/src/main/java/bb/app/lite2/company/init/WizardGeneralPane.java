package bb.app.lite2.company.init;

import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.init.WizardPage;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The frame of a page of the initialization wizard: the name of the page over it and, under it, the
 * pane that lists what must be mended on the page before the wizard goes on.
 */
public class WizardGeneralPane extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JPanel page;

	/**
	 * Showing the pane lists the errors of the page as they are then.
	 */
	private final JPanel errorPane = new JPanel(new BorderLayout(0, 3)) {
		private static final long serialVersionUID = 1L;

		public void setVisible(boolean visible) {
			if (visible && page instanceof WizardPage)
				txtErrors.setText(getText(((WizardPage) page).checkError()));
			super.setVisible(visible);
		}
	};

	private final JTextArea txtErrors = new JTextArea(4, 40);

	public WizardGeneralPane(JPanel page, String name) {
		super(new BorderLayout(0, 10));
		this.page = page;
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
		JLabel title = new JLabel(name);
		title.setFont(FreeUtil.getFont14Plain());
		add(title, BorderLayout.NORTH);
		page.setOpaque(false);
		// The page is the pane's own child: the wizard finds this pane from the page by its
		// parents.
		add(page, BorderLayout.CENTER);

		txtErrors.setEditable(false);
		txtErrors.setLineWrap(true);
		txtErrors.setWrapStyleWord(true);
		txtErrors.setForeground(Color.red);
		txtErrors.setBackground(WizardUI.WIZARD_BACKGROUND);
		errorPane.setOpaque(false);
		errorPane.add(new JLabel(CompanySettingsUtil.getString("WizardGeneralPane.Errors"),
				FreeUtil.getImageIcon("error_status.png"), JLabel.LEFT), BorderLayout.NORTH);
		errorPane.add(new JScrollPane(txtErrors), BorderLayout.CENTER);
		// Hidden at first; hiding runs no check.
		errorPane.setVisible(false);
		add(errorPane, BorderLayout.SOUTH);
	}

	/**
	 * The pane that lists the errors of the page.
	 */
	public JPanel getErrorPane() {
		return errorPane;
	}

	/**
	 * Checks the page again and lists what must be mended; the list is hidden when nothing is.
	 */
	public void checkError(JPanel page) {
		// A page that is not a WizardPage leaves the error list as it is.
		if (page instanceof WizardPage)
			showErrors(((WizardPage) page).checkError());
	}

	private void showErrors(Vector<String> errors) {
		String text = getText(errors);
		txtErrors.setText(text);
		// Shown only when some error remains. Showing it runs the page's check once more through
		// setVisible.
		errorPane.setVisible(text.length() > 0);
		revalidate();
		repaint();
	}

	private static String getText(Vector<String> errors) {
		StringBuffer text = new StringBuffer();
		if (errors != null) {
			for (String error : errors) {
				text.append(error).append('\n');
			}
		}
		// The trailing newline is dropped, and an empty or null list gives "", which hides the
		// pane.
		return text.toString().trim();
	}
}
