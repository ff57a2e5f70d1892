/*
 * Shows the company point-of-sale settings as a read-only detail view. The view has a single
 * scrollable General tab with three titled panes: general options, scanner prefix and suffix, and
 * print templates. setVO fills these from a PointOfSaleVO. The edit button goes through updateVO
 * to createUpdateUI, which builds a one-step update wizard whose finish action sends the settings
 * to the server, clears the caches and reopens this view. retrieveVO always refetches the single
 * settings record and ignores its key.
 */
package pos.setting;

import bb.common.PointOfSaleVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintPageEvents;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.UnderlineBorder;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdatePane;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.browserpane.AddressBrowserPane;

import free.FreeUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import pos.swing.PrintTemplateComboBox;

public class PointOfSaleUI extends ClientUI implements DetailUI {

	private JPanel centerPane = new JPanel(new VerticalLayout());
	private ButtonPane buttonPane =  ButtonPaneFactory.createButtonPane("help,refresh,edit|close");
	
	private JTabbedPane tab = new JTabbedPane(); 
	/**
	 * This is a plain JTextField rather than a DisplayTextField; setVO makes it read-only and
	 * styles it by hand so it can turn red for a zero amount.
	 */
	private JTextField txtPrintAmount = new JTextField();
	private JTextField txtPerDayDiffAccount = new DisplayTextField();

	private AddressBrowserPane txtCustomerID = new AddressBrowserPane();
	private JTextField txtScannerPrefix = new DisplayTextField();
	private JTextField txtScannerSuffix = new DisplayTextField();
	private JTextField txtLocationForReturn = new DisplayTextField(); 
	private JTextField txtRMADebit = new DisplayTextField();
	private JTextField txtMFG = new DisplayTextField();
	private BooleanTextField txtUsePOSReceive = new BooleanTextField();
	private PrintTemplateComboBox cbReceiptPrintTemplate = new PrintTemplateComboBox();
	private PrintTemplateComboBox cbReturnPrintTemplate = new PrintTemplateComboBox();
	private BooleanTextField txtDirectlyPrintAR = new BooleanTextField();
	
	/**
	 * May be null; createUpdateUI then fetches the settings from the server itself.
	 */
	private PointOfSaleVO vo =null;
	
	public PointOfSaleUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(tab, BorderLayout.CENTER);
		
		JScrollPane generalScroll = new JScrollPane(centerPane);
		// Scrolls 10 pixels per wheel or arrow step, so the long pane does not crawl.
		generalScroll.getVerticalScrollBar().setUnitIncrement(10);
		tab.add(generalScroll,CompanySettingsUtil.getString("CompanyUI.General"));
		centerPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
		
		JPanel generalPane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosGeneralPane"));
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.PrintAmount")),null);
		generalPane.add(txtPrintAmount, null);
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.CustomerID")),null);
		JPanel defaultCustomerPane = new JPanel(new BorderLayout());
		txtCustomerID.getTextField().setColumns(10);
		defaultCustomerPane.add(txtCustomerID, BorderLayout.WEST);
		defaultCustomerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.DefualtCustomerNode")),BorderLayout.CENTER);
		generalPane.add(defaultCustomerPane, null);
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.LocationForReturnMaterial")),null);
		generalPane.add(txtLocationForReturn, null);
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.RMADebitAccount")),null);
		generalPane.add(txtRMADebit, null);
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.UsePOSReceiver")));
		generalPane.add(txtUsePOSReceive, null);
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.DefaultMFG")),null);
		generalPane.add(txtMFG, null);
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.DirectlyPrintAR")),null);
		generalPane.add(txtDirectlyPrintAR, null);
		centerPane.add(generalPane);		
		
		JPanel posScanerPane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosScanerPane"));
		posScanerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ScannerPrefix")),null);
		posScanerPane.add(txtScannerPrefix, null);
		posScanerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ScannerSuffix")),null);
		posScanerPane.add(txtScannerSuffix,null);		
		centerPane.add(posScanerPane);
		
		JPanel posTemplatePane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosPrintTemplatePane"));
		posTemplatePane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ReceiptPrintTemplate")),null);
		// Both template boxes are disabled here; they only show the selected template.
		cbReceiptPrintTemplate.setEnabled(false);
		posTemplatePane.add(cbReceiptPrintTemplate, null);
		posTemplatePane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ReturnPrintTemplate")),null);
		cbReturnPrintTemplate.setEnabled(false);
		posTemplatePane.add(cbReturnPrintTemplate, null);
		centerPane.add(posTemplatePane);
		
		this.setLayout(new BorderLayout());
		this.setTitle(CompanySettingsUtil.getString("CompanySettingHomePage.PosSetting"));
		add(pane,BorderLayout.CENTER);
		add(buttonPane,BorderLayout.SOUTH);
		
		buttonPane.getUpdateButton().addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						updateVO();
					}
				}
		);
	}

	public void setVO(PointOfSaleVO vo) {
		this.vo = vo;
		// Unlike the field assignment above, a null vo leaves every field with its previous
		// contents.
		if(vo != null) {
			txtPrintAmount.setEditable(false);
			txtPrintAmount.setBorder(UnderlineBorder.INSTANCE);
			txtPrintAmount.setBackground(FreeUtil.ALL_UI_BACKGROUD_COLOR);
			// The amount is turned into text by string concatenation, so 2 shows as "2".
			txtPrintAmount.setText(vo.getPrintAmount() + "");
			// The red background is set after the default background, so a zero amount overrides
			// it. For any other amount the default stays.
			if(vo.getPrintAmount() == 0){
				txtPrintAmount.setBackground(Color.red);
			}
			txtPerDayDiffAccount.setText(vo.getPerDayDiffAccount());
			txtCustomerID.setText(vo.getCustomerID());
			txtLocationForReturn.setText(vo.getLocationForReturnMaterial());
			txtRMADebit.setText(vo.getRmaDebitAccount());
			txtMFG.setText(vo.getDefaultMFG());
			txtUsePOSReceive.setValue(vo.isUsePOSReceive());
			txtDirectlyPrintAR.setValue(vo.isDirectlyPrintAR());
			// Prefix and suffix are shown through ClientUtil.getKeyText rather than as raw values.
			txtScannerPrefix.setText(ClientUtil.getKeyText(vo.getScannerPrefix()));
			txtScannerSuffix.setText(ClientUtil.getKeyText(vo.getScannerSuffix()));
			// The combo boxes are selected by template id.
			cbReceiptPrintTemplate.setSelectedItem(vo.getReceiptTemplateID());
			cbReturnPrintTemplate.setSelectedItem(vo.getReturnTemplateID());
		}
	}

	private void updateVO() {
		ClientUI ui = createUpdateUI(this, vo);
		AbstractMainUI.getInstance().showTab(ui);
	}
	
	
	/**
	 * Static, so an update wizard can be built without an open detail view. A null vo is first
	 * fetched from the server. If that fails, the exception is shown and the wizard is still built
	 * with a null vo.
	 */
	public static ClientUI createUpdateUI(Component parent, PointOfSaleVO vo) {
		if(vo == null) {
			try {
				vo = CompanySettingServerActionManager.getInstance().getPointOfSale();
			} catch(ServerActionException e) {
				ClientUtil.showException(e);
			}
		}
		
		// The wizard has exactly one step: the point-of-sale pane.
		Vector<UpdateStep> steps = new Vector<UpdateStep>();
		UWPointOfSalePane stepPane = new UWPointOfSalePane();
		steps.addElement(stepPane);

		UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent){
			// Supplies the detail view to show once the update is finished.
			public ClientUI getDetailUI() throws Exception {
				return CompanySettingsUtil.showPointOfSaleUI(parent);
			}

			public Object submitToServer() throws Exception {
				// The record handed to the AbstractFinishAction constructor is read back from its
				// vo field and cast to the settings type.
				PointOfSaleVO posVO = (PointOfSaleVO)this.vo;
				// Clears the settings cache before the update and the print-page cache after it,
				// so later reads and printing use the new settings; nothing is returned.
				CompanySettingServerActionManager.clearCache();
				CompanySettingServerActionManager.getInstance().updatePointOfSale(posVO);
				PrintPageEvents.clearCache();
				return null;
			}
		};
		// The step pane and the finish action are given the same vo object.
		stepPane.setVO(vo);
		ClientUI ui = UpdateUIFactory.createUpdateUI(CompanySettingsUtil.getString("CompanySettingHomePage.UpdatePosSetting"), steps, finishAction);
		// The cast assumes the factory returns an UpdatePane; the call removes the scroll pane
		// around stepPane.
		ClientUtil.removeUpdateUIScrollPane((UpdatePane)ui,  stepPane);
		return ui;
		
	}

	/**
	 * Returns null, so text lookup yields no key for this view.
	 */
	public Object getLookUpPK(String text) {		
		return null;
	}

	public Object retrieveVO(Object key) throws ServerActionException {
		// Clears the cache before fetching so the reload comes from the server rather than a
		// cached copy; the key argument is ignored.
		CompanySettingServerActionManager.clearCache();
		return CompanySettingServerActionManager.getInstance().getPointOfSale();
	}
	
}
