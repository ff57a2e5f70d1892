/*
 * Validates and applies an update to a purchase work sheet and all its items. The constructor uses
 * append to register checkers and filters for the head (sheet existence, debit account, company
 * unit) and for each item (part number and type, vendor, RFQ, change user). It also fills in or
 * checks each item key against the head key, rejects duplicate item numbers at once with a
 * BizException, and keeps the VO. execute then uses the DAO built from the account to remove the
 * stored items, update the sheet and return the sheet read back by its key.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseWorkSheetDao;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.IsPurchaseWorkSheetExist;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PurchaseWorkSheetItemPK;
import bb.common.PurchaseWorkSheetItemVO;
import bb.common.PurchaseWorkSheetPK;
import bb.common.PurchaseWorkSheetVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * 更新请购单execute类
 */
public class UpdatePurchaseWorkSheetExecuter extends Executer {
    private static Logger logger = Logger.getLogger(UpdatePurchaseWorkSheetExecuter.class);
    /**
     * Set only at the end of the constructor, after every item has been prepared; execute reads
     * it.
     */
    private PurchaseWorkSheetVO pwsVO = null;
    private PurchaseWorkSheetDao dao = null;

    public UpdatePurchaseWorkSheetExecuter(PurchaseWorkSheetVO vo, BB2Account account) throws BizException {
        this.setAccount(account);

        // Built from the account set on the line before, so setAccount must come first; execute
        // reuses this DAO.
        dao = new PurchaseWorkSheetDao(this.getAccount());

        // 检查vo,pk是否为空，以及请购单是否存在
        this.
                append(new NotNullChecker("PURCHASE_WORK_SHEET", vo)).
                append(new NotNullChecker("PURCHASE_WORK_SHEET_IDENTIFIER", vo.getPk())).
                append(new IsPurchaseWorkSheetExist("PURCHASE_WORK_SHEET", vo.getPk()));

        //借方科目将小写字母转换成大写字母,并判断科目是否存在:如果借方科目不为空
        if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {

            // The upper-casing filter and the existence check are added only for a non-empty debit
            // account; an empty one skips the account checks here and also the company unit
            // account check below.
            this.append(new ToUpcaseTextFilter(vo, "ACCOUNT_NUMBER", "setDebitAccount", vo.getDebitAccount())).
                    append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getDebitAccount()));
        }

        //检查工厂，科目别：如果工厂不为空
        if (BB2Util.isNotEmptyString(vo.getCompanyUnitId())) {

            // 如果companyUnitId为0，就是不用检查(通用科目)
            if (!vo.getCompanyUnitId().equalsIgnoreCase("0")) {

                // 判断CompanyUnit是否存在
                this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitId()));

                // 判断科目别是否存在
                if (BB2Util.isNotEmptyString(vo.getDebitAccount())) {
                    // The unit and account pair is checked only when the unit is non-empty and not
                    // "0" and a debit account is given; for unit "0" neither unit check is added.
                    this.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT",
                            new CompanyUnitAccountPK(vo.getCompanyUnitId(), vo.getDebitAccount())));
                }
            }
        }

        // Head key used below to fill in and compare each item key.
        PurchaseWorkSheetPK pk = vo.getPk();

        // 准备检查重复字段
        HashSet set = new HashSet();

        // 对请购单中的所有item分别作检查
        for (Iterator iter = vo.getPurchaseWorkSheetItem().iterator(); iter.hasNext();) {
            // Raw cast: every element of the item collection must be a PurchaseWorkSheetItemVO, or
            // a ClassCastException stops the constructor.
            PurchaseWorkSheetItemVO pwsiVO = (PurchaseWorkSheetItemVO) iter.next();

            //检查item及其pk不为空，将料件编号的小写字母转换为大写，并检查料件编号是否合法
            this.
                    append(new NotNullChecker("PURCHASE_WORK_SHEET_ITEM", pwsiVO)).
                    append(new NotNullChecker("PURCHASE_WORK_SHEET_ITEM_IDENTIFIER", pwsiVO.getPk())).
                    append(new ToUpcaseTextFilter(pwsiVO, "PART_NUMBER", "setPartNumber", pwsiVO.getPartNumber())).
                    append(new LegalPartNumberChecker("PART_NUMBER", pwsiVO.getPartNumber()));

            //判断料件类别是否存在
            this.
                    // 处理料件型号为空的情况
                    append(new PartTypeNullEmptyFilter(pwsiVO, "PART_TYPE", "setPartType", pwsiVO.getPartType())).
                    // 将小写字母转换为大写
                    append(new ToUpcaseTextFilter(pwsiVO, "PART_TYPE", "setPartType", pwsiVO.getPartType())).
                    // 然后判断型号是否存在
                    append(new PartTypeExistChecker("PART_TYPE", pwsiVO.getPartType()));


            // 当pwsiVO的部件号不等于NA时，类别和料号必须是真实存在的组合
            if (!pwsiVO.getPartNumber().equalsIgnoreCase("NA")) {
                // An item whose part number is "NA" (in any case) gets neither the existence check
                // nor the deleted check on its number and type pair.
                this.append(new PartExistChecker("PART",
                        new PartPK(pwsiVO.getPartNumber(), pwsiVO.getPartType())));

                this.append(new PartDeletedChecker("PART",
                        new PartPK(pwsiVO.getPartNumber(), pwsiVO.getPartType())));
            }

            //供应商编号判断:如果供应商代码不为空
            if (!pwsiVO.getVendIdWritein().equalsIgnoreCase("")) {

                //供应商大写
                this.
                        append(new ToUpcaseTextFilter(pwsiVO, "INPUT_VENDOR_ID", "setVendIdWritein", pwsiVO.getVendIdWritein())).
                        append(new AddressIdIsVendorChecker("INPUT_VENDOR_ID", pwsiVO.getVendIdWritein()));
            }

            //RFQID判断:如果RFQ不为空
            if (!pwsiVO.getRfqIdWritein().equalsIgnoreCase("")) {

                //RFQ大写
                this.
                        append(new ToUpcaseTextFilter(pwsiVO, "INPUT_RFQ_ID", "setRfqIdWritein", pwsiVO.getRfqIdWritein())).
                        append(new AddressIdExistChecker("INPUT_RFQ_ID", pwsiVO.getRfqIdWritein()));
            }

            //判断请购部门，请购类别是如为空则用请购单(head)上的填充
            PurchaseWorkSheetItemPK pwsiPk = pwsiVO.getPk();

            // An empty employee ID or cart type on an item is taken from the head key, and the
            // worksheet number is always overwritten with the head's, so each item ends up keyed
            // under this sheet.
            if (pwsiPk.getEmployeeId().equalsIgnoreCase("")) {
                pwsiPk.setEmployeeId(pk.getEmployeeId());
            }
            if (pwsiPk.getCartType().equalsIgnoreCase("")) {
                pwsiPk.setCartType(pk.getCartType());
            }
            pwsiPk.setWorkSheetNumber(pk.getWorkSheetNumber());

            //检查该item对应的sheetnumber，employeeid，carttype是不能为空的，那么目前只要检查employeeid,carttype是否一致就足够了
            if (!pwsiPk.getEmployeeId().equalsIgnoreCase(pk.getEmployeeId()) ||
                    !pwsiPk.getCartType().equalsIgnoreCase(pk.getCartType())) {
                // Reached only when an item already carried a non-empty value that differs from
                // the head, ignoring case. For example, with head employee "E1", item "" becomes
                // "E1" and passes, while item "E2" throws from the constructor.
                throw new BizException("PURCHASE_WORK_SHEET_ITEM",
                        BIZReason.NOT_RIGHT_PURCHASE_WORK_SHEET_ITEM);
            }

            // 检查ItemNumber不能重复
            if (set.contains(pwsiPk.getItemNumber())) {
                // The set holds the item numbers seen in this call, so the first repeated number
                // aborts the constructor; for example, numbers 1, 2, 1 fail on the third item.
                throw new BizException("PURCHASE_WORK_SHEET_ITEM",
                        BIZReason.DUPLICATE_KEY_ITEM);
            }

            // 在set中记录该ItemNumber
            set.add(pwsiPk.getItemNumber());

            // 1.检查Item中的ChangeUser,转换为真实用户名
            this
                    .append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
                    .append(new UserNameToTrueNameFilter(pwsiVO, "USER_NAME", "setLastChangeUser", this.getUserName()));

            // 2.1 设置pwsiVO的最后修改日期为当前日期时间
            pwsiVO.setLastChangeDate(new Date());

        }


        // Stored only after every item has passed the key and duplicate checks above.
        pwsVO = vo;

    }

    @Override
    public Object execute() throws BizException {

        // Stays null only if the read-back returns null; any DB failure leaves through the catch
        // instead.
        PurchaseWorkSheetVO updatePwsVO = null;

        try {
            // 先删除ITEM再更新
            dao.deletePurchaseWorkSheetItems(this.pwsVO.getPk());
            dao.updatePurchaseWorkSheet(this.pwsVO);
            // The result is read again from the DAO by key, so the caller gets the stored state
            // rather than the VO passed in.
            updatePwsVO = dao.getPurchaseWorkSheetByPk(this.pwsVO.getPk());

        } catch (DBAccessException ex) {
            // A DBAccessException from the delete, the update or the read-back is replaced by
            // SAVE_TO_DB_ERROR, without the original exception.
            throw new BizException("PURCHASE_WORK_SHEET", BIZReason.SAVE_TO_DB_ERROR);
        }

        return updatePwsVO;
    }

}
