/*
 * Validates an update to a shipper and passes it on to UpdateSalesOrderShipperExecuter. The
 * constructor appends not-null, existence and upper-casing checkers for the shipper, its debit
 * account and its company unit. It also rejects an item at once if its shipped quantity exceeds
 * its sales-order quantity. execute forwards the stored value object only when its sales-order
 * number starts with "S", and otherwise throws ILLEGAL_SHIPPER_NUMBER.
 */
package bb.biz.war.executer;

import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.war.checker.ShipperExistChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Set;

/**
 * @see UpdateSalesOrderShipperExecuter
 */

public class UpdateShipperExecuter extends Executer
{
	private ShipperVO shipperVo = null;

	public UpdateShipperExecuter(ShipperVO vo, BB2Account inaccount) throws BizException
	{
		super(inaccount);

		this.append(new NotNullChecker("SHIPPER", vo)).append(new ShipperExistChecker("SHIPPER", vo.getShipperNumber()));

		if (BB2Util.isNotEmptyString(vo.getDebitAccount()))
		{
			this.append(new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER", "setDebitAccount", vo.getDebitAccount())).append(
					new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getDebitAccount()));
		}
		// A company unit of "0" is handled like an empty one, so no unit checkers are appended for
		// it.
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitId()) && !vo.getCompanyUnitId().equalsIgnoreCase("0"))
		{
			this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));

			// The unit/account pairing is checked only when both a unit and a debit account are
			// supplied.
			if (BB2Util.isNotEmptyString(vo.getDebitAccount()))
			{
				this.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo
						.getDebitAccount())));
			}
		}

		shipperVo = vo;

		Set<ShipperItemVO> set = vo.getShipperItems();

		if(set != null && set.size() > 0){
			for (ShipperItemVO item : set)
			{
				if(item == null){
					continue;
				}
				
				BigDecimal soShippedQty = item.getBb2SoShippedQty();

				BigDecimal soQty = item.getSoQuantity();

				if (soShippedQty != null && soQty != null)
				{
					// Example: a sales-order quantity of 5 with 6 shipped throws
					// SHIPPED_QTY_IS_OVER, while 5 and 5 passes. Items missing either quantity are
					// not compared.
					if (soQty.compareTo(soShippedQty) < 0)
					{
						throw new BizException("SHIPPER", BIZReason.SHIPPED_QTY_IS_OVER);
					}
				}
			}
		}
	}

	public Object execute() throws BizException
	{
		ShipperVO result = null;

		if (shipperVo == null)
		{
			return null;
		}

		String shipperSoNumber = shipperVo.getSalesOrderNumber();

		// startsWith is case-sensitive, so a number beginning with a lowercase "s" takes the
		// ILLEGAL_SHIPPER_NUMBER branch.
		if (shipperSoNumber.startsWith("S"))
		{
			result = (ShipperVO) new UpdateSalesOrderShipperExecuter(shipperVo, getAccount()).execute();

			return result;
		}
		else
		{
			throw new BizException("SHIPPER", BIZReason.ILLEGAL_SHIPPER_NUMBER);
		}
	}
}
