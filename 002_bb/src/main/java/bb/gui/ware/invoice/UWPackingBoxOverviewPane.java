/*
 * Shows one packing box as a wizard step, with a read-only header row (shipper number, box number,
 * status, ship via, ship to) and an editable row for dimensions, net and gross weight and weight
 * unit, plus a pack type field when the company settings define one. The constructor keeps the
 * PackingBoxVO, builds the panels through init() and then fills the fields from it. When the step
 * is left, beforeLeave() checks both weights and writes the edited values back into that same VO
 * object, so whoever passed it in reads the changes from it.
 */
package bb.gui.ware.invoice;

import bb.common.CompanyVO;
import bb.common.PackingBoxVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.PackTypeComboBox;
import bb.gui.base.WeightUnitComboBox;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.StatusTextField;
import bb.gui.swing.TableLayout;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class UWPackingBoxOverviewPane extends JPanel implements UpdateStep {
	/**
	 * The box being shown; the constructor reads from it and beforeLeave() writes edits into it,
	 * and a null value leaves every field at its default.
	 */
	PackingBoxVO vo = null; 
	
	GridLayout layout = new GridLayout();
	JPanel  leftPane  = new JPanel();
	TableLayout leftPaneLayout = new TableLayout(10, 10);	
	JLabel  jLabel1 = new JLabel();
	JTextField  txtPFNumber = new DisplayTextField(true);
	StatusTextField  txtStatus = new StatusTextField();
	JLabel  jLabel2 = new JLabel();
	JTextField  txtPackingBox = new DisplayTextField();

	JLabel  jLabel4 = new JLabel();
	JTextField txtDims = new JTextField();
	JLabel  jLabel5 = new JLabel();
	JTextField txtNetWeight = new JTextField();
	JTextField txtGrossWeight = new JTextField();

	WeightUnitComboBox coWtUnits = new WeightUnitComboBox();
	 
	
	JLabel  jLabel7 = new JLabel();
	JLabel  jLabel8 = new JLabel();
	JLabel  jLabel9 = new JLabel();
	JTextField txtShipVia = new DisplayTextField();
	
	JLabel  jLabel13 = new JLabel();
	JTextField  txtShipTo = new DisplayTextField();
	
	JLabel  jLabel14 = new JLabel();
	JLabel  jLabel15 = new JLabel();
	PackTypeComboBox  txtPackType = new PackTypeComboBox();
	
	
	
	public UWPackingBoxOverviewPane(PackingBoxVO vo) {
		this.vo = vo; 
		init();
		if (vo != null) {
			// Concatenating with "" turns the box number into its text, e.g. 7 becomes "7".
			txtPackingBox.setText(vo.getPk().getPackingBoxNumber() +"");
			txtPFNumber.setText(vo.getPk().getPfInvoiceNumber());
			// Ship to and ship via are always shown empty here; nothing is read from the VO for
			// them.
			txtShipTo.setText("");
			txtShipVia.setText(""); 
			
			txtStatus.setText(vo.getStatus());
			txtDims.setText(vo.getDimension());
			txtNetWeight.setText(ClientUtil.getNumberString(vo.getNetWeight()));
			txtGrossWeight.setText(ClientUtil.getNumberString(vo.getGrossWeight()));
			coWtUnits.setSelectedItem(vo.getWeightUnit());
			txtPackType.setSelectedItem(vo.getpFPackType());
			
		}
	}
	
	
	private void init() {
		// Starts as a default object so that, if the settings call fails, the exception is only
		// printed and the pack-type check at the end of init() still has an object to read.
		CompanyVO co = new CompanyVO();
		try {
			co = CompanySettingServerActionManager.getInstance().getCompanySettings();
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
	
	    // One filling column with two rows sized to their content: the header panel at "0,0" and
	    // the input panel at "0,1".
	    setLayout(new TableLayoutEx(new double[][]
	          { {TableLayoutEx.FILL},
	            {TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED}  }, 5, 5));
	    
	    // Ten columns give five label/field pairs in one row: labels take their preferred width
	    // and the five fields share the remaining width.
	    JPanel infoPane = new JPanel(new TableLayoutEx(new double[][]
				{{TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
				{TableLayoutEx.PREFERRED}}, 5, 5));

	    // Eight columns hold four label/field pairs; the second, filling row holds only the pack
	    // type pair and is empty when that pair is not added.
	    JPanel inputPane = new JPanel(new TableLayoutEx(new double[][]
					{{TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED, TableLayoutEx.FILL},
					{TableLayoutEx.PREFERRED,TableLayoutEx.FILL}}, 5, 5));


	    
	    add(infoPane, "0,0");
	    add(inputPane, "0,1");
	    
		leftPane.setLayout(leftPaneLayout);
		jLabel1.setText(WareHouseUtil.getString("UWPackingBoxOverviewPane.PFSHIPPER"));
		jLabel2.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.Status"));
		jLabel4.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.PackingBox"));
		jLabel8.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.WtUnits"));
		jLabel7.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.GrossWeight"));
		jLabel9.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.NetWeight"));
		jLabel5.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.Dims"));
		jLabel13.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.ShipVia"));
		jLabel14.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.ShipTo"));
		jLabel15.setText(WareHouseUtil.getString("PackingBoxGeneralInfoPane.PackType"));
	
		
		//First line       
		infoPane.add(jLabel1, "0,0");
		infoPane.add(txtPFNumber, "1,0");		
		infoPane.add(jLabel4, "2,0");
		infoPane.add(txtPackingBox, "3,0");			
		infoPane.add(jLabel2, "4,0");
		infoPane.add(txtStatus, "5,0");
		infoPane.add(jLabel13, "6,0");
		infoPane.add(txtShipVia, "7,0");
		infoPane.add(jLabel14, "8,0");
		infoPane.add(txtShipTo, "9,0");			
		

		// Constraints read "column,row", so "0,0" is the first cell of the input panel's first
		// row.
		inputPane.add(jLabel5, "0,0");
		inputPane.add(txtDims, "1,0");
		
		inputPane.add(jLabel9, "2,0");
		inputPane.add(txtNetWeight, "3,0");
		
		inputPane.add(jLabel7, "4,0");
		inputPane.add(txtGrossWeight, "5,0");
		
		inputPane.add(jLabel8, "6,0");
		inputPane.add(coWtUnits, "7,0");

		// Pack type is only offered when the company has one configured
		if(co.getpFPackType()!=null && !co.getpFPackType().equalsIgnoreCase("")) {
			inputPane.add(jLabel15, "0,1");
			inputPane.add(txtPackType, "1,1");
		}
	}
	
	
	/* (non-Javadoc)
	 * @see bb.gui.swing.UpdateStep#afterActive()
	 */
	public void afterActive() {
		
	}

	/* (non-Javadoc)
	 * @see bb.gui.swing.UpdateStep#beforeFinish()
	 */
	public boolean beforeFinish() {

		// Nothing is checked here; validation and saving happen in beforeLeave().
		return true;
	}

	/**
	 * Builds the text from the localized prefix, then the PF invoice number and a closing "'.".
	 */
	public String getDescription() {
		return WareHouseUtil.getString("UWPackingBoxOverviewPane.PackingBoxOverviewof") 
				+ vo.getPk().getPfInvoiceNumber() + "'.";
	}

	public String getTitle() {
		return WareHouseUtil.getString("UWPackingBoxOverviewPane.PackingBoxOverview");
	}

	/* (non-Javadoc)
	 * @see bb.gui.swing.UpdateStep#doHelp()
	 */
	public void doHelp() {
	}

	/* (non-Javadoc)
	 * @see bb.gui.swing.UpdateStep#isCancelable()
	 */
	public boolean isCancelable() {
		// Cancelling is always allowed, since edits reach the VO only through beforeLeave().
		return true;
	}

	/* (non-Javadoc)
	 * @see bb.gui.swing.UpdateStep#isFinishable()
	 */
	public boolean isFinishable() {
		// The step never blocks finishing.
		return true;
	}

	/* (non-Javadoc)
	 * @see bb.gui.swing.UpdateStep#beforeLeave()
	 */
	public boolean beforeLeave() {
		ClientUtil.trimWindowTextFields(this);

		// Without a VO there is nothing to check or save, so leaving is allowed at once.
		if (vo !=null) {

 			// If either weight fails the check, false keeps the user on this step, and nothing has
 			// been written to the VO yet because every write below comes after both checks.
 			if (!ClientUtil.isDoubleDigit(
 					WareHouseUtil.getString("PackingBoxGeneralInfoPane.NetWeight"), txtNetWeight, this)) 
				return false;
 			if (!ClientUtil.isDoubleDigit(
 					WareHouseUtil.getString("PackingBoxGeneralInfoPane.GrossWeight"), txtGrossWeight, this)) 
				return false;
			
 			
			// Dimension text is stored as typed, with no format check.
			vo.setDimension(txtDims.getText());
			vo.setNetWeight(ClientUtil.getStringBigDeciaml(txtNetWeight.getText()));
			vo.setGrossWeight(ClientUtil.getStringBigDeciaml(txtGrossWeight.getText()));
			// A null selection leaves the VO's existing weight unit unchanged.
			if (coWtUnits.getSelectedItem() != null)
				vo.setWeightUnit(coWtUnits.getSelectedItem().toString());
			// The pack type combo is only read when init() put it on the panel and it has a
			// selection, so a hidden combo leaves the box's pack type as it was.
			if (txtPackType.getParent() != null && txtPackType.getSelectedItem() != null)
				vo.setpFPackType(txtPackType.getSelectedItem().toString());
			
		} 
		return true;
	}
}
