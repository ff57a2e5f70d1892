/*
 * Renders the mobile detail view of an inventory item as an HTML fragment. getServerVO reads
 * partNumber, partType and partForm from the request and loads a ToolVO when partForm is TOOL
 * ROOM, or a PartVO otherwise, through ServerActionManager. getDetailArea and getPageName both
 * branch on the type of the object returned by the inherited getVO: setPartVO or setToolVO join
 * label/value rows built by Util.createPropertyTag under translated labels, and cost and price
 * figures are hidden when the request lacks permission. Small helpers turn flag codes into
 * translated yes/no text, format last purchase order references and build the link to the
 * bill-of-materials page.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.PartDao;
import bb.common.PartDescriptionVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.PartVendorVO;
import bb.common.ToolDescriptionVO;
import bb.common.ToolVO;
import bb.common.ToolVendorVO;
import bb.common2.BB2Account;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionManager;

import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PartDetailPage extends DetailPage {

	/**
	 * Passes the servlet request and response to DetailPage. The getRequest and getResponse calls
	 * in this class work on them.
	 */
	public PartDetailPage(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);

	}

	/**
	 * Gives the translated YES only when the code is "Y" in either case. For example "y" gives
	 * YES, while null, "" or "YES" give NO.
	 */
	private String getSaleable(String yOrN) {
		if ((yOrN != null) && (yOrN.toUpperCase().equalsIgnoreCase("Y"))) {
			return BB2MobileTranslator.getString("YES");
		} else {
			return BB2MobileTranslator.getString("NO");
		}
	}

	/**
	 * Gives the translated YES only when the code matches TRACEABLE, ignoring case. null or any
	 * other text gives NO.
	 */
	private String getTracking(String traceable) {
		if ((traceable != null)
				&& (traceable.toUpperCase().equalsIgnoreCase("TRACEABLE"))) {
			return BB2MobileTranslator.getString("YES");
		} else {
			return BB2MobileTranslator.getString("NO");
		}
	}

	/**
	 * Gives the translated YES only for the code HOLD, ignoring case. Any other value, including
	 * null, gives NO.
	 */
	private String getHold(String hold) {
		if ((hold != null) && (hold.toUpperCase().equalsIgnoreCase("HOLD"))) {
			return BB2MobileTranslator.getString("YES");
		} else {
			return BB2MobileTranslator.getString("NO");
		}
	}

	/**
	 * When the bill code is BOM (any case), the YES text becomes an anchor to the BOMDetailPage
	 * view of the same part. The query string carries the encoded part number and type plus
	 * partFrom=INVENTORY. Any other code gives plain NO text with no link.
	 */
	private String getBill(PartPK pk, String bom) {
		if ((bom != null) && (bom.toUpperCase().equalsIgnoreCase("BOM"))) {
			StringBuilder html = new StringBuilder();
			// Part number and type go through Util.encodeRequestParameter, so values with spaces
			// or reserved characters still make a usable query string.
			html.append("<a href='?pageClass=")
					.append(BOMDetailPage.class.getSimpleName())
					.append("&partNumber=")
					.append(Util.encodeRequestParameter(pk.getPartNumber()))
					.append("&partType=")
					.append(Util.encodeRequestParameter(pk.getPartType()))
					.append("&partFrom=").append("INVENTORY")
					.append("'>")
					.append(BB2MobileTranslator.getString("YES")).append("</a>");
			return html.toString();
		} else {
			return BB2MobileTranslator.getString("NO");
		}
	}

	/**
	 * The constant is on the left of equalsIgnoreCase, so only the text DWG (any case) counts as a
	 * drawing. Everything else, null included, shows NO.
	 */
	private String getDrawing(String drawing) {
		if ((drawing != null)
				&& ("DWG".equalsIgnoreCase(drawing))) {
			return BB2MobileTranslator.getString("YES");
		} else {
			return BB2MobileTranslator.getString("NO");
		}
	}

	/**
	 * Builds the full part view in a fixed order: header fields, comments, the inventory block,
	 * multi-language descriptions, vendors, then audit fields. The result is one HTML string of
	 * property tags, with separators between the sections.
	 */
	private String setPartVO(PartVO vo) {
		String html = "";
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderDetailPage.Part"), vo.getPk()
				.getPartNumber(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderDetailPage.PartType"), vo.getPk()
				.getPartType(), true, null);
		// The description goes through getEngineeringDescription, which may add an
		// engineering-use-only marker in front of it.
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderDetailPage.PartDescription"),
				getEngineeringDescription(vo), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Rev"), vo.getRevision(), false,
				null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.RevDate"), Util.getTimeString(vo
				.getRevisionDate()), false, null);
		// Weight and unit are joined with a space. For example 2.5 and LB give "2.5 LB".
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Weight"), vo.getShippingWeight()
				+ " " + vo.getShippingWeightUnit(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Make/Buy/X"), Util.getMakeBuy(vo
				.getMakeBuy()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.UOM"), vo.getPartUnit(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Saleable"),
				getSaleable(vo.getSaleable()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Traceable"),
				getTracking(vo.getTraceable()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Hold"), getHold(vo.getHold()),
				false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Drawing"),
				getDrawing(vo.getDrawing()), false, null);
		// getBill needs the primary key as well as the flag so that it can build the BOM link.
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.BOM"),
				getBill(vo.getPk(), vo.getBill()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Owner"), vo.getOwner(), false, null);
		html += "<p />";
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.Comments"), vo.getComment(),
				false, null);
		html += "<hr />";
		// This section heading is written even when the part has no inventory record. In that case
		// it has an empty value and no table under it.
		html += Util.createPropertyTag("<strong>"
				+ BB2MobileTranslator.getString("PartDetailPage.Inventory")
				+ "</strong>", "", false, null);
		// Every read of getPartInventory, including getLastPO(vo), sits inside this check, because
		// each one dereferences the inventory record.
		if (vo.getPartInventory() != null) {
			// A two-cell table: the left cell holds the stock quantities, list price, costs and
			// part class; the right cell holds last-PO data, min/max, usage, lead time and the
			// P/C/O/D/E codes.
			html += "<table><tr><td>";
			// Each quantity is formatted by ClientUtil.getNumberString with 4 as its second
			// argument. The same call formats list price and standard cost below.
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnHand"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnhand(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnDemand"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnDemandQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnOrder"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnOrderQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InWIP"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getWorkInProcessQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InSIP"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getShipInProcessQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InSIT"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getShipInTransactionQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnLoan"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnloanQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InQA"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getInQualityCheckingQty(), 4), true, null);
			// All four monetary values are formatted first. The permission checks below may then
			// overwrite them with the no-permission text, so a masked figure is never shown.
			String listPrice = ClientUtil.getNumberString(vo.getPartInventory()
					.getListPrice(), 4);
			// Average cost and last purchase cost use getAvgNumberString, which takes the request,
			// instead of the fixed-precision formatter.
			String aVGCost = ClientUtil.getAvgNumberString(vo
					.getPartInventory().getAverageCost(), getRequest());
			String stdCost = ClientUtil.getNumberString(vo.getPartInventory()
					.getStandardCost(), 4);
			String lastPOCost = ClientUtil.getAvgNumberString(vo
					.getPartInventory().getLastPurchaseCost(), getRequest());
			// One inventory-cost permission controls average, standard and last PO cost together.
			// List price depends on a separate sales-price permission.
			if (!Util.haveViewInventoryCostPermission(getRequest())) {
				aVGCost = BB2MobileTranslator.getString("Permission.NoPermission");
				stdCost = BB2MobileTranslator.getString("Permission.NoPermission");
				lastPOCost = BB2MobileTranslator.getString("Permission.NoPermission");
			}
			if (!Util.haveViewSalesPricePermission(getRequest())) {
				listPrice = BB2MobileTranslator
						.getString("Permission.NoPermission");
			}
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.ListPrice"), listPrice, true,
					null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.AVGCost"), aVGCost, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.StdCost"), stdCost, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.PartClass"), vo
					.getPartInventory().getPartClass(), false, null);

			html += "</td><td>";
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.LastPOCost"), lastPOCost, true,
					null);

			// The last PO value comes from getLastPO as number.item. The fourth argument is the PO
			// detail URI built from the PO number.
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.LastPO"), getLastPO(vo), false,
					Util.getPODetailURI(vo.getPartInventory()
							.getLastPurchaseOrderNumber()));
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.MinQty"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getMinQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.MaxQty"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getMaxQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.QtrUsage"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getQuarterUsage(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.YrUsage"),
					ClientUtil.getNumberString(
							vo.getPartInventory().getYearUsage(), 4), true,
					null);
			// Lead time is joined directly to the translated days text, with no separator added
			// here.
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.MakeLeadingTime"), vo
					.getPartInventory().getLeadTime()
					+ BB2MobileTranslator.getString("CVAddressDetailPage.days"), false,
					null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.P"), vo.getPartInventory()
					.getPCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.C"), vo.getPartInventory()
					.getCCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.O"), vo.getPartInventory()
					.getOCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.D"), vo.getPartInventory()
					.getDCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.E"), vo.getPartInventory()
					.getECode(), false, null);
			html += "</td></tr></table>";

		}
		// Descriptions in other languages are listed only if the collection exists and has at
		// least one entry.
		if (vo.getMultiLanguage() != null) {
			Iterator<PartDescriptionVO> itDescription = vo.getMultiLanguage()
					.iterator();
			int descriptionIndex = 0;
			while ((itDescription != null) && (itDescription.hasNext())) {
				// The counter makes the separator and section heading appear once, before the
				// first description. An empty collection therefore produces no section.
				if (descriptionIndex == 0) {
					html += "<hr />";
					html += Util.createPropertyTag(
							"<strong>"
									+ BB2MobileTranslator
											.getString("PartDetailPage.MultiLanguageDescriptions")
									+ "</strong>", "", false, null);
				}
				descriptionIndex++;
				PartDescriptionVO descriptionVO = itDescription.next();
				// Each row's label is the translated language name from getLanguageString, and its
				// value is that language's description.
				html += Util
						.createPropertyTag(
								"<strong>"
										+ getLanguageString(descriptionVO.getPk()
												.getLanguageCode())
										+ "</strong>",
								descriptionVO.getDescription(), true, null);
			}
		}
		// The vendor section follows the same pattern: the heading is written once before the
		// first vendor, and an empty list gives no output.
		if (vo.getVendors() != null) {
			Iterator<PartVendorVO> itVendor = vo.getVendors().iterator();
			int vendorIndex = 0;
			while ((itVendor != null) && (itVendor.hasNext())) {
				if (vendorIndex == 0) {
					html += "<hr />";
					html += Util.createPropertyTag(
							"<strong>"
									+ BB2MobileTranslator
											.getString("PartDetailPage.Vendors")
									+ "</strong>", "", false, null);
				}
				vendorIndex++;
				PartVendorVO vendorVO = itVendor.next();
				// The vendor id links to that vendor's address page through
				// Util.getCVAddressPageURI.
				html += Util
						.createPropertyTag(
								BB2MobileTranslator.getString("PartDetailPage.Vendor"),
								vendorVO.getVendorId(),
								false,
								Util.getCVAddressPageURI(vendorVO.getVendorId()));
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.VendorName"), vendorVO
						.getVendorName(), false, null);
				// Vendor price passes through Util.getCostPermission with the request, so this
				// value depends on the caller's permissions.
				html += Util
						.createPropertyTag(
								BB2MobileTranslator.getString("PartDetailPage.Price"),
								Util.getCostPermission(
										vendorVO.getVendorPrice(),
										getRequest()), false, null);
				// The last purchase price is first formatted with getAvgNumberString, then passed
				// through getCostPermission. The vendor currency and a space go in front. For
				// example USD and 12.5 become "USD " plus the formatted or masked figure.
				html += Util
						.createPropertyTag(
								BB2MobileTranslator.getString("PartDetailPage.LastPOPrice"),
								vendorVO.getVendorCurrency()
										+ " "
										+ Util.getCostPermission(
												ClientUtil.getAvgNumberString(
														vendorVO.getLastPurchaseCost(),
														getRequest()),
												getRequest()), true, null);
				// Uses the vendor's own last PO and item number, not the inventory ones. Its link
				// also goes to that vendor PO.
				html += Util
						.createPropertyTag(
								BB2MobileTranslator.getString("PartDetailPage.LastPO"),
								getLastPO(
										vendorVO.getLastPurchaseOrderNumber(),
										vendorVO.getLastPurchaseOrderItemNumber()),
								false,
								Util.getPODetailURI(vendorVO
										.getLastPurchaseOrderNumber()));
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.EffectiveFrom"), Util
						.getDateString(vendorVO.getEffectiveDate()), false,
						null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.EffectiveThru"), Util
						.getDateString(vendorVO.getOverdueDate()), false, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.LeadTime"),
						vendorVO.getVendorLeadTime()
								+ BB2MobileTranslator.getString("CVAddressDetailPage.days"),
						false, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.RFQ"), vendorVO
						.getRequestForQuote(), false, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.Remarks"), vendorVO
						.getRemarks(), false, null);

				// The break goes only between vendors, so nothing extra follows the last one.
				if (itVendor.hasNext()) {
					html += "<br>";
				}
			}
		}
		// The audit block (origin, created, last changed, changed by) is always written, whether
		// or not there is inventory or vendor data.
		html += "<hr />";
		html += Util.createPropertyTag(
				BB2MobileTranslator.getString("CVAddressDetailPage.Origin"), vo.getOrigin(),
				false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CreateDate"), Util.getTimeString(vo
				.getCreatedDate()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.LastChanged"), Util.getTimeString(vo
				.getLastChangeDate()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.LastChangedBy"), vo.getLastUser(),
				false, null);
		return html;
	}

	/**
	 * Renders a tool in the same section order as setPartVO. Traceable, Drawing and part class
	 * rows are left out, and the description is shown without the engineering-use marker.
	 */
	private String setToolVO(ToolVO vo) {
		String html = "";
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderDetailPage.Part"), vo.getPk()
				.getPartNumber(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderDetailPage.PartType"), vo.getPk()
				.getPartType(), true, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("SalesOrderDetailPage.PartDescription"), vo
				.getDescription(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Rev"), vo.getRevision(), false,
				null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.RevDate"), Util.getTimeString(vo
				.getRevisionDate()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Weight"), vo.getShippingWeight()
				+ " " + vo.getShippingWeightUnit(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Make/Buy/X"), Util.getMakeBuy(vo
				.getMakeBuy()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.UOM"), vo.getPartUnit(), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Saleable"),
				getSaleable(vo.getSaleable()), false, null);
		
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Hold"), getHold(vo.getHold()),
				false, null);
		
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.BOM"),
				getBill(vo.getPk(), vo.getBill()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("PartDetailPage.Owner"), vo.getOwner(), false, null);
		html += "<p />";
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.Comments"), vo.getComment(),
				false, null);
		html += "<hr />";
		html += Util.createPropertyTag("<strong>"
				+ BB2MobileTranslator.getString("PartDetailPage.Inventory")
				+ "</strong>", "", false, null);
		// As in the part view, getLastPO(vo) further down is reached only when the tool has an
		// inventory record.
		if (vo.getPartInventory() != null) {
			html += "<table><tr><td>";
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnHand"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnhand(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnDemand"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnDemandQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnOrder"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnOrderQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InWIP"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getWorkInProcessQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InSIP"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getShipInProcessQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InSIT"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getShipInTransactionQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.OnLoan"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getOnloanQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.InQA"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getInQualityCheckingQty(), 4), true, null);
			String listPrice = ClientUtil.getNumberString(vo.getPartInventory()
					.getListPrice(), 4);
			String aVGCost = ClientUtil.getAvgNumberString(vo.getPartInventory()
					.getAverageCost(), getRequest());
			String stdCost = ClientUtil.getNumberString(vo.getPartInventory()
					.getStandardCost(), 4);
			String lastPOCost = ClientUtil.getAvgNumberString(vo
					.getPartInventory().getLastPurchaseCost(), getRequest());
			// Average, standard and last PO costs are masked together when inventory-cost
			// permission is missing.
			if (!Util.haveViewInventoryCostPermission(getRequest())) {
				aVGCost = BB2MobileTranslator.getString("Permission.NoPermission");
				stdCost = BB2MobileTranslator.getString("Permission.NoPermission");
				lastPOCost = BB2MobileTranslator.getString("Permission.NoPermission");
			}
			// List price masking here goes through Util.getPricePermission with the request, not
			// the explicit sales-price check used in setPartVO.
			listPrice = Util.getPricePermission(listPrice, getRequest());
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.ListPrice"), listPrice, true,
					null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.AVGCost"), aVGCost, true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.StdCost"), stdCost, true, null);

			html += "</td><td>";
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.LastPOCost"), lastPOCost, true,
					null);

			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.LastPO"), getLastPO(vo), false,
					Util.getPODetailURI(vo.getPartInventory()
							.getLastPurchaseOrderNumber()));
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.MinQty"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getMinQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.MaxQty"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getMaxQty(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.QtrUsage"),
					ClientUtil.getNumberString(vo.getPartInventory()
							.getQuarterUsage(), 4), true, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.YrUsage"),
					ClientUtil.getNumberString(
							vo.getPartInventory().getYearUsage(), 4), true,
					null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.MakeLeadingTime"), vo
					.getPartInventory().getLeadTime()
					+ BB2MobileTranslator.getString("CVAddressDetailPage.days"), false,
					null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.P"), vo.getPartInventory()
					.getPCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.C"), vo.getPartInventory()
					.getCCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.O"), vo.getPartInventory()
					.getOCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.D"), vo.getPartInventory()
					.getDCode(), false, null);
			html += Util.createPropertyTag(BB2MobileTranslator
					.getString("PartDetailPage.E"), vo.getPartInventory()
					.getECode(), false, null);
			html += "</td></tr></table>";

		}
		// Tool descriptions follow the same rule: heading once before the first entry, nothing for
		// an empty collection.
		if (vo.getMultiLanguage() != null) {
			Iterator<ToolDescriptionVO> itDescription = vo.getMultiLanguage()
					.iterator();
			int descriptionIndex = 0;
			while ((itDescription != null) && (itDescription.hasNext())) {
				if (descriptionIndex == 0) {
					html += "<hr />";
					html += Util.createPropertyTag(
							"<strong>"
									+ BB2MobileTranslator
											.getString("PartDetailPage.MultiLanguageDescriptions")
									+ "</strong>", "", false, null);
				}
				descriptionIndex++;
				ToolDescriptionVO descriptionVO = itDescription.next();
				html += Util
						.createPropertyTag(
								"<strong>"
										+ getLanguageString(descriptionVO.getPk()
												.getLanguageCode())
										+ "</strong>",
								descriptionVO.getDescription(), true, null);
			}
		}
		// Vendor rows for tools use the same heading-once and break-between-entries pattern as the
		// part view.
		if (vo.getVendors() != null) {
			Iterator<ToolVendorVO> itVendor = vo.getVendors().iterator();
			int vendorIndex = 0;
			while ((itVendor != null) && (itVendor.hasNext())) {
				if (vendorIndex == 0) {
					html += "<hr />";
					html += Util.createPropertyTag(
							"<strong>"
									+ BB2MobileTranslator
											.getString("PartDetailPage.Vendors")
									+ "</strong>", "", false, null);
				}
				vendorIndex++;
				ToolVendorVO vendorVO = itVendor.next();
				html += Util
						.createPropertyTag(
								BB2MobileTranslator.getString("PartDetailPage.Vendor"),
								vendorVO.getVendorId(),
								false,
								Util.getCVAddressPageURI(vendorVO.getVendorId()));
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.VendorName"), vendorVO
						.getVendorName(), false, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.Price"), vendorVO
						.getVendorPrice(), false, null);
				html += Util.createPropertyTag(BB2MobileTranslator.getString("PartDetailPage.LastPOPrice"),
						vendorVO.getVendorCurrency()+ClientUtil.getAvgNumberString(vendorVO.getLastPurchaseCost(), getRequest())
										, true, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.LastPO"), getLastPO(
						vendorVO.getLastPurchaseOrderNumber(), vendorVO
								.getLastPurchaseOrderItemNumber()), false,
						Util.getPODetailURI(vendorVO
								.getLastPurchaseOrderNumber()));
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.EffectiveFrom"), Util
						.getDateString(vendorVO.getEffectiveDate()), false,
						null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.EffectiveThru"), Util
						.getDateString(vendorVO.getOverdueDate()), false, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.LeadTime"), vendorVO
						.getVendorLeadTime()
						+ BB2MobileTranslator.getString("CVAddressDetailPage.days"), false,
						null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.RFQ"), vendorVO
						.getRequestForQuote(), false, null);
				html += Util.createPropertyTag(BB2MobileTranslator
						.getString("PartDetailPage.Remarks"), vendorVO
						.getRemarks(), false, null);
				
				if (itVendor.hasNext())
					html += "<br>";
			}
		}
		html += "<hr />";
		html += Util.createPropertyTag(
				BB2MobileTranslator.getString("CVAddressDetailPage.Origin"), vo.getOrigin(),
				false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.CreateDate"), Util.getTimeString(vo
				.getCreatedDate()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.LastChanged"), Util.getTimeString(vo
				.getLastChangeDate()), false, null);
		html += Util.createPropertyTag(BB2MobileTranslator
				.getString("CVAddressDetailPage.LastChangedBy"), vo.getLastUser(),
				false, null);
		return html;
	}

	/**
	 * An object other than PartVO goes to the else branch and is cast to ToolVO. getVO must
	 * therefore hold one of these two types, or the cast throws ClassCastException.
	 */
	@Override
	public String getDetailArea() {
		String html = "";
		if (getVO() != null) {
			if (getVO() instanceof PartVO) {
				PartVO vo = (PartVO) getVO();
				html = setPartVO(vo);
			} else {
				ToolVO vo = (ToolVO) getVO();
				html = setToolVO(vo);
			}
		} else {

			// With no loaded object, a partNumber of NA (trimmed, any case) gets a fixed message
			// paragraph. Any other value, or a missing parameter, gets the standard no-data
			// markup.
			String partNumber = getRequest().getParameter("partNumber");
			if (partNumber != null && partNumber.trim().equalsIgnoreCase("NA")) {
				return "<p>Hi buddy, you know what 'NA' means.</p>";
			}

			return Util.getNoData();
		}

		return html;
	}

	/**
	 * Builds the translation key by adding the raw language code after "language.". For example EN
	 * looks up "language.EN".
	 */
	private String getLanguageString(String language) {
		return BB2MobileTranslator.getString("language." + language);
	}

	/**
	 * Requires a non-null inventory record; callers reach this only inside the inventory block.
	 */
	private String getLastPO(PartVO vo) {
		return getLastPO(vo.getPartInventory().getLastPurchaseOrderNumber(), vo
				.getPartInventory().getLastPurchaseOrderItemNumber());
	}

	private String getLastPO(ToolVO vo) {
		return getLastPO(vo.getPartInventory().getLastPurchaseOrderNumber(), vo
				.getPartInventory().getLastPurchaseOrderItemNumber());
	}

	/**
	 * A null or blank PO number gives an empty string. Otherwise the PO and item are joined with a
	 * dot, so P1001 and 3 give "P1001.3".
	 */
	private String getLastPO(String poNumber, String itemNumber) {
		if ((poNumber == null) || (poNumber.trim().isEmpty())) {
			return "";
		} else {
			return poNumber + "." + itemNumber;
		}
	}

	/**
	 * The breadcrumb has only the home entry. LinkedHashMap keeps the insertion order for any
	 * entries added later.
	 */
	@Override
	public LinkedHashMap<String, String> getBreadCrumbItems() {
		LinkedHashMap<String, String> items = new LinkedHashMap<String, String>();
		items.put(BB2MobileTranslator.getString("general.home"), Util.getHomePageURI());
		return items;
	}

	/**
	 * A newPart value that is neither null nor empty marks the part for engineering use. The
	 * description then gets a translated warning in front, in a strong element with class oran.
	 * Otherwise the plain description is returned unchanged.
	 */
	private String getEngineeringDescription(PartVO vo) {
		String description = vo.getDescription();
		if (   vo.getNewPart() != null  && 
				(!vo.getNewPart().equalsIgnoreCase("")) ) {
			
			return "<strong class=\"oran\">"+BB2MobileTranslator.getString("PartDetailPage.ENGINEERINGUSEONLY")+"</strong> "+description;
		}
		return description;

	}

	/**
	 * Gives the base page a PartDao for the signed-in account. The same DAO type is used for parts
	 * and tools.
	 */
	@Override
	public BaseDao createDao(BB2Account account) {
		return new PartDao(account);
	}

	/**
	 * Builds the lookup key from the request parameters. partForm decides whether the tool service
	 * or the part service is asked.
	 */
	@Override
	public Object getServerVO() throws Exception {
		String partNumber = getRequest().getParameter("partNumber");
		String partType = getRequest().getParameter("partType");
		String partForm = getRequest().getParameter("partForm");
		// partType goes through Util.getChineseParameter, with the response, only when present. A
		// missing type stays null in the key.
		if (partType != null) {
			partType = Util.getChineseParameter(partType, getResponse());
		}
		PartPK pk = new PartPK(partNumber, partType);

		// tool room items are loaded as tools, everything else as parts
		if (partForm.equalsIgnoreCase("TOOL ROOM")) {
			ToolVO toolVO = ServerActionManager.getInstance(getRequest())
					.getToolByPk(pk);
			return toolVO;
		}
		PartVO partVO = ServerActionManager.getInstance(getRequest())
				.findPart(pk);
		return partVO;

	}

	@Override
	public String getPageName() {
		// A null object or a PartVO both get the part detail title. Only a loaded ToolVO gets the
		// tool title.
		if (this.getVO() instanceof ToolVO) {
			return BB2MobileTranslator.getString("PartDetailPage.ToolProperties");
		} else {
			return BB2MobileTranslator.getString("PartDetailPage.PartDetail");
		}
	}

}
