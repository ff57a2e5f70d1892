package bb.biz.man.timeCards.checker;

import bb.access.dao.TimeCardDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderTimeCardVO;

import org.apache.log4j.Logger;

/**
 * check the TimeCards existed or not
 */
public class TimeCardsExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(TimeCardsExistChecker.class);
	/**
	 * True requires the time card to exist; false requires that it does not.
	 */
	private boolean existIsMyWish = true;
	
	/**
	 * The time card whose existence is checked.
	 */
	private WorkOrderTimeCardVO timeCardsVo;
	
	public TimeCardsExistChecker(WorkOrderTimeCardVO vo, boolean existIsMyWish) {
		super("WORKORDER_TIMECARDS", vo);
		this.existIsMyWish = existIsMyWish;
		this.timeCardsVo = vo;
	}
	
	/**
	 * Checks a string value for null instead of a time card object; execute looks up the
	 * given time card.
	 */
	public TimeCardsExistChecker(WorkOrderTimeCardVO vo, String value) {
		super("WORKORDER_TIMECARDS", value);
		this.existIsMyWish = true;
		this.timeCardsVo = vo;
	}
	

	public void execute() throws BizException {
		// The null check on the checked value runs first.
		super.execute();
		WorkOrderTimeCardVO timeCardsVo = this.timeCardsVo;
		Long pk = timeCardsVo.getIi();
		try {
			boolean isExist = new TimeCardDao(this.getAccount()).isTimeCardsExist(pk);
			if(existIsMyWish && ! isExist){
				logger.debug("##TimeCardsExistChecker " + this.getName() + " " + this.getValue() + " doesn't exist"); 
				throw new BizException("TIME_CARDS", BIZReason.TIME_CARDS_NOT_EXIST, pk.toString());
			}
			else if(! existIsMyWish && isExist){
				logger.debug("##TimeCardsExistChecker " + this.getName() + " " + this.getValue() + " has exist"); 
				throw new BizException("TIME_CARDS", BIZReason.TIME_CARDS_ALREADY_EXIST, pk.toString());
			}
		} catch (DBAccessException e) {
			// Database failures are rethrown without a specific reason code.
			throw new BizException(e, "TIME_CARDS");
		}
	}

}
