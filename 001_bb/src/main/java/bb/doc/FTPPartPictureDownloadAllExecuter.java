/*
 * Builds the list of pictures stored for one part, pairing each database picture record with its
 * file content on the server. The constructor appends checks for a non-empty part number and type
 * and for the part's existence, and keeps the part key; execute reads the records, loads each
 * matching file, writes one download log and returns the pictures.
 */
package bb.doc;

import bb.access.dao.PartPictureDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BB2File;
import bb.common.BB2Picture;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.List;

public class FTPPartPictureDownloadAllExecuter extends FTPMiscDocExecuter {

	private PartPK pk=null;
	
    public  FTPPartPictureDownloadAllExecuter(MiscDocAgent agent,BB2Account account) throws BizException {
		super(agent, "PART_PICTURE", account);
		append(new NotEmptyStringChecker("PART_NUMBER",agent.getPartNumber())).
		append(new NotEmptyStringChecker("PART_TYPE",agent.getPartType()));
		pk=new PartPK(agent.getPartNumber(),agent.getPartType());
		append(new PartExistChecker("PART", pk));
	}

    /***
	 * load all part pictures on server
	 */
	@Override
	public Object execute() throws BizException {
		try {
 			List<BB2Picture> bb2Pictures=new ArrayList<BB2Picture>();
			PartPictureDao dao=new PartPictureDao(getAccount());
			List<PartPictureVO> list=dao.findPartPicturesByPk(pk);
			int num=0;//log only save once 
			String fileName="";
			for(PartPictureVO vo: list){
				BB2Picture picture=new BB2Picture();
			// Names follow number, underscore, id, dot, trimmed lowercase extension: part "A1", id
			// 7, extension " JPG" gives "A1_7.jpg".
			fileName = vo.getPartNumber() + "_"
			+ vo.getIi() + "."
			+ vo.getExtension().trim().toLowerCase();
			BB2File file=new BB2File();
			// Without a matching file, the picture takes its content from a new empty BB2File.
			if(fileExist(fileName)){
			file = getFile(fileName);
			}
			// Only the first record is logged; an empty list writes no log.
			if(num==0){
				/* save log */
				LogMiscDocument log = getInitLog();
				log.setControlNumber(vo.getIi());
				log.setAction("DOWNLOAD_PART_PICTURE");
				saveLog(log);
				num++;
			}
			
			picture.setContext(file.getContext());
			picture.setExt(vo.getExtension().trim().toLowerCase());
			picture.setFilename(fileName);
			picture.setHeight(vo.getHeight());
			picture.setWidth(vo.getWidth());
			picture.setId(vo.getIi());
			picture.setMainPicture(vo.isMainPicture());
			bb2Pictures.add(picture);
			}
			
			
			return bb2Pictures;
		} catch (DBAccessException e) {
			throw new BizException("PART_PICTURE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
