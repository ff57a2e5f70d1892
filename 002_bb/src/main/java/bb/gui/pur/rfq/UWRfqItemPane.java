package bb.gui.pur.rfq;

import bb.app.lite2.sales.AddA2BomItemPane;
import bb.common.PartPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.base.TotalNumbersPane;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.ManServerActionManager;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.AbstractPOSOItemAddPane;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DefaultUIUpdateItemPane;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.OrderUtil;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TotalCalculate;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Item step of the RFQ update wizard: shows the RFQ lines in a table with running totals, lets the
 * user add a single part or tool line or lines picked from a bill of materials, and writes the
 * table and freight back into the RFQ on leave.
 */
@SuppressWarnings("serial")
public class UWRfqItemPane extends DefaultUIUpdateItemPane {
    BorderLayout layout = new BorderLayout();
    JPanel mainPane = new JPanel();
    JPanel addPane = new JPanel(new TableLayoutEx(new double[]{TableLayoutEx.FILL, TableLayoutEx.PREFERRED}, new double[]{TableLayoutEx.PREFERRED}, 10, 0));
    JTabbedPane tab = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel tablePane = new JPanel();
    BorderLayout tablePaneLayout = new BorderLayout(0, 2);
    JScrollPane scroll = new JScrollPane();
    /**
     * Holds the working copy of the lines; beforeLeave writes its whole contents back into the
     * RFQ.
     */
    RfqItemsTable table = new RfqItemsTable();
    JPanel addPartItem = null;
    AddA2BomItemPane addBomItem;

    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel southPane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();

    FlowLayout operationPaneLayout = new FlowLayout(FlowLayout.RIGHT,0,0);
    JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);
    JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);
    JPanel operationPane = new JPanel();
    /**
     * Shows subtotal, tax, freight and grand total; freight is the one value the user types, and
     * beforeLeave validates it.
     */
    TotalNumbersPane numberPane = new TotalNumbersPane(true,false,0);
    GridLayout gridLayout1 = new GridLayout();
    /**
     * The RFQ being edited; the constructor and beforeLeave guard it against null, but init and
     * getDescription read it directly.
     */
    RequestForQuoteVO vo = null;
    /**
     * The totals panel is first filled from the stored RFQ totals, falling back to "0.000" for
     * each null amount; the TotalCalculate built in init later overwrites them with two-digit
     * values once the table changes.
     */
    public UWRfqItemPane(RequestForQuoteVO vo) {
        // vo must be set before init, because init reads the RFQ number to choose between part and
        // tool lines.
        this.vo = vo;
        init();
        if(vo != null)
        {
            numberPane.setSubTotal(vo.getSubTotal() == null ? "0.000" : vo.getSubTotal().toString());
            numberPane.setTax(vo.getTotalTax() == null ? "0.000" : vo.getTotalTax().toString());
            numberPane.setFreight(vo.getTotalFreight() == null ? "0.000" : vo.getTotalFreight().toString());
            numberPane.setGrantTotal(vo.getGrantTotal() == null ? "0.000" : vo.getGrantTotal().toString());
            if(vo.getRequestForQuoteItem() != null)
            {
                // The lines are installed after the panes exist, so the table is already bound to
                // the totals calculator built in init.
                table.installTableData(vo.getRequestForQuoteItem());
            }
        }

    }
    /**
     * Builds the layout and both add panes. Reads vo.getRequestForQuoteNumber() without a null
     * check, so a null RFQ, or an empty number whose charAt(0) throws, fails here even though the
     * constructor guards vo elsewhere.
     */
    private void init()
    {
        this.setLayout(layout);
        mainPane.setLayout(borderLayout1);
        tablePane.setLayout(tablePaneLayout);
        layout.setVgap(10);
        // Gives the item table a preferred size of 680 by 200 pixels inside its scroll pane.
        scroll.setPreferredSize(new Dimension(680, 200));
        southPane.setLayout(borderLayout6);
        btnEdit.setText(PurchasingUtil.getString("UWRfqItemPane.Edit"));
        btnEdit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnEdit_actionPerformed(e);
            }
        });
        btnRemove.setText(PurchasingUtil.getString("UWRfqItemPane.Remove"));
        btnRemove.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnRemove_actionPerformed(e);
            }
        });
        operationPane.setLayout(operationPaneLayout);
        borderLayout6.setHgap(5);

        gridLayout1.setColumns(4);
        gridLayout1.setHgap(10);

        add(mainPane, BorderLayout.CENTER);
        add(addPane,BorderLayout.SOUTH);

        // Listens to the table and recomputes totals from each row's "costPerUnit" times
        // "quantity". Freight is not summed from the rows; reCalculateFreight is called after the
        // other totals so the grand total shown includes it.
        new TotalCalculate(table, "PO") {
            @Override
            public void doSetTotal(ItemTotalObject total) {

                numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(total.getGrandTotal()));
                numberPane.setTax(ClientUtil.getNumberStringWithTwoDigits(total.getTaxTotal()));
                numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(total.getSubTotal()));
                numberPane.reCalculateFreight();

            }
                @Override
        public String getPricePerUnitProperty() {
            // Names the item property that holds the unit price; a row contributes this value
            // times its "quantity" property to the subtotal.
            return "costPerUnit";
        }

        @Override
        public String getQuantityOrdered() {
            return "quantity";
        }
        };

        // RFQ numbers starting with 'M' are tool RFQs
        boolean isPF = vo.getRequestForQuoteNumber().charAt(0) == 'M';
		// The first flag is false; the second is true only for non-tool RFQs, so the pane is
		// configured differently for part and tool lines. The same isPF choice selects which
		// server manager builds the new line.
		addPartItem = new AbstractPOSOItemAddPane(false,!isPF)
       {

            @Override
            public void operationAfterCheck()throws Exception {
                RequestForQuoteItemVO item = null;
                if(!isPF)
                { 
                    // The new line number comes from the rows now in the table, through their
                    // pk.requestForQuoteItemNumber, so it depends on what the table holds at the
                    // moment of the call.
                    item =  PurchasingServerActionManager.getInstance().initRequestForQuoteItemForPart(vo.getRequestForQuoteNumber() , 
							 		                    		  							 		table.getNextItemNumber("pk.requestForQuoteItemNumber",3),
							 		                    		  						 		getPartPK(),
							 		                    		  						 		getQuantity(),
							 		                    		  						 		vo.getLanguage());
                }
                else
                {
                    item = ManServerActionManager.getInstance().initRequestForQuoteItemForTool(vo.getRequestForQuoteNumber() , 
							 		                    		  							 		table.getNextItemNumber("pk.requestForQuoteItemNumber",3),
							 		                    		  						 		getPartPK(),
							 		                    		  						 		getQuantity(),
							 		                    		  						 		vo.getLanguage());
                }
                
                // A null result means the server found nothing for the part or tool, so the user
                // is told there is no data and no edit tab opens.
                if(item == null)
                {
                    CommonUI.showNoData(this);
                    return;
                }
                // Before the edit tab opens, the part description on the new line is reset by
                // OrderUtil from the RFQ and the item.
                OrderUtil.restItemPartDescription(vo,item); 
			 	// The true flag opens the edit tab for a new line; this method does not add the
			 	// item to the table itself.
			 	UpdateRfqItemUI editUI = new UpdateRfqItemUI(item,UWRfqItemPane.this,true);
			 	AbstractMainUI.getInstance().showTab(editUI);

            }
        };
        addBomItem = new AddA2BomItemPane(this,false)
        {

                @Override
                public void operationAfterCheck()throws Exception {
                    // The map takes each selected part key to its quantity. Entries with a null or
                    // non-positive quantity are skipped, so a quantity of 0 adds nothing.
                    Map map = getSelectedItem();
                    Iterator it = map.keySet().iterator();
                    while(it.hasNext())
                    {
                        PartPK pk = (PartPK)it.next();
                        BigDecimal qty = (BigDecimal)map.get(pk);
                        if(qty != null&&qty.floatValue()>0)
                        {
                            try
                            {
                                // Each selected part gets its own line number, read from the table
                                // just before the call. Because the previous item was already
                                // added, a later part does not get the same number as an earlier
                                // one.
                                RequestForQuoteItemVO item = PurchasingServerActionManager.getInstance().initRequestForQuoteItemForPart(vo.getRequestForQuoteNumber() , 
							 		                    		  							 		table.getNextItemNumber("pk.requestForQuoteItemNumber",3),
							 		                    		  						 		pk,
							 		                    		  						 		qty,
							 		                    		  						 		vo.getLanguage());
                                // A part the server returns nothing for is skipped without a
                                // message, and the loop goes on to the next part.
                                if(item == null) continue;
                                OrderUtil.restItemPartDescription(vo,item);
                                // Bill of materials lines go straight into the table without an
                                // edit tab, which unlike a single add.
                                table.addElement(item);
                            }catch(ServerActionException ex)
                            {
                                // A server error for one part is shown and the loop continues, so
                                // the other parts are still added.
                                ClientUtil.showException(ex);
                            }
                        }
                    }
                }
        };

        // The add pane has a fill column and a preferred column: the single item pane takes the
        // width left over by the bill of materials pane.
        addPane.add(addPartItem, "0,0");
        addPane.add(addBomItem, "1,0");
        mainPane.add(tab, BorderLayout.CENTER);
        tab.add(tablePane, PurchasingUtil.getString("UWRfqItemPane.Items"));
        tablePane.add(scroll, BorderLayout.CENTER);
        tablePane.add(southPane, BorderLayout.SOUTH);
        scroll.getViewport().add(table, null);
        operationPane.add(btnEdit, null);
        operationPane.add(btnRemove, null);
        southPane.add(numberPane, BorderLayout.CENTER);
        southPane.add(operationPane, BorderLayout.EAST);
        // The Edit and Remove buttons are handed to the table together with the listeners set in
        // init.
        table.setUpdateButton(btnEdit);
        table.setDeleteButton(btnRemove);
        
    }
    /**
     * Deletion is refused while the server reports RFQ message items for the selected line,
     * because those messages depend on it. Only the selected row in the local model is removed;
     * nothing is deleted on the server here. No row is checked to be selected before item.getPk()
     * is called.
     */
    void btnRemove_actionPerformed(ActionEvent e)
    {
        RequestForQuoteItemVO item = (RequestForQuoteItemVO) table.getSelectedObject();
        try
        {
            if( PurchasingServerActionManager.getInstance().isRFQMessageItemExist(item.getPk()))
            {
                CommonUI.showMessage(this, PurchasingUtil.getString("UWRfqItemPane.RFQMessageItemExist"));
                return;
            }
            // The row is removed only from the local model; beforeLeave later writes the remaining
            // rows back into the RFQ.
            table.getTableModel().removeSelectedRows();
        }
        catch(ServerActionException e1)
        {
            // If the server check fails, the error is shown and the row stays.
            ClientUtil.showException(e1);
        }
       
    }

    void btnEdit_actionPerformed(ActionEvent e)
    {
        // Nothing is done when no row is selected. The false flag opens the edit tab for an
        // existing line rather than a new one.
        if(table.getSelectedRow() < 0) return;
        RequestForQuoteItemVO item = (RequestForQuoteItemVO) table.getSelectedObject();
		// The selected item object itself is passed to the edit tab, together with this pane.
		AbstractMainUI.getInstance().showTab(new UpdateRfqItemUI(item,this,false));
    }

    public void afterActive() {
         
    }


    public String getDescription() {
        // The header text is formatted with the RFQ number, so this also needs vo to be set.
        return PurchasingUtil.getString("UWRfqItemPane.HeaderDescription",vo.getRequestForQuoteNumber());
    }

    public String getTitle() {
        return PurchasingUtil.getString("UWRfqItemPane.ReturnText");
    }
    public void doHelp() {

    }

    public boolean isCancelable() {

        // The wizard may always cancel or finish at this step; finishing still runs beforeLeave
        // first.
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    /**
     * Runs before the wizard moves on. Text fields are trimmed first so the freight check sees
     * trimmed input. An invalid freight entry keeps the user on this step. On success the freight
     * and the full table contents replace the values in the RFQ; the other totals are not written
     * back here.
     */
    public boolean beforeLeave() {
        ClientUtil.trimWindowTextFields(this);
        if(vo != null)
        {
            if(!numberPane.checkInput())
            {
                return false;
            }
            // Only freight is copied from the panel, because the other totals come from the rows.
            vo.setTotalFreight(numberPane.getFreight());
            // The RFQ's item collection is replaced with everything the table now holds, including
            // added, edited and removed lines.
            vo.setRequestForQuoteItem(table.getAllObject());
        }
        return true;
    }
}
