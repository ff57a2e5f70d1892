/*
 * Table cell renderer whose action opens the clicked customer or vendor address. The type defaults
 * to customer, and the view is editable only when the callback allows quality editing.
 */
package bb.app.lite2.swing.renderer;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.common.Constant;
import bb.gui.addr.cv.QualityEditable;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;

import java.awt.Component;

public class CVAddressQualityEditableRenderer extends CenteredHyperRenderer implements ActionRenderer {

  private QualityEditable callback = null;
  String type = Constant.CVAddressType.CUSTOMER;

  public CVAddressQualityEditableRenderer(QualityEditable callback) {
    this.callback = callback;
  }

  /**
   * Leaves the callback null, so addresses opened through this renderer are always read-only.
   */
  public CVAddressQualityEditableRenderer(String type) {
    this.type = type;
  }

  public CVAddressQualityEditableRenderer(QualityEditable callback, String type) {
    this.callback = callback;
    this.type = type;
  }

  /**
   * The callback is asked again on each click, so a change in its answer takes effect on the next
   * click.
   */
  public void actionPerformed(Component parent, Object value) {
    boolean editable = false;
    if (callback != null) {
      editable = callback.isQualityEditable();
    }
    CVAddressActionManager.showCustomerVendorAddress(parent, value.toString(), editable, type);
  }
}
