/*
 * Edits the item list of an RMA receiver: a table of items with a totals pane, Edit and Remove
 * buttons, and a button that goes to the RMA to add items. The constructors fill table and totals
 * from the receiver, and a TotalCalculate bound to the table keeps the totals pane in step with
 * the rows. beforeLeave copies totals and items back into the receiver and agent, then compares
 * them with the server's stored receiver so that items with an NCR are not removed and are changed
 * only after a Yes answer. addAction validates this pane and any sibling panes, saves the
 * receiver, opens the RMA receiving screen and closes the window holding this pane.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.BB2Part;
import bb.common.MakeCreditMemoAgent;
import bb.common.RMAReceiverItemPK;
import bb.common.RMAReceiverItemVO;
import bb.common.RMAReceiverVO;
import bb.common.ReceivingResult;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.IconStore;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.ClientUI;
import bb.gui.base.TotalNumbersPane;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.ItemTotalObject;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.TotalCalculate;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.UpdateUI;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.receiving.RmaReceiveUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class UWRMAReceiverItemPane extends JPanel implements UpdateStep{
  BorderLayout layout = new BorderLayout();
  JPanel mainPane = new JPanel();
  JTabbedPane tab = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel tablePane = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JScrollPane scroll = new JScrollPane();
  RMAReceiverItemTable table = new RMAReceiverItemTable(true);
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel southPane = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JButton btnEdit = new BB2UIButton(IconStore.UPDATE_ICON);
  JButton btnRemove = new BB2UIButton(IconStore.DELETE_ICON);
  JPanel operationPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
  TotalNumbersPane numberPane = new TotalNumbersPane(true, false, 1);
  RMAReceiverVO vo = null;
  MakeCreditMemoAgent agent = null;
  /**
   * Sibling steps, set only by the four-argument constructor and otherwise null; addAction
   * validates each one that is set before saving.
   */
  UWRMAReceiverOverviewPane overViewPane;
  UWRMAReceiverGeneralPane generalPane;
  UWRMAReceiverDescriptionPane desPane;

  BB2UIButton btnAdd = new BB2UIButton(StringUtil.removeLastColon(
      WareHouseUtil.getString("UWRMAReceiverItemPane.2GoToRMA")),null);
  DisplayTextField txtRMANumber = new DisplayTextField();

  public UWRMAReceiverItemPane(RMAReceiverVO vo){
    this(vo, null);
  }

  /**
   * Passes no agent, so leaving this step writes totals only into the receiver.
   */
  public UWRMAReceiverItemPane(RMAReceiverVO vo, UWRMAReceiverOverviewPane overViewPane,
                          UWRMAReceiverGeneralPane generalPane,
                          UWRMAReceiverDescriptionPane desPane) {
	  this(vo,null);
    this.overViewPane = overViewPane;
    this.generalPane = generalPane;
    this.desPane = desPane;
  }



  /**
   * 第一个参数是RMAReceiverVO具体内容,第二个参数是生成CreditMemo所必需的agent.
   */
  public UWRMAReceiverItemPane(RMAReceiverVO vo, MakeCreditMemoAgent agent) {
    // Layout is built before data is loaded, and tax and subtotal are made editable before the
    // stored amounts are filled in.
    init();
    numberPane.setTaxEditable();
    numberPane.setSubTotalEditable();
    this.vo = vo;
    this.agent = agent;
    if(vo != null){
      txtRMANumber.setText(vo.getRmaNumber());

      numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getCmSub()));
      numberPane.setTax(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getCmTax()));
      numberPane.setFreight(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getCmFreight()));
      numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigitsWithEmpty(vo.getCmTotal()));
      table.installTableData(vo.getItems());
    }
  }

  private void init() {
    this.setLayout(layout);
    mainPane.setLayout(borderLayout1);
    tablePane.setLayout(borderLayout2);
    layout.setVgap(10);

    scroll.setPreferredSize(new Dimension(600, 300));
    southPane.setLayout(borderLayout6);
    btnEdit.setText(WareHouseUtil.getString("UWReceiverItemPane.Edit"));
    btnEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnEdit_actionPerformed(e);
      }
    });
    btnRemove.setText(WareHouseUtil.getString("UWReceiverItemPane.Remove"));
    btnRemove.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnRemove_actionPerformed(e);
      }
    });
    borderLayout6.setHgap(5);
    numberPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    this.add(mainPane, java.awt.BorderLayout.CENTER);
    mainPane.add(tab, java.awt.BorderLayout.CENTER);
    tab.add(tablePane, WareHouseUtil.getString("UWReceiverItemPane.Items"));
    tablePane.add(scroll, java.awt.BorderLayout.CENTER);
    tablePane.add(southPane, java.awt.BorderLayout.SOUTH);
    scroll.getViewport().add(table, null);
    operationPane.add(btnEdit, null);
    operationPane.add(btnRemove, null);
    southPane.add(numberPane, java.awt.BorderLayout.CENTER);
    southPane.add(operationPane, java.awt.BorderLayout.EAST);

    // The calculator is not kept in a field; it reads each row's "price", "quantityRcv" and "taxr"
    // properties and pushes every new total into the totals pane through doSetTotal.
    new TotalCalculate(table, "RMAR") {
      public void doSetTotal(ItemTotalObject total) {
        numberPane.setDynamicData(total);
      }

      public String getPricePerUnitProperty() {
        return "price";
      }

      public String getQuantityOrdered() {
        return "quantityRcv";
      }

      public String getTaxRate() {
        return "taxr";
      }
    };

    // Bottom strip holding the RMA number and the button that runs addAction.
    JPanel addPane = new JPanel(new GridLayout(1, 2, 10, 0));
    this.add(addPane, java.awt.BorderLayout.SOUTH);

    JPanel addSOPane = new JPanel(new TableLayoutEx(
        new double[]{-2, -1, -2},
        new double[]{-2},5,5));
    addSOPane.setBorder(
        ClientUtil.createTitleBorder(WareHouseUtil.getString(
        "UWRMAReceiverItemPane.2AddItemsfromRMA"),
                                     new Insets(0, 0, 0, 0)));
    addSOPane.add(new JLabel(WareHouseUtil.getString(
        "UWRMAReceiverItemPane.2GoToRMA")),"0,0");
    addSOPane.add(txtRMANumber,"1,0");
    addSOPane.add(btnAdd,"2,0");
    addPane.add(addSOPane, null);

    this.btnAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addAction();
      }
    });

    this.table.setUpdateButton(this.btnEdit);
    this.table.setDeleteButton(this.btnRemove);

  }

  /**
   * Removes rows only from the table model; the server sees the change when the receiver is saved,
   * and beforeLeave refuses to leave if a removed row had an NCR.
   */
  void btnRemove_actionPerformed(ActionEvent e) {
    this.table.getTableModel().removeSelectedRows();

  }

  void btnEdit_actionPerformed(ActionEvent e) {
    // Without a selected row the button does nothing.
    if (table.getSelectedRow() < 0)
      return;
    RMAReceiverItemVO item = (RMAReceiverItemVO) table.getSelectedObject();
    AbstractMainUI.getInstance().showTab(new UpdateRMAReceiverItemUI(item,this));
  }
  private void addAction(){
    // The checks are chained with short-circuit &&, in this order: this pane, overview, general,
    // description. Once one returns false the later panes are not asked, so if the general pane
    // reports missing terms, the description pane's beforeLeave never runs.
    boolean beforeLeave = this.beforeLeave();
    if(this.overViewPane!=null)
      beforeLeave = beforeLeave && overViewPane.beforeLeave();
    if(this.generalPane!=null)
      beforeLeave = beforeLeave && generalPane.beforeLeave();
    if(this.desPane!=null)
      beforeLeave = beforeLeave&& desPane.beforeLeave();
    if(beforeLeave){
      try{
        //向服务器更新Receiver
        WarehouseServerActionManager.getInstance().updateRMAReceiver(vo);
        ReceivingResult result = WarehouseServerActionManager.getInstance().getRmaReceivingResult(vo.getRmaNumber());
        if(result != null){
          RmaReceiveUI ui = new RmaReceiveUI();
          ui.setVO(result);
          ui.setReceiverNumber(vo.getReceiverNumber());
          AbstractMainUI.getInstance().showTab(ui);
          // The window holding this pane is closed only after the new tab is shown; an UpdateUI is
          // marked as a normal close before dispose.
          ClientUI updateUi = ClientUtil.getClientUIForComponent(this);
          if(updateUi!=null){
	          if(updateUi instanceof UpdateUI){
	            ((UpdateUI)updateUi).setNormalClose(true);
	          }
	          updateUi.dispose();
          }
        }else{
            // Without a result the window stays open after the no-data message.
            CommonUI.showNoData(this);
        }
      }catch(ServerActionException ex){
        // Server errors are shown and the window stays open.
        ClientUtil.showException(this, ex);

      }
    }
  }

  /**
   * 面板激活以后
   */
  public void afterActive(){

  }

  /** 完成按钮执行之前的动作 */
  public boolean beforeFinish(){
    return true;
  }


  public String getDescription(){
    // Reads the receiver number, so this needs a non-null receiver.
    return WareHouseUtil.getString("UWReceiverItemPane.Description",vo.getReceiverNumber());
  }
  public String getTitle(){
    return WareHouseUtil.getString("UWReceiverItemPane.ReturnText");
  }
  public void doHelp(){

  }

  public boolean isCancelable(){
    return true;
  }

  public boolean isFinishable(){
    return true;
  }

  /** 切换到其他标签页之前的动作 */
  public boolean beforeLeave(){
    ClientUtil.trimWindowTextFields(this);
    if (vo != null){
      // A failed totals check returns before anything is copied into the receiver.
      if(! numberPane.checkInput())
        return false;
      // Freight, subtotal and tax go to the receiver's credit-memo fields and to the agent's AR
      // fields; the grand total is not copied.
      vo.setCmFreight(numberPane.getFreight());
      vo.setCmSub(numberPane.getSubTotal());
      vo.setCmTax(numberPane.getTax());
      vo.setItems(table.getAllObject());
      if(agent != null){
        agent.setArFreight(numberPane.getFreight());
        agent.setArNet(numberPane.getSubTotal());
        agent.setArTax(numberPane.getTax());
      }
      // With a receiver set, whether the step may be left rests on the NCR comparison against the
      // server copy.
      return isCreateNCR();
    }
    return true;
  }
/**
 * 判断是否已经生成了NCR，如果生成，不能删除item，可以改变item的数量
 * 如果不能删除数量函数返回false，否则返回true
 */
  private boolean isCreateNCR(){
    try{
      // The stored receiver is loaded by number so old and new items can be matched by primary
      // key; with duplicate keys in one set, only the last item stays in the map.
      RMAReceiverVO oldVO = WarehouseServerActionManager.getInstance().getRMAReceiver(this.vo.getReceiverNumber());
      Set<RMAReceiverItemVO> oldItems = oldVO.getItems();
      Set<RMAReceiverItemVO> newItems = vo.getItems();
      HashMap<RMAReceiverItemPK,RMAReceiverItemVO> oldMap = new HashMap<RMAReceiverItemPK, RMAReceiverItemVO>();
      HashMap<RMAReceiverItemPK, RMAReceiverItemVO> newMap = new HashMap<RMAReceiverItemPK, RMAReceiverItemVO>();
      for(RMAReceiverItemVO item:oldItems){
        oldMap.put(item.getPk(),item);
      }

      for(RMAReceiverItemVO item:newItems){
        newMap.put(item.getPk(),item);
      }

      Set<RMAReceiverItemPK> keys = oldMap.keySet();
      Iterator<RMAReceiverItemPK> iter = keys.iterator();
      while(iter.hasNext()){
        RMAReceiverItemPK key = iter.next();
        RMAReceiverItemVO oldItem = oldMap.get(key);
        // The server is asked per stored item, with its part and a reference of receiver number, a
        // dot and item number, so receiver 100 item 2 gives "100.2".
        boolean isNcr = WarehouseServerActionManager.getInstance().isMakeNcr(
            new BB2Part(oldItem.getPartNumber(), oldItem.getPartType(),oldItem.getPartFrom()),
            oldItem.getPk().getReceiverNumber() + "." +oldItem.getPk().getItemNumber());
        /*判断是否需要生成NCR，如果需要开始判断item是否删除，如果删除提示用户不能删除了已经生成NCR的item
         */
        if(isNcr){
          // Only stored items are looped over, so newly added items are never checked here.
          if(newMap.containsKey(key)){
            RMAReceiverItemVO newItem = newMap.get(key);
            // An NCR item counts as unchanged only when both quantity received and sales cost
            // compare equal by compareTo; such items are skipped without asking.
            if (oldItem.getQuantityRcv().compareTo(newItem.getQuantityRcv())==0 &&
                oldItem.getSalesCost().compareTo(newItem.getSalesCost())==0)
              continue;
            // Each changed NCR item is asked about. A No answer stops the step, and a Yes answer
            // goes on to check the remaining items.
            if(JOptionPane.NO_OPTION==JOptionPane.showConfirmDialog(ClientUtil.getClientUIForComponent(this),
                WareHouseUtil.getString("UWRMAReceiverItemPane.HasCreatedNCR"),
                WareHouseUtil.getString("UWRMAReceiverItemPane.UpdateRMAReceiver"),
                JOptionPane.YES_NO_OPTION))
              return false;
            else
              continue;
          }
          else{
            // A stored NCR item missing from the new list blocks leaving after one message,
            // without checking the remaining items.
            ClientUtil.showMessage(this,
                WareHouseUtil.getString("UWRMAReceiverItemPane.DonotDelete"));
            return false;
          }
        }
      }
    }catch(ServerActionException ex){
      // After a server error is shown, the method falls through and returns true, so leaving goes
      // ahead.
      ClientUtil.showException(this,ex);
    }
    return true;
  }

}
