/*
 * Wizard step panel that shows a bill's items in an editable table, loads them from the server and
 * writes them back into the bill when the user leaves. The constructor builds the columns, then
 * the layout and button wiring, then loads the data for the bill's primary key. The add, edit and
 * batch-add buttons open dialogs that receive this panel; remove and remove-all act on the table
 * directly. On leaving, each row's result object is converted to a BillItemVO, duplicates are
 * rejected, and the collected set replaces the bill's items on the shared vo.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillItemReplacementVO;
import bb.common.BillItemVO;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillVO;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.WindowUtil;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DeleteAllButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.EditButton;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.UpdateStep;
import bb.gui.swing.renderer.PartRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

import calralia.Element;
import calralia.ElementAttribute;
import calralia.VisibleFilter;

public class UWBomItemTablePane extends JPanel implements UpdateStep {
	private BorderLayout layout = new BorderLayout();
	private JPanel tab = new JPanel(new BorderLayout());
	private JPanel mainPane = new JPanel();
	private BorderLayout mainPaneLayout = new BorderLayout();
	/**
	 * Table subclass that paints a row yellow when isValueExist reports the row's bill item number
	 * for that node, so the user can spot the same rows that beforeLeave rejects as duplicate item
	 * numbers.
	 */
	private HyperElementTable table = new HyperElementTable() {
		// 如果数据在列表中存在, 则背景色为黄色
		@Override
		public Component prepareRenderer(TableCellRenderer renderer, int row,
				int col) {
			Component component = super.prepareRenderer(renderer, row, col);
			// Each row element is a BB2Node whose user object is the BillItemWithPartInfoResult
			// loaded by initData or added by the dialogs.
			BB2Node selectedNode = (BB2Node) this.getElementByRowIndex(row);
			BillItemWithPartInfoResult item = (BillItemWithPartInfoResult) selectedNode
					.getUserObject();
			if (table.isValueExist("billItemPk.billItemNumber", item
					.getBillItemPk().getBillItemNumber(), selectedNode)) {
				component.setBackground(Color.YELLOW);
			}
			return component;
		}
	};
	private JScrollPane scroll = new JScrollPane(table);
	/**
	 * Bill being edited; shared with the dialogs through getParentVo and overwritten with the
	 * table's items by beforeLeave.
	 */
	private BillVO vo = null;
	private JPanel buttonPane = new JPanel(new BorderLayout());
	private JPanel leftPane = new JPanel();
	private FlowLayout leftLayout = new FlowLayout();
	private JPanel rightPane = new JPanel();
	private FlowLayout rightLayout = new FlowLayout();
	private BB2UIButton btnRemoveAll = new DeleteAllButton();
	private BB2UIButton btnAddFromBom = new AddButton();
	private BB2UIButton btnRemove = new DeleteButton();
	private EditButton btnEdit = new EditButton();
	private BB2UIButton btnAdd = new AddButton();
	private AddButton btnBatchAdd = new AddButton();

	/**
	 * Order matters: the columns must be registered before installTableData fills the table, and a
	 * null vo skips loading, leaving an empty table.
	 */
	public UWBomItemTablePane(BillVO vo) {
		this.vo = vo;
		this.initTable();
		this.init();
		if (vo != null) {
			this.initData(vo);
		}
	}

	/**
	 * Defines the six columns by the "bb2."-prefixed property paths of the node's user object,
	 * each with a localized header and, where given, a renderer or editable flag.
	 */
	private void initTable() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.billItemPk.billItemNumber", EngineeringUtil
						.getString("BomItemTable.Item"), false,
				new CenteredRenderer()));

		attributes.add(HyperElementTable.createClientProperty("bb2.partPk",
				EngineeringUtil.getString("BomItemTable.PartNumber"), false,
				new PartRenderer()));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.partQuantity", EngineeringUtil.getString("BomItemTable.Qty"),
				false, new RightRenderer()));
		attributes.add(HyperElementTable.createClientProperty("bb2.partUnit",
				EngineeringUtil.getString("BomTreeTableModel.Column.UOM"), false));
		attributes.add(HyperElementTable.createClientProperty(
				"bb2.description", EngineeringUtil.getString("BomItemTable.Description"),
				false, true));
		attributes.add(HyperElementTable.createClientProperty("bb2.comments",
				EngineeringUtil.getString("BomItemTable.Comments"), false, true));
		table.registerElementClassAttributes(BB2Node.class, attributes);
		table.initExtendColumn();
		table.setEditable(true);
		// Sorts on column 0, the item number column.
		table.getTableModel().sortColumn(0, false);
		// Hands the remove and edit buttons to the table; init starts both disabled.
		table.setDeleteButton(btnRemove);
		table.setUpdateButton(btnEdit);
	}

	private void initData(BillVO bill) {
		if (bill != null) {
			// A bill without a primary key has nothing stored on the server, so the table stays
			// empty.
			if (bill.getPk() == null) {
				return;
			}
			try {
				// Fetches the bill's items with part details in the client's language; the
				// trailing false is passed through as given.
				Collection set = EngServerActionManager
						.getInstance().findBillItemWithPartInfoByBillPk(
								bill.getPk(), ClientContext.getLanguageCode(),
								false);
				this.table.installTableData(set);
			} catch (ServerActionException ex) {
				// A server failure is shown to the user and not rethrown, so the panel still opens
				// with an empty table.
				ClientUtil.showException(this, ex);
			}
		}
	}

	private void init() {
		this.setLayout(layout);
		mainPane.setLayout(mainPaneLayout);
		leftPane.setLayout(leftLayout);
		leftLayout.setAlignment(FlowLayout.LEFT);
		leftLayout.setHgap(0);
		leftLayout.setVgap(0);

		rightPane.setLayout(rightLayout);
		rightLayout.setAlignment(FlowLayout.RIGHT);
		rightLayout.setHgap(0);
		rightLayout.setVgap(0);

		// Registered filter keeps every element visible.
		table.addVisibleFilter(new VisibleFilter() {
			public boolean isVisible(Element element) {
				BillItemWithPartInfoResult item = (BillItemWithPartInfoResult) ((BB2Node) element)
						.getUserObject();
				return true;
			}
		});

		btnRemoveAll.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnRemoveAll_actionPerformed(e);

			}
		});
		btnAddFromBom.setText(EngineeringUtil
				.getString("UWBomItemTablePane.AddBom"));
		btnAddFromBom.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAddFromBom_actionPerformed(e);
			}
		});

		btnRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnRemove_actionPerformed(e);
			}
		});

		btnEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnEdit_actionPerformed(e);
			}
		});

		btnAdd.setText(EngineeringUtil
				.getString("UWBomItemTablePane.AddItemTip"));
		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAdd_actionPerformed(e);
			}
		});
		btnBatchAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				batchAdd();
			}
		});

		// 添加
		this.add(tab, BorderLayout.CENTER);
		tab.add(new JLabel(EngineeringUtil
				.getString("BomGeneralTabPane.PartItemsOfBom")),
				BorderLayout.NORTH);
		tab.add(mainPane);
		mainPane.add(scroll, BorderLayout.CENTER);
		mainPane.add(buttonPane, BorderLayout.SOUTH);
		buttonPane.add(leftPane, BorderLayout.WEST);
		buttonPane.add(rightPane, BorderLayout.CENTER);
		rightPane.add(btnAdd);
		rightPane.add(btnAddFromBom);
		rightPane.add(btnBatchAdd);
		btnBatchAdd.setText(EngineeringUtil
				.getString("BatchAddBomItemPane.2BatchAddBOMItem"));
		rightPane.add(btnEdit);
		rightPane.add(btnRemove);
		rightPane.add(btnRemoveAll);
		// Edit and remove start disabled because no row is selected yet.
		btnEdit.setEnabled(false);
		btnRemove.setEnabled(false);
	}

	/**
	 * Opens the batch-add pane with this panel as its owner.
	 */
	private void batchAdd() {
		BatchAddBomItemPane batchAddPane = new BatchAddBomItemPane(this);
		batchAddPane.setVisible();
	}

	@Override
	public void afterActive() {

	}

	@Override
	public boolean beforeFinish() {
		return true;
	}

	/**
	 * Requires a non-null vo with a primary key, since the bill number is placed in the localized
	 * text.
	 */
	public String getDescription() {
		return EngineeringUtil.getString("UWBomItemTablePane.Description", vo
				.getPk().getBillNumber());
	}

	public String getTitle() {
		return EngineeringUtil.getString("UWBomItemTablePane.Title");
	}

	@Override
	public void doHelp() {

	}

	@Override
	public boolean isCancelable() {
		return true;
	}

	@Override
	public boolean isFinishable() {
		return true;
	}

	/**
	 * Returning false keeps the wizard on this step; vo is only updated when every check passes,
	 * so a failed check leaves the bill's previous items untouched.
	 */
	@Override
	public boolean beforeLeave() {
		// Trims text fields first so edited values are stored without surrounding blanks.
		ClientUtil.trimWindowTextFields(this);

		HashSet<BillItemVO> result = new HashSet<BillItemVO>();

		// 没有Item时需用户确认, 否则不离开该页面
		if (this.table.getDataBox().isEmpty()) {
			if (!CommonUI.showYesNoConfirm(this, EngineeringUtil
					.getString("UWBomItemTablePane.Itemequired"))) {
				return false;
			}
		}

		// Converts each row in table order; duplicates are found by BillItemVO equality within the
		// HashSet.
		Iterator it = this.table.getDataBox().iterator();
		while (it.hasNext()) {
			BillItemWithPartInfoResult item = (BillItemWithPartInfoResult) ((BB2Node) it
					.next()).getUserObject();
			BillItemVO itemVo = this.getBillItemVO(item);
			// if 已经存在 itemVo, 则直接提示并退回
			if (result.contains(itemVo)) {
				CommonUI.showMessage(this, EngineeringUtil.getString(
						"UWBomItemTablePane.DuplicateItemNumber", itemVo
								.getPk().getBillItemNumber()));
				return false;
			}
			result.add(itemVo);
		}
		// Replaces the bill's item set with the freshly built objects rather than editing the old
		// ones.
		vo.setBillItem(result);
		return true;
	}

	/**
	 * Opens the item dialog in add mode (true), titled with the bill number and bill type.
	 */
	public void btnAdd_actionPerformed(ActionEvent e) {
		String title = EngineeringUtil
				.getString("UWBomItemTablePane.AddItemTitle", new String[] {
						vo.getPk().getBillNumber(), vo.getPk().getBillType() });
		AddBomItemUI dialog = new AddBomItemUI(this, title, true);
		dialog.setVisible(true);
	}

	/**
	 * Opens the dialog that adds several items from a BOM.
	 */
	public void btnAddFromBom_actionPerformed(ActionEvent e) {
		String title = EngineeringUtil
				.getString("UWBomItemTablePane.AddItemsTitle", new String[] {
						vo.getPk().getBillNumber(), vo.getPk().getBillType() });
		AddBomItemsUI dialog = new AddBomItemsUI(this, title);
		dialog.setVisible(true);
	}

	/**
	 * Editing needs exactly one selected row; with none or several selected, nothing happens.
	 */
	public void btnEdit_actionPerformed(ActionEvent e) {
		if (this.table.getSelectedRowCount() == 1) {
			String title = EngineeringUtil.getString(
					"UWBomItemTablePane.EditItemTitle", new String[] {
							vo.getPk().getBillNumber(), vo.getPk().getBillType() });
			// Same dialog as for adding, opened with false for edit mode.
			AddBomItemUI dialog = new AddBomItemUI(this, title, false);
			dialog.setVisible(true);
		}
	}

	public void btnRemove_actionPerformed(ActionEvent e) {
		this.table.deleteSelectedRow();
	}

	/**
	 * 删除所有零件.
	 */
	public void btnRemoveAll_actionPerformed(ActionEvent e) {
		// Clears every row only on an explicit yes; closing the dialog or answering no keeps the
		// data.
		int result = JOptionPane.showConfirmDialog(this, EngineeringUtil
				.getString("BomItemEditTable.RemoveAllWarningMessage"),
				EngineeringUtil.getString("BomItemEditTable.RemoveItem"),
				JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			this.table.getDataBox().clear();
		}
	}

	// 将 BillItemWithPartInfoResult 转换为 BillItemVO
	private BillItemVO getBillItemVO(BillItemWithPartInfoResult item) {
		BillItemVO billItem = new BillItemVO();
		billItem.setPk(item.getBillItemPk());
		billItem.setPartNumber(item.getPartPk().getPartNumber());
		billItem.setPartType(item.getPartPk().getPartType());
		billItem.setPartQuantity(item.getPartQuantity());
		billItem.setAsmSequenceNo(item.getAsmSequenceNo());
		billItem.setKitNumber(item.getKitNumber());
		billItem.setSparePart(item.getSparePart());
		billItem.setComments(item.getComments());

		Set<BillItemReplacementVO> set = item.getBillItemReplacements();
		// Replacements are always rebuilt into a new set, so a null or empty source yields an
		// empty set, never null.
		Set<BillItemReplacementVO> result = new HashSet<BillItemReplacementVO>();
		if (set != null && set.size() > 0) {
			for (BillItemReplacementVO replace : set) {
				BillItemReplacementVO replaceResult = new BillItemReplacementVO();
				replaceResult.setBillNumber(replace.getBillNumber());
				replaceResult.setBillType(replace.getBillType());
				// The replacement's assembly sequence number is taken from the owning item's bill
				// item number, not from the source replacement; an item numbered 20 gives all its
				// replacements 20 here.
				replaceResult.setAsmSequenceNo(item.getBillItemPk()
						.getBillItemNumber());// 此处设置为 BillItemNumber
				replaceResult
						.setReplacePartNumber(replace.getReplacePartNumber());
				replaceResult.setReplacePartType(replace.getReplacePartType());
				replaceResult.setRatio(replace.getRatio());
				result.add(replaceResult);
			}
		}
		billItem.setBillItemReplacements(result);
		return billItem;
	}

	/**
	 * The local variable shadows the scroll field: it looks up a JScrollPane among this panel's
	 * parents and does nothing if none is found.
	 */
	public void scrollToBottom() {
		JScrollPane scroll = (JScrollPane) WindowUtil.findComponentInParent(
				this, JScrollPane.class);
		if (scroll != null) {
			ClientUtil.scrollToBottom(scroll);
		}
	}

	/**
	 * Exposes the button row so callers can place or add controls in it.
	 */
	public JPanel getButtonPane() {
		return buttonPane;
	}

	public HyperElementTable getTable() {
		return this.table;
	}

	public BillVO getParentVo() {
		return this.vo;
	}
}
