/*
 * Step page listing the shipper's items in a tab, with the AP totals beneath them. The constructor
 * creates the totals pane first, sizing it by whether the shipper has AP net and tax sets, and
 * then lays out the page. It then fills the totals and the item table from the RtvShipperVO,
 * making subtotal and tax editable. Leaving is never blocked.
 */
package bb.app.lite2.acc.dm;

import bb.app.lite2.ware.shipping.RTVShipperItemTable;
import bb.common.MakeDebitMemoAgent;
import bb.common.RtvShipperVO;
import bb.gui.ClientUtil;
import bb.gui.base.TotalNumbersPane;
import bb.gui.swing.UpdateStep;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class UWMakeRTVDMItemPane extends JPanel implements UpdateStep{
   //properties
   BorderLayout layout = new BorderLayout();
   JPanel mainPane = new JPanel();
   JTabbedPane tab = new JTabbedPane();
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel tablePane = new JPanel();
   BorderLayout borderLayout2 = new BorderLayout();
   JScrollPane scroll = new JScrollPane();
   RTVShipperItemTable table = new RTVShipperItemTable(true);
   BorderLayout borderLayout3 = new BorderLayout();
   BorderLayout borderLayout4 = new BorderLayout();
   List data = new LinkedList();
   JPanel southPane = new JPanel();
   BorderLayout borderLayout6 = new BorderLayout();
   /**
    * Built in the constructor before init, because init sets its border and adds it to the page.
    */
   TotalNumbersPane numberPane;
   RtvShipperVO vo = null;
   MakeDebitMemoAgent agent = null;

   public UWMakeRTVDMItemPane(RtvShipperVO vo, MakeDebitMemoAgent agent) {
      // The second and third flags are true when the record's AP net set and AP tax set are not
      // null objects by ClientUtil's test.
      this.numberPane = new TotalNumbersPane(true,
            !ClientUtil.isNullObject(vo.getApNetSet()),
            !ClientUtil.isNullObject(vo.getApTaxSet()), false, 0);
      this.init();

      this.vo = vo;
      this.agent = agent;
      if (vo != null) {
         // Subtotal and tax are made editable before their values are set; freight and grand total
         // only get values.
         this.numberPane.setSubTotalEditable();
         this.numberPane.setTaxEditable();
         // Each amount is formatted with ClientUtil's two-digit number string before display.
         this.numberPane.setSubTotal(ClientUtil.getNumberStringWithTwoDigits(
               vo.getApNet()));
         this.numberPane.setTax(ClientUtil.getNumberStringWithTwoDigits(
               vo.getApTax()));
         this.numberPane.setFreight(ClientUtil.getNumberStringWithTwoDigits(
               vo.getApFreight()));
         this.numberPane.setGrantTotal(ClientUtil.getNumberStringWithTwoDigits(
               vo.getApTotal()));
         // The table takes the shipper's item list as its data.
         table.installTableData(vo.getRtvShipperItems());
      }
   }

   //UI managers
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
      // A single tab holds the item table, with the totals pane below it.
      tab.add(tablePane,
              WareHouseUtil.getString("UWShipperItemPane.Items"));
      tablePane.add(scroll, BorderLayout.CENTER);
      tablePane.add(southPane, BorderLayout.SOUTH);
      scroll.getViewport().add(table, null);
      southPane.add(numberPane, BorderLayout.CENTER);
   }

   public void afterActive() {
   }

   public boolean beforeFinish() {
      return true;
   }

   public String getDescription()
   {
      return WareHouseUtil.getString("UWShipperItemPane.Description",vo.getRtvShipperNumber());
   }

   public String getTitle()
   {
      return WareHouseUtil.getString("UWShipperItemPane.Title");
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
      // Trims the page's text fields and never blocks leaving.
      ClientUtil.trimWindowTextFields(this);
      return true;
   }
}
