/*
 * Supplies a tool description and keeps the tool's multi-language descriptions in step with it.
 * preExecute looks up the user's true name and the company's system language. getValue then turns
 * a blank description into the user's name plus the current time. It takes or fills the tool's
 * entry for the system language, or adds a new entry keyed by the tool's part number, type and
 * that language. If getValue runs before preExecute, the name stays empty and the language stays
 * "en_US".
 */
package bb.biz.man.tool.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.UserDao;
import bb.biz.common.NullFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartDescriptionPK;
import bb.common.PartPK;
import bb.common.ToolDescriptionVO;
import bb.common.ToolVO;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class ToolDescriptionNullEmptyFilter extends NullFilter {
	private static Logger logger = Logger.getLogger(ToolDescriptionNullEmptyFilter.class);
	private String userTrueName = "";
	private String systemLanguage = "en_US";
	private boolean toUpcase = false;
	private ToolVO toolVo = null;
	private PartPK partPk = null;

	public ToolDescriptionNullEmptyFilter(Object toolVO, String name,
			String methodName, String description, String userName)
			throws BizException {
		super(toolVO, name, methodName, description, "");
		// The argument is cast here, so anything other than a ToolVO fails at construction; its
		// key is kept for building new description entries.
		toolVo = (ToolVO) toolVO;
		partPk = toolVo.getPk();
	}

	public void preExecute() throws BizException {
		userTrueName = this.getUserTrueName(this.getUserName());
		try {
			CompanyVO co = new CompanySettingsDao(getAccount()).getCompanySettings();
			this.systemLanguage = co.getSystemLanguage().trim();
			this.toUpcase = co.getUpcaseDescription().trim().toUpperCase().equals("Y");
		} catch (DBAccessException ex) {
			// When company settings can't be read, the language stays "en_US" and upcasing stays
			// off; the failure is only logged.
			logger.warn("You did not set up System Language Code in Company module, System will use EN");
		}
	}

	public Object getValue() throws BizException {
		String toolDescription = (String) super.getValue();
		// For example, null or "  " becomes the true name, a space and Date.toString() of the
		// current time.
		if (toolDescription == null || toolDescription.trim().equals("")) {
			toolDescription = userTrueName + " " + new Date(System.currentTimeMillis());
		}
		boolean foundRecordsInMultiDescription = false;
		ToolDescriptionVO item = null;
		if (toolVo.getMultiLanguage() != null
				&& toolVo.getMultiLanguage().size() > 0) {
			// Prefer the description stored for the system language; fill it in when blank
			for (Iterator iter = toolVo.getMultiLanguage().iterator(); iter
					.hasNext();) {
				item = (ToolDescriptionVO) iter.next();
				// Only the entry's code is trimmed here; systemLanguage was trimmed in preExecute,
				// so "en_us " matches "en_US".
				if (item.getPk().getLanguageCode().trim().equalsIgnoreCase(
						systemLanguage)) {
					// A stored non-blank description wins over the passed value, while a blank
					// stored one is overwritten with the computed value.
					if (item.getDescription() == null
							|| item.getDescription().trim().equals("")) {
						item.setDescription(toolDescription);
					} else {
						toolDescription = item.getDescription();
					}
					foundRecordsInMultiDescription = true;
					break;
				}
			}
			// No entry exists for the system language, so one is added to the tool's existing set
			// rather than replacing it.
			if (!foundRecordsInMultiDescription) {
				toolVo.getMultiLanguage().add(
						genCompanyMultiDescription(toolDescription));
			}
		} else {
			// With no multi-language entries at all, the tool gets a new set holding a single
			// entry for the system language.
			if (super.getValue() != null && !((String) super.getValue()).trim().equals("")) {
				toolDescription = (String) super.getValue();
				Set multiDescription = new HashSet();
				multiDescription.add(genCompanyMultiDescription(toolDescription));
				toolVo.setMultiLanguage(multiDescription);
			} else {
				toolDescription = userTrueName + " " + new Date(System.currentTimeMillis());
				logger.info("Part Description Null Empty Filter: Part description is set to : " + toolDescription);
				Set multiDescription = new HashSet();
				multiDescription.add(genCompanyMultiDescription(toolDescription));
				toolVo.setMultiLanguage(multiDescription);
			}
		}
		return toolDescription;
	}

	/**
	 * A DAO failure becomes GET_USER_TRUENAME_WRONG, which stops preExecute before company
	 * settings are read.
	 */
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
	 * The key uses the part number and type captured in the constructor and whatever
	 * systemLanguage holds at call time.
	 */
	private ToolDescriptionVO genCompanyMultiDescription(String description) {
		PartDescriptionPK multiDescPk = new PartDescriptionPK(partPk
				.getPartNumber(), partPk.getPartType(), systemLanguage);
		ToolDescriptionVO multiDescVo = new ToolDescriptionVO();
		multiDescVo.setPk(multiDescPk);
		multiDescVo.setDescription(description);
		return multiDescVo;
	}
}
