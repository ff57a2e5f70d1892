/*
 * Sets or clears the deleted flag on a customer/vendor address after confirming that no business
 * document references it. The constructor queues not-null, not-empty and existence checks on the
 * id. execute() asks one DAO per document type, in turn, whether the id is used. It throws a
 * BizException naming the first type that uses the id, and only when none does it writes the flag
 * together with the account's legal name; the id is returned on success.
 */
package bb.biz.addr.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.AddressDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.RmaDao;
import bb.access.dao.RtvDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * 引用该地址的功能档包括po，so，wo，quote，rfq，rtv，rma，arp,app
 * 若被其中任一引用，则不可以更改其删除标志
 */
public class UpdateCustomerVendorDeletedFlagExecuter extends Executer {
  private String addressID = "";
  private boolean isDeleted = false;  //fasle:save,true：delete

  /**
   * Holds only the answer of the most recent usage query; each check below overwrites it.
   */
  private boolean isUsed = false;

  public UpdateCustomerVendorDeletedFlagExecuter(String addressID, boolean isDeleted, BB2Account account) throws BizException {
    super(account);
    this.append(new NotNullChecker("ADDRESS_ID", addressID))
        .append(new NotEmptyStringChecker("ADDRESS_ID", addressID))
        .append(new AddressIdExistChecker("ADDRESS_ID", addressID));
    this.addressID = addressID;
    this.isDeleted = isDeleted;
  }

  /**
   * The usage checks run whatever isDeleted holds, so an address that is in use can neither be
   * deleted nor restored. Their order decides which reason is reported: an id used in both a
   * purchase order and a quote fails with ADDRESS_ID_USED_IN_PO.
   */
  public Object execute() throws BizException {
    try {
      isUsed = new PurchaseOrderDao(getAccount()).isAddressIdUsedInPO(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_PO, addressID);
      }

      isUsed = new SalesOrderDao(getAccount()).isAddressIdUsedInSO(addressID);

      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_SO, addressID);
      }

      isUsed = new WorkOrderDao(getAccount()).isAddressIdUsedInWO(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_WO, addressID);
      }

      // QuoteDao answers both this check and the RFQ check below, through two separate queries on
      // two separate DAO instances.
      isUsed = new QuoteDao(getAccount()).isAddressIdUsedInQT(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_QUOTE, addressID);
      }

      isUsed = new QuoteDao(getAccount()).isAddressIdUsedInRFQ(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_RFQ, addressID);
      }

      isUsed = new RtvDao(getAccount()).isAddressIdUsedInRTV(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_RTV, addressID);
      }

      isUsed = new RmaDao(getAccount()).isAddressIdUsedInRMA(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_RMA, addressID);
      }

      isUsed = new AccountARDao(getAccount()).isAddressIdUsedInAR(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_AR, addressID);
      }

      isUsed = new AccountAPDao(getAccount()).isAddressIdUsedInAP(addressID);
      if (isUsed) {
        throw new BizException("ADDRESS", BIZReason.ADDRESS_ID_USED_IN_AP, addressID);
      }

      //isDeleted值为true，说明做的删除操作，否则为取消删除
      new AddressDao(getAccount()).updateAddressDeletedFlag(addressID, isDeleted, getLegalName());
    } catch (DBAccessException e) {
      // A database error here is printed and rethrown, so the caller does not receive the
      // address id as if the update had succeeded.
      e.printStackTrace();
      throw new BizException(e);
    }
    return addressID;
  }
}
