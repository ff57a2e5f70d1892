/*
 * Holds the print settings of an ECR shown in an EcrUI. The only setting is the print language,
 * which starts at the client's locale. The printed data is the parent's value object. Both the
 * constructor and checkInputAndGetData load parent.vo as the print data, so the print uses the ECR
 * as it stands when the user confirms.
 */
package bb.gui.eng.ecr;

import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.JLabel;

/**
 * Print settings of an ECR: the language of the print; the data printed is the ECR shown.
 */
public class EcrPrintSettingPane extends PrintSettingPane
{
	private static final long serialVersionUID = 1L;

	JLabel lbLanguage = new JLabel(EngineeringUtil.getString("EcrPrintSettingPane.Language"));

	LanguageComboBox txtLanguage = new LanguageComboBox();

	EcrUI parent = null;

	public EcrPrintSettingPane(EcrUI parent)
	{
		super(true);
		this.parent = parent;
		setLayout(new TableLayout());
		add(lbLanguage);
		add(txtLanguage);
		// The language starts at the client's current locale.
		txtLanguage.setSelectedLocal(ClientContext.getLocale());
		setData(parent.vo);
	}

	public boolean checkInputAndGetData() throws Exception
	{
		ClientUtil.trimWindowTextFields(this);
		setData(parent.vo);
		// The data is reloaded from the parent first. The method returns true only when getData
		// then gives a non-null object.
		return getData() != null;
	}

	public String getPrintFileName()
	{
		// Names the print file after the ECR number, or "ECR" when the parent holds no ECR.
		return parent.vo == null ? "ECR" : parent.vo.getEngineeringChangeRequestNumber();
	}

	public Locale getSelectedLocale()
	{
		return txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle()
	{
		return EngineeringUtil.getString("EcrPrintSettingPane.Title");
	}
}
