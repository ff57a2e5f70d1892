package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.math.BigDecimal;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.app.lite2.ware.shipping.ShipperActionManager;
import bb.common.AccountsReceivableItemVO;
import bb.common.BB2Login;
import bb.common.BIZReason;
import bb.common.Constant;
import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.common.ContractPriceVO;
import bb.common.MakeInvoiceAgent;
import bb.common.MiscDocAgent;
import bb.common.MiscDocumentSettingVO;
import bb.common.PartPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.SalesCodeVO;
import bb.common.SalesOrderItemListResult;
import bb.common.SalesOrderItemManufacturerPK;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderReviewVO;
import bb.common.SalesOrderVO;
import bb.common.SgClientProgramUserVO;
import bb.common.SO2SOAgent;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.server.FacadeWrapper;
import bb.gui.swing.UpdatePane;

/**
 * Sales through SalesAccess as the client's sales order screens call it: admin adds an order for a
 * customer, the buyer of PurchasingJobsTest (who reviews orders up to 1000) reviews it, and the
 * warehouse ships it from stock received on a purchase order.
 */
public class SalesJobsTest {

	static final String SALES = "SalesAccess";

	private static Calls reviewer;

	static {
		System.setProperty("java.awt.headless", "true");
	}

	@BeforeClass
	public static void login() throws Exception {
		reviewer();
	}

	/**
	 * The buyer, who reviews sales orders up to 1000 too (the sales settings screen).
	 */
	static synchronized Calls reviewer() throws Exception {
		if (reviewer == null) {
			Calls buyer = PurchasingJobsTest.buyer();
			Calls admin = Calls.admin();
			SalesOrderReviewVO review = (SalesOrderReviewVO) admin.call(SALES, "addSalesOrderControl",
					new Object[] { PurchasingJobsTest.employee }, new Class[] { String.class });
			review.setReviewLimit(new BigDecimal("1000"));
			review.setCurrency("RMB");
			admin.call(SALES, "updateSalesOrderControl", new Object[] { review }, new Class[] { SalesOrderReviewVO.class });
			reviewer = buyer;
		}
		return reviewer;
	}

	/**
	 * A new order of qty of the part at 150 each for a new customer, as admin adds it and fills
	 * its items (the totals as the client's item table works them out) and its terms.
	 */
	static SalesOrderVO order(PartPK part, int qty) throws Exception {
		Calls admin = Calls.admin();
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		SalesOrderVO vo = new SalesOrderVO();
		vo.setCustomerId(customer);
		vo.setBillToId(customer);
		vo.setShipToId(customer);
		vo = (SalesOrderVO) admin.call(SALES, "addSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		SalesOrderItemVO item = (SalesOrderItemVO) admin.call(SALES, "initSalesOrderItem",
				new Object[] { vo, part, new BigDecimal(qty), false, false },
				new Class[] { SalesOrderVO.class, PartPK.class, BigDecimal.class, boolean.class, boolean.class });
		if (item.getPk().getSalesOrderItemNumber() == null || item.getPk().getSalesOrderItemNumber().equals("")) {
			item.getPk().setSalesOrderItemNumber("001");
		}
		BigDecimal total = new BigDecimal(150 * qty);
		item.setPricePerUnit(new BigDecimal("150"));
		item.setAccountReceivableSub(total);
		item.setExtendPrice(total);
		item.setArTotal(total);
		vo.getSalesOrderItems().add(item);
		vo.setArSub(total);
		vo.setSubTotal(total);
		vo.setGrantTotal(total);
		vo.setTerms("NET 30");
		admin.call(SALES, "updateSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		return (SalesOrderVO) admin.call(SALES, "getSalesOrderById", new Object[] { vo.getSalesOrderNumber() }, new Class[] { String.class });
	}

	/**
	 * What the shipping screen sends for qty of the order's first item from location A1.
	 */
	static ShipperAgent shipping(String order, BigDecimal qty) {
		ShipperItemDetailAgent detail = new ShipperItemDetailAgent();
		detail.setLocate("A1");
		detail.setShippedQty(qty);
		detail.setCost(new BigDecimal("100"));
		ShipperItemAgent item = new ShipperItemAgent();
		item.setItemNumber("001");
		item.getShipperItemDetails().add(detail);
		item.refresh();
		ShipperAgent agent = new ShipperAgent();
		agent.setOrderNumber(order);
		agent.getItems().add(item);
		agent.refresh();
		return agent;
	}

	/**
	 * A reviewed order of qty of a part that has 5 in stock.
	 */
	static SalesOrderVO reviewedOrder(int qty) throws Exception {
		PartPK part = EngineeringJobsTest.addPart("S");
		String po = PurchasingJobsTest.approvedOrder(part, 5).getPurchaseOrderNumber();
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(po, "001", new BigDecimal("5")));
		SalesOrderVO vo = order(part, qty);
		return (SalesOrderVO) reviewer().call(SALES, "reviewSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
	}

	@Test
	public void orderIsReviewedAndShipped() throws Exception {
		SalesOrderVO vo = reviewedOrder(2);
		PartPK part = new PartPK(((SalesOrderItemVO) vo.getSalesOrderItems().iterator().next()).getPartNumber(), "PART");
		assertEquals("OPEN", vo.getStatus());
		String shipper = (String) Calls.admin().call(WarehouseJobsTest.WAR, "makeSaleOrderShipper",
				new Object[] { shipping(vo.getSalesOrderNumber(), new BigDecimal("2")) }, new Class[] { ShipperAgent.class });
		assertEquals(0, new BigDecimal("3").compareTo(WarehouseJobsTest.onhand(part)));
		ShipperVO read = (ShipperVO) Calls.admin().call(WarehouseJobsTest.WAR, "getShipperById", new Object[] { shipper },
				new Class[] { String.class });
		assertEquals(vo.getSalesOrderNumber(), read.getSalesOrderNumber());
		// the shipper's lines show the order's shipped quantity
		assertEquals(0, new BigDecimal("2").compareTo(((ShipperItemVO) read.getShipperItems().iterator().next()).getBb2SoShippedQty()));
	}

	/**
	 * The part's SO items (the SO item lists) show a shipped line's last shipped date and the
	 * part's stock.
	 */
	@Test
	public void shippedItemShowsItsShipDateAndThePartsStock() throws Exception {
		SalesOrderVO vo = reviewedOrder(2);
		PartPK part = new PartPK(((SalesOrderItemVO) vo.getSalesOrderItems().iterator().next()).getPartNumber(), "PART");
		Calls.admin().call(WarehouseJobsTest.WAR, "makeSaleOrderShipper", new Object[] { shipping(vo.getSalesOrderNumber(), new BigDecimal("2")) },
				new Class[] { ShipperAgent.class });
		SalesOrderItemListResult item = ((Collection<SalesOrderItemListResult>) Calls.admin().call(SALES, "findSalesOrderItemByPartPk",
				new Object[] { part, 0, 10 }, new Class[] { PartPK.class, int.class, int.class })).iterator().next();
		assertNotNull(item.getLastShippedDate());
		assertEquals(0, new BigDecimal("3").compareTo(item.getOnHandQty()));
	}

	/**
	 * A shipped order copied as the Copy SO screen sends it: the copy's line shows no last
	 * shipped date, as nothing of it shipped.
	 */
	@Test
	public void copiedOrderShowsNoLastShippedDate() throws Exception {
		SalesOrderVO vo = reviewedOrder(2);
		PartPK part = new PartPK(((SalesOrderItemVO) vo.getSalesOrderItems().iterator().next()).getPartNumber(), "PART");
		Calls.admin().call(WarehouseJobsTest.WAR, "makeSaleOrderShipper", new Object[] { shipping(vo.getSalesOrderNumber(), new BigDecimal("2")) },
				new Class[] { ShipperAgent.class });
		SO2SOAgent agent = new SO2SOAgent();
		agent.setSoNumber(vo.getSalesOrderNumber());
		agent.setBillToId(vo.getBillToId());
		agent.setShipToId(vo.getShipToId());
		agent.setShipDate(new Date());
		agent.setArriveDate(new Date());
		agent.setOriginalDate(new Date());
		String copy = (String) Calls.admin().call(SALES, "copySalesOrder", new Object[] { agent }, new Class[] { SO2SOAgent.class });
		int copied = 0;
		for (SalesOrderItemListResult item : (Collection<SalesOrderItemListResult>) Calls.admin().call(SALES, "findSalesOrderItemByPartPk",
				new Object[] { part, 0, 10 }, new Class[] { PartPK.class, int.class, int.class })) {
			if (copy.equals(item.getSoNumber())) {
				assertNull(item.getLastShippedDate());
				copied++;
			}
		}
		assertEquals(1, copied);
	}

	/**
	 * A shipper edited to ship more of its line moves the line's last shipped date on; its line
	 * taken off in an edit is gone from the shipper, and its quantity back on the order.
	 */
	@Test
	public void shipperEditMovesTheLastShippedDateAndTakesOffARemovedLine() throws Exception {
		SalesOrderVO vo = reviewedOrder(3);
		PartPK part = new PartPK(((SalesOrderItemVO) vo.getSalesOrderItems().iterator().next()).getPartNumber(), "PART");
		String number = (String) Calls.admin().call(WarehouseJobsTest.WAR, "makeSaleOrderShipper",
				new Object[] { shipping(vo.getSalesOrderNumber(), BigDecimal.ONE) }, new Class[] { ShipperAgent.class });
		Object[] byPart = new Object[] { part, 0, 10 };
		Class[] types = new Class[] { PartPK.class, int.class, int.class };
		Date shipped = ((Collection<SalesOrderItemListResult>) Calls.admin().call(SALES, "findSalesOrderItemByPartPk", byPart, types))
				.iterator().next().getLastShippedDate();
		Thread.sleep(1100);
		ShipperVO shipper = (ShipperVO) Calls.admin().call(WarehouseJobsTest.WAR, "getShipperById", new Object[] { number },
				new Class[] { String.class });
		ShipperItemVO item = (ShipperItemVO) shipper.getShipperItems().iterator().next();
		item.setQuantityShip(new BigDecimal("2"));
		item.getLocations().put("A1", "2");
		Calls.admin().call(WarehouseJobsTest.WAR, "updateShipper", new Object[] { shipper }, new Class[] { ShipperVO.class });
		SalesOrderItemListResult read = ((Collection<SalesOrderItemListResult>) Calls.admin().call(SALES, "findSalesOrderItemByPartPk",
				byPart, types)).iterator().next();
		assertEquals(0, new BigDecimal("2").compareTo(read.getShippedQty()));
		assertTrue(read.getLastShippedDate().after(shipped));

		shipper = (ShipperVO) Calls.admin().call(WarehouseJobsTest.WAR, "getShipperById", new Object[] { number }, new Class[] { String.class });
		shipper.getShipperItems().clear();
		Calls.admin().call(WarehouseJobsTest.WAR, "updateShipper", new Object[] { shipper }, new Class[] { ShipperVO.class });
		shipper = (ShipperVO) Calls.admin().call(WarehouseJobsTest.WAR, "getShipperById", new Object[] { number }, new Class[] { String.class });
		assertTrue(shipper.getShipperItems().isEmpty());
		read = ((Collection<SalesOrderItemListResult>) Calls.admin().call(SALES, "findSalesOrderItemByPartPk", byPart, types)).iterator().next();
		assertEquals(0, BigDecimal.ZERO.compareTo(read.getShippedQty()));
	}

	/**
	 * A line of a fully shipped order line split on its shipper's edit, as its Split Item makes
	 * "001_A", saves: the order line keeps its shipped quantity, last shipped date and stock, each
	 * line takes its share of the location, and the shipper's invoice bills both lines once, each
	 * under the order line with its manufacturer row.
	 */
	@Test
	public void shipperLineSplitOffSavesAndIsInvoicedOnce() throws Exception {
		AccountingJobsTest.login(); // the chart and the default accounts
		PartPK part = EngineeringJobsTest.addPart("S");
		WarehouseJobsTest.receive(WarehouseJobsTest.agent(PurchasingJobsTest.approvedOrder(part, 5).getPurchaseOrderNumber(), "001",
				new BigDecimal("5")));
		SalesOrderVO vo = order(part, 3);
		// a manufacturer row of the order line, as the line's MFG table adds it
		SalesOrderItemManufacturerVO mfg = new SalesOrderItemManufacturerVO();
		mfg.setPk(new SalesOrderItemManufacturerPK(vo.getSalesOrderNumber(), "001", (short) 1));
		mfg.setManufacturerName("MFG");
		mfg.setManufacturerPartNumber("MPN");
		((SalesOrderItemVO) vo.getSalesOrderItems().iterator().next()).getSalesOrderItemManufacturer().add(mfg);
		Calls.admin().call(SALES, "updateSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		vo = (SalesOrderVO) Calls.admin().call(SALES, "getSalesOrderById", new Object[] { vo.getSalesOrderNumber() }, new Class[] { String.class });
		vo = (SalesOrderVO) reviewer().call(SALES, "reviewSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		String number = (String) Calls.admin().call(WarehouseJobsTest.WAR, "makeSaleOrderShipper",
				new Object[] { shipping(vo.getSalesOrderNumber(), new BigDecimal("3")) }, new Class[] { ShipperAgent.class });
		ShipperVO shipper = (ShipperVO) Calls.admin().call(WarehouseJobsTest.WAR, "getShipperById", new Object[] { number }, new Class[] { String.class });
		ShipperItemVO item = (ShipperItemVO) shipper.getShipperItems().iterator().next();
		Object[] byPart = new Object[] { part, 0, 10 };
		Class[] types = new Class[] { PartPK.class, int.class, int.class };
		Date shipped = ((Collection<SalesOrderItemListResult>) Calls.admin().call(SALES, "findSalesOrderItemByPartPk", byPart, types))
				.iterator().next().getLastShippedDate();
		Thread.sleep(1100);
		ShipperItemVO split = new ShipperItemVO();
		ClientUtil.copyVO(item, split);
		split.setLocations(new HashMap<Object, Object>());
		split.setTrackings(new HashMap<Object, Object>());
		ClientUtil.splitMapDataByRate(item.getLocations(), split.getLocations(), BigDecimal.ONE, item.getQuantityShip());
		item.setQuantityShip(new BigDecimal("2"));
		split.setQuantityShip(BigDecimal.ONE);
		split.setPk(new ShipperItemPK(number, "001_A"));
		shipper.getShipperItems().add(split);
		Calls.admin().call(WarehouseJobsTest.WAR, "updateShipper", new Object[] { shipper }, new Class[] { ShipperVO.class });

		shipper = (ShipperVO) Calls.admin().call(WarehouseJobsTest.WAR, "getShipperById", new Object[] { number }, new Class[] { String.class });
		Map<String, String> lines = new TreeMap<String, String>();
		for (Object line : shipper.getShipperItems()) {
			lines.put(((ShipperItemVO) line).getPk().getShipperItemNumber(),
					((ShipperItemVO) line).getQuantityShip().stripTrailingZeros().toPlainString() + " " + ((ShipperItemVO) line).getStatus() + " "
							+ ((ShipperItemVO) line).getLocations());
		}
		assertEquals("{001=2 SHIPPED {A1=2}, 001_A=1 SHIPPED {A1=1}}", lines.toString());
		SalesOrderItemListResult read = ((Collection<SalesOrderItemListResult>) Calls.admin().call(SALES, "findSalesOrderItemByPartPk",
				byPart, types)).iterator().next();
		assertEquals(0, new BigDecimal("3").compareTo(read.getShippedQty()));
		assertEquals(shipped, read.getLastShippedDate());
		assertEquals(0, new BigDecimal("2").compareTo(WarehouseJobsTest.onhand(part)));

		MakeInvoiceAgent agent = new MakeInvoiceAgent();
		agent.setShipperNumber(number);
		agent.setLastChangeTimes(shipper.getLastChangeTime());
		agent.setDebitAccount(shipper.getDebitAccount());
		agent.setSubTotal(BigDecimal.ZERO);
		agent.setFreight(BigDecimal.ZERO);
		agent.setCurrency("RMB");
		agent.setDateInvoiced(new Date());
		agent.setTerms("NET 30");
		agent.setCustomId(vo.getCustomerId());
		BigDecimal billed = BigDecimal.ZERO;
		for (Object line : AccountingJobsTest.invoice((String) Calls.admin().call(AccountingJobsTest.ACC, "makeInvoiceWithShipper",
				new Object[] { agent }, new Class[] { MakeInvoiceAgent.class })).getAccountsReceivableItems()) {
			billed = billed.add(((AccountsReceivableItemVO) line).getQtyShipped());
			// each invoice line names the order line and carries its manufacturer row
			assertEquals("001", ((AccountsReceivableItemVO) line).getSalesOrderItemNumber());
			assertEquals(1, ((AccountsReceivableItemVO) line).getAccountsReceivableItemManufacturer().size());
		}
		assertEquals(0, new BigDecimal("3").compareTo(billed));
	}

	/**
	 * ReviewSalesOrderExecuter refuses an order that is reviewed already.
	 */
	@Test
	public void reviewedOrderIsNotReviewedAgain() throws Exception {
		SalesOrderVO vo = reviewedOrder(1);
		reviewer().refused(BIZReason.SALES_ORDER_ALREADY_REVIEWED, SALES, "reviewSalesOrder", new Object[] { vo },
				new Class[] { SalesOrderVO.class });
	}

	/**
	 * A quote with two lines, as admin adds it and fills its items, is reviewed by the buyer
	 * (whose review the sales settings screen sets up), which opens it, and copied to a sales
	 * order with the same lines and total.
	 */
	@Test
	public void reviewedQuoteIsCopiedToASalesOrder() throws Exception {
		Calls admin = Calls.admin();
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		QuoteVO quote = new QuoteVO();
		quote.setCustomerId(customer);
		quote.setBillToId(customer);
		quote.setShipToId(customer);
		quote = (QuoteVO) admin.call(SALES, "addQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		assertEquals("NOT REVIEWED", quote.getStatus());
		BigDecimal total = BigDecimal.ZERO;
		for (int i = 1; i <= 2; i++) {
			QuoteItemVO item = (QuoteItemVO) admin.call(SALES, "initQuoteItem",
					new Object[] { quote, EngineeringJobsTest.addPart("Q"), new BigDecimal(i), false },
					new Class[] { QuoteVO.class, PartPK.class, BigDecimal.class, boolean.class });
			if (item.getPk().getQuoteItemNumber() == null || item.getPk().getQuoteItemNumber().equals("")) {
				item.getPk().setQuoteItemNumber("00" + i);
			}
			BigDecimal line = new BigDecimal(40 * i);
			item.setPricePerUnit(new BigDecimal("40"));
			item.setAccountReceivableSub(line);
			item.setExtendPrice(line);
			item.setAccountReceivableTotal(line);
			quote.getQuoteItems().add(item);
			total = total.add(line);
		}
		quote.setArSub(total);
		quote.setSubTotal(total);
		quote.setGrantTotal(total);
		admin.call(SALES, "updateQuote", new Object[] { quote }, new Class[] { QuoteVO.class });

		QuoteVO reviewed = (QuoteVO) reviewer().call(SALES, "reviewQuote", new Object[] { quote.getQuoteNumber() }, new Class[] { String.class });
		assertEquals("OPEN", reviewed.getStatus());
		String order = (String) admin.call(SALES, "copyQuoteToSalesOrder", new Object[] { quote.getQuoteNumber(), false },
				new Class[] { String.class, boolean.class });
		SalesOrderVO vo = (SalesOrderVO) admin.call(SALES, "getSalesOrderById", new Object[] { order }, new Class[] { String.class });
		assertEquals(customer, vo.getCustomerId());
		assertEquals(2, vo.getSalesOrderItems().size());
		assertEquals("001", ((SalesOrderItemVO) vo.getSalesOrderItems().iterator().next()).getPk().getSalesOrderItemNumber());
		assertEquals(0, total.compareTo(vo.getGrantTotal()));
	}

	/**
	 * A quote of two lines saved from its edit screen with line 002 removed keeps line 001 only.
	 */
	@Test
	public void removedQuoteLineStaysRemoved() throws Exception {
		Calls admin = Calls.admin();
		QuoteVO quote = new QuoteVO();
		quote.setCustomerId(AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER));
		quote = (QuoteVO) admin.call(SALES, "addQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		for (int i = 1; i <= 2; i++) {
			QuoteItemVO item = (QuoteItemVO) admin.call(SALES, "initQuoteItem", new Object[] { quote, EngineeringJobsTest.addPart("Q"), BigDecimal.ONE, false },
					new Class[] { QuoteVO.class, PartPK.class, BigDecimal.class, boolean.class });
			item.getPk().setQuoteItemNumber("00" + i);
			quote.getQuoteItems().add(item);
		}
		admin.call(SALES, "updateQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		quote = (QuoteVO) admin.call(SALES, "getQuoteById", new Object[] { quote.getQuoteNumber() }, new Class[] { String.class });
		QuoteItemVO first = null;
		for (Object item : quote.getQuoteItems()) {
			if ("001".equals(((QuoteItemVO) item).getPk().getQuoteItemNumber())) {
				first = (QuoteItemVO) item;
			}
		}
		quote.getQuoteItems().clear();
		quote.getQuoteItems().add(first);
		admin.call(SALES, "updateQuote", new Object[] { quote }, new Class[] { QuoteVO.class });
		quote = (QuoteVO) admin.call(SALES, "getQuoteById", new Object[] { quote.getQuoteNumber() }, new Class[] { String.class });
		assertEquals(1, quote.getQuoteItems().size());
	}

	/**
	 * A purchase order that a customer sent through the vendor group (the XML that the home page's
	 * Create SO by XML reads) with an NA line makes a sales order with that line.
	 */
	@Test
	public void vendorGroupOrderWithAnNALineIsCreated() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		String xml = "<PO2SOExchange><purchaserId>" + customer + "</purchaserId><billtoId>" + customer + "</billtoId>"
				+ "<shiptoId>" + customer + "</shiptoId><purchaseOrderNumber>PO-NA</purchaseOrderNumber><items><item>"
				+ "<itemNumber>001</itemNumber><partPK><partNumber>NA</partNumber><partType></partType></partPK>"
				+ "<partFrom>INVENTORY</partFrom><qtyOrdered>2</qtyOrdered><costUnit>10</costUnit><discount>0</discount>"
				+ "<tax>0</tax><shipDate>2030-01-02</shipDate><partDescription>SERVICE</partDescription></item></items></PO2SOExchange>";
		String order = (String) Calls.admin().call(SALES, "createSalesOrderByXML", new Object[] { xml }, new Class[] { String.class });
		SalesOrderVO vo = (SalesOrderVO) Calls.admin().call(SALES, "getSalesOrderById", new Object[] { order }, new Class[] { String.class });
		assertEquals(1, vo.getSalesOrderItems().size());
		assertEquals("NA", ((SalesOrderItemVO) vo.getSalesOrderItems().iterator().next()).getPartNumber());
		assertEquals(0, new BigDecimal("20").compareTo(vo.getSubTotal()));
	}

	/**
	 * The point of sale adds a line to an order that has no ship-to; the line takes its defaults.
	 */
	@Test
	public void pointOfSaleLineOfAnOrderWithoutShipTo() throws Exception {
		Calls admin = Calls.admin();
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		SalesOrderVO vo = new SalesOrderVO();
		vo.setCustomerId(customer);
		vo.setBillToId(customer);
		vo = (SalesOrderVO) admin.call(SALES, "addSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		assertEquals("", vo.getShipToId());
		SalesOrderItemVO item = (SalesOrderItemVO) admin.call(SALES, "initSalesOrderItem",
				new Object[] { vo, EngineeringJobsTest.addPart("POS"), BigDecimal.ONE, false, true },
				new Class[] { SalesOrderVO.class, PartPK.class, BigDecimal.class, boolean.class, boolean.class });
		assertEquals(0, BigDecimal.ONE.compareTo(item.getQuantityOrdered()));
	}

	/**
	 * An RMA credit line (negative unit price), as the RMA screen saves it, keeps its whole amount
	 * open while nothing is received.
	 */
	@Test
	public void rmaCreditLineStaysOpenUntilReceived() throws Exception {
		Calls admin = Calls.admin();
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		String number = (String) admin.call(SALES, "addRmaByCustomerId", new Object[] { customer }, new Class[] { String.class });
		ReturnMaterialAuthorizationVO rma = (ReturnMaterialAuthorizationVO) admin.call(SALES, "findRmaById", new Object[] { number },
				new Class[] { String.class });
		ReturnMaterialAuthorizationItemVO item = (ReturnMaterialAuthorizationItemVO) admin.call(SALES, "initRmaItem",
				new Object[] { rma, EngineeringJobsTest.addPart("RMA"), new BigDecimal("2"), false },
				new Class[] { ReturnMaterialAuthorizationVO.class, PartPK.class, BigDecimal.class, boolean.class });
		item.getPk().setRmaItemNumber("001");
		item.setCostPerUnit(new BigDecimal("-10"));
		item.setDiscount(BigDecimal.ZERO);
		rma.getRmaItem().add(item);
		admin.call(SALES, "updateRma", new Object[] { rma }, new Class[] { ReturnMaterialAuthorizationVO.class });
		rma = (ReturnMaterialAuthorizationVO) admin.call(SALES, "findRmaById", new Object[] { number }, new Class[] { String.class });
		item = (ReturnMaterialAuthorizationItemVO) rma.getRmaItem().iterator().next();
		assertEquals(0, new BigDecimal("20").compareTo(item.getExtendPrice()));
		assertEquals(0, new BigDecimal("20").compareTo(item.getApOpen()));
	}

	/**
	 * An order with a document, as its upload pane adds it (through the document setting pointed at
	 * this run's FTP server), is still saved when it is edited.
	 */
	@Test
	public void orderWithADocumentIsEdited() throws Exception {
		MiscDocumentSettingVO setting = (MiscDocumentSettingVO) Calls.admin().call(CompanySettingsJobsTest.CO, "getMiscDocumentSetting",
				new Object[] { "SO_DOC" }, new Class[] { String.class });
		setting.setServerPort(System.getProperty("bb.ftp.port"));
		Calls.admin().call(CompanySettingsJobsTest.CO, "updateMiscDocumentSetting", new Object[] { setting },
				new Class[] { MiscDocumentSettingVO.class });
		SalesOrderVO vo = order(EngineeringJobsTest.addPart("SD"), 1);
		MiscDocAgent agent = new MiscDocAgent();
		agent.setDocument(new byte[] { 1, 2, 3 });
		agent.setDocName("drawing");
		agent.setExtension("pdf");
		agent.setDocLength(3);
		agent.setDocumentDate(new Date());
		agent.setOrderNumber(vo.getSalesOrderNumber());
		Collection docs = (Collection) Calls.admin().call(SALES, "uploadOrUpdateSODocument", new Object[] { agent },
				new Class[] { MiscDocAgent.class });
		assertEquals(1, docs.size());

		vo = (SalesOrderVO) Calls.admin().call(SALES, "getSalesOrderById", new Object[] { vo.getSalesOrderNumber() }, new Class[] { String.class });
		vo.setCustomerPo("PO-EDITED");
		Calls.admin().call(SALES, "updateSalesOrder", new Object[] { vo }, new Class[] { SalesOrderVO.class });
		SalesOrderVO read = (SalesOrderVO) Calls.admin().call(SALES, "getSalesOrderById", new Object[] { vo.getSalesOrderNumber() },
				new Class[] { String.class });
		assertEquals("PO-EDITED", read.getCustomerPo());
		assertEquals(1, read.getSalesOrderDocuments().size());
	}

	/**
	 * More documents than the FTP server keeps sessions open at once (ten), uploaded one after
	 * another to an RMA as its Upload pane does (to this run's FTP server), are all kept.
	 */
	@Test
	public void elevenRmaDocumentsAreUploadedOneAfterAnother() throws Exception {
		Calls admin = Calls.admin();
		MiscDocumentSettingVO setting = (MiscDocumentSettingVO) admin.call(CompanySettingsJobsTest.CO, "getMiscDocumentSetting",
				new Object[] { "RMA_DOC" }, new Class[] { String.class });
		setting.setServerPort(System.getProperty("bb.ftp.port"));
		admin.call(CompanySettingsJobsTest.CO, "updateMiscDocumentSetting", new Object[] { setting }, new Class[] { MiscDocumentSettingVO.class });
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		String number = (String) admin.call(SALES, "addRmaByCustomerId", new Object[] { customer }, new Class[] { String.class });
		Collection docs = null;
		for (int i = 0; i < 11; i++) {
			MiscDocAgent agent = new MiscDocAgent();
			agent.setDocument(new byte[] { 1, 2, 3 });
			agent.setDocName("note");
			agent.setExtension("txt");
			agent.setDocLength(3);
			agent.setDocumentDate(new Date());
			agent.setRecNumber(number);
			docs = (Collection) admin.call(SALES, "uploadOrUpdateRMADocument", new Object[] { agent }, new Class[] { MiscDocAgent.class });
		}
		assertEquals(11, docs.size());
	}

	/**
	 * A contract price line, as ContractPriceItemAddPane adds it, is listed with its part's
	 * description.
	 */
	@Test
	public void contractPriceLineShowsItsPartDescription() throws Exception {
		Calls admin = Calls.admin();
		ContractPriceVO contract = new ContractPriceVO();
		contract.setContractName("test");
		contract.setCurrency("RMB");
		String number = (String) admin.call(SALES, "addContractPrice", new Object[] { contract }, new Class[] { ContractPriceVO.class });
		PartPK part = EngineeringJobsTest.addPart("CP");
		ContractPriceItemVO item = new ContractPriceItemVO();
		item.setPk(new ContractPriceItemPK(number, part.getPartNumber(), part.getPartType(), "INVENTORY"));
		item.setListPrice(new BigDecimal("8"));
		admin.call(SALES, "addContractPriceItem", new Object[] { item }, new Class[] { ContractPriceItemVO.class });
		List lines = (List) admin.call(SALES, "findContractItemsByContractNumber", new Object[] { number, 0, 10 },
				new Class[] { String.class, int.class, int.class });
		assertEquals("TEST CP", ((ContractPriceItemVO) lines.get(0)).getDescription());
	}

	/**
	 * The shipper's own Make Invoice (the button of the shipper's screen), as the client's wizard
	 * sends it, invoices a shipper that shipping has changed once.
	 */
	@Test
	public void shipperMakesItsOwnInvoice() throws Exception {
		AccountingJobsTest.login(); // the chart and the default accounts
		SalesOrderVO vo = reviewedOrder(2);
		String shipper = (String) Calls.admin().call(WarehouseJobsTest.WAR, "makeSaleOrderShipper",
				new Object[] { shipping(vo.getSalesOrderNumber(), new BigDecimal("2")) }, new Class[] { ShipperAgent.class });
		ClientContext.setServer("localhost");
		ClientContext.setPort(String.valueOf(Host.getPort()));
		CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL)); // the client's session
		BB2Login login = new BB2Login("admin", "admin", "bb");
		login.setLanguage("en_US");
		FacadeWrapper.getInstance().login(login);
		try {
			((UpdatePane) ShipperActionManager.getMakeInvoiceUI(null, shipper)).getButtonPane().getOkButton().doClick();
		} catch (HeadlessException e) {
			// the invoice made opens in the main window, which needs a screen
		} finally {
			FacadeWrapper.getInstance().logout();
			CookieHandler.setDefault(null); // the job tests' sessions keep their own cookies
		}
		ShipperVO read = (ShipperVO) Calls.admin().call(WarehouseJobsTest.WAR, "getShipperById", new Object[] { shipper },
				new Class[] { String.class });
		assertEquals(1, AccountingJobsTest.invoice(read.getArInvoiceNumber()).getAccountsReceivableItems().size());
	}

	/**
	 * Portal users (the sales order home page's add user pane) are kept by their user names: two
	 * users of one customer are both added, each given back with its name, and listed for it.
	 */
	@Test
	public void twoPortalUsersOfOneCustomerAreAddedAndListed() throws Exception {
		String customer = AddressJobsTest.add("addCustomer", Constant.CVAddressType.CUSTOMER);
		for (String name : new String[] { Calls.unique("SG"), Calls.unique("SG") }) {
			SgClientProgramUserVO vo = new SgClientProgramUserVO();
			vo.setUserName(name);
			vo.setPassword("sg-pw");
			vo.setCustID(customer);
			vo.setFullName("portal user");
			vo.setType(Constant.SGType.C);
			SgClientProgramUserVO added = (SgClientProgramUserVO) Calls.admin().call(SALES, "addSgClientProgramUser", new Object[] { vo },
					new Class[] { SgClientProgramUserVO.class });
			assertEquals(name, added.getUserName());
		}
		assertEquals(2, ((Collection) Calls.admin().call(SALES, "findSGClientProgramUsers", new Object[] { customer, "", "", 0, 10 },
				new Class[] { String.class, String.class, String.class, int.class, int.class })).size());
	}

	/**
	 * The sales code home page lists the codes one page at a time: with two codes added, a page of
	 * one holds one code.
	 */
	@Test
	public void salesCodesAreListedOnePageAtATime() throws Exception {
		for (String id : new String[] { Calls.unique("SC"), Calls.unique("SC") }) {
			SalesCodeVO vo = new SalesCodeVO();
			vo.setSalesCodeId(id);
			vo.setSalesCodeName("sales code " + id);
			Calls.admin().call(SALES, "addSalesCode", new Object[] { vo }, new Class[] { SalesCodeVO.class });
		}
		assertEquals(1, ((Collection) Calls.admin().call(SALES, "findAllSalesCode", new Object[] { 0, 1 },
				new Class[] { int.class, int.class })).size());
	}
}
