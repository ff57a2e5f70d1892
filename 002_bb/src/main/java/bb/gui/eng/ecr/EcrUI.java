/*
 * Shows one engineering change request in a Swing window, with an information tab and a tab of
 * attached documents, and starts the follow-up screens for it. retrieveVO fetches a request by
 * number and setVO copies it into read-only fields, sets the title, builds the document tab and
 * decides which buttons are visible or enabled. Both store the request in the shared field vo,
 * which the button listeners, help key, order id, print data and the document panes read. So a
 * request must be loaded before any of them runs. The inner document pane uploads, downloads and
 * deletes attached files through the engineering server action manager, accepts files dropped on
 * it, and refreshes the window after each change.
 */
package bb.gui.eng.ecr;

import bb.app.lite2.security.user.UserActionManager;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.Constant;
import bb.common.EngineeringChangeRequestDocumentVO;
import bb.common.EngineeringChangeRequestVO;
import bb.common.MiscDocAgent;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.common.VO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ColorStore;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.base.NoticeableUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.ecn.DefaultDocumentAddandEditPane;
import bb.gui.eng.ecn.DefaultDocumentPane;
import bb.gui.eng.ecn.EcnActionManager;
import bb.gui.eng.multicom.organization.PartOrganizationPane;
import bb.gui.eng.part.PartActionManager;
import bb.gui.help.HelpTarget;
import bb.gui.i18n.BB2Translator;
import bb.gui.man.mecr.MEcrAddPane;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.TemplatePrintableDetailUI;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CopyButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.StatusPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.UnderlineBorder;
import bb.gui.swing.browserpane.ECNEDCBrowserPane;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * A detail window that also serves print templates, notices and help; the help key, order id and
 * print data all read vo, so they work only after setVO or retrieveVO has stored a request.
 */
public class EcrUI extends ClientUI implements DetailUI,TemplatePrintableDetailUI,NoticeableUI,HelpTarget{
    JPanel mainPane = new JPanel();
    JPanel operationPane = new JPanel();
    /**
     * Built with this during field initialisation, before the constructor body runs; it supplies
     * the refresh, update, add and lookup controls that init and setVO wire up.
     */
    ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPaneWithNotice(this);
    JPanel generalInfoPane = new JPanel();
    JTabbedPane tab = new JTabbedPane();
    JPanel majorPane = new JPanel();
    JLabel lbEcrNumber = new JLabel(EngineeringUtil.getString("EcrUI.Ecr"));
    
    PartPKPane txtPart=new PartPKPane();
    
    JLabel lbStatus = new JLabel(EngineeringUtil.getString("EcrUI.Status"));
    StatusPane txtStatus = new StatusPane();
    JLabel lbPart = new JLabel(EngineeringUtil.getString("EcrUI.PartNumber"));
    JTextField txtEcrNumber = new DisplayTextField();
    JLabel lbEcrDate = new JLabel(EngineeringUtil.getString("EcrUI.EcrDate"));
    JTextField txtEcrDate = new DisplayTextField();
    JLabel lbDueDate = new JLabel(EngineeringUtil.getString("EcrUI.DueDate"));
    JTextField txtDueDate = new DisplayTextField();
    JLabel lbOriginator = new JLabel(EngineeringUtil.getString("EcrUI.Originator"));
    JTextField txtOriginator = new DisplayTextField();
    JLabel lbECRPriority = new JLabel(EngineeringUtil.getString("EcrUI.ECRPriority"));
    JTextField txtECRPriority = new DisplayTextField();
    JLabel lbApprovalDate = new JLabel(EngineeringUtil.getString("EcrUI.ApprovalDate"));
    JTextField txtApprovalDate = new DisplayTextField();
    JLabel lbPartDescription = new JLabel(EngineeringUtil.getString("EcrUI.PartDescription"));
    JTextField txtPartDescription = new JTextField();
    JTextArea txtRequestDescription = new JTextAreaLabel();
    JTextArea txtDisposition = new JTextAreaLabel();
    JLabel lbApproved = new JLabel();
    JTextField txtApproved = new DisplayTextField();
    ECNEDCBrowserPane txtEcnNumber = new ECNEDCBrowserPane();    JLabel lbECREngineer = new JLabel();
    JTextField txtEcrEngineer = new DisplayTextField();
    JLabel lbDate = new JLabel();
    JTextField txtCloseOutDate = new DisplayTextField();
    JLabel lbNotes = new JLabel();
    JLabel lbChangeRequest = new JLabel(EngineeringUtil.getString("UWEcrDescriptionPane.ChangeRequest"));
    JLabel lbDisposition = new JLabel(EngineeringUtil.getString("UWEcrDescriptionPane.Disposition"));
    JTextField txtPartRev = new DisplayTextField();
    JTextArea txtCloseOutNotes = new JTextAreaLabel();
    /**
     * The request currently shown; it stays null until setVO gets a non-null value or retrieveVO
     * gets a result from the server.
     */
    EngineeringChangeRequestVO vo = null;
    /**
     * Assigned only by getConcretSettingPane; getConcretGenerator passes whatever is here, which
     * is null if no setting pane has been created yet.
     */
    EcrPrintSettingPane settingPane;
    
    CopyButton btnCopyToECN = new CopyButton();
    
    /**
     * Created during field initialisation, so it exists before init runs; it keeps this window as
     * its ui, which it uses to refresh after a delete or a drop.
     */
    EcrDocumentPane docPane = new EcrDocumentPane(this);
    JLabel lbOrganizationLevel = new  JLabel(EngineeringUtil.getString("PartUIGeneralPane.EngGroup"));
    PartOrganizationPane txtOrganization = new PartOrganizationPane();
    
	JLabel lbBelongBom = new  JLabel(EngineeringUtil.getString("EcrAddPane.BelongBom"));
	
	/**
	 * Set only by the one-argument constructor, before init runs; a value starting with "MECR"
	 * switches the BOM label in init and the lookup in setVO to tools, and the empty default means
	 * the bill path.
	 */
	String isEcr = "";
	/**
	 * Keeps setVO from adding a second organization listener when it is called again on refresh.
	 */
	private boolean orgListenerAdded = false;
    JTextField  txtBelongBom= new DisplayTextField();

    JLabel lbDispositionStatus = new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.DispositionStatus"));
    StatusPane txtDispositionStatus = new StatusPane();
    
    JLabel usedBomDescription = new  JLabel(EngineeringUtil.getString("PartUIGeneralPane.UsedBomDescription"));
JTextField  txtUsedBomDescription= new DisplayTextField();
    /**
     * The default constructor leaves isEcr empty, so the window builds the bill-of-material
     * variant of the BOM label.
     */
    public EcrUI() {
        init();
        ClientUtil.setHighlightComponent(txtEcrNumber);
        ClientUtil.setupWindow(this);        
    }
    
	/**
	 * isEcr must be assigned before init, because init reads it to choose which BOM label to place
	 * in the grid.
	 */
	public EcrUI(String ui) {
		this.isEcr=ui;
		init();
		ClientUtil.setHighlightComponent(txtEcrNumber);
		ClientUtil.setupWindow(this);
	}

    /**
     * Picks the help page from the first letter of the request number in any case: "ecr-12" gives
     * "EcrUI", while "M100" gives "MecrUI"; vo must already be set.
     */
    public String getHelpKey(){
     if(vo.getEngineeringChangeRequestNumber().toUpperCase().startsWith("E")){
       return "EcrUI";
     }else{
       return "MecrUI";
     }
      
    }
    /**
     * Builds the window: a six-column grid of label and value pairs at the top, a tabbed area
     * below it holding the request details, and the standard button pane at the bottom, then
     * attaches the button listeners.
     */
    private void init() {     
        txtPartDescription.setBorder(UnderlineBorder.INSTANCE);
        txtPartDescription.setEditable(false);
        setLayout(new BorderLayout());
        mainPane.setLayout(new BorderLayout());    
        tab.addTab(EngineeringUtil.getString("EcrUI.Information"),majorPane);
        mainPane.add(tab, BorderLayout.CENTER); 
       // Columns alternate a preferred-width label column with a fill value column, giving three
       // label and value pairs per row across six rows.
       generalInfoPane.setLayout(new TableLayoutEx(
                 new double[] {
                		 TableLayoutEx.PREFERRED,
                         TableLayoutEx.FILL,
                         TableLayoutEx.PREFERRED,
                         TableLayoutEx.FILL,
                         TableLayoutEx.PREFERRED,
                         TableLayoutEx.FILL },
                 new double[] {
                		 TableLayoutEx.PREFERRED,
                		 TableLayoutEx.PREFERRED,
                		 TableLayoutEx.PREFERRED,
                		 TableLayoutEx.PREFERRED,
                		 TableLayoutEx.PREFERRED,
                		 TableLayoutEx.PREFERRED}, 6, 10)); 
        generalInfoPane.setBorder(ClientUtil.createTitleBorder(EngineeringUtil.getString("EcrUI.GeneralInformation"), new Insets(0, 10, 0, 10))); 
        mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0,
        10));
        
        txtRequestDescription.setEditable(false);
        txtRequestDescription.setText("");
        txtRequestDescription.setLineWrap(true);
        txtRequestDescription.setWrapStyleWord(true);
        txtRequestDescription.setRows(3);
        txtDisposition.setText("");
        txtDisposition.setEditable(false);
        txtDisposition.setLineWrap(true);
        txtDisposition.setWrapStyleWord(true);
        txtDisposition.setRows(3);
        lbApproved.setText(EngineeringUtil.getString("EcrUI.Approved"));
        lbECREngineer.setText(EngineeringUtil.getString("EcrUI.ECREngineer"));
        lbDate.setText(EngineeringUtil.getString("EcrUI.Date"));
        lbNotes.setText(EngineeringUtil.getString("EcrUI.Notes"));
        txtCloseOutNotes.setEditable(false);
        txtCloseOutNotes.setText("");
        txtCloseOutNotes.setLineWrap(true);
        txtCloseOutNotes.setWrapStyleWord(true);
        txtCloseOutNotes.setRows(3);
        add(mainPane, BorderLayout.CENTER);
        mainPane.add(generalInfoPane, BorderLayout.NORTH);
        generalInfoPane.add(lbEcrNumber,"0,0");	
        generalInfoPane.add(txtEcrNumber,"1,0");
        generalInfoPane.add(lbPart,"2,0");
        generalInfoPane.add(txtPart,"3,0");
        generalInfoPane.add(new JLabel(EngineeringUtil.getString("UWEcrGeneralPane.PartRev")),"4,0");
        generalInfoPane.add(txtPartRev,"5,0");
        generalInfoPane.add(lbStatus,"0,1");
        generalInfoPane.add(txtStatus,"1,1");
        generalInfoPane.add(lbDueDate,"2,1");	
        generalInfoPane.add(txtDueDate,"3,1");
        generalInfoPane.add(lbEcrDate,"4,1");		
        generalInfoPane.add(txtEcrDate,"5,1");
        generalInfoPane.add(lbOriginator,"0,2");
        generalInfoPane.add(txtOriginator,"1,2");
        generalInfoPane.add(lbECRPriority,"2,2");	
        generalInfoPane.add(txtECRPriority,"3,2");
        // The organization label and picker go into the grid only when this company setting is on;
        // setVO checks the same setting before filling it and adding its listener, so with the
        // setting off the picker never appears.
        if(CompanySettingsUtil.isShowOrgAndLevelForPart(this)){
            generalInfoPane.add(lbOrganizationLevel,"4,2");
            generalInfoPane.add(txtOrganization,"5,2");
            txtOrganization.getButton().setEnabled(true);
        }
        
        generalInfoPane.add(lbDispositionStatus,"0,3");
        generalInfoPane.add(txtDispositionStatus,"1,3");
        
        // In MECR mode a new label with the tool text replaces the field before it is added; the
        // replacement has to happen before the add below, or the bill label would be shown.
        if(!isEcr.equals("")&&isEcr.startsWith("MECR")){
        	lbBelongBom=new JLabel(EngineeringUtil.getString("EcrAddPane.ToolBelongBom"));
        }
        generalInfoPane.add(lbBelongBom,"2,3");
        generalInfoPane.add(txtBelongBom,"3,3");
        
        // Row 5 is added before row 4; the cell strings, not the order of the add calls, fix where
        // each component appears.
        generalInfoPane.add(usedBomDescription,"0,5");
        generalInfoPane.add(txtUsedBomDescription,"1,5,5,4");
        
        
        generalInfoPane.add(lbPartDescription,"0,4");
        generalInfoPane.add(txtPartDescription,"1,4,5,4");

        
 
         // Placed on the left of the button pane; setVO later sets whether it is visible and
         // enabled, based on the request number and status.
         buttonPane.getLeftButtonPane().add(btnCopyToECN);
        
        btnCopyToECN.setText(BB2Translator.getString("CopyButton.CopyToECN"));
        btnCopyToECN.setToolTipText(BB2Translator.getString("CopyButton.CopyToECN"));
        add(buttonPane,BorderLayout.SOUTH);
        
        majorPane.setBorder(BorderFactory.createEmptyBorder(20, 10, 0, 3));
        majorPane.setLayout(new BorderLayout());
        double[] column={TableLayoutEx.PREFERRED,TableLayoutEx.FILL,TableLayoutEx.PREFERRED,TableLayoutEx.FILL,
        		TableLayoutEx.PREFERRED,TableLayoutEx.FILL};
        double[] row={TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED
        		,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED,TableLayoutEx.PREFERRED
        		,TableLayoutEx.PREFERRED};
        // Eleven preferred rows: the request text fills rows 0 to 2 and the disposition rows 3 to
        // 5, the five label and value pairs take rows 6 to 10 on the left, and the notes take
        // columns 3 to 5 of rows 6 to 9.
        operationPane.setLayout(new TableLayoutEx(column, row, 10, 10));
        operationPane.add(lbChangeRequest,"0,0");
        JScrollPane scrollRequestPane = new JScrollPane();
        scrollRequestPane.getViewport().add(txtRequestDescription, null);
        operationPane.add(scrollRequestPane,"1,0,5,2");
        
        operationPane.add(lbDisposition,"0,3");
        JScrollPane scrollDispositionPane = new JScrollPane();
        scrollDispositionPane.getViewport().add(txtDisposition, null);
        operationPane.add(scrollDispositionPane,"1,3,5,5");
        operationPane.add(new JLabel(EngineeringUtil.getString("EcrUI.EcnEdcNumber")),"0,6");
        operationPane.add(txtEcnNumber,"1,6");
        operationPane.add(lbApproved,"0,7");
        operationPane.add(txtApproved,"1,7");
        operationPane.add(lbApprovalDate,"0,8");
        operationPane.add(txtApprovalDate,"1,8");
        operationPane.add(lbECREngineer,"0,9");
        operationPane.add(txtEcrEngineer,"1,9");
        operationPane.add(lbDate,"0,10");
        operationPane.add(txtCloseOutDate,"1,10");
        
        operationPane.add(lbNotes,"2,6");
        
        JScrollPane scrollNotesPane = new JScrollPane();
        scrollNotesPane.getViewport().add(txtCloseOutNotes, null);
        operationPane.add(scrollNotesPane,"3,6,5,9");
        
        majorPane.add(operationPane, BorderLayout.CENTER);
        // Approves the currently shown request on the server by its number, then clicks refresh so
        // the new status is reloaded; server errors are shown in a dialog over this window.
        txtStatus.addActionListener(new ActionListener() {
        	 

			public void actionPerformed(ActionEvent e) {
				try {
					EngServerActionManager.getInstance().approvedECR(vo.getEngineeringChangeRequestNumber());
					buttonPane.getRefreshButton().doClick();
				} catch (ServerActionException ex) {
					ClientUtil.showException(EcrUI.this, ex);
				}
				
			}

       });
     
        buttonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateAction(e);
            }
        });
        // The kind of add screen follows the current request number: one starting with "E" in any
        // case opens the ECR add pane, any other opens the MECR add pane, each in a tab of the
        // main window.
        buttonPane.getAddButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
            	   if(vo.getEngineeringChangeRequestNumber().toUpperCase().startsWith("E")){
                       ClientUI ui = AddUI.createAddDialog(new EcrAddPane(),EngineeringUtil.getString("EcrHomePage.AddNewECRTitle"));
                       AbstractMainUI.getInstance().showTab(ui);
                 }else{
                       ClientUI ui = AddUI.createAddDialog(new MEcrAddPane(),EngineeringUtil.getString("MEcrHomePage.AddNewMECRTitle"));
                       AbstractMainUI.getInstance().showTab(ui);
                 }
                   
               
            }
        });
        btnCopyToECN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyECN(e);
            }
        });
        
    }
    /**
     * Uses the setting pane stored by getConcretSettingPane, so the setting pane has to be created
     * first or the generator gets null.
     */
    public TemplateGenerator getConcretGenerator() {
        return new EcrPrintGenerator(settingPane);
    }
    /**
     * Builds a new setting pane on every call and keeps it, so the generator always uses the
     * latest one.
     */
    public PrintSettingPane getConcretSettingPane() {
        return settingPane=new EcrPrintSettingPane(this);
    }
    
    
    /**
     * A null key reloads the request already shown, by its own number, which is how refresh works;
     * any other key must be a String. A null server result returns null and leaves vo unchanged.
     */
    public Object retrieveVO(Object key) throws ServerActionException
    {
        String pk = null;
        if(key==null)
        {
            pk = vo.getEngineeringChangeRequestNumber();
        }
        else
        {
            pk = (String)key;            
        }
        EngineeringChangeRequestVO tempvo = EngServerActionManager.getInstance().getECRequest(pk);
        if(tempvo!=null)
        {
            vo = tempvo;
            return vo;
        }
        else
            return null;  
    }
    /**
     * The text typed in the lookup box is used directly as the key, so retrieveVO receives it as
     * the request number.
     */
    public Object getLookUpPK(String text)
    {
        return text;    
    }
    
    
    
    /**
     * A null request is ignored and the window keeps what it shows. Otherwise every display field,
     * the document tab, the BOM description and the button states are rebuilt from the given
     * request, which becomes vo.
     */
    public void setVO(EngineeringChangeRequestVO vo)
    {
        if(vo==null)
            return;
        this.vo = vo;
        // A closed request hides the document pane buttons unless the user may update anything;
        // nothing here makes them visible again on a later call.
        if("CLOSED".equals(vo.getStatus())&&!UserActionManager.canUpdateAnything()){
            docPane.setButtenVisible(false);
            
        }
        buttonPane.getLookUpPane().setLookupText(vo.getEngineeringChangeRequestNumber());
        // Update is allowed for any status except CLOSED in any case; getStatus must not return
        // null here.
        buttonPane.getUpdateButton().setEnabled(!vo.getStatus().equalsIgnoreCase("CLOSED"));
        setTitle(EngineeringUtil.getString("EcrUI.Properties",vo.getEngineeringChangeRequestNumber()));
        txtEcnNumber.setText(vo.getEngineeringChangeNoticeNumber());
        txtApproved.setText(vo.getApproved());
        txtCloseOutDate.setText(ClientUtil.getDateLocalString(vo.getClosedOutDate()));
        txtCloseOutNotes.setText(vo.getClosedOutPrivateNotes());
        txtDisposition.setText(vo.getDispositionOfChange());
        txtRequestDescription.setText(vo.getDescription());
        txtDueDate.setText(ClientUtil.getDateLocalString(vo.getDueDate()));
        
        // The picker is filled and enabled only under the same company setting that init used to
        // place it in the grid.
        if(CompanySettingsUtil.isShowOrgAndLevelForPart(this)){
            txtOrganization.setText(vo.getEngGroup()); 
            txtOrganization.getButton().setEnabled(true);
            // The listener is added only on the first setVO call; it reads the field vo when
            // clicked, so it acts on the request shown at that time.
            if(!orgListenerAdded){
            orgListenerAdded = true;
            // On a click, the chosen group is saved against a fresh copy of the request read from
            // the server, then refresh reloads the window; if the pick is cancelled and returns
            // null, nothing is sent.
            txtOrganization.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String organization=EngineeringUtil.pickEngGroup(EcrUI.this);
                    if(organization==null){
                        return;
                    }
                    try {
                        String ecrNumber =EcrUI.this.vo.getEngineeringChangeRequestNumber();
                        EngineeringChangeRequestVO ecr = EngServerActionManager.getInstance().getECRequest(ecrNumber);
                        EcrActionManager.updateEcrEngGroup(ecr,organization);
                    } catch (ServerActionException e1) {
                        e1.printStackTrace();
                    }
                    buttonPane.getRefreshButton().doClick();
                    
                }
            });
            }
        }
        txtBelongBom.setText(vo.getEcrBelongsBom());
        
        txtDispositionStatus.setText(vo.getDispositionStatus());
        // The due date turns to the warning colour when it falls before the start of today and the
        // request is not closed; due yesterday with status "OPEN" warns, due today does not.
        // Nothing here resets the colour.
        if(vo.getDueDate() != null && 
                vo.getDueDate().compareTo(BB2Util.getDateWithMinTime(new Date()))<0 && !vo.getStatus().equalsIgnoreCase("CLOSED"))
            txtDueDate.setBackground(ColorStore.BACKGROUND_WARNING_FIELD);   
        
        txtEcrDate.setText(ClientUtil.getDateLocalString(vo.getEcrDate()));
        txtECRPriority.setText(vo.getEcrPriority());
        txtEcrEngineer.setText(vo.getChangedByEngineer());        
        txtEcrNumber.setText(vo.getEngineeringChangeRequestNumber());
        txtOriginator.setText(vo.getOriginator());
        txtApprovalDate.setText(ClientUtil.getTimeLocalString(vo.getApprovedDate()));
        docPane.getTable().installTableData(vo.getEngineeringChangeRequestDocuments());
        
        // The part description and revision are filled only when basic info is found for this
        // part; otherwise those fields keep their earlier text.
        BB2Part part = new BB2Part(vo.getPartNumber(),vo.getPartType(),vo.getPartFrom());
        txtPart.setBB2Part(part);
        
     
        PartBasicInfo info = PartActionManager.getPartBasicInfo(part);
        if(part != null && info != null){
            txtPartDescription.setText(info.getDescription());
            txtPartRev.setText(info.getRevision());
        }
    
        txtStatus.setText(vo.getStatus());
        // The tab title carries the document count, with "0" when the list is null or empty.
        // Because docPane is already a tab after the first call, JTabbedPane removes that tab
        // before inserting it again, so a refresh leaves one document tab with the new count.
        if(vo.getEngineeringChangeRequestDocuments()!=null&&vo.getEngineeringChangeRequestDocuments().size()>0)
          tab.addTab(EngineeringUtil.getString("ECRUI.EcrDoc",vo.getEngineeringChangeRequestDocuments().size()+""),docPane);
        else
          tab.addTab(EngineeringUtil.getString("ECRUI.EcrDoc","0"),docPane);
        
        // Numbers starting with an upper-case "M" hide the copy button and the organization
        // fields; unlike getHelpKey this test is case-sensitive.
        boolean falg=vo.getEngineeringChangeRequestNumber().startsWith("M");
        btnCopyToECN.setVisible(!falg);
        if(falg){
            lbOrganizationLevel.setVisible(false);
            txtOrganization.setVisible(false);
        }
        // Cleared first, so a value that cannot be parsed, or a failed lookup, leaves the
        // description blank rather than showing the last request's text.
        txtUsedBomDescription.setText("");
        BillWithPartInfoResult bom=null;
        ToolBasicInfo tollinfo=null;
        if(!"".equals(vo.getEcrBelongsBom())&&vo.getEcrBelongsBom()!=null){
        	try {
				String usedBom =vo.getEcrBelongsBom();
				// expected form: "<number>,<(type)>" with the type wrapped in one character on each side
				String[] usedBomIndex=usedBom.split(","); 
				// Values without exactly one comma are skipped. For "B100,(A)" the number is
				// "B100" and the type "A", since the substring drops the first and last character
				// of the second part.
				if(usedBomIndex.length==2){
					String usedBomNumber=usedBomIndex[0];
					String usedBomType=usedBomIndex[1].substring(1, usedBomIndex[1].length()-1);
					// In MECR mode the pair is looked up as a tool; otherwise as a bill, read in
					// the client's language.
					if(isEcr.startsWith("MECR")){
						PartPK pk=new PartPK(usedBomNumber,usedBomType);
						tollinfo=ManServerActionManager.getInstance().getToolBasicInfo(pk);
						if(tollinfo!=null){
							txtUsedBomDescription.setText(tollinfo.getDescription());
						}
					}else{
						BillPK pk=new BillPK(usedBomNumber,usedBomType);
						bom =EngServerActionManager.getInstance().getBillWithPartInfoByBillPk(pk, ClientContext.getLanguageCode());
						if(bom!=null){
							txtUsedBomDescription.setText(bom.getDescription());
						}
					}
					
					
				}
        	
			} catch (ServerActionException e) {
				// A server error is only printed, so the description stays blank.
				e.printStackTrace();
			}
        }
        // Copy to ECN is enabled unless the status is NOT APPROVED or CANCELLED in any case, or
        // the part number is "NA" in any case; status "Approved" with part "P-1" enables it, while
        // part "na" disables it.
        btnCopyToECN.setEnabled(!vo.getStatus().equalsIgnoreCase("NOT APPROVED") && !vo.getStatus().equalsIgnoreCase("CANCELLED") && 
                !vo.getPartNumber().equalsIgnoreCase("NA"));
    }
    /**
     * Opens the update screen for the current request in a main-window tab and closes this window;
     * nothing happens when no request is loaded.
     */
    public void updateAction(ActionEvent e) {
            if(vo!=null)
            {	    	
                ClientUI ui = EcrActionManager.createUpdateUI(this,vo.getEngineeringChangeRequestNumber());		
                AbstractMainUI.getInstance().showTab(ui);
                this.dispose();
            }
    }
    /**
     * After the user confirms, the server copies the request into an ECN and returns its number,
     * and that ECN's update screen opens in a tab while this window stays open.
     */
    public void copyECN(ActionEvent e) {
       
        try {
            if(CommonUI.showYesNoConfirm(this,EngineeringUtil.getString("EcrUI.copyecrtoecn"))){
                String ecnNumber=EngServerActionManager.getInstance().copyEcrToEcn(vo.getEngineeringChangeRequestNumber());
                ClientUI ui = EcnActionManager.createUpdateUI(this,ecnNumber);
                AbstractMainUI.getInstance().showTab(ui);
            }
            
        } catch (ServerActionException e1) {
            ClientUtil.showException(e1);
        }
    }
    
    public String getOrderDisplayName() {
        return EngineeringUtil.getString("EcrUI.ECR");
    }
    /**
     * The order id is the current request number, so vo must be set.
     */
    public String getOrderID() {
        return vo.getEngineeringChangeRequestNumber();
    }
    public String getModuelType() {
        return "ECN";
    }
    /**
     * Refreshing clicks the refresh button, which reloads through retrieveVO with a null key; the
     * document pane calls this after a delete or a drop.
     */
    public void refreshUI() {
        buttonPane.getRefreshButton().doClick();
    }
    
    /**
     * Add and edit form for one attached document; it saves through the ECR document upload call
     * and labels the form with the number of the request the outer window shows.
     */
    class EcrDocumentAddandUpdatePane extends DefaultDocumentAddandEditPane{
        public EcrDocumentAddandUpdatePane(DefaultDocumentPane parent) {
            super(parent);
        }
        public EcrDocumentAddandUpdatePane(DefaultDocumentPane parent, VO vo) {
            super(parent, vo);
        }
        public EcrDocumentAddandUpdatePane(DefaultDocumentPane parent,EcrUI ui, VO vo) {
            super(parent, ui, vo);
        }

		/**
		 * Sends the filled agent to the server, which stores or replaces the document and returns
		 * the resulting document list.
		 */
		protected Collection addOrUpdate(MiscDocAgent agent) throws ServerActionException {
			return EngServerActionManager.getInstance().uploadOrUpdateFTPECRDoc(agent);
		}

        protected String getOrderLabel() {
            return EngineeringUtil.getString("EcrUI.Ecr");
        }
        /**
         * Reads the outer window's vo at the time it is called, so it follows the request
         * currently shown.
         */
        protected String getOrderValue() {
            return EcrUI.this.vo.getEngineeringChangeRequestNumber();
        }
    }
    
    /**
     * Document tab of the window: table actions go through the server action manager, and files
     * dropped on the pane are uploaded one by one to the current request.
     */
    class EcrDocumentPane extends DefaultDocumentPane implements
    DropTargetListener{
        /**
         * Set only by the one-argument constructor; deleteObject, drop and getAddandEditPane use
         * it, so the no-argument constructor leaves those to work with null.
         */
        EcrUI ui = null;
        public EcrDocumentPane(){
        }
        public EcrDocumentPane(EcrUI ui){
            this.ui = ui;
        }
        /**
         * Deletes the stored file through an agent built from the row, then refreshes the whole
         * window so the table and the tab count are reloaded.
         */
        protected void deleteObject(Object o) throws ServerActionException {
            EngServerActionManager.getInstance().deleteFTPECRDoc(createAgent((VO)o));
            ui.refreshUI();
        }
        public String getTitle(boolean add) { 
            return add ? EngineeringUtil.getString("EcnUI.UploadEcrDoc") : EngineeringUtil.getString("EcnUI.UpdateEcrDoc");
        }
        /**
         * Copies one document row into an agent for the server, marks it with the type "ECN_DOC"
         * and adds this client's IP and hardware address; any other VO type yields null.
         */
        public MiscDocAgent createAgent(VO vo) {
            if(vo instanceof EngineeringChangeRequestDocumentVO){
                EngineeringChangeRequestDocumentVO o = (EngineeringChangeRequestDocumentVO)vo;
                MiscDocAgent agent = new MiscDocAgent();
                agent.setControlNumber(o.getIi());
                agent.setOrderNumber(o.getEngineeringChangeRequestNumber());
                agent.setComments(o.getComments());
                agent.setDocDescription(o.getDocDescription());
                agent.setDocLength(o.getDocLength());
                agent.setDocName(o.getDocFileName());
                agent.setDocumentDate(o.getDocumentDate());
                agent.setExtension(o.getExtension());
                agent.setLanIp(ClientUtil.getLocalIpAddress());
                agent.setMacAdd(ClientUtil.getHardwareAddress());
                agent.setDocType("ECN_DOC");
                return agent;
            }
            return null;
        }
        /**
         * Fetches the stored file content for the document the agent describes.
         */
        public byte[] downloadFtpDoc(MiscDocAgent agent)
        throws ServerActionException {
            return EngServerActionManager.getInstance().downloadFTPECRDoc(agent);
        }
        public DefaultDocumentAddandEditPane getAddandEditPane(VO vo) {
            return new EcrDocumentAddandUpdatePane(this,ui,vo);
        }
        //drag and drop 
        
        private DropTarget dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this,true);
        /**
         * Filled by dragEnter and read by drop, so each drop uploads the files collected when that
         * drag entered the pane.
         */
        private List<File> files = new ArrayList<File>();

        /**
         * Only the first offered flavor is checked; when it is the Java file list, every entry
         * that is not a directory is kept. A flavor or IO error leaves the list empty, so the drop
         * that follows does nothing.
         */
        public void dragEnter(DropTargetDragEvent dtde) {
            files.clear();
            DataFlavor[] dataFlavors = dtde.getCurrentDataFlavors();
            if (dataFlavors[0].match(DataFlavor.javaFileListFlavor)) {
                try {
                    Transferable tr = dtde.getTransferable();
                    Object obj = tr.getTransferData(DataFlavor.javaFileListFlavor);
                    List<File> files = (List<File>) obj;                    
                    for (int i = 0; i < files.size(); i++) {
                        if(files.get(i).isDirectory()) continue;                        
                        this.files.add(files.get(i));                        
                    }                    
                } catch (UnsupportedFlavorException ex) {
                } catch (IOException ex) {
                }
            }
        }
        public void dragExit(DropTargetEvent dte) {}
        public void dragOver(DropTargetDragEvent dtde) {}
        /**
         * Each file is read whole into memory and uploaded as a separate agent for the outer
         * window's request. Only the last server response is kept, and it fills the table before
         * the window refreshes. Any exception stops the remaining files and shows a dialog, while
         * files already sent stay uploaded.
         */
        public void drop(DropTargetDropEvent dtde) {
            try {
                if(files == null || files.isEmpty()){
                    return;
                }                
                List<EngineeringChangeRequestDocumentVO> list = null;                
                for (File file : files) {
                    if(file == null || file.isDirectory()) continue;
                    MiscDocAgent agent = new MiscDocAgent();
                    if (file != null) {     
                        FileInputStream fin = new FileInputStream(file);                            
                        BufferedInputStream bin = new BufferedInputStream(fin);
                        byte[] bytes = new byte[fin.available()];
                        bin.read(bytes);
                        agent.setDocument(bytes);
                        agent.setDocName(ClientUtil.getFileName(file));
                        agent.setExtension(ClientUtil.getFileExtension(file));
                        agent.setDocLength(file.length());
                        fin.close();
                        bin.close();
                    }
                    agent.setDocumentDate(new Date());
                    agent.setOrderNumber(EcrUI.this.vo.getEngineeringChangeRequestNumber());
                    agent.setLanIp(ClientUtil.getLocalIpAddress());
                    agent.setMacAdd(ClientUtil.getHardwareAddress());                                           
                    list = EngServerActionManager.getInstance().uploadOrUpdateFTPECRDoc(agent);                       
                }
                if(list!=null){                    
                    // docPane is the outer window's document pane, which is this same pane when
                    // the window created it.
                    docPane.getTable().installTableData(list);                     
                    ui.refreshUI();
                }
            } catch (Exception e) {
                ClientUtil.showException(e);
            }
        }
        public void dropActionChanged(DropTargetDragEvent dtde) {}
        
    }

    /**
     * Prints from a one-element array holding the current request, so vo must be loaded before
     * printing.
     */
    public Object[] getTemplatePrintData() {
        return new Object[]{vo};
    }

    /**
     * Selects the ECR print template type for the printing code.
     */
    public String getTemplatePrintType() {
        return Constant.PrintTemplateType.ECR;
    }    


}
