/*
 * Shows a running-account receipt order read-only, with its header in ReceiptOrderGeneralPane and
 * its lines in a table pane, and can reprint its receipt to a printer the user picks. setVO and
 * retrieveVO replace the shared order field that the print button, the lookup and the
 * template-print methods all read. The print button uses the current order's return flag to choose
 * the return or receipt template. getConcretGenerator passes on whatever setting pane
 * getConcretSettingPane last created, which is null if that method has not been called yet.
 */
package pos.receipt.ro;

import bb.common.Constant;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import pos.POSMainUI;
import pos.PosUtil;
import pos.receipt.PosReceiptPrinter;
import pos.report.PosPrintTemplateActionManage;

public class ReceiptOrderDetailUI extends ClientUI implements
		TemplatePrintableDetailUI, DetailUI {


	/**
	 * Stays null until setVO or retrieveVO supplies an order, yet the print button's handler
	 * dereferences it.
	 */
	private RunningAccountOrderVO vo = null;

	/**
	 * setVO fills the lookup pane this spec may create with the current order number.
	 */
	private ButtonPane buttonPane = ButtonPaneFactory
			.createButtonPane("help,print,refresh,lookup|close");


	private JButton btnPrint = new JButton(IconStore.PRINT_ICON);

	private ReceiptOrderGeneralPane generalPane = new ReceiptOrderGeneralPane();

	private ReceiptOrderUITablePane tablePane = new ReceiptOrderUITablePane();

	private ReceiptOrderPrintSettingPane printSettingPane = null;

	public ReceiptOrderDetailUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setLayout(new BorderLayout());
		add(generalPane, BorderLayout.NORTH);
		add(tablePane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getLeftButtonPane().add(btnPrint);
		btnPrint.setText(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.PrintReceipt"));
		btnPrint.setToolTipText(CompanySettingsUtil
				.getString("ReceiptOrderDetailUI.PrintReceipt"));
		btnPrint.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				printReceipt(vo.isCheckReturn());
			}

		});
	}

	/**
	 * The template ID comes from the POS settings, using the return template for returns and the
	 * receipt template otherwise. Nothing happens if PosUtil.checkPrintInfo rejects the request or
	 * the user picks no printer.
	 */
	private void printReceipt(boolean isReturn) {
		int templateID = isReturn ? PosUtil.getPosVO()
				.getReturnTemplateID() : PosUtil.getPosVO()
				.getReceiptTemplateID();
		if (PosUtil.checkPrintInfo(this, isReturn, 1)) {
			PrintService printer = selectPrinter();
			if (printer != null) {
				// reload the order so the receipt reflects the stored data
				try {
					vo = CompanySettingServerActionManager
							.getInstance().getRunningAccountOrderById(
									vo.getRunningAccountOrderNumber());
				} catch (ServerActionException e) {
					ClientUtil.showException(e);
				}
				PosReceiptPrinter receiptPrinter = new PosReceiptPrinter(
						PosPrintTemplateActionManage
								.getPrintTemplate(templateID), PosUtil
								.changeQuantitytoNegative(vo), 1, printer);
				receiptPrinter.start();
			}
		}
	}

	/**
	 * Lists every print service that accepts an auto-sensed input stream and shows them in an
	 * OK/Cancel dialog over the POS main window. The selected service is returned on OK. Cancel,
	 * an empty list or no selection returns null, so printReceipt then does nothing.
	 */
	private PrintService selectPrinter() {
		DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
		PrintService[] printers = PrintServiceLookup.lookupPrintServices(
				flavor, null);
		DefaultListModel model = new DefaultListModel();
		JList list = new JList(model);
		list.setCellRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Component c = super.getListCellRendererComponent(list, value,
						index, isSelected, cellHasFocus);
				PrintService printer = (PrintService) value;
				((JLabel) c).setText(printer.getName());
				return c;
			}

		});
		for (PrintService printer : printers) {
			model.addElement(printer);
		}
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selecting the first printer lets OK succeed without a click; the guard skips this when
		// no printers were found.
		if (model.getSize() > 0) {
			list.setSelectedIndex(0);
		}
		int option = JOptionPane.showConfirmDialog(POSMainUI.getInstance(),
				new JScrollPane(list), CompanySettingsUtil
						.getString("ReceiptOrderDetailUI.SelectPrinter"),
				JOptionPane.OK_CANCEL_OPTION);
		if (option == JOptionPane.OK_OPTION) {
			Object value = list.getSelectedValue();
			if (value != null) {
				return (PrintService) value;
			}
		}
		return null;
	}

	/**
	 * A null order is ignored and the current one is kept. The title is the order number, a space,
	 * then the properties label.
	 */
	public void setVO(RunningAccountOrderVO vo) {
		if (vo != null) {
			this.vo = vo;
			setTitle(vo.getRunningAccountOrderNumber()
					+ " "
					+ SalesUtil
							.getString("QuoteItemUI.Properties"));
			generalPane.setVO(vo);
			tablePane.setVO(vo);
			if (buttonPane.getLookUpPane() != null) {
				buttonPane.getLookUpPane().setLookupText(
						vo.getRunningAccountOrderNumber());
			}
		}
	}

	public RunningAccountOrderVO getVO() {
		return vo;
	}

	public String getTemplatePrintType() {
		return Constant.PrintTemplateType.RT;
	}

	public TemplateGenerator getConcretGenerator() {
		return new ReceiptOrderPrintGenerator(printSettingPane);
	}

	public PrintSettingPane getConcretSettingPane() {
		printSettingPane = new ReceiptOrderPrintSettingPane(this);
		return printSettingPane;
	}

	public Object[] getTemplatePrintData() {
		return new Object[] { vo };
	}

	/**
	 * The lookup key is the typed text itself, which retrieveVO then loads by order number.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}

	/**
	 * A null or blank key falls back to the current order's number, which needs vo to be set. vo
	 * is replaced only when the server finds the order; otherwise null is returned and vo is left
	 * unchanged.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		RunningAccountOrderVO tempVO = CompanySettingServerActionManager
				.getInstance().getRunningAccountOrderById(
						key != null && !"".equals(key.toString()) ? key
								.toString() : vo.getRunningAccountOrderNumber());
		if (tempVO != null) {
			vo = tempVO;
			return vo;
		}
		return null;
	}

}
