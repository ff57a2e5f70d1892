/*
 * Draws a part's bill of materials as a graph of nodes and links. reloadData checks the part
 * number and type, fetches the part and makes it the root node. loadBOM then reads each bill level
 * on a detail thread, adding one node and one link per bill item and recursing into items that
 * have their own bill. Every node and link lives in the shared TDataBox, which is cleared on each
 * reload. The root field marks the node that the spring layouter may not move and that is
 * recentred on resize. Node size follows the accumulated quantity, or that quantity times average
 * or standard cost, depending on the selected radio button.
 */
package bb.app.dashboard;

import bb.common.BillDetailCostResult;
import bb.common.BillItemDetailCostWithPartInfoResult;
import bb.common.BillPK;
import bb.common.PartBasicInfo;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.eng.part.PartTypeComboBox;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AbstractDetailThread;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.PartNumberBrowsePane;

import free.MainUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Link;
import calralia.MovableFilter;
import calralia.Node;
import calralia.ResizableNode;
import calralia.TDataBox;
import calralia.network.InteractionEvent;
import calralia.network.InteractionListener;
import calralia.network.TNetwork;
import calralia.network.background.ColorBackground;

@SuppressWarnings("serial")
public class TopoChartUI extends ClientUI {
	private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("refresh|ok");
	private TDataBox box = new TDataBox();
	/**
	 * The network view is built on box, so adding elements to box or clearing it is how the chart
	 * changes.
	 */
	private TNetwork network = new TNetwork(box);
	private JLabel lbChartTitle = new JLabel();
	/**
	 * The current root node, null until the first successful reload; createNode, the movable
	 * filter and the resize handler all read it.
	 */
	private ResizableNode root = null;
	private PartNumberBrowsePane txtPartNumber = new PartNumberBrowsePane();
	private PartTypeComboBox cbPartType = new PartTypeComboBox();
	private EngServerActionManager server = EngServerActionManager.getInstance();
	private JRadioButton rbByQuantity = new JRadioButton(Util.getString("TopoChartUI.ByQuantity"));
	private JRadioButton rbByAvgCost = new JRadioButton(Util.getString("TopoChartUI.ByAvgCost"));
	private JRadioButton rbByStdCost = new JRadioButton(Util.getString("TopoChartUI.ByStdCost"));

	public TopoChartUI() {
		init();
		ClientUtil.setupWindow(this);
	}

	private void init() {
		setTitle(this.getChartName());
		
		lbChartTitle.setText(this.getChartName());
		lbChartTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lbChartTitle.setOpaque(true);
		lbChartTitle.setBackground(Color.white);
		
		lbChartTitle.setFont(Util.FONT_TITLE);
		
		JPanel centerPane = new JPanel(new BorderLayout());
		centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		centerPane.add(lbChartTitle, BorderLayout.NORTH);
		centerPane.add(network, BorderLayout.CENTER);
		add(centerPane, BorderLayout.CENTER);
		
		add(buttonPane, BorderLayout.SOUTH);
		buttonPane.getRefreshButton().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				reloadData();
			}
		});
		final JButton btnRefresh = buttonPane.getRefreshButton();
		btnRefresh.setText(Util.getString("TopoChartUI.Refresh"));
		
		// When the window is shown, the refresh button becomes the main window's default button,
		// so Enter runs reloadData; invokeLater defers this until the show event has been handled.
		this.addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						MainUI.getInstance().getRootPane().setDefaultButton(btnRefresh);
					}
				});
			}
		});

		String partLabelText = Util.getString("TopoChartUI.PartNumber");
		partLabelText = ClientUtil.getRequisiteLabelString(partLabelText);
		
		ButtonGroup group = new ButtonGroup();
		group.add(rbByQuantity);
		group.add(rbByAvgCost);
		group.add(rbByStdCost);
		
		// Node sizes are fixed when nodes are created, so picking another measure only takes
		// effect by rebuilding the whole chart.
		ActionListener radioListener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				reloadData();
			}
		};
		
		rbByQuantity.addActionListener(radioListener);
		rbByAvgCost.addActionListener(radioListener);
		rbByStdCost.addActionListener(radioListener);
		
		buttonPane.getLeftButtonPane().add(rbByQuantity);
		buttonPane.getLeftButtonPane().add(rbByAvgCost);
		buttonPane.getLeftButtonPane().add(rbByStdCost);
		// setSelected does not fire action listeners, so no load is attempted before a part is
		// entered.
		rbByQuantity.setSelected(true);
		
		buttonPane.getLeftButtonPane().add(new JLabel(partLabelText));
		buttonPane.getLeftButtonPane().add(txtPartNumber);
		buttonPane.getLeftButtonPane().add(cbPartType);
		// A Swing component has only one parent, so adding the refresh button here moves it beside
		// the inputs it acts on.
		buttonPane.getLeftButtonPane().add(buttonPane.getRefreshButton());
		
		txtPartNumber.getTextField().setColumns(10);
		txtPartNumber.getTextField().setText("");
		// Gives the browse pane the refresh button's height so the row lines up.
		txtPartNumber.setPreferredSize(new Dimension(txtPartNumber.getPreferredSize().width,
				btnRefresh.getPreferredSize().height));
		
		network.addInteractionListener(new InteractionListener() {

			public void interactionPerformed(InteractionEvent e) {
				// ELEMENT_SMOOTH_MOVED clears the selection, so clicks leave no node highlighted.
				if (e.getType() == InteractionEvent.ELEMENT_SMOOTH_MOVED) {
					box.getSelectionModel().clearSelection();
				}
			}
		});
		
		network.setToolbar(null);
		network.setNetworkBackground(new ColorBackground(Color.white));
		network.getSpringLayouter().setStepSize(50);
		network.getSpringLayouter().setForceSize(10);
		network.getSpringLayouter().setUpdateDuration(0);
		network.getSpringLayouter().setLinkRepulsionFactor(0.1);
		network.getSpringLayouter().setNodeRepulsionFactor(0.9);
		// The layouter is configured and started once for the life of the window; reloads only
		// replace the elements it works on.
		network.getSpringLayouter().start();

		// Keeps the root where createNode or the resize handler put it, while every other element
		// stays movable.
		network.getSpringLayouter().setMovableFilter(new MovableFilter() {
			public boolean isMovable(Element element) {
				return (element != getRootElement());
			}
		});

		addComponentListener(new ComponentAdapter() {

			// Skipped until a part has been loaded; afterwards the root is recentred in the
			// network's bounds on every resize.
			public void componentResized(ComponentEvent e) {
				if (root != null) {
					root.setCenterLocation((int) network.getBounds().getCenterX(),
							(int) network.getBounds().getCenterY());
				}
			}
		});

		network.getCanvasScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		network.getCanvasScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	}

	private Element getRootElement() {
		return root;
	}

	/**
	 * Both inputs are checked, and the part must exist, before box is cleared, so a failed check
	 * leaves the current chart in place.
	 */
	private void reloadData() {
		String input = this.txtPartNumber.getText().trim();
		if(input.isEmpty()){
			CommonUI.showMessage(this, Util.getString("TopoChartUI.PartNumberRequired"));
			return;
		}
		if (cbPartType.getSelectedItem() == null) {
			CommonUI.showMessage(this, Util.getString("TopoChartUI.PartTypeRequired"));
			return;
		}
		try {
			PartPK pk = new PartPK();
			pk.setPartNumber(txtPartNumber.getText().trim());
			pk.setPartType((String) cbPartType.getSelectedItem());
			
			PartBasicInfo basicInfoVO = server.getPartBasicInfo(pk);
			if(basicInfoVO == null){
				CommonUI.showMessage(this, Util.getString("TopoChartUI.PartNotExist"));
				return;
			}
			
			// The inventory record becomes the root's user object, which is what stops
			// calculateNodeSize from climbing past the root.
			PartInventoryVO vo = server.getPartInventoryByPk(pk);
			
			box.clear();
			// The root field still holds the previous root here, so on a refresh the new root
			// starts at the old root's centre; on the first load it starts at the network's
			// centre.
			root = createNode(null, pk, BigDecimal.ONE, vo.getAverageCost(),vo.getStandardCost(), basicInfoVO.getDescription());
			root.setUserObject(vo);
			box.addElement(root);
			
			// Only a part with a non-blank bill has children to load.
			if(basicInfoVO.getBill() != null && !basicInfoVO.getBill().trim().isEmpty()){
				loadBOM(pk.getPartNumber(), pk.getPartType(), root);
			}
			
			String title = "<html><center>" + Util.getString("TopoChartUI.BomChart") + "<br>";
			title += pk.getPartNumber() + ", " + pk.getPartType();
			title += "<br>" + basicInfoVO.getDescription();
			
			lbChartTitle.setText(title);
		} catch (Exception ex) {
			ClientUtil.showException(this, ex);
		}
	}

	/**
	 * Each call queries one bill level; the value returned by queryFromServer is what
	 * actionPerformed receives and casts. Each child with a non-blank bill starts another loadBOM
	 * for its own items, so there is one query per sub-bill.
	 */
	private void loadBOM(final String partNumber, final String partType, final Node parentNode) {
		AbstractDetailThread thread = new AbstractDetailThread(this) {
			@Override
			public Object queryFromServer() throws ServerActionException {
				BillPK pk = new BillPK(partNumber, partType);
				String languageCode = ClientContext.getLanguageCode();
				return server.getBillDetailCostResult(pk, languageCode);
			}
			@Override
			public void actionPerformed(Object data) throws Exception {
				BillDetailCostResult vo = (BillDetailCostResult) data;
				Collection<BillItemDetailCostWithPartInfoResult> items = vo.getBillItems();
				if (items != null && items.size() > 0) {
					Iterator<BillItemDetailCostWithPartInfoResult> it = items.iterator();
					while (it.hasNext()) {
						BillItemDetailCostWithPartInfoResult item = it.next();
						// Passing parentNode makes the new node's size depend on its ancestors'
						// quantities as well as its own.
						Node itemNode = createNode(parentNode, item.getPartPk(),
								item.getPartQuantity(), item.getAverageCost(),
								item.getStandardCost(), item.getDescription());
						itemNode.setUserObject(item);
						box.addElement(itemNode);
						box.addElement(createLink(itemNode, parentNode));
						if (item.getBill() != null && !item.getBill().trim().isEmpty()) {
							loadBOM(item.getPartPk().getPartNumber(), item.getPartPk().getPartType(), itemNode);
						}
					}
				}
			}
		};
		thread.execute();
	}

	/**
	 * Used for both the window title and the chart label shown before any part is loaded.
	 */
	public String getChartName() {
		return Util.getString("TopoChartUI.ChartName");
	}

	/**
	 * create a node from a Part
	 */
	private ResizableNode createNode(Node parentNode, PartPK pk, BigDecimal qty, BigDecimal avgCost, BigDecimal stdCost,
									 String description) {
		// A null parent marks the root, which gets its own fill colour and a fixed size. Every
		// other node starts at the root's centre, or at the network's centre when there is no root
		// yet.
		int size = calculateNodeSize(parentNode, qty, avgCost, stdCost);

		ResizableNode node = new ResizableNode();
		node.putCustomDraw(true);
		if (parentNode == null) {
			node.putCustomDrawFillColor(new Color(178, 211, 229).darker());
		} else {
			node.putCustomDrawFillColor(new Color(253, 141, 60));
		}
		node.putCustomDrawAntialias(true);
		node.putCustomDrawOutline(false);
		node.putCustomDrawGradient(false);
		node.setSize(size, size);
		node.setToolTipText(createToolTip(pk, qty, description));
		node.setParent(parentNode);
		node.putBorderVisible(false);
		if (root == null) {
			node.setCenterLocation((int) network.getBounds().getCenterX(),
					(int) network.getBounds().getCenterY());
		} else {
			node.setCenterLocation(root.getCenterLocation());
		}

		return node;
	}

	/**
	 * Links all share width 2, no outline, and the light base colour that the root's fill is
	 * darkened from.
	 */
	private Link createLink(Node from, Node to) {

		Link link = new Link(from, to);
		link.putLinkWidth(2);
		link.putLinkOutlineWidth(0);
		link.putLinkAntialias(true);
		link.putLinkColor(new Color(178, 211, 229));
		link.putBorderVisible(false);

		return link;
	}

	private String createToolTip(PartPK pk, BigDecimal quantity, String description) {
		return "<html>" + pk.getPartNumber() + "<br>" + pk.getPartType() + "<br>" + ClientUtil.getNumberString(quantity)
				+ "<br>" + description;
	}

	/**
	 * The root is always 15; other nodes get 15 times the square root of the chosen measure, with
	 * a floor of 4.
	 */
	private int calculateNodeSize(Node parentNode, BigDecimal qty, BigDecimal avgCost, BigDecimal stdCost) {
		int size = 15;
		if (parentNode == null) {
			return size;
		}
		// The node's own quantity is the first factor. The loop then multiplies in each ancestor's
		// bill-item quantity, stopping at the first ancestor whose user object is not a bill item,
		// which is the root. For example, quantity 9 under a child of quantity 4 gives 36, so by
		// quantity the size is 15 × 6 = 90. A direct child of the root with quantity 4 gives 15 ×
		// 2 = 30.
		BigDecimal totalQty = stackTotalQuantity(BigDecimal.ONE, qty);
		while (parentNode != null) {
			BillItemDetailCostWithPartInfoResult vo = null;
			if (parentNode.getUserObject() instanceof BillItemDetailCostWithPartInfoResult) {
				vo = (BillItemDetailCostWithPartInfoResult) parentNode.getUserObject();
			}
			if (vo == null) {
				break;
			}
			qty = vo.getPartQuantity();
			totalQty = stackTotalQuantity(totalQty, qty);
			parentNode = (Node) parentNode.getParent();
		}
		// A missing cost counts as zero, so under a cost measure the node falls to the minimum
		// size.
		if(avgCost == null) avgCost = BigDecimal.ZERO;
		if(stdCost == null) stdCost = BigDecimal.ZERO;
		double totalAvgCost = totalQty.multiply(avgCost).doubleValue();
		double totalStdCost = totalQty.multiply(stdCost).doubleValue();
		double value = totalQty.doubleValue();
		if(rbByAvgCost.isSelected()){
			value = totalAvgCost;
		}
		if(rbByStdCost.isSelected()){
			value = totalStdCost;
		}
		
		// With a total quantity of 4 and an average cost of 2.25, the value is 9, giving 45. A
		// zero value gives 0, and a negative one gives NaN, which casts to 0; both are raised to
		// 4.
		size = (int) (size * Math.sqrt(value));
		if (size < 4)
			size = 4;

		return size;
	}

	/**
	 * Multiplies the total by the quantity; a missing or non-positive quantity counts as one.
	 */
	private BigDecimal stackTotalQuantity(BigDecimal total, BigDecimal qty) {
		// For example, a running total of 4 with quantity 0 or null stays 4.
		if (qty == null || qty.compareTo(BigDecimal.ZERO) <= 0) {
			qty = BigDecimal.ONE;
		}
		total = total.multiply(qty);
		return total;
	}

}
