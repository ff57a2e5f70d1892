/*
 * Modal dialog that collects an ID, name, alpha, visible, selectable, movable and resizable flags
 * and a description, and on confirm builds a Layer and adds it to the given LayerModel. Both
 * constructors only choose the owner and then call buildLayout, which stores the model, lays the
 * fields out in a grid, wires both buttons to actionPerformed, and sizes and centres the window.
 * Confirm checks the ID (integer or text, not blank, not already in the model) and on any failure
 * shows a message and stays open. Cancel and the close button only hide the dialog.
 */
package calralia.network;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import calralia.Layer;
import calralia.LayerModel;
import calralia.CalraLiaUtil;
import calralia.swing.TableLayout;

/**
 * The dialog is its own listener; actionPerformed tells the two buttons apart by event source.
 */
class LayerDialog extends JDialog implements ActionListener {

    private LayerModel layerModel = null;
    JLabel idLabel = new JLabel(CalraLiaUtil.getString("layer.id"));
    JTextField idField = new JTextField();
    /**
     * Ticked by default, so the ID is parsed as an integer unless the user unticks it.
     */
    JCheckBox integerCheckBox = new JCheckBox(CalraLiaUtil.getString("layer.integer"), true);
    JLabel nameLabel = new JLabel(CalraLiaUtil.getString("layer.name"));
    JTextField nameField = new JTextField();
    JLabel descriptionLabel = new JLabel(CalraLiaUtil.getString("layer.description"));
    JTextArea descriptionArea = new JTextArea();
    JLabel visibleLabel = new JLabel(CalraLiaUtil.getString("layer.visible"));
    JCheckBox visibleCheckBox = new JCheckBox("", true);
    JLabel selectableLabel = new JLabel(CalraLiaUtil.getString("layer.selectable"));
    JCheckBox selectableCheckBox = new JCheckBox("", true);
    JLabel movableLabel = new JLabel(CalraLiaUtil.getString("layer.movable"));
    JCheckBox movableCheckBox = new JCheckBox("", true);
    JLabel resizableLabel = new JLabel(CalraLiaUtil.getString("layer.resizable"));
    JCheckBox resizableCheckBox = new JCheckBox("", true);
    JLabel alphaLabel = new JLabel(CalraLiaUtil.getString("layer.alpha"));
    /**
     * Percent scale from 0 to 100, starting at fully opaque; actionPerformed divides it by 100 to
     * get the layer alpha.
     */
    JSlider alphaSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, 100);
    JButton confirmButton = new JButton(CalraLiaUtil.getString("CONFIRM"));
    JButton cancelButton = new JButton(CalraLiaUtil.getString("CANCEL"));

    public LayerDialog(Frame parent, LayerModel layerModel) {
        super(parent);
        buildLayout(layerModel);
    }

    public LayerDialog(Dialog parent, LayerModel layerModel) {
        super(parent);
        buildLayout(layerModel);
    }

    private void buildLayout(LayerModel layerModel) {
        setTitle(CalraLiaUtil.getString("layer.add"));
        this.layerModel = layerModel;

        // Eight rows match the eight labelled lines, and the three columns hold labels, fields and
        // the integer checkbox.
        double[] rows = {-2, -2, -2, -2, -2, -2, -2, -1};
        double[] columns = {-2, -1, -2};
        TableLayout layout = new TableLayout(columns, rows);
        layout.setVGap(10);
        layout.setHGap(3);
        JPanel pane = new JPanel(layout);
        pane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Constraints give column,row; the four-number forms span columns 1 to 2, so every field
        // except the ID field also covers the column the integer checkbox uses in row 0.
        pane.add(idLabel, "0,0");
        pane.add(idField, "1,0");
        pane.add(integerCheckBox, "2,0");
        pane.add(nameLabel, "0,1");
        pane.add(nameField, "1,1,2,1");
        pane.add(alphaLabel, "0,2");
        pane.add(alphaSlider, "1,2,2,2");
        pane.add(visibleLabel, "0,3");
        pane.add(visibleCheckBox, "1,3,2,3");
        pane.add(selectableLabel, "0,4");
        pane.add(selectableCheckBox, "1,4,2,4");
        pane.add(movableLabel, "0,5");
        pane.add(movableCheckBox, "1,5,2,5");
        pane.add(resizableLabel, "0,6");
        pane.add(resizableCheckBox, "1,6,2,6");
        pane.add(descriptionLabel, "0,7");
        pane.add(new JScrollPane(descriptionArea), "1,7,2,7");

        alphaSlider.setMinorTickSpacing(5);
        alphaSlider.setMajorTickSpacing(10);
        // Snapping to the minor ticks keeps values at multiples of 5, so alpha moves in steps of
        // 0.05.
        alphaSlider.setSnapToTicks(true);
        alphaSlider.setPaintTicks(true);
        alphaSlider.setPaintTrack(true);

        JPanel buttonPane = new JPanel();
        FlowLayout buttonPaneLayout = new FlowLayout(FlowLayout.RIGHT, 10, 10);
        buttonPane.setLayout(buttonPaneLayout);
        buttonPane.add(confirmButton);
        buttonPane.add(cancelButton);

        JPanel borderPane = new JPanel(new BorderLayout());
        borderPane.setBorder(BorderFactory.createEtchedBorder());
        borderPane.add(pane, BorderLayout.CENTER);

        JPanel emptyPane = new JPanel(new BorderLayout());
        emptyPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        emptyPane.add(borderPane, BorderLayout.CENTER);

        JPanel centerPane = new JPanel(new BorderLayout());
        centerPane.add(buttonPane, BorderLayout.SOUTH);
        centerPane.add(emptyPane, BorderLayout.CENTER);

        setContentPane(centerPane);

        confirmButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // Being modal, showing the dialog blocks the caller until confirm or cancel hides it.
        setModal(true);
        pack();
        // pack decides the height; the width is then fixed at 400.
        setSize(400, getSize().height);
        CalraLiaUtil.centerWindow(this);
        // Closing the window acts like cancel: the dialog is hidden and the model is untouched.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == confirmButton) {
            try {
                Object layerID = null;
                if (integerCheckBox.isSelected()) {
                    try {
                        // Example: "12" parses to 12, but " 12" with a space or an empty field
                        // fails, so an empty ID in integer mode gets the integer message, not the
                        // empty one.
                        int id = Integer.parseInt(idField.getText());
                        layerID = CalraLiaUtil.valueOf(id);
                    } catch (Exception ex) {
                        // The parse error is replaced with a localized message because the outer
                        // catch shows only getMessage().
                        throw new NumberFormatException(CalraLiaUtil.getString("layer.id.integer"));
                    }
                } else {
                    // In text mode the raw text is kept untrimmed, so "a " is stored with its
                    // trailing space even though the blank check below trims.
                    layerID = idField.getText();
                }
                // Rejects IDs made only of whitespace, such as "   ".
                if (layerID == null || layerID.toString().trim().equals("")) {
                    throw new IllegalStateException(CalraLiaUtil.getString("layer.id.empty"));
                }
                // Duplicates are checked against the model before any Layer is created.
                if (layerModel.getLayerByID(layerID) != null) {
                    throw new IllegalStateException(CalraLiaUtil.getString("layer.id.exist"));
                }
                if (layerID != null) {
                    Layer layer = new Layer(layerID);
                    layer.setName(nameField.getText());
                    layer.setDescription(descriptionArea.getText());
                    // Example: a slider value of 35 gives an alpha of 0.35f.
                    layer.setAlpha((float) alphaSlider.getValue() / (float) 100D);
                    layer.setMovable(movableCheckBox.isSelected());
                    layer.setSelectable(selectableCheckBox.isSelected());
                    layer.setResizable(resizableCheckBox.isSelected());
                    layer.setVisible(visibleCheckBox.isSelected());
                    layerModel.addLayer(layer);
                    // The dialog hides only after addLayer returns; if it throws, the catch below
                    // keeps the dialog open.
                    setVisible(false);
                }
            } catch (Exception ex) {
                // Every validation or model error ends here; selecting the ID text lets the user
                // retype it at once.
                JOptionPane.showMessageDialog(this, ex.getMessage());
                idField.requestFocus();
                idField.selectAll();
                return;
            }

        } else if (e.getSource() == cancelButton) {
            // Cancel hides without touching the model, and the entered values stay in the fields.
            this.setVisible(false);
        }
    }
}
