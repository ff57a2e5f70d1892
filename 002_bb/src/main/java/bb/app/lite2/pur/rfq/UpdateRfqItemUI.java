/*
 * Dialog that adds or edits one request-for-quote item of an item table. It holds the general form
 * above a button bar. OK runs the form's canClosed check, then confirmAction writes the fields
 * into the record passed in. Confirming then either appends that record to the table or refreshes
 * the selected node, and the record object itself is changed in place.
 */
package bb.app.lite2.pur.rfq;

import bb.common.RequestForQuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DefaultItemUPdatePane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

 public class UpdateRfqItemUI extends DefaultItemUPdatePane {
  BorderLayout layout = new BorderLayout();
  JPanel mainPane = new JPanel();
  ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("help|okWithoutClose,addCancel");
  BorderLayout mainPaneLayout = new BorderLayout();
      UpdateRfqItemGeneralPane  generalInfoPane = null;
      RequestForQuoteItemVO vo = null;
      UWRfqItemPane itemPane = null;
      private boolean isAdd;
      /**
       * The selected table node in edit mode; stays null when adding.
       */
      BB2Node node = null;



  public UpdateRfqItemUI(RequestForQuoteItemVO vo, UWRfqItemPane itemPane , boolean isAdd) {
    super(itemPane);
    this.isAdd = isAdd;
    this.setTitle(PurchasingUtil.getString("UpdateRfqItemUI.Title"));

    // Assigned before the general pane is built, because that pane's init reads itemPane.
    this.itemPane = itemPane;
    generalInfoPane = new UpdateRfqItemGeneralPane(this);
    init();
    this.vo = vo;
    if(!isAdd) {
      // In edit mode the last element of the table's selection is taken as the row being changed.
      node = (BB2Node)itemPane.table.getDataBox().getSelectionModel().lastElement();
    }
    ClientUtil.getRelativeHeightForNode(itemPane.table,node);
    // With a null vo the form stays empty and confirmAction later copies nothing.
    if(vo != null) {
        generalInfoPane.setVO(vo);
    }
        ClientUtil.setupWindow(this);
  }

  private void init() {
    this.setLayout(layout);
    mainPane.setLayout(mainPaneLayout);
      mainPane.setBorder(BorderFactory.createEmptyBorder(3, 10, 0, 10));
    this.add(mainPane,BorderLayout.CENTER);

    mainPane.add(generalInfoPane);
    this.add(buttonPane,BorderLayout.SOUTH);
    this.setPreferredSize(new Dimension(800, 200));
    buttonPane.getOkButton().addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
               // A failed check keeps the dialog open; otherwise the values are saved and then the
               // dialog is disposed.
               if (!UpdateRfqItemUI.this.generalInfoPane.canClosed())return;
             confirmAction(e);
             dispose();
             }
          }
  );
  }

     /**
      * Copies each form field into vo only when vo is non-null; when it is null, nothing is
      * written or added to the table.
      */
     private void confirmAction(ActionEvent e) {
         ClientUtil.trimWindowTextFields(this.generalInfoPane);
    if (this.vo != null){
      vo.getPk().setRequestForQuoteItemNumber(this.generalInfoPane.txtItemNumber.getText());
      vo.setRevision(this.generalInfoPane.txtRevision.getText());
      vo.setDescription(this.generalInfoPane.txtDescription.getText());
      vo.setDateRequired(this.generalInfoPane.txtShipDate.getSelectedDate());
      // Commas are removed before parsing, so '1,250' becomes 1250; canClosed has already checked
      // days, quantity and tax rate.
      vo.setDelay(Integer.parseInt(this.generalInfoPane.txtDays.getText().replaceAll(",", "")));
      vo.setStatus(this.generalInfoPane.txtStatus.getSelectedItem().toString());
      vo.setRfqItemComments(this.generalInfoPane.txtComments.getText());
     vo.setQuantity(new BigDecimal(this.generalInfoPane.txtQtyOrdered.getText().replaceAll(",", "")));
         vo.setUnit(this.generalInfoPane.txtUnit.getText());
       vo.setCostPerUnit(ClientUtil.getDecimalControlledString(this.generalInfoPane.txtPricePerUnit.getText())
                ); 
      vo.setDiscount(this.generalInfoPane.txtDiscount.getDiscount());
          vo.setExtentPrice(new BigDecimal(this.generalInfoPane.txtExtPrice.getText().replaceAll(",", "")));
      vo.setTaxRate(new BigDecimal(this.generalInfoPane.txtTaxRate.getText().replaceAll(",", "")));
      vo.setRfqItemPrivateNotes(this.generalInfoPane.txtPrivateNotes.getText());
        vo.setPartFrom(this.generalInfoPane.txtPart.getPartFrom());
        vo.setPartNumber(this.generalInfoPane.txtPart.getPartNumber());
        vo.setPartType(this.generalInfoPane.txtPart.getPartType());
  
        this.dispose();
    // Adding appends vo as a new table element. Editing calls updateUI on the selected node, since
    // vo was changed in place above.
    if(isAdd)
    {
      itemPane.table.addElement(vo);
    }
    else
    {
       this.node.updateUI();
    }
      ClientUtil.scrollToLastEditRow(itemPane.table);
    }
  }
   }
