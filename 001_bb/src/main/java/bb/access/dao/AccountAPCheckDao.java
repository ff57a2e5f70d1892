/*
 * Stores and looks up accounts-payable check records through the inherited BaseDao helpers. Each
 * public method either converts a value object to the persistent type with PVFactory before an
 * add, delete or update, or builds an HQL query over AccountPayableCheck with named parameters and
 * converts the results back to value objects. List finders take firstIndex and maxLength for
 * paging and have matching count methods with the same filter. Prefix search by check number uses
 * a LIKE pattern, while run-number and existence lookups use exact equality.
 */
package bb.access.dao;

import bb.access.po.AccountPayableCheck;
import bb.access.po.PVFactory;
import bb.common.AccountPayableCheckVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 应付支票Dao
 *
 */
public class AccountAPCheckDao extends BaseDao {

    /**
     * The account is handed straight to BaseDao, which the inherited query and persistence calls
     * below rely on.
     */
    public AccountAPCheckDao(BB2Account account) {
        super(account);
    }

    /**
     * 新增一个AccountPayableCheck
     *
     * @param accountPayableCheckVO
     * @return AccountPayableCheckVO
     * @throws DBAccessException
     */
    public AccountPayableCheckVO addAccountPayableCheck(AccountPayableCheckVO accountPayableCheckVO) throws DBAccessException {

        AccountPayableCheck accountPayableCheckPO = (AccountPayableCheck)PVFactory.getInstance().getPO(
                accountPayableCheckVO);

        // The saved entity returned by add, not the converted input, is turned back into a value
        // object, so the caller gets whatever add returns.
        AccountPayableCheck po = (AccountPayableCheck)add(accountPayableCheckPO, accountPayableCheckPO.getIi());

        return (AccountPayableCheckVO)PVFactory.getInstance().getVO(po);
    }

    /**
     * 新增一个AccountPayableCheck
     *
     * @param accountPayableCheckPO
     * @throws DBAccessException
     */
    public void addAccountPayableCheck(AccountPayableCheck accountPayableCheckPO) throws DBAccessException {

        // This overload skips the PVFactory conversion and returns nothing, for callers that
        // already hold the persistent object.
        add(accountPayableCheckPO, accountPayableCheckPO.getIi());
    }

    /**
     * 删除一个AccountPayableCheck
     *
     * @param accountPayableCheckVO
     * @throws DBAccessException
     */
    public void deleteAccountPayableCheck(AccountPayableCheckVO accountPayableCheckVO) throws DBAccessException {

        AccountPayableCheck accountPayableCheckPO = (AccountPayableCheck)PVFactory.getInstance().getPO(
                accountPayableCheckVO);

        delete(accountPayableCheckPO);
    }

    /**
     * 更新一个AccountPayableCheck
     *
     * @param accountPayableCheckVO
     * @throws DBAccessException
     */
    public void updateAccountPayableCheck(AccountPayableCheckVO accountPayableCheckVO) throws DBAccessException {

        AccountPayableCheck accountPayableCheckPO = (AccountPayableCheck)PVFactory.getInstance().getPO(
                accountPayableCheckVO);

        update(accountPayableCheckPO);
    }

    /**
     * 取得所有AccountPayableCheck的总数
     *
     * @return int 所有AccountPayableCheck的总数
     * @throws DBAccessException
     */
    public int getAllAccountPayableChecksCount() throws DBAccessException {

        String hql = "select count(*) " + "from AccountPayableCheck tt ";

        // No parameters are bound, so null is passed as the parameter map.
        return getCount(hql, null);
    }

    /**
     * 查找所有AccountPayableCheck
     *
     * @return List 所有AccountPayableCheck
     * @throws DBAccessException
     */
    public List findAllAccountPayableChecks(int firstIndex, int maxLength) throws DBAccessException {

        // Ordering by check number keeps pages stable, so that successive firstIndex values walk
        // the table without repeats.
        String hql = "from AccountPayableCheck tt order by tt.checkNumber asc ";

        return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
    }

    /**
     * 按条件:CheckNumber查找AccountPayableCheck
     *
     * @param checkNumber
     * @return AccountPayableCheck的List，根据CheckNumber升序
     * @throws DBAccessException
     */
    public List findAccountPayableChecksByCheckNumber(String checkNumber, int firstIndex, int maxLength)
            throws DBAccessException {

        String hql = "from AccountPayableCheck tt  where tt.checkNumber like :CHECKNUMBER  order by tt.checkNumber asc ";

        HashMap<String,String> map = new HashMap<String,String>();
        // Appending % makes this a prefix match: "12" becomes "12%" and matches "12", "120" and
        // "1234". A null argument becomes the pattern "null%" through string concatenation.
        map.put("CHECKNUMBER", checkNumber + "%");

        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * 按条件:CheckNumber查找AccountPayableCheck的总数
     *
     * @param checkNumber
     * @return AccountPayableCheck的总数
     * @throws DBAccessException
     */
    public int getAccountPayableChecksCountByCheckNumber(String checkNumber) throws DBAccessException {

        // Uses the same prefix pattern as the finder above, so the two together give a page of
        // results and the total for paging.
        String hql = "select count(*) " + "from AccountPayableCheck tt  " + "where tt.checkNumber like :CHECKNUMBER ";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("CHECKNUMBER", checkNumber + "%");

        return getCount(hql, map);
    }

    /**
     * 按条件:checkNumber查找AccountPayableCheck是否存在
     *
     * @param checkNumber
     * @return 如果存在，返回 true。否则，false.
     * @throws DBAccessException
     */
    public boolean isAccountPayableCheckExist(String checkNumber) throws DBAccessException {

        // Unlike the prefix searches, this tests exact equality, so "12" does not count as present
        // when only "120" is stored.
        String hql = "select count(*) from AccountPayableCheck tt  where tt.checkNumber = :CHECKNUMBER ";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("CHECKNUMBER", checkNumber);

        return isExist(hql, map);
    }

    /**
     * 按Primary Key查找AccountPayableCheck
     *
     * @param checkNumberPK
     * @return AccountPayableCheckVO
     * @throws DBAccessException
     */
    public AccountPayableCheckVO getAccountPayableCheckByPk(Long checkNumberPK) throws DBAccessException {

        // The result of findByPk is cast directly to the value-object type instead of going
        // through PVFactory as the other lookups do.
        return (AccountPayableCheckVO)findByPk(AccountPayableCheck.class, checkNumberPK);
    }

    /**
     * 按checkNumber，查找AccountPayableCheck
     *
     * @param checkNumber
     * @return AccountPayableCheckVO
     * @throws DBAccessException
     */
    public AccountPayableCheckVO getAccountPayableCheckByCheckNo(String checkNumber) throws DBAccessException {

        String hql = " from AccountPayableCheck tt  where tt.checkNumber = :CHECKNUMBER";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("CHECKNUMBER", checkNumber);

        // The single queried object is cast to the persistent type and then converted, so the
        // caller receives a value object rather than the entity.
        return (AccountPayableCheckVO)PVFactory.getInstance().getVO((AccountPayableCheck)queryObject(hql, map));
    }

    /**
     * 按条件:CheckRunNumber查找AccountPayableCheck
     *
     * @param checkRunNumber
     *            checkRunNumber
     * @return 返回AccountPayableCheck按CheckNumber升序
     * @throws DBAccessException
     */
    public List findAccountPayableChecksByCheckRunNumber(String checkRunNumber, int firstIndex, int maxLength)
            throws DBAccessException {

        // Run number is matched exactly, and checks within a run come back ordered by check
        // number.
        String hql = "from AccountPayableCheck tt  "
                + "where tt.checkRunNumber = :CHECKRUNNUMBER  order by tt.checkNumber asc ";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("CHECKRUNNUMBER", checkRunNumber);

        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * 按条件:CheckRunNumber查找AccountPayableCheck的总数
     *
     * @param checkRunNumber
     *            checkRunNumber
     * @return AccountPayableCheck的总数
     * @throws DBAccessException
     */
    public int getAccountPayableChecksCountByCheckRunNumber(String checkRunNumber) throws DBAccessException {

        // Counts the same exact run-number matches as the finder above, to supply its paging
        // total.
        String hql = "select count(*) "
                + " from AccountPayableCheck tt  "
                + "where tt.checkRunNumber = :CHECKRUNNUMBER  "
                + "order by tt.checkRunNumber asc ";

        HashMap<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("CHECKRUNNUMBER", checkRunNumber);

        return getCount(hql, paramMap);
    }

    /**
     * 按checkRunNumber和checkNumber，查找AccountPayableCheck的datePaid
     *
     * @param checkRunNumber
     * @param checkNumber
     * @return datePaid
     * @throws DBAccessException
     */
    public Date getAccountPayableCheckDate(String checkRunNumber, String checkNumber) throws DBAccessException {
        // Only the datePaid column is selected, so queryObject yields the date itself, which is
        // cast to Date.
        String hql = "select datePaid " + "from AccountPayableCheck tt "
                + "where tt.checkRunNumber = :CHECKRUNNUMBER and tt.checkNumber =:CHECKNUMBER";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("CHECKRUNNUMBER", checkRunNumber);
        map.put("CHECKNUMBER", checkNumber);

        return (Date)queryObject(hql, map);
    }

    /**
     * 按条件:checkNumber and checkRunNumber查找AccountPayableCheck
     *
     * @param checkRunNumber
     * @param checkNumber
     * @return AccountPayableCheck
     * @throws DBAccessException
     */
    public AccountPayableCheck getAccountPayableCheckByCheckRunNumberAndCheckNo(String checkRunNumber,
            String checkNumber) throws DBAccessException {

        // The query is assembled in pieces and requires both check number and run number to match
        // exactly.
        String hql = " from AccountPayableCheck tt ";

        hql += " where tt.checkNumber = :CHECKNUMBER";
        hql += " and tt.checkRunNumber = :CHECKRUNNUMBER ";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("CHECKNUMBER", checkNumber);
        map.put("CHECKRUNNUMBER", checkRunNumber);

        // Queried without paging, so every matching row is loaded before the first one is picked.
        List<AccountPayableCheck> list = query(hql, map);
        // Returns the first non-null entity in the result, and returns null when the list is null
        // or empty or holds only null entries. The raw entity is returned rather than a value
        // object.
        if (list != null && list.size() > 0) {
            for (AccountPayableCheck apCheck : list) {
                if (apCheck != null) {
                    return apCheck;
                }
            }
        }
        return null;

    }

}
