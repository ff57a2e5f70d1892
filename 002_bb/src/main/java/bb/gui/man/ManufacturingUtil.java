/*
 * Reads the manufacturing bundle's texts, shows tool messages, and opens pickers for tools and
 * tool lists, returning what the user chose. Every pick method builds a PickerTarget, runs it
 * through pick to get the selected objects, and either returns the first one or joins their part
 * numbers with joinNumbers. ToolTarget and ToolListTarget differ only in the server query and the
 * window title. Both show the same three columns, and both pass only ToolBasicInfo results on.
 */
package bb.gui.man;

import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.picker.PickerTarget;
import bb.gui.swing.picker.PickerUI;
import bb.gui.swing.picker.TargetPane;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calralia.ElementAttribute;

/**
 * Texts of the manufacturing screens (bundle bb/gui/i18n/manufacturing), the pickers of tools and
 * tool lists, and the messages about missing or inactive tools.
 */
public class ManufacturingUtil {

	/**
	 * Bundle name passed as the first argument of every BB2Translator lookup in this class and in
	 * the targets' titles.
	 */
	public static final String BUNDLE = "manufacturing";

	public static String getString(String key) {
		// Passes a null argument array rather than an array holding one null, so the text is
		// looked up with no placeholders filled.
		return BB2Translator.getString(BUNDLE, key, (Object[]) null);
	}

	public static String getString(String key, String arg) {
		// Wraps the single argument in a one-element array, which fills the text's first
		// placeholder.
		return BB2Translator.getString(BUNDLE, key, new Object[] { arg });
	}

	public static String getString(String key, Object... args) {
		return BB2Translator.getString(BUNDLE, key, args);
	}

	public static void showToolNotExist(Component parent, PartPK pk) {
		// A null key still shows the message, with an empty string in place of the part number.
		CommonUI.showMessage(parent, getString("ManufacturingUtil.ToolNotExist", pk == null ? "" : pk.getPartNumber()));
	}

	public static void showToolInactive(Component parent, PartPK pk) {
		CommonUI.showMessage(parent, getString("ManufacturingUtil.ToolInactive", pk == null ? "" : pk.getPartNumber()));
	}

	/**
	 * The tool number picked, or the numbers joined by commas; null when the user cancels.
	 */
	public static String pickPartNumber(Component parent, boolean canSelectedMultiple) {
		// Two tools numbered A1 and B2 give "A1,B2". An empty selection gives null.
		return joinNumbers(pick(parent, new ToolTarget(), canSelectedMultiple));
	}

	public static ToolBasicInfo pickToolBasicInfo(Component parent) {
		List<Object> picked = pick(parent, new ToolTarget(), false);
		// Only the first selected object is used. The target's getResult passes only ToolBasicInfo
		// objects, so the cast holds.
		return picked.isEmpty() ? null : (ToolBasicInfo) picked.get(0);
	}

	/**
	 * The number of the tool list picked, or the numbers joined by commas; null when the user
	 * cancels.
	 */
	public static String pickToolList(Component parent, boolean canSelectedMultiple) {
		// The title key is the only thing that differs from pickToolListUsedBom.
		return joinNumbers(pick(parent, new ToolListTarget("ManufacturingUtil.PickToolList"), canSelectedMultiple));
	}

	/**
	 * Like pickToolList, for the tool list that a BOM uses.
	 */
	public static String pickToolListUsedBom(Component parent, boolean canSelectedMultiple) {
		return joinNumbers(pick(parent, new ToolListTarget("ManufacturingUtil.PickToolListUsedBom"), canSelectedMultiple));
	}

	private static List<Object> pick(Component parent, PickerTarget target, boolean multiple) {
		// The picker is owned by the window that contains parent, and its selection is read once
		// setVisible returns.
		PickerUI ui = new PickerUI(ClientUtil.getWindowForComponent(parent), target, multiple);
		ui.setVisible(true);
		return ui.getSelectedObjects();
	}

	private static String joinNumbers(List<Object> picked) {
		// An empty selection gives null, which is what the callers read as a cancel.
		if (picked.isEmpty()) {
			return null;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < picked.size(); i++) {
			if (i > 0) {
				text.append(",");
			}
			// Every picked object must be a ToolBasicInfo. Both targets' getResult only pass
			// those, tool lists included.
			text.append(((ToolBasicInfo) picked.get(i)).getPartPk().getPartNumber());
		}
		return text.toString();
	}

	private static ArrayList<ElementAttribute> getToolColumns() {
		ArrayList<ElementAttribute> columns = new ArrayList<ElementAttribute>();
		// Part number, type and description columns. Only the description column gets true as its
		// third argument.
		columns.add(PickerUI.createColumn("bb2.partPk.partNumber", BB2Translator.getString("PartTarget.Part"), false));
		columns.add(PickerUI.createColumn("bb2.partPk.partType", BB2Translator.getString("PartTarget.Type"), false));
		columns.add(PickerUI.createColumn("bb2.description", BB2Translator.getString("PartTarget.Description"), true));
		return columns;
	}

	/**
	 * Tools whose number is like the typed text; picking gives the tool (ToolBasicInfo).
	 */
	static class ToolTarget implements PickerTarget {

		public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
			// Turns the page index into a row offset: page 2 with a page size of 20 starts at row
			// 40. The two extra filters are always empty.
			return ManServerActionManager.getInstance().findToolsByToolLike(input, "", "", pageCount * pageSize, pageSize);
		}

		public int getObjectsCount(String input) throws Exception {
			// Counts with the same input and empty filters as getObjects, so the page count
			// matches the rows that can be fetched.
			return ManServerActionManager.getInstance().getToolsCountByToolLike(input, "", "");
		}

		public String getWindowTitle() {
			return getString("ManufacturingUtil.PickTool");
		}

		public ArrayList<ElementAttribute> getColumns() {
			return getToolColumns();
		}

		public Object getResult(Object selectedObject) {
			// Any object that is not a ToolBasicInfo gives null.
			return selectedObject instanceof ToolBasicInfo ? selectedObject : null;
		}

		public void setupComponent(PickerUI ui) {
			// Looks up this target's pane in the picker's map and loads its first data when the
			// picker is set up.
			ui.getMap().get(this).updateData();
		}
	}

	/**
	 * Tool lists whose number is like the typed text; picking gives the tool list with its tool
	 * (ToolListWithToolInfoResult, a ToolBasicInfo).
	 */
	static class ToolListTarget implements PickerTarget {

		/**
		 * Bundle key of the window title, so one class serves both the plain and the BOM tool-list
		 * pickers.
		 */
		private String titleKey;

		ToolListTarget(String titleKey) {
			this.titleKey = titleKey;
		}

		public Collection getObjects(String input, int pageCount, int pageSize) throws Exception {
			// Pages the same way as ToolTarget, and also passes the client's language code to the
			// query.
			return ManServerActionManager.getInstance().findToolListswithToolInfoByBillNumberLike(input, "",
					ClientContext.getLanguageCode(), pageCount * pageSize, pageSize);
		}

		public int getObjectsCount(String input) throws Exception {
			// The count takes no language code, only the input and the same empty filter.
			return ManServerActionManager.getInstance().getToolListsCountByBillNumberLike(input, "");
		}

		public String getWindowTitle() {
			return getString(titleKey);
		}

		public ArrayList<ElementAttribute> getColumns() {
			return getToolColumns();
		}

		public Object getResult(Object selectedObject) {
			return selectedObject instanceof ToolBasicInfo ? selectedObject : null;
		}

		public void setupComponent(PickerUI ui) {
			ui.getMap().get(this).updateData();
		}
	}
}
