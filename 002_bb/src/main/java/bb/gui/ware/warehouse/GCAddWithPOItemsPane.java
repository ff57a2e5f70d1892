/*
 * Collects a vendor and an optional date range, then builds the gate-card-from-PO list screen.
 * That screen lists purchase-order items linked through refdoc rows to the parts of work-order
 * items. add only checks that the vendor ID is filled in and exists as an address. getFollowingUI
 * then calls getItems, which reads the inputs into the id, fromDate and toDate fields, runs one
 * SQL query and groups its rows by PO. For each row, getItems also asks the warehouse server for
 * closed gate card items to work out how much of that part is already out, and the fields are
 * copied into the list UI's data afterwards.
 */
package bb.gui.ware.warehouse;

import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.GateCardItemVO;
import bb.common.RefdocVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.base.AddActionPane;
import bb.gui.base.ClientUI;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.AddressBrowserPickPane;
import bb.gui.swing.JDatePicker;
import bb.gui.swing.TableLayout;
import bb.gui.ware.WareHouseUtil;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GCAddWithPOItemsPane extends AddActionPane {

    private AddressBrowserPickPane txtVendorId = new AddressBrowserPickPane(Constant.CVAddressType.VENDOR);
    private JDatePicker txtDateFrom = new JDatePicker(ClientUtil.getMonthFirstDay());
    private JDatePicker txtDateTo = new JDatePicker();
    private JPanel mainPane = new JPanel(new TableLayout());
    /**
     * Vendor ID and dates as last read by getItems: empty and null until getItems runs, then
     * handed to the list UI.
     */
    private String id = "";
    private Date fromDate = null;
    private Date toDate = null;
    JLabel jlabel1 = new JLabel(AccountingUtil.getString("APAddPane.VendorID"));

    public GCAddWithPOItemsPane() {
        this.setLayout(new BorderLayout());
        this.add(mainPane);
        mainPane.add(jlabel1);
        mainPane.add(txtVendorId);
        mainPane.add(new JLabel(AccountingUtil.getString("ARHomePageSalesCodeCommissionSearchPane.From")));
        mainPane.add(txtDateFrom);
        mainPane.add(new JLabel(AccountingUtil.getString("ARHomePageSalesCodeCommissionSearchPane.To")));
        mainPane.add(txtDateTo);

        ClientUtil.setRequisiteLabel(jlabel1);
    }

    @Override
    public boolean add() throws Exception {
        ClientUtil.trimWindowTextFields(this);
        // Rejects an empty vendor ID first, then an ID not found as an address; returning false
        // stops the add.
        if (ClientUtil.isNullString(ClientUtil.getAddressDescriptionID(true), txtVendorId.getTextField(), this)) {
            return false;
        }
        if (!CVAddressActionManager.isAddressExistent(this, txtVendorId.getTextField())) {
            return false;
        }
        return true;
    }

    @Override
    public ClientUI getFollowingUI() throws Exception {
        GCAddWithPOItemsListUI ui = new GCAddWithPOItemsListUI();
        // Must run before the data setters below, because getItems is what fills id, fromDate and
        // toDate. A null list is passed on unchanged when nothing matches or the server call
        // fails.
        List<GateCardForPoResult> lists = this.getItems();
        GCAddWithPOItemsListUI.GCAddWithPOItemsListUIData data = new GCAddWithPOItemsListUI.GCAddWithPOItemsListUIData();
        data.setVendorId(this.id);
        data.setDateFrom(this.fromDate);
        data.setDateTo(this.toDate);
        data.setResults(lists);
        ui.setVO(data);
        return ui;

    }

    public static String getAddTitle() {
        return WareHouseUtil.getString("GCAddWithPOItemsPane.AddGCWithPOItems");
    }

    /**
     * Returns one GateCardForPoResult per purchase order, in query order, each holding one part
     * detail per grouped row. Returns null when the query gives no rows or throws
     * ServerActionException.
     */
    private List<GateCardForPoResult> getItems() {
        String sql = " select poi.po as po,";
        sql += " poi.pi as pi,";
        sql += " poi.comments as comments, ";
        sql += " woi.wo as wo, ";
        sql += " woi.wi as wi,";
        sql += " woi.pa as woi_pa, ";
        sql += " woi.pn as woi_pn,";
        sql += " woi.pn_from as woi_pn_from,";
        sql += " wois.pa as pa,";
        sql += " wois.pn as pn,";
        sql += " wois.pn_from as pn_from,";
        sql += " wois.description as description,";
        sql += " sum(wois.qty) as qty, ";
        sql += " sum(wois.isu) as isu, ";
        sql += " wois.unit as unit, ";
        sql += " wois.ii as ii ";
        sql += " from po,poi,wois,refdoc,woi ";
        // Joins PO items to work-order item parts through refdoc, with the PO item on the from
        // side and the work-order item on the to side. Work-order parts numbered 'NA' are dropped.
        sql += " where po.po = poi.po and poi.po = refdoc.forder ";
        sql += " and poi.pi = refdoc.fitem ";
        sql += " and wois.wo = refdoc.torder and wois.wi = refdoc.titem";
        sql += " and wois.wo = woi.wo and wois.wi = woi.wi and wois.pn <> 'NA'";

        HashMap<String, Object> params = new HashMap<String, Object>();
        this.id = this.txtVendorId.getText().trim();
        this.fromDate = this.txtDateFrom.getSelectedDate();
        this.toDate = this.txtDateTo.getSelectedDate();
        // The vendor filter is skipped for an empty ID, even though add has already required one.
        if (BB2Util.isNotEmptyString(this.id)) {
            sql += " and po.id = :VENDORID";
            params.put("VENDORID", id);
        }
        // Only PO items whose own part number is 'NA' are kept.
        sql += " and poi.pn = :PARTNUMBER";
        params.put("PARTNUMBER", "NA");
        // Date filter on po.original. Both dates give an inclusive range from the start bound of
        // fromDate to the end bound of toDate; one date gives an open-ended bound; neither gives
        // no date filter.
        if (this.fromDate != null && this.toDate != null) {
            sql += " and po.original between :FDATE  and :TDATE ";
            params.put("FDATE", BB2Util.getDateWithMinTime(this.fromDate));
            params.put("TDATE", BB2Util.getDateWithMaxTime(this.toDate));

        } else if (this.fromDate != null && this.toDate == null) {
            sql += " and po.original >= :FDATE ";
            params.put("FDATE", BB2Util.getDateWithMinTime(this.fromDate));
        } else if (this.fromDate == null && this.toDate != null) {
            sql += " and po.original <= :TDATE ";
            params.put("TDATE", BB2Util.getDateWithMaxTime(this.toDate));
        }
        // qty and isu are summed per group. Ordering by po keeps each PO's rows together, so the
        // item numbers below follow PO order.
        sql += " group by po, wo, wi, pa, pn ";
        sql += " order by po, pi, wo, wi, pa, pn ";
        try {
            Collection<Map> collection = CompanySettingServerActionManager.getInstance().findAppDataBySql(sql, params, 0, Integer.MAX_VALUE);
            List<GateCardForPoResult> results = new ArrayList<GateCardForPoResult>();
            if (collection == null || collection.size() < 1) {
                return null;
            }
            // Keyed by PO only, so the first row of a PO decides its PI, work order, work-order
            // item, part fields and comments. Later rows of the same PO only add details.
            Map<String, GateCardForPoResult> resultsByPo = new HashMap<String, GateCardForPoResult>();
            for (Map row : collection) {
                if (row == null || row.size() < 1) {
                    continue;
                }
                String po = (String) row.get("po");
                String pi = (String) row.get("pi");
                String poComments = (String) row.get("comments");
                String wo = (String) row.get("wo");
                String wi = (String) row.get("wi");
                String woi_pn = (String) row.get("woi_pn");
                String woi_pa = (String) row.get("woi_pa");
                String woi_pn_from = (String) row.get("woi_pn_from");
                String pa = (String) row.get("pa");
                String pn = (String) row.get("pn");
                String pn_from = (String) row.get("pn_from");
                String description = (String) row.get("description");
                // A missing sum counts as zero; going through toString accepts whatever numeric
                // type the query returns.
                BigDecimal qty = new BigDecimal(row.get("qty") != null ? row.get("qty").toString() : "0");
                BigDecimal isu = new BigDecimal(row.get("isu") != null ? row.get("isu").toString() : "0");
                String unit = (String) row.get("unit");
                Short itemnNumber = (Short) row.get("ii");
                String key = po;
                GateCardForPoResult result = resultsByPo.get(key);
                if (result == null) {
                    result = new GateCardForPoResult();
                    result.setPurchaseOrderNumber(po);
                    result.setPurchaseOrderItemNumber(pi);
                    result.setWorkOrderNumber(wo);
                    result.setWorkOrderItemNumner(wi);
                    result.setPartFrom(woi_pn_from);
                    result.setPartNumber(woi_pn);
                    result.setPartType(woi_pa);
                    result.setPoComments(poComments);
                    resultsByPo.put(key, result);
                    // The item number is the running count of distinct POs padded to three digits:
                    // the 1st PO gets 001, the 12th gets 012, and from the 100th on it is the
                    // plain count.
                    String itemNumber = "";
                    if (resultsByPo.size() >= 100) {
                        itemNumber = resultsByPo.size() + "";
                    } else if (resultsByPo.size() > 9) {
                        itemNumber = "0" + resultsByPo.size();
                    } else {
                        itemNumber = "00" + resultsByPo.size();
                    }
                    result.setItemNumber(itemNumber);
                    results.add(result);
                }
                List<GateCardForPoPartDetailResult> details = result.getPartDetail();
                if (details == null) {
                    details = new ArrayList<GateCardForPoPartDetailResult>();
                    result.setPartDetail(details);
                }
                GateCardForPoPartDetailResult detail = new GateCardForPoPartDetailResult();
                detail.setPartFrom(pn_from);
                detail.setPartNumber(pn);
                detail.setPartType(pa);
                detail.setDescription(description);
                detail.setWoQuantity(qty);
                detail.setIsuQuantity(isu);
                detail.setOriginalUnit(unit);
                detail.setOutUnit(unit);
                detail.setWorkOrderNumber(wo);
                // Stored as wo.wi, e.g. work order W1 item 3 becomes W1.3. This is the same form
                // built from each refdoc below for matching.
                detail.setWorkOrderItemNumber(wo + "." + wi);
                detail.setItemNumber(itemnNumber);
                detail.setPurchaseOrderItemNumber(pi);
                List<GateCardItemVO> gciItems = null;
                BigDecimal outedQty = BigDecimal.ZERO;
                // One server call per row: fetches CLOSED gate card items for this part number and
                // type, with the two middle filters left empty.
                gciItems = WarehouseServerActionManager.getInstance().findGateCardItemResult(pn, pa, "", "", "CLOSED");
                if (gciItems == null || gciItems.isEmpty()) {
                } else {
                    for (GateCardItemVO itemVO : gciItems) {
                        Set<RefdocVO> refs = itemVO.getRefDocTwoes();
                        if (refs == null) {
                            continue;
                        }
                        // Adds up the quantities of refdocs whose order.item matches this
                        // work-order item, compared case-insensitively. For a part numbered NA,
                        // each refdoc adds at most the work-order quantity, e.g. a refdoc of 8
                        // against qty 5 adds 5.
                        for (RefdocVO refdocVO : refs) {
                            String woItemNumber = refdocVO.getTorderNumber() + "." + refdocVO.getTitemNumber();
                            if (detail.getWorkOrderItemNumber().equalsIgnoreCase(woItemNumber)) {
                                if (detail.getPartNumber().equalsIgnoreCase("NA")) {
                                    outedQty = outedQty.add(refdocVO.getQty().compareTo(detail.getWoQuantity()) > 0 ? detail.getWoQuantity() : refdocVO.getQty());
                                } else {
                                    outedQty = outedQty.add(refdocVO.getQty());
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }
                detail.setOutedQty(outedQty);
                // The remainder is qty minus outed with no floor, e.g. qty 5.00 with 2 outed gives
                // checkQty 3.00 and outQty 3 once trailing zeros are stripped. An exact zero is
                // stored as BigDecimal.ZERO.
                detail.setCheckQty(qty.subtract(outedQty));
                if (qty.subtract(outedQty).compareTo(new BigDecimal(0)) == 0) {
                    detail.setOutQty(BigDecimal.ZERO);
                } else {
                    detail.setOutQty(qty.subtract(outedQty).stripTrailingZeros());
                }
                details.add(detail);
            }
            return results;
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
            return null;
        }
    }
}
