/*
 * Prepares a new purchase worksheet for the employee behind the account and saves it on execute.
 * Each of the three constructors gets the employee id and asks the DAO for the next worksheet
 * number. It keys the worksheet by employee, the fixed type "INVENTORY" and that number, registers
 * an existence checker for the key and copies the employee's email when one is found. The
 * constructors differ in the worksheet they key: an empty one, one with items built from a list of
 * part agents, or one supplied by the caller. Execute calls the base execute before handing the
 * worksheet to the DAO.
 */
package bb.biz.pur.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.PurchaseWorkSheetDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.pur.checker.IsPurchaseWorkSheetExist;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PurchaseWorkSheetItemPK;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common.WorkSheetPartAgent;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class AddPurchaseWorkSheetExecuter extends Executer {
    private static Logger logger = Logger
            .getLogger(AddPurchaseWorkSheetExecuter.class);
    /**
     * Worksheet to be saved; the third constructor keeps the caller's object and overwrites its
     * key.
     */
    private PurchaseWorkSheetVO pwsVO = null;
    private PurchaseWorkSheetDao dao = null;

    /**
     * Builds an empty worksheet; unlike the list constructor, it does not set the company unit.
     */
    public AddPurchaseWorkSheetExecuter(BB2Account account) throws BizException {
        setAccount(account);

        dao = new PurchaseWorkSheetDao(getAccount());
        try {
            String employeeId = CommonUtil.getEmployeeID(getAccount());
            // Next number for this employee; the same flag value false is passed in all three
            // constructors.
            Integer wsNumber = dao.getNextPurchaseWorkSheetNumber(false,
                    employeeId);
            PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(employeeId,
                    "INVENTORY", wsNumber);

            append(new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", pk,
                    false));
            pwsVO = new PurchaseWorkSheetVO();
            pwsVO.setPk(pk);

            HumanResourceDao hrDao = new HumanResourceDao(getAccount());
            String empEmail = hrDao.getEmail(employeeId);

            // A null email leaves the worksheet's email field untouched.
            if (empEmail != null) {
                pwsVO.setEmployeeEmail(empEmail);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_WORK_SHEET");
        }
    }

    /**
     * Expects a raw list of WorkSheetPartAgent entries; any other element type fails the cast
     * below with a ClassCastException.
     */
    public AddPurchaseWorkSheetExecuter(ArrayList list, BB2Account account)
            throws BizException {
        setAccount(account);

        dao = new PurchaseWorkSheetDao(getAccount());
        try {
            String employeeId = CommonUtil.getEmployeeID(getAccount());
            Integer wsNumber = dao.getNextPurchaseWorkSheetNumber(false,
                    employeeId);
            PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(employeeId,
                    "INVENTORY", wsNumber);

            append(new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", pk,
                    false));
            pwsVO = new PurchaseWorkSheetVO();
            pwsVO.setPk(pk);
            pwsVO.setCompanyUnitId(getCompanyUnitId());

            HumanResourceDao hrDao = new HumanResourceDao(getAccount());
            String empEmail = hrDao.getEmail(employeeId);

            if (empEmail != null) {
                pwsVO.setEmployeeEmail(empEmail);
            }

            Set items = new HashSet();
            WorkSheetPartAgent agent;
            PurchaseWorkSheetItemVO itemVo;
            PurchaseWorkSheetItemPK itemPk;
            // Item numbers count only the agents actually added, starting at 1.
            int i = 1;

            if ((list != null) && (list.size() > 0)) {
                for (Iterator it = list.iterator(); it.hasNext();) {
                    agent = (WorkSheetPartAgent) it.next();

                    // Null agents and agents without a part key are skipped without using up a
                    // number, so a list [a, null, b] yields items 1 and 2.
                    if ((agent == null) || agent.getPartPk() == null) {
                        continue;
                    }

                    itemVo = new PurchaseWorkSheetItemVO();
                    // Each item key repeats the worksheet key parts and adds the item number.
                    itemPk = new PurchaseWorkSheetItemPK(employeeId,
                            "INVENTORY", wsNumber,
                            new Integer(i));
                    itemVo.setPk(itemPk);
                    itemVo.setDelivery(agent.getDelivery());
                    itemVo.setPartNumber(agent.getPartPk().getPartNumber());
                    itemVo.setPartType(agent.getPartPk().getPartType());
                    itemVo.setQuantity(agent.getQty());
                    itemVo.setMonthQty(agent.getQtyMonths());
                    itemVo.setMonths(agent.getMonths());

                    items.add(itemVo);
                    i++;
                }
            }

            // A null or empty list still sets an empty item set.
            pwsVO.setPurchaseWorkSheetItem(items);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_WORK_SHEET");
        }
    }

    /**
     * Uses the caller's worksheet: the not-null checker is registered first, then the new key and
     * the email are written into that same object.
     */
    public AddPurchaseWorkSheetExecuter(PurchaseWorkSheetVO vo, BB2Account account)
            throws BizException {
        super(account);
        append(new NotNullChecker("PURCHASE_WORK_SHEET", vo));
        this.pwsVO = vo;

        dao = new PurchaseWorkSheetDao(getAccount());
        try {
            String employeeId = CommonUtil.getEmployeeID(getAccount());
            Integer wsNumber = dao.getNextPurchaseWorkSheetNumber(false,
                    employeeId);
            PurchaseWorkSheetPK pk = new PurchaseWorkSheetPK(employeeId,
                    "INVENTORY", wsNumber);

            append(new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", pk,
                    false));
            // Any key already on the supplied worksheet is replaced by the newly numbered one.
            pwsVO.setPk(pk);

            HumanResourceDao hrDao = new HumanResourceDao(getAccount());
            String empEmail = hrDao.getEmail(employeeId);

            if (empEmail != null) {
                pwsVO.setEmployeeEmail(empEmail);
            }
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PURCHASE_WORK_SHEET");
        }
    }

    @Override
    public Object execute() throws BizException {
        // The base execute runs first; the DAO is called only if it returns without throwing.
        super.execute();
        PurchaseWorkSheetVO result = null;

        try {
            result = dao.addPurchaseWorkSheet(pwsVO);
        } catch (DBAccessException ex) {
            // Database failures are reported as SAVE_TO_DB_ERROR, and the underlying exception is
            // not passed on to the BizException.
            throw new BizException("PURCHASE_WORK_SHEET",
                    BIZReason.SAVE_TO_DB_ERROR);
        }

        // Returns the worksheet the DAO hands back from the save.
        return result;
    }
}
