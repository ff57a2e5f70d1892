/*
 * Turns a temporary employee card into a regular one. The constructor takes the new card's data
 * and the temporary id. It registers a not-null check on the card and, for a non-empty new id, an
 * existence check. It then loads the temporary card's document records and, when there are any,
 * reads the EMP_RECORDS_DOC setting and may open an FTP connection. execute inserts a card built
 * from the given VO and re-keys the temporary card's home, experience, education and record rows
 * to the new id. It then renames the record files, deletes the temporary card and returns the new
 * id.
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
 * <p>暂时保存员工转员工</p>
 */
public class AddTempToEmployeeExecuter extends Executer
{
    private Logger logger = Logger.getLogger(AddTempToEmployeeExecuter.class);

    private HumanResourceDao dao = null;
    
    private EmployeeCardVO employee = null;
    /**
     * The new id, read from the VO at construction, so later changes to the VO's id are not seen
     * by execute.
     */
    String id = null;
    /**
     * Id of the temporary card whose rows are moved and which is deleted at the end.
     */
    String tempId = null;
    private boolean isSaveToFTP = false;
    private String localPath = "";
    private FtpClient ftp = null;
    List<EmployeeRecordsVO> recordsList = null;

    /**
     * <p>构造方法</p>
     * @param vo EmployeeCardVO
     * @param tempId String
     * @param account BB2Account
     */
    public AddTempToEmployeeExecuter(EmployeeCardVO vo,String tempId,
            BB2Account account) throws BizException{
        super(account);
        dao = new HumanResourceDao(getAccount());
        append (new NotNullChecker("EMPLOYEE",vo));
        employee = vo;
        id = vo.getId();
        this.tempId = tempId;
        if(id != null && !id.equals("")){
            append (new EmployeeIdExistChecker("EMPLOYEE_ID",id, false));
        }
        try
        {
            recordsList = dao.getEmployeeRecordsOfEmployee(tempId);
        }
        catch (DBAccessException e)
        {
            throw new BizException (e,"TEMPORARYEMPLOYEE",BIZReason.FIND_DB_ERROR);
        }
        // FTP setup is skipped when the temporary card has no records.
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
    public Object execute() throws BizException
    {
        if (employee == null) {
            return null;
        }
        try
        {
            // Fields come from the VO passed in, not from the stored temporary card; version and
            // last change user are copied, the change date is fresh, and gender and tempWorker are
            // not set here.
            EmployeeCardVO vo = new EmployeeCardVO();
            vo.setId(id);
            vo.setLastChangeUser(employee.getLastChangeUser());
            vo.setLastChangeDate(new Date());
            vo.setVersion(employee.getVersion());
            vo.setADate(employee.getADate());
            vo.setUserName(employee.getUserName());
            vo.setLastName(employee.getLastName());
            vo.setFirstName(employee.getFirstName());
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
            dao.addEmployeeCard(vo);
            // Home, work-experience and education rows are read by the temporary id and inserted
            // under the new one, one row at a time.
            EmployeeHomeVO employeeHomeVO = dao.getEmployeeHomeByPk(tempId);
            if(employeeHomeVO != null){
                employeeHomeVO.setId(id) ;   
                dao.addEmployeeHome(employeeHomeVO);
            }

            List<EmployeeWorkExperienceVO> workExpList = dao.getEWEbyEmployeeId(tempId);
            for (EmployeeWorkExperienceVO experienceVO : workExpList)
            {
                experienceVO.getPk().setEmployeeId(id);
                dao.addEmployeeWorkExperience(experienceVO);

            }
            List<EmployeeEducationVO> educationList = dao.getEEbyEmployeeId(tempId);
            for (EmployeeEducationVO educationVO : educationList)
            {
                educationVO.getPk().setEmployeeId(id);
                dao.addEmployeeEducation(educationVO);

            }
            String fileName,newFileName;
            for(EmployeeRecordsVO recordsVO : recordsList)
            {
                // Old file name of the temporary record: employee id "t12", ii 5 and extension
                // "JPG" give "T12_5.jpg".
                fileName = recordsVO.getEmployeeId().toUpperCase().trim() + "_" 
                                + recordsVO.getIi() + "." + recordsVO.getExtension().toLowerCase();
                //更换id并保持PK重新设置，以获得新的pk，并重命名文件
                recordsVO.setEmployeeId(id);
                // ii is cleared here, and the new name uses the ii on the VO that
                // addEmployeeRecord returns.
                recordsVO.setIi(null);
                recordsVO = dao.addEmployeeRecord(recordsVO);
                newFileName = recordsVO.getEmployeeId().toUpperCase().trim() + "_" 
                                + recordsVO.getIi() + "." + recordsVO.getExtension().toLowerCase();
                // Renames on FTP or under localPath according to the setting; with no records this
                // loop is empty and no connection is needed.
                if(isSaveToFTP)
                    FTPUtil.renameFileFromFTP(ftp,fileName,newFileName);
                else
                    FileSystemUtil.renameFile(localPath,fileName,newFileName);
            }
            // The temporary card is removed only after every copy and rename has gone through, so
            // a DBAccessException earlier leaves it in place.
            dao.deleteEmployeeCard(tempId);
            return vo.getId();
        }
        catch (DBAccessException ex)
        {
            // Errors here are tagged TEMPORARYEMPLOYEE, with the cause kept.
            throw new BizException(ex, "TEMPORARYEMPLOYEE", BIZReason.SAVE_TO_DB_ERROR);
        }
        finally
        {
            // Closes any FTP connection whether execute succeeds or fails.
            closeFTP();
        }
    }

    /**
     * 检查员工培训记录设置
     */
    private void checkFTP() throws BizException
    {
        MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(
                "EMP_RECORDS_DOC", super.getAccount());
        // Throws when records exist but the EMP_RECORDS_DOC setting is missing.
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
        // A blank port defaults to 21, the standard FTP control port.
        if (serverPort == null || serverPort.trim().equalsIgnoreCase(""))
        {
            serverPort = "21";
        }
        try
        {
            // When FTP is off, only localPath is used and no connection is opened.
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
            // Releases any half-open connection before reporting FAIL_LOGIN.
            closeFTP();
            throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FAIL_LOGIN);
        }
    }

    private void closeFTP()
    {
        if (ftp != null)
        {
            try
            {
                ftp.closeServer();
            }
            catch (IOException e)
            {
                logger.warn("Could not close FTP connection", e);
            }
            // Clearing the field makes later calls do nothing.
            ftp = null;
        }
    }
}
