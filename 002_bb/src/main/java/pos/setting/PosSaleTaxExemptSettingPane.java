/*
 * Shows customer or vendor addresses with their tax-exemption settings in an editable table and
 * opens an edit dialog for the selected row. The search pane supplies the rows and the search ID
 * through setVO, and the columns come from getAttributes. retrieveVO repeats the search with the
 * stored ID and returns the same two-element array that setVO accepts. For printing,
 * getConcretSettingPane creates the print setting pane and stores it, and getConcretGenerator then
 * builds a generator from that stored pane.
 */
package pos.setting;

import bb.common.CustomerVendorAddressInfoVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.CVAddressListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.EditButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.renderer.PayableMethodRenderer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import pos.swing.PosCustomerRenderer;
import pos.swing.PosYesRenderer;

import calralia.ElementAttribute;

public class PosSaleTaxExemptSettingPane extends ClientUI implements DetailUI, TemplatePrintableDetailUI
{
	private Collection<CustomerVendorAddressInfoVO> data;
	/**
	 * Empty until setVO stores the ID from the search; retrieveVO searches with it.
	 */
	private String searchID = "";
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh,print|close");
	private EditButton btnEdit = new EditButton();
	/**
	 * Null until getConcretSettingPane runs; getConcretGenerator reads it.
	 */
	private PosSaleTaxExemptPrintSettingPane settingPane;
	// 客户Table
	private HyperElementTable table = new HyperElementTable()
	{

		{
			// This runs during field initialization of the outer pane; getAttributes reads no
			// instance fields, so calling it this early works.
			registerElementClassAttributes(BB2Node.class, PosSaleTaxExemptSettingPane.this.getAttributes());
			initExtendColumn();
			setEditable(true);
		}
		
	};

	public PosSaleTaxExemptSettingPane()
	{
		init();
		ClientUtil.setupWindow(this);
		
	}

	private void init()
	{

		JPanel mainPane = new JPanel(new BorderLayout());
		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

		JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		operationPane.add(this.btnEdit);
		this.btnEdit.setText(AccountingUtil.getString("ChartOfAccountsDetailTreeUI.Edit"));
		mainPane.add(new JScrollPane(this.table), BorderLayout.CENTER);
		mainPane.add(operationPane, BorderLayout.SOUTH);
		this.table.setUpdateButton(this.btnEdit);

		this.setTitle(AddressUtil.getString("CompanySettingHomePage.SalesTaxExemptSetting"));

		this.setLayout(new BorderLayout());
		this.add(mainPane, BorderLayout.CENTER);
		this.add(this.buttonPane, BorderLayout.SOUTH);

		this.btnEdit.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				edit_actionperformed();
			}

		});

	}

	private void edit_actionperformed()
	{

		// A row must be selected, because the dialog constructor reads this object's ID.
		CustomerVendorAddressInfoVO infoVO = (CustomerVendorAddressInfoVO) this.table.getSelectedObject();

		PosSaleTaxExemptSettingDialog dialog = new PosSaleTaxExemptSettingDialog(this, infoVO);
		// The dialog is modal, so this call blocks until the dialog closes.
		dialog.setVisible(true);

	}

	public void setVO(Object[] datas)
	{
		// These are unchecked casts of the array built by the search pane or by retrieveVO; a null
		// collection leaves the table's rows unchanged.
		this.data = (Collection<CustomerVendorAddressInfoVO>)datas[0];
		this.searchID = (String)datas[1];
		if (this.data != null)
			table.installTableData(data);
	}

	public List<ElementAttribute> getAttributes()
	{

		List<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		// Each column key is this prefix plus a property name, paired with a localized header and
		// a renderer.
		String prefix = "bb2.";

		attributes.add((HyperElementTable.createClientProperty(prefix + "id", AddressUtil
				.getString("SGUserListUI.IDRequired"), false, new PosCustomerRenderer())));
		attributes.add((HyperElementTable
				.createClientProperty(prefix + "name", CVAddressListUI.I18NStr("Name"), false, new LeftRenderer(), true)));
		attributes.add((HyperElementTable.createClientProperty(prefix + "dutyFree", CVAddressListUI.I18NStr("DutyFree"), false,
				new PosYesRenderer())));
		attributes.add((HyperElementTable.createClientProperty(prefix + "validDate", CVAddressListUI.I18NStr("ValidDate"), false,
				new DateRenderer())));
		attributes.add((HyperElementTable.createClientProperty(prefix + "taxType", CVAddressListUI.I18NStr("TaxType"), false,
				new CenteredRenderer())));
		attributes.add((HyperElementTable.createClientProperty(prefix + "salesTaxNumber",
				CVAddressListUI.I18NStr("SalesTaxNumber"), false, new CenteredRenderer())));
		attributes.add((HyperElementTable.createClientProperty(prefix + "defaultAccount",
				StringUtil.removeLastColon(CVAddressListUI.I18NStr("DefaultAccount")), false, new PayableMethodRenderer())));
		attributes.add((HyperElementTable.createClientProperty(prefix + "byInvoice", CVAddressListUI.I18NStr("ByInvoice"), false,
				new PosYesRenderer())));
		return attributes;
	}

	public Collection<CustomerVendorAddressInfoVO> getData(){
		return this.data;
	}
	
	public Object getLookUpPK(String text)
	{
		return null;
	}

	/**
	 * The key is ignored; the stored searchID is used. Unlike the search pane, no default-customer
	 * ID is passed, and Integer.MIN_VALUE and Integer.MAX_VALUE fill the two numeric arguments.
	 */
	public Object retrieveVO(Object key) throws ServerActionException
	{
		boolean separate = CompanySettingsUtil.isSeparateCVAddress(this);
		Collection<CustomerVendorAddressInfoVO> data = null;
		// 选择是客户还是客户/供应商
		if (separate)
		{
			data = AddressServerActionManager.getInstance().findCustomerAddressesById(searchID, Integer.MIN_VALUE, Integer.MAX_VALUE);
		}
		else
		{
			data = AddressServerActionManager.getInstance().findCustomerVendorAddressesById(searchID, Integer.MIN_VALUE, Integer.MAX_VALUE);
		}
		return new Object[]{data,searchID};

	}

	public String getTemplatePrintType()
	{
		return null;
	}

	@Override
	public TemplateGenerator getConcretGenerator() {
		return new PosSaleTaxExemptPrintGenerator(settingPane);
	}

	@Override
	public PrintSettingPane getConcretSettingPane() {
		// Each call builds a new setting pane and replaces the stored one, which the next
		// getConcretGenerator call uses.
		this.settingPane = new PosSaleTaxExemptPrintSettingPane(this);
		return settingPane;
	}

	@Override
	public Object[] getTemplatePrintData() {
		return null;
	}
}
