/*
 * Saves changes to a stored request for quote along one of two paths. The constructor taking a
 * RequestForQuote only stamps the last change and keeps the request for a direct update. The
 * constructor taking a RequestForQuoteVO checks and normalizes the header, every item and each
 * item's manufacturers. It also fills in part data, vendor data and accounts through RfqDao,
 * closes the header when all items are closed, and keeps the result in rfq. execute() takes the
 * stored-request path first when po is set; otherwise it refuses a closed stored request, then
 * replaces the stored items and updates the header.
 */
package bb.biz.pur.executer;

import bb.access.dao.RfqDao;
import bb.access.po.RequestForQuote;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.DefaultLanguageFilter;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotEmptyStringFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ReferenceDocChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.IsRequestForQuoteExistChecker;
import bb.biz.pur.checker.LegalRequestForQuoteItemNumberChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.RequestForQuoteItemManufacturerVO;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Description： Request For Quote Update; execute returns the request for quote number
 */

public class UpdateRequestForQuoteExecuter extends Executer {

    private static Logger logger = Logger.getLogger(UpdateRequestForQuoteExecuter.class);

    /**
     * Set only by the value-object constructor; execute() uses it when po is null.
     */
    private RequestForQuoteVO rfq = null;

    private RfqDao dao = null;

    /**
     * Holds the item numbers already seen in the current request; it is cleared before the item
     * loop, so it only ever holds one request's numbers.
     */
    private HashSet set = new HashSet();

    /**
     * Set only by the constructor that takes a stored request; when present, execute() saves it
     * without the stored-status check.
     */
    private RequestForQuote po = null;

    /**
     * Saves a stored request for quote that the caller has already changed, as accepting a
     * vendor's quote message does.
     */
    public UpdateRequestForQuoteExecuter(RequestForQuote po, BB2Account account) throws BizException {
        super(account);
        dao = new RfqDao(getAccount());
        append(new NotNullChecker("REQUEST_FOR_QUOTE", po));
        po.setLastChangeUser(getLegalName());
        po.setLastChangeDate(new Date());
        this.po = po;
    }

    /**
     * Checks run in this order: the header's existence and status, then addresses, dates and
     * incoterm, then each item with its part and manufacturers, and last the vendor data and
     * accounts.
     */
    public UpdateRequestForQuoteExecuter(RequestForQuoteVO vo, BB2Account account) throws BizException {
        super(account);
        dao = new RfqDao(getAccount());
        append(new NotNullChecker("REQUEST_FOR_QUOTE", vo))
                .append(new IsRequestForQuoteExistChecker("REQUEST_FOR_QUOTE", vo.getRequestForQuoteNumber()));
        try {
            /* 判断询价对象的状态，如果是Approved则不允许修改。*/
            if (vo.getStatus().equalsIgnoreCase("APPROVED")) {
                throw new BizException("REQUEST_FOR_QUOTE", BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
            }

            // Each address id is upper-cased before its checks. The vendor id must be a vendor,
            // bill-to and ship-to must exist, and none of the three may be deleted.
            append(new ToUpcaseTextFilter(vo, "VENDOR_ID", "setVendorId", vo.getVendorId()))
                    .append(new AddressIdIsVendorChecker("VENDOR_ID", vo.getVendorId()))
                    .append(new AddressIdDeletedChecker("VENDOR_ID", vo.getVendorId()))

                    .append(new ToUpcaseTextFilter(vo, "BILL_TO_ID", "setBillToId", vo.getBillToId()))
                    .append(new AddressIdExistChecker("BILL_TO_ID", vo.getBillToId()))
                    .append(new AddressIdDeletedChecker("BILL_TO_ID", vo.getBillToId()))

                    .append(new ToUpcaseTextFilter(vo, "SHIP_TO_ID", "setShipToId", vo.getShipToId()))
                    .append(new AddressIdExistChecker("SHIP_TO_ID", vo.getShipToId()))
                    .append(new AddressIdDeletedChecker("SHIP_TO_ID", vo.getShipToId()));

            /* 状态为Not Approved时，清空审批人和审批日期。 */
            if (vo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
                append(new NotEmptyStringFilter(vo, "APPROVED_BY", "setApprovedBy", vo.getApprovedBy(), ""));
                vo.setApprovedDate(null);
            }
            // Incoterm is upper-cased, language gets a default, and both the request date and the
            // respond-by date are required.
            append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm()))
                    .append(new DefaultLanguageFilter(vo, "LANGUAGE", "setLanguage", vo.getLanguage()))
                    .append(new NotNullChecker("REQUEST_FOR_QUOTE_DATE", vo.getRfqDate()))
                    .append(new NotNullChecker("REQUEST_FOR_QUOTE_PLEASE_RESPOND_DATE", vo.getPleaseRespondBy()));
            // The incoterm is checked against known incoterms only when it is non-empty.
            if (vo.getIncoterm() != null && !vo.getIncoterm().equals("")) {
                append(new ToUpcaseTextFilter(vo, "INCOTERM", "setIncoterm", vo.getIncoterm()))
                        .append(new IncotermExistChecker("INCOTERM", vo.getIncoterm()));
            }

            set.clear();
            // Starts true and is cleared by any item that is not closed. An empty item list clears
            // it up front, so a request without items is never closed here.
            boolean isAllItemClosed = true;
            /* 检查Request For Quote Item，该部分检查包括Item下的Manufacturer。 */
            Collection rfqItems = vo.getRequestForQuoteItem();
            if (rfqItems.isEmpty()) {
                isAllItemClosed = false;
            }
            for (Iterator it = rfqItems.iterator(); it.hasNext(); ) {
                RequestForQuoteItemVO item = (RequestForQuoteItemVO) it.next();
                append(new NotNullChecker("REQUEST_FOR_QUOTE_ITEM", item))
                        .append(new NotNullChecker("REQUEST_FOR_QUOTE_ITEM_PK", item.getPk()))
                        .append(new LegalRequestForQuoteItemNumberChecker("REQUEST_FOR_QUOTE_ITEM_NUMBER",
                                item.getPk().getRequestForQuoteItemNumber()));

                /* 判断Item的Pk是否和头中的Request For Quote Number一致 */
                if (!item.getPk().getRequestForQuoteNumber().equalsIgnoreCase(vo.getRequestForQuoteNumber())) {
                    throw new BizException("REQUEST_FOR_QUOTE_ITEM", BIZReason.NOT_RIGHT_REQUEST_FOR_QUOTE_ITEM);
                }

                // Item numbers must be unique within the request, compared as exact strings.
                if (set.contains(item.getPk().getRequestForQuoteItemNumber())) {
                    throw new BizException("REQUEST_FOR_QUOTE_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
                } else {
                    set.add(item.getPk().getRequestForQuoteItemNumber());
                }

                /* 首先对一些描述字段的检查。*/
                append(new ReferenceDocChecker("REFERENCE_DOC_ONE", item.getReferenceDoc1()))
                        .append(new ReferenceDocChecker("REFERENCE_DOC_TWO", item.getReferenceDoc2()))
                        .append(new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber()))
                        .append(new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber()))
                        .append(new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType()))
                        .append(new PartTypeExistChecker("PART_TYPE", item.getPartType()));

                append(new DefaultPartFromFilter(item, "PART_FROM", "setPartFrom", item.getPartFrom()));
                /* 检查Part Number is Exist or Not */
                if (!item.getPartNumber().equalsIgnoreCase("NA")) {
                    append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())))
                            .append(new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
                }

                append(new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision()))
                        .append(new ToUpcaseTextFilter(item, "MANUFACTURER_NAME", "setMfg", item.getMfg()))
                        .append(new ToUpcaseTextFilter(item, "MANUFACTURER_PART_NUMBER", "setMpn", item.getMpn()));
                Iterator ite = item.getRequestForQuoteItemManufacturer().iterator();
                // Manufacturer keys (ii) must be unique within one item only; the same ii may
                // appear under another item.
                HashSet hash = new HashSet();
                String manufName = "";
                String manufPartNumber = "";
                while (ite.hasNext()) {
                    RequestForQuoteItemManufacturerVO manuf = (RequestForQuoteItemManufacturerVO) ite.next();
                    append(new NotNullChecker("REQUEST_FOR_QUOTE_ITEM_MANUFACTURER", manuf))
                            .append(new NotNullChecker("REQUEST_FOR_QUOTE_ITEM_MANUFACTURER_PK", manuf.getPk()))
                            .append(new NotEmptyStringChecker("MANUFACTURER_NAME", manuf.getManufacturerName()))
                            .append(new NotEmptyStringChecker("MANUFACTURER_PART_NUMBER", manuf.getManufacturerPartNumber()));

                    /* 判断Item下的Manufacturer的Pk是否是同一张Request For Quote下同一Item的。*/
                    if (!manuf.getPk().getRequestForQuoteNumber().equalsIgnoreCase(item.getPk().getRequestForQuoteNumber())
                            || !manuf.getPk().getRequestForQuoteItemNumber().equalsIgnoreCase(item.getPk().getRequestForQuoteItemNumber())) {
                        throw new BizException("REQUEST_FOR_QUOTE_ITEM_MANUFACTURER", BIZReason.NOT_RIGHT_REQUEST_FOR_QUOTE_ITEM_MANUFACTURER);
                    }

                    short ii = manuf.getPk().getIi();
                    if (hash.contains(new Short(ii))) {
                        throw new BizException("REQUEST_FOR_QUOTE_ITEM_MANUFACTURER", BIZReason.DUPLICATE_KEY_ITEM);
                    } else {
                        hash.add(new Short(ii));
                    }

                    /* 自动填充Manufacturer Name, Manufacturer Part Number 给Item行。*/
                    if (manufName.equalsIgnoreCase("") ||
                            manufPartNumber.equalsIgnoreCase("")) {
                        manufName = manuf.getManufacturerName();
                        manufPartNumber = manuf.getManufacturerPartNumber();
                        item.setMfg(manufName);
                        item.setMpn(manufPartNumber);
                    }
                }
                // The item returned by these DAO calls is the one whose status is tested below.
                item = dao.setBB2PartInfo(item,
                        new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()));
                item = dao.countAccount(item);
                if (!item.getStatus().equalsIgnoreCase("CLOSED")) {
                    isAllItemClosed = false;
                }
            }
            // With two items both CLOSED the header becomes CLOSED; a single OPEN item leaves the
            // status as sent.
            if (isAllItemClosed) {
                vo.setStatus("CLOSED");
            }
            // Vendor details and header accounts are refreshed from the stored vendor after all
            // items are handled.
            vo = dao.setVendorInfo(vo, vo.getVendorId());
            vo = dao.countAccount(vo);
        } catch (DBAccessException ex) {
            // Any database error while preparing is reported as a read failure, without the
            // underlying exception.
            throw new BizException("REQUEST_FOR_QUOTE", BIZReason.GET_REQUEST_FOR_QUOTE_ERROR);
        }
        // A non-empty user name is required, and it is turned into the last change user.
        append(new NotEmptyStringChecker("USER_NAME", getUserName()))
                .append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName()));
        vo.setLastChangeDate(new Date());
        rfq = vo;
    }

    @Override
    public Object execute() throws BizException {
        try {
            // The stored-request path updates directly and skips the closed-status check below.
            if (po != null) {
                dao.updateRequestForQuote(po);
                return po.getRequestForQuoteNumber();
            }
            // When neither path prepared a request, nothing is written.
            if (rfq == null) return null;
            /* 判断该Request For Quote的状态：
             * 如果该对象状态是"Closed",则不允许修改，抛出状态错误。
             * 否则先删除原有的Item及其Manufacturer，再更新该Request For Quote。
             */
            String oldStatus = dao.getRequestForQuoteStatus(rfq.getRequestForQuoteNumber());
            // A null stored status means no status was found; in that case nothing is written and
            // null is returned.
            if (oldStatus != null) {
                if (oldStatus.equalsIgnoreCase("CLOSED")) {
                    logger.info("## WHEN REQUEST FOR QUOTE STATUS='CLOSED', FORBID TO UPDATE OBJECT");
                    throw new BizException("REQUEST_FOR_QUOTE", BIZReason.CLOSED_OBJECT_NOT_ALLOW_UPDATE_AGAIN);
                }
                dao.deleteRequestForQuoteItemManufacturers(rfq.getRequestForQuoteNumber());
                dao.deleteRequestForQuoteItems(rfq.getRequestForQuoteNumber());
                dao.updateRequestForQuote(rfq);
                return rfq.getRequestForQuoteNumber();
            }
        } catch (DBAccessException ex) {
            // Write failures are reported as a save error, with the underlying exception kept.
            throw new BizException(ex, "REQUEST_FOR_QUOTE", BIZReason.SAVE_TO_DB_ERROR);
        }
        return null;
    }
}
