/*
 * Provides the general-information step of the user edit wizard. The constructor lays out the
 * fields through init and then copies the given BizboxUserVO into them. When the wizard leaves the
 * step, beforeLeave runs check and writes the edited values back into that same vo object. The
 * customer and employee radio buttons switch the employee ID picker and its browse button on or
 * off.
 */
package bb.app.lite2.security.user;

import bb.common.BizboxUserVO;
import bb.common.Configure;
import bb.gui.ClientUtil;
import bb.gui.company.unit.CompanyUnitComboBox;
import bb.gui.hr.EmployeeActionManager;
import bb.gui.hr.EmployeePickerPane;
import bb.gui.security.SecurityUtil;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.rule.CheckerBuilder;
import bb.gui.swing.rule.ExistEmployeeIDChecker;
import bb.gui.swing.rule.NotEmptyChecker;
import bb.gui.swing.rule.TrimTextChecker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 用户向导中的基本信息
 */
public class UWUserGeneralPane extends JPanel implements UpdateStep {
	JLabel lbUserName = new JLabel();
	JLabel lbExpireDate = new JLabel();
	JDatePicker txtExpireTime = new JDatePicker();
	JLabel lbLock = new JLabel();
	JLabel lbType = new JLabel();
	JLabel lbComments = new JLabel();
	JTextArea txtComment = new JTextArea();
	/**
	 * Holds the record being edited; getDescription and beforeLeave dereference it without a null
	 * check, so both rely on a non-null vo having been passed to the constructor.
	 */
	BizboxUserVO vo = null;
	JTextField txtUserName = new DisplayTextField();
	JCheckBox cbLock = new JCheckBox();
	JLabel lbEmployee = new JLabel();
	BrowserButton btnEmployeeID = new BrowserButton();
	JRadioButton rbCustomer = new JRadioButton();
	JRadioButton rbEmployee = new JRadioButton();
	EmployeePickerPane txtEmployeeID = new EmployeePickerPane();
	/**
	 * Grouping the two type buttons makes them mutually exclusive, so exactly one of rbCustomer
	 * and rbEmployee is selected at a time.
	 */
	ButtonGroup group = new ButtonGroup();
	JLabel lbCanUpdateAnything = new JLabel(SecurityUtil.getString("UWUserGeneralPane.CanUpdateClosedOrders"));
	JCheckBox txtCanUpdateAnything = new JCheckBox();
	CompanyUnitComboBox txtCompanyUnit = new CompanyUnitComboBox();

	public UWUserGeneralPane(BizboxUserVO vo) {
		// init runs before vo is read, so rbEmployee starts selected; the values loaded below then
		// override that default.
		init();
		this.vo =vo;
		if(vo != null){
			txtComment.setText(vo.getComment());
			txtUserName.setText(vo.getUserName());
			cbLock.setSelected(vo.isLocked());
			txtExpireTime.setSelectedDate(vo.getExpireDate());
			// Any type value other than TYPE_EMPLOYEE, not only TYPE_CUSTOMER, shows as customer.
			if(vo.getType() == Configure.UserType.TYPE_EMPLOYEE)
				this.rbEmployee.setSelected(true);
			else
				this.rbCustomer.setSelected(true);
			// The flag is stored as a number; only the value 1 checks the box, so 0, 2 or any
			// other value leaves it unchecked.
			txtCanUpdateAnything.setSelected(1 == vo.getCanUpdateAnything());
			// The reference id is loaded into the picker only for employees, because for customers
			// the picker is disabled.
			if(this.rbEmployee.isSelected()){
				this.txtEmployeeID.setText(vo.getRefId());
			}
			
			this.txtCompanyUnit.setCompanyUnitID(vo.getCompanyUnitId());
            
			// The comparison ignores case, so "Admin" also matches; the box is forced unchecked
			// and disabled, so beforeLeave always writes locked = false for this user.
			if("admin".equalsIgnoreCase(vo.getUserName())){
				cbLock.setSelected(false);
				cbLock.setEnabled(false);
			}
		}
	}

	private void init() {
		lbUserName.setText(SecurityUtil.getString("UWUserGeneralPane.UserName"));
		// columns: preferred, fill, preferred, fill; rows: all preferred
		setLayout(new TableLayoutEx(new double[] { -2.0, -1.0,
				-2.0, -1.0 }, new double[] { -2.0,
				-2.0, -2.0, -2.0 }, 10, 0));
		lbExpireDate.setText(SecurityUtil.getString("UWUserGeneralPane.ExpireTime"));
		lbType.setText(SecurityUtil.getString("UWUserGeneralPane.Type"));
		lbComments.setText(SecurityUtil.getString("UWUserGeneralPane.Comments"));

		txtComment.setLineWrap(true);
		txtComment.setRows(3);
		txtComment.setWrapStyleWord(true);
		cbLock.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 1));
		lbLock.setText(SecurityUtil.getString("UWUserGeneralPane.Lock") + ":");
		lbEmployee.setBorder(BorderFactory.createEmptyBorder(0,0,0,10));
		lbEmployee.setText(SecurityUtil.getString("UWUserGeneralPane.EmployeeID"));
		rbCustomer.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		rbCustomer.setText(SecurityUtil.getString("SecurityUtil.Customer"));
		// This listener enables or disables both the picker and its browse button; the shared
		// listener added at the end of init switches only the picker.
		rbCustomer.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				rbCustomer_itemStateChanged(e);
			}
		});
		rbEmployee.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		// Employee is the default type for a new pane; the constructor changes it to customer when
		// the record's type is not employee.
		rbEmployee.setSelected(true);
		rbEmployee.setText(SecurityUtil.getString("UWUserGeneralPane.Employee"));
		txtEmployeeID.setText("");
		
		add(lbUserName, "0,0");
		add(txtUserName, "1,0");
		add(lbExpireDate, "2,0");
		add(txtExpireTime, "3,0");
		
		add(lbLock, "0,1");
		add(cbLock, "1,1");
		add(lbCanUpdateAnything, "2,1");
		add(txtCanUpdateAnything, "3,1");
		
		add(lbType, "0,2");
		JPanel typePane = new JPanel(new GridLayout(1,2));
		typePane.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		typePane.add(rbCustomer);
		typePane.add(rbEmployee);
		add(typePane, "1,2");
		add(lbEmployee, "2,2");
		JPanel employeePane = new JPanel(new BorderLayout());
		employeePane.add(txtEmployeeID);
		employeePane.add(btnEmployeeID, BorderLayout.EAST);
		add(employeePane, "3,2");
		
		// The "l,t" alignment keeps the label at the top left beside the three-row comment area,
		// and "1,3,3,3" stretches the scroll pane across columns 1 to 3 of the last row.
		add(lbComments, "0,3,l,t");
		add(new JScrollPane(txtComment), "1,3,3,3");
		
		btnEmployeeID.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnEmployeeID_actionPerformed(e);
			}
		});
		
		group.add(rbCustomer);
		group.add(rbEmployee);
		
		// One listener is shared by both buttons, so the picker follows rbEmployee whichever
		// button fires the event.
		ItemListener l = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	txtEmployeeID.setEnabled(rbEmployee.isSelected());
            }
        };
        rbCustomer.addItemListener(l);
        rbEmployee.addItemListener(l);
	}

	public void afterActive() {}

	public boolean beforeFinish() {
		return true;
	}

	public String getDescription() {
		return SecurityUtil.getString("UWUserGeneralPane.Description", this.vo.getUserName());
	}

	public String getTitle() {
		return SecurityUtil.getString("UWUserGeneralPane.Title");
	}

	public void doHelp() {}

	public boolean isCancelable() {
		return true;
	}

	/**
	 * Returns false, so the wizard cannot finish from this step; beforeFinish always agrees when
	 * it is asked.
	 */
	public boolean isFinishable() {
		return false;
	}

	/**
	 * A failed check keeps the wizard on this step and leaves vo unchanged. On success the text
	 * fields are trimmed first, so the values written to vo have no surrounding spaces.
	 */
	public boolean beforeLeave() {
		if(!this.check(this))
			return false;
		
		ClientUtil.trimWindowTextFields(this);
		this.vo.setComment(txtComment.getText());
		this.vo.setLocked(cbLock.isSelected());
		// For a customer, the employee reference is cleared so that the record keeps no stale
		// employee id.
		if(rbCustomer.isSelected()){
			this.vo.setType(Configure.UserType.TYPE_CUSTOMER);
			this.vo.setRefId("");
		}
		this.vo.setCompanyUnitId(txtCompanyUnit.getSelectedCompanyUnitVO().getId());
		// This branch and the customer branch are mutually exclusive through the button group, so
		// exactly one of them sets the type and the reference id.
		if(rbEmployee.isSelected()){
			this.vo.setType(Configure.UserType.TYPE_EMPLOYEE);
			this.vo.setRefId(txtEmployeeID.getText());
		}
		this.vo.setExpireDate(this.txtExpireTime.getSelectedDate());
		
		// The checkbox state is stored as 1 or 0, which matches the 1 == test in the constructor.
		int canUpdateAnything = txtCanUpdateAnything.isSelected() ? 1 : 0;
		this.vo.setCanUpdateAnything((short) canUpdateAnything);
		
		return true;
	}
	
    void rbCustomer_itemStateChanged(ItemEvent e) {
    	this.txtEmployeeID.setEnabled(!rbCustomer.isSelected());
    	this.btnEmployeeID.setEnabled(!rbCustomer.isSelected());
    }
    
    /**
     * Trims the fields first so that the id passed to the employee card has no surrounding
     * whitespace.
     */
    void btnEmployeeID_actionPerformed(ActionEvent e) {
    	ClientUtil.trimWindowTextFields(this);
    	String id = txtEmployeeID.getText();
    	EmployeeActionManager.showEmployeeCard(this, id);
    }
    
    /**
     * The comment is checked first, and a failure there stops the method before any employee check
     * runs. The not-empty and existing-ID checks apply only when the employee type is selected,
     * and both are chained on one builder over the picker's text field.
     */
    public boolean check(UWUserGeneralPane ui){
		if (!new CheckerBuilder(ui).
	        append(new TrimTextChecker(ui.txtComment)).
			check()) {
			return false;
		}
		if (ui.rbEmployee.isSelected() && !new CheckerBuilder(ui).
			append(new NotEmptyChecker(SecurityUtil.getString("UWUserGeneralPaneChecker.EmployeeID"),ui.txtEmployeeID.getTextField())).
			append(new ExistEmployeeIDChecker(SecurityUtil.getString("UWUserGeneralPaneChecker.EmployeeID"),ui.txtEmployeeID.getTextField())).
			check()) {
			return false;
		}
		return true;
    }
}
