package bb.gui.company.init;

import bb.gui.company.CompanySettingsUtil;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The first page of the company initialization wizard: what the wizard will set up.
 */
public class InitWelcomePane extends JPanel
{
	private static final long serialVersionUID = 1L;

	public InitWelcomePane()
	{
		super(new BorderLayout());
		setOpaque(false);
		JTextArea text = new JTextArea(CompanySettingsUtil.getString("InitWelcomePane.Text"));
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		text.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		add(text, BorderLayout.CENTER);
	}
}
