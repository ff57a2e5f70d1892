/*
 * Shows one company unit read-only, together with its account table, and offers update and print
 * actions. setVO fills the display fields, loads the unit's accounts from the server and hides the
 * update button for the default unit "0". The update button opens the edit wizard from
 * CompanyUnitActionManager in a tab. The print path needs getConcretSettingPane to run before
 * getConcretGenerator, because the generator is built from the stored setting pane. The retrieveVO
 * methods reload the unit by ID and replace the held VO only when the server returns one.
 */
package bb.gui.company.unit;

import bb.common.CompanyUnitAccountVO;
import bb.common.CompanyUnitVO;
import bb.common.Constant;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.JTextAreaLabel;
import bb.gui.swing.browserpane.AddressBrowserPane;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.swing.LabelValueLayout;

public class CompanyUnitUI extends ClientUI implements DetailUI,PrintableDetailUI
{   
   /**
    * Built during field initialisation with this screen as its owner, which happens before the
    * constructor body and init() run.
    */
   private ButtonPane buttonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);
   private DisplayTextField txtID = new DisplayTextField();
   private CompanyUnitTextField txtName = new CompanyUnitTextField();
   private DisplayTextField txtType = new DisplayTextField();
   private JTextAreaLabel txtComments = new JTextAreaLabel();
   private CompanyUnitAccountTable table = new CompanyUnitAccountTable();
   private DisplayTextField txtLastChangeUser = new DisplayTextField();
   private DisplayTextField txtLastChangeDate = new DisplayTextField();
   private AddressBrowserPane txtBillTo = new AddressBrowserPane(Constant.CVAddressType.DEPARTMENT);
   private AddressBrowserPane txtShipTo = new AddressBrowserPane(Constant.CVAddressType.DEPARTMENT);
   private AddressBrowserPane txtReturnAddress = new AddressBrowserPane(Constant.CVAddressType.DEPARTMENT);
   
   /**
    * Set only by getConcretSettingPane, and read by getConcretGenerator.
    */
   private CompanyUnitPrintSettingPane settingPane = null;
   
   /**
    * Stays null until setVO or a successful retrieveVO. The update button and the no-argument
    * retrieveVO both dereference it.
    */
   private CompanyUnitVO vo = null;

   public CompanyUnitUI()
   {
      init();
      ClientUtil.setHighlightComponent(txtID);
      
      ClientUtil.setupWindow(this);
   }

   private void init()
   {
      // The general info panel takes components in label/value order, so each JLabel add below
      // must be followed by its value component.
      JPanel generalInfoPane = new JPanel(new LabelValueLayout(false));
      JPanel borderPane = new JPanel(new BorderLayout(0, 10));
      borderPane.add(generalInfoPane,BorderLayout.NORTH);
      JPanel tablePane = new JPanel(new BorderLayout());
      tablePane.add(new JScrollPane(table),BorderLayout.CENTER);
      tablePane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.TableTitle")),BorderLayout.NORTH);
      borderPane.add(tablePane,BorderLayout.CENTER);
      borderPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
      generalInfoPane.setBorder(ClientUtil.createTitleBorder("",new Insets(5, 10, 0, 10)));
      
      setTitle(CompanySettingsUtil.getString("CompanyUnitUI.Title"));
      
      add(borderPane, BorderLayout.CENTER);
      add(buttonPane, BorderLayout.SOUTH);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.ID")));
      generalInfoPane.add(txtID);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.Name")));
      generalInfoPane.add(txtName);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.Type")));
      generalInfoPane.add(txtType);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.Comments")));
      generalInfoPane.add(txtComments);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.BillToAddress")));
      generalInfoPane.add(txtBillTo);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.ShipToAddress")));
      generalInfoPane.add(txtShipTo);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.ReturnAddressIDonPrinting")));
      generalInfoPane.add(txtReturnAddress);
      // An empty label/value pair that separates the address fields from the last-change fields.
      generalInfoPane.add(new JLabel(" "));
      generalInfoPane.add(new JLabel(" "));
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.LastChangeUser")));
      generalInfoPane.add(txtLastChangeUser);
      generalInfoPane.add(new JLabel(CompanySettingsUtil.getString("CompanyUnitUI.LastChangeDate")));
      generalInfoPane.add(txtLastChangeDate);

      buttonPane.getUpdateButton().addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Uses the ID of the VO held when the button is clicked, and passes this screen as the
            // parent for any message that createUpdateUI shows.
            ClientUI ui = CompanyUnitActionManager.createUpdateUI(CompanyUnitUI.this, vo.getId());
            AbstractMainUI.getInstance().showTab(ui);
         }

      });
      buttonPane.getAddButton().addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            ClientUI ui = AddUI.createAddDialog(new CompanyUnitAddPane(), CompanySettingsUtil.getString("CompanySettingHomePage.AddCompanyUnitTitle"));
            AbstractMainUI.getInstance().showTab(ui);
         }

      });
      // The add listener is attached, but the button is hidden right away, so this screen offers
      // no add action.
      buttonPane.getAddButton().setVisible(false);
   }

   public Object retrieveVO() throws ServerActionException
   {
      return CompanySettingServerActionManager.getInstance().getCompanyUnitByPk(vo.getId());
   }

   public void setVO(CompanyUnitVO vo)
   {
      this.vo = vo;
      // A null VO is stored, but the displayed fields, title and table keep their previous
      // contents.
      if(vo != null){         
         // Appending "" turns a null ID into the text "null" instead of passing a null to the text
         // field.
         buttonPane.getLookUpPane().setLookupText(vo.getId() + "");
         
         setTitle(CompanySettingsUtil.getString("CompanyUnitUI.TitleCompanyUnit") + " \"" +vo.getId() + "\" " + CompanySettingsUtil.getString("CompanyUnitUI.Properties"));
         txtID.setText(vo.getId() + "");         
         txtName.setText(vo.getName());
         txtType.setText(vo.getType());
         txtComments.setText(vo.getComments());
         txtLastChangeDate.setText(ClientUtil.getTimeLocalString(vo.getLastChangeDate()));
         txtLastChangeUser.setText(vo.getLastChangeUser());
         txtBillTo.setText(vo.getBillto());
         txtShipTo.setText(vo.getShipto());
         txtReturnAddress.setText(vo.getReturnto());
         
         String companyUnitID = vo.getId();
         if(companyUnitID != null && companyUnitID.trim().equals("0"))
         {
        	 buttonPane.getUpdateButton().setVisible(false);//no button to update the default company unit
         }
         
         // The fields are already filled before this call, so if loading the accounts fails, the
         // unit data stays visible and only the error is shown.
         try{
        	Collection<CompanyUnitAccountVO> unitAccounts = CompanySettingServerActionManager.getInstance()
        		.getCompanyUnitAccountByCompanyUnit(vo.getId());
 			table.installTableData(unitAccounts);

         }catch(ServerActionException ex)
 		{
 			ClientUtil.showException(this,ex);
 		} 
       }
   }
   
   /**
    * A null key reloads the current unit, which needs a VO set earlier. Any other key is looked up
    * through toString(). When nothing is found, null is returned and the current VO is kept
    * unchanged.
    */
   public Object retrieveVO(Object key) throws ServerActionException
   {
      CompanyUnitVO temp;
      if(key == null)
      {
         temp = CompanySettingServerActionManager.getInstance().getCompanyUnitByPk(vo.getId());
      }
      else
      {
         temp = CompanySettingServerActionManager.getInstance().getCompanyUnitByPk(key.toString());
      }
      if(temp != null)
      {
         vo = temp;
         return vo;
      }
      return null;
   }
   
   /**
    * The lookup text is used as the primary key unchanged, matching the string IDs passed to
    * getCompanyUnitByPk.
    */
   public Object getLookUpPK(String text)
   {
      return text;
   }

	public PrintSettingPane getConcretSettingPane()
	{
		// Each call makes a new setting pane and remembers it, so a later getConcretGenerator uses
		// the pane from the latest call.
		return settingPane = new CompanyUnitPrintSettingPane(this);
	}

	public TemplateGenerator getConcretGenerator()
	{
		return new CompanyUnitPrintGenerator(settingPane);
	}

public CompanyUnitVO getVO(){
	return this.vo;
}
   
	@Override
	public Object[] getTemplatePrintData()
	{
		// The print data is the single VO currently held, which is null if no unit was set.
		return new Object[]{this.vo};
	}
	
}
