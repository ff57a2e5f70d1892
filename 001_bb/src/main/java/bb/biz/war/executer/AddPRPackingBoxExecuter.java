/*
 * Adds a numbered packing box to an existing proforma receiver. The constructor loads the
 * receiver, rejects an unknown receiver number or a box number already present, builds an OPEN box
 * with the vendor, dimensions and weights, attaches it to the receiver and keeps both for execute.
 * execute updates the receiver, then inserts the box, and returns the box converted to a value
 * object by PVFactory.
 */
package bb.biz.war.executer;

import bb.access.dao.VgDao;
import bb.access.po.PVFactory;
import bb.access.po.PfReceiver;
import bb.access.po.PrPackingBox;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PrPackingBoxPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

public class AddPRPackingBoxExecuter extends Executer {
	private VgDao dao = null;
	private PfReceiver po = null;
	private PrPackingBox packingBox = null;

	public AddPRPackingBoxExecuter(String prNumber, Integer boxNumber, String dims, int netWeight, int gross, String wt, BB2Account account) throws BizException {
		setAccount(account);
		dao = new VgDao(getAccount());
		try {
			PfReceiver pr = dao.getPfReceiverPO(prNumber);
			if (pr == null)
				throw new BizException("PROFORMA_RECEIVER", BIZReason.PROFORMA_RECEIVER_NOT_EXIST, prNumber);

			Collection boxes = pr.getPrPackingBoxes();
			if (boxes != null) {
				for (Iterator it = boxes.iterator(); it.hasNext();) {
					PrPackingBox box = (PrPackingBox) it.next();
					// Duplicates are found by equals on the box number; with boxes 1 and 2 present
					// and boxNumber 2, the error detail is the receiver number followed by ".2".
					if (box.getPk().getPackingBoxNumber().equals(boxNumber)) {
						throw new BizException("PROFORMA_RECEIVER", BIZReason.PACKING_BOX_ALREADY_EXIST, box.getPk().getPfReceiverNumber()
								+ "." + box.getPk().getPackingBoxNumber());
					}
				}
			}

			String vendorId = pr.getVendorId();
			PrPackingBox pb = new PrPackingBox();
			PrPackingBoxPK pbPk = new PrPackingBoxPK(prNumber, boxNumber);
			pb.setPk(pbPk);
			pb.setVendorId(vendorId);
			pb.setDimension(dims);
			// Weights arrive as int and become whole BigDecimal values, so 12 becomes 12 with no
			// fraction digits.
			pb.setNetWeight(BigDecimal.valueOf(netWeight));
			pb.setGrossWeight(BigDecimal.valueOf(gross));
			pb.setWeightUnit(wt);
			pb.setStatus("OPEN");

			if (pr.getPrPackingBoxes() == null) {
				pr.setPrPackingBoxes( new HashSet());
			}
			pr.getPrPackingBoxes().add(pb);
			// The receiver's box-number field is set to the number of the box being added.
			pr.setPackingBoxNumbers(pb.getPk().getPackingBoxNumber());
			packingBox = pb;
			
			pr.setLastChangeDate(new Date());
			po = pr;
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException {
		// The constructor either throws or sets both fields.
		if (po == null || packingBox == null)
			return null;

		try {

			dao.updatePfReceiver(po);
			dao.addPrPackingBoxPo(packingBox);
		}
		catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return PVFactory.getInstance().getVO(packingBox);
	}
}
