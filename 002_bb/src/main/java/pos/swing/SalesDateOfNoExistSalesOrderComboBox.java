/*
 * Lists, as local date strings, the sales dates the server returns from
 * findSalesDateNoExistSalesOder, loading them once when the box is built.
 */
package pos.swing;

import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CloneableComonent;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class SalesDateOfNoExistSalesOrderComboBox extends JComboBox implements CloneableComonent {

	public SalesDateOfNoExistSalesOrderComboBox() {
		try {
			List list = CompanySettingServerActionManager.getInstance().findSalesDateNoExistSalesOder();
			String[] dates = new String[list.size()];
			Iterator iter = list.iterator();
			int i = 0;
			while (iter.hasNext()) {
				// Each list element must be a java.util.Date; the strings keep the server's order.
				Date salesDate = (Date) iter.next();
				dates[i] = ClientUtil.getDateLocalString(salesDate); // 日期

				i++;
			}
			this.setModel(new DefaultComboBoxModel(dates));
		} catch (ServerActionException e) {
			// On a server error the message is shown, and the box keeps its empty default model.
			ClientUtil.showException(e);
		}
	}

	@Override
	public JComponent cloneComponent() throws Exception {
		// A clone reloads the dates from the server and then copies only the current selection.
		SalesDateOfNoExistSalesOrderComboBox newBox = new SalesDateOfNoExistSalesOrderComboBox();
		newBox.setSelectedItem(this.getSelectedItem());
		return newBox;
	}
}
