/*
 * Shows one design control as an editable wizard step: the constructor lays out a two-column grid,
 * fills it from the given DesignControlVO and looks up the part description on the server. When
 * the user leaves the step, beforeLeave checks any entered work order and sales order against the
 * server. Only when both checks pass does it copy the edited fields back into that same vo object.
 * The vo is therefore shared state that the caller reads after the step.
 */
package bb.gui.eng.dc;

import bb.common.BB2Part;
import bb.common.DesignControlVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.WorkOrderItemPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.SalesServerActionManager;
import bb.gui.server.WorkOrderServerActionManager;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.GeneralStatusComboBox;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.PartEditBrowersPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class UWDesignControlGeneralPane extends JPanel implements UpdateStep {

	JTextField txtDC = new DisplayTextField(true);
	JTextArea txtDescription = new JTextArea(3,3);
	GeneralStatusComboBox txtStatus = new GeneralStatusComboBox(new String[] {
			"CLOSED", "OPEN", "HOLD" });
	DisplayTextField txtDCDate = new DisplayTextField();
	JDatePicker txtCreateDate = new JDatePicker();
	JDatePicker txtDueDate = new JDatePicker();
	JDatePicker txtCloseDate = new JDatePicker();
	JTextField txtWO = new JTextField();
	JTextField txtSO = new JTextField();	
	JTextField txtEcn = new JTextField();
	/**
	 * This is the object passed in, not a copy. The constructor reads it at once and
	 * getDescription dereferences it, so a null vo fails in the constructor.
	 */
	private DesignControlVO vo = null;	
	JPanel inforPane = new JPanel();
	PartEditBrowersPane txtPart = new PartEditBrowersPane();
	
	public UWDesignControlGeneralPane (DesignControlVO vo){
		// init runs first so that every field is already placed in the grid before it gets its
		// value.
		init();
		this.vo = vo;
		txtCloseDate.setSelectedDate(vo.getCloseDate());
		txtDC.setText(vo.getDesignControlNumber());
		txtDCDate.setText(ClientUtil.getDateLocalString(vo.getDate()));
		txtDueDate.setSelectedDate(vo.getDueDate());		
		txtEcn.setText(vo.getEc());
		txtCreateDate.setSelectedDate(vo.getOpenDate());
		txtPart.setBB2Part(new BB2Part(vo.getPartNumber(),vo.getPartType(),"INVENTORY"));
		PartBasicInfo info = null;
		// If the part lookup fails, the error is shown and construction continues. In that case
		// info stays null and the description box is left empty instead of the pane being aborted.
		try {
			info = EngServerActionManager.getInstance().getPartBasicInfo(new PartPK(vo.getPartNumber(),vo.getPartType()), ClientContext.getLanguageCode());
		} catch (ServerActionException e) {
			ClientUtil.showException(e);
		}
		txtDescription.setText(info==null ? "" : info.getDescription());
		txtSO.setText(vo.getSalesOrderNumber());
		txtStatus.setSelectedItem(vo.getStatus());
		txtWO.setText(vo.getWorkOrderNumber());
		// The description is display-only; it comes from the part lookup and is never written back
		// to vo.
		txtDescription.setEditable(false);
		txtDescription.setWrapStyleWord(true);
		txtDescription.setLineWrap(true);
		txtPart.bindParentComponent(txtDescription);
		txtPart.setLanguageCode(ClientContext.getLanguageCode());
		txtPart.setPartFormEnable(false);
	}
	
	private void init(){
		this.setLayout(new BorderLayout());
		add(inforPane,BorderLayout.CENTER);
		// There are four columns: label, stretching field, label, stretching field. Six
		// preferred-height rows are declared, but only rows 0 to 4 are filled below.
		inforPane.setLayout(new TableLayoutEx(new  double[] { TableLayoutEx.PREFERRED, TableLayoutEx.FILL, TableLayoutEx.PREFERRED,TableLayoutEx.FILL}, new double[] { TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED } ,10,5));
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.DC")),"0,0");
		inforPane.add(txtDC,"1,0");
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.Status")),"2,0");
		inforPane.add(txtStatus,"3,0");
		
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.OpenDate")),"0,1");
		inforPane.add(txtCreateDate,"1,1");
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.ECN")),"2,1");
		inforPane.add(txtEcn,"3,1");
		
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.DueDate")),"0,2");
		inforPane.add(txtDueDate,"1,2");
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.WO")),"2,2");
		inforPane.add(txtWO,"3,2");

		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.CloseDate")),"0,3");
		inforPane.add(txtCloseDate,"1,3");
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.SO")),"2,3");
		inforPane.add(txtSO,"3,3");
		
		
		// The l,t alignment pins these labels to the top-left, so they line up with the top of the
		// taller part pane and description area.
		inforPane.add(new JLabel(EngineeringUtil.getString("UWDesignControlGeneralPane.PartNumber")),"0,4,l,t");
		inforPane.add(txtPart,"1,4");
		inforPane.add(new JLabel(EngineeringUtil.getString("DesignControlUIDescriptionPane.PartDescription")),"2,4,l,t");
		inforPane.add(new JScrollPane(txtDescription),"3,4");
	}
	@Override
	public void afterActive() {
		
	}

	/**
	 * Cancelling goes ahead only if the user picks OK in the warning dialog; any other answer
	 * keeps the step open.
	 */
	public boolean beforeCancel() {
		int answer = CommonUI.showCancelWarningMessage(this);
		return answer == JOptionPane.OK_OPTION;
	}

	@Override
	public boolean beforeFinish() {	
		
		return true;
	}

	public String getDescription() {
		return EngineeringUtil.getString("UWDesignControlGeneralPane.Description",vo.getDesignControlNumber());
	}

	public String getTitle() {
		return EngineeringUtil.getString("UWDesignControlGeneralPane.Title");
	}

	@Override
	public void doHelp() {
	}

	@Override
	public boolean isCancelable() {		
		return true;
	}

	@Override
	public boolean isFinishable() {
		
		return true;
	}
	
	@Override
	public boolean beforeLeave()
	{
		// Trimming happens before the empty checks, so the comparisons and the server lookups
		// below see the trimmed text.
		ClientUtil.trimWindowTextFields(this);
		// With no vo, nothing is validated or saved, and leaving is allowed.
		if (vo != null)
		{

			// An empty work order is allowed and skips the server check.
			if (!"".equalsIgnoreCase(txtWO.getText()))
			{
				try {
					String woNumber = txtWO.getText();
					// A dot separates order and item at the first dot. For example, "W100.2"
					// checks order "W100" item "2", and "W1.2.3" checks order "W1" item "2.3".
					if(woNumber.indexOf(".")!=-1){
						String wo = woNumber.substring(0,woNumber.indexOf("."));
						String item = woNumber.substring(woNumber.indexOf(".")+1);
						boolean result = WorkOrderServerActionManager.getInstance().isWorkOrderItemExist(new WorkOrderItemPK(wo,item));
						if (!result)
						{
							CommonUI.showMessage(this, EngineeringUtil.getString("UWDesignControlGeneralPane.wodoesnotexsit", txtWO.getText()));
							txtWO.requestFocus();
							return false;						
						}
					}else{
					// Without a dot, the whole text is checked as a work order number.
					boolean result = WorkOrderServerActionManager.getInstance().isWorkOrderExist(txtWO.getText());
					if (!result)
					{
						CommonUI.showMessage(this, EngineeringUtil.getString("UWDesignControlGeneralPane.wodoesnotexsit", txtWO.getText()));
						txtWO.requestFocus();
						return false;						
					}
					}
				} catch (ServerActionException e) {
					// A server failure also blocks leaving, so an unchecked order number is never
					// saved.
					ClientUtil.showException (this, e);
					return false;
				}
			}			
			
			// The sales order follows the same rules as the work order: empty is allowed, the
			// first dot splits order from item, and any failure blocks leaving.
			if (!"".equalsIgnoreCase(txtSO.getText()))
			{
				try {
					String soNumber = txtSO.getText();
					if(soNumber.indexOf(".")!=-1){
						String so = soNumber.substring(0,soNumber.indexOf("."));
						String item = soNumber.substring(soNumber.indexOf(".")+1);
						boolean result = SalesServerActionManager.getInstance().isSalesOrderItemExist(new SalesOrderItemPK(so,item));
						if (!result)
						{
							CommonUI.showMessage(this, EngineeringUtil.getString("UWDesignControlGeneralPane.sodoesnotexsit", txtSO.getText()));
							txtSO.requestFocus();
							return false;						
						}
					}else{
					boolean result = SalesServerActionManager.getInstance().isSalesOrderExist(txtSO.getText());
					if (!result)
					{
						CommonUI.showMessage(this, EngineeringUtil.getString("UWDesignControlGeneralPane.sodoesnotexsit", txtSO.getText()));
						txtSO.requestFocus();
						return false;						
					}
					}
				} catch (ServerActionException e) {
					ClientUtil.showException (this, e);
					return false;
				}
			}
			
			// Values are copied only after both checks pass, so a rejected step leaves vo as it
			// was. The DC number and DC date are display-only and are not copied back.
			vo.setPartNumber(txtPart.getPartNumber());
			vo.setPartType(txtPart.getPartType());
			vo.setCloseDate(txtCloseDate.getSelectedDate());
			vo.setDueDate(txtDueDate.getSelectedDate());
			vo.setEc(txtEcn.getText());
			vo.setOpenDate(txtCreateDate.getSelectedDate());
			vo.setSalesOrderNumber(txtSO.getText());
			vo.setStatus(txtStatus.getSelectedItem().toString());
			vo.setWorkOrderNumber(txtWO.getText());			
		}
		
		
		// Returning true lets the wizard move on with vo now holding the edited values.
		return true;
	}
	
}
