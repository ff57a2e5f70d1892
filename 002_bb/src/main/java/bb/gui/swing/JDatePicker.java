/*
 * An editable combo box whose list is replaced by a month calendar and whose editor is a plain
 * text field; updateUI installs a UI that builds both. setSelectedDate writes the date's text into
 * the field and fires an action event. getSelectedDate parses the text back strictly with a fixed
 * pattern. When the calendar opens it reads the current date and lays out that month's day
 * buttons, and a day, Today or Clear button writes back through setSelectedDate and closes the
 * popup.
 */
package bb.gui.swing;

import bb.gui.ClientUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A date field: the date can be typed in the user's date format or picked from the month
 * calendar that the arrow opens. An empty field is no date (null).
 */
public class JDatePicker extends JComboBox {

    private static final long serialVersionUID = 1L;

    /**
     * Parsing is not lenient, so a month of 13 or a 30th of February gives null rather than a
     * rolled-over date.
     */
    private static final String PATTERN = "MM/dd/yyyy";

    private boolean dateEditable = true;

    public JDatePicker() {
        this(new Date());
    }

    public JDatePicker(Date date) {
        super();
        // Calls the combo box's own setEditable and bypasses the override, which would also change
        // dateEditable and the enabled state.
        super.setEditable(true);
        // Works only after updateUI, which the JComboBox constructor runs, because it writes into
        // the editor that updateUI creates.
        setSelectedDate(date);
    }

    public void updateUI() {
        // The UI is replaced on every UI change, so the calendar popup and the text editor survive
        // a look-and-feel switch.
        setUI(new BasicComboBoxUI() {
            protected ComboPopup createPopup() {
                return new CalendarPopup(comboBox);
            }

            protected ComboBoxEditor createEditor() {
                return new DateEditor();
            }
        });
    }

    /**
     * The editor is the date's text field itself, as the panes that cast getEditor() read it.
     */
    static class DateEditor extends JTextField implements ComboBoxEditor {
        private static final long serialVersionUID = 1L;

        DateEditor() {
            super(9);
            setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
        }

        public Component getEditorComponent() {
            return this;
        }

        /**
         * Null shows as an empty field, which getSelectedDate reads as no date.
         */
        public void setItem(Object item) {
            setText(item == null ? "" : item.toString());
        }

        public Object getItem() {
            return getText();
        }
    }

    private JTextField getTextField() {
        // The cast holds while the UI from updateUI is in place, because DateEditor is its own
        // editor component.
        return (JTextField) getEditor().getEditorComponent();
    }

    /**
     * The date shown, or null when the field is empty or holds no valid date.
     */
    public Date getSelectedDate() {
        String text = getTextField().getText();
        if (text == null || text.trim().length() == 0)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public Date getDate() {
        return getSelectedDate();
    }

    /**
     * The text of the field, which the panes' required-input checks read as the picker's item.
     */
    public Object getSelectedItem() {
        // getEditor is null while the JComboBox constructor is still running, so until then the
        // plain selection is returned.
        return getEditor() == null ? super.getSelectedItem() : getTextField().getText();
    }

    /**
     * Shows the date (null empties the field) and tells the action listeners.
     */
    public void setSelectedDate(Date date) {
        String text = date == null ? "" : ClientUtil.getDateLocalString(date);
        // Both the editor item and the text field are set; with DateEditor they are the same
        // component.
        getEditor().setItem(text);
        getTextField().setText(text);
        // Fires even when the field is cleared, so listeners also learn that a date was removed.
        fireActionEvent();
    }

    /**
     * Whether the date may be typed or picked.
     */
    public void setEditable(boolean editable) {
        // This is null only during construction, when the call goes to the plain combo box.
        if (getEditor() == null) {
            super.setEditable(editable);
            return;
        }
        dateEditable = editable;
        getTextField().setEditable(editable);
        // Disabling also blocks the arrow, so the calendar cannot open on a read-only picker.
        setEnabled(editable);
    }

    public boolean isEditable() {
        return dateEditable && super.isEditable();
    }

    /**
     * The month calendar shown in place of the combo box's list.
     */
    class CalendarPopup extends BasicComboPopup {
        private static final long serialVersionUID = 1L;

        /**
         * The month on display; show sets it from the selected date or today, and the arrows move
         * it one month at a time.
         */
        private Calendar month = Calendar.getInstance();

        private JLabel lbMonth = new JLabel("", SwingConstants.CENTER);

        private JPanel daysPane = new JPanel(new GridLayout(0, 7, 1, 1));

        CalendarPopup(JComboBox combo) {
            super(combo);
            // Removes the list and scroller that BasicComboPopup built, leaving room for the
            // calendar.
            removeAll();
            setLayout(new BorderLayout(2, 2));
            setBorder(BorderFactory.createLineBorder(Color.GRAY));

            JPanel head = new JPanel(new BorderLayout());
            head.add(navigateButton("<", -1), BorderLayout.WEST);
            head.add(lbMonth, BorderLayout.CENTER);
            head.add(navigateButton(">", 1), BorderLayout.EAST);
            add(head, BorderLayout.NORTH);
            add(daysPane, BorderLayout.CENTER);

            JPanel foot = new JPanel(new GridLayout(1, 2, 2, 2));
            JButton btnToday = new JButton(bb.gui.i18n.BB2Translator.getString("JDatePicker.Today"));
            btnToday.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pick(new Date());
                }
            });
            JButton btnClear = new JButton(bb.gui.i18n.BB2Translator.getString("JDatePicker.Clear"));
            btnClear.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pick(null);
                }
            });
            foot.add(btnToday);
            foot.add(btnClear);
            add(foot, BorderLayout.SOUTH);
        }

        private JButton navigateButton(String text, final int step) {
            JButton button = new JButton(text);
            button.setMargin(new Insets(0, 4, 0, 4));
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Only the displayed month moves; the field keeps its date until a day is
                    // clicked.
                    month.add(Calendar.MONTH, step);
                    fillDays();
                }
            });
            return button;
        }

        private void pick(Date date) {
            setSelectedDate(date);
            hide();
        }

        private void fillDays() {
            daysPane.removeAll();
            lbMonth.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
            // getShortWeekdays is indexed from SUNDAY (1) to SATURDAY (7), matching the loop
            // bounds and the grid's seven columns.
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
                daysPane.add(new JLabel(names[i], SwingConstants.CENTER));
            }
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, 1);
            // Blank cells go before the 1st. A month starting on a Wednesday (4) gets 4 - 1 = 3
            // blanks, which put the 1st under its weekday header.
            int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blanks; i++) {
                daysPane.add(new JLabel());
            }
            Date selected = getSelectedDate();
            Calendar selectedDay = Calendar.getInstance();
            if (selected != null)
                selectedDay.setTime(selected);
            int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= last; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                final Date date = day.getTime();
                JButton button = new JButton(String.valueOf(d));
                button.setMargin(new Insets(1, 1, 1, 1));
                // Comparing both year and day of year limits the red mark to the month that holds
                // the selected date.
                if (selected != null && selectedDay.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        && selectedDay.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR))
                    button.setForeground(Color.RED);
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pick(date);
                    }
                });
                daysPane.add(button);
            }
            revalidate();
            // pack resizes the popup, since the number of week rows differs from month to month.
            pack();
        }

        public void show() {
            Date selected = getSelectedDate();
            // Opens on the month of the date in the field, or on the current month when the field
            // is empty or unparseable.
            month.setTime(selected == null ? new Date() : selected);
            fillDays();
            show(comboBox, 0, comboBox.getHeight());
        }
    }
}
