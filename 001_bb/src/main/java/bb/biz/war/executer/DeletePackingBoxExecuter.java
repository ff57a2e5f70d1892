/*
 * Deletes an empty packing box from a proforma invoice. The constructor loads the invoice and the
 * box and rejects a missing invoice, a missing box, or a box that still holds items. It then
 * removes the box from the invoice's in-memory box collection and updates the box count and the
 * change stamp. Nothing reaches the database until execute runs, which saves the invoice and
 * deletes the box row.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseShippingDao;
import bb.access.po.PackingBox;
import bb.access.po.ProformaInvoice;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxPK;
import bb.common2.BB2Account;

import java.util.Date;

public class DeletePackingBoxExecuter extends Executer {
    private WareHouseShippingDao dao = null;
    private ProformaInvoice po = null;
    private PackingBox packingBox = null;
    private PackingBoxPK pk = null;

    public DeletePackingBoxExecuter(PackingBoxPK pk, BB2Account account) throws BizException {
        super(account);
        this.dao = new WareHouseShippingDao(this.getAccount());
        this.append(new NotNullChecker("PACKING_BOX_PK", pk))
                .append(new NotNullChecker("BOX_ITEM", pk.getPackingBoxNumber()))
                .append(new NotEmptyStringChecker("PF_NUMBER", pk.getPfInvoiceNumber()));
        try {
            // Both lookups run before either result is checked, so a missing invoice is reported
            // ahead of a missing box.
            this.po = dao.getPFInvoicePOByPFNumber(pk.getPfInvoiceNumber());
            this.packingBox = dao.getPackingBoxPOByPk(pk);
            if (this.po == null) {
                throw new BizException("PROFORMA_INVOICE", BIZReason.PROFORMA_INVOICE_NOT_EXIST, pk.getPfInvoiceNumber());
            } else if (this.packingBox == null) {
                throw new BizException("PACKING_BOX", BIZReason.PACKING_BOX_NOT_EXIST);
            } else {
                // Emptiness is queried by invoice number and box number; a box with any items left
                // stops the deletion here.
                boolean isEmpty = dao.isPackingBoxEmpty(pk.getPfInvoiceNumber(), pk.getPackingBoxNumber());
                if (!isEmpty) {
                    throw new BizException("PACKING_BOX", BIZReason.PACKING_BOX_IS_NOT_EMPTY, pk.getPackingBoxNumber());
                }
                this.po.getPackingBoxes().remove(this.packingBox);
                // The count is re-derived from the collection after removal: an invoice with 3
                // boxes ends up with 2.
                this.po.setPackingBoxNumbers(this.po.getPackingBoxes().size());
                this.po.setLastChangeDate(new Date());
                this.po.setLastChangeUser(this.getLegalName());
                // The key is kept only on the success path, because execute needs it to delete the
                // box row.
                this.pk = pk;
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    @Override
    public Object execute() throws BizException {
        // Both fields are non-null only when the constructor passed every check.
        if (this.po != null && this.packingBox != null) {
            try {
                dao.updateProformaInvoice(po);
                dao.deletePackingBox(pk);
            } catch (DBAccessException ex) {
                throw new BizException(ex);
            }
        }
        return null;
    }
}
