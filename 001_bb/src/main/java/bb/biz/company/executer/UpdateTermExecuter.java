/*
 * Validates a term change and writes it through CompanySettingsDao. The constructor registers
 * not-null checkers and an uppercase filter for the alias. It then checks directly against the
 * database that the term exists, rejects a negative term value and limits the discount with a cap
 * of 100. It fills an empty alias from the term value and refuses a term value already held by
 * another term. execute then saves the prepared object and returns the DAO's result.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TermVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateTermExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(UpdateTermExecuter.class);
	
	private TermVO vo = null;
	/**
	 * Field initializers run after super(account) returns, so getAccount() here already yields the
	 * constructor's account.
	 */
	private CompanySettingsDao dao = new CompanySettingsDao(getAccount());
	
	public UpdateTermExecuter(TermVO vo, BB2Account account) throws BizException
	{
		super(account);
		append(new NotNullChecker("TERM", vo))
			.append(new NotNullChecker("TERM_PK", vo.getIi()))
			.append(new NotNullChecker("TERM_VALUE", vo.getTerm()))
			.append(new ToUpcaseTextFilter(vo, "TERM_ALIAS", "setTermAlias", vo.getTermAlias()));
		try{
			// Unlike the appended checkers, this lookup runs immediately inside the constructor,
			// and a database error is wrapped as BizException.
			if(!dao.isTermExist(vo.getIi())) throw new BizException("TERM",BIZReason.TERM_NOT_EXIST, vo.getIi());
		}
		catch(DBAccessException e)
		{
			throw new BizException(e);
		}
		// Zero is accepted; only values below zero are rejected.
		if(vo.getTerm().intValue()<0) throw new BizException("TERM", BIZReason.TERM_VALUE_NOT_LEGAL);
		vo.setDiscount( BB2Util.restrictValue(vo.getDiscount(), 100));
		// An alias that is null or only whitespace, such as "  ", is replaced by the term value.
		if (vo.getTermAlias()==null || vo.getTermAlias().trim().equalsIgnoreCase(""))
			vo.setTermAlias(vo.getTermValue());
		try{
			// The term's own ii is passed along with the value, so the duplicate test concerns
			// other terms holding this value.
			if(dao.isOtherTermsExistWithTermValue(vo.getIi(), vo.getTermValue()))
				throw new BizException("TERM",BIZReason.TERM_ALREADY_EXIST, vo.getTermValue());
		}
		catch(DBAccessException e)
		{
			throw new BizException(e);
		}
		this.vo = vo;
	}
	

	@Override
	public Object execute() throws BizException
	{
		// vo is set only after every constructor check passes, so a built executer normally has
		// it.
		if(this.vo == null) return null;
		try 
		{
			return this.dao.updateTerm(this.vo);
		}
		catch (DBAccessException e) 
		{
			throw new BizException(e);
		}
	}

}
