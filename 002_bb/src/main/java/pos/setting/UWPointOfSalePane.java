/*
 * A wizard step for editing point-of-sale settings: it builds a tabbed form, fills it from a
 * PointOfSaleVO in setVO, and in beforeLeave checks required fields and writes the values back
 * into that same object. The scanner prefix and suffix are kept twice: as display text in the
 * combo boxes and as key-code strings in the prefixCode and suffixCode fields. Key listeners, item
 * listeners and setVO all update those fields, and beforeLeave saves them. setVO must run with a
 * non-null object before beforeLeave, which uses vo without a null check.
 */
package pos.setting;

import bb.common.BB2Util;
import bb.common.PointOfSaleVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AccountPickPane;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStepPane;
import bb.gui.swing.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pos.swing.PrintTemplateComboBox;
import pos.swing.ScannerPrefixComboBox;

public class UWPointOfSalePane extends UpdateStepPane
{
	private JPanel centerPane = new JPanel(new VerticalLayout());
	private JTabbedPane tab = new JTabbedPane();
	
	/**
	 * Starts at 1 and allows 0 to 10 copies in steps of 1; the change listener below marks 0 in
	 * red.
	 */
	private JSpinner txtPrintAmount = new JSpinner(new SpinnerNumberModel(1, 0, 10, 1));
	private AccountPickPane txtPerDayDiffAccount = new AccountPickPane();
	private AddressBrowserPickPane txtCustomerID = new AddressBrowserPickPane();

	private JLabel lCustomerId = new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.CustomerID"));		
	private ScannerPrefixComboBox txtScannerPrefix = new ScannerPrefixComboBox();
	private ScannerPrefixComboBox txtScannerSuffix = new ScannerPrefixComboBox();	
	private AddressBrowserPickPane txtMFG = new AddressBrowserPickPane(false, true);
	/**
	 * Display text of the key combination built by pressing keys in the prefix editor, joined with
	 * "+"; backspace resets it to empty.
	 */
	private String prefix = "";
	/**
	 * Key codes that match prefix, joined with "+"; this value, not the combo text, is what
	 * beforeLeave stores.
	 */
	private String prefixCode = "";
	private String suffix = "";
	private String suffixCode = "";
	private JTextField txtLocationForReturn = new JTextField();
	private AccountPickPane txtRMADebit = new AccountPickPane();
	private JCheckBox cbUsePOSReceive = new JCheckBox();
	JLabel lbUsePOSReceive = new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.UsePOSReceiver"));
	JLabel lbMFG = new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.DefaultMFG"));
	private PrintTemplateComboBox cbReceiptPrintTemplate = new PrintTemplateComboBox();
	private PrintTemplateComboBox cbReturnPrintTemplate = new PrintTemplateComboBox();
	private JCheckBox cbDirectlyPrintAR = new JCheckBox();

	/**
	 * The settings object being edited; setVO assigns it, and beforeLeave reads the form into it.
	 */
	private PointOfSaleVO vo = null;

	/**
	 * init() runs after all field initializers, including title, so the title it sets is not
	 * overwritten.
	 */
	public UWPointOfSalePane()
	{
		init();
		ClientUtil.setupWindow(this);
	}

	/**
	 * Puts three bordered groups (general, scanner, print templates) into a scrollable first tab,
	 * then wires listeners that keep the MFG field state, the key-code strings and the spinner
	 * highlight in step with user input.
	 */
	private void init()
	{
		JPanel pane = new JPanel(new BorderLayout());
		pane.add(tab, BorderLayout.CENTER);

		//general tab
		JScrollPane generalScroll = new JScrollPane(centerPane);
		// Makes one scroll-wheel or arrow step move 10 pixels.
		generalScroll.getVerticalScrollBar().setUnitIncrement(10);
		tab.add(generalScroll, CompanySettingsUtil.getString("CompanyUI.General"));

		centerPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));

		JPanel generalPane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosGeneralPane"));

		//Print Amount
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.PrintAmount")), null);
		generalPane.add(txtPrintAmount, null);
		//Customer ID
		generalPane.add(lCustomerId, null);
		ClientUtil.setRequisiteLabel(lCustomerId);
		JPanel defaultCustomerPane = new JPanel(new BorderLayout());
		txtCustomerID.getTextField().setColumns(10);
		defaultCustomerPane.add(txtCustomerID, BorderLayout.WEST);
		defaultCustomerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.DefualtCustomerNode")), BorderLayout.CENTER);
		generalPane.add(defaultCustomerPane, null);
		//LocationForReturnMaterial
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.LocationForReturnMaterial")), null);
		generalPane.add(txtLocationForReturn, null);
		//RMADebitAccount
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.RMADebitAccount")), null);
		generalPane.add(txtRMADebit, null);
		//UsePOSReceiver		
		generalPane.add(lbUsePOSReceive);
		generalPane.add(cbUsePOSReceive, null);
		//DefaultMFG
		generalPane.add(lbMFG, null);
		generalPane.add(txtMFG, null);
		//directly Print AR
		generalPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.DirectlyPrintAR")), null);
		generalPane.add(cbDirectlyPrintAR, null);

		centerPane.add(generalPane);

		//scanner
		JPanel posScanerPane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosScanerPane"));
		// Two columns and four rows: each note label spans both columns on its own row, above its
		// label-and-combo row.
		double[] cols = { TableLayoutEx.PREFERRED, TableLayoutEx.FILL };
        double[] rows = { TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED,
                          TableLayoutEx.PREFERRED, TableLayoutEx.PREFERRED };
        posScanerPane.setLayout(new TableLayoutEx(cols, rows));
        //将label放到单独的一行中去
		JLabel lbPrefixNote = new JLabel(CompanySettingsUtil.getString("UWPointOfSalePane.ScannerPrefixNote"));
		posScanerPane.add(lbPrefixNote, "0,0,1,0");
		posScanerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ScannerPrefix")),"0,1") ;
		posScanerPane.add(txtScannerPrefix, "1,1");
		JLabel lbSuffixNote = new JLabel(CompanySettingsUtil.getString("UWPointOfSalePane.ScannerSuffixNote"));		
		posScanerPane.add(lbSuffixNote, "0,2,1,2");
		posScanerPane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ScannerSuffix")), "0,3");
		posScanerPane.add(txtScannerSuffix, "1,3");
		centerPane.add(posScanerPane);

		//Print Template
		JPanel posTemplatePane = CompanySettingsUtil.createPane(CompanySettingsUtil.getString("PointOfSaleUI.PosPrintTemplatePane"));
		posTemplatePane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ReceiptPrintTemplate")), null);
		cbReceiptPrintTemplate.setEditable(false);
		posTemplatePane.add(cbReceiptPrintTemplate, null);
		posTemplatePane.add(new JLabel(CompanySettingsUtil.getString("PointOfSaleUI.ReturnPrintTemplate")), null);
		cbReturnPrintTemplate.setEditable(false);
		posTemplatePane.add(cbReturnPrintTemplate, null);
		centerPane.add(posTemplatePane);

		this.setLayout(new BorderLayout());
		this.setTitle(CompanySettingsUtil.getString("CompanySettingHomePage.UpdatePosSetting"));
		this.add(pane, BorderLayout.CENTER);

		//listener
		cbUsePOSReceive.addActionListener(new ActionListener(){
			// Enables and marks the default MFG field as required only while POS receive is
			// checked, matching the check beforeLeave makes.
			public void actionPerformed(ActionEvent e) {
				if(cbUsePOSReceive.isSelected()){
					lbMFG.setText(CompanySettingsUtil.getString("PointOfSaleUI.DefaultMFG"));
					ClientUtil.setRequisiteLabel(lbMFG);
					lbMFG.setEnabled(true);
					txtMFG.setEditable(true);
				}else{
					lbMFG.setText(CompanySettingsUtil.getString("PointOfSaleUI.DefaultMFG"));
					lbMFG.setEnabled(false);
					txtMFG.setEditable(false);
				}
			}
		});

		txtScannerPrefix.getEditor().getEditorComponent().addKeyListener(new KeyAdapter(){
			// Each non-backspace key adds to both strings; e.g. key codes c1 then c2 give
			// prefixCode "c1" and then "c1+c2". Checking prefix.equals(text) after the update
			// detects the first key, when prefixCode starts over with the bare code.
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode()!=KeyEvent.VK_BACK_SPACE){
					String text = KeyEvent.getKeyText(e.getKeyCode());
					int code = e.getKeyCode();
					prefix = prefix.equals("") ? text : prefix + "+" + text;
					prefixCode = prefix.equals(text) ? code +"" : prefixCode + "+" + code;
					txtScannerPrefix.setSelectedItem(prefix);
				}else{prefix = ""; prefixCode = "";}
			}
		});
		txtScannerPrefix.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
					// Choosing list entry n > 0 replaces the typed codes with VK_CONTROL plus "+"
					// and 65+n, e.g. entry 2 gives VK_CONTROL's code followed by "+67". Entry 0
					// and typed text not in the list (index -1) leave prefixCode as it is.
					if(txtScannerPrefix.getSelectedIndex()>0){
						prefixCode = KeyEvent.VK_CONTROL + "+" + (65+txtScannerPrefix.getSelectedIndex());
					}
			}
		});

		txtScannerSuffix.getEditor().getEditorComponent().addKeyListener(new KeyAdapter(){
			// Same key capture as the prefix editor, applied to suffix and suffixCode.
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode()!=KeyEvent.VK_BACK_SPACE){
					String text = KeyEvent.getKeyText(e.getKeyCode());
					int code = e.getKeyCode();
					suffix = suffix.equals("") ? text : suffix + "+" + text;
					suffixCode = suffix.equals(text) ? code +"" : suffixCode + "+" + code;
					txtScannerSuffix.setSelectedItem(suffix);
				}else{suffix = ""; suffixCode = "";}
			}
		});
		txtScannerSuffix.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
					// Same mapping as the prefix list: entry n > 0 gives VK_CONTROL plus "+" and
					// 65+n.
					if(txtScannerSuffix.getSelectedIndex()>0){
						suffixCode = KeyEvent.VK_CONTROL + "+" + (65+txtScannerSuffix.getSelectedIndex());
					}
			}
		});

		//highlight a print amount of zero
		txtPrintAmount.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				// The spinner value is read through its text form; 0 turns the editor red and any
				// other value turns it back to white.
				int value = Integer.valueOf(txtPrintAmount.getValue().toString()).intValue();			
				if(value==0){
					((JSpinner.DefaultEditor)txtPrintAmount.getEditor()).getTextField().setBackground(Color.red);
				}else{
					((JSpinner.DefaultEditor)txtPrintAmount.getEditor()).getTextField().setBackground(Color.white);
				}
			}
		});

	}

	/**
	 * A null argument leaves every control as it was, but the MFG enabled state is still updated
	 * from the checkbox.
	 */
	public void setVO(PointOfSaleVO vo)
	{
		this.vo = vo;
		if(this.vo != null)
		{	
			txtPrintAmount.setValue(vo.getPrintAmount());
			txtPerDayDiffAccount.setText(vo.getPerDayDiffAccount());
			txtCustomerID.setText(vo.getCustomerID());
			txtMFG.setText(vo.getDefaultMFG());
			cbUsePOSReceive.setSelected(vo.isUsePOSReceive());
			cbReceiptPrintTemplate.setSelectedItem(vo.getReceiptTemplateID());
			cbReturnPrintTemplate.setSelectedItem(vo.getReturnTemplateID());
			cbDirectlyPrintAR.setSelected(vo.isDirectlyPrintAR());
			txtLocationForReturn.setText(vo.getLocationForReturnMaterial());
			txtRMADebit.setText(vo.getRmaDebitAccount());
			String prefixCodeStr = vo.getScannerPrefix();
			// A null or blank stored code falls back to a fixed code string, so the combo box and
			// prefixCode are never left empty.
			if (prefixCodeStr == null || "".equals(prefixCodeStr.trim()))
			{
				prefixCodeStr = "17+66";		
			}
			txtScannerPrefix.setSelectedItem(ClientUtil.getKeyText(prefixCodeStr));
			// Assigned after setSelectedItem so the stored code string replaces anything the item
			// listener derived from the new selection.
			prefixCode = prefixCodeStr;
			String suffixCodeStr = vo.getScannerSuffix();
			if (suffixCodeStr == null || "".equals(suffixCodeStr.trim()))
			{
				suffixCodeStr = "17+67";		
			}
			txtScannerSuffix.setSelectedItem(ClientUtil.getKeyText(suffixCodeStr));
			suffixCode = suffixCodeStr;
		}
		// Repeats the checkbox listener's logic, because setSelected does not fire action events.
		if(cbUsePOSReceive.isSelected()){
			ClientUtil.setRequisiteLabel(lbMFG);
			lbMFG.setEnabled(true);
			txtMFG.setEditable(true);
		}else{
			lbMFG.setEnabled(false);
			txtMFG.setEditable(false);
		}
	}

	/**
	 * Returns false and moves focus to the first required field that is empty: the customer ID
	 * always, and the default MFG only when POS receive is checked. Otherwise it copies every
	 * control into vo, clears the settings cache and returns true.
	 */
	public boolean beforeLeave()
	{
		if(ClientUtil.isNullString(StringUtil.removeLastColon(CompanySettingsUtil.getString("PointOfSaleUI.CustomerID")), txtCustomerID.getTextField(), this))
		{
			txtCustomerID.requestFocus();
			return false;
		}
		if(cbUsePOSReceive.isSelected()){
			if(ClientUtil.isNullString(CompanySettingsUtil.getString("PointOfSaleUI.DefaultMFG"), txtMFG.getTextField(), this))
			{
				txtMFG.requestFocus();
				return false;
			}
		}

		vo.setPrintAmount(Integer.valueOf(txtPrintAmount.getValue().toString()));
		vo.setPerDayDiffAccount(txtPerDayDiffAccount.getText());
		vo.setCustomerID(txtCustomerID.getText());
		vo.setLocationForReturnMaterial(txtLocationForReturn.getText());
		vo.setRmaDebitAccount(txtRMADebit.getText());
		vo.setUsePOSReceive(cbUsePOSReceive.isSelected());
		vo.setDirectlyPrintAR(cbDirectlyPrintAR.isSelected());
		vo.setDefaultMFG(txtMFG.getText());
		// Saves the captured key-code strings, not the combo text.
		vo.setScannerPrefix(prefixCode);	
		vo.setScannerSuffix(suffixCode);	
		// A template ID is stored only when the selection is present and its text is an integer;
		// otherwise vo keeps its previous ID.
		if (cbReceiptPrintTemplate.getSelectedItem() != null && ClientUtil.isInteger(cbReceiptPrintTemplate.getSelectedItem()+"", false))
		{
			vo.setReceiptTemplateID((Integer)cbReceiptPrintTemplate.getSelectedItem());
		}
		if (cbReturnPrintTemplate.getSelectedItem() != null && ClientUtil.isInteger(cbReturnPrintTemplate.getSelectedItem()+"", false))
		{
			vo.setReturnTemplateID((Integer)cbReturnPrintTemplate.getSelectedItem());
		}
		// Cleared after the changes so later reads do not return cached settings from before this
		// edit.
		CompanySettingServerActionManager.clearCache();
		return true;
	}

	/**
	 * Asks the user for an image and stores it as bytes as the company logo; cancelling does
	 * nothing, and a server error is shown to the user instead of being thrown.
	 */
	private void btnLogo_actionPerformed(ActionEvent e)
	{
		ImageIcon image = FileChooserManager.getSelectedImageIcon(this);
		if(image != null)
		{
			try
			{
				CompanySettingServerActionManager.getInstance().getCompanySettings().setLogo(BB2Util.getByteArrayFromImageIcon(image));
			}
			catch(ServerActionException e1)
			{
				ClientUtil.showException(e1);
			}
		}
	}

	/**
	 * The title of the step's tab in the update wizard.
	 */
	private String title = "";

	/**
	 * Called from init to set the wizard tab title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
