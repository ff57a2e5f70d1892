/*
 * Stores an uploaded part drawing and its optional preview picture. The constructor registers
 * field checks, including a non-null input stream, and installs a file handler from the settings
 * for the part source. upload splits the stream into drawing bytes and picture bytes using the
 * agent's declared length. It sends the drawing through the handler, then inserts or updates the
 * drawing record and writes an UPLOAD log entry. The input stream is consumed and closed during
 * upload, so an uploader instance can be executed only once with useful data.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.po.BlobParser;
import bb.access.po.DwgUploadSettings;
import bb.access.po.LogPartDwg;
import bb.access.po.PartDwg;
import bb.biz.CommonUtil;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.common.BB2File;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartDwgAgent;
import bb.common2.BB2Account;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.util.Date;

/**
 *
 * 上传图纸
 *
 */
public class FTPDwgUploader extends DefaultFileExecuter {

    /**
     * Read completely and closed by getByte.
     */
    private InputStream input = null;
    private PartDwgAgent agent = null;

    public FTPDwgUploader(
            PartDwgAgent agent,
            InputStream input,
            BB2Account bb2Account) throws BizException {
        super(bb2Account);

        // Same field chain as the other drawing executers, ending with a non-null check on the
        // upload stream.
        this.append(
                (new NotNullChecker("PART_DWG_AGENT", agent))
        ).append(
                new NotEmptyStringChecker("PART_NUMBER", agent.getPartNumber())
        ).append(
                new ToUpcaseTextFilter(agent, "PART_NUMBER", "setPartNumber", agent.getPartNumber())
        ).append(
                new NotEmptyStringChecker("REVISION", agent.getRevision())
        ).append(
                new ToUpcaseTextFilter(agent, "REVISION", "setRevision", agent.getRevision())
        ).append(
                new ToUpcaseTextFilter(agent, "PART_TYPE", "setPartType", agent.getPartType())
        ).append(
                new PartTypeNullEmptyFilter(agent, "PART_TYPE", "setPartType", agent.getPartType())
        ).append(
                new ToUpcaseTextFilter(agent, "PART_FROM", "setPartFrom", agent.getPartFrom())
        ).append(
                new DefaultPartFromFilter(agent, "PART_FROM", "setPartFrom", agent.getPartFrom())
        ).append(
                (new NotNullChecker("UPLOAD_FILE", input))
        );

        // A missing settings row for the part source fails construction before any byte is read.
        DwgUploadSettings dwgSettings = this.getDwgUploadSettingsInfo(agent.getPartFrom());
        if (dwgSettings == null)
            throw new BizException("DWG_DRAWING", BIZReason.CAN_NOT_FIND_DWG_SETTINGS, agent.getPartFrom());

        // The handler has to be in place before upload, because uploadFile goes through it.
        FileControl fc = new FileControl();
        fc.setFtpIP(dwgSettings.getServerIp());
        fc.setFtpPort(dwgSettings.getServerPort());
        fc.setUserName(dwgSettings.getUserName());
        fc.setPassword(dwgSettings.getUserPassword());
        fc.setFtpPath(dwgSettings.getFtpPath());
        fc.setLocalPath(dwgSettings.getLocalPath());
        fc.setSaveFTP(dwgSettings.isSaveToFtp());

        this.setFileHandler(fc);

        this.input = input;
        this.agent = agent;
    }

    @Override
	public Object execute() throws BizException {
        this.upload();
        return null;
    }


    public void upload() throws BizException {
        try {
            EngineeringDrawingDao dao = new EngineeringDrawingDao(this.getAccount());

            // Starts as UPDATE and becomes UPLOAD when no record exists yet. It only selects
            // insert or update; the log action is UPLOAD in both cases.
            String operation = "UPDATE";

            // The split point is the agent's declared drawing length, so that length must match
            // the drawing part of the stream.
            Object[] obj = getByte(input, agent.getDwgLength());
            byte[] buf = (byte[]) obj[0];
            Blob picture = (Blob) obj[1];

            BB2File file = new BB2File();
            file.setFilename(agent.getFileName());
            file.setContext(buf);

            // The file is stored before the database work. If a later DAO call fails, the
            // exception is wrapped, but the stored file stays.
            uploadFile(file);

            // An existing record keeps its key and is overwritten field by field. A new record
            // gets the key from the agent.
            PartDwg po = this.getPartDwgPo(agent);
            if (po == null) {
                po = new PartDwg();
                po.setPk(agent.getPartDwgPk());
                operation = "UPLOAD";
            }

            po.setLastChangeDate(new Date());
            po.setLastChangeUser(this.getLegalName());
            po.setDwgLength(agent.getDwgLength());
            po.setDwgExtension(agent.getExtension());
            // When the stream has no bytes beyond the drawing length, picture is null, and an
            // update sets the record's picture to null.
            po.setPicture(picture);

            if (operation.equals("UPLOAD"))
                dao.addPartDwgPo(po);
            else
                dao.updatePartDwgPo(po);

            LogPartDwg log = new LogPartDwg();
            log.setAction("UPLOAD");
            log.setDescription(getPartDescription(agent));
            log.setPartNumber(agent.getPartNumber());
            log.setPartType(agent.getPartType());
            log.setPartFrom(agent.getPartFrom());
            log.setRevision(agent.getRevision());
            log.setLanIp(agent.getLanIp());
            log.setMacAddress(agent.getMacAdd());
            log.setWanIp(agent.getWanIp());
            log.setLastChangeDate(new Date());
            log.setLastChangeUser(this.getLegalName());
            // The log takes the extension from the built file object, while the record above takes
            // it from agent.getExtension().
            log.setDwgExtension(file.getExt());
            log.setDwgLength(agent.getDwgLength());

            dao.addPartDwgLog(log);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw new BizException(ex);
        }
    }

    /**
     * Looks up settings by part source; a null result makes the constructor throw
     * CAN_NOT_FIND_DWG_SETTINGS.
     */
    private DwgUploadSettings getDwgUploadSettingsInfo(String drawingType) throws BizException {
        try {
            CompanySettingsDao dao = new CompanySettingsDao(this.getAccount());
            return dao.getDwgUploadSettings(drawingType);
        } catch (DBAccessException e) {
            throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Builds the part key from the trimmed, upper-cased number and type plus the source, and
     * resolves the description in the company's system language.
     */
    private String getPartDescription(PartDwgAgent agent) throws BizException {
        try {
            String desc = "";
            BB2Part part = new BB2Part(agent.getPartNumber().trim().toUpperCase(),
                    agent.getPartType().trim().toUpperCase(), agent.getPartFrom());

            String systemDefaultLanguageCode = (new CompanySettingsDao(getAccount())).getCompanySettings().getSystemLanguage();
            desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode, super.getSystem());
            return desc;
        } catch (DBAccessException e) {
            throw new BizException("DWG_DRAWING", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Returns null when no record exists for the agent's drawing key; upload then creates a new
     * record.
     */
    private PartDwg getPartDwgPo(PartDwgAgent agent) throws BizException {
        try {
            EngineeringDrawingDao dao = new EngineeringDrawingDao(this.getAccount());
            return dao.getPartDwgPo(agent.getPartDwgPk());
        } catch (DBAccessException e) {
            throw new BizException("DWG_DRAWING", BIZReason.FIND_DB_ERROR);
        }
    }

    // The first "length" bytes are the drawing, any bytes after it are the preview picture.
    private Object[] getByte(InputStream input, int length) throws BizException {
        try {
            ByteArrayOutputStream dwgOutput = new ByteArrayOutputStream();
            ByteArrayOutputStream picOutput = new ByteArrayOutputStream();
            int num = 0, total = 0;
            // total is incremented before both tests, so each byte lands in exactly one buffer.
            // With length 3 and a 5-byte stream, bytes 1 to 3 go to the drawing and bytes 4 and 5
            // go to the picture. With a length of 0 or less, every byte goes to the picture.
            while ((num = input.read()) != -1) {
                if (++total <= length) dwgOutput.write(num);
                if (total > length) picOutput.write(num);
            }
            byte[] dwgContent = dwgOutput.toByteArray();
            // A stream of exactly length bytes or fewer gives a null picture. A shorter stream
            // gives a drawing shorter than declared, without an error.
            Blob picContent = total > length ? BlobParser.writeBlob(picOutput.toByteArray()) : null;
            // The input is closed only on the success path; an IOException skips the closes.
            input.close();
            dwgOutput.close();
            picOutput.close();

            // Element 0 is always the drawing byte array, possibly empty, and element 1 is the
            // picture Blob or null.
            Object[] result = new Object[2];
            result[0] = dwgContent;
            result[1] = picContent;
            return result;
        } catch (IOException e) {
            throw new BizException(e);
        }


    }

}
