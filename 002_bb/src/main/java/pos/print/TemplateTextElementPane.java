/*
 * Lets the user set a text element's value either as typed text or as a chosen order field;
 * getValue returns the typed text, "text" when it is blank, or the selected field's string.
 * Passing true to the constructor replaces the combo box with the item field list before layout,
 * so only that list is added.
 */
package pos.print;

import bb.gui.swing.TableLayout;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pos.swing.PosROFieldComboBox;
import pos.swing.PosROItemFieldComboBox;

public class TemplateTextElementPane extends JPanel{
    private JTextField txtFinalValue = new JTextField();

    private JComboBox cbField = new PosROFieldComboBox();

    private JRadioButton rbFinalValue = new JRadioButton("Final Value");

    private JRadioButton rbRoField = new JRadioButton("RO Field");

    public TemplateTextElementPane(){
        this(false);
    }

    public TemplateTextElementPane(boolean isItem){
        if(isItem){
            cbField = new PosROItemFieldComboBox();
        }
        setLayout(new TableLayout(5,5));

        ButtonGroup buttonGroup = new ButtonGroup();

        buttonGroup.add(rbFinalValue);
        buttonGroup.add(rbRoField);

        rbFinalValue.setSelected(true);

        add(rbFinalValue,null);
        add(txtFinalValue,null);
        add(rbRoField,null);
        add(cbField,null);
    }

    public String getValue(){
        if(rbFinalValue.isSelected()){
            String value = txtFinalValue.getText();
            // Falling back to "text" keeps a blank or whitespace-only entry from producing an
            // empty element name.
            if(value== null || "".equals(value.trim())){
                value = "text";
            }
            return value;
        }else{
            return cbField.getSelectedItem().toString();
        }
    }

}
