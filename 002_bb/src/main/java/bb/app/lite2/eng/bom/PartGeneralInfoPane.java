/*
 * Shows a read-only summary of a part's bill: part key, unit, weight, description, creation and
 * last-change details, and optionally status and approval details. The constructor flag and the
 * company BOM-approval setting together decide once, inside init, whether the layout gets the
 * extra approval fields. setVO then fills the fields from a BillWithPartInfoResult and remembers
 * it. Clicking the status pane approves the remembered bill on the server and then clicks the
 * owning window's refresh button. The sales BOM button opens the sales BOM view for whatever part
 * key the key pane holds when it is clicked.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.BillWithPartInfoResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BooleanTextField;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public  class PartGeneralInfoPane extends JPanel{
    private JLabel lbPart = new JLabel();
    private PartPKPane partPkPane = new PartPKPane();
    private JTextField txtUnit = new DisplayTextField();
    private JLabel lbUnit = new JLabel();
    private JLabel lbDescription = new JLabel();
    private JTextField txtDescription = new DisplayTextField();
    
    
    private JLabel lbWeightUnit = new JLabel();
    private DisplayTextField txtWeightUnit = new DisplayTextField();
    
    private JLabel lbSalesBom = new JLabel();
    private BrowserButton btnSalesBom = new BrowserButton();
    private BooleanTextField txtSalesBom = new BooleanTextField();
    private JPanel SalesBomPane = new JPanel(new BorderLayout());

    private JLabel lbCreateUser = new JLabel(EngineeringUtil.getString("PartGeneralInfoPane.CreateUser"));
    private DisplayTextField txtCreateUser = new DisplayTextField();

    private JLabel lbCreateDate = new JLabel(EngineeringUtil.getString("PartUI.CreateDate"));
    private JTextField txtCreateDate = new DisplayTextField();
    
    private JLabel lbLastChangeDate = new JLabel(EngineeringUtil.getString("BillWithPartInfoResult.LastDate") +":");
    private JTextField txtLastChangeDate = new DisplayTextField();
    
    private JLabel lbLastChangeUser = new JLabel(EngineeringUtil.getString("BillWithPartInfoResult.LastUser")+":");
    private JTextField txtLastChangeUser = new DisplayTextField();
    
    private JLabel lbStatus = new JLabel(EngineeringUtil.getString("BillWithPartInfoResult.status"));    
    /**
     * Public so callers can reach it; clicks on it start the approval in approve_action.
     */
    public StatusPane statusPane = new StatusPane();

   private JLabel lbApprovedBy = new JLabel(EngineeringUtil.getString("BillWithPartInfoResult.ApprovedBy"));
   private JTextField txtApprovedBy = new DisplayTextField();

   private JLabel lbApprovedDate = new JLabel(EngineeringUtil.getString("BillWithPartInfoResult.ApprovedDate"));
   private JTextField txtApprovedDate = new DisplayTextField();
    
   /**
    * Read only by init during construction, so changing it afterwards never alters the layout.
    */
   private boolean needShowApproval = false;
   /**
    * Last non-null result given to setVO; approve_action does nothing while this is still null.
    */
   private BillWithPartInfoResult vo = null;  
   
   /**
    * The default constructor never shows the approval fields, whatever the company setting.
    */
   public PartGeneralInfoPane() {
        this(false);
    }

    
    /**
     * The flag must be assigned before init runs, because init reads it to choose the row count
     * and the placement of the fields.
     */
    public PartGeneralInfoPane(boolean needShowApproval){
        this.needShowApproval = needShowApproval;
        init();
    }
    
    /**
     * A null argument is ignored, so the fields and the stored result from the previous call stay
     * as they were.
     */
    public void setVO(BillWithPartInfoResult vo){
        if (vo != null){
          this.vo = vo; 
			  partPkPane.setPK(vo.getPartPk());
            txtSalesBom.setValue(!ClientUtil.isNullObject(vo.getSaleable()));
            txtUnit.setText(vo.getPartUnit());
            txtDescription.setText(vo.getDescription());
            // The weight and its unit are joined with a space, so 12.5 and "kg" give "12.5 kg"; a
            // null unit leaves a trailing space, as in "12.5 ".
            txtWeightUnit.setText(vo.getWeight() + " " + (vo.getWeightUnit() == null ? "" : vo.getWeightUnit()));
            txtCreateUser.setText(vo.getOrigin());
            txtCreateDate.setText(ClientUtil.getTimeLocalString(vo.getCreatedDate(),false));
            txtLastChangeDate.setText(ClientUtil.getTimeLocalString(vo.getLastChangeDate(),false));
            txtLastChangeUser.setText(vo.getLastChangeUser());
            statusPane.setText(vo.getStatus());
            txtApprovedBy.setText(vo.getApprovedBy());
            txtApprovedDate.setText(ClientUtil.getTimeLocalString(vo.getApprovedDate(),false));
        }
    }

    private void init(){
        // The approval layout needs both the company setting and the constructor flag. Columns
        // alternate between label (preferred size) and field (fills the space), giving four pairs;
        // the approval layout uses rows 0 to 3, the other rows 0 to 2.
        boolean useApprovalBom = CompanySettingsUtil.isUseBomApproval(this) && needShowApproval;

        // -2.0: preferred size, -1.0: fill remaining space
        setLayout(new TableLayoutEx(new double[]{-2.0, -1.0, -2.0,
                                                -1.0, -2.0, -1.0,
                                                -2.0,-1.0
                                  },
                                  (useApprovalBom?
                                          new double[]{-2.0, -2.0, -2.0,-2.0,-2.0} :
                                          new double[]{-2.0, -2.0, -2.0,-2.0}
                                  )
                                  ,5,5));
        lbPart.setText(EngineeringUtil.getString("PartGeneralInfoPane.PartNumber"));
        lbUnit.setText(EngineeringUtil.getString("PartGeneralInfoPane.Unit"));
        lbDescription.setText(EngineeringUtil.getString("PartGeneralInfoPane.Description"));
        lbSalesBom.setText(EngineeringUtil.getString("PartGeneralInfoPane.SalesBOM"));
        txtUnit.setHorizontalAlignment(SwingConstants.CENTER);

        // The part key is read from the key pane at click time, so the button follows the last
        // setVO call.
        btnSalesBom.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                BomActionManager.showSalesBOMUI(PartGeneralInfoPane.this, new BillPK(partPkPane.getPartPK()));
            }
        });

        lbWeightUnit.setText(EngineeringUtil.getString("PartGeneralInfoPane.WTUnit"));
        
        SalesBomPane.add(btnSalesBom,BorderLayout.EAST);
        SalesBomPane.add(txtSalesBom,BorderLayout.CENTER);
        // Constraints are "column,row", or "c1,r1,c2,r2" for a span. Rows 0 and 1 start the same
        // way in both layouts.
        add(lbPart, "0,0");
        add(partPkPane, "1,0");
        add(lbCreateDate,"0,1");
        add(txtCreateDate,"1,1");
        add(lbCreateUser,"2,1");
        add(txtCreateUser,"3,1");
        add(lbLastChangeDate,"4,1");
        add(txtLastChangeDate,"5,1");

        // With approval: status takes the end of row 0, approved-by the end of row 1, approval
        // date and last-change user share row 2, and the description spans columns 1 to 7 on row
        // 3.
        if (useApprovalBom){
            add(lbUnit,"2,0");
            add(txtUnit,"3,0");
            
            add(lbWeightUnit,"4,0");
            add(txtWeightUnit,"5,0");
            
            add(lbStatus,"6,0");
            add(statusPane,"7,0");

            add(lbApprovedBy,"6,1");
            add(txtApprovedBy,"7,1");
            
            add(lbApprovedDate,"0,2");
            add(txtApprovedDate,"1,2");
            add(lbLastChangeUser,"2,2");
            add(txtLastChangeUser,"3,2");
            
            add(lbDescription,"0,3");
            add(txtDescription,"1,3,7,3");
        }else{
            add(lbUnit,"2,0");
            add(txtUnit,"3,0");
            
            add(lbWeightUnit,"4,0");
            add(txtWeightUnit,"5,0");
            
            add(lbLastChangeUser,"6,0");
            add(txtLastChangeUser,"7,0");
            
            add(lbDescription,"0,2,l,t");
            add(txtDescription,"1,2,7,2");
        }
        
        statusPane.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				approve_action();
			}
		});
        
    }
    
    /**
     * Fetches the full BillVO again by the stored bill key, because approvalBill takes a BillVO
     * rather than the summary result. The refresh click happens only when the pane sits inside a
     * ClientUI that has a refresh button. A server failure skips the refresh and is shown in a
     * dialog anchored to this pane.
     */
    private void approve_action(){
	    	try {
	    		if (this.vo != null) {
		        ClientUI ui = ClientUtil.getClientUIForComponent(this);
		        BillVO bvo = EngServerActionManager.getInstance().getBill(this.vo.getBillPk());
		        EngServerActionManager.getInstance().approvalBill(bvo);
				  if (ui != null && ClientUtil.getRefreshButton(ui) != null) {
				  	ClientUtil.getRefreshButton(ui).doClick();
				  }      
	    		}
			} catch (ServerActionException e) {
				ClientUtil.showException(this, e);
			}
    }
    
}
