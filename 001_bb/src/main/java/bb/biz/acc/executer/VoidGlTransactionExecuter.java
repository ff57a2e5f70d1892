/*
 * Reverses a posted general ledger transaction by building a second ledger entry whose amounts are
 * the negation of the original's. One path voids a whole transaction: it loads the ledger by
 * number, adds a -VOID suffix to the original's reference numbers and line address IDs, and copies
 * every credit and debit line with a negated amount. The other path writes off one unbilled
 * shipper item: calculateGL adds that item's cost, sales, tax and freight into fields, and the
 * private debit and credit helpers turn those sums into negated lines on the new entry. The
 * constructors build both entries and register checkers, then execute saves the original, adds the
 * new entry and, for an unbilled shipper item, records the offset.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.UnbilledShipperItemDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.EmployeeCard;
import bb.access.po.GeneralLedger;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.access.po.UnbilledShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.UnbilledShipperItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * One instance handles one void: a constructor fills glPo and newGlPo, and execute reads them
 * back.
 */
public class VoidGlTransactionExecuter extends Executer
{
	
	private Logger logger = Logger.getLogger(VoidGlTransactionExecuter.class);
	private AccountGLDao dao = null;
	/**
	 * Ledger transaction being voided, looked up by its trimmed, upper-cased number; execute
	 * writes it back.
	 */
	private GeneralLedger glPo = null;
	/**
	 * Entry returned by addGeneralLedgerPo in execute. recordUnbilledShipperItem reads its number,
	 * so it has a value only after that save.
	 */
	private GeneralLedger gl = null;
	private UnbilledShipperItem usiPo = null;
	private UnbilledShipperItemDao usiDao = null;
	/**
	 * Reversing entry built by a constructor. Each building constructor gives it a number through
	 * ServerAccountingUtil.setNewTransactionNumber as its last step.
	 */
	private GeneralLedger newGlPo = null;
	private CustomerVendorAddressInfo addressInfo = null;
	private EmployeeCard empInfo = null;
	private boolean isUnbilled=false;
	private ShipperItemPK shipperItemPK = null;
	private BB2Account account;
	/**
	 * totalAvgCost, totalStdCost and grantTotal start at zero and calculateGL adds to them, so a
	 * second call would count the item twice.
	 */
	private BigDecimal totalAvgCost = BigDecimal.ZERO;
	private BigDecimal totalStdCost = BigDecimal.ZERO;
	private BigDecimal grantTotal = BigDecimal.ZERO;
	private AccountingSettings settingsPo;
	/**
	 * Inventory value per shipper debit account number, summed so that creditInventory adds one
	 * line per account.
	 */
	private HashMap<String, java.math.BigDecimal> inventoryMap = new HashMap<String, java.math.BigDecimal>();
	/**
	 * Currency passed to the COGS and inventory lines; the income, unbilled and freight lines pass
	 * null.
	 */
	private String localCurrency = "";
	private BigDecimal taxTotal = BigDecimal.ZERO;
	private BigDecimal totalFreight = BigDecimal.ZERO;
	private ShipperItemVO shipperItemVO = null;
	/**
	 * Original GL number as passed in, not trimmed. Only the shipper item constructor sets it, and
	 * execute uses it to find the unbilled row to offset.
	 */
	private String transactionNumber="";
	/**
	 * Holds a database failure from calculateGL, because calculateGL itself throws nothing.
	 */
	private DBAccessException calculateError = null;


	/**
	 * Voids a whole transaction with no approver, so the approval filter and its two checkers are
	 * never registered.
	 */
	public VoidGlTransactionExecuter(String _transactionNumber, BB2Account _account) throws BizException
	{
		this(_transactionNumber, null,_account);
	}
	// this is for void unbilled shipperItem
	public VoidGlTransactionExecuter(String _transactionNumber, String _approvedBy, BB2Account _account,
			boolean _isUnbilled) throws BizException
	{
		// The shipper item key stays null on this path, so execute leaves the unbilled shipper
		// item rows alone.
		this(_transactionNumber,_approvedBy,_account);
		isUnbilled=_isUnbilled;
	}
	// this is for void unbilled shipperItem
	public VoidGlTransactionExecuter(ShipperItemPK _shipperItemPK,String _transactionNumber ,String _approvedBy,
			BB2Account _account, boolean _isUnbilled) throws BizException
	{
		super(_account);
		// account and shipperItemPK are assigned before calculateGL because it reads both. A
		// failure stored during calculation is rethrown before any entry is built.
		isUnbilled = _isUnbilled;
		shipperItemPK = _shipperItemPK;
		account = _account;
		transactionNumber=_transactionNumber;
		calculateGL();
		if (calculateError != null)
		{
			throw new BizException(calculateError);
		}

		dao = new AccountGLDao(getAccount());

		try
		{
			// The shipper item is loaded again so the description, sales order, shipper number and
			// recordUnbilledShipperItem can read it from a field.
			shipperItemVO = new ShipperDao(
					_account).getShipperItemByPk(_shipperItemPK);
		}
		catch (DBAccessException e1)
		{
			e1.printStackTrace();
		}
		
		append(new NotNullChecker("GENERAL_LEDGER_NUMBER", _transactionNumber)).append(
				new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER", _transactionNumber));

		try
		{
			// The lookup trims and upper-cases the number. Any DBAccessException becomes a
			// FIND_GENERAL_LEDGER_ERROR BizException.
			glPo = dao.getGeneralLedger(_transactionNumber.trim().toUpperCase());
			
		}
		catch (DBAccessException e)
		{
			throw new BizException("GENERAL_LEDGER",
					BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}

		append(new NotNullChecker("GENERAL_LEDGER", glPo)).append(
				new UserNameToTrueNameFilter(glPo, "TRUE_NAME", "setLastChangeUser", getUserName()));
		
		// The header copies the original's fields, except that the sales order and shipper number
		// come from the shipper item. Paid and received are negated so the two entries net to
		// zero; for example, paid 50 becomes -50.
		newGlPo = new GeneralLedger();
		newGlPo.setCustomerId(glPo.getCustomerId());
		newGlPo.setTransactionType(glPo.getTransactionType());
		newGlPo.setAccountsPayableNumber(glPo.getAccountsPayableNumber());
		newGlPo.setCheckNumber(glPo.getCheckNumber());
		newGlPo.setCurrency(glPo.getCurrency());
		newGlPo.setCustomerId(glPo.getCustomerId());
		newGlPo.setCustomerPo(glPo.getCustomerPo());
		newGlPo.setComments(glPo.getComments());
		// show the source GL and shipper item number
		newGlPo.setDescription("WRITE-OFF UNBILLED GL:"+glPo.getTransactionNumber()+" SHIPPER:"
				+shipperItemVO.getPk().getShipperNumber()+"."
				+shipperItemVO.getPk().getShipperItemNumber());
		newGlPo.setExchange(glPo.getExchange());
		newGlPo.setInvoiceNumber(glPo.getInvoiceNumber());
		newGlPo.setLastChangeDate(new java.util.Date());
		newGlPo.setLastChangeUser(getLegalName());
		newGlPo.setName(glPo.getName());
		newGlPo.setPaid(glPo.getPaid().negate());
		newGlPo.setPurchaseOrderNumber(glPo.getPurchaseOrderNumber());
		newGlPo.setReceived(glPo.getReceived().negate());
		newGlPo.setReceiverNumber(glPo.getReceiverNumber());
		newGlPo.setSalesOrderNumber(shipperItemVO.getSalesOrder());
		// set shipper number
		newGlPo.setShipperNumber(shipperItemVO.getPk().getShipperNumber());
		newGlPo.setTransactionDate(new java.util.Date());
		newGlPo.setTransactionType(glPo.getTransactionType());
		newGlPo.setVendorInvoice(glPo.getVendorInvoice());
		newGlPo.setLastChangeTimes(1);
		
		append(new UserNameToTrueNameFilter(newGlPo, "TRUE_NAME", "setLastChangeUser", newGlPo.getLastChangeUser()));

		//credit
		creditIncome();
		creditInventory();
		
		//debit 
		debitCOGS();
		debitUnbilled();
		//need freight
		creditFreight();
		
		// The comment is prefixed with the source GL number and joined to the copied comment with
		// no separator.
		newGlPo.setComments("VOID BY GL Transaction " + glPo.getTransactionNumber()
				+ newGlPo.getComments());

		// The approval filter and the bank/cash and empty-item checkers are registered only when
		// an approver name has text.
		if (BB2Util.isNotEmptyString(_approvedBy))
		{
			append(new GeneralLedgerApprovedByFilter(newGlPo, "APPROVED_BY", _approvedBy)).append(
					new BankOrCashAccountChecker("GENERAL_LEDGER", newGlPo)).append(
					new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", newGlPo));
		}
		
		ServerAccountingUtil.setNewTransactionNumber(newGlPo, account);
	}
	
	/**
	 * Voids a whole transaction. The original is loaded and its references are suffixed, then a
	 * mirror entry is built with every line negated.
	 */
	public VoidGlTransactionExecuter(String _transactionNumber, String _approvedBy, BB2Account _account) throws BizException
	{
		super(_account);
		dao = new AccountGLDao(getAccount());

		append(new NotNullChecker("GENERAL_LEDGER_NUMBER", _transactionNumber)).append(
				new NotEmptyStringChecker("GENERAL_LEDGER_NUMBER", _transactionNumber));

		try
		{
			glPo = dao.getGeneralLedger(_transactionNumber.trim().toUpperCase());
		}
		catch (DBAccessException e)
		{
			throw new BizException("GENERAL_LEDGER",
					BIZReason.FIND_GENERAL_LEDGER_ERROR);
		}

		append(new NotNullChecker("GENERAL_LEDGER", glPo)).append(
				new UserNameToTrueNameFilter(glPo, "TRUE_NAME", "setLastChangeUser", getUserName()));
		
		// Each reference field that has text is trimmed and given a -VOID suffix, so " SO12 "
		// becomes "SO12-VOID". Empty or null fields stay as they are.
		if(glPo.getSalesOrderNumber()!=null&&!(glPo.getSalesOrderNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setSalesOrderNumber(glPo.getSalesOrderNumber().trim()+"-VOID");
		}
		
		if(glPo.getShipperNumber()!=null&&!(glPo.getShipperNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setShipperNumber(glPo.getShipperNumber().trim()+"-VOID");
		}
		
		if(glPo.getInvoiceNumber()!=null&&!(glPo.getInvoiceNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setInvoiceNumber(glPo.getInvoiceNumber().trim()+"-VOID");
		}
		
		if(glPo.getAccountsPayableNumber()!=null&&!(glPo.getAccountsPayableNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setAccountsPayableNumber(glPo.getAccountsPayableNumber().trim()+"-VOID");
		}
		
		if(glPo.getPurchaseOrderNumber()!=null&&!(glPo.getPurchaseOrderNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setPurchaseOrderNumber(glPo.getPurchaseOrderNumber().trim()+"-VOID");
		}
		
		if(glPo.getReceiverNumber()!=null&&!(glPo.getReceiverNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setReceiverNumber(glPo.getReceiverNumber().trim()+"-VOID");
		}
		
		if(glPo.getCustomerId()!=null&&!(glPo.getCustomerId().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setCustomerId(glPo.getCustomerId().trim()+"-VOID");
		}
		
		// The app and ARP numbers are checked after trimming but suffixed without trimming, so "A1
		// " becomes "A1 -VOID".
		if(glPo.getAppNumber()!=null&&!(glPo.getAppNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setAppNumber(glPo.getAppNumber()+"-VOID");
		}
		
		if(glPo.getAppItemNumber()!=null&&!(glPo.getAppItemNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setAppItemNumber(glPo.getAppItemNumber()+"-VOID");
		}
		
		if(glPo.getArpNumber()!=null&&!(glPo.getArpNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setArpNumber(glPo.getArpNumber()+"-VOID");
		}

		if(glPo.getArpItemNumber()!=null&&!(glPo.getArpItemNumber().trim()
				.equalsIgnoreCase("")))
		{
			glPo.setArpItemNumber(glPo.getArpItemNumber()+"-VOID");
		}
		// The original's line sets are read here so the address ID suffixes below are applied
		// before the lines are copied.
		Set<AccountCredit> credits=glPo.getAccountCredit();
		Set<AccountDebit> debits=glPo.getAccountDebit();
		if(credits!=null&&credits.size()>0)
		{
			Iterator iter=credits.iterator();
			while(iter.hasNext())
			{
				AccountCredit element=(AccountCredit)iter.next();
				// Address IDs on the original lines get the same -VOID suffix, and the copies made
				// below reuse the suffixed value.
				if(element.getAddressId()!=null&&!(element.getAddressId().trim().equalsIgnoreCase("")))
				{
					element.setAddressId(element.getAddressId().trim()+"-VOID");
				}
			}
		}
		if(debits!=null&&debits.size()>0)
		{
			Iterator iter=debits.iterator();
			while(iter.hasNext())
			{
				AccountDebit element=(AccountDebit)iter.next();
				if(element.getAddressId()!=null&&!(element.getAddressId().trim().equalsIgnoreCase("")))
				{
					element.setAddressId(element.getAddressId().trim()+"-VOID");
				}
			}
		}
		// The header is built after the suffixing, so the reversing entry carries the same -VOID
		// references as the original.
		newGlPo = new GeneralLedger();
		newGlPo.setCustomerId(glPo.getCustomerId());
		newGlPo.setTransactionType(glPo.getTransactionType());
		newGlPo.setAccountsPayableNumber(glPo.getAccountsPayableNumber());
		newGlPo.setCheckNumber(glPo.getCheckNumber());
		newGlPo.setCurrency(glPo.getCurrency());
		newGlPo.setCustomerId(glPo.getCustomerId());
		newGlPo.setCustomerPo(glPo.getCustomerPo());
		newGlPo.setComments(glPo.getComments());
		newGlPo.setDescription(glPo.getDescription());
		newGlPo.setExchange(glPo.getExchange());
		newGlPo.setInvoiceNumber(glPo.getInvoiceNumber());
		newGlPo.setLastChangeDate(new java.util.Date());
		newGlPo.setLastChangeUser(getLegalName());
		newGlPo.setName(glPo.getName());
		newGlPo.setPaid(glPo.getPaid().negate());
		newGlPo.setPurchaseOrderNumber(glPo.getPurchaseOrderNumber());
		newGlPo.setReceived(glPo.getReceived().negate());
		newGlPo.setReceiverNumber(glPo.getReceiverNumber());
		newGlPo.setSalesOrderNumber(glPo.getSalesOrderNumber());
		newGlPo.setShipperNumber(glPo.getShipperNumber());
		newGlPo.setTransactionDate(new java.util.Date());
		newGlPo.setTransactionType(glPo.getTransactionType());
		newGlPo.setVendorInvoice(glPo.getVendorInvoice());
		newGlPo.setLastChangeTimes(1);
		
		append(new UserNameToTrueNameFilter(newGlPo, "TRUE_NAME", "setLastChangeUser", newGlPo.getLastChangeUser()));
		
		// Each credit line is copied with its item number, unit, account, address, description,
		// exchange and currency, and its amount is negated; a credit of 200 becomes -200.
		// originalCredit is negated only when it is present.
		if(credits!=null&&credits.size()>0)
		{
			Iterator iter=credits.iterator();
			while(iter.hasNext())
			{
				AccountCredit element=(AccountCredit)iter.next();
				AccountCredit newCredit=new AccountCredit();
				AccountCreditDebitPK pk=new AccountCreditDebitPK();
				pk.setTransactionNumber(newGlPo.getTransactionNumber());
				pk.setItemNumber(element.getPk().getItemNumber());
				newCredit.setPk(pk);
				newCredit.setCompanyUnitId(element.getCompanyUnitId());
				newCredit.setAccountNumber(element.getAccountNumber());
				newCredit.setAddressId(element.getAddressId());
				newCredit.setTransactionDate(newGlPo.getTransactionDate());
				newCredit.setTransactionType(newGlPo.getTransactionType());
				newCredit.setCredit(element.getCredit().negate());
				if(element.getOriginalCredit()!=null)
				{
					newCredit.setOriginalCredit(element.getOriginalCredit().negate());
				}
				newCredit.setDescription(element.getDescription());
				newCredit.setExchange(element.getExchange());
				newCredit.setCurrency(element.getCurrency());
				newGlPo.getAccountCredit().add(newCredit);
			}
		}
		
		// Debit lines are mirrored the same way: the amount is negated, and originalDebit is
		// negated only when it is present.
		if(debits!=null&&debits.size()>0)
		{
			Iterator iter=debits.iterator();
			while(iter.hasNext())
			{
				AccountDebit element=(AccountDebit)iter.next();
				AccountDebit newDebit=new AccountDebit();
				AccountCreditDebitPK pk=new AccountCreditDebitPK();
				pk.setTransactionNumber(newGlPo.getTransactionNumber());
				pk.setItemNumber(element.getPk().getItemNumber());
				newDebit.setPk(pk);
				newDebit.setCompanyUnitId(element.getCompanyUnitId());
				newDebit.setAccountNumber(element.getAccountNumber());
				newDebit.setAddressId(element.getAddressId());
				newDebit.setTransactionDate(newGlPo.getTransactionDate());
				newDebit.setTransactionType(newGlPo.getTransactionType());
				newDebit.setDebit(element.getDebit().negate());
				if(element.getOriginalDebit()!=null)
				{
					newDebit.setOriginalDebit(element.getOriginalDebit().negate());
				}
				newDebit.setDescription(element.getDescription());
				newDebit.setExchange(element.getExchange());
				newDebit.setCurrency(element.getCurrency());
				newGlPo.getAccountDebit().add(newDebit);
			}
		}
		
		// Each entry's comment is prefixed with a reference to the other entry's transaction
		// number.
		glPo.setComments("VOID BY GL Transaction " + newGlPo.getTransactionNumber()
				+ glPo.getComments());
		newGlPo.setComments("VOID BY GL Transaction " + glPo.getTransactionNumber()
				+ newGlPo.getComments());

		if (BB2Util.isNotEmptyString(_approvedBy))
		{
			append(new GeneralLedgerApprovedByFilter(newGlPo, "APPROVED_BY", _approvedBy)).append(
					new BankOrCashAccountChecker("GENERAL_LEDGER", newGlPo)).append(
					new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", newGlPo));
		}
		
		// The new entry gets its own transaction number as the last step of construction.
		ServerAccountingUtil.setNewTransactionNumber(newGlPo, _account);
	}
	
	// Sums cost, sales, tax and freight amounts of the shipper item being written off
	public void calculateGL()
	{
		try
		{
			// The item and its shipper are both loaded from shipperItemPK. The shipper's debit
			// account is the key under which the inventory value is grouped.
			ShipperItemVO shipperItemVO = new ShipperDao(account).getShipperItemByPk(shipperItemPK);
			Shipper shipper=new ShipperDao(account).getShipperPoById(shipperItemPK.getShipperNumber());
			String debitAccount=shipper.getDebitAccount();
			settingsPo = new CompanySettingsDao(account).getAccountingSettingsPo();
			localCurrency = new CompanySettingsDao(account).getLocalCurrency();
			// An item whose part number is NA uses its average cost even when standard cost is
			// wanted.
			boolean isNa = "NA".equalsIgnoreCase(shipperItemVO.getPartNumber());
			BigDecimal subAvgCost = shipperItemVO.getQuantityShip().multiply(
					shipperItemVO.getAverageCost());
			totalAvgCost = totalAvgCost.add(subAvgCost);
			BigDecimal stdCost;
			stdCost = CommonUtil.getStdCost(shipperItemVO.getPartNumber(),
					shipperItemVO.getPartType(), shipperItemVO.getPartFrom(), getAccount()
							.getSystem());
			// Standard cost is rounded to two places half-up, but average cost is not. Quantity 3
			// at average 2.005 and standard 2.10 gives 6.015 and 6.30.
			BigDecimal subStdCost = shipperItemVO.getQuantityShip().multiply(
					(isNa ? shipperItemVO.getAverageCost() : stdCost)).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			totalStdCost = totalStdCost.add(subStdCost);
			grantTotal = grantTotal.add(shipperItemVO.getArTotal());
			taxTotal = taxTotal.add(shipperItemVO.getArTax());
			// Inventory follows the same WAC-or-standard rule as debitCOGS, which keeps the
			// inventory credit equal to the COGS debit.
			BigDecimal inventory = "WAC".equalsIgnoreCase(settingsPo.getInventoryValuation()) ? subAvgCost
					: subStdCost;
			BigDecimal prevInventory = inventoryMap.get(debitAccount);

			if (prevInventory == null)
			{
				inventoryMap.put(debitAccount, inventory);
			}
			else
			{
				inventoryMap.put(debitAccount, inventory.add(prevInventory));
			}

			// Freight is counted only when no item on the shipper has status SHIPPED. If any item
			// has that status, only the loaded shipper object's status is changed.
			boolean noShippedItem = true;
			if (shipper.getShipperItems() != null && !shipper.getShipperItems().isEmpty())
			{
				for (Iterator<ShipperItem> itemIt = shipper.getShipperItems().iterator(); itemIt
						.hasNext();)
				{
					ShipperItem shipperItem = itemIt.next();
					if ("SHIPPED".equalsIgnoreCase(shipperItem.getStatus()))
					{
						noShippedItem = false;
					}
				}
			}
			if (!noShippedItem)
			{
				shipper.setStatus("SHIPPED");
			}
			if (noShippedItem)
			{
				totalFreight = totalFreight.add(shipper.getArFreight());
				grantTotal = grantTotal.add(shipper.getArFreight());
			}
			// With no outbound freight account set, totalFreight is zeroed but the freight stays
			// in grantTotal, so it falls into income instead. Total 110, tax 10 and freight 5 then
			// give an income of 105.
			String gaOutboundFreight = settingsPo.getGaOutboundFreight();

			if (gaOutboundFreight == null || gaOutboundFreight.isEmpty())
			{
				totalFreight = BigDecimal.ZERO;
			}
		}
		catch (DBAccessException e1)
		{
			// A database error is kept and reported by the constructor.
			e1.printStackTrace();
			calculateError = e1;
		}
	}

	/**
	 * The valuation setting picks the cost: WAC uses total average cost, and any other value uses
	 * total standard cost. The cost is negated and posted in local currency.
	 */
	private void debitCOGS()
	{
		BigDecimal cogs = "WAC".equalsIgnoreCase(settingsPo.getInventoryValuation()) ? totalAvgCost
				: totalStdCost;

		ServerAccountingUtil.addDebitItem(newGlPo, settingsPo.getGaCogs(), cogs.negate(),
				localCurrency);
	}

	/**
	 * Debits the unbilled account with grantTotal less tax, negated; a total of 115 and tax of 10
	 * give -105.
	 */
	private void debitUnbilled()
	{
		ServerAccountingUtil.addDebitItem(newGlPo, settingsPo.getUnbilledAccount(), grantTotal
				.subtract(taxTotal).negate(), null);
	}

	/**
	 * Income is the grand total less freight and tax. Total 115, freight 5 and tax 10 give 100,
	 * which is posted as -100.
	 */
	private void creditIncome()
	{
		BigDecimal income = grantTotal.subtract(totalFreight).subtract(taxTotal);
		ServerAccountingUtil.addCreditItem(newGlPo, settingsPo.getUnbilledIncomeAccount(), income
				.negate(), null);
	}

	/**
	 * Adds one negated credit per account collected in inventoryMap; an empty map adds no line.
	 */
	private void creditInventory()
	{
		BigDecimal inventory;
		String accountNumber;
		for (Iterator<String> it = inventoryMap.keySet().iterator(); it.hasNext();)
		{
			accountNumber = it.next();
			inventory = inventoryMap.get(accountNumber);
			ServerAccountingUtil.addCreditItem(newGlPo, accountNumber, inventory.negate(),
					localCurrency);
		}
	}

	/**
	 * When no outbound freight account is set, calculateGL has zeroed totalFreight, so the amount
	 * passed here is zero.
	 */
	private void creditFreight()
	{
		ServerAccountingUtil.addCreditItem(newGlPo, settingsPo.getGaOutboundFreight(), totalFreight
				.negate(), null);
	}

	/**
	 * Builds a copy of the shipper item for the unbilled table. It is keyed by shipper, item and
	 * the new entry's number, with arNet negated and other amounts copied as they are. It must run
	 * after execute has saved the new entry because it reads gl. Without a shipper item key, usiPo
	 * stays null.
	 */
	private void recordUnbilledShipperItem()
	{
		if (shipperItemPK != null)
		{
			usiPo = new UnbilledShipperItem();
			usiPo.setArDiscount(shipperItemVO.getArDiscount());
			usiPo.setArNet(shipperItemVO.getArNet().negate());
			usiPo.setArOpen(shipperItemVO.getArOpen());
			usiPo.setArShip(shipperItemVO.getArShip());
			usiPo.setArSub(shipperItemVO.getArSub());
			usiPo.setArTax(shipperItemVO.getArTax());
			usiPo.setArTotal(shipperItemVO.getArTotal());
			usiPo.setAverageCost(shipperItemVO.getAverageCost());
			usiPo.setCheckNumber(shipperItemVO.getCheckNumber());
			usiPo.setClientProperties(shipperItemVO.getClientProperties());
			usiPo.setCustomProperties(shipperItemVO.getCustomProperties());
			usiPo.setDateInvoiced(shipperItemVO.getDateInvoiced());
			usiPo.setDatePaid(shipperItemVO.getDatePaid());
			usiPo.setDateShipped(shipperItemVO.getDateShipped());
			usiPo.setDescription(shipperItemVO.getDescription());
			usiPo.setDiscount(shipperItemVO.getDiscount());
			usiPo.setDue(shipperItemVO.getDue());
			usiPo.setInvoiceNumber(shipperItemVO.getInvoiceNumber());
			usiPo.setListPrice(shipperItemVO.getListPrice());
			usiPo.setLocation(shipperItemVO.getLocation());
			usiPo.setMfg(shipperItemVO.getMfg());
			usiPo.setModelNumber(shipperItemVO.getModelNumber());
			usiPo.setMpn(shipperItemVO.getMpn());
			usiPo.setPaid(shipperItemVO.getPaid());
			usiPo.setPartFrom(shipperItemVO.getPartFrom());
			usiPo.setPartNumber(shipperItemVO.getPartNumber());
			usiPo.setPartType(shipperItemVO.getPartType());
			usiPo.setPk(new UnbilledShipperItemPK(shipperItemVO.getPk().getShipperNumber(),
					shipperItemVO.getPk().getShipperItemNumber(), gl.getTransactionNumber()));
			usiPo.setProductCode(shipperItemVO.getProductCode());
			usiPo.setQuantityShip(shipperItemVO.getQuantityShip());
			usiPo.setReferenceDoc1(shipperItemVO.getReferenceDoc1());
			usiPo.setReferenceDoc2(shipperItemVO.getReferenceDoc2());
			usiPo.setRevision(shipperItemVO.getRevision());
			usiPo.setSalesOrder(shipperItemVO.getSalesOrder());
			usiPo.setSerialNumber(shipperItemVO.getSerialNumber());
			usiPo.setShipperItemComments(shipperItemVO.getShipperItemComments());
			usiPo.setShipperItemManufacturer(shipperItemVO.getShipperItemManufacturer());
			usiPo.setShipperItemPrivateNotes(shipperItemVO.getShipperItemPrivateNotes());
			usiPo.setShipToId(shipperItemVO.getShipToId());
			usiPo.setShipVia(shipperItemVO.getShipVia());
			usiPo.setSoQuantity(shipperItemVO.getSoQuantity());
			usiPo.setStatus(shipperItemVO.getStatus());
			usiPo.setStdCost(shipperItemVO.getStdCost());
			usiPo.setTaxRate(shipperItemVO.getTaxRate());
			usiPo.setTrackings(shipperItemVO.getTrackings());
			usiPo.setUnbilledExchange(shipperItemVO.getUnbilledExchange());
			usiPo.setUnit(shipperItemVO.getUnit());
		}
	}

	@Override
	public Object execute() throws BizException
	{
		try
		{
			// Returns null without saving anything when either entry is missing.
			if (glPo == null || newGlPo == null)
			{
				return null;
			}
			
			// The original is saved first, with its -VOID fields and comment, and then the
			// reversing entry is added. gl holds the saved copy that addGeneralLedgerPo returns.
			dao.updateGeneralLedgerPO(glPo);
			gl = dao.addGeneralLedgerPo(newGlPo);

			// if isUnbilled, update
			if (isUnbilled && shipperItemPK != null)
			{
				// The existing unbilled row, keyed by the original GL number as passed in, is
				// marked with the new entry as its offset. A negated copy of the item is then
				// added under the new number.
				usiDao = new UnbilledShipperItemDao(getAccount());
				usiDao
						.updateUnbilledShipperItemOffSetGL(
								new UnbilledShipperItemPK(shipperItemPK.getShipperNumber(),
										shipperItemPK.getShipperItemNumber(),transactionNumber),
										 gl.getTransactionNumber());
				recordUnbilledShipperItem();
				usiDao.addUnbilledShipperItem(usiPo);
			}

			// Unbilled voids return the new entry's number, and every other void returns the
			// original's number.
			if (isUnbilled && gl != null)
			{
				return gl.getTransactionNumber();
			}
			return glPo.getTransactionNumber();
		}
		catch (DBAccessException ex)
		{
			// Database failures from the saves and updates are wrapped in a BizException.
			throw new BizException(ex);
		}
	}
}
