/*
 * Static helpers for the engineering screens: texts from the "engineering" bundle, dialog messages
 * about missing or unknown parts and BOMs, and pickers. Each pick method builds a PickerTarget,
 * opens a PickerUI through pick(), and reads the selected objects as soon as the dialog returns;
 * an empty selection gives null. The nested targets feed the picker paged search results from the
 * engineering server, a count, columns and a title, and getResult decides which selected rows
 * count. Part and BOM targets share the three part columns from getPartColumns.
 */
package bb.gui.eng;

import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.PartBasicInfo;
import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.PartPK;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.picker.PickerTarget;
import bb.gui.swing.picker.PickerUI;
import bb.gui.swing.picker.TargetPane;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import calralia.ElementAttribute;

/**
 * Texts of the engineering screens (bundle bb/gui/i18n/engineering), the pickers of parts, BOMs
 * and engineering groups, and the messages about missing parts and BOMs.
 */
public class EngineeringUtil {

	public static final String BUNDLE = "engineering";

	public static String getString(String key) {
		// A null array: the text is looked up with no message arguments.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		// Wraps the single argument, such as the part text from getPartText, into the argument
		// array.
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	// ---------------------------------------------------------------- messages

	public static void showMissPartNumber(Component parent) {
		CommonUI.showMessage(parent, getString("EngineeringUtil.MissPartNumber"));
	}

	public static void showNullPartNumber(Component parent) {
		CommonUI.showMessage(parent, getString("EngineeringUtil.NullPartNumber"));
	}

	public static void showPartNotExist(Component parent, PartPK pk) {
		CommonUI.showMessage(parent, getString("EngineeringUtil.PartNotExist", getPartText(pk)));
	}

	public static void showPartDelete(Component parent, PartPK pk) {
		CommonUI.showMessage(parent, getString("EngineeringUtil.PartDeleted", getPartText(pk)));
	}

	public static void showBomNotExist(Component parent, BillPK pk) {
		// The BOM number, with its type in brackets when it has one: number "B100" with type "FG"
		// gives "B100 [FG]", and with no type just "B100". A null PK gives empty text.
		String text = pk == null ? "" : pk.getBillNumber() + (ClientUtil.isNullString(pk.getBillType()) ? "" : " [" + pk.getBillType() + "]");
		CommonUI.showMessage(parent, getString("EngineeringUtil.BomNotExist", text));
	}

	private static String getPartText(PartPK pk) {
		if (pk == null) {
			return "";
		}
		// Same form as BOM texts: "P1" with type "RAW" gives "P1 [RAW]", and with an empty type
		// just "P1".
		return pk.getPartNumber() + (ClientUtil.isNullString(pk.getPartType()) ? "" : " [" + pk.getPartType() + "]");
	}

	/**
	 * False, after telling the user, when the part number field is empty and may not be.
	 */
	public static boolean checkPartNumberInput(JTextField field, boolean canBeEmpty) {
		if (!canBeEmpty && ClientUtil.isNullString(field.getText())) {
			// The field is the message's parent, and it gets the focus back so the user can type
			// the number at once.
			showMissPartNumber(field);
			field.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * True when new part numbers are made from the part's category.
	 */
	public static boolean useCagagoryGeneratePartNumber() {
		try {
			CompanyVO vo = CompanySettingServerActionManager.getInstance().getCompanySettings();
			// A missing settings VO also gives false, as does any error, which is shown to the
			// user first.
			return vo != null && Constant.PartNumberGenerateType.CATAGORY.equals(vo.getPartNumberGenerateType());
		} catch (Exception ex) {
			ClientUtil.showException(ex);
			return false;
		}
	}

	// ---------------------------------------------------------------- pickers

	/**
	 * The part number picked, or the numbers joined by commas when several may be picked; null
	 * when the user cancels.
	 */
	public static String pickPartNumber(Component parent, String partType, boolean canSelectedMultiple) {
		// Several picks are joined with commas and no spaces, for example "P1,P2".
		return joinPartNumbers(pick(parent, new PartTarget(partType, ""), canSelectedMultiple));
	}

	public static PartBasicInfo pickPartBasicInfo(Component parent) {
		List<Object> picked = pick(parent, new PartTarget("", ""), false);
		// Only the first picked object is returned; an empty list gives null.
		return picked.isEmpty() ? null : (PartBasicInfo) picked.get(0);
	}

	/**
	 * A part picked for the point of sale, the search starting with the text typed.
	 */
	public static PartBasicInfo pickPartWithPosBasicInfo(Component parent, String text) {
		List<Object> picked = pick(parent, new PartTarget("", text), false);
		return picked.isEmpty() ? null : (PartBasicInfo) picked.get(0);
	}

	/**
	 * A part picked with its on-hand quantities and list price, of the type given (all types when
	 * empty).
	 */
	public static PartOnHandWithPartBasicInfoResult pickPartOnHandWithPartBasicInfoResult(Component parent, String partType) {
		List<Object> picked = pick(parent, new PartOnHandTarget(partType), false);
		return picked.isEmpty() ? null : (PartOnHandWithPartBasicInfoResult) picked.get(0);
	}

	/**
	 * The BOM number picked, or the numbers joined by commas; with isAdd only approved BOMs are
	 * offered when BOMs need approval.
	 */
	public static String pickBillNumber(Component parent, String partType, boolean canSelectedMultiple, boolean isAdd) {
		return joinPartNumbers(pick(parent, new BillTarget(partType, isAdd), canSelectedMultiple));
	}

	public static PartBasicInfo pickBillBasicInfo(Component parent, boolean isAdd) {
		List<Object> picked = pick(parent, new BillTarget("", isAdd), false);
		return picked.isEmpty() ? null : (PartBasicInfo) picked.get(0);
	}

	/**
	 * The engineering group picked, or null.
	 */
	public static String pickEngGroup(Component parent) {
		List<Object> picked = pick(parent, new EngGroupTarget(), false);
		return picked.isEmpty() ? null : picked.get(0).toString();
	}

	private static List<Object> pick(Component parent, PickerTarget target, boolean multiple) {
		// The picker is owned by the window that holds parent.
		PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(parent), target, multiple);
		ui.setVisible(true);
		// The selection is read right after setVisible returns.
		return ui.getSelectedObjects();
	}

	private static String joinPartNumbers(List<Object> picked) {
		// An empty pick gives null rather than "".
		if (picked.isEmpty()) {
			return null;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < picked.size(); i++) {
			if (i > 0) {
				text.append(",");
			}
			// Every picked row is cast to PartBasicInfo, and its part PK gives the number.
			text.append(((PartBasicInfo) picked.get(i)).getPartPk().getPartNumber());
		}
		return text.toString();
	}

	/**
	 * A new list on each call, so a target that adds columns to it changes only its own copy. Only
	 * the description column gets true as the last argument.
	 */
	private static ArrayList<ElementAttribute> getPartColumns() {
		ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
		columns.add(PickerUI.createColumn("bb2.partPk.partNumber", BB2Translator.getString("PartTarget.Part"), false));
		columns.add(PickerUI.createColumn("bb2.partPk.partType", BB2Translator.getString("PartTarget.Type"), false));
		columns.add(PickerUI.createColumn("bb2.description", BB2Translator.getString("PartTarget.Description"), true));
		return columns;
	}

	/**
	 * Parts whose number is like the typed text; picking gives the part (PartBasicInfo).
	 */
	static class PartTarget implements PickerTarget {

		private String partType;

		private String text;

		PartTarget(String partType, String text) {
			// Nulls become "", so the server calls never receive a null type or search text.
			this.partType = partType == null ? "" : partType;
			this.text = text == null ? "" : text;
		}

		public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
			// The first row is page index times page size: page 2 with 20 rows a page starts at
			// row 40.
			return EngServerActionManager.getInstance().findPartsByPartLike(input, partType, pageCount * pageSize, pageSize);
		}

		public int getObjectsCount(String input) throws Exception {
			return EngServerActionManager.getInstance().getPartsCountByPartLike(input, partType);
		}

		public String getWindowTitle() {
			return getString("EngineeringUtil.PickPart");
		}

		public ArrayList<ElementAttribute> getColumns() {
			return getPartColumns();
		}

		public Object getResult(Object selectedObject) {
			return selectedObject instanceof PartBasicInfo ? selectedObject : null;
		}

		/**
		 * The typed text goes into this target's search field before the first load, so
		 * pickPartWithPosBasicInfo opens already filtered by it.
		 */
		public void setupComponent(PickerUI ui) {
			TargetPane pane = ui.getMap().get(this);
			pane.getInputTextField().setText(text);
			pane.updateData();
		}
	}

	/**
	 * Parts with their on-hand quantities; picking gives the PartOnHandWithPartBasicInfoResult.
	 */
	static class PartOnHandTarget implements PickerTarget {

		private String partType;

		PartOnHandTarget(String partType) {
			this.partType = partType == null ? "" : partType;
		}

		public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
			// The second search argument is always passed as "".
			return EngServerActionManager.getInstance().findAllPartsWithOnhandInfo(input, "", partType, pageCount * pageSize, pageSize);
		}

		public int getObjectsCount(String input) throws Exception {
			return EngServerActionManager.getInstance().getAllPartsWithOnhandInfoCount(input, "", partType);
		}

		public String getWindowTitle() {
			return getString("EngineeringUtil.PickPart");
		}

		public ArrayList<ElementAttribute> getColumns() {
			ArrayList<ElementAttribute> columns = getPartColumns();
			// On-hand quantity and list price follow the three shared part columns.
			columns.add(PickerUI.createColumn("bb2.onhand", BB2Translator.getString("OnHand"), false));
			columns.add(PickerUI.createColumn("bb2.listPrice", BB2Translator.getString("PartTarget.ListPrice"), false));
			return columns;
		}

		public Object getResult(Object selectedObject) {
			return selectedObject instanceof PartOnHandWithPartBasicInfoResult ? selectedObject : null;
		}

		public void setupComponent(PickerUI ui) {
			ui.getMap().get(this).updateData();
		}
	}

	/**
	 * BOMs whose number is like the typed text; picking gives the BOM (BillWithPartInfoResult).
	 */
	static class BillTarget implements PickerTarget {

		private static final String APPROVED = "APPROVED";

		private String billType;

		private String status;

		BillTarget(String billType, boolean isAdd) {
			this.billType = billType == null ? "" : billType;
			// Read once, when the target is built: "APPROVED" only when adding and the company
			// uses BOM approval, otherwise a null status is passed.
			this.status = isAdd && CompanySettingsUtil.isUseBomApproval(null) ? APPROVED : null;
		}

		public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
			// The language code comes from the client context; paging works as for parts.
			return EngServerActionManager.getInstance().findBillswithPartInfoByBillNumberLike(false, null, null, input, billType,
					ClientContext.getLanguageCode(), false, null, null, status, pageCount * pageSize, pageSize);
		}

		public int getObjectsCount(String input) throws Exception {
			return EngServerActionManager.getInstance().getBillsCountByBillNumberLike(false, null, null, input, billType, false, null,
					null, status);
		}

		public String getWindowTitle() {
			return getString("EngineeringUtil.PickBom");
		}

		public ArrayList<ElementAttribute> getColumns() {
			return getPartColumns();
		}

		public Object getResult(Object selectedObject) {
			return selectedObject instanceof BillWithPartInfoResult ? selectedObject : null;
		}

		public void setupComponent(PickerUI ui) {
			ui.getMap().get(this).updateData();
		}
	}

	/**
	 * The engineering groups that start with the typed text; picking gives the group's id.
	 */
	static class EngGroupTarget implements PickerTarget {

		private static final String ID = "id";

		/**
		 * Fetches every group id on each call, for the count and again for each page, then keeps
		 * those that start with the trimmed input, ignoring case. "ab" matches "ABC" and "Abd",
		 * and null or empty input keeps all.
		 */
		private List<String> find(String input) throws Exception {
			List<String> result = new ArrayList<String>();
			Collection groups = EngServerActionManager.getInstance().findAllEngGroupId();
			if (groups == null) {
				return result;
			}
			String start = input == null ? "" : input.trim().toUpperCase();
			for (Iterator it = groups.iterator(); it.hasNext();) {
				String group = String.valueOf(it.next());
				if (group.toUpperCase().startsWith(start)) {
					result.add(group);
				}
			}
			return result;
		}

		/**
		 * Each group as a record of one property, "id", for the picker's table.
		 */
		public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
			List<String> groups = find(input);
			// Both bounds are clamped to the list size: with 5 groups, page 1 of 20 gives from 5
			// and to 5, an empty page.
			int from = Math.min(groups.size(), pageCount * pageSize);
			int to = Math.min(groups.size(), from + pageSize);
			List<Map<String, String>> records = new ArrayList<Map<String, String>>();
			for (int i = from; i < to; i++) {
				Map<String, String> record = new HashMap<String, String>();
				// Stored under "id" to match the "bb2.id" column and getResult.
				record.put(ID, groups.get(i));
				records.add(record);
			}
			return records;
		}

		public int getObjectsCount(String input) throws Exception {
			return find(input).size();
		}

		public String getWindowTitle() {
			return getString("EngineeringUtil.PickEngGroup");
		}

		public ArrayList<ElementAttribute> getColumns() {
			ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
			columns.add(PickerUI.createColumn("bb2." + ID, getString("EngineeringUtil.EngGroup"), true));
			return columns;
		}

		public Object getResult(Object selectedObject) {
			// The picked result is the group id itself, not the map.
			return selectedObject instanceof Map ? ((Map) selectedObject).get(ID) : null;
		}

		public void setupComponent(PickerUI ui) {
			ui.getMap().get(this).updateData();
		}
	}
}
