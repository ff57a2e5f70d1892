/*
 * Renders a centered hyperlink cell; when its action fires with a QuoteItemVO value, it opens that
 * item in a new QuoteItemDetailUI tab, and it ignores any other value.
 */
package bb.app.lite2.sales.quote;

import bb.common.QuoteItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.renderer.CustomRenderer;

import java.awt.Component;

public class QuoteItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {

    public void actionPerformed(Component parent, Object value) {
        if (value instanceof QuoteItemVO) {
            QuoteItemVO item = (QuoteItemVO)value;
            QuoteItemDetailUI ui = new QuoteItemDetailUI();
            ui.setVO(item);
            AbstractMainUI.getInstance().showTab(ui);
        }
    }

}
