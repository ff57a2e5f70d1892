/*
 * Hyperlink renderer that resolves a clicked "number,type" cell to a bill and opens its BOM
 * detail. When no such bill exists, it treats the same key as a tool and opens that tool's list.
 */
package bb.gui.swing.renderer;

import bb.common.BillPK;
import bb.common.BillWithPartInfoResult;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.gui.AbstractMainUI;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.base.BB2BillPK;
import bb.gui.man.toolroom.ToolActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.server.ManServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;

import java.awt.Component;
import java.lang.reflect.Method;

public class UsedBomRenderer extends DefaultHyperRenderer implements ActionRenderer{

	/**
	 * Keeps the last lookup result, which each click overwrites.
	 */
	BillWithPartInfoResult info = null;
	@Override
	public void actionPerformed(Component parent, Object value) {
		if ("".equals(value) || value == null) {
			return;
		}
		// value has the form "number,<type>"; the type is wrapped in one character on each side
		String[] belongsEcr = value.toString().split(",");
		// Values that do not split into exactly two parts are ignored.
		if (belongsEcr.length == 2) {
			String number = belongsEcr[0];
			// For example, "B100,[BOM]" gives number B100 and type BOM.
			String type = belongsEcr[1].substring(1, belongsEcr[1].length() - 1);
			BillPK billpk = new BillPK(number,type);
			try {
				info = EngServerActionManager.getInstance()
						.getBillWithPartInfoByBillPk(billpk, ClientContext.getLanguageCode());
				if (info != null) {
					BB2BillPK pk = new BB2BillPK(number, type);

					// the BOM action manager lives in the application's main GUI package
					String className = AbstractMainUI.getInstance().getGUIMainPackage()
							+ ".eng.bom.BomActionManager";
					// The class is loaded by reflection so that the manager from the active main
					// package is used; a missing class or method lands in the catch below.
					Class clazz = Class.forName(className);
					Method method = clazz
							.getMethod("showBomDetail", Component.class,
									BillPK.class);
					method.invoke(clazz, new Object[] { parent,
							new BillPK(pk.getBillNumber(), pk.getBillType()) });
				} else {
					// When no bill is found, the same number and type are tried as a tool, and
					// nothing happens if neither exists.
					PartPK toolpk = new PartPK(number,type);
					ToolBasicInfo toolInfo  = ManServerActionManager.getInstance().getToolBasicInfo(toolpk);
					if(toolInfo != null){
						ToolActionManager.showToolList(parent, toolpk);
					}
				}
			} catch (Exception e) {
				// Server and reflection failures alike are shown to the user rather than
				// propagated.
				ClientUtil.showException(e);
			}
		}
	
	}

}
