/*
 * Opens the next packing box on an existing proforma invoice. The constructor loads the invoice,
 * finds the highest existing box number and refuses to add another when that last box is empty;
 * otherwise it builds an OPEN box numbered one higher, attaches it to the invoice and stamps the
 * change user and date. execute updates the invoice, inserts the box and returns the new box key.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseShippingDao;
import bb.access.po.PackingBox;
import bb.access.po.ProformaInvoice;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxPK;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;

public class AddPackingBoxExecuter extends Executer {
	private WareHouseShippingDao dao = null;
	private ProformaInvoice po = null;
	private PackingBox packingBox = null;

	public AddPackingBoxExecuter(String pfNumber, BB2Account account) throws BizException {
		setAccount(account);
		dao = new WareHouseShippingDao(getAccount());
		try {
			ProformaInvoice pf = dao.getPFInvoicePOByPFNumber(pfNumber);
			if (pf == null)
				throw new BizException("PROFORMA_INVOICE", BIZReason.PROFORMA_INVOICE_NOT_EXIST, pfNumber);
			String customerId = pf.getCustomerId();
			// Zero means no boxes yet; this query uses the uppercased invoice number, while the
			// emptiness check and the new key use it as passed.
			int packBoxNum = dao.getMaxPackingBoxNumber(pfNumber.toUpperCase());
			boolean haveBoxes = packBoxNum>0;
			if (haveBoxes) {
				boolean isEmpty = dao.isPackingBoxEmpty(pfNumber, packBoxNum);
				if (isEmpty)
				throw new BizException("PACKING_BOX", BIZReason.LAST_PACKING_BOX_IS_EMPTY);
			}

			PackingBox pb = new PackingBox();
			// With boxes up to 3 and box 3 not empty the new box is 4; with no boxes it is 1.
			PackingBoxPK pbPk = new PackingBoxPK(pfNumber, Integer.valueOf(packBoxNum + 1));
			pb.setPk(pbPk);
			pb.setCustomerId(customerId);
			pb.setStatus("OPEN");
			pf.setLastChangeUser(this.getLegalName());
			if (pf.getPackingBoxes() == null) {
				pf.setPackingBoxes( new HashSet());
			}
			pf.getPackingBoxes().add(pb);
			pf.setPackingBoxNumbers(pb.getPk().getPackingBoxNumber());
			po = pf;
			packingBox = pb;
			po.setLastChangeDate(new Date());
			po.setLastChangeUser(this.getLegalName());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException {
		if (po == null || packingBox == null)
			return null;

		try {

			dao.updateProformaInvoice(po);
			dao.addPackingBoxPo(packingBox);
		}
		catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return packingBox.getPk();
	}
}
