/*
 * Builds a new on-loan line item from a loan header, a part key and a quantity, and execute simply
 * returns it. The constructor fills the item, then queues text filters and checks with append: the
 * loan header must exist, the part number must be legal, and either tool or part existence is
 * checked. A default-value filter using the loan header and a money filter are queued last.
 */
package bb.biz.war.executer;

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
import bb.biz.war.checker.OnLoanExistChecker;
import bb.biz.war.checker.OnLoanItemDefaultValueFilter;
import bb.biz.war.checker.OnLoanItemMoneyFilter;
import bb.common.BizException;
import bb.common.OnLoanItemPK;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class InitOnLoanItemExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(InitOnLoanItemExecuter.class);
	private OnLoanItemVO vo = null;
	
	public InitOnLoanItemExecuter(OnLoanVO loanVo, PartPK partPk,BigDecimal quantity, boolean isTool, BB2Account account) throws BizException
	{
		this.setAccount(account);
		this.append(new NotNullChecker("ON_LOAN",loanVo))
			.append(new NotNullChecker("PART_PK",partPk))
			.append(new BigDecimalQuantityChecker("ORDER_QUANTITY", quantity));
		vo=new OnLoanItemVO();
		OnLoanItemPK itemPk=new OnLoanItemPK();
		vo.setPk(itemPk);
		
		vo.getPk().setLoanNumber(loanVo.getLoanNumber());
		
		
		vo.setPartNumber(partPk.getPartNumber());
		vo.setPartType(partPk.getPartType());
		// isTool both labels the item's source and, below, picks tool checks over part checks.
		vo.setPartFrom(isTool?"TOOL ROOM":"INVENTORY");
		
		if(quantity!=null){
			// Quantity is kept to four decimals, rounded half up; null leaves it unset.
			vo.setLoanQuantity(quantity.setScale(4, BigDecimal.ROUND_HALF_UP));
		}
		vo.setLoanQuantity(vo.getLoanQuantity());

		// A CLOSED loan yields an OPEN item; otherwise the item copies the loan's status.
		if(loanVo.getStatus().equals("CLOSED"))
		{
			vo.setStatus("OPEN");
		}
		else{
			vo.setStatus(loanVo.getStatus());
		}
		
		
		this.append(new ToUpcaseTextFilter(vo, "ON_LOAN_NUMBER", "getPk.setLoanNumber",vo.getPk().getLoanNumber()))
		.append(new ToUpcaseTextFilter(vo, "PART_NUMBER","setPartNumber",vo.getPartNumber()))
		.append(new ToUpcaseTextFilter(vo, "PART_TYPE","setPartType",vo.getPartType())) 
		.append(new OnLoanExistChecker("ON_LOAN",vo.getPk().getLoanNumber()))
		.append(new LegalPartNumberChecker("ON_LOAN_PART_NUMBER",vo.getPartNumber()))
		.append(new PartTypeNullEmptyFilter(vo, "ON_LOAN_PART_TYPE","setPartType",vo.getPartType()));
		// Part number NA skips the existence checks.
		if(!vo.getPartNumber().equalsIgnoreCase("NA"))
		{
			PartPK pk=new PartPK(vo.getPartNumber(),vo.getPartType());
			if(isTool)
			{
				this.append(new ToolExistChecker("TOOL",pk))
				.append(new ToolInactiveChecker("TOOL",pk));
			}
			else
			{
				this.append(new PartExistChecker("PART",pk))
				.append(new PartDeletedChecker("PART",pk));
			}
		}
		// These two filters are appended after all the checks above.
		this.append(new OnLoanItemDefaultValueFilter(vo, "DEFAULT_VALUE",loanVo))
			.append(new OnLoanItemMoneyFilter(vo, "MONEY_FILTER"));
	}

	@Override
	public Object execute() throws BizException {
		return vo;
	}
}
