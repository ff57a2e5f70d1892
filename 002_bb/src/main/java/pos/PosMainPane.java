package pos;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import pos.closingEntry.PosClosingEntryUI;
import pos.importpo.PurchaseOrderAddFromFileByMPNPane;
import pos.receipt.PosReceiptUI;
import pos.receipt.PosReturnUI;
import pos.report.PosReportUI;
import pos.setting.PosSettingHomePage;
import pos.swing.PosButton;

/**
 * The first screen of the point of sale window: one large button for each of its screens (cash
 * register, cash return, report, closing entry, import PO and the POS settings). The menu bar
 * and the Shift shortcuts click these buttons, so all ways run the same action. Each click opens
 * a new screen in the point of sale window.
 */
public class PosMainPane extends ClientUI {

	/**
	 * Field initializers run before the constructor body, so every button exists when the
	 * constructor adds it to the panel.
	 */
	private PosButton btnCashRegister = new PosButton(CompanySettingsUtil.getString("PosButtonPane.CashRegister"), PosUtil
			.getImageIcon("cash.png")) {
		public void onClick() {
			openScreen(new PosReceiptUI());
		}
	};

	private PosButton btnReturn = new PosButton(CompanySettingsUtil.getString("PosButtonPane.CashReturn"), PosUtil
			.getImageIcon("return.png")) {
		public void onClick() {
			openScreen(new PosReturnUI());
		}
	};

	/**
	 * The buttons from here on take their icons from the client's icon folder (getIcon), not from
	 * the point of sale's image folder.
	 */
	private PosButton btnReport = new PosButton(CompanySettingsUtil.getString("PosButtonPane.Report"), getIcon("table.png")) {
		public void onClick() {
			openScreen(new PosReportUI());
		}
	};

	private PosButton btnClosingEntry = new PosButton(CompanySettingsUtil.getString("PosButtonPane.ClosingEntry"),
			getIcon("check.gif")) {
		public void onClick() {
			openScreen(new PosClosingEntryUI());
		}
	};

	private PosButton btnImportPO = new PosButton(CompanySettingsUtil.getString("POSMainUI.ImportPO"), getIcon("open.png")) {
		public void onClick() {
			openScreen(new PurchaseOrderAddFromFileByMPNPane());
		}
	};

	private PosButton btnSetting = new PosButton(CompanySettingsUtil.getString("PosMainPane.PosSetting"), getIcon("update.png")) {
		public void onClick() {
			openScreen(new PosSettingHomePage());
		}
	};

	public PosMainPane() {
		setTitle(CompanySettingsUtil.getString("PosButtonPane.Operation"));
		// A GridBagLayout with a single child and default constraints keeps the button panel
		// centred in the pane.
		setLayout(new GridBagLayout());
		// The centred FlowLayout wraps the buttons onto new rows when the pane is narrow, with 20
		// px gaps between them and around them.
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 20));
		// Not opaque, so the pane's own background shows behind the buttons.
		buttons.setOpaque(false);
		buttons.add(btnCashRegister);
		buttons.add(btnReturn);
		buttons.add(btnReport);
		buttons.add(btnClosingEntry);
		buttons.add(btnImportPO);
		buttons.add(btnSetting);
		add(buttons);
	}

	/**
	 * The icons of the client's icon folder for the buttons that have no image of the point of
	 * sale; a PosButton needs an icon to paint.
	 */
	private static ImageIcon getIcon(String name) {
		return ClientUtil.getImageIcon(name);
	}

	/**
	 * Opens the screen in a new tab of the point of sale window.
	 */
	private static void openScreen(ClientUI ui) {
		AbstractMainUI.getInstance().showTab(ui);
	}

	/**
	 * These getters let the menu bar and the Shift shortcuts click the same buttons.
	 */
	public PosButton getCashRegisterButton() {
		return btnCashRegister;
	}

	public PosButton getReturnButton() {
		return btnReturn;
	}

	public PosButton getReportButton() {
		return btnReport;
	}

	public PosButton getClosingEntry() {
		return btnClosingEntry;
	}

	public PosButton getImportPOButton() {
		return btnImportPO;
	}

	public PosButton getSettingButton() {
		return btnSetting;
	}

	/**
	 * The main pane stays for the life of the window; closing it only goes back to it.
	 */
	public void dispose() {
		// Outside the point of sale window nothing happens.
		if (AbstractMainUI.getInstance() instanceof POSMainUI) {
			((POSMainUI) AbstractMainUI.getInstance()).setMainPane();
		}
	}
}
