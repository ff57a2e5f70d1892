/*
 * Audits parts by comparing each result's saleable flag with its catalog value, and sets an alarm
 * flag and cause on each result in place. A part counts as saleable when its flag is non-blank and
 * not N, ignoring case. A null or empty list sets nothing.
 */
package bb.biz.sales.executer;

import bb.biz.common.executer.AlarmExecuter;
import bb.common.BizException;
import bb.common.PartCatalogAuditResult;
import bb.common2.BB2Account;

import java.util.List;

public class PartCatalogAlarmExecuter extends AlarmExecuter {

	public PartCatalogAlarmExecuter(List<PartCatalogAuditResult> res,BB2Account account) throws BizException {
		super(res,account);
	}
	
	protected void alarm() throws BizException{
		List<PartCatalogAuditResult> res = (List)getSource();
		if(res!=null){
			if(!res.isEmpty()){
				for(PartCatalogAuditResult i : res){
					// Y with a null or blank catalog raises the not-in-catalog alarm. N with a
					// catalog set skips this branch and raises the not-saleable alarm. Y with a
					// catalog set, or a null flag with no catalog, clears the alarm.
					if((i.getSaleable()!=null && (!"".equals(i.getSaleable().trim())) && (!"N".equalsIgnoreCase(i.getSaleable().trim())))
							|| (i.getCatalog()==null) || "".equals(i.getCatalog())){
						if(i.getSaleable()!=null && (!"".equals(i.getSaleable().trim())) 
								&& (!"N".equalsIgnoreCase(i.getSaleable().trim())) 
								&& (i.getCatalog()==null || "".equals(i.getCatalog().trim()))){
							i.setAlarmValue(true);
							i.setCause("a saleable Part isn't in catalog");
						}
						else{
							i.setAlarmValue(false);
							i.setCause("");
						}
					}
					else{
						i.setAlarmValue(true);
						i.setCause("Part in catalog isn't saleable");
					}
				}
			}
		}
	}
	
}
