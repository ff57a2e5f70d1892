/*
 * Streams one stored part drawing to a caller's OutputStream and logs the download. The
 * constructor registers field checks and filters, and adds an engineering-group check for
 * INVENTORY parts. It loads the drawing record and installs a file handler from the settings for
 * the part source. download fetches the file by the agent's file name, writes a DOWNLOAD_DWG log
 * entry and then writes the bytes. The record po, loaded once in the constructor, supplies the
 * logged length through getZipFileLength.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.po.DwgUploadSettings;
import bb.access.po.LogPartDwg;
import bb.access.po.PartDwg;
import bb.biz.CommonUtil;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.EngGroupUserPartChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.common.BB2File;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartDwgAgent;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.io.OutputStream;
import java.util.Date;

/**
 *
 * 下载图纸
 *
 */
public class FTPDwgDownloader extends DefaultFileExecuter {

    /**
     * Caller-owned stream; download writes and flushes it but never closes it.
     */
    private OutputStream output = null;
    private PartDwgAgent agent = null;
    /**
     * Loaded in the constructor and non-null after it; getZipFileLength reads the stored length
     * from it.
     */
    private PartDwg po = null;
    private EngineeringDrawingDao dao = null;

    public FTPDwgDownloader(
            PartDwgAgent agent,
            OutputStream output,
            BB2Account bb2Account) throws BizException {
        super(bb2Account);

        this.dao = new EngineeringDrawingDao(this.getAccount());

        // Same field chain as the other drawing executers, with a final non-null check on the
        // output stream.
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
                (new NotNullChecker("DOWNLOAD_FILE", output))
        );

        // Only parts whose source is INVENTORY get the engineering-group check on part number and
        // type; other sources skip it. The comparison ignores case, so inventory matches as well.
        if (agent.getPartFrom().equalsIgnoreCase("INVENTORY")) {
            this.append(
                    (new EngGroupUserPartChecker("PART_PK", new PartPK(agent.getPartNumber(), agent.getPartType())))
        );
        }

        try {
            // The lookup uses the drawing key, and the error text names the part as
            // number.type.source.
            po = dao.getPartDwgPo(agent.getPartDwgPk());
            if (po == null)
                throw new BizException("DWG_DRAWING", BIZReason.PARTDWG_NOT_FOUND, (new StringBuilder()).append(agent.getPartNumber()).append(".").append(agent.getPartType()).append(".").append(agent.getPartFrom()).toString());
        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException(e);
        }

        // Unlike the delete executer, the error detail here carries only the part source.
        DwgUploadSettings dwgSettings = this.getDwgDownloadSettingsInfo(agent.getPartFrom());
        if (dwgSettings == null)
            throw new BizException("DWG_DRAWING", BIZReason.CAN_NOT_FIND_DWG_SETTINGS, agent.getPartFrom());

        // The handler must be installed before download, because getFile reads through it.
        FileControl fc = new FileControl();
        fc.setFtpIP(dwgSettings.getServerIp());
        fc.setFtpPort(dwgSettings.getServerPort());
        fc.setUserName(dwgSettings.getUserName());
        fc.setPassword(dwgSettings.getUserPassword());
        fc.setFtpPath(dwgSettings.getFtpPath());
        fc.setLocalPath(dwgSettings.getLocalPath());
        fc.setSaveFTP(dwgSettings.isSaveToFtp());

        this.setFileHandler(fc);

        this.output = output;
        this.agent = agent;
    }

    @Override
	public Object execute() throws BizException {
        // Delegates to download; there is no result, since the bytes go to the output stream.
        this.download();
        return null;//no return.
    }

    public void download() throws BizException {
        try {
            // A null file, null content or zero-length content is treated as a missing drawing.
            BB2File file = this.getFile(agent.getFileName());
            if (file == null || file.getContext() == null || file.getContext().length == 0)
                throw new BizException("DWG_DRAWING", BIZReason.PARTDWG_NOT_FOUND, (new StringBuilder()).append(agent.getPartNumber()).append(".").append(agent.getPartType()).append(".").append(agent.getPartFrom()).toString());
            LogPartDwg log = new LogPartDwg();
            log.setAction("DOWNLOAD_DWG");
            log.setDescription(getPartDescription(agent));
            log.setPartNumber(agent.getPartNumber());
            log.setPartType(agent.getPartType());
            log.setPartFrom(agent.getPartFrom());
            log.setRevision(agent.getRevision());
            log.setLanIp(agent.getLanIp());
            log.setMacAddress(agent.getMacAdd());
            // Here the outside address comes from the agent; the delete executer takes it from the
            // account instead.
            log.setWanIp(agent.getWanIp());
            log.setLastChangeDate(new Date());
            log.setLastChangeUser(this.getLegalName());
            // The extension comes from the fetched file, while the length comes from the stored
            // record.
            log.setDwgExtension(file.getExt());
            log.setDwgLength(getZipFileLength());
            // The log entry is added before any byte is written, so a failed write still leaves a
            // download logged.
            dao.addPartDwgLog(log);
            output.write(file.getContext());
            output.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new BizException("DWG_DRAWING", BIZReason.PARTDWG_NOT_FOUND);
        }
    }

    /**
     * Returns the length stored on the record loaded in the constructor, not the size of the bytes
     * just fetched.
     */
    public Long getZipFileLength() {
        return po.getDwgLength();
    }

    /**
     * Looks up settings by part source; a null result makes the constructor throw
     * CAN_NOT_FIND_DWG_SETTINGS.
     */
    private DwgUploadSettings getDwgDownloadSettingsInfo(String partFrom) throws BizException {
        try {
            CompanySettingsDao dao = new CompanySettingsDao(this.getAccount());
            return dao.getDwgUploadSettings(partFrom);
        } catch (DBAccessException e) {
        	e.printStackTrace();
            throw new BizException("DWG_DRAWING", BIZReason.FIND_DB_ERROR);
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
        	e.printStackTrace();
            throw new BizException("DWG_DRAWING", BIZReason.FIND_DB_ERROR);
        }
    }

}
