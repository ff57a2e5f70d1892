/*
 * Creates a proforma invoice for a customer. The constructor registers customer and deletion
 * checks on the uppercased id, then prefills a VO with the customer's details, bill-to and ship-to
 * set to the customer, ship-from from company settings, change order "00" and status OPEN. execute
 * calls the base execute, assigns the next invoice number, inserts packing box 1 for it, then adds
 * the invoice and returns its number.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.PackingBox;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxPK;
import bb.common.ProformaInvoiceVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddProformaInvoiceExecuter extends Executer {
    private static Logger logger = Logger.getLogger(AddProformaInvoiceExecuter.class);

    private ProformaInvoiceVO pfInvoice = null;
    private WareHouseShippingDao dao = null;

    public AddProformaInvoiceExecuter(String customerID, BB2Account account) throws BizException {
        super(account);
        dao = new WareHouseShippingDao(this.getAccount());
        append(new NotNullChecker("CUSTOMER_ID", customerID));
        // The not-null check was registered with the id as passed; the later checks and the VO get
        // the uppercased id.
        customerID = customerID.toUpperCase();

        //检查customerId是否为Customer,是否为已删除
        append(new AddressIdIsCustomerChecker("CUSTOMER_ID", customerID))
                .append(new AddressIdDeletedChecker("CUSTOMER_ID", customerID));
        try {
            pfInvoice = new ProformaInvoiceVO();
            pfInvoice = dao.setCustomerInfo(pfInvoice, customerID);
            pfInvoice.setLastChangeUser(this.getLegalName());
            pfInvoice.setBillTo(customerID);
            pfInvoice.setShipTo(customerID);
            pfInvoice.setShipFromId(new CompanySettingsDao(this.getAccount()).getCompanySettings().getShipToId());
            pfInvoice.setChangeOrder("00");
            pfInvoice.setStatus("OPEN");
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PROFORMA_INVOICE");
        }

    }

    @Override
    public Object execute() throws BizException {
        super.execute();

        if (this.pfInvoice == null) {
            return null;
        }
        try {
            this.pfInvoice.setPfInvoiceNumber(dao.getNextProformaInvoiceNumber());
            
            // Each new invoice starts with one OPEN packing box, numbered 1 and keyed by the
            // invoice number just assigned.
            pfInvoice.setPackingBoxNumbers( 1 );
            PackingBox pb = new PackingBox();
            PackingBoxPK pbPk = new PackingBoxPK(pfInvoice.getPfInvoiceNumber(), Integer.valueOf(1));
            pb.setPk(pbPk);
            pb.setCustomerId(pfInvoice.getCustomerId());
            pb.setStatus("OPEN");
            // The box is inserted before the invoice itself.
            dao.addPackingBoxPo(pb);
            
            ProformaInvoiceVO result = dao.addProformaInvoice(this.pfInvoice);
            return result.getPfInvoiceNumber();
            
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PROFORMA_INVOICE");
        }
    }
}
