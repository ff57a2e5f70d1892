/*
 * Adds a traceable quality specification. The constructor registers a null check, validates the
 * text form of the quality id, upcases the specification text and requires it to be non-empty.
 * execute rejects a quality id that already exists and otherwise inserts the record, returning
 * what the DAO gives back.
 */
package bb.biz.eng.executer;

import bb.access.dao.TraceableDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalSpecificationIDChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.TraceableSpecsVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddTraceableSpecsExecuter extends Executer {
  private static Logger logger  = Logger.getLogger(AddTraceableSpecsExecuter.class);

  private TraceableSpecsVO traceableSpecs = null;

  public AddTraceableSpecsExecuter(TraceableSpecsVO vo, BB2Account account) throws BizException {
    super(account);

    // check TraceableSpecs is not null
    append(new NotNullChecker( "TRACEABLE_SPECS", vo ))
        
        // check SPECS_ID is legal
        .append(new LegalSpecificationIDChecker( "TRACEABLE_SPECS_ID", vo.getQualityId().toString() ))
        
        .append(new ToUpcaseTextFilter(vo, "TRACEABLE_SPECS_DESCRIPTION", "setQualitySpecification", vo.getQualitySpecification()))
        .append(new NotEmptyStringChecker( "TRACEABLE_SPECS_DESCRIPTION", vo.getQualitySpecification() ));

    // The quality id is read as text for the legal-id check above, so it must be non-null when the
    // constructor runs.
    this.traceableSpecs = vo;
  }

  @Override
  public Object execute() throws BizException {
    TraceableSpecsVO result = null;
    TraceableDao dao = new TraceableDao(getAccount());

    try {
      // Existence is tested on the quality id value itself; a match raises SPEC_ID_HAS_EXIST
      // carrying that id.
      boolean isExist = dao.isTraceableSpecsIDExist(this.traceableSpecs.getQualityId());
      if(isExist) {
        logger.debug("## Add SPECS_ID " + this.traceableSpecs.getQualityId().toString() + " has exist.");
        throw new BizException(this.traceableSpecs.getQualityId().toString() + " SPECS_ID_HAS_EXIST", BIZReason.SPEC_ID_HAS_EXIST, this.traceableSpecs.getQualityId());
      }
      
      result = dao.addTraceableSpecs(this.traceableSpecs);
    } catch (DBAccessException ex) {
      throw new BizException(ex, "TRACEABLE_SPECIFITIONS");
    }
    
    return result;
  }
}
