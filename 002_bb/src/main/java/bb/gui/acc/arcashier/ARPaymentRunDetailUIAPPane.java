/*
 * Shows the wire fee payable of a payment run as a labelled button, hidden until a number is set.
 * Clicking the button opens that payable by its number.
 */
package bb.gui.acc.arcashier;

import bb.app.lite2.acc.ap.APActionManager;
import bb.gui.acc.AccountingUtil;
import bb.gui.swing.BB2UIButton;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The payable of the bank's wire fee of a payment run, when there is one; its number opens it.
 */
public class ARPaymentRunDetailUIAPPane extends JPanel {

	private JButton btnAP = new BB2UIButton();

	private String apNumber = null;

	public ARPaymentRunDetailUIAPPane() {
		super(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel(AccountingUtil.getString("ARPaymentRunDetailUIAPPane.WireFeeAP")));
		add(btnAP);
		btnAP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reads apNumber at click time, so the payable opened is the one from the latest
				// setVO.
				APActionManager.showAPayble(ARPaymentRunDetailUIAPPane.this, apNumber);
			}
		});
		setVisible(false);
	}

	public void setVO(String wireFeeApNumber) {
		this.apNumber = wireFeeApNumber;
		btnAP.setText(wireFeeApNumber);
		// A null or empty number hides the whole pane; for example, "" leaves the button blank and
		// out of sight.
		setVisible(wireFeeApNumber != null && wireFeeApNumber.length() > 0);
	}
}
