/*
 * Checks one proforma invoice and settles its items' AR numbers from the shippers linked to it.
 * When the invoice status is SHIPPED, each item takes the AR number of its shipper, becomes CLOSED
 * if it has one and SHIPPED if not, and is written back. The invoice header itself is not changed.
 * execute returns the invoice list result when every item ended CLOSED, and null otherwise.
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

public class CheckCloseProformaShipperExecuter extends Executer {

    private List<String> pfNums = new ArrayList<String>();
    /**
     * Field initializers run right after super(account) returns, so the DAO is built with whatever
     * getAccount returns at that point.
     */
    private WareHouseShippingDao dao = new WareHouseShippingDao(getAccount());

    public CheckCloseProformaShipperExecuter(String pfNum, BB2Account account)  throws BizException {
        super(account);
        // A null or blank number leaves the list empty, and execute then returns null.
        if (pfNum != null && !"".equals(pfNum.trim())) {
            pfNums.add(pfNum);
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
                // Only a status exactly equal to "SHIPPED", case included, is processed; any other
                // invoice yields null.
                if (po != null && po.getStatus().equals("SHIPPED")) {
                    shs = dao.getShipperNumsOfPF(pfNum);
                    // An invoice with no linked shippers is left untouched.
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
                        // The stored AR is compared ignoring case and surrounding spaces, and a
                        // differing value is stored untrimmed. An item whose shipper has no AR
                        // entry gets an empty AR.
                        if (apNums.containsKey(sh)) {
                            String value = apNums.get(sh);
                            if (!pfari.getAr().equalsIgnoreCase(value.trim())) {
                                pfari.setAr(value);
                            }
                        } else {
                            pfari.setAr("");
                        }

                        // Status follows the AR. Example: with three items and two AR numbers, two
                        // items become CLOSED, one stays SHIPPED, and close turns false.
                        if (!"".equals(pfari.getAr())) {
                            pfari.setStatus("CLOSED");
                        } else {
                            pfari.setStatus("SHIPPED");
                            close = false;
                        }

                        // Every item is written back, even when its AR and status did not change.
                        dao.updateProformaInvoiceItem(pfari);
                    }

                    if (!close) {
                        return null;
                    }
                    // The result is produced only when no item is left without an AR.
                    return dao.getProformaInvoiceListResult(pfNum);
                }
            } catch (DBAccessException e) {
                throw new BizException(e);
            }
        }
        return null;        
    }
}
