/*
 * Lists an empty entry followed by each sales code ID fetched from the sales server at
 * construction; the getters and setters work on plain strings and map null to the empty entry.
 */
package bb.gui.swing;

import bb.common.SalesCodeVO;
import bb.gui.ClientUtil;
import bb.gui.server.SalesServerActionManager;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * A choice of the company's sales codes, with an empty choice for none.
 */
public class SalesCodeComboBox extends JComboBox {

    private static final long serialVersionUID = 1L;

    public SalesCodeComboBox() {
        super();
        // The empty item is added first, so it is the initial selection and stands for no sales
        // code.
        addItem("");
        try {
            Collection codes = SalesServerActionManager.getInstance().findAllSalesCode(0, Integer.MAX_VALUE);
            if (codes != null) {
                for (Iterator it = codes.iterator(); it.hasNext();) {
                    SalesCodeVO code = (SalesCodeVO) it.next();
                    addItem(code.getSalesCodeId());
                }
            }
        } catch (Exception ex) {
            // A failed fetch is reported to the user and leaves only the empty choice, or whatever
            // codes were added before the failure.
            ClientUtil.showException(ex);
        }
    }

    public String getSelectedSalesCode() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }

    public void setSelectedSalesCode(Object salesCode) {
        setSelectedItem(salesCode == null ? "" : salesCode.toString());
    }

    public void setText(String salesCode) {
        setSelectedSalesCode(salesCode);
    }
}
