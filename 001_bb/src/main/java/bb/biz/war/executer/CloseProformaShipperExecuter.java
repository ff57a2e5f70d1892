/*
 * Settles a batch of proforma invoices against the AR numbers of their shippers and closes the
 * invoices that are fully billed. For each number whose invoice is SHIPPED, every item takes its
 * shipper's AR number and becomes CLOSED if it has one and SHIPPED if not. Each item is written
 * back. When all items are CLOSED, the invoice header is closed too. execute removes the closed
 * numbers from the stored list and returns what remains.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseShippingDao;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ProformaInvoiceItemPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CloseProformaShipperExecuter extends Executer {

    private List<String> pfNums = new ArrayList<String>();
    private WareHouseShippingDao dao = new WareHouseShippingDao(getAccount());

    /**
     * The numbers are copied into the field's own list, so later changes to the caller's list do
     * not affect this executer.
     */
    public CloseProformaShipperExecuter(ArrayList<String> pfNums, BB2Account account)  throws BizException {
        super(account);
        if (pfNums != null && !pfNums.isEmpty()) {
            this.pfNums.addAll(pfNums);
        }
    }


    @Override
    public Object execute() throws BizException {
        ProformaInvoice po = null;
        HashMap<String, String> apNums = null;
        HashMap<ProformaInvoiceItemPK, String> shs = null;
        List<String> ss = null;
        List<String> pfs = new ArrayList<String>();

        for (String pfNum : pfNums) {
            try {
                po = dao.getPFInvoicePOByPFNumber(pfNum);
                // Only a status exactly equal to "SHIPPED", case included, is processed; other
                // invoices stay in the returned list.
                if (po != null && po.getStatus().equals("SHIPPED")) {
                    shs = dao.getShipperNumsOfPF(pfNum);
                    if (shs.isEmpty()) {
                        continue;
                    }

                    ss = new ArrayList<String>();
                    ss.addAll(shs.values());
                    // shs maps each item key to its shipper number, and apNums maps shipper
                    // numbers to AR numbers.
                    apNums = dao.getARNumMapOfShippers(ss);

                    boolean close = true;
                    for (ProformaInvoiceItem pfari : po.getProformaInvoiceItems()) {
                        String sh = shs.get(pfari.getPk());
                        // An item whose shipper has no AR entry gets an empty AR; a differing AR
                        // is stored untrimmed.
                        if (apNums.containsKey(sh)) {
                            String value = apNums.get(sh);
                            if (!pfari.getAr().equalsIgnoreCase(value.trim())) {
                                pfari.setAr(value);
                            }
                        } else {
                            pfari.setAr("");
                        }

                        // Any item left without an AR keeps the invoice open.
                        if (!"".equals(pfari.getAr())) {
                            pfari.setStatus("CLOSED");
                        } else {
                            pfari.setStatus("SHIPPED");
                            close = false;
                        }

                        dao.updateProformaInvoiceItem(pfari);
                    }

                    // The header is closed only when every item has an AR, and only those numbers
                    // are collected for removal.
                    if (close) {
                        po.setStatus("CLOSED");
                        dao.updateProformaInvoice(po);
                        pfs.add(pfNum);
                    }
                }
            } catch (DBAccessException e) {
                // A failure on one invoice stops the batch before the list is pruned, while
                // updates for earlier invoices have already been sent.
                throw new BizException(e);
            }
        }

        // Example: for input [P1, P2, P3] where only P2 closes, the result is [P1, P3]. The field
        // itself is pruned, so a second execute on the same object looks only at the remaining
        // numbers.
        pfNums.removeAll(pfs);
        return pfNums;
    }
}
