/*
 * Builds a new quote item from a quote, a part key and a quantity. The constructor fills the item
 * and queues checkers and filters through append in a fixed order. Those steps upper-case the
 * keys, verify the quote and part, then apply default and money values. execute returns the
 * prepared item.
 */
package bb.biz.sales.executer;

import bb.biz.Executer;
import bb.biz.common.BigDecimalQuantityChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.sales.checker.QuoteExistChecker;
import bb.biz.sales.checker.QuoteItemDefaultValueFilter;
import bb.biz.sales.checker.QuoteItemMoneyFilter;
import bb.common.BizException;
import bb.common.PartPK;
import bb.common.QuoteItemPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class InitQuoteItemExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(InitQuoteItemExecuter.class);
	/**
	 * The item assembled in the constructor; the queued filters are given it to modify.
	 */
	private QuoteItemVO vo = null;

	/**
	 * InitQuoteItemExecuter
	 * 
	 * @param qtVo QuoteVO
	 * @param partPk PartPK
	 * @param quantity BigDecimal
	 * @param isTool boolean
	 * @param account BB2Account
	 * @throws BizException
	 */
	public InitQuoteItemExecuter
		( QuoteVO qtVo
		, PartPK partPk
		, BigDecimal quantity
		, boolean isTool
		, BB2Account account
		) throws BizException
	{
		this.setAccount(account);
		// Queued checks for the quote, part key and quantity. The constructor itself reads qtVo
		// and partPk right after this.
		this.append(new NotNullChecker("QUOTE", qtVo)) 
		.append(new NotNullChecker("PART_PK", partPk))
		.append(new BigDecimalQuantityChecker("ORDER_QUANTITY", quantity));
		
		vo = new QuoteItemVO();
		QuoteItemPK itemPk = new QuoteItemPK();
		vo.setPk(itemPk);
		vo.getPk().setQuoteNumber(qtVo.getQuoteNumber());
		vo.setPartNumber(partPk.getPartNumber());
		vo.setPartType(partPk.getPartType());
		// The part source string matches the values the pricing executer branches on.
		vo.setPartFrom(isTool ? "TOOL ROOM" : "INVENTORY");
		
		// The quantity is stored half-up at scale 4, e.g. 2.34567 becomes 2.3457; a null quantity
		// leaves the item's own value.
		if (quantity != null)
			vo.setQuoteQuantity(quantity.setScale(4, BigDecimal.ROUND_HALF_UP));
		
		vo.setQuoteQuantity(vo.getQuoteQuantity());
		
		// A new item on a CLOSED quote starts OPEN; any other quote status is copied.
		if (qtVo.getStatus().equals("CLOSED"))
			vo.setStatus("OPEN");
		else
			vo.setStatus(qtVo.getStatus());
		
		// add some filters
		this.append(new ToUpcaseTextFilter(vo,"QUOTE_NUMBER",
				"getPk.setQuoteNumber", vo.getPk().getQuoteNumber()));
		this.append(new ToUpcaseTextFilter(vo,"PART_NUMBER", "setPartNumber",
				vo.getPartNumber()));
		this.append(new ToUpcaseTextFilter(vo,"PART_TYPE",
				"setPartType", vo.getPartType()));
		this.append(new QuoteExistChecker("QUOTE", vo.getPk()
				.getQuoteNumber()));
		this.append(new LegalPartNumberChecker("QUOTE_PART_NUMBER", vo
				.getPartNumber()));
		this.append(new PartTypeNullEmptyFilter(vo,"QUOTE_PART_TYPE",
				"setPartType", vo.getPartType()));
		
		// The part number NA skips the existence and status checks, so it needs no matching part
		// or tool.
		if (!vo.getPartNumber().equalsIgnoreCase("NA"))
		{
			PartPK pk = new PartPK(vo.getPartNumber(), vo.getPartType());
			
			if (isTool)
			{
				// Tools are checked for existence and inactivity; inventory parts are checked for
				// existence and deletion.
				this.append(new ToolExistChecker("TOOL", pk));
				this.append(new ToolInactiveChecker("TOOL", pk));
			}
			else
			{
				this.append(new PartExistChecker("PART", pk));
				this.append(new PartDeletedChecker("PART", pk));
			}
		}
		
		// add last filters for default value and monetary value
		this.append(new QuoteItemDefaultValueFilter(vo,"DEFAULT_VALUE", qtVo));
		// The money filter is queued last and given the quote's exchange rate, so it sees the item
		// after defaults are filled.
		this.append(new QuoteItemMoneyFilter(vo, "MONEY_FILTER", qtVo.getExchange()));
	}
	
	/**
	 * execute
	 * 
	 * @see bb.biz.Executer#execute()
	 * @return Object
	 */
	@Override
	public Object execute() throws BizException
	{
		return vo;
	}
}
