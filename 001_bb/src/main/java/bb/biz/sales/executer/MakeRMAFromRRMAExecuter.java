/*
 * Turns an open request for return material authorization into a new return material
 * authorization, copying its header and items, then closes the request and links the two. The
 * constructor loads the request and rejects it unless its status is OPEN. Execute then creates an
 * empty RMA for the request's customer, reloads it as a PO and fills it through copyRrmaToRma,
 * which calls copyRrmaItemsToRma and, per item, copyCopyRrmaItemToRmaItem. It saves the RMA, marks
 * the request CLOSED with the new RMA number, and returns the saved RMA read back by number.
 * Header and item money totals come from running the money filters on VO copies and writing the
 * results back onto the POs.
 */
package bb.biz.sales.executer;

import bb.access.dao.RmaDao;
import bb.access.dao.SGSaleDao;
import bb.access.po.PVFactory;
import bb.access.po.RequestForRMA;
import bb.access.po.RequestForRMAItem;
import bb.access.po.ReturnMaterialAuthorization;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.RMAItemMoneyFilter;
import bb.biz.sales.checker.RMAMoneyFilter;
import bb.biz.sales.checker.RRMAExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 按照询价单生成退料询价,需复制RRMA
 *
 */
public class MakeRMAFromRRMAExecuter extends Executer {

    private static Logger logger = Logger.getLogger(MakeRMAFromRRMAExecuter.class);

    /**
     * The new RMA as a persistent object. It is only set in execute and must be loaded before
     * copyRrmaToRma runs, because the item keys read its number.
     */
    private ReturnMaterialAuthorization rmaPo = null;

    private RmaDao rmaDao = null;

    private SGSaleDao rrmaDao = null;

    /**
     * The source request, loaded in the constructor; execute reads its customer, header and items
     * and writes back its status and RMA number.
     */
    private RequestForRMA rrmaPo = null;

    /**
     * 按照询价单生成退料询价,需复制RRMA
     * @param rrmaNumber
     * @param account
     * @throws BizException
     */
    public MakeRMAFromRRMAExecuter(String rrmaNumber, BB2Account account) throws BizException {
        this.setAccount(account);
        this.rmaDao = new RmaDao(account);
        this.rrmaDao = new SGSaleDao(account);
        append(new NotNullChecker("RRMA_NUMBER", rrmaNumber)).append(new RRMAExistChecker("RRMA", rrmaNumber));
        // The request is read straight away, apart from the appended checkers. A missing request,
        // or one whose status is not OPEN when compared ignoring case, fails here in the
        // constructor with RRMA_NOT_OPEN, and database errors become a BizException.
        try {
            this.rrmaPo = rrmaDao.getRRMAPO(rrmaNumber);

            if (this.rrmaPo == null || !"OPEN".equalsIgnoreCase(this.rrmaPo.getStatus())) {
                throw new BizException("RRMA", BIZReason.RRMA_NOT_OPEN);
            }

        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    @Override
    public Object execute() throws BizException {
        String rmaNumber = "";
        // A fresh RMA is created for the request's customer and only its number comes back; a null
        // or empty number is treated as a save failure.
        rmaNumber = (String) new AddRmaByCustomerIdExecuter(this.rrmaPo.getCustomerId(), this.getAccount()).execute();
        if (rmaNumber == null || "".equals(rmaNumber)) {
            throw new BizException("RRMA", BIZReason.SAVE_TO_DB_ERROR);
        }
        try {
            // Reloading the RMA as a PO supplies the generated number that copyRrmaItemsToRma puts
            // into every item key.
            this.rmaPo = this.rmaDao.getReturnMaterialAuthorizationPOById(rmaNumber);
            if (this.rmaPo == null) {
                throw new BizException("RRMA", BIZReason.FIND_DB_ERROR);
            }
            copyRrmaToRma();
            // The request number is recorded on the RMA before the RMA is saved. The request is
            // closed and pointed at the RMA only after that save, so if the RMA update throws,
            // updateRRMA is never reached.
            this.rmaPo.setCrtvNumber(this.rrmaPo.getRrmaNumber());
            this.rmaDao.updateReturnMaterialAuthorization(this.rmaPo);
            this.rrmaPo.setStatus("CLOSED");
            this.rrmaPo.setRmaNumber(rmaNumber);
            this.rrmaDao.updateRRMA(this.rrmaPo);

            if (this.rmaPo == null) {
                return null;
            }
            // The result is read again by RMA number through getReturnMaterialAuthorizationById
            // rather than returning rmaPo itself.
            return this.rmaDao.getReturnMaterialAuthorizationById(this.rmaPo.getRmaNumber());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * 按照询价单生成退料询价,复制RRMA
     * @throws BizException
     */
    private void copyRrmaToRma() throws BizException {
        // The customer address check runs directly rather than through append. It is given this
        // executer's account before execute is called, and it runs before any field is copied.
        AddressIdExistChecker checker = new AddressIdExistChecker("ADDRESS_ID", rrmaPo.getCustomerId());
        checker.setAccount(this.getAccount());
        checker.execute();

        rmaPo.setSalesOrderNumber(rrmaPo.getSalesOrderNumber());// 关联订单
        rmaPo.setCustomerId(rrmaPo.getCustomerId());// 客户ID
        rmaPo.setCompanyUnitId(rrmaPo.getCompanyUnitId());// 交易对象
        rmaPo.setDebitAccount(rrmaPo.getDebitAccount());// 借方科目
        rmaPo.setBillToId(rrmaPo.getBillToId());// 账单至
        rmaPo.setShipToId(rrmaPo.getShipToId());// 运送至
        rmaPo.setContact(rrmaPo.getContact());// 联系人
        rmaPo.setSalesCodeId(rrmaPo.getSalesCodeId());// 业务代码
        rmaPo.setLanguage(rrmaPo.getLanguage());// 语言
        rmaPo.setTerms(rrmaPo.getTerms());// 付款条件
        rmaPo.setBp(rrmaPo.getBp());// 适用价格条件
        rmaPo.setRmaPrivateNotes(rrmaPo.getPrivateNotes());// 个人备注
        rmaPo.setRmaComments(rrmaPo.getComments());// 备注
        rmaPo.setCurrency(rrmaPo.getCurrency());// 货币
        rmaPo.setCarrier(rrmaPo.getCarrier());// 承运商
        rmaPo.setCarrierAcct(rrmaPo.getCarrierAcct());// 承运商账户
        rmaPo.setIncoterm(rrmaPo.getIncoterm());// 国际商业术语
        rmaPo.setIncotermPlacePort(rrmaPo.getIncotermPlacePort());// 国际商业术语目的地/港口

        // The RMA starts as NOT APPROVED whatever the request's status was. Items are attached
        // before the VO is built, so the VO handed to RMAMoneyFilter includes them.
        rmaPo.setStatus("NOT APPROVED");
        copyRrmaItemsToRma(rmaPo);

        ReturnMaterialAuthorizationVO rmaVo =
                (ReturnMaterialAuthorizationVO) PVFactory.getInstance().getVO(rmaPo);
        RMAMoneyFilter rmaMoneyFilter = new RMAMoneyFilter(rmaVo, "RMA_MONEY");
        rmaMoneyFilter.execute();

        // Only these seven header money fields computed on the VO are copied back onto the PO.
        rmaPo.setApSub(rmaVo.getApSub());
        rmaPo.setTotalDiscount(rmaVo.getTotalDiscount());
        rmaPo.setTotalTax(rmaVo.getTotalTax());
        rmaPo.setApOpen(rmaVo.getApOpen());
        rmaPo.setGrantTotal(rmaVo.getGrantTotal());
        rmaPo.setSubTotal(rmaVo.getSubTotal());
        rmaPo.setApReceived(rmaVo.getApReceived());
    }

    /**
     * 复制RRMA明细数据
     * @param rmaPo RMA PO实体类
     * @throws BizException
     */
    private void copyRrmaItemsToRma(ReturnMaterialAuthorization rmaPo) throws BizException {

        Set<ReturnMaterialAuthorizationItem> rmaItems = new HashSet<ReturnMaterialAuthorizationItem>();
        // Null entries in the request's item collection are skipped. Each copied item is keyed by
        // the new RMA number plus the request item's own item number, so the item numbering
        // carries over, and the source item is marked CLOSED.
        for (RequestForRMAItem rrmaItem : rrmaPo.getRrmaItem()) {
            if (rrmaItem == null) {
                continue;
            }
            ReturnMaterialAuthorizationItem rmaItem = new ReturnMaterialAuthorizationItem();
            ReturnMaterialAuthorizationItemPK pk = new ReturnMaterialAuthorizationItemPK();
            pk.setRmaNumber(this.rmaPo.getRmaNumber());
            pk.setRmaItemNumber(rrmaItem.getPk().getRrmaItemNumber());
            rmaItem.setPk(pk);
            copyCopyRrmaItemToRmaItem(rrmaItem, rmaItem);
            rmaItems.add(rmaItem);
            rrmaItem.setStatus("CLOSED");
        }

        // The built set is assigned as the RMA PO's item collection.
        rmaPo.setRmaItem(rmaItems);
    }

    private void copyCopyRrmaItemToRmaItem(RequestForRMAItem rrmaItem, ReturnMaterialAuthorizationItem rmaItem)
            throws BizException {
        rmaItem.setQuantity(BigDecimal.ZERO);// 数量
        // Unit cost and sales costs are copied from the request item as they stand.
        rmaItem.setCostPerUnit(rrmaItem.getCostPerUnit());// init后默认成本
        rmaItem.setSalesCost(rrmaItem.getSalesCost());
        rmaItem.setSalesStdCost(rrmaItem.getSalesStdCost());
        // Current average and standard costs are recomputed through CommonUtil from the part key,
        // its source and this executer's system; a DBAccessException there becomes a BizException.
        try {
            rmaItem.setCurrentCost(CommonUtil.getAvgCost(
                    new PartPK(rrmaItem.getPartNumber(), rrmaItem.getPartType()), rrmaItem.getPartFrom(),
                    this.getSystem()));
            rmaItem.setCurrentStdCost(CommonUtil.getStdCost(rrmaItem.getPartNumber(), rrmaItem
                    .getPartType(), rrmaItem.getPartFrom(), this.getSystem()));
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        rmaItem.setPartFrom(rrmaItem.getPartFrom());// 部件从
        rmaItem.setPartNumber(rrmaItem.getPartNumber());// 部件号
        rmaItem.setPartType(rrmaItem.getPartType());
        rmaItem.setModelNumber(rrmaItem.getModelNumber());
        rmaItem.setRevision(rrmaItem.getRevision());
        rmaItem.setUnit(rrmaItem.getUnit());// 单位
        rmaItem.setDiscount(rrmaItem.getDiscount());// 折扣
        rmaItem.setTaxRate(rrmaItem.getTaxRate());// 税率
        rmaItem.setDescription(rrmaItem.getDescription());// 描述

        rmaItem.setMfg(rrmaItem.getMfg());
        rmaItem.setMpn(rrmaItem.getMpn());
        rmaItem.setDwg(rrmaItem.getDwg());

        // The request's quantity replaces the zero set at the top of this method.
        rmaItem.setQuantity(rrmaItem.getQuantity());// 数量
        rmaItem.setRmaItemComments(rrmaItem.getRrmaItemComments());
        rmaItem.setRmaItemPrivateNotes(rrmaItem.getRrmaItemPrivateNotes());
        // Items start as NOT APPROVED, matching the header.
        rmaItem.setStatus("NOT APPROVED");

        // Item money is computed the same way as the header: convert to a VO, run
        // RMAItemMoneyFilter, then copy the seven computed amounts back onto the PO item.
        ReturnMaterialAuthorizationItemVO rmaItemVo =
                (ReturnMaterialAuthorizationItemVO) PVFactory.getInstance().getVO(rmaItem);
        RMAItemMoneyFilter itemMoneyFilter = new RMAItemMoneyFilter(rmaItemVo, "ITEM_MONEY");
        itemMoneyFilter.execute();
        rmaItem.setApSub(rmaItemVo.getApSub());
        rmaItem.setApDiscount(rmaItemVo.getApDiscount());
        rmaItem.setApTax(rmaItemVo.getApTax());
        rmaItem.setApOpen(rmaItemVo.getApOpen());
        rmaItem.setApTotal(rmaItemVo.getApTotal());
        rmaItem.setExtendPrice(rmaItemVo.getExtendPrice());
        rmaItem.setApReceivd(rmaItemVo.getApReceivd());

    }
}
