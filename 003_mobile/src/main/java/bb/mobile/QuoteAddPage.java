/*
 * Runs a multi-step mobile wizard that creates a quote and then adds or edits its items. Each
 * request goes through init, which reads "step" (the form just posted) and "nextstep" (the step to
 * show next) and runs the matching handler; handlers either redirect or update state kept in the
 * HTTP session under "qo", "qoItem", "isEdit", "customerID", "billToID", "shipToID" and
 * "errorMsg". addPage then loads the class named by nextStep from this package by reflection and
 * wraps its form in a post back to this page. Finishing an item saves it through ClientUtil and
 * recomputes the parent quote's totals and status.
 */
package bb.mobile;

import bb.access.po.PVFactory;
import bb.access.po.Quote;
import bb.access.po.QuoteItem;
import bb.common.CustomerVendorAddressVO;
import bb.common.PartPK;
import bb.common.QuoteItemPK;
import bb.common.QuoteVO;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class QuoteAddPage extends AddPage {
	/**
	 * Simple class name of the step to render; init defaults it to QuoteAddUI, handlers may
	 * replace it, and the MobileConstant.finished value renders an empty body.
	 */
	private String nextStep;
	/**
	 * Simple class name of the step whose form was just posted; it selects which action handler
	 * init runs.
	 */
	private String step;
	/**
	 * Helper for lookups and persistence shared by the methods here, though some of them create
	 * their own ClientUtil instead.
	 */
	private ClientUtil clientUtil;

	public QuoteAddPage(HttpServletRequest req, HttpServletResponse resp) {
		super(req, resp);
		clientUtil = new ClientUtil();
	}

	/**
	 * get input area of page
	 */

	public String addArea() {
		// Input area and body are the same markup.
		return addPage();
	}

	/**
	 * get body for page
	 */

	public String addPage() {
		// nextStep must be a simple name of a class in this package, e.g. "QuoteAddUI" becomes
		// "bb.mobile.QuoteAddUI".
		String pagePath = QuoteAddPage.class.getPackage().getName();
		if (MobileConstant.finished.equalsIgnoreCase(nextStep))
			return "";
		String newClassName = pagePath + "." + nextStep;
		Class<?> clazz = null;
		try {
			// Passing false loads the class without running its static initializers; a missing
			// class prints the trace and leaves clazz null.
			clazz = Class.forName(newClassName, false, QuoteAddPage.class.getClassLoader());
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		// A class that is not an UpdateStep produces an empty body instead of a form.
		if (clazz != null && !UpdateStep.class.isAssignableFrom(clazz))
			return "";
		// getConstructors returns public constructors in no specified order, so the first one
		// found is called with the request and response.
		Constructor<?>[] constructs = clazz.getConstructors();
		Constructor<?> construct = constructs[0];
		Object obj = null;
		try {
			obj = construct.newInstance(getRequest(), getResponse());
		} catch (Exception e) {
			e.printStackTrace();
		}
		UpdateStep updateStep = (UpdateStep) obj;
		// The form posts back to this page, so init sees the submitted fields and dispatches on
		// their step parameter.
		String html = "<form action = \"?pageClass=" + this.followPageName() + "\" method=\"post\">";
		html += updateStep.getBodyForm();
		html += "</form>";
		return html;
	}

	/**
	 * get update page name
	 */

	public String followPageName() {
		// The finished step gets no follow-up page; every other step posts back to this class.
		if (MobileConstant.finished.equalsIgnoreCase(nextStep))
			return "";
		else
			return QuoteAddPage.class.getSimpleName();
	}

	/**
	 * get pageNmae
	 */

	public String getPageName() {
		// Edit mode in the session takes priority over the step when choosing the title; the
		// customer-info step is titled as adding a quote, every other step as adding an item.
		if (getIsEdit() != null && "true".equalsIgnoreCase(getIsEdit())) {
			return BB2MobileTranslator.getString("general.UpdateQuoteItem");
		} else if (nextStep != null && QuoteAddUI.class.getSimpleName().equalsIgnoreCase(nextStep)) {
			return BB2MobileTranslator.getString("general.AddQuote");
		} else {
			return BB2MobileTranslator.getString("general.AddQuoteItem");
		}
	}

	/**
	 * command redirect to QuoteAddUI for customer info error
	 */

	private void cvErrorReturn() {
		// returntype=yes makes init return early for QuoteAddUI, so the IDs just stored in the
		// session survive and refill the form for correction.
		try {
			getResponse().sendRedirect(
					"?pageClass=" + QuoteAddPage.class.getSimpleName() + "&nextstep="
							+ QuoteAddUI.class.getSimpleName() + "&returntype=yes");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * set error info box
	 * 
	 * @param value
	 */

	private void setErrorMsg(String value) {
		// Null clears the message; otherwise it stays in the session for the next rendered page.
		if (value == null) {
			getRequest().getSession().removeAttribute("errorMsg");
		} else {
			getRequest().getSession().setAttribute("errorMsg", value);
		}
	}

	/**
	 * save quote once to server based on quote info
	 */

	private void saveQuote() {
		String customerID = getRequest().getParameter("customerID");
		String billToID = getRequest().getParameter("billToID");
		String shipToID = getRequest().getParameter("shipToID");
		String customerRefNumber = getRequest().getParameter("customerPo");
		String customerContact = getRequest().getParameter("customerContact");

		// The IDs are stored before validation so the redirected form can show what was typed; a
		// missing bill-to or ship-to is cleared again below.
		setCustomerID(customerID);
		setBillToID(billToID);
		setShipToID(shipToID);

		// Checks run in order (customer, bill-to, ship-to presence, then existence of each) and
		// the first failure sets one message and redirects, so only one error shows at a time.
		if (customerID == null || "".equalsIgnoreCase(customerID)) {
			setErrorMsg(BB2MobileTranslator
					.getStringFromDoubleKey("SalesOrderAddAbstractPage.CustomerID:SalesOrderAddAbstractPage.Request"));
			cvErrorReturn();
			return;
		}
		if (billToID == null || "".equalsIgnoreCase(billToID)) {
			setErrorMsg(BB2MobileTranslator
					.getStringFromDoubleKey("SalesOrderAddAbstractPage.BillToID:SalesOrderAddAbstractPage.Request"));
			setBillToID(null);
			cvErrorReturn();
			return;
		}
		if (shipToID == null || "".equalsIgnoreCase(shipToID)) {
			setErrorMsg(BB2MobileTranslator
					.getStringFromDoubleKey("SalesOrderAddAbstractPage.ShipToID:SalesOrderAddAbstractPage.Request"));
			setShipToID(null);
			cvErrorReturn();
			return;
		}

		// Each ID must also exist as an address on the server, checked through ClientUtil.
		if (!clientUtil.existsAddress(getRequest(), customerID)) {
			setErrorMsg(BB2MobileTranslator
					.getStringFromDoubleKey("SalesOrderAddAbstractPage.CustomerID:ErrorMsg.DoseNotExist"));
			cvErrorReturn();
			return;
		} else if (!clientUtil.existsAddress(getRequest(), billToID)) {
			setErrorMsg(BB2MobileTranslator
					.getStringFromDoubleKey("SalesOrderAddAbstractPage.BillToID:ErrorMsg.DoseNotExist"));
			cvErrorReturn();
			return;
		} else if (!clientUtil.existsAddress(getRequest(), shipToID)) {
			setErrorMsg(BB2MobileTranslator
					.getStringFromDoubleKey("SalesOrderAddAbstractPage.ShipToID:ErrorMsg.DoseNotExist"));
			cvErrorReturn();
			return;
		} else {
			QuoteVO qo = new QuoteVO();
			qo.setCustomerId(customerID != null ? customerID : "");
			qo.setBillToId(billToID != null ? billToID : "");
			qo.setShipToId(shipToID != null ? shipToID : "");
			// Reference number and contact are optional and are sent as empty strings when absent.
			qo.setCustomerRefNumber(customerRefNumber != null ? customerRefNumber : "");
			qo.setContact(customerContact != null ? customerContact : "");
			QuoteVO returnQo = null;
			try {
				// The server creates the quote and returns it with its assigned number; on failure
				// the error is shown and no session state changes.
				returnQo = ServerActionManager.getInstance(getRequest()).addQuote(qo);
			} catch (ServerActionException e1) {
				e1.printStackTrace();
				Util.showException(getResponse(), e1);
				return;
			}
			// The new quote number goes into the session so later item steps attach to it, and any
			// item left from earlier is dropped.
			setQo(returnQo.getQuoteNumber());
			setItem(null);
			try {
				String href = "";
				// After creation the user is sent to the quote update page with isAdd=true rather
				// than staying in this wizard.
				href = "?pageClass=" + QuoteUpdatePage.class.getSimpleName() + "&qo=" + returnQo.getQuoteNumber()
						+ "&isAdd=" + "true";
				getResponse().sendRedirect(href);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get new QuoteItem to add
	 * 
	 * @return
	 */

	private QuoteItem newQuoteItem() {
		// The key combines the session quote number with the next item number supplied by
		// ClientUtil.
		QuoteItem qoitem = new QuoteItem();
		QuoteItemPK pk = new QuoteItemPK();
		pk.setQuoteNumber(getQo());
		int newItemNumber = 1;
		// set new qoitem number
		newItemNumber = Integer.parseInt(new ClientUtil().getQoItemNumber(getRequest(), getQo()));
		// Pads to at least three digits and drops comma grouping, e.g. 7 gives "007", 12 gives
		// "012" and 1234 formats as "1,234" then becomes "1234".
		NumberFormat format = NumberFormat.getIntegerInstance();
		format.setMinimumIntegerDigits(3);
		String itemNumber = format.format(newItemNumber);
		itemNumber = itemNumber.replaceAll(",", "");
		pk.setQuoteItemNumber(itemNumber);
		qoitem.setPk(pk);
		// The new item is given the customer's tax rate before any fields are entered.
		setQoItemDisAndTax(qoitem);
		return qoitem;
	}

	/**
	 * set qoitem discount and taxRate
	 * 
	 * @param qoitem
	 */

	private void setQoItemDisAndTax(QuoteItem qoitem) {
		CustomerVendorAddressVO customerInfo = null;
		try {
			// Two server calls: the quote's customer ID, then that customer's record; any failure
			// leaves customerInfo null and the item's tax rate untouched.
			String addressId = ServerActionManager.getInstance(getRequest()).getQuoteById(getQo()).getCustomerId();
			customerInfo = ServerActionManager.getInstance(getRequest()).getCustomerById(addressId);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		BigDecimal taxRate = BigDecimal.ZERO;
		// The rate is applied only when the customer is flagged to use its own; a null rate counts
		// as zero and is rounded half-up to four places, e.g. 7.12345 becomes 7.1235.
		if (customerInfo != null && customerInfo.isUseCTaxRate()) {
			taxRate = customerInfo.getCustomerTaxRate() == null ? BigDecimal.ZERO : customerInfo.getCustomerTaxRate();
			taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
			qoitem.setTaxRate(taxRate);
		}
	}

	/**
	 * method for continue action on QuoteUpdatePartType step
	 */

	private void updatePartTypeAction() {
		String partType = getRequest().getParameter("partType");
		String partFrom = getRequest().getParameter("partFrom");
		String partNumber = getRequest().getParameter("partNumber");

		// Without a part type nothing changes and the nextstep from the form is rendered.
		if (partType != null && !"".equalsIgnoreCase(partType)) {
			String isEdit = getIsEdit();
			// In edit mode the session item is reused and only created when missing; in add mode
			// each submit starts a fresh item.
			if (isEdit != null && "true".equalsIgnoreCase(isEdit)) {
				if (getItem() == null)
					setItem(newQuoteItem());
			} else {
				setItem(newQuoteItem());
			}

			QuoteItem qoItem = getItem();
			qoItem.setPartType(partType);
			qoItem.setPartFrom(partFrom);
			// Any partNumber field at all marks the part as "NA" and jumps to the detail step,
			// skipping part lookup.
			if (partNumber != null) {
				qoItem.setPartNumber("NA");
				nextStep = QuoteUpdatePartOrNACheck.class.getSimpleName();
			}
			setItem(qoItem);
		}

	}

	/**
	 * go next step after QuoteUpdatePartOrNA
	 */

	private void updatePartOrNAAction() {
		String submitName = getRequest().getParameter("goBack");
		String partPicker = getRequest().getParameter("partPicker");

		// Three outcomes by the button pressed: back to part type, open the part picker, or
		// validate the typed part.
		if (submitName != null) {
			try {
				getResponse().sendRedirect(
						"?pageClass=" + QuoteAddPage.class.getSimpleName() + "&nextstep="
								+ QuoteUpdatePartType.class.getSimpleName());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (partPicker != null) { // select one part
			String partType = getRequest().getParameter("partType");
			String partFrom = getRequest().getParameter("partFrom");
			try {
				// goToPage carries the return target with "|" where "&" would otherwise end its
				// value in the query string; partType is URL-encoded with the platform default
				// charset, partFrom is not.
				String href = "?pageClass=" + PartPick.class.getSimpleName() + "&partType="
						+ URLEncoder.encode(partType) + "&partFrom=" + partFrom + "&goToPage="
						+ QuoteAddPage.class.getSimpleName() + "|nextstep="
						+ QuoteUpdatePartOrNA.class.getSimpleName();
				getResponse().sendRedirect(href);
			} catch (IOException e) {
				Util.showException(getResponse(), e);
			}
		} else { // go to next step
			String partNumber = getRequest().getParameter("partNumber");

			QuoteItem qoItem = getItem();
			// With no item in the session, no check runs and nothing is stored.
			if (qoItem != null) {
				boolean exists = true;
				// Parts from TOOL ROOM are checked against tools, others against parts, each keyed
				// by the typed number and the item's part type.
				if (!"TOOL ROOM".equalsIgnoreCase(qoItem.getPartFrom()))
					exists = new ClientUtil().existsPart(getRequest(), new PartPK(partNumber, qoItem.getPartType()));
				else
					exists = new ClientUtil().existsTool(getRequest(), new PartPK(partNumber, qoItem.getPartType()));
				// An unknown part clears the item's part number, sets the error and sends the user
				// back to the same step.
				if (!exists) {
					try {
						setErrorMsg(BB2MobileTranslator.getString("ErrorMsg.PartDoseNotExist"));
						qoItem.setPartNumber(null);
						getResponse().sendRedirect(
								"?pageClass=" + QuoteAddPage.class.getSimpleName() + "&nextstep="
										+ QuoteUpdatePartOrNA.class.getSimpleName());
					} catch (IOException e) {
						e.printStackTrace();
					}
					return;
				} else {
					qoItem.setPartNumber(partNumber);
					setItem(qoItem);
				}
			}
		}
	}

	/**
	 * command redirect to QuoteUpdatePartOrNACheck for ref doc error
	 * 
	 * @param errorBoxName
	 */

	private void returnToPartOrNACheckForError(String errorBoxName) {
		// Passes translator keys for the message and the offending field's label, plus a return
		// target to the detail step, joined by the separators the helper expects.
		Util.showErrorMessage(getResponse(), "BB2MobileTranslator:ShowMessage.InvalidInput;:;" + errorBoxName,
				QuoteAddPage.class.getSimpleName() + "|nextstep=" + QuoteUpdatePartOrNACheck.class.getSimpleName());
	}

	/**
	 * go next step after QuoteUpdatePartOrNACheck or stay when error is there
	 */

	private void updatePartOrNACheckAction() {
		String isGoBack = getRequest().getParameter("goBack");
		String showRefDocTwos = getRequest().getParameter("showRefDocTwos");

		// The reference-document step only changes what renders next; the fields below are still
		// processed unless goBack was pressed.
		if (showRefDocTwos != null) {
			nextStep = QuoteUpdateRefDocTwo.class.getSimpleName();
		}
		if (isGoBack != null) // go back
		{
			try {
				getResponse().sendRedirect(
						"?pageClass=" + QuoteAddPage.class.getSimpleName() + "&nextstep="
								+ QuoteUpdatePartOrNA.class.getSimpleName());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else { // go to next step
			HttpServletRequest request = getRequest();
			String partQty = request.getParameter("partQty");
			String comments = request.getParameter("comments");
			String privateNotes = request.getParameter("privateNotes");
			String unit = request.getParameter("unit");
			// A user who may not see prices or costs was sent none: the check page kept them in the
			// session instead.
			String pricePerUnit = Util.haveViewSalesPricePermission(request) ? request.getParameter("pricePerUnit") : (String) request.getSession().getAttribute("qoPricePerUnit");
			String cost = Util.haveViewInventoryCostPermission(request) ? request.getParameter("cost") : (String) request.getSession().getAttribute("qoCost");
			String discount = Util.haveViewSalesPricePermission(request) ? request.getParameter("discount") : (String) request.getSession().getAttribute("qoDiscount");
			String taxRate = Util.haveViewSalesPricePermission(request) ? request.getParameter("taxRate") : (String) request.getSession().getAttribute("qoTaxRate");
			String shipVia = request.getParameter("shipVia");
			String revision = request.getParameter("revision");
			String shipTerm = request.getParameter("shipTerm");
			String stdCost = Util.haveViewInventoryCostPermission(request) ? request.getParameter("stdCost") : (String) request.getSession().getAttribute("qoStdCost");
			String status = request.getParameter("status");

			QuoteItem qoItem = getItem();
			if (qoItem != null) {
				// Fields are checked in a fixed order: quantity, price, cost, discount, tax rate,
				// standard cost; the first invalid one is reset to a default and reported, while
				// fields before it stay stored on the session item.
				if (!ClientUtil.isDoubleDigit(partQty)) {
					qoItem.setQuoteQuantity(BigDecimal.ONE);
					returnToPartOrNACheckForError("BB2MobileTranslator:SalesOrderListPage.Quantity");
					return;
				}
				// Grouping commas are removed because BigDecimal rejects them, e.g. "1,250.5"
				// parses as 1250.5.
				qoItem.setQuoteQuantity(new BigDecimal(partQty.replaceAll(",", "")));
				qoItem.setQuoteItemComments(comments);
				qoItem.setQuoteItemPrivateNotes(privateNotes);
				qoItem.setUnit(unit);
				if (!ClientUtil.isDoubleDigit(pricePerUnit)) {
					qoItem.setPricePerUnit(BigDecimal.ZERO);
					returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPartOrNACheck.PriceUOM");
					return;
				}
				qoItem.setPricePerUnit(new BigDecimal(pricePerUnit.replaceAll(",", "")));
				if (!ClientUtil.isDoubleDigit(cost)) {
					qoItem.setCost(BigDecimal.ZERO);
					returnToPartOrNACheckForError("BB2MobileTranslator:PartDetailPage.AVGCost");
					return;
				}
				qoItem.setCost(new BigDecimal(cost.replaceAll(",", "")));
				// Unlike the other fields, an invalid discount leaves the item's discount as it
				// was.
				if (!ClientUtil.isDoubleDigit(discount)) {
					returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPartOrNACheck.Disc");
					return;
				}

				BigDecimal disc = new BigDecimal(
						ClientUtil.isDoubleDigit(discount) ? discount.replaceAll(",", "") : "0");
				// Discounts of 100 or more are rejected and reset to zero, e.g. 99.5 is kept but
				// 100 is refused.
				if (disc.compareTo(new BigDecimal("100")) >= 0) {
					returnToPartOrNACheckForError("BB2MobileTranslator:UpdateSalesOrderPartOrNACheck.Disc");
					qoItem.setDiscount(BigDecimal.ZERO);
					return;
				}
				qoItem.setDiscount(disc);
				if (!ClientUtil.isDoubleDigit(taxRate)) {
					qoItem.setTaxRate(BigDecimal.ZERO);
					returnToPartOrNACheckForError("BB2MobileTranslator:SalesOrderListPage.Quantity");
					return;
				}
				qoItem.setTaxRate(new BigDecimal(taxRate.replaceAll(",", "")));
				qoItem.setShipVia(shipVia);
				qoItem.setRevision(revision);
				qoItem.setDelivery(shipTerm);
				if (!ClientUtil.isDoubleDigit(stdCost)) {
					qoItem.setStdCost(BigDecimal.ZERO);
					returnToPartOrNACheckForError("BB2MobileTranslator:PartDetailPage.StdCost");
					return;
				} else
					qoItem.setStdCost(new BigDecimal(stdCost.replaceAll(",", "")));

				qoItem.setStatus(status);
				// The extended price is recomputed from the final quantity, unit price, discount
				// and tax rate; the item is only written to the session here and is saved at the
				// finished step.
				ItemPriceSyn itemPrice = new ItemPriceSyn(qoItem.getQuoteQuantity(), qoItem.getPricePerUnit(),
						qoItem.getDiscount(), qoItem.getTaxRate());
				qoItem.setExtendPrice(itemPrice.getExtPrice());
				setItem(qoItem);
			}
		}
	}

	/**
	 * method for QuoteUpdateFinished step
	 */

	private void updateFinishedAction() {
		// On this step goBack means "add another item": the item is saved and cleared either way,
		// then the user restarts at part type for the same quote or goes to the quote detail.
		String isAddOther = getRequest().getParameter("goBack");
		updateQuoteItem();
		setItem(null);
		if (isAddOther != null) {
			try {
				getResponse().sendRedirect(
						"?pageClass=" + QuoteAddPage.class.getSimpleName() + "&nextstep="
								+ QuoteUpdatePartType.class.getSimpleName());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// The quote number is read before clearing so the redirect still points at the right
			// quote.
			String qo = getQo();
			setQo(null);
			setIsEdit(null);
			try {
				getResponse().sendRedirect(Util.getQuoteDetailURI(qo));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * method for QuoteUpdateFinished step finished action
	 */

	private void finishedAction() {
		// Same as the non-repeat path above, except the item is left in the session.
		updateQuoteItem();
		String qo = getQo();
		setQo(null);
		setIsEdit(null);
		try {
			getResponse().sendRedirect(Util.getQuoteDetailURI(qo));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * update quote quality
	 */

	private void updateQuoteQuality(String qoID) {
		// The whole quote is reloaded so the totals include the item that was just saved.
		Quote quote = new ClientUtil().getQuoteByQuoteNumber(getRequest(), qoID);
		boolean allClose = true;
		BigDecimal subTotal = BigDecimal.ZERO;
		BigDecimal totalTax = BigDecimal.ZERO;
		BigDecimal grantTotal = BigDecimal.ZERO;

		Set set = quote.getQuoteItems();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			QuoteItem item = (QuoteItem) iter.next();
			// Once one item is not CLOSED the check stops; the quote is closed only if every item
			// is, and an empty item set also counts as all closed.
			if (allClose) {
				if (!item.getStatus().equalsIgnoreCase("CLOSED"))
					allClose = false;
			}
			ItemPriceSyn itemPrice = new ItemPriceSyn(item.getQuoteQuantity(), item.getPricePerUnit(),
					item.getDiscount(), item.getTaxRate());
			// Per-item sums, e.g. extended prices 100 and 50, taxes 8 and 4, item totals 108 and
			// 54 with freight 10 give subtotal 150, tax 12 and grand total 172.
			subTotal = subTotal.add(itemPrice.getExtPrice());
			totalTax = totalTax.add(itemPrice.getTaxTotal());
			grantTotal = grantTotal.add(itemPrice.getItemGrandTotal());
		}
		quote.setSubTotal(subTotal);
		quote.setTotalTax(totalTax);
		// Freight is added once, at quote level, not per item.
		quote.setGrantTotal(grantTotal.add(quote.getTotalFreight()));
		if (allClose)
			quote.setStatus("CLOSED");
		clientUtil.updateObject(quote, getRequest());
	}

	/**
	 * update quote item and quote quality
	 */

	private void updateQuoteItem() {
		// The item is saved before the totals are recomputed, so the reload sees its new values;
		// with no session item nothing happens.
		QuoteItem qoItem = getItem();
		if (qoItem != null) {
			clientUtil.updateObject(qoItem, getRequest());
			updateQuoteQuality(qoItem.getPk().getQuoteNumber());
		}
	}

	/**
	 * get QuoteItem or add QuoteItem operation by different request parameter in
	 * session
	 */

	private void updatePartTypeNextStep() {
		// Prepares the part type step: isEdit=true loads item qi of quote qt and turns on edit
		// mode, addItem=true turns it off and starts a new item for qt, and with neither the
		// session is left as it is.
		String isEdit = getRequest().getParameter("isEdit");
		String addItem = getRequest().getParameter("addItem");
		String qt = getRequest().getParameter("qt");
		if (isEdit != null && "true".equalsIgnoreCase(isEdit)) {
			setIsEdit(isEdit);
			String qi = getRequest().getParameter("qi");
			setQo(qt);
			QuoteItem qoItem = getItem();
			// The server value object is converted to a QuoteItem through PVFactory before being
			// kept in the session.
			qoItem = (QuoteItem) PVFactory.getInstance()
					.getPO(clientUtil.getQuoteItemByPk(getRequest(), new QuoteItemPK(qt, qi)));
			setItem(qoItem);
		} else if (addItem != null && "true".equalsIgnoreCase(addItem)) {
			setIsEdit(null);
			setQo(qt);
			setItem(newQuoteItem());
		}
	}

	/**
	 * set qoItem in session
	 */

	private void setItem(QuoteItem qoItem) {
		// Null clears the attribute; under the servlet API setAttribute with a null value removes
		// it as well.
		if (qoItem == null) {
			getRequest().getSession().removeAttribute("qoItem");
		}
		getRequest().getSession().setAttribute("qoItem", qoItem);
	}

	/**
	 * get qoItem in session
	 */

	private QuoteItem getItem() {
		// Returns null when no item is in progress; anything stored under this key is assumed to
		// be a QuoteItem.
		Object obj = getRequest().getSession().getAttribute("qoItem");
		if (obj != null)
			return (QuoteItem) obj;
		else
			return null;
	}

	/**
	 * set the proposed quoteNumber so that customer use this quoteNumber to add
	 * multiple quoteItems at one quote;
	 */

	private void setQo(String qo) {
		if (qo == null) {
			getRequest().getSession().removeAttribute("qo");
		}
		getRequest().getSession().setAttribute("qo", qo);
	}

	/**
	 * get the proposed quoteNumber so that customer use this quoteNumber to add
	 * multiple quoteItems at one quote;
	 */

	private String getQo() {
		// Null means no quote is currently selected for adding items.
		Object obj = getRequest().getSession().getAttribute("qo");
		if (obj != null)
			return obj.toString();
		else
			return null;
	}

	/**
	 * get isEdit to get edit qoitem or to add qoitem
	 */

	private String getIsEdit() {
		// Edit mode is the string "true", compared case-insensitively by callers.
		Object obj = getRequest().getSession().getAttribute("isEdit");
		if (obj != null)
			return obj.toString();
		else
			return null;
	}

	/**
	 * set isEdit to mark edit qoitem
	 */

	private void setIsEdit(String isEdit) {
		if (isEdit == null) {
			getRequest().getSession().removeAttribute("isEdit");
		}
		getRequest().getSession().setAttribute("isEdit", isEdit);
	}

	/**
	 * set customerID in session
	 */

	private void setCustomerID(String customerID) {
		if (customerID == null) {
			getRequest().getSession().removeAttribute("customerID");
		}
		getRequest().getSession().setAttribute("customerID", customerID);
	}

	/**
	 * set billToID
	 */

	private void setBillToID(String billToID) {
		if (billToID == null) {
			getRequest().getSession().removeAttribute("billToID");
		}
		getRequest().getSession().setAttribute("billToID", billToID);
	}

	/**
	 * set shipToID
	 */

	private void setShipToID(String shipToID) {
		if (shipToID == null) {
			getRequest().getSession().removeAttribute("shipToID");
		}
		getRequest().getSession().setAttribute("shipToID", shipToID);
	}

	/**
	 * method for QuoteUpdateRefDocTwo step
	 */

	private void updateRefDocTwo() {
		// Only the back button is handled; otherwise the posted nextstep is rendered.
		String isGoBack = getRequest().getParameter("goBack");
		if (isGoBack != null) {
			try {
				getResponse().sendRedirect(
						"?pageClass=" + QuoteAddPage.class.getSimpleName() + "&nextstep="
								+ QuoteUpdatePartOrNACheck.class.getSimpleName());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * method for continue action on QuoteAddUI step
	 */

	private void quoteAddUIAction() {
		String submitName = getRequest().getParameter("goBack");
		String customerIDPicker = getRequest().getParameter("customerIDPicker");
		String billToIDPicker = getRequest().getParameter("billToIDPicker");
		String shipToIDPicker = getRequest().getParameter("shipToIDPicker");
		// Each picker button redirects to the address picker naming the field to fill and a return
		// target for this step; back clears the three IDs and goes home; plain submit saves the
		// quote.
		if (customerIDPicker != null) {
			try {
				String href = "?pageClass=" + CVAddressPick.class.getSimpleName() + "&address=customerID&goToPage="
						+ QuoteAddPage.class.getSimpleName() + "|nextStep=" + QuoteAddUI.class.getSimpleName();
				getResponse().sendRedirect(href);
			} catch (IOException e) {
				Util.showException(getResponse(), e);
			}
		} else if (billToIDPicker != null) {
			try {
				String href = "?pageClass=" + CVAddressPick.class.getSimpleName() + "&address=billToID&goToPage="
						+ QuoteAddPage.class.getSimpleName() + "|nextStep=" + QuoteAddUI.class.getSimpleName();
				getResponse().sendRedirect(href);
			} catch (IOException e) {
				Util.showException(getResponse(), e);
			}
		} else if (shipToIDPicker != null) {
			try {
				String href = "?pageClass=" + CVAddressPick.class.getSimpleName() + "&address=shipToID&goToPage="
						+ QuoteAddPage.class.getSimpleName() + "|nextStep=" + QuoteAddUI.class.getSimpleName();
				getResponse().sendRedirect(href);
			} catch (IOException e) {
				Util.showException(getResponse(), e);
			}
		} else if (submitName != null) {
			try {
				setCustomerID(null);
				setBillToID(null);
				setShipToID(null);
				getResponse().sendRedirect("?pageClass=HomePage");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else
			saveQuote();
	}

	/**
	 * init method
	 */

	public void init() {
		// The base class is initialised before any parameters are read.
		super.init();
		nextStep = getRequest().getParameter("nextstep");
		step = getRequest().getParameter("step");

		// With no nextstep the wizard starts at the customer-info step.
		if (nextStep == null || "".equalsIgnoreCase(nextStep)) // init page
			nextStep = QuoteAddUI.class.getSimpleName();

		// At most one step handler runs; the nextstep preparation below runs only when no posted
		// step matches.
		if (step != null && QuoteAddUI.class.getSimpleName().equalsIgnoreCase(step)) {
			// step process
			quoteAddUIAction();
		} else if (step != null && QuoteUpdatePartType.class.getSimpleName().equalsIgnoreCase(step)) {
			// step process
			updatePartTypeAction();
		} else if (step != null && QuoteUpdatePartOrNA.class.getSimpleName().equalsIgnoreCase(step)) {
			// step process
			updatePartOrNAAction();
		} else if (step != null && QuoteUpdatePartOrNACheck.class.getSimpleName().equalsIgnoreCase(step)) {
			// step process
			updatePartOrNACheckAction();
		} else if (step != null && step.equalsIgnoreCase(QuoteUpdateRefDocTwo.class.getSimpleName())) {
			updateRefDocTwo();
		} else if (step != null && QuoteUpdateFinished.class.getSimpleName().equalsIgnoreCase(step)) {
			// step process
			updateFinishedAction();
		} else if (step != null && MobileConstant.finished.equalsIgnoreCase(step)) {
			finishedAction();
		} else if (nextStep != null && QuoteAddUI.class.getSimpleName().equalsIgnoreCase(nextStep)) {
			// when jump to other page
			String address = getRequest().getParameter("address");
			if (address != null) {
				if ("customerID".equalsIgnoreCase(address)) {
					String value = (String) getRequest().getSession().getAttribute("customerID");
					getRequest().getSession().setAttribute("billToID", value);
					getRequest().getSession().setAttribute("shipToID", value);
				}
			} else {
				// After a validation redirect the entered IDs are kept; a plain entry clears them
				// so each new quote starts empty.
				String returntype = getRequest().getParameter("returntype");
				if (returntype != null)
					return;
				else {
					getRequest().getSession().removeAttribute("customerID");
					getRequest().getSession().removeAttribute("shipToID");
					getRequest().getSession().removeAttribute("billToID");
				}
			}
		} else if (nextStep != null && QuoteUpdatePartType.class.getSimpleName().equalsIgnoreCase(nextStep)) {
			updatePartTypeNextStep();
		}
	}

	/**
	 * get bread crumb items
	 */

	public LinkedHashMap<String, String> getBreadCrumbItems() {
		// The breadcrumb has only the home link.
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}
}
