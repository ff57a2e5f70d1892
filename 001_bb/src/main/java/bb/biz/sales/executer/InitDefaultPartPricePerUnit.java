/*
 * Works out the default unit price and discount for one part on an existing sales order or
 * purchase order. The constructor loads the order and queues a part-existence check through
 * append. execute then layers several price sources, and each later source that is found overrides
 * the earlier ones. It normally returns a two-element BigDecimal array of price and discount. Some
 * early exits return a bare BigDecimal.ZERO instead, so callers must handle both shapes. The
 * private helpers each call one DAO and turn a DBAccessException into a BizException tagged with
 * the entity it was looking up.
 */
package bb.biz.sales.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.ContractDao;
import bb.access.dao.PartDao;
import bb.access.dao.PartDiscountDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.VendorQtyPriceDao;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PartInventory;
import bb.access.po.PartVendor;
import bb.access.po.ToolInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseOrderVO;
import bb.common.QuoteItemVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.VendorContractPriceItemVO;
import bb.common.VendorPriceAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class InitDefaultPartPricePerUnit extends Executer
{
	/**
	 * The part being priced; execute returns the zero defaults when it is null.
	 */
	private BB2Part part;
	/**
	 * Selects which order field is filled and which branch of execute runs; only one of soVo and
	 * poVo is ever loaded.
	 */
	private boolean isSo = true;
	private SalesOrderVO soVo;
	private PurchaseOrderVO poVo;
	
	/**
	 * InitDefaultPartPricePerUnit
	 * 
	 * @param part
	 *            BB2Part
	 * @param soNumber
	 *            String
	 * @param account
	 *            BB2Account
	 */
	public InitDefaultPartPricePerUnit
		( BB2Part part
		, String soNumber
		, BB2Account account
		) throws BizException
	{
		// Defaults to the sales-order path, so soNumber is treated as a sales order number.
		this(part, true, soNumber, account);
	}
	
	/**
	 * InitDefaultPartPricePerUnit 
	 * 
	 * @param part BB2Part
	 * @param isSo boolean
	 * @param orderNumber String
	 * @param account BB2Account
	 */
	public InitDefaultPartPricePerUnit
		( BB2Part part
		, boolean isSo
		, String orderNumber
		, BB2Account account
		) throws BizException
	{
		this.setAccount(account);
		this.part = part;
		this.isSo = isSo;
		
		// Only the order matching isSo is fetched. A null sales order number yields a null soVo,
		// which makes execute return the zero defaults. The purchase order lookup has no such null
		// guard.
		if(isSo)
			soVo = this.getSalesOrderById(orderNumber);
		else
			poVo = this.getPurchaseOrderById(orderNumber);
		
		// The existence check is only queued here; it is keyed on the part's own key, not the one
		// rebuilt in execute.
		this.append( new PartExistChecker("PartNumber", this.part.getPartPk()));
	}
	

	/**
	 * 
	 * 
	 * @throws BizException
	 *             BizException("ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR),
	 *             BizException("SALES_ORDER_ITEM", BIZReason.FIND_SALES_ORDER_ITEM_ERROR),<br>
	 *             BizException("PART", BIZReason.FIND_PARTPK_ERROR),<br>
	 *             BizException("PART_DISCOUNT", BIZReason.FIND_PART_DISCOUNT_ERROR),<br>
	 *             BizException("QUOTE_ITEM", BIZReason.FIND_QUOTE_ITEM_ERROR),<br>
	 *             BizException("CONTRACE_PRICE_ITEM", BIZReason.FIND_CONTRACT_PRICE_ERROR),<br>
	 *             BizException("PURCHASE_ORDER", BIZReason.FIND_PURCHASE_ORDER_ERROR),<br>
	 *             BizException("VENDOR_CONTRACE_PRICE", BIZReason.FIND_CONTRACT_PRICE_ERROR),<br>
	 *             BizException("VENDOR_CONTRACE_PRICE_ITEM", BIZReason.FIND_CONTRACT_PRICE_ERROR),<br>
	 * @see Executer#execute()
	 * @return Object
	 */
	@Override
	public Object execute() throws BizException
	{
		//begin,first default initialize every parameter
		BigDecimal []result = new BigDecimal[2];
		// These are the fallbacks returned when nothing is found: price 0, discount 0, exchange 1
		// (which leaves converted prices unchanged).
		BigDecimal partPricePerUnit = BigDecimal.ZERO;//init price value
		BigDecimal discount = BigDecimal.ZERO;//init discount value
		BigDecimal exchange = BigDecimal.ONE;
		result[0] = partPricePerUnit;
		result[1] = discount;
		// An early exit still returns the two-element array, so callers see price 0 and discount
		// 0.
		if( part == null) return result;
		PartPK partPk = new PartPK(part.getPartNumber(), part.getPartType());
	
		// Sales order pricing. Precedence is list price, then current quote price, then valid
		// contract price. The discount comes from the last order item, then the customer, then the
		// discount table, then the contract.
		if( isSo )//handle sales order part price
		{
			// An unknown sales order returns the zero defaults as an array.
			if( soVo == null ) return result;
			
			CustomerVendorAddress customerInfo = this.getCustomerInfo(soVo.getCustomerId());
			SalesOrderItemVO lastSoVo = this.getLastSalesOrderItem(soVo.getSalesOrderNumber());//use to get last sales discount rate value
			// The rate is taken for today's date in the order currency; a missing rate falls back
			// to 1.
			exchange = CommonUtil.getCurrencyExchangeRate(new Date(), soVo.getCurrency(), getAccount());
			if(exchange == null) exchange = BigDecimal.ONE;
			
			//special part NA always keep price per unit 0;
			if( "NA".equalsIgnoreCase(part.getPartNumber()) )
				return BigDecimal.ZERO;
			
			// Reached only for parts other than NA, which return a bare BigDecimal.ZERO above. The
			// customer discount is applied after the last item's discount, so it wins whenever
			// customer data exists.
			if( lastSoVo != null ) discount = lastSoVo.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP);
			if( customerInfo != null ) discount = customerInfo.getCustomerDiscount().setScale(4, BigDecimal.ROUND_HALF_UP);
			
			//begin choose from inventory
			if("INVENTORY".equalsIgnoreCase(part.getPartFrom()))
			{
				// A null inventory record or a null list price skips list pricing, leaving price 0
				// unless a quote or contract supplies one.
				final PartInventory partInfo = this.getPartInventoryInfo(partPk);
				
				if(partInfo != null && partInfo.getListPrice() !=null)
				{
					// Example: a list price of 10 and an exchange rate of 1.25 give 12.5, rounded
					// half-up to the company decimal length. Quote prices below use a fixed scale
					// of 4 instead.
					partPricePerUnit = partInfo.getListPrice().multiply(exchange).setScale(
							CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
					
					String customerType = customerInfo.getCustomerFlag();
					String dCode = partInfo.getDCode();
					// The discount table is keyed by customer flag and the part's discount code; a
					// null result keeps the earlier discount.
					BigDecimal discountRate = this.getDiscountRate(customerType, dCode);
					
					if(discountRate != null) discount = discountRate;
				}

				//first,get the current quote price
				final QuoteItemVO qtiVo = this.getCurrentQuoteInfo(partPk,soVo.getCustomerId(), false);
				// A current quote for this customer replaces the list price. It is not multiplied
				// by the exchange rate, and the discount is left unchanged.
				if(qtiVo != null) partPricePerUnit = qtiVo.getPricePerUnit().setScale(4, BigDecimal.ROUND_HALF_UP);
				

				//second,get the contract price
				ContractPriceItemVO cp = this.getPartValidContractPrice(soVo
						.getCustomerId(), partPk, soVo.getCurrency(), false);
				// A valid contract price in the order currency has the last word on both price and
				// discount.
				if(cp != null)
				{
					partPricePerUnit = cp.getListPrice().setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
					discount = cp.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP);
				}
			}
			else if("TOOL ROOM".equalsIgnoreCase(part
					.getPartFrom()))
			{
				// Same precedence as the inventory branch, but with the tool-room inventory record
				// and the tool flag passed to the quote and contract lookups. Any other part
				// source keeps price 0 with the discount chosen so far.
				ToolInventory toolInventory = this.getToolInventoryInfo(partPk);
				
				if(toolInventory != null && toolInventory.getListPrice() !=null)
				{
					partPricePerUnit  = toolInventory.getListPrice()
							.multiply(exchange).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
					
					String customerType = customerInfo.getCustomerFlag();
					String dCode  = toolInventory.getDCode();
					
					BigDecimal discountRate = this.getDiscountRate(customerType, dCode);
					
					if(discountRate != null) discount = discountRate;
				}
				
				//first,get the current quote price
				final QuoteItemVO qtiVo = this.getCurrentQuoteInfo(partPk, soVo.getCustomerId(), true);
				if(qtiVo != null) partPricePerUnit  = qtiVo.getPricePerUnit().setScale(4, BigDecimal.ROUND_HALF_UP);
				
				//second,get the contract price
				ContractPriceItemVO cp = this.getPartValidContractPrice(soVo
						.getCustomerId(), partPk, soVo.getCurrency(), true);
				if(cp != null)
				{
					partPricePerUnit = cp.getListPrice().setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
					discount = cp.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP);
				}
			}
		}//end exe sales order part price code
		else//so following is for po part price handle.
		{
			// A missing purchase order returns a bare BigDecimal.ZERO rather than the array.
			if( poVo == null ) return BigDecimal.ZERO;
			
			// The exchange rate for the purchase order currency is taken for today's date,
			// defaulting to 1.
			exchange = CommonUtil.getCurrencyExchangeRate(new Date(), poVo.getCurrency(), getAccount());
			if(exchange == null) {
				exchange = BigDecimal.ONE;
			}
			if("INVENTORY".equalsIgnoreCase(part.getPartFrom()))
			{
				// Standard cost converted by the exchange rate is the lowest-priority purchase
				// price.
				PartInventory partInfo = this.getPartInventoryInfo(partPk);
				if(partInfo != null && partInfo.getStandardCost() != null){
					partPricePerUnit = partInfo.getStandardCost()
							.multiply(exchange).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
				}	
				
				// The vendor's own cost for this part replaces standard cost when one exists.
				PartVendor partVendor = this.getPartVendor(partPk, poVo.getVendorId());
				if(partVendor != null){
					
					BigDecimal partExchange = CommonUtil.getCurrencyExchangeRate(new Date(), partVendor.getVendorCurrency(), getAccount());
				    
					// The price is converted only when the two currencies differ and neither is
					// blank. Example: a vendor price of 100, PO exchange 0.8 and vendor exchange
					// 1.6 give 100 × 0.8 / 1.6 = 50.0000. Otherwise the vendor price is used as
					// stored.
					if(!poVo.getCurrency().trim().equalsIgnoreCase(partVendor.getVendorCurrency())
				    && !partVendor.getVendorCurrency().trim().equalsIgnoreCase("")
				    && !poVo.getCurrency().trim().equalsIgnoreCase(""))
				    {
				    	partPricePerUnit = partVendor.getVendorPrice().multiply(exchange).divide(partExchange, 4, BigDecimal.ROUND_HALF_UP);
				    }
					else
					{
					    partPricePerUnit = partVendor.getVendorPrice();
					}
				}
				
				// Looks up a vendor price agent for the part at quantity zero.
				VendorPriceAgent agent = getVendorPriceAgent(part, poVo.getVendorId());
				
				// The agent price currency's rate defaults to 1 when there is no agent price or no
				// rate.
				BigDecimal pvExchange = (agent != null && agent.getPrice() != null)
						? CommonUtil.getCurrencyExchangeRate(new Date(), agent.getPrice().getCurrency(), getAccount())
						: null;
				if(pvExchange == null)
				{
					pvExchange = BigDecimal.ONE;
				}
				
				if(agent!=null&&agent.getPrice()!=null)
				{
					// An agent price overrides the vendor cost. It is rescaled from the agent
					// currency to the PO currency with 4 decimals, and its discount replaces the
					// discount.
					partPricePerUnit = agent.getPrice().getValue().multiply(exchange).divide(pvExchange, 4, BigDecimal.ROUND_HALF_UP);
				    discount = agent.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP);
				}
				
				VendorContractPriceItemVO cp = this.getVendorContractPrice(poVo.getVendorId(), part, poVo.getCurrency());
				
				// An open vendor contract price in the PO currency takes final precedence on both
				// price and discount.
				if(cp != null)
				{
					partPricePerUnit = cp.getListPrice().setScale(4, BigDecimal.ROUND_HALF_UP);
					discount = cp.getDiscount().setScale(4, BigDecimal.ROUND_HALF_UP);
				}
			}//inventory part finished, go ahead with the others
			else{
				// Purchase order parts not from inventory always get price 0 and discount 0.
				partPricePerUnit = BigDecimal.ZERO;//non-inventory default price is 0
				discount =  BigDecimal.ZERO;//non-inventory default discount is 0
			}
		}//end default purchase order part price code
		
		// Element 0 is the unit price and element 1 is the discount.
		result = new BigDecimal[]{partPricePerUnit,discount};
		return result;
	}

	/**
	 * Returns null for a null number without touching the database. A DB failure becomes a
	 * SALES_ORDER BizException without the original cause.
	 */
	private SalesOrderVO getSalesOrderById
	( String soNumber
	) throws BizException
	{
		if( soNumber == null) return null;
		
		try
		{
			return new SalesOrderDao(getAccount()).getSalesOrderById(soNumber);
		}
		catch(DBAccessException e)
		{
			throw new BizException( "SALES_ORDER", BIZReason.FIND_SALES_ORDER_ERROR);
		}
	}
	/**
	 * Called with whatever number was given. A DB failure is rethrown as a PURCHASE_ORDER
	 * BizException without the cause.
	 */
	private PurchaseOrderVO getPurchaseOrderById(String poNumber) throws BizException{
		try
		{
			return new PurchaseOrderDao(getAccount()).getPurchaseOrderByPoNumber(poNumber);
		}
		catch(DBAccessException e)
		{
			throw new BizException( "PURCHASE_ORDER", BIZReason.FIND_PURCHASE_ORDER_ERROR);
		}
	}

	/**
	 * get the part inventory info by the PartPK
	 * @param pk the part key
	 * @return the part inventory info object, or null if there is none.
	 * @throws BizException if the database access fails.
	 */
	private PartInventory getPartInventoryInfo(PartPK pk) throws BizException
	{
		try {
			return (new PartDao(getAccount())).getPartInventoryPoByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}
	
	private ToolInventory getToolInventoryInfo(PartPK pk) throws BizException
	{
		try {
			return (new ToolDao(getAccount())).getToolInventoryPoByPk(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	private QuoteItemVO getCurrentQuoteInfo
	( PartPK partPk
	, String customerId
	, boolean isTool
	) throws BizException
	{
		try
		{
			return (new QuoteDao(getAccount())).getCurrentQuotePriceForCertainId(partPk, customerId, isTool);
		}
		catch(DBAccessException ex)
		{
			throw new BizException(ex, "QUOTE_ITEM", BIZReason.FIND_QUOTE_ITEM_ERROR);
		}
	}
	
	private ContractPriceItemVO getPartValidContractPrice
	( String customerId
	, PartPK partPk
	, String currency
	, boolean isTool
	) throws BizException
	{
		try
		{
			return (new ContractDao(getAccount())).getPartValidContractPrice(
				customerId, partPk, currency, isTool);	
		}
		catch(DBAccessException ex)
		{
			throw new BizException(ex, "CONTRACE_PRICE_ITEM",
					BIZReason.FIND_CONTRACT_PRICE_ERROR);
		}
	}
	/**
	 * Reads the vendor-specific cost for the part through the purchase order DAO.
	 */
	private PartVendor getPartVendor(PartPK partPk, String vendorId) throws BizException{
		try
		{
			return (new PurchaseOrderDao(getAccount())).getPartVendorCost(partPk, vendorId);
		}
		catch(DBAccessException e)
		{
			throw new BizException(e,"PURCHASE_ORDER",BIZReason.FIND_PURCHASE_ORDER_ERROR);
		}
		
	}
	
	private VendorPriceAgent getVendorPriceAgent
	( BB2Part part
	, String vendorId
	) throws BizException
	{
		// Quantity zero is passed to the agent lookup.
		BigDecimal qty = BigDecimal.ZERO;
		try
		{
			VendorQtyPriceDao vqpDao = new VendorQtyPriceDao(getAccount());
			return vqpDao.getVendorPriceAgent(part, qty, vendorId);
		}
		catch(DBAccessException e)
		{
			throw new BizException(e, "VENDOR_CONTRACE_PRICE",
					BIZReason.FIND_CONTRACT_PRICE_ERROR);
		}
	}
	
	private VendorContractPriceItemVO getVendorContractPrice
	( String vendorId
	, BB2Part partPk
	, String currency
	) throws BizException
	{
		try
		{
			return (new ContractDao(getAccount())).getOpenVendorContractPriceItemVO(vendorId, partPk, currency);	
		}
		catch(DBAccessException ex)
		{
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE_ITEM",
					BIZReason.FIND_CONTRACT_PRICE_ERROR);
		}
	}
	
	private CustomerVendorAddress getCustomerInfo(String customerId)
		throws BizException
	{
		try
		{
			// A null or empty customer id returns null with no DAO call.
			if(customerId == null || customerId.equals("")) return null;
			else return (new AddressDao(getAccount())).getCustomerVendorPOById(customerId);
		}
		catch(DBAccessException ex)
		{
			throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}
	
	/**
	 * May return null when there is no rate for the pair; execute then keeps the earlier discount.
	 */
	private BigDecimal getDiscountRate
	( String customerType
	, String dCode
	) throws BizException
	{
		try {
			PartDiscountDao dao = new PartDiscountDao(getAccount());
			return dao.getDiscount(customerType, dCode);}
		catch(DBAccessException ex){
			throw new BizException(ex, "PART_DISCOUNT", BIZReason.FIND_PART_DISCOUNT_ERROR);}
	}
	
	/**
	 * Supplies the discount of the order's last item, which execute uses as the first discount
	 * candidate.
	 */
	private SalesOrderItemVO getLastSalesOrderItem(String salesOrderNumber)
		throws BizException
	{
		try
		{
			return (new SalesOrderDao(getAccount())).getLastSalesOrderItem(salesOrderNumber);
		}
		catch(DBAccessException ex)
		{
			throw new BizException(ex, "SALES_ORDER_ITEM", BIZReason.FIND_SALES_ORDER_ITEM_ERROR);
		}
	}
	
}
