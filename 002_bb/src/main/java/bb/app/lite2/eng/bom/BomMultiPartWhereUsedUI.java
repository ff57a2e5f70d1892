/*
 * Builds a where-used window for several parts of one bill. setVO receives a value object holding
 * a part list, a bill key and a collection of BillWhereUsedResult. For each result that has items
 * it stacks one info pane and one set of item tables inside a vertically scrolling panel, then
 * fills a summary table at the bottom with the same results. Results without items are dropped
 * from the value object's collection, and if none remain the window shows a no-data notice and
 * hides itself. retrieveVO re-queries the server with the stored list and bill key, and the print
 * methods pass the same value object on to printing.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillWhereUsedResult;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.DetailUI;
import bb.gui.eng.EngineeringUtil;
import bb.gui.eng.bom.BOMWhereUsedPrintGenerator;
import bb.gui.print.PrintSettingPane;
import bb.gui.print.PrintableDetailUI;
import bb.gui.print.TemplateGenerator;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.PartPKPane;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.VerticalLayout;
import bb.gui.swing.browserpane.OnDemandBrowserPane;
import bb.gui.swing.browserpane.OnHandBrowserPane;
import bb.gui.swing.browserpane.OnOrderBrowserPane;
import bb.gui.swing.renderer.OnDemandRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.swing.renderer.OnOrderRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import calralia.ElementAttribute;

public class BomMultiPartWhereUsedUI extends ClientUI implements DetailUI, PrintableDetailUI {

	JPanel mainPane = null;

	JPanel infoPane = new JPanel(new BorderLayout(10, 10));

	ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help,print,refresh|close");

	HyperElementTable table = new HyperElementTable();

	JLabel lbPart = new JLabel();

	PartPKPane txtPart = new PartPKPane();

	JLabel lbDes = new JLabel();

	JLabel lbOnHand = new JLabel();

	OnHandBrowserPane txtOnHand = new OnHandBrowserPane();

	JLabel lbOnDemand = new JLabel();

	OnDemandBrowserPane txtOnDemand = new OnDemandBrowserPane();

	JLabel lbOnOrder = new JLabel();

	OnOrderBrowserPane txtOnOrder = new OnOrderBrowserPane();

	DisplayTextField txtDes = new DisplayTextField();

	BOMWhereUsedPrintSettingPane printSettingPane;

	JPanel totalPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));

	JPanel tablePane = new JPanel(new BorderLayout());

	JLabel lbTotalQty = new JLabel();

	DisplayTextField txtTotalQty = new DisplayTextField(2, 12);

	JPanel mPane = new JPanel(new BorderLayout());

	JScrollPane sp = null;

	/**
	 * Set by setVO and read by printing and retrieveVO, so setVO has to run before either of them.
	 */
	bb.gui.eng.bom.BomMultiPartWhereUsedUI.BomMulitiPartVO vo;

	// -2.0 = preferred size, -1.0 = fill
	double rows[] = { -2.0, -2.0 };
	// Cols
	double columns[] = { -2.0, -1.0,
			-2.0, -1.0, -2.0,
			-1.0, };

	TableLayoutEx layout = null;

	public BomMultiPartWhereUsedUI() {
		layout = new TableLayoutEx(columns, rows);
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		lbPart.setText(EngineeringUtil
				.getString("BomMultiPartWhereUsedInfoPane.Part"));
		lbDes.setText(EngineeringUtil
				.getString("BomOEMPrintGenerator.Description"));
		lbOnDemand.setText(EngineeringUtil
				.getString("BomMultiPartWhereUsedInfoPane.OnDemand"));
		lbOnHand.setText(EngineeringUtil
				.getString("BomMultiPartWhereUsedInfoPane.OnHand"));
		lbOnOrder.setText(EngineeringUtil
				.getString("BomMultiPartWhereUsedInfoPane.OnOrder"));
		lbTotalQty.setText(EngineeringUtil
				.getString("BomMultiPartWhereUsedInfoPane.TotalQty"));
		add(mPane);
		add(windowButtonPane, BorderLayout.SOUTH);
		// The preferred width is forced to 50 so that this panel, as a non-Scrollable view with
		// horizontal scrolling disabled, is stretched to the viewport width instead of growing
		// wider than it; only its height drives vertical scrolling.
		mainPane = new JPanel(new VerticalLayout(0)) {
			@Override
			public Dimension getPreferredSize() {
				Dimension s = super.getPreferredSize();
				return new Dimension(50, (int) s.getHeight());
			}
		};

		mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JScrollPane scroll = new JScrollPane();
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.getViewport().add(mainPane);
		scroll.getVerticalScrollBar().setUnitIncrement(10);
		mPane.add(scroll, BorderLayout.CENTER);
		JPanel pane = new JPanel(new BorderLayout());
		// The summary table gets its columns once here from getTableAttributes and receives its
		// rows only at the end of setVO.
		table.registerElementClassAttributes(getTableAttributes());
		table.initExtendColumn();
		pane.add(table);
		// The header is added separately at NORTH because the table sits in a plain panel, not in
		// a scroll pane, which would otherwise supply the header itself.
		pane.add(table.getTableHeader(), BorderLayout.NORTH);
		totalPane.add(lbTotalQty);
		totalPane.add(txtTotalQty);
		tablePane.add(pane);
		tablePane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		// The summary table sits below the scrolling detail area, so it stays in view while the
		// per-result panels scroll.
		mPane.add(tablePane, BorderLayout.SOUTH);
	}

	public void setVO(bb.gui.eng.bom.BomMultiPartWhereUsedUI.BomMulitiPartVO vo) {
		this.vo = vo;
		setTitle(EngineeringUtil.getString("BomMultiPartWhereUsedUI.WhereUsed"));
		// Walks the results once; each result with at least one item gets its own panel, while
		// results whose item collection is null or empty are only collected in nodataList.
		Iterator it1 = vo.getResult().iterator();
		ArrayList nodataList = new ArrayList();
		while (it1.hasNext()) {
			BillWhereUsedResult itemvo = (BillWhereUsedResult)it1.next();
			JPanel tablePane = new JPanel(new VerticalLayout(0));
			if (itemvo.getItems() != null && itemvo.getItems().size() > 0) {				
				Iterator it = itemvo.getItems().iterator();
				while (it.hasNext()) {
					// A fresh table, configured from the XML resource, is built for every item, so
					// each item's data gets its own header and rows.
					HyperElementTable table = new HyperElementTable(
							"/bb/gui/conf/resource/BillWhereUsedItemResult.xml");
					table.installTableData(it.next());
					// Reporting a fixed width of 100 keeps the item table's own width out of this
					// panel's preferred width; only the height is taken from the content.
					JPanel tableItemPane = new JPanel(new BorderLayout()) {
						public Dimension getPreferredSize() {
							Dimension size = super.getPreferredSize();
							return new Dimension(100, size.height);
						}
					};
					tableItemPane.add(table.getTableHeader(), BorderLayout.NORTH);
					tableItemPane.add(table, BorderLayout.CENTER);
					tablePane.add(tableItemPane);
				}
				BomMultiPartWhereUsedInfoPane infoPane = new BomMultiPartWhereUsedInfoPane();
				infoPane.setBorder(ClientUtil.createTitleBorder(EngineeringUtil
						.getString("PartUIGeneralPane.GeneralInformation"),
						new Insets(0, 10, 0, 10)));
				infoPane.setVO(itemvo);

				JPanel itemPane = new JPanel(new BorderLayout());
				itemPane.add(infoPane, BorderLayout.NORTH);
				itemPane.add(tablePane);
				mainPane.add(itemPane);
				// A 10-pixel green strip separates this result from the next one; it is added only
				// while the iterator still has results, so none follows the last result in the
				// collection.
				if (it1.hasNext()){					
					JPanel splitPane = new JPanel(){						
						public Dimension getPreferredSize(){
							return new Dimension(100,10);
						}						
					};
					splitPane.setBackground(Color.green);
					mainPane.add(splitPane);
				}	
				ClientUtil.setupWindow(itemPane);
			}	else nodataList.add(itemvo);
		}
		// Removal happens after the loop rather than inside it, since changing the collection
		// during iteration would make the iterator fail; afterwards the value object keeps only
		// results with items, which is what the summary table and printing see.
		vo.getResult().removeAll(nodataList);
		// When every result was empty, the window is hidden and the summary table is left
		// unfilled.
		if (vo.getResult().isEmpty()){
			CommonUI.showNoData(this);
			setVisible(false);
			return;
		}		
				
		this.table.installTableData(vo.getResult());
	}

	// //////////////////////////////////////////////////////////////////////////
	// methods for implementing <code>PrintableDetailUI</code>

	public TemplateGenerator getConcretGenerator() {
		// Prints from the same value object that setVO filtered.
		return new BOMWhereUsedPrintGenerator(vo);
	}

	public PrintSettingPane getConcretSettingPane() {
		// Creates a new setting pane on every call and keeps the latest one in printSettingPane.
		printSettingPane = new BOMWhereUsedPrintSettingPane(this);
		return printSettingPane;
	}

	public Object[] getTemplatePrintData() {
		return new Object[] { vo };
	}

	/**
	 * Defines the summary columns in list order: part, description, total quantity, on order, on
	 * demand and on hand. Only the description column may take extra width, and on hand is
	 * declared with BigDecimal values.
	 */
	private ArrayList<ElementAttribute> getTableAttributes() {
		ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
		att.add(HyperElementTable.createClientProperty("bb2.partPk",
				EngineeringUtil
						.getString("BillMultiPartWhereUsedItemResult.Part"),
				false, new PartRenderer()));
		ElementAttribute elementAttribute = HyperElementTable.createClientProperty("bb2.description",
                EngineeringUtil.getString("BillMultiPartWhereUsedItemResult.EngineeringDescription"));
		elementAttribute.setExtraWidthAssignable(true);
		att.add(elementAttribute);
		att.add(HyperElementTable.createClientProperty("bb2.totalQty",
				EngineeringUtil
						.getString("BillMultiPartWhereUsedItemResult.TotalQty")));
		att.add(HyperElementTable.createClientProperty("bb2.onorder",
				EngineeringUtil
						.getString("BillMultiPartWhereUsedItemResult.OnOrder"),
				false, new OnOrderRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.ondemand",
				EngineeringUtil
						.getString("BillMultiPartWhereUsedItemResult.OnDemand"),
				false, new OnDemandRenderer()));
		att.add(HyperElementTable.createClientProperty("bb2.onhand",
				EngineeringUtil
						.getString("BillMultiPartWhereUsedItemResult.OnHand"),
				false, BigDecimal.class, new OnHandRenderer()));
		return att;
	}


	@Override
	public Object getLookUpPK(String text) {
		return null;
	}

	@Override
	public Object retrieveVO(Object key) throws ServerActionException {
		// The key argument is not used; the query is rebuilt from the list and bill key of the
		// current value object, and the new object carries the freshly fetched results.
		Collection result = EngServerActionManager.getInstance().getBillWhereUsedResults(vo.getList(), vo.getBillPk());
		return new bb.gui.eng.bom.BomMultiPartWhereUsedUI.BomMulitiPartVO(vo.getList(), vo.getBillPk(), result);
	}
}
