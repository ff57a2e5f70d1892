/*
 * Shows one customer, vendor or department address in a tabbed detail window, with a general tab,
 * a contacts tab for customers and vendors, and a footer with creation and last-change details.
 * retrieveVO loads the address through CVAddressActionManager, and setVO fills every pane from the
 * resulting CVAddressUIVO. The vo and type fields drive all later actions: update, add, copy to a
 * new ID, adding to the other address type, refresh and printing. init must run before setVO,
 * because setVO uses the generalPane that init creates.
 */
package bb.app.lite2.addr;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.CV2CVAgent;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorContactVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.addr.AddressUIContactsPane;
import bb.gui.addr.AddressUtil;
import bb.gui.addr.cv.AddressCopyPane;
import bb.gui.addr.cv.CVAddressUIVO;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.AddressServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.CopyButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.TableLayoutEx;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import calralia.Element;
import calralia.VisibleFilter;

/**
 * Print support comes from getConcretSettingPane, getConcretGenerator and getTemplatePrintData.
 */
public class CVAddressDetailUI extends ClientUI implements DetailUI, PrintableDetailUI {

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel mainPane = new JPanel();
    private ButtonPane windowButtonPane = ButtonPaneFactory.createStandardDetailUIButtonPane(this);

    private JTabbedPane tabPane = new JTabbedPane();
    private BorderLayout mainPaneLayout = new BorderLayout();
    /**
     * Created in init rather than here because its constructor receives this window.
     */
    private CVAddressUIGeneralPane generalPane = null;
    private AddressUIContactsPane contactsPane = new AddressUIContactsPane(true);
    private CopyButton btnCopy = new CopyButton();
	/**
	 * The address currently shown; it is replaced by retrieveVO on a successful load and by setVO.
	 */
	private CustomerVendorAddressVO vo = null;
	private CVAddressPrintSettingPane printSettingPane = null;
	
	// Add the "last change" info.
	private JLabel lbLastChanged = new JLabel(AddressUtil.getString("CVAddressUI.Lastchanged"));
	private DisplayTextField txtLastChanged = new DisplayTextField();
	private JLabel lbLastChangedBy = new JLabel(AddressUtil.getString("CVAddressUI.By"));
	private DisplayTextField txtLastChangedBy = new DisplayTextField();
	private JLabel lbCreateDate = new JLabel(AddressUtil.getString("CVAddressUI.CreateDate"));
    private JTextField txtCreateDate = new DisplayTextField();
    private JLabel lbOrigin = new JLabel(AddressUtil.getString("CVAddressUI.Origin"));
    private JTextField txtOrigin = new DisplayTextField();
	
/**
 * Eight columns in one row, alternating label and value, matching the "column,0" constraints used
 * in init.
 */
private JPanel lastChangedPane = new JPanel(new TableLayoutEx(new double[]{-2,-1,-2,-1,-2,-1,-2,-1}, new double[]{-2},10,10));

	/**
	 * Passed through to every CVAddressUIVO and update window this class creates.
	 */
	private boolean qualityEditable = false;
	/**
	 * Address type of this window; it selects the tabs, the label of btnAddToAllType, the server
	 * call in addToAll and the type given to the copy.
	 */
	private String type = Constant.CVAddressType.CUSTOMER;
	
	private BB2UIButton btnAddToAllType = new BB2UIButton();

    public CVAddressDetailUI() {
        this(Constant.CVAddressType.CUSTOMER);
    }

    public CVAddressDetailUI(String type) {
        this.type = type;
        // init runs before setHighlightComponent because generalPane stays null until init creates
        // it.
        init();
        contactsPane.getTable().addVisibleFilter(new VisibleFilter() {
            public boolean isVisible(Element e) {
                CustomerVendorContactVO vo = (CustomerVendorContactVO)e.getUserObject();
                if(vo.getType().equals(type)|| vo.getType().equalsIgnoreCase(Constant.CVAddressType.ALL)
                        || vo.getType().equals(""))
                    return true;
                else
                    return true;
            }
        });
        ClientUtil.setHighlightComponent(generalPane.getTxtID());
        ClientUtil.setupWindow(this);
    }

    public PrintSettingPane getConcretSettingPane() {
    	if (printSettingPane == null) {
    		printSettingPane = new CVAddressPrintSettingPane(this);
    	}
    	return printSettingPane;
    }
    
    public TemplateGenerator getConcretGenerator() {
    	return new CVAddressPrintGenerator(this, printSettingPane);
    }
    
	/**
	 * A null key reloads the address already shown, so vo must be set first. If the server returns
	 * nothing, the old vo is kept and null is returned.
	 */
	public Object retrieveVO(Object key) throws ServerActionException{
		String pk = null;
		if(key == null)
			pk = vo.getId();
		else
			pk = (String)key;
		CustomerVendorAddressVO tempvo = CVAddressActionManager.getAddressVO(this, type, pk);
		if(tempvo != null){
			vo = tempvo;
			return new CVAddressUIVO(vo, qualityEditable);
		}
		return null;
	}
	
	/**
	 * The lookup text is used unchanged as the address primary key.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}
	
    /**
     * Every later step reads vo, so uiVO must carry an address; the tab set chosen here mirrors
     * the one in init.
     */
    public void setVO(CVAddressUIVO uiVO) { 
    	vo = uiVO.getCVVO();
    	qualityEditable = uiVO.getQualityEditable();
    	if(vo != null){
    		if(type.equals(Constant.CVAddressType.CUSTOMER)){
    			tabPane.add(generalPane, AddressUtil.getString("CVAddressUI.General"));
		        tabPane.add(contactsPane, AddressUtil.getString("CVAddressUI.Contacts"));
    		}else if(type.equals(Constant.CVAddressType.VENDOR)){
    			tabPane.add(generalPane, AddressUtil.getString("CVAddressUI.General"));
		        tabPane.add(contactsPane, AddressUtil.getString("CVAddressUI.Contacts"));
    		}else{
    			tabPane.add(generalPane, AddressUtil.getString("CVAddressUI.General"));
    		}
    		
    		// An address whose type is already ALL has no other type to be added to, so the button
    		// is hidden.
    		if(vo.getType().equals(Constant.CVAddressType.ALL)){
                btnAddToAllType.setVisible(false);
            }
    		
    		windowButtonPane.getLookUpPane().setLookupText(vo.getId());
    		
    		uiVO.getCVAdressTotalInfo(type);
    		
    		String[] params = {vo.getName(), vo.getId()};
            setTitle(AddressUtil.getString("CVAddressUI.NewTitle", params));
    		
            generalPane.setVO(vo);
            generalPane.getTxtCurrency().setText(vo.getCurrency());
            generalPane.getTxtComments().setText(vo.getComments());
    		// With multilingual descriptions present, the multilingual pane is filled; otherwise
    		// dataPane is rebuilt to hold only the plain main pane.
    		if (vo.getMultiDescription() != null && !vo.getMultiDescription().isEmpty())
    			generalPane.multilingualPane.setItems(vo.getMultiDescription());
    		else {
    			generalPane.dataPane.removeAll();
    			generalPane.dataPane.setLayout(new BorderLayout());
    			generalPane.dataPane.add(generalPane.getMainPane(), BorderLayout.CENTER);
    			generalPane.dataPane.revalidate();
    		}
    		
            txtLastChanged.setText(ClientUtil.getTimeLocalString(vo.getLastChangeDate()));
    		txtLastChangedBy.setText(vo.getLastUser());
            txtCreateDate.setText(ClientUtil.getTimeLocalString(vo.getCreateDate()));
            txtOrigin.setText(vo.getOrigin());
    		
    		contactsPane.getTable().installTableData(vo.getContacts());
        }
        tabPane.putClientProperty("sgInited", false);
        tabPane.addChangeListener(new ChangeListener(){
        	public void stateChanged(ChangeEvent e) {
        	}
    	});
    	
        // For a deleted address the delete button becomes an activate button, and update is
        // disabled until the address is active again.
        if(vo.isDeleted()){
        	generalPane.btnDelete.setIcon(IconStore.RESET_ICON);
        	generalPane.btnDelete.setToolTipText(AddressUtil.getString("CVAddressUI.ActivethisID"));
        	windowButtonPane.getUpdateButton().setEnabled(false);
        }else{
        	generalPane.btnDelete.setIcon(IconStore.DELETE_ICON);
        	generalPane.btnDelete.setToolTipText(AddressUtil.getString("CVAddressUI.InactivethisID"));
        	windowButtonPane.getUpdateButton().setEnabled(true);
        }
        ClientUtil.setupWindow(this);
        
    }
    
    /**
     * Builds the layout and wires the buttons; every listener reads vo and type when it fires, not
     * when it is installed.
     */
    private void init(){
    	generalPane = new CVAddressUIGeneralPane(this);

        this.setLayout(borderLayout1);
        mainPane.setLayout(mainPaneLayout);
        mainPaneLayout.setHgap(0);

        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        setTitle(AddressUtil.getString("CVAddressUI.OriginalTitle"));
        this.add(mainPane, BorderLayout.CENTER);
        
        mainPane.add(tabPane, BorderLayout.CENTER);

        // A department gets only the general tab, and a type that is none of the three gets no tab
        // here.
        if(type.equals(Constant.CVAddressType.CUSTOMER)){
			tabPane.add(generalPane, AddressUtil.getString("CVAddressUI.General"));
	        tabPane.add(contactsPane, AddressUtil.getString("CVAddressUI.Contacts"));
		}else if(type.equals(Constant.CVAddressType.VENDOR)){
			tabPane.add(generalPane, AddressUtil.getString("CVAddressUI.General"));
	        tabPane.add(contactsPane, AddressUtil.getString("CVAddressUI.Contacts"));
		}else if(type.equals(Constant.CVAddressType.DEPARTMENT)){
			tabPane.add(generalPane, AddressUtil.getString("CVAddressUI.General"));
		}
        mainPane.add(lastChangedPane, BorderLayout.SOUTH);
        
        lastChangedPane.add(lbCreateDate, "0,0");
        lastChangedPane.add(txtCreateDate, "1,0");
        lastChangedPane.add(lbOrigin, "2,0");
        lastChangedPane.add(txtOrigin, "3,0");
        lastChangedPane.add(lbLastChanged, "4,0");
        lastChangedPane.add(txtLastChanged, "5,0");
        lastChangedPane.add(lbLastChangedBy, "6,0");
        lastChangedPane.add(txtLastChangedBy, "7,0");
        
        this.add(windowButtonPane, BorderLayout.SOUTH);

        windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the update window for the current ID and closes this detail window.
                ClientUI ui = CVAddressActionManager.createUpdateUI(CVAddressDetailUI.this, vo.getId(), false, qualityEditable, getAdType());
                AbstractMainUI.getInstance().showTab(ui);
                CVAddressDetailUI.this.dispose();
            }
        });
           
        windowButtonPane.getAddButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ClientUI ui = AddUI.createAddDialog(new CVAddressAddPane(getAdType()), CVAddressAddPane.getTitle(CVAddressDetailUI.this,getAdType()));
                AbstractMainUI.getInstance().showTab(ui);
            }
        });
        
        windowButtonPane.getLeftButtonPane().add(btnCopy);
        
        btnCopy.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				copy_ActivePerformed();
			}
		});
        
        // The cross-type button is added only for customers and vendors, and its label names the
        // opposite type.
        if(type.equals(Constant.CVAddressType.CUSTOMER)){
        	btnAddToAllType.setText(AddressUtil.getString("CVAddressUI.AddToVendor"));
        	windowButtonPane.getLeftButtonPane().add(btnAddToAllType);
        }else if(type.equals(Constant.CVAddressType.VENDOR)){
        	btnAddToAllType.setText(AddressUtil.getString("CVAddressUI.AddToCustomer"));
        	windowButtonPane.getLeftButtonPane().add(btnAddToAllType);
        }
        
        btnAddToAllType.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
                addToAll();
            }
        });

    
    }

    /**
     * After a Yes, it asks the server to add the address to all types. It then refreshes this
     * window and opens the same ID as the other type; for a customer, it opens the vendor view.
     * Any failure is only reported.
     */
    private void addToAll() {
        // The dialog must be confirmed with Yes.
        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, btnAddToAllType.getText() + "?", AddressUtil.getString("CVAddressUI.Confirm"), JOptionPane.YES_NO_OPTION)) {
            if(type.equals(Constant.CVAddressType.CUSTOMER)){
            	try {
					AddressServerActionManager.getInstance().updateCustomerToAllType(vo);
					refresh();
					CVAddressActionManager.showCustomerVendorAddress(this, vo.getId(), qualityEditable, Constant.CVAddressType.VENDOR);
				} catch (Exception e) {
					ClientUtil.showException(e);
				}
            }else if(type.equals(Constant.CVAddressType.VENDOR)){
            	try {
					AddressServerActionManager.getInstance().updateVendorToAllType(vo);
					refresh();
					CVAddressActionManager.showCustomerVendorAddress(this, vo.getId(), qualityEditable, Constant.CVAddressType.CUSTOMER);
				} catch (Exception e) {
					ClientUtil.showException(e);
				}
            }
        }
    }
    
    /**
     * Copies the shown address to a new ID and name. It first validates the input, then rejects an
     * ID that already exists before asking the server. Finally it opens the new address for
     * update.
     */
    private void copy_ActivePerformed() {
		
		AddressCopyPane pane = new AddressCopyPane(vo);
		
		// Bring up the dialog to enter the new ID and name.
		int result = CommonUI.getInputValue(this, AddressUtil.getString("CVAddressUI.NewIDAndName"), pane);
		// Any result other than 0 is treated as a cancel.
		if(result != 0)	return;
		
		//Check id and name
		String id = pane.getID();
		// IDs and names that are null or only spaces are rejected, for example "  ".
		if (id == null || id.trim().length() == 0) {
            CommonUI.showError(this, AddressUtil.getString("CVAddressUI.MissingAddressID"));
			return;
		}
		
		String name = pane.getName();
		if (name == null || name.trim().length() == 0) {
            CommonUI.showError(this, AddressUtil.getString("CVAddressUI.MissingAddressName"));
			return;
		}
		
		CV2CVAgent agent = new CV2CVAgent();
		agent.setId(pane.getID());
		agent.setName(pane.getName());
		agent.setOldId(vo.getId());
		agent.setType(type);
		
		if(CVAddressActionManager.isAddressExistent(pane.getID())){
			 CommonUI.showError(this, AddressUtil.getString("CVAddressUI.Duplicate"));;
			 return;
		}
		
		try {
			// The returned string is used as the ID of the new address when the update window
			// opens.
			String agentName = AddressServerActionManager.getInstance().copyCVFormCV(agent);
			ClientUI ui = CVAddressActionManager.createUpdateUI(this, agentName, false, qualityEditable, type);
	        AbstractMainUI.getInstance().showTab(ui);

		} catch (ServerActionException e) {
			ClientUtil.showException(this, e);
			return;
		}
	}
    
    /**
     * Runs the refresh button's own handler first, then rebuilds the panes from the current vo.
     */
    public void refresh() {
    	windowButtonPane.getRefreshButton().doClick();
    	refresh_action();
    }
    
	public void refresh_action(){
		// The vo's type is overwritten with this window's type before the panes are rebuilt.
		vo.setType(type);
		setVO(new CVAddressUIVO(vo, qualityEditable));
	}
	
	public String getAdType(){
		return type;
	}
	/**
	 * Print templates receive a one-element array that holds the current address.
	 */
	public Object[] getTemplatePrintData() {
		return new Object[] { vo };
	}
	
	public CustomerVendorAddressVO getCVAddressVO() {
		return vo;
	}
    
    public ButtonPane getWindowButtonPane() {
        return windowButtonPane;
    }
}
