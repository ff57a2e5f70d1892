/*
 * Returns every picture stored for one category as BB2Picture objects, reading each file through
 * fileExist and getFile of the parent class with its SG_CATEGORY storage. The constructor
 * registers a non-empty check on the category before execute runs.
 */
package bb.doc;

import bb.access.dao.SalesOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BB2Picture;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.SGCategoryPictureVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.List;

public class FTPSGCategoryPictureDownloadAllExecuter extends FTPMiscDocExecuter {
	private String category = "";

	public FTPSGCategoryPictureDownloadAllExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "SG_CATEGORY", account);
		this.category = agent.getCategory();
		append(new NotEmptyStringChecker("CATEGORY", agent.getCategory()));
	}

	@Override
	public Object execute() throws BizException {
		try {

			List<BB2Picture> bb2Pictures = new ArrayList<BB2Picture>();
			SalesOrderDao salesDao = new SalesOrderDao(getAccount());
			List<SGCategoryPictureVO> sgList = salesDao.findSGCategoryPictureByCategory(category);
			int num = 0;
			String fileName = "";
			for (SGCategoryPictureVO vo : sgList) {
				BB2Picture picture = new BB2Picture();
				// The file is named after the category plus its trimmed, lower-cased extension,
				// e.g. category "TOOLS" and extension " PNG " give "TOOLS.png".
				fileName = vo.getCategory() + "." + vo.getExtension().trim().toLowerCase();
				BB2File file = new BB2File();
				// A missing file still yields a picture entry, carrying the content of an empty
				// BB2File.
				if (fileExist(fileName)) {
					file = getFile(fileName);
				}
				picture.setContext(file.getContext());
				picture.setExt(vo.getExtension().trim().toLowerCase());
				picture.setFilename(fileName);
				picture.setHeight(vo.getHeight());
				picture.setWidth(vo.getWidth());
				picture.setCategory(vo.getCategory());
				bb2Pictures.add(picture);
			}
			return bb2Pictures;
		} catch (DBAccessException e) {
			// A database error during the lookup is reported as SAVE_TO_DB_ERROR.
			throw new BizException("CATEGORY_PICTURE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
