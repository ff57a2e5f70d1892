/*
 * Shows a shipper's items in a table under an items tab, with a totals pane below it, and offers
 * detail and part actions on the selected row. Both actions map the row back to a ShipperItemVO by
 * comparing column 1 with each item's shipper item number in the vo of the ShipperUI given to the
 * constructor.
 */
package bb.app.lite2.ware.shipping;

import bb.common.PartPK;
import bb.common.ShipperItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.eng.part.PartActionManager;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ShipperUITablePane extends JPanel
{
    BorderLayout layout = new BorderLayout();
    JTabbedPane tab = new JTabbedPane();
    JScrollPane scroll = new JScrollPane();
    ShipperItemTable table = new ShipperItemTable(false);
    JPanel pane = new JPanel();
    BorderLayout paneLayout = new BorderLayout();
    ShipperUI ui = null;
    TotalNumbersPane totalNumbersPane = new TotalNumbersPane(1);
    JPanel botommPane = new JPanel(new BorderLayout());

    public ShipperUITablePane()
    {
        this(null);
    }

    public ShipperUITablePane(ShipperUI ui)
    {
        this.ui = ui;
        // Any exception while building the layout is printed and swallowed, and construction still
        // completes.
        try
        {
            init();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void init()
    {
        this.setLayout(layout);
        pane.setLayout(paneLayout);
        this.add(tab, BorderLayout.CENTER);
        tab.add(pane, WareHouseUtil.getString("ShipperUITablePane.Items"));
        pane.add(scroll, BorderLayout.CENTER);
        scroll.getViewport().add(table, null);
        pane.add(botommPane, BorderLayout.SOUTH);
        botommPane.add(totalNumbersPane);
    }

	void btnDetail_actionPerformed(ActionEvent e)
	{
		// Acts only when exactly one row is selected. With no selection or several rows selected,
		// nothing happens.
		if(table.getSelectedRowCount() == 1)
		{
			int row = table.getSelectedRow();
			// The cell text is matched by string equality. For example, a cell showing "3" matches
			// the item whose shipper item number is "3".
			String item = table.getValueAt(row,1).toString();
			for(Iterator it = ui.vo.getShipperItems().iterator();it.hasNext();)
			{
				ShipperItemVO vo = (ShipperItemVO)it.next();
				if(vo.getPk().getShipperItemNumber().equals(item))
				{
					// Only the first match opens a new ShipperItemUI tab, then the method returns.
					// If no item matches, nothing opens.
					ShipperItemUI itemUI = new ShipperItemUI();
					itemUI.setVO(vo);
					AbstractMainUI.getInstance().showTab(itemUI);
					return ;
				}
			}
		}
	}

	void btnPart_actionPerformed(ActionEvent e)
	{
		if(table.getSelectedRowCount() == 1)
		{
			int row = table.getSelectedRow();
			String item = table.getValueAt(row,1).toString();
			for(Iterator it = ui.vo.getShipperItems().iterator();it.hasNext();)
			{
				ShipperItemVO vo = (ShipperItemVO)it.next();
				if(vo.getPk().getShipperItemNumber().equals(item))
				{
					// The part key is built from the part number and part type of the matched
					// item, not from the table cells.
					PartPK pk = new PartPK();
					pk.setPartNumber(vo.getPartNumber());
					pk.setPartType(vo.getPartType());
					PartActionManager.showPart(this,pk);
					return ;
				}
			}
		}
	}
}
