/*
 * Keeps the arrival date equal to the ship date plus the number of days typed: choosing a ship
 * date or editing the days field recomputes it. The arrival date can still be set directly, but
 * the next change to either input overwrites it. The three fields are public so screens read and
 * set them directly, and setEnabled switches all three together.
 */
package bb.gui.swing;

import bb.gui.i18n.BB2Translator;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A ship date, the days in transit and the arrival date that follows from them.
 */
public class ShipDateAndArrivalDatePane extends JPanel {

    private static final long serialVersionUID = 1L;

    public JDatePicker txtShipDate = new JDatePicker();

    public NumberTextField txtDays = new NumberTextField(4);

    public JDatePicker txtArrivalDate = new JDatePicker();

    public ShipDateAndArrivalDatePane() {
        super(new FlowLayout(FlowLayout.LEFT, 5, 0));
        add(new JLabel(BB2Translator.getString("ShipDateAndArrivalDatePane.ShipDate")));
        add(txtShipDate);
        add(new JLabel(BB2Translator.getString("ShipDateAndArrivalDatePane.Days")));
        add(txtDays);
        add(new JLabel(BB2Translator.getString("ShipDateAndArrivalDatePane.ArrivalDate")));
        add(txtArrivalDate);
        // Starting at zero makes the arrival date equal the ship date until days are typed.
        txtDays.setText("0");
        txtShipDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                updateArrivalDate();
            }
        });
        // Insert and remove events cover typing and deleting; changedUpdate only reports attribute
        // changes, so it is ignored.
        txtDays.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                updateArrivalDate();
            }

            public void removeUpdate(DocumentEvent e) {
                updateArrivalDate();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    private void updateArrivalDate() {
        Date ship = txtShipDate.getSelectedDate();
        if (ship == null || txtDays == null || txtArrivalDate == null)
            return;
        Calendar c = Calendar.getInstance();
        c.setTime(ship);
        // Calendar.add rolls over month ends, so a ship date on the 28th of a 30-day month with 5
        // days gives the 3rd of the next month.
        c.add(Calendar.DAY_OF_MONTH, txtDays.getTextNumberZero().intValue());
        txtArrivalDate.setSelectedDate(c.getTime());
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        txtShipDate.setEnabled(enabled);
        txtDays.setEnabled(enabled);
        txtArrivalDate.setEnabled(enabled);
    }
}
