/*
 * Adapts the generic manufacturer table to invoice items. It reads the current item's manufacturer
 * records, exposes each record's ii key, and builds a new record from a table row.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemManufacturerPK;
import bb.common.AccountsReceivableItemManufacturerVO;
import bb.common.AccountsReceivableItemVO;
import bb.gui.swing.MfgTable;

import java.util.Collection;

public class ARItemMfgTable extends MfgTable<AccountsReceivableItemVO,AccountsReceivableItemManufacturerVO>
{
  public ARItemMfgTable()
  {
    // The false flag is passed through to MfgTable unchanged.
    super(false);
  }

  @Override
  public Collection<AccountsReceivableItemManufacturerVO> getItemMfgs() {
    return getItemVo().getAccountsReceivableItemManufacturer();
  }

  @Override
  public Short getItemMfgII(AccountsReceivableItemManufacturerVO itemMfg) {
    return itemMfg.getPk().getIi();
  }

  @Override
  protected AccountsReceivableItemManufacturerVO convertPartMfgToItemMfg(int row) {
    AccountsReceivableItemManufacturerVO itemMfg = new AccountsReceivableItemManufacturerVO();
    AccountsReceivableItemManufacturerPK pk = new AccountsReceivableItemManufacturerPK();
    // The new key combines the current item's invoice item number (stored through
    // setSalesOrderItemNumber) and invoice number with the row's ii. The name, part number and key
    // all come from the given row.
    pk.setSalesOrderItemNumber(getItemVo().getPk().getInvoiceItemNumber());
    pk.setInvoiceNumber(getItemVo().getPk().getInvoiceNumber());
    pk.setIi(getRowPropertyII(row));
    itemMfg.setManufacturerName(getRowPropertyMfg(row));
    itemMfg.setManufacturerPartNumber(getRowPropertyMpn(row));
    itemMfg.setPk(pk);
    return itemMfg;
  }


}
