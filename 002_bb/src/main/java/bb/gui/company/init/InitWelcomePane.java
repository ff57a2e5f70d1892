package bb.gui.company.init;

import bb.gui.company.CompanySettingsUtil;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The first page of the company initialization wizard: what the wizard will set up. A page of
 * text only, which has nothing to save or check.
 */
public class InitWelcomePane extends JPanel implements WizardPage
{
	private static final long serialVersionUID = 1L;

	public static final String INIT_STEP = "InitWelcome";

	private final String initStep;

	public InitWelcomePane()
	{
		this("InitWelcomePane.Text", INIT_STEP);
	}

	/**
	 * Subclasses give their own text key and step; the wizard keys its pages by step, so each step
	 * must differ.
	 */
	protected InitWelcomePane(String textKey, String initStep)
	{
		super(new BorderLayout());
		this.initStep = initStep;
		setOpaque(false);
		JTextArea text = new JTextArea(CompanySettingsUtil.getString(textKey));
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		text.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		add(text, BorderLayout.CENTER);
	}

	public String getInitStep()
	{
		return initStep;
	}

	public void initUIData()
	{
	}

	public boolean saveUIData()
	{
		return true;
	}

	public Vector<String> checkError()
	{
		return new Vector<String>();
	}

	public Vector<String> checkWaring()
	{
		return new Vector<String>();
	}

	public boolean showErrorMessage()
	{
		// No error pane, as this page never has errors.
		return false;
	}
}
