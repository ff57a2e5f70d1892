/*
 * Shows a company's default settings in titled sections stacked top to bottom: purchasing, work
 * order, manufacturing, warehouse, quality, accounting and time card. The constructor builds the
 * layout once, and some rows are added only when a condition holds at that moment. One accounting
 * row depends on a server call made during construction. setVO then fills every field from a
 * CompanyVO and shows or hides the dependent label/value pairs. Callers must construct the pane
 * before calling setVO, and may call setVO again with another VO, since it recomputes all
 * visibility flags on each call.
 */
package bb.gui.company;

import bb.common.AccountingSettingsVO;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.GeneralUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.NumberDisplayTextField;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.WorkCalendarPick;
import bb.gui.swing.browserpane.AddressBrowserPane;
import bb.gui.ware.warehouse.brwhs.WarehouseHomepageAllWarehousePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import calralia.swing.LabelValueLayout;

/**
 * The fields are shared by the constructor, which places them, and setVO, which fills them. Labels
 * are kept as fields only where setVO must hide a label together with its value.
 */
public class CompanyUIDefaultsPane extends JPanel
{
	BooleanTextField txtReceivingPOWithZeroCost = new BooleanTextField();
	BooleanTextField txtIncludePoTax = new BooleanTextField();
	BooleanTextField txtUsePOOfNARelating = new BooleanTextField();
	BooleanTextField txtNeedPassForIssuingWO = new BooleanTextField();
	BooleanTextField txtUseTaxCostforPO = new BooleanTextField();
	BooleanTextField txtUseTaxbyDefault = new BooleanTextField();
	BooleanTextField txtShowAvgCostGrouth = new BooleanTextField();
	BooleanTextField txtIncludeSoTax = new BooleanTextField();
	/**
	 * Held as a field so setVO can hide it together with txtUseTaxbyDefault when tax-inclusive PO
	 * costing is off.
	 */
	JLabel lbUseTaxbyDefault = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseTaxbyDefault"));
	JLabel lbIncludeSoTax = new JLabel(CompanySettingsUtil.getString("CompanyUI.IncludeSoTax"));
	private DisplayTextField txtAddressIdDefaultQaStatus = new DisplayTextField();
	/**
	 * Disabled in the constructor, so it only displays the period that setVO sets.
	 */
	private WorkCalendarPick txtTimePeriod = new WorkCalendarPick();
	BooleanTextField txtUpcaseWorkInstructionSeq = new BooleanTextField();
	private DisplayTextField txtToolUnit = new DisplayTextField();
	private DisplayTextField txtWoWi = new DisplayTextField();
	BooleanTextField cbEnableResetAvgHrs = new BooleanTextField();
	JLabel lbWOCostControl = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WOCostControl"));
	BooleanTextField cbWOCostControl = new BooleanTextField();
	BooleanTextField txtApproveSubWO = new BooleanTextField();
	JLabel lbStartCost = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.StartCost"));
	NumberDisplayTextField txtStartCost = new NumberDisplayTextField();
	JLabel lbOverPercent = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.OverPercent"));
	NumberDisplayTextField txtOverPercent = new NumberDisplayTextField();
	JLabel lbControlBy = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ControlBy"));
	JTextField txtControlBy = new DisplayTextField();
	BooleanTextField cbReceiveNeedIr = new BooleanTextField();
	BooleanTextField txtUseBranchWarehouse = new BooleanTextField();
	BooleanTextField txtSeparateCostBetweenBranchWarehouse = new BooleanTextField();
	BooleanTextField txtWarningWhenTwoPartInOneLocation = new BooleanTextField();
	BooleanTextField txtDeleteZeroLocation = new BooleanTextField();
	DisplayTextField txtWarehouseLocationSplitChar = new DisplayTextField();
	JLabel lbWarehouseLocationSplitChar = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WarehouseLocationSplitChar"));
	DisplayTextField txtPFPackType = new DisplayTextField();
	DisplayTextField txtLastInventory = new DisplayTextField();
	BrowserButton btnSetupBranchWarehouse = new BrowserButton();
	BooleanTextField txtMakeGLWhenIssuingWO = new BooleanTextField();
	BooleanTextField txtMakeGLWhenIssuingPO = new BooleanTextField();
	BooleanTextField txtAllowEmptyGL = new BooleanTextField();
	DisplayTextField txtDefaultWOVendorId = new DisplayTextField();
	JTextField txtExchangeRate = new DisplayTextField();

	BooleanTextField txtValuationStorage = new BooleanTextField();
	BooleanTextField txtAPRStorage = new BooleanTextField(false);
	JTextField txtPAOffsetType = new DisplayTextField();
	BooleanTextField txtUnbilled = new BooleanTextField();
	/**
	 * Restricted to department addresses by the address type passed to AddressBrowserPane.
	 */
	AddressBrowserPane txtRemitAddress = new AddressBrowserPane(Constant.CVAddressType.DEPARTMENT);
	private BooleanTextField txtNeedPickerForIssuingWO = new BooleanTextField();
	private BooleanTextField txtUseRecoilConsumable = new BooleanTextField();
	private BooleanTextField txtAllowNegativeCreditOrDebit = new BooleanTextField();
	private BooleanTextField txtUseOperationScrap = new BooleanTextField();
	private BooleanTextField txtUseMutilQtyforAppling = new BooleanTextField();
	BooleanTextField txtOneGLForBatchPayment = new BooleanTextField();
	BooleanTextField txtEnableTracking = new BooleanTextField();
	BooleanTextField txtNcCodeOnlyOneLetterOrTwoNumber = new BooleanTextField();
	private JLabel lbUsePriceWithTaxAsListPriceInVCP = new JLabel(CompanySettingsUtil.getString("CompanyUI.UsePriceWithTaxAsListPriceInVCP"));
	private BooleanTextField txtUsePriceWithTaxAsListPriceInVCP = new BooleanTextField();
	private JTextField txtDirectionExchProfitLossAccount = new DisplayTextField();
	private BooleanTextField txtEmpMultiJobAllowed=new BooleanTextField();
	JLabel lbcalculateJobEqually = new JLabel(CompanySettingsUtil.getString("CompanyUI.CalculateJobEqually"));
	private BooleanTextField txtcalculateJobEqually=new BooleanTextField();
	BooleanTextField txtUseSpecific = new BooleanTextField();

	BooleanTextField txtSplitLoginRecord = new BooleanTextField();
	
	private JTextField txtTaxRateForm = new DisplayTextField();
	
	
	public CompanyUIDefaultsPane()
	{
		// VerticalLayout stacks the section panels in the order they are added below, so the order
		// of the add(pane) calls is the order on screen.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new VerticalLayout());

		// Each section pane comes from createPane and gets components in label-then-value pairs.
		// Adding a single component without its partner would shift every later row out of step.
		JPanel pane = createPane(CompanySettingsUtil.getString("CompanyUIGeneralPane.Purchasing"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.ReceivingPOWithZeroCost")));
		pane.add(txtReceivingPOWithZeroCost);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.IncludePoTax")));
		pane.add(txtIncludePoTax,null);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.UsePOOfNARelating")));
		pane.add(txtUsePOOfNARelating);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseTaxCostforPO")));
		
		// This seven-column row fills the value slot of the UseTaxCostforPO label. It puts the
		// flag in column 0, then alternates label (PREFERRED) and value (FILL) for the three
		// dependent settings. setVO hides those three pairs.
		JPanel withTaxPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL }, new double[] { TableLayoutEx.FILL }, 5, 5));
		withTaxPane.add(txtUseTaxCostforPO, "0,0");
		withTaxPane.add(lbUseTaxbyDefault,"1,0");
		withTaxPane.add(txtUseTaxbyDefault, "2,0");
		withTaxPane.add(lbUsePriceWithTaxAsListPriceInVCP,"3,0");
		withTaxPane.add(txtUsePriceWithTaxAsListPriceInVCP, "4,0");
		withTaxPane.add(lbIncludeSoTax,"5,0");
		withTaxPane.add(txtIncludeSoTax, "6,0");
		pane.add(withTaxPane);
		
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ShowAvgCostGrouth")));
		pane.add(txtShowAvgCostGrouth);
		add(pane);

		// The same pane variable is reused for each new section after the previous one has been
		// added to this panel.
		pane = createPane(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WorkOrder"));
		txtTimePeriod.setEnabled(false);
		pane.add(lbWOCostControl);
		pane.add(cbWOCostControl);
		// The cost-control flag is placed but disabled, so it only shows the value from setVO.
		cbWOCostControl.setEnabled(false);
		pane.add(lbStartCost);
		pane.add(txtStartCost);
		pane.add(lbOverPercent);
		pane.add(txtOverPercent);
		pane.add(lbControlBy);
		pane.add(txtControlBy);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.TimePeriod")));
		pane.add(txtTimePeriod);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.AutoApproveSubWO")));
		pane.add(txtApproveSubWO);

		// The concatenated key resolves to "CompanyUIDefaultsUpdatePane.DefaultWOVendorID", a key
		// from the update pane's resources rather than this pane's.
		JLabel lbDefaultWOVendorId = new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsUpdatePane" + ".DefaultWOVendorID"));
		pane.add(lbDefaultWOVendorId);
		pane.add(txtDefaultWOVendorId);

		// This row exists only if isSeparateCVAddress is true when the pane is built. setVO still
		// sets txtNeedPassForIssuingWO either way, but the value is not shown when the row was
		// skipped.
		if (CompanySettingsUtil.isSeparateCVAddress(this))
		{
			pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.NeedPass")));
			pane.add(txtNeedPassForIssuingWO);
		}
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WOpickerisnotnullwhenship")));
		pane.add(txtNeedPickerForIssuingWO);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseRecoilingConsumable")));
		pane.add(txtUseRecoilConsumable);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseOperationScrap")));
		pane.add(txtUseOperationScrap,null);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseMutilQtyforAppling")));
		pane.add(txtUseMutilQtyforAppling,null);
		add(pane);

		pane = createPane(CompanySettingsUtil.getString("CompanyUIDefaultsPane.Manufacturing"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.UpcaseWorkInstructionSeq")),null);
		pane.add(txtUpcaseWorkInstructionSeq,null);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ToolUnit")),null);
		pane.add(txtToolUnit,null);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.WISeqLength")));
		pane.add(txtWoWi,null);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.enableResetAvgHrs")));
		pane.add(cbEnableResetAvgHrs);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseSpecificForWC")));
		pane.add(txtUseSpecific);
		add(pane);

		pane = createPane(CompanySettingsUtil.getString("CompanyUIDefaultsPane.Warehouse"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIGeneralPane.UsingBranchWarehouse")));
		// The branch-warehouse row packs the flag, the setup button and the split-character pair
		// into one value slot. The last column is FILL, so the split-character field takes the
		// remaining width. setColumns(5) keeps the flag field narrow.
		JPanel branchWarehousePane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.PREFERRED , TableLayoutEx.PREFERRED ,TableLayoutEx.PREFERRED,TableLayoutEx.FILL}, new double[] { TableLayoutEx.PREFERRED }, 5, 5));
		txtUseBranchWarehouse.setColumns(5);
		branchWarehousePane.add(txtUseBranchWarehouse,"0,0");
		branchWarehousePane.add(btnSetupBranchWarehouse, "1,0");
		branchWarehousePane.add(lbWarehouseLocationSplitChar, "2,0");
		branchWarehousePane.add(txtWarehouseLocationSplitChar, "3,0");
		btnSetupBranchWarehouse.setText(CompanySettingsUtil.getString("CompanyUIDefaultsPane.SetupBranchWarehouse"));
		// The button creates a new WarehouseHomepageAllWarehousePane and clicks its search button
		// programmatically. This pane keeps no reference to it.
		btnSetupBranchWarehouse.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				new WarehouseHomepageAllWarehousePane().getSearchButton().doClick();
			}
		});
		pane.add(branchWarehousePane,null);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIGeneralPane.SeparateCostBetweenBranchWarehouse")));
		pane.add(txtSeparateCostBetweenBranchWarehouse);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.WarningWhenTwoPartInOneLocation")));
		pane.add(txtWarningWhenTwoPartInOneLocation);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DeleteZeroLocation")));
		pane.add(txtDeleteZeroLocation);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.LastInventory")),null);
		pane.add(txtLastInventory,null);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.PFPackingType")));
		pane.add(txtPFPackType);
		add(pane);

		pane = createPane(CompanySettingsUtil.getString("CompanyUIDefaultsPane.Quality"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.AddressIdDefaultQaStatus")));
		pane.add(txtAddressIdDefaultQaStatus);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ReceiveNeedIR")));
		pane.add(cbReceiveNeedIr);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.EnableTracking")));
		pane.add(txtEnableTracking);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.NCCodeCanOnlyBeOneLetterOrTwoNumber")));
		pane.add(txtNcCodeOnlyOneLetterOrTwoNumber);
		add(pane);

		pane = createPane(CompanySettingsUtil.getString("CompanyUIDefaultsPane.Accounting"));
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.MakeGLWhenReceiveWO")));
		pane.add(txtMakeGLWhenIssuingWO);
		// A server call is made while the pane is built. The PO GL row is added only when the
		// inventory valuation equals "STANDARD" exactly, case included. Putting the constant first
		// in equals means a null valuation simply skips the row.
		try{
			AccountingSettingsVO vo = CompanySettingServerActionManager.getInstance().getAccountingSettings();
			if ("STANDARD".equals(vo.getInventoryValuation()))
			{
				pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.MakeGLWhenReceivePO")));
				pane.add(txtMakeGLWhenIssuingPO);
			}
		}catch(ServerActionException e1){
			e1.printStackTrace();
		}
		
		

		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.AllowEmptyGL")));
		pane.add(txtAllowEmptyGL);

		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ExchangeRate")));
		pane.add(txtExchangeRate);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.APRStorageLabel")));
		pane.add(txtAPRStorage);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.ValuationStorageLabel")));
		pane.add(txtValuationStorage);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUIDefaultsPane.UseUnbilled")));
		pane.add(txtUnbilled);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.RemitAddressID")));
		pane.add(txtRemitAddress);

		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.AllowNegativeCreditOrDebit")));
		pane.add(txtAllowNegativeCreditOrDebit);
		// The batch-payment GL row appears only for China accounts, judged once at construction.
		// setVO fills txtOneGLForBatchPayment in either case.
		if(CompanySettingsUtil.isChinaAccount()){
			pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.OneGLForBatchPayment")));
			pane.add(txtOneGLForBatchPayment);
		}
		
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.DirectionExchProfitLossAccount")));
		pane.add(txtDirectionExchProfitLossAccount);
		pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.TaxRateFromCustomerOrShipTo")));
		pane.add(txtTaxRateForm);
		add(pane);
		
      // In the time card section, the multi-job label's value slot holds a three-column sub panel.
      // It contains the multi-job flag followed by the calculate-equally pair, which setVO hides
      // unless both flags are set.
      pane = createPane(CompanySettingsUtil.getString("CompanyUIDefaultsPane.TimeCard"));
	  JPanel TimeCardPane = new JPanel(new TableLayoutEx(new double[] { TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL }, new double[] { TableLayoutEx.FILL }, 5, 5));
	  TimeCardPane.add(txtEmpMultiJobAllowed, "0,0");
	  TimeCardPane.add(lbcalculateJobEqually, "1,0");
	  TimeCardPane.add(txtcalculateJobEqually, "2,0");
	  pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.EmpMultiJobAllowed")));
	  pane.add(TimeCardPane);
	  pane.add(new JLabel(CompanySettingsUtil.getString("CompanyUI.SplitLoginRecord")));
	  pane.add(txtSplitLoginRecord);
	  add(pane);
	}

	/**
	 * Builds one titled section: LabelValueLayout(10, 1) with a title border from ClientUtil.
	 */
	private JPanel createPane(String title)
	{
		JPanel pane = new JPanel(new LabelValueLayout(10, 1));
		pane.setBorder(ClientUtil.createTitleBorder(title));
		return pane;
	}

	/**
	 * Copies the VO into the display fields and recomputes every conditional visibility. vo must
	 * be non-null. getAddressIdDefaultQaStatus, getWorkOrderCostControlBy and
	 * getDirectionExchProfitLossAccount are dereferenced directly, so each must return non-null.
	 */
	public void setVO(CompanyVO vo)
	{
		txtNeedPassForIssuingWO.setValue(vo.isNeedPassforIssuingWO());
		txtUseTaxCostforPO.setValue(vo.isUseIncludeTaxCostforPO());
		txtUseTaxbyDefault.setValue(vo.isUsePriceWithTaxDefault());
		// The default-tax pair shows only when tax-inclusive PO cost is on. The VCP and SO-tax
		// pairs further below need both that flag and the default-tax flag. For example, with PO
		// tax on and default off, only the default-tax pair is visible.
		txtUseTaxbyDefault.setVisible(vo.isUseIncludeTaxCostforPO());
		lbUseTaxbyDefault.setVisible(vo.isUseIncludeTaxCostforPO());
		txtShowAvgCostGrouth.setValue(vo.getExtBooleanProperty("showAvgCostGrouthInPoi"));
		// The stored exchange-rate code is shown as text looked up under
		// "ExchangeRateTypeComboBox." plus the code.
		txtExchangeRate.setText(GeneralUtil.getString("ExchangeRateTypeComboBox." + vo.getExchangeRate()));

		txtAPRStorage.setValue(vo.getExtBooleanProperty("aprStorage"));
		txtValuationStorage.setValue(vo.isValuationStorage());

		txtToolUnit.setText(vo.getToolUnit());
		// The WI sequence length is turned into text by concatenating it with an empty string.
		txtWoWi.setText(vo.getWiSeqLength()+"");
		cbEnableResetAvgHrs.setValue(vo.isEnableToResetAvgHrs());
		// A status that is empty after trimming shows a single space. Any other value is
		// translated via the key "VendorQualityStatusComboBox." plus the raw status.
		if ("".equalsIgnoreCase(vo.getAddressIdDefaultQaStatus().trim()))
		{
			txtAddressIdDefaultQaStatus.setText(" ");
		}
		else
		{
			txtAddressIdDefaultQaStatus.setText(BB2Translator.getString("VendorQualityStatusComboBox." + vo.getAddressIdDefaultQaStatus()));
		}
		cbWOCostControl.setValue(vo.isUseWorkOrderCostControl());
		// Numeric fields are left-aligned here, each time setVO runs, so they line up with the
		// other text fields in the section.
		txtStartCost.setHorizontalAlignment(SwingConstants.LEFT);
		txtStartCost.setText(vo.getWorkOrderCostStart());
		txtOverPercent.setHorizontalAlignment(SwingConstants.LEFT);
		// A percent sign is appended to the stored number, so 15 displays as "15%".
		txtOverPercent.setText(vo.getWorkOrderOverPercent() + "%");
		// Only the exact string "AVG COST" shows the average-cost text. Any other value, including
		// "avg cost", shows the standard-cost text.
		txtControlBy.setText(vo.getWorkOrderCostControlBy().equals("AVG COST") ? GeneralUtil.getString("WorkOrderControlByComboBox.AvgCost") : GeneralUtil
				.getString("WorkOrderControlByComboBox.StdCost"));
		txtTimePeriod.setText(vo.getWorkTimePeriod());
		cbReceiveNeedIr.setValue(vo.isReceiveNeedIr());
		txtMakeGLWhenIssuingWO.setValue(vo.isMakeGLWhenReceivingWO());
		txtMakeGLWhenIssuingPO.setValue(vo.isMakeGLWhenReceivingPO());
		txtAllowEmptyGL.setValue(vo.isAllowEmptyGL());
		txtDefaultWOVendorId.setText(vo.getDefaultWOVendorID());
		txtPAOffsetType.setText(PAOffsetTypeComboBox.getLabelText(vo.getPaOffsetType()));
		txtUnbilled.setValue(vo.isUnbilled());
		txtNeedPickerForIssuingWO.setValue(vo.isNeedPickerforIssuingWO());
		txtUseRecoilConsumable.setValue(vo.isRecoil());
		txtAllowNegativeCreditOrDebit.setValue(vo.isAllowNegativeCreditOrDebit());
		txtWarehouseLocationSplitChar.setText(vo.getWarehouseLocationSplitChar());
		txtUseOperationScrap.setValue(vo.isUseOperationScrap());
		txtUseMutilQtyforAppling.setValue(vo.isUseMultiQtyforApplying());
		txtOneGLForBatchPayment.setValue(vo.isOneGLForBatchPayment());
		txtNcCodeOnlyOneLetterOrTwoNumber.setValue(vo.isNcCodeOnlyOneLetterOrTwoNumber());
		txtUsePriceWithTaxAsListPriceInVCP.setValue(vo.isUsePriceWithTaxAsListPriceInVCP());
		// The location split-character pair is visible only when branch warehouses are in use. The
		// flag field beside it is not set by this method.
		lbWarehouseLocationSplitChar.setVisible(vo.isUseBranchWarehouse());
		txtWarehouseLocationSplitChar.setVisible(vo.isUseBranchWarehouse());
		lbUsePriceWithTaxAsListPriceInVCP.setVisible(vo.isUseIncludeTaxCostforPO()&&vo.isUsePriceWithTaxDefault());
		txtUsePriceWithTaxAsListPriceInVCP.setVisible(vo.isUseIncludeTaxCostforPO()&&vo.isUsePriceWithTaxDefault());
		lbIncludeSoTax.setVisible(vo.isUseIncludeTaxCostforPO()&&vo.isUsePriceWithTaxDefault());
		txtIncludeSoTax.setVisible(vo.isUseIncludeTaxCostforPO()&&vo.isUsePriceWithTaxDefault());
		// Spaces are removed and the text is upper-cased to build the lookup key. For example, "ab
		// c" becomes "ABC", and the text comes from "DirectionExchProfitLoss.ABC".
		String direction=vo.getDirectionExchProfitLossAccount().replace(" ", "").toUpperCase();
		txtDirectionExchProfitLossAccount.setText(GeneralUtil.getString("DirectionExchProfitLoss."+direction));
		txtEmpMultiJobAllowed.setValue(vo.isEmpMultiJobAllowed());
		// The calculate-equally pair is visible only when both multi-job and calculate-equally are
		// true. So whenever it is shown, its value is true.
		lbcalculateJobEqually.setVisible(vo.isEmpMultiJobAllowed()&&vo.isCalculateJobEqually());
		txtcalculateJobEqually.setVisible(vo.isEmpMultiJobAllowed()&&vo.isCalculateJobEqually());
		txtcalculateJobEqually.setValue(vo.isCalculateJobEqually());
		txtSplitLoginRecord.setValue(vo.getExtBooleanProperty("splitLoginRecord"));
		// A null, empty or single-space source falls back to the customer-address text. Any other
		// value, including other runs of whitespace, is used directly in the key "CompanyUI." plus
		// the value.
		if(vo.getTaxRateFrom()!=null && !" ".equals(vo.getTaxRateFrom()) && !vo.getTaxRateFrom().isEmpty()) {
			txtTaxRateForm.setText(CompanySettingsUtil.getString("CompanyUI."+vo.getTaxRateFrom()));
		}else {
			txtTaxRateForm.setText(CompanySettingsUtil.getString("CompanyUI.ComeFromCustomerAddress"));
		}
		// The pack type is copied as is, with no key lookup, unlike most other text fields here.
		txtPFPackType.setText(vo.getpFPackType());

	}
}
