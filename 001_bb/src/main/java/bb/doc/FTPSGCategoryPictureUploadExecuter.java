/*
 * Saves the size and extension of a category picture and, when bytes are sent, stores the picture
 * file through the SG_CATEGORY storage of the parent class. execute loads the record by category
 * and fills it through initSGCategoryPicture. It then updates or adds the record, marks the
 * category as having a picture, and finally replaces the file. It always returns null.
 */
package bb.doc;

import bb.access.dao.SalesOrderDao;
import bb.access.po.SGCategoryPicture;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class FTPSGCategoryPictureUploadExecuter extends FTPMiscDocExecuter {

	public FTPSGCategoryPictureUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "SG_CATEGORY", account);
		append(new NotEmptyStringChecker("FILE_EXTENSION", agent.getExtension()));
	}

	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = getAgent();

		SalesOrderDao salesDao = new SalesOrderDao(this.getAccount());
		try {
			// 检查是不是已经有对应的SGCategoryPicturePo,有的话就更新
			SGCategoryPicture sgPO = null;
			if (BB2Util.isNotEmptyString(agent.getCategory())) {
				sgPO = salesDao.getSGCategoryPictureByPK(agent.getCategory());
			}
			String fileName = null;
			// A record loaded by key keeps its category and goes to update; a new one gets the
			// agent's category in the add branch, because initSGCategoryPicture never sets it.
			sgPO = initSGCategoryPicture(agent, sgPO);
			// 如果存在就update不存在就add
			if (BB2Util.isNotEmptyString(sgPO.getCategory())) {
				salesDao.updateSGCategoryPicture(sgPO);
				// fileName is set only when updating, and it is built after initSGCategoryPicture
				// stored the agent's extension on the record.
				fileName = sgPO.getCategory() + "." + sgPO.getExtension().trim().toLowerCase();
			} else {
				sgPO.setCategory(agent.getCategory());
				salesDao.addSGCategoryPicture(sgPO);
			}
			new SalesOrderDao(getAccount()).setSGCategoryPicture(sgPO.getCategory(), true);
			if (agent.getDocument() != null && agent.getDocument().length > 0) {
				if (agent.getDocumentDate() == null) {
					agent.setDocumentDate(new java.util.Date());
				}
				String newFileName = sgPO.getCategory() + "." + sgPO.getExtension().trim().toLowerCase();
				// Both names must resolve inside the working directory; a category containing
				// "../" fails here and is reported as SAVE_TO_DB_ERROR.
				if (!isInFolder(newFileName) || (fileName != null && !isInFolder(fileName))) {
					throw new BizException("CATEGORY_PICTURE", BIZReason.SAVE_TO_DB_ERROR);
				}
				if (fileName != null && !"".equals(fileName.trim())) {
					// The previous file is removed before the new one is uploaded.
					this.deleteFile(fileName);
				}
				BB2File file = new BB2File();
				file.setFilename(newFileName);
				file.setContext(agent.getDocument());
				uploadFile(file);
			}

			return null;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Canonical containment check against the working directory, using a separator-terminated
	 * prefix so a sibling folder with a longer name cannot match; an IOException counts as
	 * outside.
	 */
	private static boolean isInFolder(String fileName) {
		try {
			File dir = new File(".").getCanonicalFile();
			String prefix = dir.getPath().endsWith(File.separator) ? dir.getPath() : dir.getPath() + File.separator;
			return new File(dir, fileName).getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private SGCategoryPicture initSGCategoryPicture(MiscDocAgent agent, SGCategoryPicture sgPO) throws BizException {
		if (sgPO == null) {
			sgPO = new SGCategoryPicture();
		}
		sgPO.setExtension(agent.getExtension());
		sgPO.setHeight(agent.getHeight());
		sgPO.setLastChangeDate(new Date());
		sgPO.setLastChangeUser(this.getLegalName());
		sgPO.setWidth(agent.getWidth());
		return sgPO;
	}

}
