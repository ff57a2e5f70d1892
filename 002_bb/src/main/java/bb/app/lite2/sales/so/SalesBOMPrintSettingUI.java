/*
 * Print options for a sales BOM: the BOM number, the number of sub-BOM levels (1 to 10), whether
 * to print costs, and the language. It starts from the parent detail screen's current part number
 * and the client's locale. Cost and level controls are registered under the keys "PRINT_COST" and
 * "LEVEL". checkInputAndGetData chooses the data to print, reusing the parent's loaded result when
 * the number is unchanged.
 */
package bb.app.lite2.sales.so;

import bb.common.BillPK;
import bb.gui.ClientContext;
import bb.gui.base.LanguageComboBox;
import bb.gui.eng.EngineeringUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.TableLayout;

import java.util.Locale;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class SalesBOMPrintSettingUI extends PrintSettingPane{
	
	TableLayout layout=new TableLayout();
	JLabel lbBOM=new JLabel(EngineeringUtil.getString("BomActionManager.BOMNumber"));
	JTextField txtBOM=new JTextField();
	
	JLabel lbLevel=new JLabel(EngineeringUtil.getString("BomActionManager.SubBOMLevels"));
	JComboBox cbLevel=new JComboBox();
	DefaultComboBoxModel model = new DefaultComboBoxModel(new String[]{"1","2","3","4","5","6","7","8","9","10"});
	
	JLabel lbLanguage=new JLabel(EngineeringUtil.getString("BomActionManager.Language"));
	LanguageComboBox cbLanguage=new LanguageComboBox();
	
	SalesBOMDetailUI parent;
	
	JCheckBox cbPrintCost=new JCheckBox();
	
	/**
	 * The parent must already hold a result, because its part number pre-fills the BOM field.
	 */
	public SalesBOMPrintSettingUI(SalesBOMDetailUI detail){
		super(true);
		parent=detail;
		init();
        txtBOM.setText(parent.vo.getPartPk().getPartNumber());
		cbLanguage.setSelectedLocal(ClientContext.getLocale());
	}
	
	private void init(){
		this.setLayout(layout);
		this.add(lbBOM);
		this.add(txtBOM);
		this.add(lbLevel);
		this.add(cbLevel);
		this.add(new JLabel(EngineeringUtil.getString("BomActionManager.PrintCost")));
		this.add(cbPrintCost);
	    this.add(lbLanguage);
	    this.add(cbLanguage);
	    cbLevel.setModel(model);
	    addPrintOption("PRINT_COST",cbPrintCost);
	    addPrintOption("LEVEL",cbLevel);
	}
	/**
	 * If the typed number matches the loaded part, the in-memory result is used without a server
	 * call. Otherwise it is fetched with the fixed part type "P/A". Input is always accepted.
	 */
	public boolean checkInputAndGetData() throws Exception {
		if(parent.vo.getPartPk().getPartNumber().equals(txtBOM.getText())){
		    data= parent.vo;
		}else{
			data=EngServerActionManager.getInstance().getBillSalesXResult(new BillPK(txtBOM.getText(),"P/A"), ClientContext.getLanguageCode());
		}
		return true;
	}
	
	/**
	 * A blank or non-numeric selection falls back to level 1, so for example "3" gives 3 and ""
	 * gives 1.
	 */
	public int getBomLevel() {
		String select = model.getSelectedItem().toString();
		select = select==null || select.trim().equals("") ? "1" : select;
		if(!select.matches("[0-9]{1,}")) select = "1";
		return Integer.parseInt(select);
	}
	public String getPrintDialogTitle() {
		return "";
	}
	/**
	 * The output file is named after the BOM number as typed.
	 */
	public String getPrintFileName() {
		return txtBOM.getText();
	}
	public Locale getSelectedLocale() {
		return cbLanguage.getSelectedLocale();
	}
	

}
