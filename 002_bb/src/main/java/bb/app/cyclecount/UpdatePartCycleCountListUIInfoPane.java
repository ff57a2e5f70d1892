/*
 * Provides the bottom bar of the cycle-count list: a combo of 1 to 54, a button that writes the
 * chosen value into every selected row, and a save button. Edits stay on the nodes until save.
 * Save sends one update for each row whose cycleCount differs from oldCycleCount, then refreshes
 * the list so fresh values are loaded. A selection listener on the table's data box keeps the set
 * button enabled only while rows are selected.
 */
package bb.app.cyclecount;

import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.OKWithoutCloseButton;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;

import calralia.Element;
import calralia.CalraLiaUtil;

public class UpdatePartCycleCountListUIInfoPane extends JPanel implements ListUIInfoPane
{
	private JButton btnOk = new OKWithoutCloseButton();
	private HyperElementTable table = null;
	private UpdatePartCycleCountListUI listUI =null;
    private BB2UIButton btnSet =new BB2UIButton(WareHouseUtil.getString("UpdatePartCycleCountListUIInfoPane.SetCycleCountFrequency"));
	/**
	 * Offers the same 1 to 54 choices as the table's cell editor.
	 */
	private NumberEditor.NumberComboBox cbNumber = new NumberEditor.NumberComboBox(54);
	
	public UpdatePartCycleCountListUIInfoPane(UpdatePartCycleCountListUI listUI)
	{
		
		this.listUI = listUI;
		this.table =listUI.getTable();
		
		this.setLayout(new BorderLayout());
		JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 5));
        this.add(operationPane);
        
       
        JPanel rightPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.add(rightPane,BorderLayout.EAST);
        rightPane.add(btnSet);
        rightPane.add(cbNumber);
        rightPane.add(btnOk);
        
        
        btnOk.setText("");
        btnOk.setIcon(IconStore.SAVE_ICON);
        btnOk.setText(CompanySettingsUtil.getString("SetupBalanceUI.Save"));
        btnOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
            	okAction();
            }
        });
        btnSet.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
            	batchSet();
            }
            
        });
        // Enables the set button only while at least one row is selected; it starts disabled below
        // because no selection event has fired yet.
        table.getDataBox().addElementPropertyChangeListener(new PropertyChangeListener()
        {
			
			public void propertyChange(PropertyChangeEvent evt) {
				
				if (CalraLiaUtil.getPropertyName(evt).equals("HyperElementTable.Select"))
				{
					boolean hasSelection =table.getSelectedObjects().size() > 0 ? true:false;
					btnSet.setEnabled(hasSelection);
				}
				
			}
		});
        btnSet.setEnabled(false);
	}
	
	private void batchSet()
	{
		// Writes the same Integer into each selected node and calls updateUI so the renderer
		// redraws it with its change mark; nothing reaches the server until save.
		Integer i = (Integer)cbNumber.getSelectedItem();
		ArrayList<Element> nodes = table.getSelectedElements();
		Iterator it = nodes.iterator();
		while(it.hasNext())
		{
			BB2Node node = (BB2Node)it.next();
			node.putClientProperty("cycleCount", i);
			node.updateUI();
		}
	}
	
	private void okAction()
	{
		  // Walks every loaded node, not just the selected ones, so edits from both the cell
		  // editor and batchSet are saved.
		  Collection<BB2Node> nodes = table.getDataBox().getAllElementsReverse();
		  try
		  {
			 Iterator it =nodes.iterator();
			 HashMap parameters = new HashMap();
			 String sql ="";
		     while(it.hasNext())
		     {
			     BB2Node node = (BB2Node)it.next();
			     PartPK partPk = (PartPK)node.getClientProperty("partNumber");
			     Integer cycleCount = Integer.valueOf(node.getClientProperty("cycleCount").toString());
			     Integer oldCycleCount = Integer.valueOf(node.getClientProperty("oldCycleCount").toString());
			     // Unchanged rows send nothing. The single parameters map is reused, and each
			     // update overwrites PN, PA and CC.
			     if(cycleCount != oldCycleCount)
			     {
				     CompanySettingServerActionManager manager = CompanySettingServerActionManager.getInstance();
				     sql = "update pt set cycle_count = :CC where pn = :PN and pa = :PA ";
				     parameters.put("PN",partPk.getPartNumber());
		    	     parameters.put("PA",partPk.getPartType());
		    	     parameters.put("CC", cycleCount);
				     manager.updateAppData(sql, parameters);
			     }
		     }
		     // Refreshing reloads the rows, so oldCycleCount again matches the stored value. If an
		     // update throws, the loop stops, earlier updates stay written, no refresh runs and
		     // the error is shown.
		     listUI.refresh();
		  }
		  catch(ServerActionException e)
		  {
			  ClientUtil.showException(this,e);
		  }
	}

	@Override
	public String getLayoutLocation() {
	
		 // Asks the list UI to place this pane at its south edge.
		 return BorderLayout.SOUTH;
	}

	@Override
	public void setData(Object data) throws Exception {

	}
}
