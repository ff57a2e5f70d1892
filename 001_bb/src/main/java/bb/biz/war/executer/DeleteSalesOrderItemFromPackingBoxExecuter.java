/*
 * Removes one sales-order item line from a packing box and reverses its shipping effects. The
 * constructor loads the packing box item and prepares an inventory log entry when the line has a
 * real part and a nonzero quantity. execute lowers the proforma invoice item's shipped quantity,
 * then either deletes that item or trims the line's serial from it, and deletes the box item.
 * Unless the invoice is finished, it also returns the quantity to the sales order item and to
 * on-hand stock, logs the movement and may close the sales order. It returns the box's key.
 */
package bb.biz.war.executer;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.LogInventory;
import bb.access.po.PackingBoxItem;
import bb.access.po.ProformaInvoiceItem;
import bb.access.po.SalesOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxPK;
import bb.common.PartPK;
import bb.common.ProformaInvoiceItemPK;
import bb.common.SalesOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class DeleteSalesOrderItemFromPackingBoxExecuter extends Executer {
    private WareHouseShippingDao dao = null;
    private SalesOrderDao soDao = null;
    private PackingBoxItem po = null;
    private LogInventory logInv = null;
    
    public DeleteSalesOrderItemFromPackingBoxExecuter(PackingBoxItemPK pk, BB2Account account) throws BizException {
        this.setAccount(account);
        this.dao = new WareHouseShippingDao(this.getAccount());
        this.soDao = new SalesOrderDao(this.getAccount());
        this.append(new NotNullChecker("PACKING_BOX_ITEM", pk));
        try {
            this.po = dao.getPackingBoxItem(pk);
            if (this.po == null) {
                throw new BizException("PACKING_BOX_ITEM", BIZReason.PACKING_BOX_ITEM_NOT_EXIST, pk.getPfInvoiceNumber()+"."+pk.getPackingBoxNumber());
            }
            // A null or zero quantity needs no inventory log, and neither does a part numbered
            // "NA" in any letter case.
            if(this.po.getQuantity() != null && this.po.getQuantity().compareTo(BigDecimal.ZERO) != 0){
                if(!this.po.getPartNumber().equalsIgnoreCase("NA")){
                    // The first reference is sales order and item number joined by a dot: order
                    // 100, item 2 gives "100.2".
                    String refDoc1 = pk.getSalesOrderNumber() + "." + pk.getSalesOrderItemNumber();
                    this.logInv = CommonUtil.getNewInstanceOfLogInventory(
                            new BB2Part(this.po.getPartNumber(), this.po.getPartType(), this.po.getPartFrom()),
                            getLegalName(), refDoc1, this.getSystem());
                }
            }
            
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    @Override
    public Object execute() throws BizException {
        if (this.po != null && this.po.getPk() != null) {
            PackingBoxItemPK pk = this.po.getPk();
            ProformaInvoiceItemPK pfItemPK = new ProformaInvoiceItemPK(pk.getPfInvoiceNumber(), pk.getSalesOrderNumber(),
                    pk.getSalesOrderItemNumber());
            SalesOrderItemPK soItemPk = new SalesOrderItemPK(pk.getSalesOrderNumber(), pk.getSalesOrderItemNumber());
            PartPK partPk = new PartPK(this.po.getPartNumber(), this.po.getPartType());
            String partFrom = this.po.getPartFrom();
            BigDecimal qty = this.po.getQuantity();
            
            try{
                ProformaInvoiceItem pfItem = dao.getProformaInvoiceItem(pfItemPK);
                if (pfItem != null){
                    // The box line's quantity comes off the shipped total: 10 shipped minus 4 in
                    // this box leaves 6.
                    pfItem.setQtyShipped(pfItem.getQtyShipped().subtract(qty));
                    // The object returned by countAccount replaces pfItem, so the checks below act
                    // on that result.
                    pfItem = dao.countAccount(pfItem);
                }
                if(pfItem != null){
                    if (pfItem.getQtyShipped().compareTo(BigDecimal.ZERO) == 0) {
                        dao.deleteProformaInvoiceItems(pfItem);
                    }else {
                        String serial = pfItem.getSerial();
                        // The serial field is a comma-separated list. This removes the line's
                        // serial where a comma precedes it and a comma or the end follows it:
                        // "A1,B2,C3" without "B2" becomes "A1,C3".
                        String tempSerial = serial.replaceFirst(Pattern.quote(","+this.po.getSerial()) + "(?=,|$)", "");
                        if (serial.equals(tempSerial)) {
                            // If nothing matched, the serial may be first in the list, so a
                            // leading "B2," is removed instead: "B2,C3" becomes "C3".
                            tempSerial = serial.replaceFirst("^" + Pattern.quote(this.po.getSerial() + ","), "");
                        }
                        pfItem.setSerial(tempSerial);
                        dao.updateProformaInvoiceItem(pfItem);
                    }
                }
                dao.deletePackingBoxItem(this.po);
                // Whether the invoice is finished is read after the box item is deleted, so the
                // check already excludes this line.
                boolean finished = dao.isPFFinished(pk.getPfInvoiceNumber());
                SalesOrderItem soi = soDao.getSalesOrderItemPoByPk(soItemPk);
                
                if (!finished){
                    if(soi != null){
                        BigDecimal newSip = soi.getSipQty().subtract(qty);
                        // Sales-in-process is clamped at zero: 3 minus 5 gives 0, not -2.
                        soi.setSipQty(newSip.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : newSip);
                        // The item closes once in-process plus shipped reaches the ordered
                        // quantity, e.g. 2 + 8 >= 10; otherwise it reopens.
                        if (soi.getSipQty().add(soi.getQuantityShipped()).compareTo(soi.getQuantityOrdered())>=0) {
                            soi.setStatus("CLOSED");
                        } else {
                            soi.setStatus("OPEN");
                        }
                        soDao.updateSalesOrderItem(soi);
                    }
                
                    // The removed quantity goes from sales-in-process back to on-hand stock, and
                    // part usage is then recounted for the same part and source.
                    CommonUtil.rebackSipQtyToOnhandWithChangeDemand(partPk, partFrom, qty, this.getSystem());
                    CommonUtil.recountUsage(new BB2Part(partPk,partFrom), this.getAccount());
                    if(logInv != null){
                        String refDoc2 = this.po.getPk().getPfInvoiceNumber() + "." + this.po.getPk().getPackingBoxNumber();
                        // The log records the removed quantity as negative, with the second
                        // reference set to invoice number and box number joined by a dot.
                        CommonUtil.saveLogInventory(logInv, null, this.po.getQuantity().negate(), null, null,refDoc2,this.getSystem());
                    }
                    // Pending changes are flushed before the sales order status check that
                    // follows.
                    new BB2CommonDao(this.getAccount()).flushCurrentHibernateSession();
                    if(soi != null){
                        soDao.closeSalesOrderStatusIfAllowed(soi.getPk().getSalesOrderNumber());
                    }
                }
            }catch (DBAccessException ex) {
                throw new BizException(ex);
            }
            // The box key is returned even when the finished branch was skipped.
            return new PackingBoxPK(pk.getPfInvoiceNumber(),pk.getPackingBoxNumber());
        }
        return null;
    }
}
