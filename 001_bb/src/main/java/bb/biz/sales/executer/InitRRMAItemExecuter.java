/*
 * Builds a new request-for-RMA item from its parent request, a part key and a quantity. The
 * constructor fills the item, then queues checkers and filters in order: upper-casing, request and
 * part validation, then default and money filters. execute simply returns the item.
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
import bb.biz.sales.checker.RRMAExistChecker;
import bb.biz.sales.checker.RRMAItemDefaultValueFilter;
import bb.biz.sales.checker.RRMAItemMoneyFilter;
import bb.common.BizException;
import bb.common.PartPK;
import bb.common.RequestForRMAItemPK;
import bb.common.RequestForRMAItemVO;
import bb.common.RequestForRMAVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class InitRRMAItemExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(InitRRMAItemExecuter.class);
	/**
	 * The item assembled in the constructor and handed to the filters queued below.
	 */
	private RequestForRMAItemVO vo = null;
	
	public InitRRMAItemExecuter
		( RequestForRMAVO crtvVo
		, PartPK partPk
		, BigDecimal quantity
		, boolean isTool
		, BB2Account account
		) throws BizException
	{
		this.setAccount(account);
		// The null and quantity checks are queued. The constructor dereferences crtvVo and partPk
		// immediately after.
		this.append(new NotNullChecker("CRTV", crtvVo)) 
		.append(new NotNullChecker("PART_PK", partPk))
		.append(new BigDecimalQuantityChecker("ORDER_QUANTITY", quantity));
		
		vo = new RequestForRMAItemVO();
		RequestForRMAItemPK itemPk = new RequestForRMAItemPK();
		vo.setPk(itemPk);
		vo.getPk().setRrmaNumber(crtvVo.getRrmaNumber());
		vo.setPartNumber(partPk.getPartNumber());
		vo.setPartType(partPk.getPartType());
		vo.setPartFrom(isTool ? "TOOL ROOM" : "INVENTORY");
		
		// The quantity is stored as given, with no rescaling.
		vo.setQuantity(quantity);
		
		// A new item on a CLOSED request starts OPEN; any other status is carried over.
		if (crtvVo.getStatus().equals("CLOSED"))
			vo.setStatus("OPEN");
		else
			vo.setStatus(crtvVo.getStatus());
		
		// add some filters
		this.append(new ToUpcaseTextFilter(vo,"CRTV_NUMBER",
				"getPk.setRrmaNumber", vo.getPk().getRrmaNumber()));
		this.append(new ToUpcaseTextFilter(vo,"PART_NUMBER", "setPartNumber",
				vo.getPartNumber()));
		this.append(new ToUpcaseTextFilter(vo,"PART_TYPE",
				"setPartType", vo.getPartType()));
		this.append(new RRMAExistChecker("CRTV", vo.getPk()
				.getRrmaNumber()));
		this.append(new LegalPartNumberChecker("CRTV_PART_NUMBER", vo
				.getPartNumber()));
		this.append(new PartTypeNullEmptyFilter(vo,"CRTV_PART_TYPE",
				"setPartType", vo.getPartType()));
		
		// The NA part number bypasses the part and tool checks.
		if (!vo.getPartNumber().equalsIgnoreCase("NA"))
		{
			PartPK pk = new PartPK(vo.getPartNumber(), vo.getPartType());
			
			if (isTool)
			{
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
		this.append(new RRMAItemDefaultValueFilter(vo,"DEFAULT_VALUE", crtvVo));
		// The money filter takes no exchange rate here and is queued after the default-value
		// filter.
		this.append(new RRMAItemMoneyFilter(vo, "MONEY_FILTER"));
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
		// Returns the item built in the constructor.
		return vo;
	}
}
