/*
 * Builds the starting sale line for one unit of a part sold to a customer. The constructor
 * registers part existence and deletion checkers, loads the part and its inventory, and finds the
 * manufacturer entry matching mfgPartNumber. It also resolves the currency and exchange rate and
 * stores the last sale price text. execute reads that stored state (partPO, partInventoryPO, pm,
 * currency, exchange) to fill in descriptions, discount, prices, unit conversion, on-hand figures,
 * totals and profits, and returns the same vo.
 */
package bb.biz.company.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.PartDiscountDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.access.po.PartManufacturer;
import bb.access.po.PartUnit;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartUnitPK;
import bb.common.PartUnitVO;
import bb.common.RunningAccountOrderItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class InitRunningAccountOrderItemExecuter extends Executer {

	private RunningAccountOrderItemVO vo = new RunningAccountOrderItemVO();
	private Part partPO = null;
	private PartPK pk = null;
	private PartInventory partInventoryPO = null;
	private CompanySettingsDao companyDao = null;
	private PointOfSaleDao dao = null;
	private Company po = null;
	private String currency = "";
	private BigDecimal exchange = BigDecimal.ONE;
	private String mfgPartNumber = "";
	private PartManufacturer pm = null;
	private String customerId;

	public InitRunningAccountOrderItemExecuter(PartPK pk, String customerId, String mfgPartNumber, BB2Account account) throws BizException {
		try {
			setAccount(account);
			this.customerId = customerId;
			this.pk = pk;
			this.mfgPartNumber = mfgPartNumber;
			append(new PartExistChecker("RECEIPT_PART_NUMBER", pk)).append(new PartDeletedChecker("RECEIPT_PART_NUMBER", pk));
			companyDao = new CompanySettingsDao(account);
			dao = new PointOfSaleDao(account);
			PartDao partDao = new PartDao(account);
			partPO = partDao.getPartPoByPk(pk);

			partInventoryPO = partPO.getPartInventory();
			// A part without an inventory row gets one created and re-read, so that the later list
			// price, cost and on-hand reads have a record.
			if (partInventoryPO == null) {
				partDao.addPartInventory(partPO.getPk());
				partInventoryPO = partDao.getPartInventoryPoByPk(partPO.getPk());
			}

			if (mfgPartNumber != null && !"".equals(mfgPartNumber)) {
				Set<PartManufacturer> set = partPO.getManufacturers();
				// When several manufacturer entries match, the last one iterated wins. With no
				// match pm stays null, and execute falls back to the part's own unit.
				for (PartManufacturer mfr : set) {
					if (mfgPartNumber.equals(mfr.getManufacturerPartNumber())) {
						pm = mfr;
					}
				}
			}

			CustomerVendorAddressInfoVO cvAddr = new AddressDao(getAccount()).getCustomerVendorInfoVOById(customerId);
			if (cvAddr != null) {
				currency = cvAddr.getCurrency();
			}

			// The customer's currency is preferred. A null or blank value falls back to the
			// company's currency, which then drives the exchange rate.
			if (currency == null || "".equals(currency.trim())) {
				currency = companyDao.getCompanySettingsPO().getCurrency();
			}
			exchange = CommonUtil.getCurrencyExchangeRate(new Date(), currency, getAccount());

			// Holds the text built by getLastSoPricePos, or null.
			vo.setLastSOPrice(getLastSoPricePos(pk, customerId));

		} catch (DBAccessException e) {
			throw new BizException("RUNNING_ACCOUNT_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// boughtQty is the shipped quantity for the part, later subtracted from inventory
			// on-hand.
			BigDecimal boughtQty = dao.getShipQuanlityByPartPK(pk);
			vo.setPartNumber(pk.getPartNumber());
			vo.setPartType(pk.getPartType());
			vo.setDesc(partPO.getDescription());
			vo.setModelNumber(partPO.getModelNumber());
			vo.setCommodityCode(partPO.getCommodityCode());
			vo.setProductCode(partPO.getProductCode());
			vo.setQuantity(BigDecimal.ONE);
			vo.setUnitQty(BigDecimal.ONE);
			vo.setDiscountable(partPO.isDiscountable());
			vo.setPartTaxExempt(partPO.isTaxExempt());
			vo.setDutyFree(partPO.isTaxExempt()); // part的TaxExempt属性放到dutyFree
			// 如果part有优惠属性
			if (partPO.isDiscountable()) {

				// 用户折扣
				CustomerVendorAddress customerInfo = getCustomerInfo(customerId);
				// Discounts are applied in sequence, and each value found overrides the previous
				// one: first the customer discount, then the category rate for the customer flag
				// and inventory DCode, then a valid contract discount in the resolved currency.
				// None of these is applied when the part is not discountable.
				if (customerInfo != null) {
					vo.setDiscount(customerInfo.getCustomerDiscount().setScale(4, BigDecimal.ROUND_HALF_UP));
				}

				// 分类折扣
				if (partInventoryPO != null && customerInfo != null) {
					String customerType = customerInfo.getCustomerFlag();
					String dCode = partInventoryPO.getDCode();
					BigDecimal discountRate = getDiscountRate(customerType, dCode);
					if (discountRate != null) {
						vo.setDiscount(discountRate);
					}
				}

				// 合同折扣
				if (BB2Util.isNotEmptyString(customerId)) {
					ContractPriceItemVO cp = new ContractDao(getAccount()).getPartValidContractPrice(customerId, pk, currency, false);
					if (cp != null) {
						vo.setDiscount(cp.getDiscount());
					}
				}
			}

			// The default price is the inventory list price. The manufacturer-unit branch below
			// can replace it with a per-base-unit price.
			vo.setPrice(partInventoryPO.getListPrice());

			// Last P.O. Price
			PurchaseOrderItem poi = new PurchaseOrderDao(getAccount()).getLastPurchaseOrderByPart(new BB2Part(partPO.getPk(), "INVENTORY"), null);

			// The cost of the last purchase order for the part becomes the PO price, which is used
			// for the PO-price profit below.
			if (poi != null) {
				vo.setPoPrice(poi.getCostPerUnit());
			}

			vo.setAvgCost(partInventoryPO.getAverageCost());
			vo.setPriceWhenSold(partInventoryPO.getAverageCost());
			vo.setStdCost(partInventoryPO.getStandardCost());
			vo.setBoughtQty(boughtQty);

			vo.setPartOnhand(partInventoryPO.getOnhand());
			vo.setMfgPartNumber(mfgPartNumber);

			PartUnit partUnitPo = null;

			// This is the part's own unit path: unit price equals list price, and both quantity
			// and unit quantity are 1.
			if (pm == null || pm.getUnit() == null || "".equals(pm.getUnit()) || pm.getUnit().equals(partPO.getPartUnit())) { // MFR的Unit为空时用Part的Unit。
				vo.setUnit(partPO.getPartUnit());
				vo.setUnitPrice(vo.getPrice());
				vo.setUnitQty(BigDecimal.ONE);
				vo.setQuantity(BigDecimal.ONE);
			} else {
				vo.setUnit(pm.getUnit());

				Set<PartUnit> set = partPO.getUnits();
				for (PartUnit pu : set) {
					// The unit's multiplier is parsed into two numbers. Quantity is
					// nums[0]/nums[1] to 4 places, and price is unit list price × nums[1] /
					// nums[0] at the company's decimal length. With nums 12 and 1 and a unit list
					// price of 24, quantity becomes 12.0000 and price becomes 2.
					if (pu.getPk().getUnit().equals(pm.getUnit())) {
						partUnitPo = pu;
						BigDecimal[] nums = BB2Util.parseNumber(pu.getMultiplier());
						vo.setUnitPrice(pu.getListPrice());
						vo.setQuantity(nums[0].divide(nums[1], 4, BigDecimal.ROUND_HALF_UP));
						vo.setUnitQty(BigDecimal.ONE);

						vo.setPrice(pu.getListPrice().multiply(nums[1]).divide(nums[0], companyDao.getCompanySettingsPO().getDecimalLength(), BigDecimal.ROUND_HALF_UP));
					}
				}
			}

			// 初始化sale的Part unit信息

			Set<PartUnitVO> units = new HashSet<PartUnitVO>();
			// The offered units are the part's stored units plus a default entry for its base
			// unit, with multiplier "1" and the inventory list price, or zero when there is no
			// inventory.
			units.addAll(PVFactory.getInstance().<PartUnitVO, PartUnit> getVOList(new ArrayList<PartUnit>(partPO.getUnits())));

			// 将part的默认unit加入到part的其它unit里面去
			PartUnitVO defaultUnit = new PartUnitVO();
			// This local pk is a PartUnitPK and hides the field pk for the rest of the method.
			PartUnitPK pk = new PartUnitPK(partPO.getPk(), partPO.getPartUnit());
			defaultUnit.setPk(pk);
			defaultUnit.setMultiplier("1");
			defaultUnit.setListPrice(partPO.getPartInventory() == null ? BigDecimal.ZERO : partPO.getPartInventory().getListPrice());
			units.add(defaultUnit);

			vo.setUnits(units);

			// Temp onhand
			vo.setRealTimeOnhand(partInventoryPO.getOnhand().subtract(boughtQty));
			// Real-time on-hand is inventory on-hand minus boughtQty, and temp on-hand also
			// removes the one unit on this line. With 50 on hand and 8 shipped, these are 42 and
			// 41.
			vo.setTempOnhand(vo.getRealTimeOnhand().subtract(BigDecimal.ONE));

			if (partUnitPo != null) { // 如果MFR单位不为空，并且带出的时非默认价格（如：PackPrice,BoxPrice），用MFR单位日购买的内容作统计。
				BigDecimal[] nums = BB2Util.parseNumber(partUnitPo.getMultiplier());
				// Converts real-time on-hand into manufacturer units by × nums[1] / nums[0], then
				// removes the line's unit quantity. With 42 and nums 12 and 1, this gives 3.5000,
				// minus 1, which is 2.5000.
				BigDecimal tempOnhand = vo.getRealTimeOnhand().multiply(nums[1]).divide(nums[0], 4, BigDecimal.ROUND_HALF_UP);
				tempOnhand = tempOnhand.subtract(vo.getUnitQty());
				vo.setTempOnhand(tempOnhand);
			}

			// Sub Total
			BigDecimal subTotal = exchange.multiply(vo.getUnitPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
			// The subtotal is the exchange rate × unit price at 2 places. For example, 1.2 × 24
			// gives 28.80.
			vo.setSubTotal(subTotal);

			// Net Total
			BigDecimal ONEE = BigDecimal.ONE;
			// The discount is a percentage, so 10 becomes the factor 1 − 0.10 = 0.90, and the net
			// total is 28.80 × 0.90 = 25.9200.
			BigDecimal discount = ONEE.subtract(vo.getDiscount().movePointLeft(2));
			BigDecimal netTotal = subTotal.multiply(discount);
			vo.setNetTotal(netTotal);

			// PO-Price Profit
			if (vo.getPoPrice() != null && vo.getPoPrice().compareTo(BigDecimal.ZERO) != 0) {
				// This is only computed for a non-zero last PO price, which also avoids dividing
				// by zero in the percentage.
				BigDecimal poPriceProfit = vo.getPoPrice().subtract(vo.getAvgCost()).setScale(2, BigDecimal.ROUND_HALF_UP);
				vo.setPoPriceProfit(poPriceProfit);
				vo.setPoPriceProfitPercent(poPriceProfit.divide(vo.getPoPrice(), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
			}

			// Profit
			BigDecimal profit = netTotal.divide(exchange, 2, BigDecimal.ROUND_HALF_UP).subtract(
					vo.getAvgCost().multiply(vo.getQuantity()).setScale(2, BigDecimal.ROUND_HALF_UP));
			// Profit converts the net total back by dividing it by the exchange rate, then
			// subtracts average cost × quantity. For example, 25.92 / 1.2 = 21.60, minus 1.50 × 12
			// = 18.00, gives 3.60, and the percentage 3.60 / 21.60 gives 16.67.
			vo.setProfit(profit);
			// The percentage is only set when the subtotal is positive.
			if (subTotal != null && subTotal.compareTo(BigDecimal.ZERO) > 0) {
				vo.setProfitPercent(profit.divide(netTotal.divide(exchange, 2, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
			}

			// Profit by std cost
			BigDecimal profitByStdCost = netTotal.divide(exchange, 2, BigDecimal.ROUND_HALF_UP).subtract(
					vo.getStdCost().multiply(vo.getQuantity()).setScale(2, BigDecimal.ROUND_HALF_UP));
			// This uses the same formula as the profit above, with standard cost in place of
			// average cost.
			vo.setProfitByStdCost(profitByStdCost);
			if (subTotal != null && subTotal.compareTo(BigDecimal.ZERO) > 0) {
				vo.setProfitPercentByStdCost(profitByStdCost.divide(netTotal.divide(exchange, 2, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2));
			}

		} catch (DBAccessException e) {
			// Any database failure during the build is reported as FIND_DB_ERROR for
			// RUNNING_ACCOUNT_ORDER.
			throw new BizException("RUNNING_ACCOUNT_ORDER", BIZReason.FIND_DB_ERROR);
		}

		return vo;
	}

	/**
	 * The DAO returns a row as an Object array. A missing row, a null first element, or a null or
	 * empty second element gives null; otherwise the result is "first(second)".
	 */
	public String getLastSoPricePos(PartPK pk, String customer) throws BizException {
		try {
			Object obj = dao.getLastSoPricePos(pk, customer);

			if (obj == null) {
				return null;
			} else {
				Object[] item = (Object[]) obj;

				if (item[0] == null || item[1] == null || "".equals(item[1])) {
					return null;
				} else {
					return item[0].toString() + "(" + item[1].toString() + ")";
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("RUNNING_ACCOUNT_ORDER", BIZReason.FIND_DB_ERROR);
		}

	}

	/**
	 * 得到客户信息
	 */
	private CustomerVendorAddress getCustomerInfo(String customerId) throws BizException {
		try {
			// A null or empty customer id gives null, which makes execute skip both the customer
			// and the category discounts.
			if (customerId == null || customerId.equals("")) {
				return null;
			}
			return new AddressDao(getAccount()).getCustomerVendorPOById(customerId);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	/**
	 * 得到折扣
	 */
	private BigDecimal getDiscountRate(String customerType, String dCode) throws BizException {
		try {
			// A null rate from the DAO leaves the earlier customer discount in place.
			return new PartDiscountDao(getAccount()).getDiscount(customerType, dCode);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART_DISCOUNT", BIZReason.FIND_PART_DISCOUNT_ERROR);
		}
	}

}
