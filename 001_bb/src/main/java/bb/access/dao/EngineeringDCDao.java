/*
 * Maps design control and design control document value objects to persistent objects through
 * PVFactory, then hands them to the inherited BaseDao add, update, delete and lookup helpers.
 * Searches go through the private findDcs, which builds an HQL join of DesignControl with Part
 * from whichever filters are filled in and turns each row into a DesignControlListResult. Each
 * public find method has a count method that a caller pairs with firstIndex and maxLength to page
 * through results. New document identifiers and design control numbers come from the highest
 * stored value, and the exists checks run a count query through isExist.
 */
package bb.access.dao;

import bb.access.po.DesignControl;
import bb.access.po.DesignControlDocument;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DesignControlDocumentVO;
import bb.common.DesignControlListResult;
import bb.common.DesignControlVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * 此类负责工程设计控制及其文档的数据访问
 */
public class EngineeringDCDao extends BaseDao {
    /**
     * The account is only passed on to BaseDao.
     */
    public EngineeringDCDao(BB2Account account) {
        super(account);
    }

    public void addDC(DesignControlVO vo) throws DBAccessException {
        DesignControl po = (DesignControl) PVFactory.getInstance().getPO(vo);
        // The design control number of the converted object is passed to add as its key.
        this.add(po, po.getDesignControlNumber());
    }

    public void updateDC(DesignControlVO vo) throws DBAccessException{
         DesignControl po = (DesignControl) PVFactory.getInstance().getPO(vo);
         this.update(po);
    }

    public void deleteDc(DesignControlVO vo) throws DBAccessException{
        DesignControl po = (DesignControl) PVFactory.getInstance().getPO(vo);
        this.delete(po);
}
    public void setDesignControlLastUserName(String dcNumber, String userName) throws DBAccessException {
        // A bulk HQL update changes only lastChangeUser on the row whose designControlNumber
        // matches exactly; no object is loaded first and no other field is touched.
        String hql = "update DesignControl set lastChangeUser = :USERNAME where designControlNumber = :DCNUMBER";
        HashMap map = new HashMap();
        map.put("USERNAME", userName);
        map.put("DCNUMBER", dcNumber);
        updateByHql(hql, map);
    }

    /**
     * Get the count of all Engineer-DCs.
     *
     * @return The count of all Engineer-DCs
     * @throws DBAccessException If error happened in access DB.
     */
    public int getAllDCsCount() throws DBAccessException {
        // Counts all DesignControl entities by name, without the Part join that findDcs uses.
        return getObjectCount("DesignControl");
    }

    public DesignControlVO getDCByDcNumber(String dcNumber) throws DBAccessException{
         // The dcNumber is the key, and the result of findByPk is cast to the value object type
         // DesignControlVO.
         return (DesignControlVO)findByPk(DesignControl.class,dcNumber);
}
    /**
     * Find Design Controls joined with their parts, filtered by the given criteria.
     * Null or empty criteria are ignored; isDue restricts to Design Controls whose DueDate is before now.
     *
     * @return A list of DesignControlListResult in the range of the total result set.
     * @throws DBAccessException If error happened in access DB.
     */
    private List findDcs(String dcNumberLike, PartPK partPk, String engineerNameLike, String status, String projectDescription, boolean isDue, int firstIndex, int maxLength)
            throws DBAccessException {
        // The order of this select list fixes the item indexes read in the loop below (0 is the
        // number, 8 the part description), so any change here must be mirrored there. The join
        // keeps only design controls whose part number and type match a Part row.
        String hql = "select dc.designControlNumber,  dc.partNumber,  dc.partType,  dc.projectDescription,  dc.openDate,  dc.dueDate,  dc.projectEngineer,  dc.status,  ps.description " +
                " from DesignControl dc, Part ps " +
                " where ps.pk.partNumber = dc.partNumber " +
                " and ps.pk.partType = dc.partType ";

        HashMap map = new HashMap();
        // Each filter is added only when given, and blank strings count as missing. Prefix filters
        // are trimmed and get a trailing %, so " AB1 " is bound as AB1%.
        if (null != dcNumberLike && !dcNumberLike.trim().equals("")) {
            hql += " and dc.designControlNumber like :DCNUMBER ";
            map.put("DCNUMBER", dcNumberLike.trim() + "%");
        }

        if (null != partPk && null != partPk.getPartNumber() && !partPk.getPartNumber().trim().equals("")) {
            hql += " and dc.partNumber like :PN ";
            map.put("PN", partPk.getPartNumber().trim() + "%");
        }
        // A part type of ALL in any case adds no type filter, just like a blank one; any other
        // type must match exactly.
        if (null != partPk && null != partPk.getPartType() && !partPk.getPartType().trim().equals("") && !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
            hql += " and dc.partType = :PTYPE ";
            map.put("PTYPE", partPk.getPartType().trim());
        }
        // The engineer name is checked and bound without trimming, so leading or trailing spaces
        // stay in the pattern.
        if (null != engineerNameLike && !engineerNameLike.equals("")) {
            hql += " and dc.projectEngineer like :ENGINEERNAME ";
            map.put("ENGINEERNAME", engineerNameLike + "%");
        }
        // Status is tested after trimming but bound untrimmed with a trailing %, so OPEN matches
        // any status that starts with OPEN.
        if (null != status && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and dc.status like :STATUS ";
            map.put("STATUS", status + "%");
        }
        // The bound description is trimmed before the % is added.
        if (BB2Util.isNotEmptyString(projectDescription)) {
            hql += " and dc.projectDescription like :PROJECTDESCRIPTION ";
            map.put("PROJECTDESCRIPTION", projectDescription.trim() + "%");
        }
        // Past due means a dueDate before the moment of the call, taken as a java.sql.Date built
        // from the system clock.
        if (isDue) {
            hql += " and dc.dueDate < :DUDATE ";
            map.put("DUDATE", new Date(System.currentTimeMillis()));
        }
        // Descending order on the number lists the highest numbers first and gives every page the
        // same ordering.
        hql += " order by dc.designControlNumber desc ";
        // firstIndex and maxLength select the page, and each row comes back as an Object[] in
        // select order.
        List poList = this.query(hql, map, firstIndex, maxLength);
        List result = new ArrayList();
        // A null or empty query result gives an empty list, never null.
        if (poList != null && poList.size() != 0) {
            Iterator iter = poList.iterator();
            while (iter.hasNext()) {
                Object[] item = (Object[]) iter.next();
                String designControlNumber = (String) item[0];
                String partNumber = (String) item[1];
                String partType = (String) item[2];
                String projectDescription1 = (String) item[3];
                java.util.Date openDate = (java.util.Date) item[4];
                java.util.Date dueDate = (java.util.Date) item[5];
                String projectEngineer = (String) item[6];
                String dcStatus = (String) item[7];
                String partDescription = (String) item[8];
                // The part number and type are recombined into a PartPK for the result.
                PartPK pk = new PartPK(partNumber, partType);
                DesignControlListResult resultItem = new DesignControlListResult();

                resultItem.setDcNumber(designControlNumber);
                resultItem.setDueDate(dueDate);
                resultItem.setOpenDate(openDate);
                resultItem.setPartDescription(partDescription);
                resultItem.setPartPk(pk);
                resultItem.setProjectDescription(projectDescription1);
                resultItem.setProjectEngineer(projectEngineer);
                resultItem.setStatus(dcStatus);

                result.add(resultItem);
            }
        }
        return result;
    }

    /**
     * Find Design Controls by DcNumber.
     *
     * @param dcNumberRegex Prefix of the design control number.
     * @param firstIndex    The first row index of the total result set.
     * @param maxLength     The length of the result set.
     * @return A list of DesignControlListResult in the range of the total result set.
     * @throws DBAccessException If error happened in access DB.
     */
    public List findDCsByDcNumber(String dcNumberRegex, int firstIndex, int maxLength) throws DBAccessException {
        // Only the number prefix is passed; every other filter is null or false, so findDcs skips
        // it.
        return findDcs(dcNumberRegex, null, null, null, null, false, firstIndex, maxLength);
    }

    public int getDCCountByDcNumber(String dcNumberRegex) throws DBAccessException {
        // Unlike findDcs, the prefix is bound as given with no trim or blank check, so an empty
        // prefix becomes % and counts every joined row.
        String hql =
                "select count(*) from DesignControl dc, Part ps " +
                        " where ps.pk.partNumber = dc.partNumber " +
                        " and ps.pk.partType = dc.partType" +
                        " and dc.designControlNumber like :DCNUMBERREGEX";

        HashMap map = new HashMap();
        map.put("DCNUMBERREGEX", dcNumberRegex + "%");
        return this.getCount(hql, map);
    }

    /**
     * Find Design Controls by EngineerName.
     *
     * @param engineerNameLike A part of name of the engineer.
     * @param firstIndex       The first row index of the total result set.
     * @param maxLength        The length of the result set.
     * @return A list of DesignControlListResult in the range of the total result set.
     * @throws DBAccessException If error happened in access DB.
     */
    public List findDCsByEngineerNameLike(String engineerNameLike, int firstIndex, int maxLength) throws DBAccessException {
        return findDcs(null, null, engineerNameLike, null, null, false, firstIndex, maxLength);
    }

    public int getDCCountByEngineerNameLike(String engineerNameLike) throws DBAccessException {
        // Counts DesignControlInfo rows by engineer name prefix, with no Part join.
        String hql =
                "select count(*) from DesignControlInfo as dc where dc.projectEngineer like :ENGINEERNAME";
        HashMap map = new HashMap();
        map.put("ENGINEERNAME", engineerNameLike + "%");
        return (this.getCount(hql, map));
    }

    /**
     * Find Design Controls by part number.
     *
     * @param pnRegex            Prefix of the part number.
     * @param partType           The part type, "ALL" or empty for any type.
     * @param projectDescription Prefix of the project description.
     * @param firstIndex         The first row index of the total result set.
     * @param maxLength          The length of the result set.
     * @return A list of DesignControlListResult in the range of the total result set.
     * @throws DBAccessException If error happened in access DB.
     */

    public List findDCsByPartLike(String pnRegex, String partType, String projectDescription, int firstIndex, int maxLength) throws DBAccessException {
        // Wrapping the part number prefix and type in a PartPK lets findDcs apply its part
        // filters; a blank type or ALL matches any type.
        PartPK partPk = new PartPK(pnRegex, partType);
        return findDcs(null, partPk, null, null, projectDescription, false, firstIndex, maxLength);
    }

    public List findDCsByPartLike(String pnRegex, String partType, String partStatus, String projectDescription,
                                  int firstIndex, int maxLength) throws DBAccessException {
        PartPK partPk = new PartPK(pnRegex, partType);
        // partStatus becomes the status filter of findDcs, so it is matched as a prefix.
        return findDcs(null, partPk, null, partStatus, projectDescription, false, firstIndex, maxLength);
    }

    public int getDCCountByPartLike(String pnRegex, String partType, String projectDescription) throws DBAccessException {
        // Applies the part filters of findDcs to DesignControlInfo joined with Part, except that
        // the part number prefix is bound untrimmed.
        String hql =
                " select count(*) from DesignControlInfo as dc,Part ps " +
                        " where ps.pk.partNumber = dc.partNumber " +
                        " and ps.pk.partType = dc.partType " +
                        " ";

        HashMap map = new HashMap();

        if (null != pnRegex && !pnRegex.trim().equals("")) {
            hql += " and dc.partNumber like :PN ";
            map.put("PN", pnRegex + "%");
        }
        if (null != partType && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
            hql += " and dc.partType = :PTYPE ";
            map.put("PTYPE", partType.trim());
        }
        if (BB2Util.isNotEmptyString(projectDescription)) {
            hql += " and dc.projectDescription like :PROJECTDESCRIPTION ";
            map.put("PROJECTDESCRIPTION", projectDescription.trim() + "%");
        }

        return (this.getCount(hql, map));
    }

    public int getDCCountByPartLike(String pnRegex, String partType, String partStatus, String projectDescription) throws DBAccessException {
        String hql =
                " select count(*) from DesignControlInfo as dc,Part ps " +
                        " where ps.pk.partNumber = dc.partNumber " +
                        " and ps.pk.partType = dc.partType ";

        HashMap map = new HashMap();
        if (null != pnRegex && !pnRegex.trim().equals("")) {
            hql += " and dc.partNumber like :PN ";
            map.put("PN", pnRegex + "%");
        }
        if (null != partType && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL")) {
            hql += " and dc.partType = :PTYPE ";
            map.put("PTYPE", partType.trim());
        }
        // Here the status must equal the trimmed partStatus, with blank or ALL meaning any status.
        if (null != partStatus && !partStatus.trim().equals("") && !partStatus.trim().equalsIgnoreCase("ALL")) {
            hql += " and dc.status = :STATUS ";
            map.put("STATUS", partStatus.trim());
        }
        if (BB2Util.isNotEmptyString(projectDescription)) {
            hql += " and dc.projectDescription like :PROJECTDESCRIPTION ";
            map.put("PROJECTDESCRIPTION", projectDescription.trim() + "%");
        }
        return (this.getCount(hql, map));
    }

    public List findOpenDCs(int firstIndex, int maxLength) throws DBAccessException {
        // OPEN goes through the prefix status filter of findDcs.
        return findDcs(null, null, null, "OPEN", null, false, firstIndex, maxLength);
    }

    public int getOpenDCCount() throws DBAccessException {
        // Matches status equal to OPEN, counting DesignControlInfo rows without the Part join.
        String hql = "select count(*) from DesignControlInfo as dc where dc.status = :STATUS";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN");
        return (this.getCount(hql, map));
    }

    public List findPastDueDCs(int firstIndex, int maxLength) throws DBAccessException {

        // Open and past due are combined: a status starting with OPEN and a dueDate before now.
        return findDcs(null, null, null, "OPEN", null, true, firstIndex, maxLength);
    }

    public int getPastDueDCCount() throws DBAccessException {
        String hql = "select count(*) from DesignControlInfo as dc where dc.status = :STATUS and dc.dueDate < :DUEDATE";
        HashMap map = new HashMap();
        map.put("STATUS", "OPEN");
        // The current time is read again here, so a count and a page fetched at different moments
        // can differ for rows that fall due in between.
        map.put("DUEDATE", new Date(System.currentTimeMillis()));
        return this.getCount(hql, map);
    }

    public String getMaxEDCNumber(final String edcNumber, final String yearCode, final int digits) throws DBAccessException {
        // Builds an anchored pattern of the prefix, the year code, then exactly digits minus the
        // year code length decimal digits. With edcNumber X, yearCode AB and digits 5 this gives
        // ^XAB[0-9]{3}$.
        final String queryRegexp = "^" + edcNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) + "}$";
        // This is native SQL using the regexp operator, not HQL. Every match has the same length,
        // so descending string order equals numeric order (XAB010 sorts before XAB009) and the
        // largest number comes first.
        final String sql = "select dc as dc_no from dc where dc regexp :DC_REGEXP order by dc desc ";
        HashMap map = new HashMap();
        map.put("DC_REGEXP", queryRegexp);
        return (String) this.queryObjectWithSql(sql, map);
    }

    public boolean isDesignControlExist(String dcNumber) throws DBAccessException {
        // Exact match on the number; isExist receives the count query.
        String hql = "select count(*) from DesignControlInfo as dc where dc.designControlNumber = :DCNUMBER";
        HashMap map = new HashMap();
        map.put("DCNUMBER", dcNumber);
        return (this.isExist(hql, map));
    }

    public DesignControlDocument addDCDoc(DesignControlDocument po) throws DBAccessException {
        // The document's ii value is passed to add as its key, and the object add returns is cast
        // back to DesignControlDocument.
        return (DesignControlDocument) this.add(po, po.getIi());
    }

    public void updateDCDoc(DesignControlDocument po) throws DBAccessException {
        this.update(po);
    }

    public void updateDCDocInfo(DesignControlDocumentVO vo) throws DBAccessException {
        // Converts the value object to a persistent object first, whereas updateDCDoc takes a
        // persistent object directly.
        DesignControlDocument po = (DesignControlDocument) PVFactory.getInstance().getPO(vo);
        update(po);
    }

    public DesignControlDocumentVO getDCDocByPk(Long pk) throws DBAccessException {
        // Returns the value object form; getDCDocPoByPk below returns the persistent object for
        // the same key.
        return (DesignControlDocumentVO) this.findByPk(DesignControlDocument.class, pk);
    }

    public DesignControlDocument getDCDocPoByPk(Long pk) throws DBAccessException {
        return (DesignControlDocument) this.findPoByPk(DesignControlDocument.class, pk);
    }


    public void deleteDCDocs(String dcNumber) throws DBAccessException{
        // Bulk HQL delete of every document of the design control, matched exactly by number; none
        // are loaded first.
        String hql = "delete from DesignControlDocument where designControlNumber = :DCNUMBER";
        HashMap map = new HashMap();
        map.put("DCNUMBER", dcNumber);
        this.delete(hql, map);
    }

    public void deleteDCDocByPk(Long pk) throws DBAccessException{
          this.deletePO(DesignControlDocument.class,pk);
    }

    public List findDCDocsByDC(final String dc) throws DBAccessException {
        final String hql = "from DesignControlDocument as doc where doc.designControlNumber = :DCNUMBER";
        // The query runs inside a HibernateInvoker passed to execute, which supplies the Session.
        // Each DesignControlDocument is converted to a value object within the callback, and an
        // empty result gives an empty list.
        Object obj = this.execute(new HibernateInvoker() {

            public Object invoke(Session session) throws HibernateException {
                List list = session.createQuery(hql).setParameter("DCNUMBER", dc).list();
                List result = new ArrayList();
                if (list != null && list.size() != 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        result.add(PVFactory.getInstance().getVO((DesignControlDocument) it.next()));
                    }
                }
                return result;
            }

        });
        return (List) obj;

    }

    public int getDCDocsCountByDc(String dc) throws DBAccessException {
        String hql =
                "select count(*) from DesignControlDocument as doc where doc.designControlNumber = :DCNUMBER";
        HashMap map = new HashMap();
        map.put("DCNUMBER", dc);
        return this.getCount(hql, map);
    }


    public Integer getNewDesignControlDocumentIdentifier() throws DBAccessException {
        // The new identifier is the highest stored ii plus one, or 1 when there are no documents;
        // with 41 as the highest it returns 42.
        Integer newIdentifier = new Integer(1);
        String hql = "select doc.ii from DesignControlDocument as doc order by doc.ii desc";
        // Ordering by ii descending and taking one row from index 0 fetches only the largest
        // value.
        List list = this.query(hql, 0, 1);
        if (list != null && list.size() != 0) {
            int ii = ((Integer) list.get(0)).intValue();
            ii++;
            newIdentifier = new Integer(ii);
        }
        return newIdentifier;
    }

    public boolean isDesignControlDocumentIdentifier(Integer dcDocumentIdentifier) throws DBAccessException {
        String hql = "select count(*) from DesignControlDocument as doc where doc.ii = :DCDOCUMENTIDENTIFIER";
        HashMap map = new HashMap();
        map.put("DCDOCUMENTIDENTIFIER", dcDocumentIdentifier);
        return this.isExist(hql, map);
    }

    public boolean isEDCByPartPkExist(PartPK partPk) throws DBAccessException {
        // A part has a design control here only when one with that exact number and type has
        // status OPEN, the single value bound to the in clause. partPk must not be null, since its
        // getters are called directly.
        String hql = "select count(*) from DesignControl where partNumber = :PN and partType = :PT and status in (:STATUS)";
        HashMap map = new HashMap();
        map.put("PN", partPk.getPartNumber());
        map.put("PT", partPk.getPartType());
        map.put("STATUS", "OPEN");
        return this.isExist(hql, map);
    }

}
