/*
 * Adds a traceable category. The constructor registers a null check, upcases and validates the
 * category id, then upcases the criticality category text and requires it to be non-empty. execute
 * rejects an id that is already stored and otherwise inserts the record through TraceableDao.
 */
package bb.biz.eng.executer;

import bb.access.dao.TraceableDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalCategoryIDChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TraceableCategoriesVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddTraceableCategoriesExecuter extends Executer {
  private static Logger logger  = Logger.getLogger(AddTraceableCategoriesExecuter.class);

  /**
   * Record validated in the constructor and inserted by execute.
   */
  private TraceableCategoriesVO traceableCategories = null;

  public AddTraceableCategoriesExecuter(TraceableCategoriesVO vo, BB2Account account) throws BizException {
    super(account);

    // check TraceableCategories is not null
    append(new NotNullChecker( "TRACEABLE_CATEGORIES", vo ))
        
    // upcase CATEGORY_ID and check it is legal
        .append(new ToUpcaseTextFilter(vo, "TRACEABLE_CATEGORIES_ID", "setCategoryId", vo.getCategoryId()))
        .append(new LegalCategoryIDChecker( "TRACEABLE_CATEGORIES_ID", vo.getCategoryId() ))
        
        .append(new ToUpcaseTextFilter(vo, "TRACEABLE_CATEGORIES_DESCRIPTION", "setCriticalityCategory", vo.getCriticalityCategory()))
        .append(new NotEmptyStringChecker( "TRACEABLE_CATEGORIES_DESCRIPTION", vo.getCriticalityCategory() ));

    this.traceableCategories = vo;
  }

  @Override
  public Object execute() throws BizException {
    TraceableCategoriesVO result = null;
    TraceableDao dao = new TraceableDao(getAccount());

    try {
      // The duplicate check runs at execute time against the stored categories; a duplicate raises
      // CATEGORY_ID_HAS_EXIST with the id as detail, and the message text starts with that id.
      boolean isExist = dao.isTraceableCategoriesIDExist(this.traceableCategories.getCategoryId());
      if(isExist) {
        logger.debug("## CATEGORY_ID " + this.traceableCategories.getCategoryId() + " to add has exist.");
        throw new BizException(this.traceableCategories.getCategoryId() + " CATEGORY_ID_HAS_EXIST", BIZReason.CATEGORY_ID_HAS_EXIST, this.traceableCategories.getCategoryId());
      }
      
      result = dao.addTraceableCategories(this.traceableCategories);
    } catch (DBAccessException ex) {
      // Database errors from either the existence check or the insert are wrapped under the
      // TRACEABLE_CATEGORIES tag.
      throw new BizException(ex, "TRACEABLE_CATEGORIES");
    }

    return result;
  }
}
