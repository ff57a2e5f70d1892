/*
 * Runs a multi-step mobile wizard that creates a sales order and then adds or edits its items,
 * keeping the work in progress in the HTTP session under keys such as "so", "soItem", "isEdit",
 * "customerID", "billToID" and "shipToID". On each request, init reads the "step" parameter and
 * handles the form just posted: it checks the customer addresses and creates the order, sets the
 * part type, chooses a part, checks the item fields, or saves the item. Many of these paths
 * redirect. The "nextstep" parameter names the step whose form is drawn next. addArea wraps that
 * step's body, loaded by reflection from a class in the same package, in a form that posts back to
 * this page. A saved item goes through ClientUtil.updateObject, and then the order's status is
 * worked out again from its items.
 */
package bb.mobile;

import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.common.CustomerVendorAddressVO;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;
import bb.mobile.util.SalesOrderUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SalesOrderAddPage extends AddPage {
    /**
     * Starts on the customer/address step, so a request with no nextstep begins the wizard there;
     * init overwrites it from the request. When it equals MobileConstant.finished (ignoring case),
     * addPage and followPageName both return an empty string.
     */
    private String nextStep = SalesOrderCVUpdate.class.getSimpleName();
    /**
     * Holds the name of the step whose form was just posted, read from the "step" parameter; only
     * init uses it, to pick which action to run.
     */
    private String step;
    /**
     * Shared instance used for the address checks in cVUpdateAction; the other methods create
     * their own ClientUtil.
     */
    private ClientUtil clientUtil = new ClientUtil();

    public SalesOrderAddPage(HttpServletRequest request,
            HttpServletResponse response) {
        super(request, response);
    }

    /**
     * Turns the step name into a fully qualified class in this package and loads it without
     * running its static initialisers. The class is used only if it implements UpdateStep. The
     * first entry returned by getConstructors is then invoked with the request and response, so a
     * step class needs a public constructor taking exactly those two arguments.
     */
    public String addPage() {
        String pagePath = SalesOrderAddPage.class.getPackage().getName();
        if (MobileConstant.finished.equalsIgnoreCase(nextStep)) {
            return "";
        }
        // For example, nextstep=SalesOrderCVUpdate gives "bb.mobile.SalesOrderCVUpdate".
        String newClassName = pagePath + "."
                + nextStep;
        Class clazz = null;
        try {
            clazz = Class.forName(newClassName, false,
                    SalesOrderAddPage.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A nextstep naming a class in this package that is not an UpdateStep renders nothing and
        // is never constructed.
        if (clazz != null && !UpdateStep.class.isAssignableFrom(clazz)) {
            return "";
        }
        Constructor[] constructs = clazz.getConstructors();
        Constructor construct = constructs[0];
        Object obj = null;
        try {
            obj = construct.newInstance(getRequest(), getResponse());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpdateStep updateStep = (UpdateStep) obj;
        // The form posts back to this same page, so the step body's fields reach init on the next
        // request.
        String html = "<form action = \"?pageClass="+followPageName()+"\" method=\"post\">";
        html += updateStep.getBodyForm();
        html += "</form>";
        return html;
    }

    @Override
    public String getPageName() {
        // Edit mode, read from the session, takes priority. Otherwise the customer step is titled
        // as adding an order, and every later step is titled as adding an item.
        if (this.getIsEdit() != null && "true".equalsIgnoreCase(this.getIsEdit())) {
            return BB2MobileTranslator.getString("general.UpdateSOItem");
        }
        if (nextStep != null
                && SalesOrderCVUpdate.class.getSimpleName().equals(nextStep)) {
            return BB2MobileTranslator.getString("general.AddSalesOrder");
        } else {
            return BB2MobileTranslator.getString("general.AddSOItem");
        }
    }


    /**
     * Prepares the session item before the part-type step is drawn. With isUpdate=true (coming
     * back from the part step) nothing changes. With isEdit=true, the existing item named by "so"
     * and "si" is loaded into the session along with its order number. With addItem=true, a new
     * item is started for order "so". Otherwise, an item still left in the session is saved and
     * then cleared.
     */
    private void updatePartTypeNextStep() {
        String isEdit = getIsEdit();
        String addItem = getRequest().getParameter("addItem");
        String isUpdate = getRequest().getParameter("isUpdate");
        if (isUpdate != null && "true".equalsIgnoreCase(isUpdate)) {
            return;
        }
        // The session value read above is replaced by the request parameter, so edit mode starts
        // only when this request carries isEdit=true.
        isEdit = getRequest().getParameter("isEdit");
        if (isEdit != null && "true".equalsIgnoreCase(isEdit)) {
            ClientUtil dao = new ClientUtil();
            this.setIsEdit(isEdit);
            String so = this.getRequest().getParameter("so");
            String si = this.getRequest().getParameter("si");
            if (so != null && !"".equalsIgnoreCase(so) && si != null
                    && !"".equalsIgnoreCase(si)) {
                SalesOrderItemPK pk = new SalesOrderItemPK(so, si);
                SalesOrderItem item = dao.getSalesOrderItemByPk(this
                        .getResponse(), this.getRequest(), pk);
                // When the item is not found, any item already in the session stays in place.
                if (item != null) {
                    setSoItem(item);
                }
            }
            SalesOrderVO updateSo = dao.getSalesOrderBySalesOrderNumber(this
                    .getResponse(), this.getRequest(), so);
            // A null order number is stored as an empty string rather than removing the key.
            this.setSo(updateSo.getSalesOrderNumber() != null ? updateSo
                    .getSalesOrderNumber() : "");
        } else if (addItem != null && "true".equalsIgnoreCase(addItem)) {
            // Clears edit mode so the later steps and the finished step treat this item as new.
            this.setIsEdit(null);
            String so = this.getRequest().getParameter("so");
            this.setSo(so);
            this.setSoItem(this.newSalesOrderItem());
        } else if (getSoItem() != null) {
            this.setIsEdit(null);
            updateSoItem();
            setSoItem(null);
        }
    }

    /**
     * Builds an unsaved item for the session order: it takes the next item number from the server,
     * pads it to at least three digits, and copies the customer's default discount and tax. The
     * session "so" must already be set. A non-numeric number from the server makes parseInt throw.
     */
    private SalesOrderItem newSalesOrderItem() {
        SalesOrderItem soitem = new SalesOrderItem();
        SalesOrderItemPK pk = new SalesOrderItemPK();
        pk.setSalesOrderNumber(this.getSo());
        int newItemNumber = 1;
        newItemNumber = Integer.parseInt(new ClientUtil().getSoItemNumber(this
                .getSo(), this.getRequest()));
        // Under a locale that groups with commas, 7 becomes "007", 42 becomes "042", and 1234
        // becomes "1,234"; the next line turns that last one into "1234".
        NumberFormat format = NumberFormat.getIntegerInstance();
        format.setMinimumIntegerDigits(3);
        String itemNumber = format.format(newItemNumber);
        itemNumber = itemNumber.replaceAll(",", "");
        pk.setSalesOrderItemNumber(itemNumber);
        soitem.setPk(pk);
        setSoItemDisAndTax(soitem);
        return soitem;
    }

    /**
     * Looks up the order's customer through the server to copy its default pricing onto the item.
     * If either lookup throws, the exception is printed and the item keeps its own discount and
     * tax rate.
     */
    private void setSoItemDisAndTax(SalesOrderItem soitem) {
        CustomerVendorAddressVO customerInfo = null;
        try {
            String addressId = ServerActionManager.getInstance(getRequest())
                    .getSalesOrderById(this.getSo()).getCustomerId();
            customerInfo = ServerActionManager.getInstance(getRequest())
                    .getCustomerById(addressId);
        } catch (ServerActionException e) {
            e.printStackTrace();
        }
        BigDecimal taxRate = BigDecimal.ZERO;
        // The tax rate is copied only when the customer is flagged to use its own rate; a null
        // rate becomes zero. Both values are rounded to four places, half-up: 8.25 becomes 8.2500
        // and 0.123456 becomes 0.1235.
        if (customerInfo != null && customerInfo.isUseCTaxRate()) {
            taxRate = (customerInfo.getCustomerTaxRate() == null ? BigDecimal.ZERO
                    : customerInfo.getCustomerTaxRate());
            taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
            soitem.setTaxRate(taxRate);
        }
        // The discount is copied for any customer that was found, whatever the tax flag says.
        if (customerInfo != null) {
            soitem.setDiscount(customerInfo.getCustomerDiscount().setScale(4,
                    BigDecimal.ROUND_HALF_UP));
        }
    }

    /**
     * Sends the user back to the customer step with returntype=yes. init sees returntype and keeps
     * the entered IDs in the session, so they can be shown again next to the error message the
     * caller stored just before.
     */
    private void cvErrorReturn() {
        try {
            this.getResponse().sendRedirect(
                    "?pageClass=" + SalesOrderAddPage.class.getSimpleName()
                            + "&nextstep="
                            + SalesOrderCVUpdate.class.getSimpleName()
                            + "&returntype=yes");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the item being built or edited across the wizard's requests; passing null removes it.
     */
    private void setSoItem(SalesOrderItem soItem) {
        if (soItem == null) {
            getRequest().getSession().removeAttribute("soItem");
        }
        getRequest().getSession().setAttribute("soItem", soItem);
    }

    /**
     * Returns null when no item is in progress, and callers check for that before using it.
     */
    private SalesOrderItem getSoItem() {
        Object obj = getRequest().getSession().getAttribute("soItem");
        if (obj != null) {
            return (SalesOrderItem) obj;
        } else {
            return null;
        }
    }

    /**
     * Holds the number of the order the wizard is working on. The finished step uses it for its
     * redirect, and newly numbered items are attached to it.
     */
    private void setSo(String so) {
        if (so == null) {
            getRequest().getSession().removeAttribute("so");
        }
        getRequest().getSession().setAttribute("so", so);
    }

    private String getSo() {
        Object obj = getRequest().getSession().getAttribute("so");
        if (obj != null) {
            return obj.toString();
        } else {
            return null;
        }
    }

    /**
     * Edit mode is stored as a string; every caller compares it with "true", ignoring case.
     */
    private String getIsEdit() {
        Object obj = getRequest().getSession().getAttribute("isEdit");
        if (obj != null) {
            return obj.toString();
        } else {
            return null;
        }
    }

    private void setIsEdit(String isEdit) {
        if (isEdit == null) {
            getRequest().getSession().removeAttribute("isEdit");
        }
        getRequest().getSession().setAttribute("isEdit", isEdit);
    }

    /**
     * The customer, bill-to and ship-to IDs live in the session so that they survive trips to the
     * address picker and error redirects.
     */
    private void setCustomerID(String customerID) {
        if (customerID == null) {
            getRequest().getSession().removeAttribute("customerID");
        }
        getRequest().getSession().setAttribute("customerID", customerID);
    }

    private void setBillToID(String billToID) {
        if (billToID == null) {
            getRequest().getSession().removeAttribute("billToID");
        }
        getRequest().getSession().setAttribute("billToID", billToID);
    }

    private void setShipToID(String shipToID) {
        if (shipToID == null) {
            getRequest().getSession().removeAttribute("shipToID");
        }
        getRequest().getSession().setAttribute("shipToID", shipToID);
    }
    
    /**
     * Stores a translated validation message in the session so it outlives the redirect that
     * follows each call here.
     */
    private void setErrorMsg(String value) {
        if(value == null ) {
            getRequest().getSession().removeAttribute("errorMsg");
        } else {
            getRequest().getSession().setAttribute("errorMsg", value);
        }
    }


    /**
     * Handles the posted customer step. The goBack button and the three picker buttons are checked
     * first, in that order, and each redirects and returns before any validation. Otherwise the
     * customer, bill-to and ship-to IDs are all required and must exist as addresses; the PO and
     * contact are optional. The first failure stores errorMsg and returns through cvErrorReturn.
     * On success the order is created and the user goes to SalesOrderUpdatePage with isAdd=true.
     */
    private void cVUpdateAction() {
        HttpServletRequest request = getRequest();
        String customerID = request.getParameter("customerID");
        String billToID = request.getParameter("billToID");
        String shipToID = request.getParameter("shipToID");
        String customerPo = request.getParameter("customerPo");
        String customerContact = request.getParameter("customerContact");
        String submitName = request.getParameter("goBack");
        String customerIDPicker = request.getParameter("customerIDPicker");
        String billToIDPicker = request.getParameter("billToIDPicker");
        String shipToIDPicker = request.getParameter("shipToIDPicker");
        // Leaving the wizard drops the entered address IDs and goes to the home page.
        if (submitName != null) {
            try {
                this.setCustomerID(null);
                this.setBillToID(null);
                this.setShipToID(null);
                getResponse().sendRedirect("?pageClass=HomePage");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        if (customerIDPicker != null) {
            try {
                // The return target is packed into a single goToPage value, using "|" in place of
                // "&", for example goToPage=SalesOrderAddPage|nextstep=SalesOrderCVUpdate. The
                // address parameter names the field being picked; on the customer step, init
                // copies customerID into the other two IDs when address=customerID.
                String href = "?pageClass="
                        + CVAddressPick.class.getSimpleName()
                        + "&address=customerID&goToPage="
                        + SalesOrderAddPage.class.getSimpleName()
                        + "|nextstep="
                        + SalesOrderCVUpdate.class.getSimpleName();
                getResponse().sendRedirect(href);
            } catch (IOException e) {
                Util.showException(getResponse(), e);
            }
            return;
        }

        // Same redirect as the customer picker, but asks for the bill-to field.
        if (billToIDPicker != null) {
            try {
                String href = "?pageClass="
                        + CVAddressPick.class.getSimpleName()
                        + "&address=billToID&goToPage="
                        + SalesOrderAddPage.class.getSimpleName()
                        + "|nextstep="
                        + SalesOrderCVUpdate.class.getSimpleName();

                getResponse().sendRedirect(href);
            } catch (IOException e) {
                Util.showException(getResponse(), e);
            }
            return;
        }
        // Same redirect as the customer picker, but asks for the ship-to field.
        if (shipToIDPicker != null) {
            try {
                String href = "?pageClass="
                        + CVAddressPick.class.getSimpleName()
                        + "&address=shipToID&goToPage="
                        + SalesOrderAddPage.class.getSimpleName()
                        + "|nextstep="
                        + SalesOrderCVUpdate.class.getSimpleName();

                getResponse().sendRedirect(href);
            } catch (IOException e) {
                Util.showException(getResponse(), e);
            }
            return;
        }
        // The values are stored before validation so that cvErrorReturn's redisplay shows what was
        // typed; a blank bill-to or ship-to is removed again below.
        this.setCustomerID(customerID);
        this.setBillToID(billToID);
        this.setShipToID(shipToID);

        SalesOrderVO returnSo = null;
        SalesOrderVO so = new SalesOrderVO();
        // begin check input field
        if (customerID != null && !"".equalsIgnoreCase(customerID)) {
            if (!clientUtil.existsAddress(this.getRequest(), customerID)) {
                setErrorMsg(BB2MobileTranslator.getStringFromDoubleKey("SalesOrderAddAbstractPage.CustomerID:ErrorMsg.DoseNotExist"));
                cvErrorReturn();
                return;
            }
            so.setCustomerId(customerID);
            if (billToID != null && !"".equalsIgnoreCase(billToID)) {
                if (!clientUtil.existsAddress(this.getRequest(), billToID)) {
                    setErrorMsg(BB2MobileTranslator.getStringFromDoubleKey("SalesOrderAddAbstractPage.BillToID:ErrorMsg.DoseNotExist"));
                    cvErrorReturn();
                    return;
                }
                so.setBillToId(billToID);
            } else {
                setErrorMsg(BB2MobileTranslator.getStringFromDoubleKey("SalesOrderAddAbstractPage.BillToID:SalesOrderAddAbstractPage.Request"));
                // Removes the blank value stored above before redirecting back.
                setBillToID(null);
                cvErrorReturn();
                return;
            }
            if (shipToID != null && !"".equalsIgnoreCase(shipToID)) {
                if (!clientUtil.existsAddress(this.getRequest(), shipToID)) {
                    setErrorMsg(BB2MobileTranslator.getStringFromDoubleKey("SalesOrderAddAbstractPage.ShipToID:ErrorMsg.DoseNotExist"));
                    cvErrorReturn();
                    return;
                }
                so.setShipToId(shipToID);
            } else {
                setErrorMsg(BB2MobileTranslator.getStringFromDoubleKey("SalesOrderAddAbstractPage.ShipToID:SalesOrderAddAbstractPage.Request"));
                setShipToID(null);
                cvErrorReturn();
                return;
            }
            if (customerPo != null && !"".equalsIgnoreCase(customerPo)) {
                so.setCustomerPo(customerPo);
            }
            if (customerContact != null && !"".equalsIgnoreCase(customerContact)) {
                so.setContact(customerContact);
            }
        } else {
            setErrorMsg(BB2MobileTranslator.getStringFromDoubleKey("SalesOrderAddAbstractPage.CustomerID:SalesOrderAddAbstractPage.Request"));
            cvErrorReturn();
            return;
        }
        // end check input field

        try {
            // If the server fails, the exception is shown and the session IDs stay as entered.
            returnSo = ServerActionManager.getInstance(getRequest())
                    .addSalesOrder(so);
        } catch (ServerActionException e1) {
            Util.showException(this.getResponse(), e1);
            return;
        }
        // Only the new order number is kept. The address IDs and any stale item are removed so
        // that the first item added starts fresh.
        this.setSo(returnSo.getSalesOrderNumber());
        this.setCustomerID(null);
        this.setBillToID(null);
        this.setShipToID(null);
        this.setSoItem(null);
        try {
            String href = "";
            href = "?pageClass="+SalesOrderUpdatePage.class.getSimpleName()+"&so=" + returnSo.getSalesOrderNumber()+"&isAdd=true";
            this.getResponse().sendRedirect(href);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reloads the order with its items. When every item is CANCELLED and the order is still NOT
     * REVIEWED, the order is set to CANCELLED. It then goes through salesOrderFilter and is saved.
     * These status comparisons are case-sensitive, and an order with no items counts as all
     * cancelled because the flag starts out true.
     */
    private void updateSalesOrderQuality(String soID) {
        SalesOrder salesOrder = new ClientUtil()
                .getSalesOrderBySalesOrderNumber(soID, getRequest());
        Set<SalesOrderItem> set = salesOrder.getSalesOrderItems();
        boolean itemIsCancelled = true;
        Iterator<SalesOrderItem> iter = set.iterator();
        while (iter.hasNext()) {
            SalesOrderItem item = iter.next();
            // The flag only ever goes from true to false, so a single item that is not cancelled
            // leaves the order's status as it was.
            if (!item.getStatus().equals("CANCELLED") && itemIsCancelled) {
                itemIsCancelled = false;
            }
        }
        SalesOrderUtil.salesOrderFilter(salesOrder);
        if (itemIsCancelled && salesOrder.getStatus().equals("NOT REVIEWED")) {
            salesOrder.setStatus("CANCELLED");
        }
        updateObject(salesOrder);
    }



    /**
     * Saves the session item. When both dates are present, it first works out the delay in days.
     * It then filters the item's amounts using the order's exchange rate. Errors from that lookup
     * are shown, but the item is still saved, and afterwards the order's status is recomputed.
     */
    private void updateSoItem() {
        SalesOrderItem soItem = getSoItem();
        if (soItem != null && soItem.getArriveDate() != null
                && soItem.getDeliveryDate() != null) {
            int delayDays = 0;
            long deliveryTime = soItem.getDeliveryDate().getTime();
            long arriveTime = soItem.getArriveDate().getTime();
            long delay = arriveTime - deliveryTime;
            // Integer division truncates toward zero: arriving 36 hours after delivery gives 1, 12
            // hours before gives 0, and 60 hours before gives -2.
            delayDays = (int) (delay / (1000 * 60 * 60 * 24));
            soItem.setDelayDays(delayDays);
        }

        try {
            SalesOrderVO so = ServerActionManager.getInstance(getRequest())
                    .getSalesOrderById(soItem.getPk().getSalesOrderNumber());
            // An exchange rate of zero or below is replaced by one; for example, 0 or -1.5 becomes
            // 1.
            BigDecimal exchange = so.getExchange().compareTo(BigDecimal.ZERO) > 0 ? so
                    .getExchange()
                    : BigDecimal.ONE;
            SalesOrderUtil.salesOrderItemFilter(soItem, exchange);
        } catch (Exception e) {
            ClientUtil.showException(e);
        }
        updateObject(soItem);
        updateSalesOrderQuality(soItem.getPk().getSalesOrderNumber());
    }

    /**
     * Decides whether a requested item status may be applied. It refuses when the order cannot be
     * loaded, when the order is CANCELLED and the new status is NOT REVIEWED, and when an OPEN
     * item would become CLOSED while the ordered and shipped quantities differ. BigDecimal.equals
     * also compares scale, so 5 and 5.00 count as different here.
     */
    private boolean checkItemStatus(SalesOrderItem soItem, String newstatus) {
        SalesOrderVO salesOrder = new ClientUtil()
                .getSalesOrderBySalesOrderNumber(this.getResponse(), this.getRequest(), soItem.getPk().getSalesOrderNumber());
        if (salesOrder == null) {
            /* Something is wrong, we cannot update the status in salesOrderItem */
            return false;
        }
        if ("CANCELLED".equalsIgnoreCase(salesOrder.getStatus())
                && "NOT REVIEWED".equalsIgnoreCase(newstatus)) {
            return false;
        }
        if ("OPEN".equalsIgnoreCase(soItem.getStatus())
                && "CLOSED".equalsIgnoreCase(newstatus)
                && !soItem.getQuantityOrdered().equals(soItem.getQuantityShipped())) {
            return false;
        }
        return true;
    }

    /**
     * Shows the invalid-input message naming the field. The return target is this page at the
     * item-check step, written with "|" so that it stays a single parameter.
     */
    private void returnToPartOrNACheckForError(String errorBoxName) {
        Util.showErrorMessage(this.getResponse(),"BB2MobileTranslator:ShowMessage.InvalidInput;:;" + errorBoxName , SalesOrderAddPage.class.getSimpleName() +"|nextstep="+SalesOrderUpdatePartOrNACheck.class.getSimpleName());
    }
    
    /**
     * Handles the posted item-details form. The three date-picker buttons are checked first, then
     * goBack. After that the fields are read in a fixed order: quantity, price, cost, discount,
     * tax and the dates. The first invalid field stops processing with an error naming it. Only
     * when every field is accepted is the extended price recomputed and the item written back to
     * the session.
     */
    private void updatePartOrNACheckAction() {
        HttpServletRequest request = getRequest();
        String deliveryDatePick = request.getParameter("deliveryDatePick");
        // removePara lists the item fields stripped from the rebuilt URI so that goToPage does not
        // carry their values; ap stays empty and is passed as it is.
        Set<String> removePara = new HashSet<String>();
        Set<String> ap = new HashSet<String>();
        removePara.add("nextstep");
        removePara.add("step");
        removePara.add("discount");
        removePara.add("comments");
        removePara.add("revision");
        removePara.add("shipVia");
        removePara.add("status");
        removePara.add("taxRate");
        removePara.add("partQty");
        removePara.add("unit");
        removePara.add("cost");
        removePara.add("pricePerUnit");
        removePara.add("privateNotes");
        removePara.add("deliveryDate");
        removePara.add("arriveDate");
        removePara.add("original");
        
        if (deliveryDatePick != null) {
            removePara.add("deliveryDatePick");
            // The current URI, filtered, loses its "?", and its "&" become "|". Then nextstep,
            // step=SalesOrderUpdatePartOrNA, isFromDatePick=y and datename are appended inside
            // goToPage. Only "&pageClass=DatePick&datename=deliveryDate" are real parameters. A
            // return to that target runs the part step's action, which stores the picked date.
            String href = "?goToPage="+Util.recreateFilteredURI(this, ap, removePara).replace("?", "").replace("&", "|") + "|nextstep="
            + SalesOrderUpdatePartOrNACheck.class.getSimpleName()
            + "|step="+SalesOrderUpdatePartOrNA.class.getSimpleName()+"|isFromDatePick=y|datename=deliveryDate"
                    + "&pageClass="+DatePick.class.getSimpleName()+"&datename=deliveryDate";

            try {
                getResponse().sendRedirect(href);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        String arriveDatePick = request.getParameter("arriveDatePick");
        if (arriveDatePick != null) {
            removePara.add("arriveDatePick");
            // Same as the delivery-date picker, but for the arrival date.
            String href = "?goToPage="+Util.recreateFilteredURI(this, ap, removePara).replace("?", "").replace("&", "|") + "|nextstep="
            + SalesOrderUpdatePartOrNACheck.class.getSimpleName()
            + "|step="+SalesOrderUpdatePartOrNA.class.getSimpleName()+"|isFromDatePick=y|datename=arriveDate"
                    + "&pageClass="+DatePick.class.getSimpleName()+"&datename=arriveDate";
            try {
                getResponse().sendRedirect(href);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        String originalPick = request.getParameter("originalPick");
        if (originalPick != null) {
            removePara.add("originalPick");
            // Same as the delivery-date picker, but for the original date.
            String href = "?goToPage="+Util.recreateFilteredURI(this, ap, removePara).replace("?", "").replace("&", "|") + "|nextstep="
            + SalesOrderUpdatePartOrNACheck.class.getSimpleName()
            + "|step="+SalesOrderUpdatePartOrNA.class.getSimpleName()+"|isFromDatePick=y|datename=original"
                    + "&pageClass="+DatePick.class.getSimpleName()+"&datename=original" ;
            try {
                getResponse().sendRedirect(href);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        
        String submitName = request.getParameter("goBack");
        if (submitName != null) {
            try {
                // Goes back to the part-choice step without storing anything from this form.
                getResponse().sendRedirect("?pageClass="+SalesOrderAddPage.class.getSimpleName() + "&nextstep=" +SalesOrderUpdatePartOrNA.class.getSimpleName());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        String partQty = request.getParameter("partQty");
        String comments = request.getParameter("comments");
        String privateNotes = request.getParameter("privateNotes");
        String unit = request.getParameter("unit");
        // A user who may not see prices or costs was sent none: the check page kept them in the
        // session instead.
        String pricePerUnit = Util.haveViewSalesPricePermission(request) ? request.getParameter("pricePerUnit") : (String) request.getSession().getAttribute("soPricePerUnit");
        String cost = Util.haveViewInventoryCostPermission(request) ? request.getParameter("cost") : (String) request.getSession().getAttribute("soCost");
        String discount = Util.haveViewSalesPricePermission(request) ? request.getParameter("discount") : (String) request.getSession().getAttribute("soDiscount");
        String taxRate = Util.haveViewSalesPricePermission(request) ? request.getParameter("taxRate") : (String) request.getSession().getAttribute("soTaxRate");
        String shipVia = request.getParameter("shipVia");
        String refDocOnes =request.getParameter("refDocOnes");
        String revision = request.getParameter("revision");
        String deliveryDate = request.getParameter("deliveryDate");
        String arriveDate = request.getParameter("arriveDate");
        String original = request.getParameter("original");
        String status = request.getParameter("status");

        SalesOrderItem soItem = getSoItem();
        if (soItem != null) {
            // Quantity is checked first, and an invalid value resets it to one. Commas are removed
            // before parsing, so "1,250" becomes 1250.
            if (!ClientUtil.isDoubleDigit(partQty)) {
                soItem.setQuantityOrdered(BigDecimal.ONE);
                returnToPartOrNACheckForError("BB2MobileTranslator:SalesOrderListPage.Quantity");
                return;
            } else {
                soItem.setQuantityOrdered(new BigDecimal(partQty.replaceAll(",", "")));
                soItem.setSalesOrderItemComments(comments);
                soItem.setSalesOrderItemPrivateNotes(privateNotes);
                soItem.setUnit(unit);
                if (!ClientUtil.isDoubleDigit(pricePerUnit)) {
                    soItem.setPricePerUnit(BigDecimal.ZERO);
                    returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPartOrNACheck.PriceUOM");
                    return;
                } else {
                    // Commas are removed here as well, so "1,299.50" becomes 1299.50.
                    soItem.setPricePerUnit(new BigDecimal(ClientUtil.isDoubleDigit(pricePerUnit) ? pricePerUnit
                            .replaceAll(",", ""):"0"));

                    if (!ClientUtil.isDoubleDigit(cost)) {
                        soItem.setCost(BigDecimal.ZERO);
                        returnToPartOrNACheckForError("BB2MobileTranslator:PartDetailPage.AVGCost");
                        return;
                    } else {
                         soItem.setCost(new BigDecimal(cost.replaceAll(",", "")));

                        if (!ClientUtil.isDoubleDigit(discount)) {
                            returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPartOrNACheck.Disc");
                            return;
                        } else {
                        	BigDecimal disc = new BigDecimal(ClientUtil.isDoubleDigit(discount) ? discount
                            .replaceAll(",", ""):"0");
                            // The discount must be below 100: 99.99 is accepted, while 100 or more
                            // gives an error and sets the item's discount to zero.
                            if(disc.compareTo(new BigDecimal("100")) >= 0){
                                returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPartOrNACheck.Disc");
                                soItem.setDiscount(BigDecimal.ZERO);
                                return ;
                            }

                            soItem.setDiscount(disc);

                            if (!ClientUtil.isDoubleDigit(taxRate)) {
                                soItem.setTaxRate(BigDecimal.ZERO);
                                returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPartOrNACheck.Tax");
                                return;
                            } else {
                                soItem.setTaxRate(new BigDecimal(taxRate
                                        .replaceAll(",", "")));
                                soItem.setShipVia(shipVia);
                                Set set = new HashSet();
                                set.add(refDocOnes);
                                soItem.setRevision(revision);
                                // The dates are rejected only when both parse and delivery is
                                // strictly after arrival, so equal dates pass. A missing or
                                // unparsable date skips the check.
                                if (Util.getDateFromString(deliveryDate) != null && Util.getDateFromString(arriveDate) != null
                                        && Util.getDateFromString(deliveryDate).after(
                                        Util.getDateFromString(arriveDate))) {
                                    returnToPartOrNACheckForError("BB2MobileTranslator:SalesOrderListPage.DeliveryDateCanDoNotbeGreaterArriveDate");
                                    return;
                                }
                                soItem.setDeliveryDate(Util
                                        .getDateFromString(deliveryDate));
                                soItem.setArriveDate(Util
                                        .getDateFromString(arriveDate));
                                soItem.setOriginal(Util
                                        .getDateFromString(original));
                                // A status refused by checkItemStatus is dropped without a
                                // message, and the item keeps its previous status.
                                if (status != null
                                        && checkItemStatus(soItem, status)) {
                                    soItem.setStatus(status);
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after every field above was accepted; the extended price comes from the
            // final quantity, price, discount and tax.
            ItemPriceSyn itemPrice = new ItemPriceSyn(soItem
                    .getQuantityOrdered(), soItem.getPricePerUnit(), soItem
                    .getDiscount(), soItem.getTaxRate());
            soItem.setExtendPrice(itemPrice.getExtPrice());
            setSoItem(soItem);
        }
    }

    /**
     * Handles the part-choice step. goBack returns to the part-type step with isUpdate=true, so
     * updatePartTypeNextStep leaves the item alone. partPicker goes to PartPick. A return from the
     * date picker stores the chosen date. Otherwise the part number must exist, as a tool when
     * partFrom is TOOL ROOM or as a part in every other case, before it is stored on the item.
     */
    private void updateSalesOrderUpdatePartOrNAAction() {
        HttpServletRequest request = getRequest();
        String submitName = request.getParameter("goBack");
        String partPicker = this.getRequest().getParameter("partPicker");
        if (submitName != null) {
            try {
                this.getResponse().sendRedirect(
                        "?pageClass="
                                + SalesOrderAddPage.class.getSimpleName()
                                + "&isUpdate=true&nextstep="
                                + SalesOrderUpdatePartType.class
                                        .getSimpleName());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        if (partPicker != null) {
            String partType = this.getRequest().getParameter("partType");
            String partFrom = this.getRequest().getParameter("partFrom");
            try {
                // Only partType is URL-encoded. The target again uses "|" separators and carries
                // charsetfrom=s.
                String href = "?pageClass=" + PartPick.class.getSimpleName()
                        + "&partType=" + URLEncoder.encode(partType)
                        + "&partFrom=" + partFrom + "&goToPage="
                        + SalesOrderAddPage.class.getSimpleName() + "|nextstep="
                        + SalesOrderUpdatePartOrNA.class.getSimpleName()
                        + "|charsetfrom=s";
                this.getResponse().sendRedirect(href);
            } catch (IOException e) {
                Util.showException(this.getResponse(), e);
            }
            return;
        }
        String isFromDatePick = this.getRequest().getParameter("isFromDatePick");
        if (isFromDatePick != null) {
            String dateName = this.getRequest().getParameter("datename");
            if(dateName == null) {
            	return ;
            }
            String datevalue = this.getRequest().getParameter("returnValue");
            SalesOrderItem soItem = this.getSoItem();
            // Any datename other than deliveryDate or arriveDate is treated as the original date.
            if("deliveryDate".equals(dateName)) {
                soItem.setDeliveryDate(Util.getDateFromString(datevalue));
            } else if("arriveDate".equals(dateName)) {
                soItem.setArriveDate(Util.getDateFromString(datevalue));
            } else {
                soItem.setOriginal(Util.getDateFromString(datevalue));
            }
            this.setSoItem(soItem);
            return ;
        }
        String partNumber = request.getParameter("partNumber");
        String itemDesc = request.getParameter("itemDesc");
        if (getSoItem() != null) {
            SalesOrderItem soItem = getSoItem();
            boolean exists = true;
            // The TOOL ROOM comparison ignores case.
            if (!"TOOL ROOM".equalsIgnoreCase(soItem.getPartFrom())) {
                exists = new ClientUtil().existsPart(this.getRequest(),
                        new PartPK(partNumber, soItem.getPartType()));
            } else {
                exists = new ClientUtil().existsTool(this.getRequest(),
                        new PartPK(partNumber, soItem.getPartType()));
            }
            if (!exists) {
                try {
                    this.setErrorMsg(BB2MobileTranslator.getString("ErrorMsg.PartDoseNotExist"));
                    // The part number is cleared on the item object and errorMsg is set, then the
                    // user goes back to the part step.
                    soItem.setPartNumber(null);
                    this.getResponse().sendRedirect(
                            "?pageClass="
                                    + SalesOrderAddPage.class.getSimpleName()
                                    + "&nextstep="
                                    + SalesOrderUpdatePartOrNA.class
                                            .getSimpleName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            // A missing description parameter leaves the item's current description unchanged.
            if(itemDesc != null) {
                soItem.setSalesItemDescription(itemDesc);
            }
            soItem.setPartNumber(partNumber);
            this.setSoItem(soItem);
        }

    }

    /**
     * Runs before the page is drawn. The posted "step" is handled first; the nextstep branches run
     * only when no step branch matched. The finished-step branch and most of the actions can
     * redirect the response.
     */
    @Override
    public void init() {
        super.init();
        HttpServletRequest request = this.getRequest();
        nextStep = request.getParameter("nextstep");
        if (nextStep == null || "".equalsIgnoreCase(nextStep)) {
            nextStep = SalesOrderCVUpdate.class.getSimpleName();
        }
        String isEdit = getIsEdit();
        step = request.getParameter("step");
        if (step != null
                && SalesOrderCVUpdate.class.getSimpleName()
                        .equalsIgnoreCase(step)) {
            // Check if enter a customerId
            cVUpdateAction();
        } else if (step != null
                && SalesOrderUpdatePartType.class.getSimpleName()
                        .equalsIgnoreCase(step)) {
            // store the chosen part type on the current item
            String partType = request.getParameter("partType");
            String partFrom = request.getParameter("partFrom");
            String partNumber = request.getParameter("partNumber");
            // The part type is applied only when it is not empty. In edit mode the loaded item is
            // kept (a new one is made only if none exists); in add mode a new item is always made,
            // replacing any unsaved one. Any partNumber parameter sets the part number to "NA" and
            // skips straight to the item-check step.
            if (partType != null & !"".equalsIgnoreCase(partType)) {
                if (isEdit != null && "true".equalsIgnoreCase(isEdit)) {
                    if (getSoItem() == null) {
                        this.setSoItem(this.newSalesOrderItem());
                    }
                } else {
                    this.setSoItem(this.newSalesOrderItem());
                }
                SalesOrderItem soItem = getSoItem();
                soItem.setPartType(partType);
                soItem.setPartFrom(partFrom);
                if (partNumber != null) {
                    soItem.setPartNumber("NA");
                    nextStep = SalesOrderUpdatePartOrNACheck.class
                            .getSimpleName();
                }
                this.setSoItem(soItem);
            }
        } else if (step != null
                && SalesOrderUpdatePartOrNA.class.getSimpleName()
                        .equalsIgnoreCase(step)) {
            updateSalesOrderUpdatePartOrNAAction();
        } else if (step != null
                && SalesOrderUpdatePartOrNACheck.class.getSimpleName().equals(
                        step)) {
            updatePartOrNACheckAction();
        } else if (step != null
                && SalesOrderUpdateFinished.class.getSimpleName()
                        .equalsIgnoreCase(step)) {
            // On the finished step, goBack returns to the part-type step. Otherwise the item is
            // saved: always in edit mode, and in add mode only when one exists. It is then
            // cleared, and the user is sent to the order's detail page using the session order
            // number.
            String submitName = request.getParameter("goBack");
            if (submitName != null) {
                try {
                    this.getResponse().sendRedirect(
                            "?pageClass="
                                    + SalesOrderAddPage.class.getSimpleName()
                                    + "&nextstep="
                                    + SalesOrderUpdatePartType.class
                                            .getSimpleName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            if (isEdit != null && "true".equalsIgnoreCase(isEdit)) {
                updateSoItem();
                setSoItem(null);
            } else {
                if (getSoItem() != null) {
                    updateSoItem();
                    setSoItem(null);
                }
            }
            try {
                this.getResponse().sendRedirect(
                        "?pageClass="+SalesOrderDetailPage.class.getSimpleName()+"&soNumber=" + getSo());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (nextStep != null
                && SalesOrderCVUpdate.class.getSimpleName()
                        .equalsIgnoreCase(nextStep)) {
            // Drawing the customer step. After the customer picker, the session customerID is
            // copied into billToID and shipToID, so all three start out the same. A fresh entry,
            // with no address and no returntype, clears all three. An error return keeps them.
            String address = request.getParameter("address");
            if (address != null) {
                if ("customerID".equalsIgnoreCase(address)) {
                    String value = (String) this.getRequest().getSession().getAttribute(
                            "customerID");
                    this.getRequest().getSession().setAttribute("billToID",
                            value);
                    this.getRequest().getSession().setAttribute("shipToID",
                            value);
                }
            } else {
                String returntype = request.getParameter("returntype");
                if (returntype != null) {
                    return;
                } else {
                    this.getRequest().getSession().removeAttribute("customerID");
                    this.getRequest().getSession().removeAttribute("shipToID");
                    this.getRequest().getSession().removeAttribute("billToID");
                }
            }
        } else if (nextStep != null
                && SalesOrderUpdatePartType.class.getSimpleName()
                        .equalsIgnoreCase(nextStep)) {
            updatePartTypeNextStep();
        }
    }

    /**
     * Saves through a new ClientUtil bound to the current request; both items and orders go
     * through here.
     */
    private void updateObject(Object obj) {
        new ClientUtil().updateObject(obj, getRequest());
    }

    /**
     * Gives the form's post-back target, which is empty once the wizard is finished.
     */
    @Override
    public String followPageName() {
        if (MobileConstant.finished.equalsIgnoreCase(nextStep)) {
            return "";
        }
        return SalesOrderAddPage.class.getSimpleName();
    }


    /**
     * The page body is only the current step's form.
     */
    @Override
    public String addArea() {
        String html = "";
        html += addPage();
        return html;
    }

    /**
     * The breadcrumb holds only the home entry, keyed by its translated label.
     */
    @Override
    public LinkedHashMap<String,String> getBreadCrumbItems() {
        LinkedHashMap<String,String> items = new LinkedHashMap<String,String>();
        items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
        return items;
    }

}
