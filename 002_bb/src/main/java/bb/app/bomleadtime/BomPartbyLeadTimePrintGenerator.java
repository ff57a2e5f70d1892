/*
 * Builds a PDF page and an Excel sheet that list the parts of one BOM with lead time, stock
 * figures, optional standard cost and a summed total quantity. setVO loads the BOM result into a
 * tree table, expands it, and walks its nodes (or a caller-supplied node list in print mode). It
 * merges those nodes into a flat table keyed by part, adding up quantities for parts that repeat.
 * Outside print mode it applies the lead-time range, part-number range and make/buy choices from
 * the search parameters, with two recursive helpers filling a shared list. addCustomInfo and
 * addXLSData each set column width and cost visibility, rebuild the data through setVO, and then
 * render the flat table under a title built from the same parameters.
 */
package bb.app.bomleadtime;

import bb.common.BB2Util;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillOnHandWithPartInfoResult;
import bb.common.PartPK;
import bb.gui.base.BB2Node;
import bb.gui.base.GeneralUtil;
import bb.gui.eng.EngineeringUtil;
import bb.app.lite2.eng.bom.BomWithInventoryTreeTable;
import bb.gui.print.DefaultPrintSettingPane;
import bb.gui.print.ItextTableBuilder;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.print.XlsPrintUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.PermissionPanel;
import bb.gui.swing.PriceNumberRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.swing.renderer.PartRenderer;
import bb.gui.swing.renderer.RevRenderer;
import bb.gui.ware.WareHouseUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import calralia.ElementAttribute;
import calralia.TDataBox;

public class BomPartbyLeadTimePrintGenerator extends TemplateGenerator {
	/**
	 * Print settings; only its standard-cost combo is read, and only once, in the constructor.
	 */
	DefaultPrintSettingPane settingPane;
	/**
	 * Supplies the search data (ui.data) and the per-node quantity through computeNodeQty.
	 */
	BomPartbyLeadTimeUI ui;
	/**
	 * Flat result table with one row per distinct PartPK; setVO fills it and both output methods
	 * render it.
	 */
	BomPartbyLeadTimeAnotherTable table = new BomPartbyLeadTimeAnotherTable();
	/**
	 * Holds the full BOM tree that setVO walks; neither output method renders it.
	 */
	BomWithInventoryTreeTable treeTable = new BomWithInventoryTreeTable();
	/**
	 * Caller-chosen nodes, walked in place of the tree only when the list is non-empty and
	 * isPrinted is true.
	 */
	ArrayList<BB2Node> elements;
	/**
	 * True when the settings combo reads "YES"; together with cost permission it decides cost
	 * visibility and, in the print branch, whether cost is copied.
	 */
	boolean isSelected = false;
	/**
	 * Selects the setVO branch: true merges the nodes without filters, false applies the search
	 * filters.
	 */
	boolean isPrinted = false;
	/**
	 * Accumulator shared by recursionMake and recursionBuy, which return this same object; setVO
	 * clears it before each top-level call and copies its contents into rList at once.
	 */
	List<BB2Node> list = new ArrayList<BB2Node>();

	public BomPartbyLeadTimePrintGenerator(final BomPartbyLeadTimeUI ui,
			final DefaultPrintSettingPane settingPane,
			final ArrayList<BB2Node> elements, boolean isPrinted) {
		this.ui = ui;
		this.settingPane = settingPane;
		this.elements = elements;
		// Column attributes for BB2Node are registered on the tree table before setVO calls
		// setRoot on it.
		treeTable.registerElementClassAttributes(BB2Node.class,
				BomPartbyLeadTimeUI.initBomWithInventory(false, true));
		// Cost printing is decided here once; later changes to the combo do not affect this
		// generator.
		isSelected = this.settingPane.txtPrintStCost.getSelectedItem().equals(
				"YES");
		this.isPrinted = isPrinted;
	}

	/**
	 * Expands the subtree at node and then recurses into each child, so every level is opened;
	 * setVO calls it on the root right after setRoot and before reading nodes.
	 */
	private void expandNode(BB2Node node) {
		treeTable.getTree().expandAll(node);
		Iterator<BB2Node> it = node.children();
		while (it.hasNext()) {
			BB2Node child = it.next();
			expandNode(child);
		}
	}

	/**
	 * Column layout with part, description, make/buy, lead time, stock figures, cost and total
	 * quantity; unlike BomPartbyLeadTimeAnotherTable it has no revision column and decides on the
	 * cost column when constructed.
	 */
	public static class BomPartWithCostbyLeadTimeTable extends
			HyperElementTable {

		public BomPartWithCostbyLeadTimeTable() {
			ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

			attributes
					.add(HyperElementTable
							.createClientProperty(
									"bb2.partPk",
									EngineeringUtil
											.getString("BomTreeTableModel.Column.PartNumber"),
									false, new PartRenderer()));

			attributes
					.add(HyperElementTable
							.createClientProperty(
									"bb2.description",
									EngineeringUtil
											.getString("BomTreeTableModel.Column.Description"),
									false, true));

			attributes
					.add(HyperElementTable
							.createClientProperty(
									"bb2.makeBuy",
									EngineeringUtil
											.getString("BomTreeTableModel.Column.MakeBuy"),
									false,
									new bb.app.bomleadtime.BomPartbyLeadTimeUI.MakeBuyRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.leadTime",
					EngineeringUtil
							.getString("BomTreeTableModel.Column.LeadTime"),
					false, new NumberRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.onhand",
					EngineeringUtil.getString("OnHand"), false,
					new OnHandRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.onorder",
					EngineeringUtil.getString("OnOrder"), false,
					new OnOrderRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.ondemand",
					EngineeringUtil.getString("OnDemand"), false,
					new OnDemandRenderer()));

			ElementAttribute att = HyperElementTable.createClientProperty(
					"bb2.stdCost", EngineeringUtil.getString("StdCost"), false,
					new PriceNumberRenderer());

			// Without cost permission the cost column is never registered, rather than registered
			// and hidden.
			if (PermissionPanel.haveCostPermission()) {
				attributes.add(att);
			}
			// totalQty has no bb2. prefix, matching the client property that setVO writes on
			// merged nodes.
			attributes.add(HyperElementTable.createClientProperty("totalQty",
					EngineeringUtil.getString("BomPartbyLeadTimeUI.TotalQty"), false,
					new NumberRenderer()));

			registerElementClassAttributes(attributes);

			initExtendColumn();
		}
	}

	// Flattens the BOM tree into the table, summing quantities per part
	public void setVO(BomPartbyLeadTimeUI.BomPartbyLeadTimeData data){
		// A null data leaves both tables untouched; a non-null data with a null VO clears both and
		// leaves them empty.
		if (data != null) {
			table.getDataBox().clear();

			treeTable.getDataBox().clear();
			// Defaults, used when the agent map is absent: no lead-time or part bounds, and both
			// MAKE and BUY allowed.
			BigDecimal leadTimeFrom = null;
			BigDecimal leadTimeTo = null;
			boolean make = true;
			boolean buy = true;
			String partFrom = "";
			String partTo = "";
			if (data.getVo() != null) {
				if (data.getAgent() != null) {
					HashMap agent = data.getAgent();
					leadTimeFrom = (BigDecimal) agent.get("leadTimeFrom");
					leadTimeTo = (BigDecimal) agent.get("leadTimeTo");
					partFrom = (String) agent.get("partFrom");
					partTo = (String) agent.get("partTo");
					// The agent map must hold Boolean make and buy entries, because these casts
					// unbox them.
					make = (Boolean) agent.get("make");
					buy = (Boolean) agent.get("buy");
				}

				BillOnHandWithPartInfoResult vo = data.getVo();
				treeTable.setRoot(vo, true);

				// The first root element is the BOM header; the walks below skip it by its null
				// parent.
				BB2Node root = (BB2Node) treeTable.getDataBox()
						.getRootElements().get(0);
				expandNode(root);
				TDataBox box = table.getDataBox();
				Iterator<BB2Node> it = null;
				// Caller nodes are used only in print mode with a non-empty list; otherwise every
				// tree node is visited through iteratorReverse.
				if (elements != null) {
					if (elements.size() > 0 && isPrinted == true) {
						it = elements.iterator();
					} else
						it = treeTable.getDataBox().iteratorReverse();
				} else {
					it = treeTable.getDataBox().iteratorReverse();
				}

				// Filter branch: nodes that pass are either merged at once or collected in rList
				// and merged after the walk.
				if (isPrinted != true) {
					List<BB2Node> rList = new ArrayList<BB2Node>();
					while (it.hasNext()) {
						BB2Node node = it.next();
						// Cost is erased on the tree node itself for users without permission,
						// before any filtering.
						if (!PermissionPanel.haveCostPermission()) {
							node.putClientProperty("bb2.stdCost", null);
						}

						// The root has no parent; a node whose parent's parent is null is a direct
						// child of the root, called top level below.
						if (node.getParent() == null)
							continue;
						BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) node
								.getUserObject();
						// Only BUY chosen: BUY parts nested under a top-level MAKE assembly come
						// from recursionBuy, while the walk keeps only top-level BUY items, so
						// each nested BUY node is taken once.
						if (!make && buy) {
							if (node.getParent().getParent() == null
									&& !node.getChildren().isEmpty()
									&& item.getMakeBuy().equals("MAKE")) {
								// The shared list still holds the previous assembly's results and
								// must be emptied before it is reused.
								list.clear();
								List<BB2Node> subItemList = recursionBuy(node,
										leadTimeFrom, leadTimeTo, partFrom,
										partTo);
								for (BB2Node node2 : subItemList) {
									rList.add(node2);
								}
							}
							BigDecimal leadTime = item
									.getLeadTime();
							// Skips the node when its lead time or part number is outside a given
							// bound, or when it is not a top-level BUY item. Example: bounds 5 to
							// 10 and lead time 12 give compareTo 1 against 10, so it is skipped;
							// partFrom "B100" and part "A200" compare below zero as strings, so
							// that is skipped too.
							if ((leadTimeFrom != null
									&& leadTime.compareTo(leadTimeFrom) < 0)
									|| (leadTimeTo != null && leadTime
											.compareTo(leadTimeTo) > 0)
									|| (BB2Util.isNotEmptyString(partFrom) && item
											.getPartPk().getPartNumber()
											.compareTo(partFrom) < 0)
									|| (BB2Util.isNotEmptyString(partTo) && item
											.getPartPk().getPartNumber()
											.compareTo(partTo) > 0)
									|| (item.getMakeBuy().equals("MAKE")
											&& node.getChildren().isEmpty() && node
											.getParent().getParent() == null)
									|| (item.getMakeBuy().equals("MAKE") && node
											.getParent().getParent() != null)
									|| !(item.getMakeBuy().equals("BUY")
											&& node.getParent().getParent() == null))
								continue;
							// Collected but not merged yet; rList is merged after the walk ends.
							rList.add(node);

							continue;
						} else if (make && !buy) {
							// Only MAKE chosen: mirrors the BUY case, with recursionMake gathering
							// MAKE sub-assemblies below a top-level MAKE item and the walk keeping
							// only top-level MAKE items that are in range.
							if (node.getParent().getParent() == null
									&& !node.getChildren().isEmpty()
									&& item.getMakeBuy().equals("MAKE")) {
								list.clear();
								List<BB2Node> subItemList = recursionMake(node,
										leadTimeFrom, leadTimeTo, partFrom,
										partTo);
								for (BB2Node node3 : subItemList) {
									rList.add(node3);
								}
							}
							BigDecimal leadTime = item
									.getLeadTime();
							if ((leadTimeFrom != null
									&& leadTime.compareTo(leadTimeFrom) < 0)
									|| (leadTimeTo != null && leadTime
											.compareTo(leadTimeTo) > 0)
									|| (BB2Util.isNotEmptyString(partFrom) && item
											.getPartPk().getPartNumber()
											.compareTo(partFrom) < 0)
									|| (BB2Util.isNotEmptyString(partTo) && item
											.getPartPk().getPartNumber()
											.compareTo(partTo) > 0)
									|| (item.getMakeBuy().equals("BUY")
											&& node.getChildren().isEmpty() && node
											.getParent().getParent() == null)
									|| (item.getMakeBuy().equals("BUY") && node
											.getParent().getParent() != null)
									|| !(item.getMakeBuy().equals("MAKE")
											&& node.getParent().getParent() == null)) {
								continue;
							}
							rList.add(node);

							continue;
						} else if (item.getMakeBuy().equals("MAKE") && !make
								|| item.getMakeBuy().equals("BUY") && !buy)
							continue;
						// Both or neither chosen: a node is dropped when its own make/buy type is
						// unchecked, so with neither checked every MAKE and BUY node is dropped;
						// survivors at any depth then face the range test.
						BigDecimal leadTime = item.getLeadTime();
						if ((leadTimeFrom != null && leadTime
								.compareTo(leadTimeFrom) < 0)
								|| (leadTimeTo != null && leadTime
										.compareTo(leadTimeTo) > 0)
								|| (BB2Util.isNotEmptyString(partFrom) && item
										.getPartPk().getPartNumber()
										.compareTo(partFrom) < 0)
								|| (BB2Util.isNotEmptyString(partTo) && item
										.getPartPk().getPartNumber()
										.compareTo(partTo) > 0))
							continue;

						// Rows are keyed by PartPK in the flat box, so the same part at several
						// BOM positions becomes one row.
						PartPK pk = item.getPartPk();
						BB2Node n = (BB2Node) box.getElementByID(pk);
						// First occurrence: a new BillOnHandWithPartInfoResult copies the item's
						// fields, with cost nulled without permission, and totalQty starts at this
						// node's computeNodeQty.
						if (n == null) {
							n = new BB2Node(pk);
							box.addElement(n);

							BillOnHandWithPartInfoResult r = new BillOnHandWithPartInfoResult();
							r.setPartPk(pk);
							r.setOndemand(item.getOndemand());
							r.setDescription(item.getDescription());
							r.setLeadTime(item.getLeadTime());
							r.setMakeBuy(item.getMakeBuy());
							r.setOnhand(item.getOnhand());
							r.setOnorder(item.getOnorder());
							if (PermissionPanel.haveCostPermission()) {
								r.setStdCost(item.getStdCost());
							} else {
								r.setStdCost(null);
							}
							r.setRevision(item.getRevision());
							n.setUserObject(r);
							n.putClientProperty("totalQty",
									ui.computeNodeQty(node));
						} else {
							// Repeat occurrence: quantities add up, so a part at two positions
							// with quantities 2 and 3 ends with totalQty 5.
							BigDecimal totalQty = ui.computeNodeQty(node);
							BigDecimal oldTotalQty = (BigDecimal) n
									.getClientProperty("totalQty");
							n.putClientProperty("totalQty",
									totalQty.add(oldTotalQty));
						}
						n.updateUI();
					}
					// Merges the collected nodes with the same first-or-repeat logic, so a part
					// met both here and in the walk still gets one row with the summed quantity.
					if (!rList.isEmpty()) {
						for (Iterator iterator = rList.iterator(); iterator
								.hasNext();) {
							BB2Node node = (BB2Node) iterator.next();
							BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) node
									.getUserObject();
							PartPK pk = item.getPartPk();
							BB2Node n = (BB2Node) box.getElementByID(pk);

							node.setUserObject(item);
							if (n == null) {
								n = new BB2Node(pk);

								BillOnHandWithPartInfoResult r = new BillOnHandWithPartInfoResult();
								r.setPartPk(pk);
								r.setOndemand(item.getOndemand());
								r.setDescription(item.getDescription());
								r.setLeadTime(item.getLeadTime());
								r.setMakeBuy(item.getMakeBuy());
								r.setOnhand(item.getOnhand());
								r.setOnorder(item.getOnorder());
								if (PermissionPanel.haveCostPermission()) {
									r.setStdCost(item.getStdCost());
								} else {
									r.setStdCost(null);
								}
								r.setRevision(item.getRevision());
								n.setUserObject(r);
								n.putClientProperty("totalQty",
										ui.computeNodeQty(node));
								// Here the row is added to the box only after its user object and
								// quantity are set.
								box.addElement(n);
							} else {
								BigDecimal totalQty = ui.computeNodeQty(node);
								BigDecimal oldTotalQty = (BigDecimal) n
										.getClientProperty("totalQty");
								n.putClientProperty("totalQty",
										totalQty.add(oldTotalQty));
							}
							n.updateUI();
						}
					}
				} else {
					// Print branch: every non-root node from the iterator is merged with no range
					// or make/buy filter.
					while (it.hasNext()) {
						BB2Node node = it.next();

						if (node.getParent() == null)
							continue;

						BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) node
								.getUserObject();
						PartPK pk = item.getPartPk();
						BB2Node n = (BB2Node) box.getElementByID(pk);
						if (n == null) {
							n = new BB2Node(pk);
							box.addElement(n);

							BillOnHandWithPartInfoResult r = new BillOnHandWithPartInfoResult();
							r.setPartPk(pk);
							r.setOndemand(item.getOndemand());
							r.setDescription(item.getDescription());
							r.setLeadTime(item.getLeadTime());
							r.setMakeBuy(item.getMakeBuy());
							r.setOnhand(item.getOnhand());
							r.setOnorder(item.getOnorder());
							// Cost is copied only with permission and the YES setting; otherwise
							// it is not set on the new result here.
							if (PermissionPanel.haveCostPermission()
									&& isSelected) {
								r.setStdCost(item.getStdCost());
							}
							r.setRevision(item.getRevision());
							n.setUserObject(r);
							n.putClientProperty("totalQty",
									ui.computeNodeQty(node));
						} else {
							BigDecimal totalQty = ui.computeNodeQty(node);
							BigDecimal oldTotalQty = (BigDecimal) n
									.getClientProperty("totalQty");
							n.putClientProperty("totalQty",
									totalQty.add(oldTotalQty));
						}
						n.updateUI();
					}
				}
			}
		}
	}
	//递归是否MAKE
	protected List<BB2Node> recursionMake(BB2Node node, BigDecimal leadTimeFrom,
			BigDecimal leadTimeTo, String partFrom, String partTo) {
		// Walks the children depth-first, following only MAKE children: each one is appended to
		// the shared list, removed again if its lead time or part number is out of range, and
		// searched in either case, so an out-of-range assembly can still yield in-range MAKE parts
		// below it. BUY children and everything beneath them are ignored.
		for (Iterator iterator = node.getChildren().iterator(); iterator
				.hasNext();) {
			BB2Node n = (BB2Node) iterator.next();
			BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) n
					.getUserObject();
			if (item.getMakeBuy().equals("MAKE")) {
				list.add(n);
				BigDecimal leadTime1 = item.getLeadTime();
				if (leadTimeFrom != null
						&& leadTime1.compareTo(leadTimeFrom) < 0) {
					list.remove(n);
				} else if (leadTimeTo != null
						&& leadTime1.compareTo(leadTimeTo) > 0) {
					list.remove(n);
				}
				if (BB2Util.isNotEmptyString(partFrom)
						&& item.getPartPk().getPartNumber()
								.compareTo(partFrom) < 0) {
					list.remove(n);
				}
				if (BB2Util.isNotEmptyString(partTo)
						&& item.getPartPk().getPartNumber().compareTo(partTo) > 0) {
					list.remove(n);
				}
				recursionMake(n, leadTimeFrom, leadTimeTo, partFrom, partTo);
			}
		}
		// Returns the shared field itself; nested calls add to the same list, so their return
		// values need not be used.
		return list;
	}
	//递归是否BUY
	protected List<BB2Node> recursionBuy(BB2Node node, BigDecimal leadTimeFrom,
			BigDecimal leadTimeTo, String partFrom, String partTo) {
		// Opposite pattern to recursionMake: a BUY child is range-tested and not descended into,
		// while any other child is searched further for BUY parts, so a BUY part beneath another
		// BUY part is never collected.
		for (Iterator iterator = node.getChildren().iterator(); iterator
				.hasNext();) {
			BB2Node n = (BB2Node) iterator.next();
			BillItemOnHandWithPartInfoResult item = (BillItemOnHandWithPartInfoResult) n
					.getUserObject();
			if (item.getMakeBuy().equals("BUY")) {
				list.add(n);
				BigDecimal leadTime1 = item.getLeadTime();
				if (leadTimeFrom != null
						&& leadTime1.compareTo(leadTimeFrom) < 0) {
					list.remove(n);
				} else if (leadTimeTo != null
						&& leadTime1.compareTo(leadTimeTo) > 0) {
					list.remove(n);
				}
				if (BB2Util.isNotEmptyString(partFrom)
						&& item.getPartPk().getPartNumber()
								.compareTo(partFrom) < 0) {
					list.remove(n);
				}
				if (BB2Util.isNotEmptyString(partTo)
						&& item.getPartPk().getPartNumber().compareTo(partTo) > 0) {
					list.remove(n);
				}
				continue;
			}
			recursionBuy(n, leadTimeFrom, leadTimeTo, partFrom, partTo);
		}
		return list;
	}

	/**
	 * Layout of the flat table that is actually printed: it adds a revision column and always
	 * registers the cost column, so the output methods can toggle its visibility; the part
	 * column's name is the one they look up to set its width.
	 */
	public static class BomPartbyLeadTimeAnotherTable extends HyperElementTable {
		public BomPartbyLeadTimeAnotherTable() {
			ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();

			attributes
					.add(HyperElementTable.createClientProperty(
							"bb2.Object:bb.common.BB2Part:partPk",
							EngineeringUtil
									.getString("BomTreeTableModel.Column.PartNumber"),
							false, new BB2PartRenderer()));

			attributes
					.add(HyperElementTable
							.createClientProperty(
									"bb2.description",
									EngineeringUtil
											.getString("BomTreeTableModel.Column.Description"),
									false, true));

			attributes
					.add(HyperElementTable
							.createClientProperty(
									"bb2.revision",
									EngineeringUtil
											.getString("BomTreeTableModel.Column.Revision"),
									false, new RevRenderer()));

			attributes
					.add(HyperElementTable
							.createClientProperty(
									"bb2.makeBuy",
									EngineeringUtil
											.getString("BomTreeTableModel.Column.MakeBuy"),
									false, new BomPartbyLeadTimeUI.MakeBuyRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.leadTime",
					EngineeringUtil
							.getString("BomTreeTableModel.Column.LeadTime"),
					false, new NumberRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.onhand",
					EngineeringUtil.getString("OnHand"), false,
					new OnHandRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.onorder",
					EngineeringUtil.getString("OnOrder"), false,
					new OnOrderRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.ondemand",
					EngineeringUtil.getString("OnDemand"), false,
					new OnDemandRenderer()));

			attributes.add(HyperElementTable.createClientProperty("bb2.stdCost",
					EngineeringUtil.getString("StdCost"), false,
					new PriceNumberRenderer()));

			// Key matches the totalQty client property set in setVO.
			attributes.add(HyperElementTable.createClientProperty("totalQty",
					EngineeringUtil.getString("BomPartbyLeadTimeUI.TotalQty"), false,
					new NumberRenderer()));

			registerElementClassAttributes(attributes);

			initExtendColumn();
		}
	}

	/**
	 * Starts with the localized report heading; with an agent map it adds a second line listing
	 * BOM number and type, the lead-time range, the part range and the chosen make/buy types, with
	 * null lead-time bounds shown as empty.
	 */
	private String getTitle() {
		String title = EngineeringUtil
				.getString("BOMHomePageLookupPartByLeadTimePane.2LookupBOMPartDetailbyLeadTime");
		if (ui.data.getAgent() != null) {
			HashMap agent = ui.data.getAgent();
			String bomNumber = (String) agent.get("bomNumber");
			String bomType = (String) agent.get("bomType");
			BigDecimal leadTimeFrom = (BigDecimal) agent.get("leadTimeFrom");
			BigDecimal leadTimeTo = (BigDecimal) agent.get("leadTimeTo");
			String partFrom = (String) agent.get("partFrom");
			String partTo = (String) agent.get("partTo");
			Boolean make = (Boolean) agent.get("make");
			Boolean buy = (Boolean) agent.get("buy");
			title += "\n";
			title += EngineeringUtil
					.getString("BomHomePageLookupSearchPane.BomNumber")
					+ " "
					+ bomNumber + " ";
			title += EngineeringUtil
					.getString("BomHomePageLookupSearchPane.BomType")
					+ " "
					+ bomType + " ";
			title += EngineeringUtil
					.getString("BOMHomePageLookupPartByLeadTimePane.LeadTimeFrom")
					+ " "
					+ (leadTimeFrom == null ? "" : leadTimeFrom) + " ";
			title += GeneralUtil.getString("General.ToSemicolon") + " "
					+ (leadTimeTo == null ? "" : leadTimeTo) + " ";
			title += WareHouseUtil
					.getString("InventoryHomePageSearchInventoryPane.PartFrom")
					+ " " + partFrom + " ";
			title += GeneralUtil.getString("General.ToSemicolon") + " "
					+ partTo;
			// Example: make true and buy false give the MAKE label followed by a comma and a
			// space; buy true appends the BUY label.
			title += WareHouseUtil
					.getString("ChangeStdCostItemGeneralPane.MakeBuy")
					+ " "
					+ (make.booleanValue() == true ? GeneralUtil
							.getString("MakeBuyComboBox.MAKE")
							+ "," : "")
					+ " "
					+ (buy.booleanValue() == true ? GeneralUtil
							.getString("MakeBuyComboBox.BUY") : "");
		}
		return title;
	}

	/**
	 * Writes the centered title, configures the flat table's columns, refills it through setVO and
	 * adds it as one bordered PDF table.
	 */
	protected void addCustomInfo(PdfWriter writer, Document document)
			throws Exception {

		Paragraph p = new Paragraph();
		p.setAlignment(Paragraph.ALIGN_CENTER);
		p.add(getPhraseFromText(
				getTitle(),
				PrintConstant.VALUE_FONT));
		document.add(p);

		String prefix = "bb2.";

		// printWidth 35 is set on the part column's attribute before the builder reads the table.
		table.getColumnByName(
				prefix + "Object:bb.common.BB2Part:partPk").getElementAttribute()
				.addParam("printWidth", 35);

		// The cost column shows only with cost permission and the YES setting.
		if (PermissionPanel.haveCostPermission() && isSelected) {
			table.getColumnByName(prefix + "stdCost").setVisible(true);
		} else {
			table.getColumnByName(prefix + "stdCost").setVisible(false);
		}

		// Data is rebuilt on every call so that the table reflects ui.data at output time; it must
		// run before ItextTableBuilder reads the table.
		setVO(ui.data);

		// Anonymous builder swaps in the _8 variants of the value and title fonts.
		ItextTableBuilder builder = new ItextTableBuilder(document, table) {

			public Font getValueFont() {

				return PrintConstant.VALUE_FONT_8;
			}

			public Font getColumnFont() {

				return PrintConstant.TITLE_FONT_8;
			}
		};
		builder.setPrintBorder(true);
		PdfPTable pdfTable = builder.getItextTable();
		document.add(pdfTable);
	}

	/**
	 * Excel counterpart: a sheet named by the BOM number at index 1, the title in one label cell
	 * at column 1, row 1 (jxl counts from zero), then the same column setup and setVO refill as
	 * the PDF path.
	 */
	public void addXLSData(WritableWorkbook workbook) throws Exception {
		// Unlike getTitle, this reads the agent map without a null check, so ui.data must carry
		// one.
		WritableSheet sheet1 = workbook.createSheet(
				ui.data.getAgent().get("bomNumber") + "", 1);

		Label lb = new Label(1, 1, getTitle());
		sheet1.addCell(lb);

		String prefix = "bb2.";
		table.getColumnByName(
				"bb2.Object:bb.common.BB2Part:partPk").getElementAttribute()
				.addParam("printWidth", 35);

		if (PermissionPanel.haveCostPermission() && isSelected) {
			table.getColumnByName(prefix + "stdCost").setVisible(true);
		} else {
			table.getColumnByName(prefix + "stdCost").setVisible(false);
		}

		setVO(ui.data);
		// The table goes to XlsPrintUtil with 2 as its start position, below the title cell, along
		// with this generator.
		XlsPrintUtil.addTableToSheet(sheet1, 2, table, this);
	}

}
