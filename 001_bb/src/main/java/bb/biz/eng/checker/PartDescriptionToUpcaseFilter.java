/*
 * Trims the filtered part description and also upper-cases it when the company setting "Upcase
 * Description" is Y. preExecute reads the setting into toUpcase and getValue applies it, so
 * preExecute has to run first; otherwise the default false gives trimming only.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * Switch Part description value to upcase if company setting 'Upcase Description' is 'Y'
 *
 */
public class PartDescriptionToUpcaseFilter extends BaseFilter {

	private boolean toUpcase = false;

	public PartDescriptionToUpcaseFilter(Object source, String name, String methodName, String value) {
		super(source, name, methodName, value);
	}

	public void preExecute() throws BizException {
		System.out.println("#####Part Description To Upcase Filter VO:" + getSource());
		
		try {
			String toUpcaseFlag = new CompanySettingsDao(getAccount()).getCompanySettings().getUpcaseDescription();
			// The flag is trimmed and upper-cased before comparing, so "y" or " Y " also enable
			// upper-casing; null or any other value disables it.
			if(toUpcaseFlag != null && "Y".equals(toUpcaseFlag.trim().toUpperCase())){
				toUpcase = true;
				System.out.println("$$$$$$$$$$$$@@@@@@@@@ toUpcase setted to true;");
			}else{
				toUpcase = false;
			}
		} catch (DBAccessException ex) {
			// On a database error, toUpcase keeps its previous value, which is false on a fresh
			// instance.
			ex.printStackTrace();
		}
	}  

	public Object getValue() throws BizException {
		System.out.println("####$$#$#$$$$$$$$$$$$@@@@@@@@@@ upCase" + toUpcase);
		if(toUpcase)
			return ((String)super.getValue()).trim().toUpperCase();
		else
			return ((String)super.getValue()).trim();
	}  

}
