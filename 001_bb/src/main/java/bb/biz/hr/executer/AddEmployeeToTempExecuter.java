/*
 * Moves an existing employee to temporary status under a new id. The constructor registers a
 * not-null check and an existence check on the original id, plus an existence check with the
 * opposite flag for a non-empty new id. It then loads the original's document records and, when
 * there are any, reads the EMP_RECORDS_DOC setting and may open an FTP connection. execute copies
 * the card as a temporary worker under the new id, re-keys the home, experience, education and
 * record rows, renames the record files, then deletes the original card.
 */
package bb.biz.hr.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.po.MiscDocumentSetting;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EmployeeCardVO;
import bb.common.EmployeeEducationVO;
import bb.common.EmployeeHomeVO;
import bb.common.EmployeeRecordsVO;
import bb.common.EmployeeWorkExperienceVO;
import bb.common2.BB2Account;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import sun.net.ftp.FtpClient;

/**
 * <p>员工转暂时保存执行器</p>
 */
public class AddEmployeeToTempExecuter extends Executer
{
    private Logger logger = Logger.getLogger(AddTempToEmployeeExecuter.class);

    private HumanResourceDao dao = null;
    
    private EmployeeCardVO employee = null;
    /**
     * Id for the temporary card; when null or empty, no existence check is registered for it.
     */
    private String id = null;
    private String originalEmployeeId = "";
    /**
     * Opened only by checkFTP, and only when records exist and the setting chooses FTP; it stays
     * null otherwise.
     */
    private FtpClient ftp = null;
    private boolean isSaveToFTP = false;
    private String localPath = "";
    /**
     * Loaded in the constructor, so execute moves the records that existed when the executer was
     * built.
     */
    List<EmployeeRecordsVO> recordsList = null;
    

    /**
     * <p>构造方法</p>
     * @param originalEmployeeId String
     * @param employeeId String
     * @param account BB2Account
     */
    public AddEmployeeToTempExecuter(String originalEmployeeId,String employeeId, BB2Account account) throws BizException
    {
        super(account);

        append (new NotNullChecker("EMPLOYEE",originalEmployeeId))
            .append (new EmployeeIdExistChecker("ORIGINAL_EMPLOYEE_ID", originalEmployeeId, true));

        if (employeeId != null && !employeeId.equals("")){
            append (new EmployeeIdExistChecker("EMPLOYEE_ID", employeeId, false));
        }
        id = employeeId;

        dao = new HumanResourceDao(getAccount());
        this.originalEmployeeId = originalEmployeeId;
        try
        {
            recordsList = dao.getEmployeeRecordsOfEmployee(originalEmployeeId);
        }
        catch (DBAccessException e)
        {
            throw new BizException (e,"TEMPORARYEMPLOYEE",BIZReason.FIND_DB_ERROR);
        }
        // FTP settings are needed only to rename record files, so an employee with no records
        // skips them and needs no EMP_RECORDS_DOC setting.
        if(recordsList != null && recordsList.size()>0)
        {
            checkFTP();
        }
    }


    /**
     * <p>执行方法</p>
     * @return Object
     * @throws BizException
     */
    public Object execute() throws BizException{
        try
        {
            employee = dao.getEmployeeCardById(originalEmployeeId);
            // The copy takes most fields from the stored card, keeps its version and last change
            // user, gets a fresh change date and is forced to tempWorker true.
            EmployeeCardVO vo = new EmployeeCardVO();
            vo.setId(id);
            vo.setLastChangeUser(employee.getLastChangeUser());
            vo.setLastChangeDate(new Date());
            vo.setVersion(employee.getVersion());
            vo.setADate(employee.getADate());
            vo.setLastName(employee.getLastName());
            vo.setFirstName(employee.getFirstName());
            vo.setUserName(employee.getUserName());
            vo.setDepartment(employee.getDepartment());
            vo.setEmail(employee.getEmail());
            vo.setExtension(employee.getExtension());
            vo.setExtent(employee.getExtent());
            vo.setJobId(employee.getJobId());
            vo.setPhone(employee.getPhone());
            vo.setPicture(employee.getPicture());
            vo.setSecurityLevel(employee.getSecurityLevel());
            vo.setStartDate(employee.getStartDate());
            vo.setStatus(employee.getStatus());
            vo.setWorkAddress(employee.getWorkAddress());
            vo.setFax(employee.getFax());
            vo.setIdCard(employee.getIdCard());
            vo.setManager(employee.getManager());
            vo.setMiddleName(employee.getMiddleName());
            vo.setMobile(employee.getMobile());
            vo.setPosition(employee.getPosition());
            vo.setGender(employee.isGender());
            vo.setTerminatedDate(employee.getTerminatedDate());
            vo.setTempWorker(true);
            dao.addEmployeeCard(vo);
            
            // The home row is optional; when present, it is inserted again under the new id.
            EmployeeHomeVO employeeHomeVO = dao.getEmployeeHomeByPk(employee.getId());
            if(employeeHomeVO != null){
                employeeHomeVO.setId(vo.getId()) ;   
                dao.addEmployeeHome(employeeHomeVO);
            }
            
            // Each work-experience and education row carries the employee id in its key, so
            // changing the key's id and adding the row creates it for the new card.
            List<EmployeeWorkExperienceVO> workExpList = dao.getEWEbyEmployeeId(employee.getId());
            for (EmployeeWorkExperienceVO experienceVO : workExpList)
            {
                experienceVO.getPk().setEmployeeId(vo.getId());
                dao.addEmployeeWorkExperience(experienceVO);
            }
            List<EmployeeEducationVO> educationList = dao.getEEbyEmployeeId(employee.getId());
            for (EmployeeEducationVO educationVO : educationList)
            {
                educationVO.getPk().setEmployeeId(vo.getId());
                dao.addEmployeeEducation(educationVO);
            }
            String fileName,newFileName;
            for(EmployeeRecordsVO recordsVO : recordsList)
            {
                // Old stored name: employee id "e7 ", ii 3 and extension PDF give "E7_3.pdf",
                // because the id is upper-cased and trimmed and the extension lower-cased.
                fileName = recordsVO.getEmployeeId().toUpperCase().trim() + "_" 
                                + recordsVO.getIi() + "." + recordsVO.getExtension().toLowerCase();
                //更换id并保持PK重新设置，以获得新的pk，并重命名文件
                recordsVO.setEmployeeId(vo.getId());
                recordsVO.setIi(null);
                // The new file name uses the ii from the VO that addEmployeeRecord returns, so the
                // rename has to follow the insert.
                recordsVO = dao.addEmployeeRecord(recordsVO);
                newFileName = recordsVO.getEmployeeId().toUpperCase().trim() + "_" 
                                + recordsVO.getIi() + "." + recordsVO.getExtension().toLowerCase();
                // The file is renamed on the FTP server or in the local directory, depending on
                // the setting read in checkFTP.
                if(isSaveToFTP)
                    FTPUtil.renameFileFromFTP(ftp,fileName,newFileName);
                else
                    FileSystemUtil.renameFile(localPath,fileName,newFileName);
            }
            // The original card is deleted last, so an exception earlier in this block leaves it
            // in place.
            dao.deleteEmployeeCard(employee.getId());
            return vo.getId();
        }
        catch (DBAccessException ex)
        {
            throw new BizException(ex, "EMPLOYEE", BIZReason.SAVE_TO_DB_ERROR);
        }
        finally
        {
            // Runs on success and on failure, releasing the connection opened in the constructor.
            closeFtp();
        }

    }

    /**
     * 检查员工培训记录设置
     */
    private void checkFTP() throws BizException
    {
        MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(
                "EMP_RECORDS_DOC", super.getAccount());
        // Records exist but no document setting is configured, which is reported as a business
        // error.
        if (documentSetting == null)
        {
            throw new BizException(
                    "EMP_TRAINING_RECORDS",
                    BIZReason.CAN_NOT_FIND_EMP_TRAINING_RECORDS_SETTINGS);
        }
        String serverIp = documentSetting.getServerIp();
        String serverPort = documentSetting.getServerPort();
        String userName = documentSetting.getUserName();
        String passWord = documentSetting.getUserPassword();
        String ftpPath = documentSetting.getFtpPath();
        isSaveToFTP = documentSetting.isSaveToFtp();
        localPath = documentSetting.getLocalPath();
        // A missing or blank port falls back to 21.
        if (serverPort == null || serverPort.trim().equalsIgnoreCase(""))
        {
            serverPort = "21";
        }
        try
        {
            if(isSaveToFTP){
                ftp = new FtpClient();
                ftp.openServer(serverIp, Integer.valueOf(serverPort));
                ftp.login(userName, passWord);
                ftp.cd(ftpPath);
                ftp.binary();
            }
        }
        catch (IOException e)
        {
            // Any partly opened connection is released before the login failure is reported.
            closeFtp();
            throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FAIL_LOGIN);
        }
    }

    private void closeFtp()
    {
        if (ftp != null)
        {
            try
            {
                ftp.closeServer();
            }
            catch (IOException e)
            {
                logger.warn("close ftp failed", e);
            }
            // Clearing the field makes repeated calls do nothing.
            ftp = null;
        }
    }
}
