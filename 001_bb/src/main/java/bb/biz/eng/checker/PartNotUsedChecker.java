/*
 * Decides whether a part key may be treated as unused, and throws on the first sign that it is
 * still referenced. After the parent's execute, checkDb reads the part's inventory row and fails
 * on any nonzero stock bucket. It then asks one DAO after another whether the key appears in bills
 * of material or in order, quote, return, engineering-change, loan, transfer or swap items. Every
 * failure carries the message "partNumber,partType", for example "P100,FG". Any DBAccessException
 * from these lookups becomes FIND_PARTPK_ERROR.
 */
package bb.biz.eng.checker;

import bb.access.dao.AccountARDao;
import bb.access.dao.ECRequestDao;
import bb.access.dao.EngineeringChangeDao;
import bb.access.dao.EngineeringDCDao;
import bb.access.dao.OnLoanDao;
import bb.access.dao.PartDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.RmaDao;
import bb.access.dao.RtvDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.SwapOrderDao;
import bb.access.dao.TransferOrderDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.PartInventory;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import java.math.BigDecimal;

public class PartNotUsedChecker extends NotNullChecker {
	/**
	 * Source qualifier passed to the item lookups that accept one; the EDC, on-loan, transfer and
	 * swap lookups are called without it.
	 */
	private String partFrom = "INVENTORY";

	public PartNotUsedChecker(String fieldName, PartPK value) {
		super(fieldName, value);
	}

	@Override
	public void execute() throws BizException {
		// All the work is in checkDb and nothing follows it, so a normal return means every check
		// passed.
		this.checkDb();

	}

	private void checkDb() throws BizException {
		// Runs the parent's check before the casts below touch the value.
		super.execute();

		// 1. part exist in inventory or has inventory

		try {
			// The key is cast once here for the messages and most lookups; the inventory read
			// below casts getValue again and gets the same key.
			PartPK partPk = (PartPK) this.getValue();

			PartInventory pt = new PartDao(getAccount())
					.getPartInventory((PartPK) this.getValue());
			// A null row means there is no inventory record, and all the quantity checks are then
			// skipped rather than failed.
			if (pt != null) {
				// compareTo is used instead of equals so that scale is ignored. An on-hand of 0.00
				// compares equal to BigDecimal.ZERO and passes, where equals would treat it as
				// different from 0 and block. A negative quantity such as -1 also blocks, and a
				// null quantity is skipped rather than treated as nonzero.
				if (pt.getOnhand() != null
						&& BigDecimal.ZERO.compareTo(pt.getOnhand()) != 0) {
					throw new BizException("PART",
							BIZReason.PART_HAS_ONHAND, partPk.getPartNumber()
									+ "," + partPk.getPartType());

				}
				// The buckets are tested in a fixed order and the first nonzero one decides the
				// reason. A part with on-hand 5 and on-order 3 reports PART_HAS_ONHAND, never
				// PART_HAS_ONORDER.
				if (pt.getOnDemandQty() != null
						&& BigDecimal.ZERO.compareTo(pt.getOnDemandQty()) != 0)
					throw new BizException("PART",
							BIZReason.PART_HAS_ONDEMAND, partPk.getPartNumber()
									+ "," + partPk.getPartType());
				if (pt.getOnOrderQty() != null
						&& BigDecimal.ZERO.compareTo(pt.getOnOrderQty()) != 0)
					throw new BizException("PART",
							BIZReason.PART_HAS_ONORDER, partPk.getPartNumber()
									+ "," + partPk.getPartType());
				if (pt.getOnloanQty() != null
						&& BigDecimal.ZERO.compareTo(pt.getOnloanQty()) != 0)
					throw new BizException("PART",
							BIZReason.PART_HAS_ONLOAN, partPk.getPartNumber()
									+ "," + partPk.getPartType());
				if (pt.getInQualityCheckingQty() != null
						&& BigDecimal.ZERO.compareTo(pt
								.getInQualityCheckingQty()) != 0)
					throw new BizException("PART",
							BIZReason.PART_HAS_QA, partPk.getPartNumber()
									+ "," + partPk.getPartType());
				if (pt.getWorkInProcessQty() != null
						&& BigDecimal.ZERO.compareTo(pt.getWorkInProcessQty()) != 0)
					throw new BizException("PART",
							BIZReason.PART_HAS_WIP, partPk.getPartNumber()
									+ "," + partPk.getPartType());
				if (pt.getShipInProcessQty() != null
						&& BigDecimal.ZERO.compareTo(pt.getShipInProcessQty()) != 0)
					throw new BizException("PART",
							BIZReason.PART_HAS_SIP, partPk.getPartNumber()
									+ "," + partPk.getPartType());
				if (pt.getShipInTransactionQty() != null
						&& BigDecimal.ZERO.compareTo(pt
								.getShipInTransactionQty()) != 0)
					throw new BizException("PART",
							BIZReason.PART_HAS_SIT, partPk.getPartNumber()
									+ "," + partPk.getPartType());
			}
			// 2.partPk is on any BOM
			boolean isBOM = new PartDao(getAccount()).isBillByPKExist(partPk);
			// This is checked before item usage, so a part matched by isBillByPKExist reports
			// PART_IS_BOM even when isBillItemByPKExist would also match.
			if (isBOM) {
				throw new BizException("PART",
						BIZReason.PART_IS_BOM, partPk.getPartNumber() + ","
								+ partPk.getPartType());
			}
			// 3.partPk has exist in any BomItems
			boolean isUsedByBOM = new PartDao(getAccount())
					.isBillItemByPKExist(partPk);
			if (isUsedByBOM) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_BOM, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 4.partPk has exist in poItems
			boolean isUsedByPOI = new PurchaseOrderDao(getAccount())
					.isPOIByPartPKExistent(partPk, partFrom);
			// Each lookup from here on is a separate DAO call made only if every earlier one found
			// nothing. The order therefore fixes which reason is reported when a part is used in
			// several places.
			if (isUsedByPOI) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_POI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 5.partPk has exist in soItems
			boolean isUsedBySOI = new SalesOrderDao(getAccount())
					.isSOIByPartPKExistent(partPk, partFrom);
			if (isUsedBySOI) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_SOI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 6.partPk has exist in woItems
			boolean isUsedByWOI = new WorkOrderDao(getAccount())
					.isWOIByPartPKExistent(partPk, partFrom);
			if (isUsedByWOI) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_WOI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 7.partPk has exist in qoItems
			boolean isUsedByQTI = new QuoteDao(getAccount())
					.isQTIByPartPKExistent(partPk, partFrom);
			if (isUsedByQTI) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_QTI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 8.partPk has exist in rfqItems
			boolean isUsedByRFQI = new QuoteDao(getAccount())
					.isRFQIByPartPKExistent(partPk, partFrom);
			if (isUsedByRFQI) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_RFQI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 9.partPk has exist in rtvItems
			boolean isUsedByRTVI = new RtvDao(getAccount())
					.isRTVIByPartPKExistent(partPk, partFrom);
			if (isUsedByRTVI) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_RTVI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 10.partPk has exist in rmaItems
			boolean isUsedByRMAI = new RmaDao(getAccount())
					.isRMAIByPartPKExistent(partPk, partFrom);
			if (isUsedByRMAI) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_RMAI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 11.AR items are queried, but the result does not block
			new AccountARDao(getAccount())
					.isARIByPartPKExistent(partPk, partFrom);

			// 12.partPk has exist in ecr(items)
			boolean isUseECR = new ECRequestDao(getAccount())
					.isECRByPartPkExist(partPk, partFrom);
			if (isUseECR) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_ECR, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 13.partPk has exist in ecn(items)
			boolean isUseECN = new EngineeringChangeDao(getAccount())
					.isECNByPartPkExist(partPk, partFrom);
			if (isUseECN) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_ECN, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 14.partPk has exist in edc(items)
			boolean isUseEDC = new EngineeringDCDao(getAccount())
					.isEDCByPartPkExist(partPk);
			if (isUseEDC) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_EDC, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}
			// 15. usage in onloanItems
			boolean isUseOnloanItem = new OnLoanDao(getAccount())
					.isOnloanItemByPartPkExist(partPk);
			if (isUseOnloanItem) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_LNI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}

			// 16. usage in transferorderitems
			boolean isUseTransferItem = new TransferOrderDao(getAccount())
					.isTransferItemByPartPkExist(partPk);
			if (isUseTransferItem) {
				throw new BizException("PART",
						BIZReason.PART_USED_IN_TOI, partPk.getPartNumber()
								+ "," + partPk.getPartType());
			}

			// 17. part used in swap order items
			boolean isUseSWSI = new SwapOrderDao(getAccount())
					.isSwapItemByPartPkExist(partPk);
			if (isUseSWSI) {
				throw new BizException("PART", BIZReason.PART_USED_IN_SWSI,
						partPk.getPartNumber() + "," + partPk.getPartType());
			}

		} catch (DBAccessException e) {
			// A DBAccessException from the inventory read or from any usage lookup is rewrapped as
			// FIND_PARTPK_ERROR under the tag PART.
			throw new BizException(e, "PART", BIZReason.FIND_PARTPK_ERROR);
		}

	}

}
