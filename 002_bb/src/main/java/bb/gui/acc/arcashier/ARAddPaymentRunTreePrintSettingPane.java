/*
 * Swing panel that collects print settings for AR payment runs in one of two modes. The single-run
 * constructor takes the tree UI, fills the editable run-number field from the UI's run and keeps
 * that run and table. The multi-run constructor takes a collection of run numbers and shows only
 * the language choice. checkInputAndGetData and getPrintFileName both choose their mode by whether
 * that collection is non-empty. checkInputAndGetData also sets the inherited data field for the
 * print. getTable and getARPaymentRunVO supply ARAddPaymentRunPrintGenarator's constructor and are
 * set only in single-run mode.
 */
package bb.gui.acc.arcashier;

import bb.common.ARPaymentRunVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.LanguageComboBox;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.TableLayout;

import java.util.Collection;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class ARAddPaymentRunTreePrintSettingPane extends PrintSettingPane {
	
	TableLayout layout = new TableLayout(5, 0);

	JLabel lbARPaymentRunNumber = new JLabel();
	JLabel lbLanguage = new JLabel(AccountingUtil
			.getString("ARPaymentRunPrintSettingPane.Language"));

	JTextField txtARPaymentRunNumber = new JTextField();
	LanguageComboBox txtLanguage = new LanguageComboBox();

	ARAddPaymentRunTreeUI parent = null;

	// 打印个数不止一个PaymentRun，这样是用来打印多个的
	Collection ARPaymentRunNumbers = null;

	/**
	 * Both this field and vo stay null in multi-run mode, and the generator's constructor
	 * dereferences getARPaymentRunVO(), so it needs a panel built with the single-run constructor.
	 */
	ARSetupWireAndPaymentRunTree table;

	private ARPaymentRunVO vo;

	private String paymentRunNum = null;

	private boolean isAR;

	/**
	 * 单个打印支付单使用的构造函数
	 * 
	 * @param parent
	 */
	public ARAddPaymentRunTreePrintSettingPane(ARAddPaymentRunTreeUI parent) {
		super(true);
		this.parent = parent;
		jbInit(true);
		this.table = parent.getTable();

		vo = parent.getARPaymentRunVO();
		this.txtARPaymentRunNumber.setText(vo.getPaymentRunNumber());
		txtLanguage.setSelectedLocal(ClientContext.getLocale());

	};

	protected String getID() {
		return "ARPAYMENTRUN";
	}

	/**
	 * 打印多个PaymentRun使用的构造函数
	 * 
	 * @param ARPaymentRunNumbers
	 */
	public ARAddPaymentRunTreePrintSettingPane(Collection ARPaymentRunNumbers) {

		this.ARPaymentRunNumbers = ARPaymentRunNumbers;

		// parent, table and vo remain null here, and the run-number label and field are left off
		// the panel.
		jbInit(false);

		txtLanguage.setSelectedLocal(ClientContext.getLocale());

	}

	private void jbInit(boolean isShowARPaymentRunNumber) {
		this.setLayout(layout);

		lbARPaymentRunNumber
				.setText(AccountingUtil
						.getString("ARPaymentRunPrintSettingPane.ARPaymentRunNumber"));
		if (isShowARPaymentRunNumber) {
			add(lbARPaymentRunNumber);
			add(txtARPaymentRunNumber);
		}

		add(lbLanguage);
		add(txtLanguage);
	}

	/**
	 * 有多个ARPaymentRun时直接使用它们，否则按输入的编号查询单个ARPaymentRun
	 * 
	 * @return boolean
	 * @throws Exception
	 */
	public boolean checkInputAndGetData() throws Exception {

		// A non-empty collection is used as-is with no server call; an empty collection falls
		// through, and a multi-run panel then returns false at the parent check without showing a
		// message.
		if (ARPaymentRunNumbers != null && !ARPaymentRunNumbers.isEmpty()) {
			data = ARPaymentRunNumbers;
			return true;
		} else {

			if (parent == null) {
				return false;
			}

			ClientUtil.trimWindowTextFields(this);

			// data holds the run found for the typed number, which may differ from vo, because
			// getARPaymentRunVO keeps returning the run given to the constructor even if the field
			// is edited.
			data = AccountingServerActionManager.getInstance()
					.getARPaymentRunByPk(this.txtARPaymentRunNumber.getText());
			if (data != null) {
				return true;
			} else {
				CommonUI
						.showMessage(
								this,
								AccountingUtil
										.getString(
												"ARPaymentRunPrintSettingPane.ARPaymentRunNumberdoesnotexist",
												txtARPaymentRunNumber.getText()));
				return false;

			}
		}

	}

	/**
	 * 生成文件名：打印多个时使用固定名称，否则使用ARPaymentRunNumber
	 * 
	 * @return String
	 */
	public String getPrintFileName() {
		// Uses the same test as checkInputAndGetData so the file name follows the mode; a
		// multi-run panel with an empty collection returns the text of the never-shown run-number
		// field.
		if (ARPaymentRunNumbers != null && !ARPaymentRunNumbers.isEmpty()) {
			return "ARPaymentRun_detail_print_many";
		} else {
			return this.txtARPaymentRunNumber.getText();

		}
	}

	/**
	 * 返回选择的语言
	 * 
	 * @return Locale
	 */
	public Locale getSelectedLocale() {
		return this.txtLanguage.getSelectedLocale();
	}

	public String getPrintDialogTitle() {
		return AccountingUtil
				.getString("ARPaymentRunPrintSettingPane.ARAddPaymentRunPrint");
	}

	public ARPaymentRunVO getARPaymentRunVO() {
		return vo;
	}

	public ARSetupWireAndPaymentRunTree getTable() {
		return table;
	}

}
