/*
 * Gives the service layer database access for operating instructions (OI), their lookup tables,
 * inspection items and inspection reports, all through the query, add, update and delete helpers
 * inherited from BaseDao. Most writes turn a value object into its persistent object through the
 * PVFactory singleton, and most reads turn results back into VOs, so callers mostly see VOs; the
 * few PO getters pair with PO-taking update overloads for edits in place. Each lookup entity has
 * the same set of add, update, get, exists, delete, paged list and count methods, and a paged list
 * and its count must apply identical filters so page totals agree. OI searches build HQL by
 * appending optional filters, while number lookup and per-staff statistics use native MySQL SQL.
 * The statistics page query reads a temporary table that the statistics count method builds on the
 * same connection, so the count has to run first.
 */
package bb.access.dao;

import bb.access.po.InspectionItem;
import bb.access.po.InspectionReport;
import bb.access.po.InspectionReportInspectMethod;
import bb.access.po.OIPrincipal;
import bb.access.po.OperatingInstructions;
import bb.access.po.OperatingInstructionsInspectStandard;
import bb.access.po.OperatingInstructionsManual;
import bb.access.po.OperatingInstructionsType;
import bb.access.po.OperatingOutputFileType;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.InspectionItemPK;
import bb.common.InspectionItemVO;
import bb.common.InspectionReportInfoVO;
import bb.common.InspectionReportInspectMethodVO;
import bb.common.InspectionReportVO;
import bb.common.OIPrincipalVO;
import bb.common.OperatingInstructionsInspectStandardVO;
import bb.common.OperatingInstructionsManualVO;
import bb.common.OperatingInstructionsTypeVO;
import bb.common.OperatingInstructionsUserStatisticalResult;
import bb.common.OperatingInstructionsVO;
import bb.common.OperatingOutputFileTypeVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Every method goes through BaseDao helpers that work on behalf of the account given at
 * construction; reverseResultSign also reads the user name from that account.
 */
public class OperatingInstructionDao extends BaseDao {
    /**
     * The account is handed to BaseDao and later read back through getBB2Account.
     */
    public OperatingInstructionDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    /**
     * 新增“操作说明书类型”信息
     */
    public OperatingInstructionsTypeVO addOperatingInstructionsType(OperatingInstructionsTypeVO operatingInstructionsTypeVO) throws DBAccessException {

        // The VO is converted to its PO before saving, and the method returns a VO built from what
        // add returned rather than from the caller's own input.
        OperatingInstructionsType po = (OperatingInstructionsType)PVFactory.getInstance().getPO(operatingInstructionsTypeVO);
        // add receives the entity together with its key; for this table the key is the ii field of
        // the converted PO.
        OperatingInstructionsType result = (OperatingInstructionsType)add(po,po.getIi());

        return (OperatingInstructionsTypeVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“操作说明书类型”信息
     */
    public void updateOperatingInstructionsType(OperatingInstructionsTypeVO operatingInstructionsTypeVO) throws DBAccessException {

        // The PO is built from the VO rather than loaded from the database, so every field passed
        // to update comes from what the caller supplied.
        OperatingInstructionsType po = (OperatingInstructionsType)PVFactory.getInstance().getPO(operatingInstructionsTypeVO);

        update(po);
    }

    /**
     * 获取“操作说明书类型”信息
     */
    public OperatingInstructionsTypeVO getOperatingInstructionsType(Integer ii) throws DBAccessException {
        // The result of findByPk is cast directly to the VO type; where the persistent object
        // itself is needed, the report and OI getters use findPoByPk instead.
        return (OperatingInstructionsTypeVO)findByPk(OperatingInstructionsType.class,ii);
    }

    /**
     * 判断“操作说明书类型”信息是否存在
     */
    public boolean isOperatingInstructionsTypeExist(Integer ii) throws DBAccessException {
        // The count query feeds isExist, with the :II placeholder bound from the map below; the
        // key is matched exactly.
        String hql = "select count(*) from OperatingInstructionsType where ii = :II";

        HashMap map = new HashMap();
        map.put("II",ii);

        return isExist(hql, map);
    }

    /**
     * 删除“操作说明书类型”信息
     */
    public void deleteOperatingInstructionsType(Integer ii) throws DBAccessException {
        // Deletion goes by class and key, so the caller does not need to load the record first.
        deletePO(OperatingInstructionsType.class, ii);
    }

    /**
     * 分页查询“操作说明书类型”信息
     */
    public Collection<OperatingInstructionsTypeVO> findAllOperatingInstructionsType(int offset, int limit) throws DBAccessException {
        // Ordering by the ii key gives a fixed order, so consecutive offset and limit pages
        // neither repeat nor skip rows while the table is unchanged.
        String hql = "from OperatingInstructionsType order by ii asc";

        // A null parameter map is passed because this query has no placeholders; query returns the
        // POs of one page, which getVOList converts.
        return PVFactory.getInstance().getVOList(query(hql, null, offset, limit));
    }

    /**
     * 获取“操作说明书类型”信息总数
     */
    public int getAllOperatingInstructionsTypeCount() throws DBAccessException {
        // Counts the whole table with no filter, matching findAllOperatingInstructionsType so a
        // caller can work out the number of pages.
        String hql = "select count(*) from OperatingInstructionsType";

        return getCount(hql, null);
    }

    /**
     * 新增“操作说明书模板”信息
     */
    public OperatingInstructionsManualVO addOperatingInstructionsManual(OperatingInstructionsManualVO operatingInstructionsManualVO) throws DBAccessException {

        OperatingInstructionsManual po = (OperatingInstructionsManual)PVFactory.getInstance().getPO(operatingInstructionsManualVO);
        // Same add pattern as the type table: the key handed to add is the PO's ii.
        OperatingInstructionsManual result = (OperatingInstructionsManual)add(po,po.getIi());

        return (OperatingInstructionsManualVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“操作说明书模板”信息
     */
    public void updateOperatingInstructionsManual(OperatingInstructionsManualVO operatingInstructionsManualVO) throws DBAccessException {

        // As with the other updates, the PO comes from the caller's VO, so any field the VO leaves
        // unset is passed to update unset as well.
        OperatingInstructionsManual po = (OperatingInstructionsManual)PVFactory.getInstance().getPO(operatingInstructionsManualVO);

        update(po);
    }

    /**
     * 获取“操作说明书模板”信息
     */
    public OperatingInstructionsManualVO getOperatingInstructionsManual(Integer ii) throws DBAccessException {
        return (OperatingInstructionsManualVO)findByPk(OperatingInstructionsManual.class,ii);
    }

    /**
     * 判断“操作说明书模板”信息是否存在
     */
    public boolean isOperatingInstructionsManualExist(Integer ii) throws DBAccessException {
        String hql = "select count(*) from OperatingInstructionsManual where ii = :II";

        HashMap map = new HashMap();
        map.put("II",ii);

        // Answers from the count of rows whose ii equals the given key.
        return isExist(hql, map);
    }

    /**
     * 删除“操作说明书模板”信息
     */
    public void deleteOperatingInstructionsManual(Integer ii) throws DBAccessException {
        deletePO(OperatingInstructionsManual.class, ii);
    }

    /**
     * 分页查询“操作说明书模板”信息
     */
    public Collection<OperatingInstructionsManualVO> findAllOperatingInstructionsManual(int offset, int limit) throws DBAccessException {
        // Sorted by ii ascending like the other lookup lists, so paging is repeatable.
        String hql = "from OperatingInstructionsManual order by ii asc";

        return PVFactory.getInstance().getVOList(query(hql, null, offset, limit));
    }

    /**
     * 获取“操作说明书模板”信息总数
     */
    public int getAllOperatingInstructionsManualCount() throws DBAccessException {
        String hql = "select count(*) from OperatingInstructionsManual";

        // Unfiltered count paired with findAllOperatingInstructionsManual.
        return getCount(hql, null);
    }

    /**
     * 新增“操作说明书结果输出文件类型”信息
     */
    public OperatingOutputFileTypeVO addOperatingOutputFileType(OperatingOutputFileTypeVO operatingOutputFileTypeVO) throws DBAccessException {

        OperatingOutputFileType po = (OperatingOutputFileType)PVFactory.getInstance().getPO(operatingOutputFileTypeVO);
        // Keyed by ii, like the two lookup tables above.
        OperatingOutputFileType result = (OperatingOutputFileType)add(po,po.getIi());

        return (OperatingOutputFileTypeVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“操作说明书结果输出文件类型”信息
     */
    public void updateOperatingOutputFileType(OperatingOutputFileTypeVO operatingOutputFileTypeVO) throws DBAccessException {

        OperatingOutputFileType po = (OperatingOutputFileType)PVFactory.getInstance().getPO(operatingOutputFileTypeVO);

        update(po);
    }

    /**
     * 获取“操作说明书结果输出文件类型”信息
     */
    public OperatingOutputFileTypeVO getOperatingOutputFileType(Integer ii) throws DBAccessException {
        return (OperatingOutputFileTypeVO)findByPk(OperatingOutputFileType.class,ii);
    }

    /**
     * 判断“操作说明书结果输出文件类型”信息是否存在
     */
    public boolean isOperatingOutputFileTypeExist(Integer ii) throws DBAccessException {
        // Exact match on ii through the bound :II parameter.
        String hql = "select count(*) from OperatingOutputFileType where ii = :II";

        HashMap map = new HashMap();
        map.put("II",ii);

        return isExist(hql, map);
    }

    /**
     * 删除“操作说明书结果输出文件类型”信息
     */
    public void deleteOperatingOutputFileType(Integer ii) throws DBAccessException {
        deletePO(OperatingOutputFileType.class, ii);
    }

    /**
     * 分页查询“操作说明书结果输出文件类型”信息
     */
    public Collection<OperatingOutputFileTypeVO> findAllOperatingOutputFileType(int offset, int limit) throws DBAccessException {
        // Pages over all output file types in ascending ii order.
        String hql = "from OperatingOutputFileType order by ii asc";

        return PVFactory.getInstance().getVOList(query(hql, null, offset, limit));
    }

    /**
     * 获取“操作说明书结果输出文件类型”信息总数
     */
    public int getAllOperatingOutputFileTypeCount() throws DBAccessException {
        String hql = "select count(*) from OperatingOutputFileType";

        // Total for the unfiltered list above.
        return getCount(hql, null);
    }

    /**
     * 新增“操作说明书检验使用标准”信息
     */
    public OperatingInstructionsInspectStandardVO addOperatingInstructionsInspectStandard(OperatingInstructionsInspectStandardVO operatingInstructionsInspectStandardVO) throws DBAccessException {

        OperatingInstructionsInspectStandard po = (OperatingInstructionsInspectStandard)PVFactory.getInstance().getPO(operatingInstructionsInspectStandardVO);
        // Keyed by ii; the stored record comes back as a VO.
        OperatingInstructionsInspectStandard result = (OperatingInstructionsInspectStandard)add(po,po.getIi());

        return (OperatingInstructionsInspectStandardVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“操作说明书检验使用标准”信息
     */
    public void updateOperatingInstructionsInspectStandard(OperatingInstructionsInspectStandardVO operatingInstructionsInspectStandardVO) throws DBAccessException {

        OperatingInstructionsInspectStandard po = (OperatingInstructionsInspectStandard)PVFactory.getInstance().getPO(operatingInstructionsInspectStandardVO);

        update(po);
    }

    /**
     * 获取“操作说明书检验使用标准”信息
     */
    public OperatingInstructionsInspectStandardVO getOperatingInstructionsInspectStandard(Integer ii) throws DBAccessException {
        return (OperatingInstructionsInspectStandardVO)findByPk(OperatingInstructionsInspectStandard.class,ii);
    }

    /**
     * 判断“操作说明书检验使用标准”信息是否存在
     */
    public boolean isOperatingInstructionsInspectStandardExist(Integer ii) throws DBAccessException {
        String hql = "select count(*) from OperatingInstructionsInspectStandard where ii = :II";

        HashMap map = new HashMap();
        map.put("II",ii);

        return isExist(hql, map);
    }

    /**
     * 删除“操作说明书检验使用标准”信息
     */
    public void deleteOperatingInstructionsInspectStandard(Integer ii) throws DBAccessException {
        deletePO(OperatingInstructionsInspectStandard.class, ii);
    }

    /**
     * 分页查询“操作说明书检验使用标准”信息
     */
    public Collection<OperatingInstructionsInspectStandardVO> findAllOperatingInstructionsInspectStandard(int offset, int limit) throws DBAccessException {
        // Pages over all inspect standards in ascending ii order.
        String hql = "from OperatingInstructionsInspectStandard order by ii asc";

        return PVFactory.getInstance().getVOList(query(hql, null, offset, limit));
    }

    /**
     * 获取“操作说明书检验使用标准”信息总数
     */
    public int getAllOperatingInstructionsInspectStandardCount() throws DBAccessException {
        String hql = "select count(*) from OperatingInstructionsInspectStandard";

        return getCount(hql, null);
    }

    /**
     * 新增“操作说明书报告检验方法”信息
     */
    public InspectionReportInspectMethodVO addInspectionReportInspectMethod(InspectionReportInspectMethodVO inspectionReportInspectMethodVO) throws DBAccessException {

        InspectionReportInspectMethod po = (InspectionReportInspectMethod)PVFactory.getInstance().getPO(inspectionReportInspectMethodVO);
        // Same ii-keyed add as the other lookup tables.
        InspectionReportInspectMethod result = (InspectionReportInspectMethod)add(po,po.getIi());

        return (InspectionReportInspectMethodVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“操作说明书报告检验方法”信息
     */
    public void updateInspectionReportInspectMethod(InspectionReportInspectMethodVO inspectionReportInspectMethodVO) throws DBAccessException {

        InspectionReportInspectMethod po = (InspectionReportInspectMethod)PVFactory.getInstance().getPO(inspectionReportInspectMethodVO);

        update(po);
    }

    /**
     * 获取“操作说明书报告检验方法”信息
     */
    public InspectionReportInspectMethodVO getInspectionReportInspectMethod(Integer ii) throws DBAccessException {
        return (InspectionReportInspectMethodVO)findByPk(InspectionReportInspectMethod.class,ii);
    }

    /**
     * 判断“操作说明书报告检验方法”信息是否存在
     */
    public boolean isInspectionReportInspectMethodExist(Integer ii) throws DBAccessException {
        String hql = "select count(*) from InspectionReportInspectMethod where ii = :II";

        HashMap map = new HashMap();
        map.put("II",ii);

        return isExist(hql, map);
    }

    /**
     * 删除“操作说明书报告检验方法”信息
     */
    public void deleteInspectionReportInspectMethod(Integer ii) throws DBAccessException {
        deletePO(InspectionReportInspectMethod.class, ii);
    }

    /**
     * 分页查询“操作说明书报告检验方法”信息
     */
    public Collection<InspectionReportInspectMethodVO> findAllInspectionReportInspectMethod(int offset, int limit) throws DBAccessException {
        // Pages over all inspect methods in ascending ii order.
        String hql = "from InspectionReportInspectMethod order by ii asc";

        return PVFactory.getInstance().getVOList(query(hql, null, offset, limit));
    }

    /**
     * 获取“操作说明书报告检验方法”信息总数
     */
    public int getAllInspectionReportInspectMethodCount() throws DBAccessException {
        String hql = "select count(*) from InspectionReportInspectMethod";

        return getCount(hql, null);
    }

    /**
     * 新增“操作说明书器具检验项目”信息
     */
    public InspectionItemVO addInspectionItem(InspectionItemVO inspectionItemVO) throws DBAccessException {

        // Unlike the ii-keyed tables, inspection items use a composite key object holding the
        // instructions type id and the item number.
        InspectionItem po = (InspectionItem)PVFactory.getInstance().getPO(inspectionItemVO);
        // The composite key object is handed to add as a whole.
        InspectionItem result = (InspectionItem)add(po,po.getPk());

        return (InspectionItemVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“操作说明书器具检验项目”信息
     */
    public void updateInspectionItem(InspectionItemVO inspectionItemVO) throws DBAccessException {

        InspectionItem po = (InspectionItem)PVFactory.getInstance().getPO(inspectionItemVO);

        update(po);
    }

    /**
     * 获取“操作说明书器具检验项目”信息
     */
    public InspectionItemVO getInspectionItem(InspectionItemPK pk) throws DBAccessException {
        // Both parts of the composite key are needed to find one item.
        return (InspectionItemVO)findByPk(InspectionItem.class,pk);
    }

    /**
     * 判断“操作说明书器具检验项目”信息是否存在
     */
    public boolean isInspectionItemExist(InspectionItemPK pk) throws DBAccessException {
        // Both key parts are matched through the embedded pk path, so an item number identifies an
        // item only within its instructions type.
        String hql = "select count(*) from InspectionItem where "
                + " pk.operatingInstructionsTypeId = :" + "OPERATINGINSTRUCTIONSTYPEID"
                + "  and pk.itemNumber = :" + "ITEMNUMBER" + " ";

        HashMap map = new HashMap();
        map.put("OPERATINGINSTRUCTIONSTYPEID",pk.getOperatingInstructionsTypeId());
        map.put("ITEMNUMBER",pk.getItemNumber());

        return isExist(hql, map);
    }

    /**
     * 删除“操作说明书器具检验项目”信息
     */
    public void deleteInspectionItem(InspectionItemPK pk) throws DBAccessException {
        // Deletes by the full composite key, so only the one item with this type id and item
        // number is targeted.
        deletePO(InspectionItem.class, pk);
    }

    /**
     * 分页查询“操作说明书器具检验项目”信息
     */
    public Collection<InspectionItemVO> findAllInspectionItem(Integer operatingInstructionsTypeId, int offset, int limit) throws DBAccessException {
        // Lists only the items of one instructions type, sorted by item number within that type.
        String hql = "from InspectionItem where "
                + "pk.operatingInstructionsTypeId = :" + "OPERATINGINSTRUCTIONSTYPEID"
                + " order by pk.itemNumber asc";

        HashMap map = new HashMap();
        map.put("OPERATINGINSTRUCTIONSTYPEID",operatingInstructionsTypeId);

        return PVFactory.getInstance().getVOList(query(hql, map, offset, limit));
    }

    /**
     * 按条件获取“操作说明书器具检验项目”信息数量
     */
    public int getAllInspectionItemCount(Integer operatingInstructionsTypeId) throws DBAccessException {
        // Uses the same single type id filter as findAllInspectionItem, so this is the total
        // behind that list's pages.
        String hql = "select count(*) from InspectionItem where "
                + "pk.operatingInstructionsTypeId = :" + "OPERATINGINSTRUCTIONSTYPEID";

        HashMap map = new HashMap();
        map.put("OPERATINGINSTRUCTIONSTYPEID",operatingInstructionsTypeId);

        return getCount(hql, map);
    }

    /**
     * 新增“报告说明书检验报告”信息
     */
    public InspectionReportVO addInspectionReport(InspectionReportVO inspectionReportVO) throws DBAccessException {

        // Reports are keyed by their string report number rather than an integer; the key handed
        // to add is the number already on the VO.
        InspectionReport po = (InspectionReport)PVFactory.getInstance().getPO(inspectionReportVO);
        InspectionReport result = (InspectionReport)add(po,po.getInspectionReportNumber());

        return (InspectionReportVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“报告说明书检验报告”信息
     */
    public void updateInspectionReport(InspectionReportVO inspectionReportVO) throws DBAccessException {

        InspectionReport po = (InspectionReport)PVFactory.getInstance().getPO(inspectionReportVO);

        update(po);
    }

    /**
     * 获取“报告说明书检验报告”信息
     */
    public InspectionReportVO getInspectionReport(String inspectionReportNumber) throws DBAccessException {
        // Looks up by the full report number string.
        return (InspectionReportVO)findByPk(InspectionReport.class,inspectionReportNumber);
    }

    /**
     * 更新“报告说明书检验报告”信息
     */
    public void updateInspectionReport(InspectionReport po) throws DBAccessException {
        // Overload taking a PO directly, for a PO obtained from getInspectionReportPO and changed
        // in place; no VO conversion is done.
        update(po);
    }

    /**
     * 根据id获取“报告说明书检验报告”po
     */
    public InspectionReport getInspectionReportPO(String inspectionReportNumber) throws DBAccessException {
        // Returns the persistent object instead of a VO, for callers that modify it and pass it to
        // the PO overload of updateInspectionReport.
        return (InspectionReport)findPoByPk(InspectionReport.class,inspectionReportNumber);
    }

    /**
     * 判断“报告说明书检验报告”信息是否存在
     */
    public boolean isInspectionReportExist(String inspectionReportNumber) throws DBAccessException {
        String hql = "select count(*) from InspectionReport where inspectionReportNumber = :INSPECTIONREPORTNUMBER";

        HashMap map = new HashMap();
        map.put("INSPECTIONREPORTNUMBER",inspectionReportNumber);
        return isExist(hql,map);
    }

    /**
     * 获取最大的“报告说明书检验报告”编号
     */
    public String getMaxInspectionReportNumber(String inspectionReportNumber, String yearCode, int digits) throws DBAccessException {
        // Builds a pattern for the prefix, then the year code, then exactly digits minus the
        // code's length decimal digits; e.g. prefix IR, code K and digits 5 give ^IRK[0-9]{4}$,
        // which matches IRK0042 but not IRK042 or IRK00421.
        String queryRegexp = "^" + inspectionReportNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) + "}$";
        // Native SQL against table ir using MySQL's REGEXP; because every match has the same
        // length, sorting the strings descending also sorts their numeric tails descending, so the
        // highest number comes first.
        String sql = "select ir from ir where ir regexp :IR_REGEXP order by ir desc ";
        HashMap map = new HashMap();
        map.put("IR_REGEXP",queryRegexp);

        // The single value from queryObjectWithSql is cast to String.
        return (String)queryObjectWithSql(sql,map);
    }

    /**
     * Pages over InspectionReportInfo, newest report number first in descending string order.
     */
    public Collection<InspectionReportInfoVO> findInspectionReport(String irNumber,String oiNumber, int offset, int limit) throws DBAccessException {
        String hql = "from InspectionReportInfo order by inspectionReportNumber desc";

        return PVFactory.getInstance().getVOList(query(hql, null, offset, limit));
    }

    /**
     * Unfiltered count paired with findInspectionReport.
     */
    public int getInspectionReportCount(String irNumber,String oiNumber) throws DBAccessException {
        String hql = "select count(*) from InspectionReportInfo";

        return getCount(hql, null);
    }

    /**
     * 新增“报告说明书”信息
     */
    public OperatingInstructionsVO addOperatingInstructions(OperatingInstructionsVO operatingInstructionsVO) throws DBAccessException {

        OperatingInstructions po = (OperatingInstructions)PVFactory.getInstance().getPO(operatingInstructionsVO);
        // OIs are keyed by their string OI number, the same key that
        // getMaxOperatingInstructionNumber searches.
        OperatingInstructions result = (OperatingInstructions)add(po,po.getOperatingInstructionsNumber());

        return (OperatingInstructionsVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * 更新“报告说明书”信息
     */
    public void updateOperatingInstructions(OperatingInstructionsVO operatingInstructionsVO) throws DBAccessException {

        OperatingInstructions po = (OperatingInstructions)PVFactory.getInstance().getPO(operatingInstructionsVO);

        update(po);
    }

    /**
     * 获取“报告说明书”信息
     *
     * @param operatingInstructionsNumber OI编号
     * @Exception DBAccessException
     */
    public OperatingInstructionsVO getOperatingInstructions(String operatingInstructionsNumber) throws DBAccessException {
        // Looks up by the full OI number and returns a VO.
        return (OperatingInstructionsVO)findByPk(OperatingInstructions.class,operatingInstructionsNumber);
    }

    /**
     * 更新
     */
    public void updateOperatingInstructions(OperatingInstructions po) throws DBAccessException {
        // Overload taking an already loaded PO, normally one from getOperatingInstructionsPO that
        // has been changed in place.
        update(po);
    }

    /**
     * 获取操作说明书PO
     */
    public OperatingInstructions getOperatingInstructionsPO(String operatingInstructionsNumber) throws DBAccessException {
        // Returns the persistent object rather than a VO; reverseSign and reverseResultSign load
        // through here before editing fields.
        return (OperatingInstructions)findPoByPk(OperatingInstructions.class,operatingInstructionsNumber);
    }

    /**
     * 删除“报告说明书”信息
     */
    public void deleteOperatingInstructions(String operatingInstructionsNumber) throws DBAccessException {
        // Deletes by OI number without loading the record first.
        deletePO(OperatingInstructions.class, operatingInstructionsNumber);
    }

    /**
     * 判断“报告说明书”信息是否存在
     */
    public boolean isOperatingInstructionsExist(String operatingInstructionsNumber) throws DBAccessException {
        String hql = "select count(*) from OperatingInstructions where operatingInstructionsNumber = :OPERATINGINSTRUCTIONSNUMBER";

        HashMap map = new HashMap();
        map.put("OPERATINGINSTRUCTIONSNUMBER",operatingInstructionsNumber);

        // True when a row with exactly this OI number exists.
        return isExist(hql, map);
    }

    /**
     * 获取现存的最大OI号。
     */
    public String getMaxOperatingInstructionNumber(String operatingInstructionNumber, String yearCode, int digits) throws DBAccessException{
        // Same scheme as getMaxInspectionReportNumber, on column oi of table oi; e.g. prefix OI,
        // code AB and digits 6 give ^OIAB[0-9]{4}$.
        String queryRegexp = "^" + operatingInstructionNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) + "}$";
        // Descending order over equal-length matches puts the largest number first.
        String sql = "select oi from oi where oi regexp :OI_REGEXP order by oi desc ";
        HashMap map = new HashMap();
        map.put("OI_REGEXP",queryRegexp);

        return (String)queryObjectWithSql(sql,map);
    }

    /**
     * 将OI状态置为取消
     */
    public void changeOperatingInstructionsStatusToCancel(OperatingInstructionsVO operatingInstructionsVO) throws DBAccessException {
        // The PO is built from the caller's VO rather than reloaded, so fields other than status
        // take whatever values the VO carries.
        OperatingInstructions po = (OperatingInstructions)PVFactory.getInstance().getPO(operatingInstructionsVO);

        //设置状态为CANCELLED
        po.setStatus("CANCELLED");
        // Only the status is forced here; every other field is saved as the VO had it.
        update(po);
    }

    /**
     * 分页查询OI
     */
    public Collection<OperatingInstructionsVO> findOperatingInstructions(String oiNumber,
                                                                         String woAndItemNumber,
                                                                         String type,
                                                                         String responsibility,
                                                                         String project,
                                                                         String serial,
                                                                         String staff,
                                                                         String status,
                                                                         String irNumber,
                                                                         int offset, int limit) throws DBAccessException {
        // Starting with 1=1 lets each optional filter below be appended as " and ..." without
        // tracking whether it is the first condition.
        String hql = "from OperatingInstructions where 1=1 ";
        // Every placeholder added to the hql needs a matching key in this map, bound just after
        // the clause is appended.
        HashMap map = new HashMap();

        // Text filters are prefix matches: a value of OI1 binds OI1% and matches OI100, OI1A and
        // so on; an empty value adds no filter.
        if (BB2Util.isNotEmptyString(oiNumber)){
            hql += " and operatingInstructionsNumber like :" + "OPERATINGINSTRUCTIONSNUMBER";
            map.put("OPERATINGINSTRUCTIONSNUMBER", oiNumber + "%");
        }

        if (BB2Util.isNotEmptyString(woAndItemNumber)){
            hql += " and workOrderAndItemNumber like :" + "WOANDITEMNUMBER";
            map.put("WOANDITEMNUMBER", woAndItemNumber + "%");
        }

        if (BB2Util.isNotAllString(type)){
            hql += " and operatingInstructionsTypeId = :" + "OITYPE";
            map.put("OITYPE", type + "%");
        }

        if (BB2Util.isNotEmptyString(responsibility)){
            hql += " and responsibility like :" + "RESPONSIBILITY";
            map.put("RESPONSIBILITY", responsibility + "%");
        }

        if (BB2Util.isNotEmptyString(project)){
            hql += " and project like :" + "PROJECT";
            map.put("PROJECT", project + "%");
        }

        if (BB2Util.isNotEmptyString(serial)){
            hql += " and serial like :" + "SERIAL";
            map.put("SERIAL", serial + "%");
        }

        // staff is a comma-separated list of names; an OI matches when any one of them occurs
        // anywhere inside its stored staff field.
        if (BB2Util.isNotEmptyString(staff)){
            String [] staffs=staff.split( ",");
            Vector<String> staffFiltered = new Vector<String>();
            // Entries are trimmed and blank ones dropped; for "ann, ,bob" the filtered list is ann
            // and bob.
            for (int i = 0; i < staffs.length; i++) {
                if (BB2Util.isNotEmptyString(staffs[i].trim())){
                    staffFiltered.add(staffs[i].trim());
                }
            }
            // When every entry was blank no clause is added, so no empty parentheses reach the
            // query.
            if (staffFiltered.size()>0){
                // The parentheses keep the OR group from mixing with the surrounding AND filters.
                hql += " and ( ";
                for (int i = 0; i < staffFiltered.size(); i++) {
                    if (i > 0){
                        hql += " or ";
                    }
                    // Each name gets its own indexed placeholder, bound to %name% for a contains
                    // match; ann and bob give ( staff like :STAFF0 or staff like :STAFF1 ).
                    hql += " staff like :" + "STAFF" + i + " ";
                    map.put("STAFF" + i, "%" + staffFiltered.get(i) + "%");
                }
                hql += " ) ";
            }
        }

        if (BB2Util.isNotAllString(status)){
            hql += " and status like :" + "STATUS";
            map.put("STATUS",status + "%");
        }

        // Prefix match on the linked inspection report number.
        if (BB2Util.isNotEmptyString(irNumber)){
            hql += " and inspectionReportNumber like :" + "IRNUMBER";
            map.put("IRNUMBER",irNumber + "%");
        }

        // Newest OI numbers first; the count method leaves out the ordering since it does not
        // change the total.
        hql += " order by operatingInstructionsNumber desc";
        return PVFactory.getInstance().getVOList(query(hql, map, offset, limit));
    }

    /**
     * 按条件获取OI数量
     */
    public int getOperatingInstructionsCount(String oiNumber,
                                             String woAndItemNumber,
                                             String type,
                                             String responsibility,
                                             String project,
                                             String serial,
                                             String staff,
                                             String status,
                                             String irNumber) throws DBAccessException {
        // Must keep the same filters, placeholder names and bound values as
        // findOperatingInstructions, or the paging total will not match the rows the list returns.
        String hql = "select count(*) from OperatingInstructions where 1=1 ";

        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(oiNumber)){
            hql += " and operatingInstructionsNumber like :" + "OPERATINGINSTRUCTIONSNUMBER";
            map.put("OPERATINGINSTRUCTIONSNUMBER", oiNumber + "%");
        }

        if (BB2Util.isNotEmptyString(woAndItemNumber)){
            hql += " and workOrderAndItemNumber like :" + "WOANDITEMNUMBER";
            map.put("WOANDITEMNUMBER", woAndItemNumber + "%");
        }

        if (BB2Util.isNotAllString(type)){
            hql += " and operatingInstructionsTypeId = :" + "OITYPE";
            map.put("OITYPE", type + "%");
        }

        if (BB2Util.isNotEmptyString(responsibility)){
            hql += " and responsibility like :" + "RESPONSIBILITY";
            map.put("RESPONSIBILITY", responsibility + "%");
        }

        if (BB2Util.isNotEmptyString(project)){
            hql += " and project like :" + "PROJECT";
            map.put("PROJECT",project + "%");
        }

        if (BB2Util.isNotEmptyString(serial)){
            hql += " and serial like :" + "SERIAL";
            map.put("SERIAL", serial + "%");
        }

        // Same staff handling as the list query: trimmed names, blanks dropped, and an OR of
        // contains matches in parentheses.
        if (BB2Util.isNotEmptyString(staff)){
            String [] staffs=staff.split( ",");
            Vector<String> staffFiltered = new Vector<String>();
            for (int i = 0; i < staffs.length; i++) {
                if (BB2Util.isNotEmptyString(staffs[i].trim())){
                    staffFiltered.add(staffs[i].trim());
                }
            }
            if (staffFiltered.size()>0){
                hql += " and ( ";
                for (int i = 0; i < staffFiltered.size(); i++) {
                    if (i > 0){
                        hql += " or ";
                    }
                    hql += " staff like :" + "STAFF" + i + " ";
                    map.put("STAFF" + i, "%" + staffFiltered.get(i) + "%");
                }
                hql += " ) ";
            }
        }

        if (BB2Util.isNotAllString(status)){
            hql += " and status like :" + "STATUS";
            map.put("STATUS",status + "%");
        }

        if (BB2Util.isNotEmptyString(irNumber)){
            hql += " and inspectionReportNumber like :" + "IRNUMBER";
            map.put("IRNUMBER", irNumber + "%");
        }

        // getCount runs the HQL count with the filters gathered above.
        return getCount(hql, map);
    }

    /**
     * 分页查询OI统计结果
     */
    public Collection<OperatingInstructionsVO> findOperatingInstructionsUserStatistical(String userName,
                                                                                        String type,
                                                                                        String responsibility,
                                                                                        int offset, int limit) throws DBAccessException {
        // Reads oi_stat, which only getOperatingInstructionsUserStatisticalCount builds as a
        // temporary table of its connection; call that first, in the same transaction. Column
        // aliases must match the property names of
        // OperatingInstructionsUserStatisticalResult for the transformer to fill them in.
        String sql = "select oi.oi as operatingInstructionsNumber,oi_stat.staff as staff,oi.description as operatingInstructionsDescription , oi.responsibility as responsibility, oi.elapsed as elapsedTimeByHour, oi.start_date as startDate, oi.end_date as endDate,  oi.quantity as quantity, oi.status as status,  opt_ins_type.description as operatingInstructionsTypeDescription  from oi left join oi_stat on oi.oi = oi_stat.oi left join opt_ins_type on oi.oi_type = opt_ins_type.ii where 1 = 1 ";
        HashMap map = new HashMap();

        // The name is matched against single staff names in oi_stat rather than the comma list, so
        // any OI where one listed person's name starts with userName qualifies.
        if (BB2Util.isNotEmptyString(userName)){
            sql += " and oi_stat.staff like :" + "STAFF";
            map.put("STAFF",userName + "%");
        }

        if (BB2Util.isNotEmptyString(type)){
            // Here the type is matched with equality on the raw column, as in the
            // OperatingInstructions queries.
            sql += " and oi.oi_type = :" + "TYPE";
            map.put("TYPE", type);
        }

        // Responsibility is a prefix match, as in the OI searches.
        if (BB2Util.isNotEmptyString(responsibility)){
            sql += " and oi.responsibility like :" + "RESPONSIBILITY";
            map.put("RESPONSIBILITY", responsibility + "%");
        }

        // Rows are mapped by column alias; an OI with several staff names yields one row per name,
        // and an OI with no oi_stat row yields one row with a null staff.
        return findBySqlTransformer(sql, map, OperatingInstructionsUserStatisticalResult.class, offset, limit);
    }

    /**
     * 获取OI统计结果数量
     */
    public int getOperatingInstructionsUserStatisticalCount(String userName,
                                                            String type,
                                                            String responsibility) throws DBAccessException {
        // Removes any table left from an earlier count on this connection, so the rebuild starts
        // empty.
        String sql = "drop temporary table if exists oi_stat";
        updateBySql(sql);

        // Rebuilt on every count call; it is the table that the paged query
        // findOperatingInstructionsUserStatistical joins, so the count must run before the page
        // query or the page reads stale or missing rows. It is a temporary table of this
        // connection, so a count running at the same time neither drops nor fills it. The
        // composite primary key on (oi, staff) together with "insert ignore" below drops a staff
        // name that is repeated within one OI.
        sql = "create temporary table oi_stat(`oi` varchar(10) NOT NULL default '', `staff` varchar(100) NOT NULL default '', PRIMARY KEY  (`oi`,`staff`))ENGINE=MyISAM DEFAULT CHARSET=utf8;";
        updateBySql(sql);

		// 获取OI的staff字段中所包含的最大人数（-1是因为有逗号）
        sql = "select max(length(oi.staff) - length(replace(oi.staff,',',''))) from oi";
        // Counts the commas in each staff field and keeps the largest; "a,b,c" gives 5 - 3 = 2.
        // The value is null when oi has no rows or only null staff fields, and then 0 is returned
        // with oi_stat left empty.
        Object o = queryObjectWithSql(sql);
        if (o == null){
            return 0;
        }
        int maxLength = Integer.valueOf(o.toString());
		
		// 循环拆分OI的STAFF字段，此处建的这张表比较特殊，结构有一点不同：没有id字段
        sql = "DROP TEMPORARY TABLE IF EXISTS n";
        // Table n holds the positions used to split the lists, so it is rebuilt to fit the current
        // maximum.
        updateBySql(sql);
		
		// 创建辅助表n
        sql = "CREATE TEMPORARY TABLE n AS SELECT -1 AS N ";
        // n receives -1 down to -(maxLength+1); with maxLength 2 the statement is SELECT -1 AS N
        // UNION select -2 UNION select -3, one row per name in the longest list.
        for (int i=1; i <= maxLength; i++) {
            sql += " UNION select " + (-i-1) + " ";
        }
        updateBySql(sql);

		// 向OI_STAT表填写 oi,staff
        sql = "insert ignore into oi_stat SELECT oi.oi ,SUBSTRING_INDEX(SUBSTRING_INDEX(oi.staff, ',', n.n), ',', 1) AS staff FROM oi JOIN n ON (LENGTH(REPLACE(oi.staff, ',', ''))-LENGTH(oi.staff) <= n.n+1)";
        // An OI joins the n values whose position lies within its list (minus its comma count must
        // be at most n+1), so "a,b,c" joins -1, -2 and -3 while "a" joins only -1. The negative
        // count keeps that many pieces from the right and the outer call takes the first of them:
        // -1 gives c, -2 gives b, -3 gives a. A null staff joins nothing and adds no row.
        updateBySql(sql);

        // Same left join and filters as the page query, so the total counts one per OI and name
        // pair plus one for each OI without an oi_stat row that passes the filters.
        sql = "select count(*) from oi left join oi_stat on oi.oi = oi_stat.oi where 1 = 1 ";
        HashMap map = new HashMap();

        if (BB2Util.isNotEmptyString(userName)){
            sql += " and oi_stat.staff like :" + "STAFF";
            map.put("STAFF",userName + "%");
        }

        if (BB2Util.isNotEmptyString(type)){
            sql += " and oi.oi_type = :" + "TYPE";
            map.put("TYPE", type);
        }

        if (BB2Util.isNotEmptyString(responsibility)){
            sql += " and oi.responsibility like :" + "RESPONSIBILITY";
            map.put("RESPONSIBILITY", responsibility + "%");
        }

        // getSqlCount is used here because this is native SQL, unlike the HQL counts that go
        // through getCount.
        return getSqlCount(sql, map);
    }

    /**
     * 按状态分页查询OI
     */
    public Collection<OperatingInstructionsVO> findOperatingInstructionsByStatus(String status,int pageIndex, int pageSize) throws DBAccessException {

		// Reuses the general search with only status set; pageIndex and pageSize are passed into
		// its offset and limit slots unchanged.
		return findOperatingInstructions(null,null,null,null,null,null,null,status,null,pageIndex,pageSize);
    }

    /**
     * 按状态获取OI数量
     */
    public int getOperatingInstructionsCountByStatus(String status) throws DBAccessException {
		// Count counterpart of findOperatingInstructionsByStatus, with the same single status
		// filter.
		return getOperatingInstructionsCount(null,null,null,null,null,null,null,status,null);
    }

    /**
     * 分页查询OI
     */
    public Collection<OperatingInstructionsVO> findOperatingInstructionsCanClose(int pageIndex, int pageSize) throws DBAccessException {
		// Selects OIs whose status starts with REQUESTINSPECTION and whose report number starts
		// with IR.
		return findOperatingInstructions(null,null,null,null,null,null,null,"REQUESTINSPECTION","IR",pageIndex,pageSize);
    }

    /**
     * 按状态获取OI数量
     */
    public int getOperatingInstructionsCanCloseCount() throws DBAccessException {
		// Same two prefix filters as findOperatingInstructionsCanClose.
		return getOperatingInstructionsCount(null,null,null,null,null,null,null,"REQUESTINSPECTION","IR");
    }

    /**
     * 分页查询OI
     */
    public Collection<OperatingInstructionsVO> findRequestInspectionOperatingInstructions(int offset, int limit) throws DBAccessException {
        // Same status prefix as findOperatingInstructionsCanClose but the opposite test on the
        // report number; under SQL rules a null report number satisfies neither LIKE nor NOT LIKE,
        // so such a row is in neither list.
        String hql = "from OperatingInstructions where 1=1 ";

        HashMap map = new HashMap();

        hql += " and status like :" + "STATUS";
        map.put("STATUS", "REQUESTINSPECTION" + "%");

		hql += " and inspectionReportNumber not like :" + "IRNUMBER";
		map.put("IRNUMBER", "IR%");

        hql += " order by operatingInstructionsNumber desc";
        return PVFactory.getInstance().getVOList(query(hql, map, offset, limit));
    }

    /**
     * 按状态获取OI数量
     */
    public int getRequestInspectionOperatingInstructionsCount() throws DBAccessException {
		// Same two conditions as findRequestInspectionOperatingInstructions, giving the total for
		// its pages.
		String hql = "select count(*) from OperatingInstructions where 1=1 ";

        HashMap map = new HashMap();

        hql += " and status like :" + "STATUS";
        map.put("STATUS", "REQUESTINSPECTION" + "%");

		hql += " and inspectionReportNumber not like :" + "IRNUMBER";
		map.put("IRNUMBER", "IR%");

        return getCount(hql, map);
    }

    /**
     * 根据OI编号更新签字电子档路径或检验人员编号
     *
     * @param operatingInstructionsNumber OI编号
     * @param staffSign 检验人履历书等签字附件的路径
     * @param relatedInspectorSign 相关检验人员签字
     * @Exception DBAccessException 数据库访问异常
     */
    public void reverseSign(String operatingInstructionsNumber, String staffSign, String relatedInspectorSign) throws DBAccessException {
        // An unknown OI number makes this a no-op: nothing is updated and no exception is raised
        // here.
        OperatingInstructions po = getOperatingInstructionsPO(operatingInstructionsNumber);
        if (po != null){
            // Each signature is written only when a non-empty value is given, so null or an empty
            // string keeps the stored value.
            if (BB2Util.isNotEmptyString(relatedInspectorSign)){
                po.setRelatedInspectorSign(relatedInspectorSign);
            }

            if (BB2Util.isNotEmptyString(staffSign)){
                po.setStaffSign(staffSign);
            }
            update(po);
        }
    }

    /**
     * 根据OI编号更新OI结果检查人员
     *
     * @param operatingInstructionsNumber OI编号
     * @Exception DBAccessException 数据库访问异常
     */
    public void reverseResultSign(String operatingInstructionsNumber) throws DBAccessException {
        // As in reverseSign, an unknown OI number leaves everything untouched.
        OperatingInstructions po = getOperatingInstructionsPO(operatingInstructionsNumber);
        if (po != null){
            //在已有签字后追加当前用户，不覆盖之前的签字
            String oldSign = po.getResolveResultSign();
            if (BB2Util.isNotEmptyString(oldSign)){
                // Appends the current account's user name after a comma; a stored sign u1 with
                // user u2 becomes u1,u2, and calling again appends the name again.
                po.setResolveResultSign(oldSign + "," + getBB2Account().getUserName());
            } else {
                // With no earlier sign the user name alone is stored, so no leading comma appears.
                po.setResolveResultSign(getBB2Account().getUserName());
            }
            update(po);
        }
    }

    public void updateOIPrincipal(OIPrincipalVO oiPrincipalVO) throws DBAccessException{
        // The VO is converted and passed straight to update; nothing here checks that the row
        // exists.
        update(PVFactory.getInstance().getPO(oiPrincipalVO));
    }

    public OIPrincipalVO getOIPrincipal() throws DBAccessException{
        // The query has no filter, so the principal returned is whichever row queryObject yields
        // from the whole table.
        String hql = "from OIPrincipal";
        return (OIPrincipalVO)PVFactory.getInstance().getVO((OIPrincipal)queryObject(hql));
    }

    public OIPrincipalVO addOIPrincipal(OIPrincipal oiPrincipal) throws DBAccessException{
        // The id is wrapped with Integer.valueOf to form the key passed to add, and the saved PO
        // comes back as a VO.
        return (OIPrincipalVO)PVFactory.getInstance().getVO((OIPrincipal)add(oiPrincipal,Integer.valueOf(oiPrincipal.getId())));
    }
}
