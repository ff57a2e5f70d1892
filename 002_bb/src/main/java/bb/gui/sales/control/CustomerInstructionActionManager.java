/*
 * Action handler behind the customer-instruction list. It turns the list's detail, add, edit and
 * delete requests into windows or server calls, and offers static helpers used by other windows.
 * The detail and update paths both fetch the instruction again by id before showing it, so those
 * windows display the server's copy rather than the list row. The update path builds a one-step
 * wizard around UWCustomerInstructPane, whose finish action sends the update and reads the
 * instruction back. A static map caches instructions by id; getAllInstruct fills it and clearCache
 * drops it.
 */
package bb.gui.sales.control;

import bb.common.CustomerInstructionVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.AbstractFinishAction;
import bb.gui.swing.UpdateFinishAction;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUIFactory;

import java.awt.Component;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class CustomerInstructionActionManager extends AbstractActionManager {

    /**
     * Shared by all instances. It is null until getAllInstruct finds at least one instruction, and
     * null again after clearCache.
     */
    protected static HashMap<Integer, CustomerInstructionVO> cusCach = null;
    /**
     * Current list UI.
     */
    private CustomerInstructionListUI listUI = null;

    /**
     * Constructor.
     * 
     * @param customerInstructionListUI
     */
    public CustomerInstructionActionManager(CustomerInstructionListUI customerInstructionListUI) {
        super(customerInstructionListUI);
        listUI = customerInstructionListUI;
    }

    /**
     * get DetailUI.
     * 
     * @param vo imformation bean.
     * @return ClientUI object.
     * @throws ServerActionException server exception.
     */
    protected ClientUI getDetailUI(Object vo) throws ServerActionException {
        // If the fetch by id throws, the error is printed and the list's row object is shown
        // instead. If the server returns null, setVO receives null and leaves the fields empty.
        CustomerInstructionVO cusVo = (CustomerInstructionVO) vo;
        try {
			cusVo = SalesServerActionManager.getInstance().getCustomerInstructionByid(cusVo.getInstructid());
		}catch (Exception e){
			e.printStackTrace();
		}
        CustomerInstructionUI	ui = new CustomerInstructionUI();
        ui.setVO(cusVo);
        return ui;
    }

    /**
     * add a new instruction.
     * 
     * @return A window.
     */
    protected ClientUI getAddUI() {
        return AddUI.createAddDialog(new CustomerInstructionAddPane(), SalesUtil
                .getString("CustomerInstructionActionManager.AddNewInstruct"));
    }

    /**
     * edit instruction.
     * 
     * @param vo info bean.
     * @return A window.
     * @throws ServerActionException server exception.
     */
    protected ClientUI getEditUI(Object vo) throws ServerActionException {
        CustomerInstructionVO cusVo = (CustomerInstructionVO) vo;
        // The id travels as text because createUpdateUI takes a string and parses it back with
        // Integer.valueOf.
        return createUpdateUI(listUI, String.valueOf(cusVo.getInstructid()));
    }

    /**
     * delete relevant instruction
     * 
     * @param o info bean.
     * @throws ServerActionException server exception.
     */
    protected void deleteVO(Object o) throws ServerActionException {
        CustomerInstructionVO cusVo = (CustomerInstructionVO) o;
        SalesServerActionManager.getInstance().deleteCustomerInstruct(cusVo);
    }

    /**
     * Can delete.
     * 
     * @return true or false.
     */
    protected boolean isDeletable() {
        // Deletion is always allowed; no reference check is made here.
        return true;
    }

    /**
     * Update Instruction.
     * 
     * @param parent parent window.
     * @param describes  instruction id
     * @return A new window to update customer instruction.
     */
    public static ClientUI createUpdateUI(final Component parent, final String describes) {
        try {
            // The id string must parse as an integer. A non-numeric value throws
            // NumberFormatException, which the ServerActionException catch below does not handle.
            final CustomerInstructionVO vo = SalesServerActionManager.getInstance().getCustomerInstructionByid(Integer.valueOf(describes));
            Vector<UpdateStep> steps = new Vector<UpdateStep>();
            steps.add(new UWCustomerInstructPane(vo));
            // The finish action holds the fetched instruction that the wizard step edits.
            // submitToServer sends it and returns a fresh read by the same id.
            UpdateFinishAction finishAction = new AbstractFinishAction(vo, parent) {
                public Object submitToServer() throws Exception {
                    SalesServerActionManager.getInstance().updateCustomerInstruct((CustomerInstructionVO) this.vo);
                    return SalesServerActionManager.getInstance().getCustomerInstructionByid(Integer.valueOf(describes));
                }

                @Override
                public ClientUI getDetailUI() throws Exception {
                    // A new CustomerIanstructUI, with no parent and no instruction set, is
                    // returned as the detail window.
                    return new CustomerIanstructUI();
                }
            };
            String title = SalesUtil.getString("CustomerInstructionActionManager.updateInstruct");
            return UpdateUIFactory.createUpdateUI(title, steps, finishAction);
        } catch (ServerActionException e) {
            // On a server error the exception is shown and null is returned, so callers get no
            // window.
            ClientUtil.showException(e);
            return null;
        }
    }

    /**
     * Opens the read-only detail tab for an instruction whose numeric id is given as text. A
     * server error is reported against parent and no tab opens.
     */
    public static void ShowCIUI(Component parent, String id) {
        try {
            CustomerInstructionVO	vo = SalesServerActionManager.getInstance()
            		.getCustomerInstructionByid(Integer.valueOf(id));
            CustomerIanstructUI ui = new CustomerIanstructUI();
            ui.setVO(vo);
            AbstractMainUI.getInstance().showTab(ui);
        } catch (ServerActionException ex) {
            ex.printStackTrace();
            CommonUI.showException(parent, ex);
        }
    }
    /**
     * Loads all instructions into the cache, keyed by instruction id.
     * @return cache of this.
     */
    public static HashMap  getAllInstruct() {
    	
    	try {
    		// Fetches the whole list as a single page, starting at index 0 with Integer.MAX_VALUE
    		// as the maximum length.
    		Collection result = SalesServerActionManager.getInstance().findAllCustomerInstruction(0, Integer.MAX_VALUE);
			// A null or empty result returns a new empty map and leaves cusCach as it was, so an
			// earlier cache is neither replaced nor cleared.
			if (result != null && result.size() > 0) {
				cusCach  = new HashMap<Integer, CustomerInstructionVO>();
	    		Iterator it = result.iterator();
	    		while(it.hasNext()){
	    			CustomerInstructionVO  vo= (CustomerInstructionVO) it.next();
	    			// If two instructions share an id, the one seen last is kept.
	    			cusCach.put(vo.getInstructid(), vo);
	    		}
	    		// The caller receives the cache map itself, so changes made to it alter the shared
	    		// cache.
	    		return cusCach;
			} 
    	} catch(ServerActionException e) {
    		e.printStackTrace();
    	}
		return new HashMap();
    }
    /**
     * return description of instruction based on id.
     * @param id instruction id
     * @return description, or an empty string if none is found
     */
    public static String getRemarkbydes(Integer id){
    	try {
    		// Returns the instruction's describe text for the id. A missing instruction and a
    		// server error both give an empty string, so callers cannot tell them apart.
    		CustomerInstructionVO	 vo = SalesServerActionManager.getInstance().getCustomerInstructionByid(id);
    		if (vo  == null)
    			return "";
    		return vo.getDescribe();
    	} catch (ServerActionException ex){
    		ex.printStackTrace();
    		return "";
    	}
    }
    /*
     * Clear Cache.
     */
    public static void clearCache(){
    	// The next getAllInstruct call rebuilds the map from the server.
    	cusCach = null;
    }
}
