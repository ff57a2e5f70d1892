/*
 * Copies the latest out and in movement dates from warehouse inventory onto part records and
 * returns the parts it touched. execute calls WareHouseInventoryDao.countLastDate twice with the
 * same part filter and start date. The first call uses the out flag and the second the in flag,
 * and each returned date is written through PartDao.
 */
package bb.biz.war.executer;

import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class AuditLastInventoryDateExecuter extends Executer {

    private WareHouseInventoryDao dao = null;
    private PartDao partDao = null;
    private String pnLike = "";
    private String paType = "";
    /**
     * Start of the counting window; when null, execute replaces it with BB2Util.getDateAfter(-1,
     * 1) and keeps that value for later runs.
     */
    private Date start = null;

    public AuditLastInventoryDateExecuter(String pnLike, String paType, Date start, BB2Account account)
            throws BizException {
        setAccount(account);
        dao = new WareHouseInventoryDao(getAccount());
        partDao = new PartDao(getAccount());

        this.pnLike = pnLike;
        this.paType = paType;
        this.start = start;
    }

    public Object execute() throws BizException {
        try {
            if (start == null) {
                start = BB2Util.getDateAfter(-1, 1);
            }

            // Keeps insertion order and removes duplicates, so a part updated in both passes
            // appears once, at the position it first got in the out pass.
            LinkedHashSet<PartPK> list = new LinkedHashSet<PartPK>();

            // 1. update the last out date
            LinkedHashMap map = dao.countLastDate(pnLike, paType, start, true);
            if (map != null) {
                Iterator iter = map.keySet().iterator();
                PartPK key = null;
                Date last = null;
                while (iter.hasNext()) {
                    key = (PartPK) iter.next();
                    // Entries with a null part key or a null date are skipped, so they are neither
                    // written nor returned.
                    if (key == null) {
                        continue;
                    }
                    last = (Date) map.get(key);
                    if (last == null) {
                        continue;
                    }
                    partDao.setLastOutDate(key, last);
                    list.add(key);
                }
            }

            // 2. update the last in date
            map = dao.countLastDate(pnLike, paType, start, false);
            if (map != null) {
                Iterator iter = map.keySet().iterator();
                PartPK key = null;
                Date last = null;
                while (iter.hasNext()) {
                    key = (PartPK) iter.next();
                    if (key == null) {
                        continue;
                    }
                    last = (Date) map.get(key);
                    if (last == null) {
                        continue;
                    }
                    partDao.setLastInDate(key, last);
                    list.add(key);
                }
            }

            // Returned as a list of part keys, which is empty when neither pass produced a usable
            // entry.
            return new ArrayList<PartPK>(list);
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
}
