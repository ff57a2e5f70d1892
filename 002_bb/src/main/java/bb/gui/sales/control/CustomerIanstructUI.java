/*
 * Read-only detail window for one customer instruction, with a CustomerInstructGeneralPane as its
 * only tab. setVO copies the instruction's describe and remark into that pane and into the lookup
 * field. The edit button opens the update wizard from CustomerInstructionActionManager for the
 * current instruction's id, and the add button opens an add dialog as a main-window tab. Lookup
 * goes through getLookUpPK, which passes the typed text unchanged to retrieveVO, and retrieveVO
 * fetches by describe text.
 */
package bb.gui.sales.control;

import bb.common.CustomerInstructionVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class CustomerIanstructUI extends ClientUI implements DetailUI {
    BorderLayout layout = new BorderLayout();

    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,refresh@false,edit,add,lookup|close");

    CustomerInstructionVO vo = null;
    JTabbedPane tab = new JTabbedPane( );
    CustomerInstructGeneralPane generalPane = new CustomerInstructGeneralPane();
    /**
     * Passed on to the update and add windows opened from here; null when the no-argument
     * constructor is used.
     */
    JComponent parent;
    
    /**
     * Constructor made to override default
     * 
     * @param parent Real parent for operations
     */
    public CustomerIanstructUI(JComponent parent) {
        this.parent = parent;
        // init must run first so the general pane exists before it is highlighted and the window
        // is set up. Any failure is only printed, which leaves a partly built window.
        try {
            init();
            ClientUtil.setHighlightComponent(generalPane.txtID);
            ClientUtil.setupWindow(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public CustomerIanstructUI( ) {
		this(null);
    }
    
    public void setVO(CustomerInstructionVO vo){
    	this.vo = vo;
    	// A null instruction only clears the stored reference; the visible fields keep whatever
    	// they showed before.
    	if (vo!=null){
    		this.windowButtonPane.getLookUpPane().setLookupText(vo.getDescribe());
    		this.generalPane.txtID.setText(vo.getDescribe());
    		this.generalPane.txtDescription.setText(vo.getRemark());
    	}
    }

    private void init() {
        this.setLayout(layout);
        setTitle(SalesUtil.getString("CustomerInstructUI.Title"));
        generalPane.setPreferredSize(new Dimension(403, 202));
        JPanel pane = new JPanel(new BorderLayout());
        pane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
        pane.add(tab,BorderLayout.CENTER);
        this.add(windowButtonPane, BorderLayout.SOUTH);
        this.add(pane, BorderLayout.CENTER);
        tab.add(generalPane, SalesUtil.getString("CustomerInstructUI.General"));
        // The listener reads vo at click time, so setVO must already have been given an
        // instruction when the edit button is pressed.
        windowButtonPane.getUpdateButton().addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e){
        		CustomerInstructionActionManager.createUpdateUI(parent,String.valueOf(vo.getInstructid())).setVisible();
        	}
        });
        windowButtonPane.getAddButton().addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e){
        		// The add pane receives this window's parent, and the resulting dialog is shown as
        		// a main-window tab.
        		ClientUI ui = AddUI.createAddDialog(new CustomerInstructionAddPane(parent), 
        				SalesUtil.getString("CustomerInstructionActionManager.AddNewInstruct"));
        		AbstractMainUI.getInstance().showTab(ui);
        	}
        });
    }

	/**
	 * A null key looks up the current instruction's describe again, which acts as a refresh; any
	 * other key is used through its text. Only a found instruction replaces vo. When the server
	 * returns null, vo is kept and null is returned.
	 */
	public Object retrieveVO(Object key) throws ServerActionException {
		CustomerInstructionVO temp;
		if (key==null)
			temp =SalesServerActionManager.getInstance().getCustomerInstructionByDescribe(vo.getDescribe());
		else
			temp =SalesServerActionManager.getInstance().getCustomerInstructionByDescribe(key.toString());
		if (temp != null){
			vo = temp;
			return vo;
		}
		return null;
	}

	/**
	 * The lookup text itself is the key, so retrieveVO searches by describe.
	 */
	public Object getLookUpPK(String text) {
		return text;
	}
	
}
