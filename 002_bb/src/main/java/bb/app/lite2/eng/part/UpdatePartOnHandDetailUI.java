package bb.app.lite2.eng.part;

import bb.gui.eng.part.UpdatePartOnHandUI;

/**
 * On hand update window that hides the MRP and usage sections.
 */
public class UpdatePartOnHandDetailUI extends UpdatePartOnHandUI {

	public UpdatePartOnHandDetailUI() {
	}

	@Override
	public boolean isShowMRP() {
		return false;
	}

	@Override
	public boolean isShowUsage() {
		return false;
	}

}
