/*
 * Shows one credit memo read-only: setVO fills four display fields from an AccountsReceivableVO
 * and titles the window with the memo number. The button pane (help, print, refresh, close) calls
 * back into this object as its DetailUI. Refresh goes through retrieveVO, which reloads the memo
 * from the accounting server. Printing asks getConcretSettingPane first and then
 * getConcretGenerator, which builds its generator from the pane the first call stored, so that
 * order matters. getTemplatePrintData hands the current VO to the template, and the signature icon
 * is only held here for callers to set and read.
 */
package bb.gui.acc.cm;

import bb.common.AccountsReceivableVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A credit memo, to look at and print; printed, it carries the customer's signature when one was
 * taken. The detail variant shows all of it.
 */
public class CMInvoiceUI extends ClientUI implements DetailUI, PrintableDetailUI {

	private ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,refresh|close");

	private DisplayTextField txtNumber = new DisplayTextField();

	private DisplayTextField txtCustomer = new DisplayTextField();

	private DisplayTextField txtTotal = new DisplayTextField();

	private DisplayTextField txtStatus = new DisplayTextField();

	private AccountsReceivableVO vo = null;

	private ImageIcon signature = null;

	private CMPrintSettingPane settingPane = null;

	public CMInvoiceUI() {
		// Two columns, labels at preferred width and values filling the rest, and four rows, one
		// per field; each "col,row" constraint places a label or its field.
		JPanel infoPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL }, new double[] { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED }, 5, 5));
		infoPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		infoPane.add(new JLabel(AccountingUtil.getString("CMVO.CreditMemo")), "0,0");
		infoPane.add(txtNumber, "1,0");
		infoPane.add(new JLabel(AccountingUtil.getString("CMVO.ID")), "0,1");
		infoPane.add(txtCustomer, "1,1");
		infoPane.add(new JLabel(AccountingUtil.getString("CMVO.CMTotal")), "0,2");
		infoPane.add(txtTotal, "1,2");
		infoPane.add(new JLabel(AccountingUtil.getString("CMVO.Status")), "0,3");
		infoPane.add(txtStatus, "1,3");
		add(infoPane, BorderLayout.NORTH);
		windowButtonPane.setDetailUI(this);
		add(windowButtonPane, BorderLayout.SOUTH);
		ClientUtil.setupWindow(this);
	}

	public void setVO(AccountsReceivableVO vo) {
		this.vo = vo;
		// A null VO is stored, but the title and fields keep the values they last showed.
		if (vo == null) {
			return;
		}
		setTitle(AccountingUtil.getString("CMInvoiceUI.Title", vo.getInvoiceNumber()));
		txtNumber.setText(vo.getInvoiceNumber());
		txtCustomer.setText(vo.getCustomerId());
		// The grand total is shown with two decimals, formatted by ClientUtil.
		txtTotal.setText(ClientUtil.getNumberStringWithTwoDigits(vo.getGrandTotal()));
		txtStatus.setText(vo.getStatus());
	}

	public AccountsReceivableVO getVo() {
		return vo;
	}

	public ButtonPane getWindowButtonPane() {
		return windowButtonPane;
	}

	public ImageIcon getSignature() {
		return signature;
	}

	public void setSignature(ImageIcon signature) {
		this.signature = signature;
	}

	/**
	 * The typed lookup text is the key as it stands; retrieveVO turns it into a string.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}

	public Object retrieveVO(Object key) throws ServerActionException {
		// With a null key the memo shown now is reloaded by its invoice number; otherwise the
		// key's string form is the invoice number looked up.
		return AccountingServerActionManager.getInstance().getCMByPk(key == null ? getVo().getInvoiceNumber() : key.toString());
	}

	public PrintSettingPane getConcretSettingPane() {
		// A new setting pane is made on each call and kept, because getConcretGenerator builds
		// from whatever pane is stored; before the first call that is null.
		settingPane = new CMPrintSettingPane(this);
		return settingPane;
	}

	public TemplateGenerator getConcretGenerator() {
		return new CMPrintGenerator(settingPane);
	}

	public Object[] getTemplatePrintData() {
		// The template gets a one-element array holding only the current VO.
		return new Object[] { getVo() };
	}
}
