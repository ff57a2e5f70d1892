/*
 * Supplies a part description when the user gave none and keeps the part's multi-language
 * description set consistent with it. getValue looks up the user's true name and the company's
 * system language, and falls back to "true name + current date/time" for blank input. It then
 * either reads or fills the system-language entry in the part's set, or builds a new one-entry
 * set. The part object is changed in place, and the chosen description is returned.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.UserDao;
import bb.biz.common.NullFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartDescriptionPK;
import bb.common.PartDescriptionVO;
import bb.common.PartPK;
import bb.common.PartVO;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class makes sure that appropriate part description is used if there is no
 * description supplied by the user.
 */
public class PartDescriptionNullEmptyFilter extends NullFilter {

	private static Logger logger = Logger.getLogger(PartDescriptionNullEmptyFilter.class);
	private String userTrueName = "";
	/**
	 * Stays "en_US" when company settings cannot be read.
	 */
	private String systemLanguage = "en_US";
	private boolean toUpcase = false;
	private PartVO partVo = null;
	private PartPK partPk = null;

	public PartDescriptionNullEmptyFilter(Object partVO, String name, String methodName, String description) throws BizException{
		super(partVO, name, methodName, description, "");
		partVo = (PartVO)partVO;
		// The part key is captured at construction and later supplies number and type for any new
		// description entry.
		partPk = partVo.getPk();
	}

	public Object getValue() throws BizException {
		// A failed name lookup aborts with GET_USER_TRUENAME_WRONG, while a failed settings read
		// below is only logged.
		userTrueName = getUserTrueName(getUserName());
		
		//read system language and whether descriptions are upcased
		try {
			CompanyVO co = new CompanySettingsDao(getAccount()).getCompanySettings();
			systemLanguage = co.getSystemLanguage().trim();
			toUpcase = co.getUpcaseDescription().trim().toUpperCase().equals("Y");
		} catch (DBAccessException ex) {
			logger.warn("You did not set up System Language Code in Company module, System will use EN");
		}

		String partDescription = (String)super.getValue();
		//if description is empty or only contains space, then use the user's name and the current date/time
		if(partDescription == null || partDescription.trim().equals(""))
			partDescription = userTrueName + " " + new java.util.Date();

		boolean foundRecordsInMultiDescription = false;
		if(partVo.getMultiLanguage() != null && partVo.getMultiLanguage().size()>0){
			Iterator iter = partVo.getMultiLanguage().iterator();
			while(iter.hasNext()){
				PartDescriptionVO item = (PartDescriptionVO)iter.next();
				// Language codes are compared trimmed and case-insensitively. An existing
				// non-blank description for that language overrides the input, and a blank one is
				// filled with the computed description.
				if(item.getPk().getLanguageCode().trim().equalsIgnoreCase(systemLanguage)){
					if(item.getDescription()!=null && !item.getDescription().trim().equals("")){
						partDescription = item.getDescription();
					}else
						item.setDescription(partDescription);
					foundRecordsInMultiDescription = true;
					break;
				}
			}
			// The set has entries but none for the system language, so one is added with the
			// current description.
			if(!foundRecordsInMultiDescription){
				partVo.getMultiLanguage().add(genCompanyMultiDescription(partDescription));
			}
		}else{
			// Without an existing set, the raw input is reused if non-blank; otherwise a fresh
			// "true name + date" string is built. Either way, the part gets a new set holding one
			// system-language entry.
			if(super.getValue()!=null && !((String)super.getValue()).trim().equals("")){
				partDescription = (String)super.getValue();
				Set multiDescription = new HashSet();
				multiDescription.add(genCompanyMultiDescription(partDescription));
				partVo.setMultiLanguage(multiDescription);
			}else{
				partDescription = userTrueName + " " + new java.util.Date();
				logger.info("Part Description Null Empty Filter: Part description is set to : " + partDescription);
				Set multiDescription = new HashSet();
				multiDescription.add(genCompanyMultiDescription(partDescription));
				partVo.setMultiLanguage(multiDescription);
			}
		}
		return partDescription;
	}

	private String getUserTrueName(String userName) throws BizException {
		String userTrueName = "";
		try {
			userTrueName = new UserDao(getAccount()).findTrueName(userName);
		} catch (DBAccessException e) {
			throw new BizException(e, "USER_TRUE_NAME", BIZReason.GET_USER_TRUENAME_WRONG);
		}
		return userTrueName;
	}
	
	/**
	 * Builds a description entry keyed by the part number, part type and current system language.
	 */
	private PartDescriptionVO genCompanyMultiDescription(String description){
		PartDescriptionPK multiDescPk = new PartDescriptionPK(partPk.getPartNumber(), partPk.getPartType(), systemLanguage);
		PartDescriptionVO multiDescVo = new PartDescriptionVO();
		multiDescVo.setPk(multiDescPk);
		multiDescVo.setDescription(description);
		return multiDescVo;
	}
	
}
