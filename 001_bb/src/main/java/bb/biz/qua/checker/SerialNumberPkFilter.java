/*
 * Copies the serial-number header's key values onto each of its item rows, overwriting each item
 * key's serial number and company name with the header's. The source must be a SerialNumberVO
 * whose key is set, because the key is read before the items are checked.
 */
package bb.biz.qua.checker;

import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.SerialNumberItemVO;
import bb.common.SerialNumberVO;

import java.util.Iterator;

public class SerialNumberPkFilter extends BaseFilter {
    public SerialNumberPkFilter(Object serialNumberVo, String name) {
        super(serialNumberVo, name, "", "");
    }

    public void execute() throws BizException {
        SerialNumberVO serialNumberVo = (SerialNumberVO) getSource();
        String serialNumber = serialNumberVo.getPk().getSerialNumber();
        String companyName = serialNumberVo.getPk().getCommanyName();
        // A null or empty item list leaves nothing to update, so execute returns before touching
        // any item.
        if (serialNumberVo.getSerialNumberItems() == null
                || serialNumberVo.getSerialNumberItems().size() == 0) {
            return;
        }
        for (Iterator iter = serialNumberVo.getSerialNumberItems().iterator(); iter
                .hasNext();) {
            SerialNumberItemVO item = (SerialNumberItemVO) iter.next();
            item.getPk().setSerialNumber(serialNumber);
            item.getPk().setCommanyName(companyName);
        }
    }

}
