/*
 * Updates a serial number record. The constructor sets the change user through
 * UserNameToTrueNameFilter from the account's user name, and requires a non-empty serial number
 * and company name. It then upcases the serial number inside the key, checks the number with
 * SerialNumberExistChecker and applies SerialNumberPkFilter. execute replaces the record's items
 * and returns the record reloaded by its key.
 */
package bb.biz.qua.executer;

import bb.access.dao.SerialNumberDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.qua.checker.SerialNumberExistChecker;
import bb.biz.qua.checker.SerialNumberPkFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SerialNumberVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateSerialNumberExecuter extends Executer{

    private SerialNumberVO vo;

    public UpdateSerialNumberExecuter(SerialNumberVO serialNumberVo, BB2Account account) throws BizException{
        this.setAccount(account); 

        this.append(new NotNullChecker("SERIAL_NUMBER_VO", serialNumberVo ))
        .append(new UserNameToTrueNameFilter(serialNumberVo,"USER_NAME","setLastChangeUser", getUserName()))
        .append(new NotEmptyStringChecker("SERIAL_NUMBER", serialNumberVo.getPk().getSerialNumber()))
        .append(new NotEmptyStringChecker("COMPANY_NAME", serialNumberVo.getPk().getCommanyName()))
        .append(new ToUpcaseTextFilter( serialNumberVo , "SERIAL_NUMBER" , "getPk.setSerialNumber", serialNumberVo.getPk().getSerialNumber() ))
        .append(new SerialNumberExistChecker("SERIAL_NUMBER",serialNumberVo.getPk().getSerialNumber(),true))
        .append(new SerialNumberPkFilter(serialNumberVo,"SERIAL_NUMBER"));

        serialNumberVo.setLastChangeDate(new Date());
        vo = serialNumberVo;
    }

    @Override
    public Object execute() throws BizException {
      

        SerialNumberVO result = null;
        try {
            SerialNumberDao dao = new SerialNumberDao(this.getAccount());
            // Existing items under the key are deleted before updateSerialNumber runs, and both
            // calls use the same key. A failure in the delete, the update or the reload is
            // reported as a save error.
            dao.deleteAllSerialNumberItems(this.vo.getPk());
            dao.updateSerialNumber(this.vo);
            
            result = dao.findSerialNumberByPk(this.vo.getPk());

            return result;
        } catch (DBAccessException e) {
       
            throw new BizException(e, "SERIAL_NUMBER", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
