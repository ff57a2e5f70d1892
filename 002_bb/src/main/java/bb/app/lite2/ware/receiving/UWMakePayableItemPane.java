/*
 * Provides the wizard step that lists a receiver's items and lets the user adjust the subtotal,
 * tax and freight for the payable. The constructor builds a TotalNumbersPane whose options depend
 * on whether the receiver has AP net and tax sets, then lays out the step and loads the amounts
 * and the item table. Editing subtotal, freight or tax triggers calculateTotal, which writes the
 * new sum both here and into the overview pane's receiver total. beforeLeave warns about zero-cost
 * items, validates the amounts, and hands the item keys, amounts and recalculation flags to the
 * shared agent.
 */
package bb.app.lite2.ware.receiving;

import bb.common.MakeAccountPayableAgent;
import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class UWMakePayableItemPane extends JPanel implements UpdateStep {
    BorderLayout layout = new BorderLayout();
    JPanel    mainPane = new JPanel();
    JTabbedPane  tab = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel tablePane = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane scroll = new JScrollPane();
    ReceiverItemTable table = new ReceiverItemTable(true);
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel southPane = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    /**
     * Created in the constructor before init(), because init sets its border and attaches
     * listeners to its fields.
     */
    TotalNumbersPane numberPane;
    ReceiverVO                        vo  = null;
    MakeAccountPayableAgent agent = null;
    /**
     * The overview step whose total field is kept in step with each recalculation here.
     */
    UWMakePayableOverviewPane overPane;
    public UWMakePayableItemPane(ReceiverVO vo,MakeAccountPayableAgent agent,UWMakePayableOverviewPane overPane) {
        this.overPane=overPane;
        // vo is read here before the later null check, so a non-null receiver is required. Its AP
        // net and tax sets decide two of the pane's options.
        this.numberPane = new TotalNumbersPane(true,
                                               !ClientUtil.isNullObject(vo.
                getApNetSet()),
                                               !ClientUtil.isNullObject(vo.
                getApTaxSet()),
                                               false, 1);

        this.numberPane.setTaxEditable();
        this.numberPane.setSubTotalEditable();
        init();
        this.vo  = vo;
        this.agent = agent;
        if(vo!=null){
            // Any missing amount is shown as "0.000", so the later sums start from zero rather
            // than an empty field.
            this.numberPane.setSubTotal(vo.
                                   getSubTotal()==null
                                   ?"0.000":vo.
                                   getSubTotal().toString());
            this.numberPane.setTax(vo.
                                   getTotalTax()==null
                                   ?"0.000":vo.getTotalTax().
                                   toString());        
            this.numberPane.setFreight(vo.
                                   getTotalFreight()==null
                                   ?"0.000":vo.getTotalFreight().toString());
            this.numberPane.setGrantTotal(vo.
                                   getGrantTotal()==null
                                   ?"0.000":vo.getGrantTotal().toString());
            
            // The table shows the same item collection that beforeLeave walks.
            this.table.installTableData(vo.getReceiverItem());
        }
    }

    private void init() {
        this.setLayout(layout);
        mainPane.setLayout(borderLayout1);
        tablePane.setLayout(borderLayout2);

        layout.setVgap(10);
        southPane.setLayout(borderLayout6);
        borderLayout6.setHgap(5);
        numberPane.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

        this.add(mainPane, BorderLayout.CENTER);

        mainPane.add(tab, BorderLayout.CENTER);
        tab.add(tablePane, WareHouseUtil.getString("UWMakePayableItemPane.ItemsReceived"));
        tablePane.add(scroll, BorderLayout.CENTER);
        tablePane.add(southPane, BorderLayout.SOUTH);

        scroll.getViewport().add(table, null);
        southPane.add(numberPane, BorderLayout.CENTER);
        
        // Each of freight, subtotal and tax recomputes on Enter and on focus loss, so the total
        // stays current even when the user tabs away without pressing Enter.
        this.numberPane.getTxtFreight().addActionListener(new ActionListener(){

                public void actionPerformed(ActionEvent e) {
                    calculateTotal();
                }
            });
            
            this.numberPane.getTxtFreight().addFocusListener(new FocusAdapter(){
              public void focusLost(FocusEvent e){
                calculateTotal();
                }
                });

            this.numberPane.getTxtSubTotal().addActionListener(new ActionListener(){

                public void actionPerformed(ActionEvent e) {
                    calculateTotal();
                }
            });
            
            this.numberPane.getTxtSubTotal().addFocusListener(new FocusAdapter(){
              public void focusLost(FocusEvent e){
                calculateTotal();
                }
                });

            this.numberPane.getTxtTax().addActionListener(new ActionListener(){

                public void actionPerformed(ActionEvent e) {
                    calculateTotal();
                }
            });
            
            this.numberPane.getTxtTax().addFocusListener(new FocusAdapter(){
              public void focusLost(FocusEvent e){
                calculateTotal();
                }
                });

    }

    /**
     * Subtotal 100, freight 5 and tax 13 give 118, which is written to this step's grand total and
     * to the overview's receiver total.
     */
    protected void calculateTotal(){
        BigDecimal sub = this.numberPane.getSubTotal();
        BigDecimal freight = this.numberPane.getFreight();
        BigDecimal tax = this.numberPane.getTax();
        
        BigDecimal total = sub.add(freight).add(tax);
        this.overPane.txtReceiverTotal.setText(total);
        this.numberPane.getTxtGrantTotal().setText(total);
    }
        
    
    public void afterActive() {

    }

    public boolean beforeFinish() {
        return true;
    }

    public String getDescription() {
        return WareHouseUtil.getString("UWReceiverGeneralPane.MakePayableOverView", vo.getReceiverNumber());
    }

    public String getTitle() {
        return WareHouseUtil.getString("ReceiverVO.MakePayableItem");
    }

    public void doHelp() {

    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isFinishable() {
        return true;
    }

    public boolean beforeLeave() {
        ClientUtil.trimWindowTextFields(this);
        // Every item key is collected, even for zero-cost items, because all items go to the
        // agent.
        ArrayList<ReceiverItemPK> receiverItemPKs = new ArrayList<>();
        Iterator itemIterator=vo.getReceiverItem().iterator();
        String itemNumbers = "";
        while(itemIterator.hasNext()) {
            ReceiverItemVO item = (ReceiverItemVO)itemIterator.next();
            receiverItemPKs.add(item.getPk());
            // compareTo ignores scale, so a cost of 0.00 counts as zero just like 0.
            if(item.getCostPerUnit().compareTo(BigDecimal.ZERO)==0) {
                // Items 2 and 5 at zero cost build "2 5 ", which is inserted into the warning
                // text.
                itemNumbers+=item.getPk().getReceiverItemNumber()+" ";
            }
        }
        if(!itemNumbers.equalsIgnoreCase("")) {
            // Any answer other than Yes keeps the user on this step before anything is written to
            // the agent.
            if (JOptionPane.YES_OPTION != CommonUI.showWarningConfirm(this,WareHouseUtil.getString("UWMakePayableItemPane.TheCostisZero",itemNumbers),JOptionPane.YES_NO_OPTION)) {
                return false;
            }
        }
        if (agent != null) {
            // Invalid amounts keep the user here and leave the agent unchanged.
            if(!this.numberPane.checkInput())
                return false;

            agent.setReceiverItems(receiverItemPKs);
            agent.setSubTotal(this.numberPane.getSubTotal());
            agent.setFreight(this.numberPane.getFreight());
            agent.setTax(this.numberPane.getTax());
            // The recalculation flags are sent as TRUE or null, never FALSE.
            if(this.numberPane.getReCalSubTotal()) {
                agent.setReCalSubTotal(Boolean.TRUE);
            } else {
                agent.setReCalSubTotal(null);
            }
            if(this.numberPane.getReCalTax())
                agent.setReCalTax(Boolean.TRUE);
             else
                agent.setReCalTax(null);

        }

        return true;
    }
       
}
