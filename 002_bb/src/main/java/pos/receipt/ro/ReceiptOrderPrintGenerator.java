/*
 * Turns one receipt order into a printout for the template framework. The constructor takes the
 * order chosen in the settings pane, reloads it from the server and passes it through
 * PosUtil.changeQuantitytoNegative. The overridden hooks then supply the title, header pairs,
 * address blocks and item table. The PDF path builds a ReceiptOrderItemTable, shows or hides
 * columns from the pane's yes/no options and appends a right-aligned totals block. The spreadsheet
 * path writes header data, the item table and totals to one sheet, and every hook reads the same
 * vo.
 */
package pos.receipt.ro;

import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.RunningAccountOrderVO;
import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.PrintPageEvents;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.AddressServerActionManager;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.ArrayList;

import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import pos.PosUtil;

public class ReceiptOrderPrintGenerator extends TemplateGenerator {

  /**
   * The settings pane that produced the order. Its language combo and yes/no options are read
   * while printing.
   */
  private ReceiptOrderPrintSettingPane parent;
  private RunningAccountOrderVO vo;
  
  public ReceiptOrderPrintGenerator(
      ReceiptOrderPrintSettingPane parent) {
    this.parent = parent;
    // Starts from the pane's data, which checkInputAndGetData sets to a RunningAccountOrderVO.
    vo = (RunningAccountOrderVO) parent.getData();
    
    // If the reload throws, the exception is shown and vo keeps the pane's copy, which never goes
    // through the PosUtil step.
    try {
      vo = CompanySettingServerActionManager.getInstance().getRunningAccountOrderById(vo.getRunningAccountOrderNumber());
      vo = PosUtil.changeQuantitytoNegative(vo);
    } catch (ServerActionException e) {
      ClientUtil.showException(e);
    }
  }
  
  protected void addItemTable(Document document) throws Exception {
    // With no item list nothing is added to the document, not even the totals block.
    if (vo.getRunningAccountOrderItems() != null) {
      HyperElementTable table = new ReceiptOrderItemTable();
      table.installTableData(vo.getRunningAccountOrderItems());
      String prefix = "bb2.";
      // Column names must equal the attribute paths registered in ReceiptOrderItemTable. When
      // print-only-sales is yes, quantity and price are hidden. The cost column and both margin
      // columns appear only when their own options are yes.
      table.getColumnByName(prefix + "quantity").setVisible(!parent.cbPrintOnlySales.getValue());
      table.getColumnByName(prefix + "price").setVisible(!parent.cbPrintOnlySales.getValue());
      table.getColumnByName(prefix + "priceWhenSold").setVisible(parent.cbPrintCost.getValue());

      table.getColumnByName(
          prefix + "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profit+profitPercent")
          .setVisible(parent.cbPrintMargin.getValue());
      table.getColumnByName(
          prefix + "Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):profitByStdCost+profitPercentByStdCost")
          .setVisible(parent.cbPrintMargin.getValue());
      
      ItextTableBuilder builder = new ItextTableBuilder(document, table);
      PdfPTable itemsTable = builder.getItextTable();
      itemsTable.setSpacingBefore(10.0F);
      document.add(itemsTable);

      // Two-column totals block, 30% of the page width and right-aligned under the item table.
      PdfPTable totalTable = new PdfPTable(2);
      totalTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
      totalTable.setWidthPercentage(30.0F);
      PdfPCell cell = new PdfPCell();
      PdfPCell cell2 = new PdfPCell();
      
      // Both cells get only a top border, so the first row draws a rule above the net total.
      cell.setBorderWidth(0.0F);
      cell.setBorderWidthTop(1.0F);
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell2.setBorderWidth(0.0F);
      cell2.setBorderWidthTop(1.0F);
      cell2.setHorizontalAlignment(Element.ALIGN_RIGHT);

      cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("CashRegisterUI.NetTotal") + " ",
          PrintConstant.VALUE_FONT_8));
      cell2.setPhrase(getPhraseFromText(
          ClientUtil.getNumberStringWithTwoDigits(vo.getNetTotal()), PrintConstant.VALUE_FONT_8));
      totalTable.addCell(cell);
      totalTable.addCell(cell2);
      
      // The same two cell objects are reused for every row. Clearing the top border after the
      // first pair is added means the later rows print without the rule.
      cell.setBorderWidthTop(0.0F);
      cell2.setBorderWidthTop(0.0F);
      
      cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("ReceiptOrderPrintGenerator.TotalTax") + " ",PrintConstant.VALUE_FONT_8));
      cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getTax()) + "\n",PrintConstant.VALUE_FONT_8));
      totalTable.addCell(cell);
      totalTable.addCell(cell2);
      
      // compareTo ignores scale, so a freight of 0.00 counts as zero and its row is left out. Any
      // nonzero freight, including a negative one, is printed.
      if (BigDecimal.ZERO.compareTo(vo.getFreight()) != 0) {
        cell.setPhrase(getPhraseFromText(SalesUtil.getString("SalesOrderPrintGenerator.Freight") + " ",PrintConstant.VALUE_FONT_8));
        cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getFreight()) + "\n",PrintConstant.VALUE_FONT_8));
        totalTable.addCell(cell);
        totalTable.addCell(cell2);
      }
      
      // The grand total row uses VALUE_FONT instead of VALUE_FONT_8 and shows the order's accounts
      // receivable value rather than a sum computed here.
      cell.setPhrase(getPhraseFromText(CompanySettingsUtil.getString("ReceiptOrderPrintGenerator.GrantTotal"),PrintConstant.VALUE_FONT));
      cell2.setPhrase(getPhraseFromText(ClientUtil.getNumberStringWithTwoDigits(vo.getAccountsReceivable()) + "\n",PrintConstant.VALUE_FONT));
      totalTable.addCell(cell);
      totalTable.addCell(cell2);
      
      // The relative widths 60:50 split the 30% table, giving the label column about 16.4% of the
      // page width and the value column about 13.6%.
      totalTable.setWidths(new int[]{60, 50});
      document.add(totalTable);
    }
  }

  protected String getHeadTableTitle() {
    String title = CompanySettingsUtil.getString("ReceiptOrderDetailUI.ReceipNumber") + " " + vo.getRunningAccountOrderNumber();
    // For check-return orders, the localized check-return label and the translated YES are
    // appended after the number, for example the receipt label, "R100", then the check-return
    // label and YES.
    if (vo.isCheckReturn()) {
      title += " "
          + CompanySettingsUtil.getString("ReceiptOrderDetailUI.CheckReturn")
          + BB2Translator.getString("YES");
    }
    return title;
  }

  protected ArrayList<String> getHeardTableData() {
    // Entries alternate label and value, giving six pairs and twelve strings in a fixed order.
    ArrayList<String> result = new ArrayList<String>();
    result.add(CompanySettingsUtil.getString("ReceiptOrderDetailUI.SalesDate"));
    result.add(ClientUtil.getDateLocalString(vo.getSalesDate()));
    result.add(CompanySettingsUtil.getString("ReceiptOrderDetailUI.Salesman"));
    result.add(vo.getSalesman());
    result.add(CompanySettingsUtil.getString("ReceiptOrderDetailUI.TaxRate"));
    result.add(ClientUtil.getNumberString(vo.getTaxRate()));
    result.add(CompanySettingsUtil.getString("ReceiptOrderDetailUI.SONumber"));
    result.add(vo.getSalesOrder());
    result.add(CompanySettingsUtil.getString("ReceiptOrderDetailUI.InvoiceNumber"));
    result.add(vo.getInvoiceNumber());
    result.add(CompanySettingsUtil.getString("ReceiptOrderDetailUI.PayableMethod"));
    result.add(vo.getPayableMethod());
    return result;
  }
  
  protected ArrayList<Object> getAddressTableData() {
    ArrayList<Object> result = new ArrayList<Object>();
    result.add(SalesUtil.getString("SalesOrderPrintGenerator.CustomerTitle"));
    result.add(vo.getCustomerId());
    result.add(SalesUtil.getString("SalesOrderPrintGenerator.ShipToTitle"));
    result.add(vo.getShipTo());
    // The customer's address info always fills the fifth entry. The sixth is the ship-to address
    // in the pane's selected language, falling back to the customer's address info when the lookup
    // returns null.
    result.add(vo.getCustomerAddressInfo());
    
    CustomerVendorAddressInfoVO info = CVAddressActionManager.getCustomerVendorAddressInfoVO(
        vo.getShipTo(), parent.txtLanguage.getSelectedLanguageCode());
    if (info != null) {
      result.add(info);
    } else {
      result.add(vo.getCustomerAddressInfo());
    }
    return result;
  }

  protected boolean shouldRotate() {
    return true;
  }
  
  /**
   * The page events receive this generator's head title and rotation flag; the remaining boolean
   * arguments are fixed.
   */
  protected PdfPageEventHelper getPageEvent() {
    PrintPageEvents event = new PrintPageEvents(getHeadTableTitle(), 
        isPrintCO(), shouldRotate(), true, true, false) {
      public void onEndPage(PdfWriter writer, Document document) {
        super.onEndPage(writer, document);
        
        writer.getDirectContent();
        float dataLen = TemplateGenerator.getWidthPoint(ReceiptOrderPrintGenerator.this.getHeadTableTitle(), 12);
        
        float x = document.right() - 260 + dataLen - 15;
        float y = document.getPageSize().height() - 46;
        if (ReceiptOrderPrintGenerator.this.parent.txtLanguage.getSelectedLanguageCode().equals(ClientConst.CHINESE_LOCALE.toString())) {
          x = x + 35;
        }
      }
    };
    return event;
  }
  
  public void addXLSData(WritableWorkbook workbook) throws Exception {
    // The sheet is named after the order number and inserted at index 0.
    WritableSheet sheet = workbook.createSheet(vo.getRunningAccountOrderNumber(), 0);
    HyperElementTable table = new ReceiptOrderItemTable();
    // maxColumn is the index of the last column, for example 12 if the table reports 13 columns.
    // Header and totals are laid out up to that column.
    int maxColumn = table.getColumnCount() - 1;

    // Each helper returns the next free row, which is passed into the following call. The extra
    // increment leaves one blank row before the totals.
    int row = printBasicXlsData(sheet, maxColumn);
    table.installTableData(vo.getRunningAccountOrderItems());
    row = XlsPrintUtil.addTableToSheet(sheet, row, table, this, null);
    row++;

    // The currency printed with the totals comes from the customer record, upper-cased. The
    // spreadsheet totals start from the subtotal, whereas the PDF block shows the net total.
    CustomerVendorAddressVO customerVo = AddressServerActionManager.getInstance().getCustomerById(vo.getCustomerId());
    row = printTotal(sheet, row, maxColumn, 
        vo.getSubTotal(), vo.getTax(), vo.getFreight(),
        vo.getAccountsReceivable(), customerVo.getCurrency().toUpperCase());
  }
}
