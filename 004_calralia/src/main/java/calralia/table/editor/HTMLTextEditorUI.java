/*
 * Modal dialog with a wrapping text area above a label that previews the typed text. Because
 * JLabel renders text beginning with <html> as HTML, markup shows its rendered result while it is
 * typed. The caller constructs the dialog and calls setVisible, which blocks because the dialog is
 * modal, then reads isCanceled and getDisplayName. The OK and cancel buttons set the canceled flag
 * and dispose the dialog.
 */
package calralia.table.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import calralia.CalraLiaUtil;

public class HTMLTextEditorUI extends JDialog
{

    /**
     * Holds the text passed in; it is replaced by the area's text only when OK is pressed.
     */
    private String displayName = null;
    /**
     * False by default, so closing the window with its close button reads as not canceled, and
     * getDisplayName then returns the initial text unchanged.
     */
    private boolean canceled = false;

    public HTMLTextEditorUI(Frame parent, String displayName)
    {
        super(parent, CalraLiaUtil.getString("EDIT"), true);
        this.displayName = displayName;
        buildLayout();
    }

    public HTMLTextEditorUI(Dialog parent, String displayName)
    {
        super(parent, CalraLiaUtil.getString("EDIT"), true);
        this.displayName = displayName;
        buildLayout();
    }

    private void buildLayout()
    {
        // Two equal rows: the editor on top and the preview below.
        JPanel centerPane = new JPanel(new GridLayout(2, 1, 0, 0));
        centerPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        getContentPane().add(centerPane, BorderLayout.CENTER);
        getContentPane().add(buttonPane, BorderLayout.SOUTH);

        JButton btnOK = new JButton(CalraLiaUtil.getString("CONFIRM"));
        btnOK.setMnemonic('O');
        buttonPane.add(btnOK);

        JButton btnCancel = new JButton(CalraLiaUtil.getString("CANCEL"));
        btnCancel.setMnemonic('C');
        buttonPane.add(btnCancel);

        // Pressing Enter activates OK, except inside the text area, whose own Enter binding
        // inserts a line break.
        rootPane.setDefaultButton(btnOK);

        setSize(500, 350);
        CalraLiaUtil.centerWindow(this);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        final JTextArea txtDisplayName = new JTextArea();
        txtDisplayName.setText(displayName);
        txtDisplayName.setWrapStyleWord(true);
        txtDisplayName.setLineWrap(true);
        centerPane.add(new JScrollPane(txtDisplayName));

        final JLabel lbPreview = new JLabel();
        lbPreview.setText(displayName);
        lbPreview.setVerticalTextPosition(JLabel.TOP);
        JScrollPane scroll = new JScrollPane(lbPreview);
        scroll.setBorder(createTitledBorder(
                CalraLiaUtil.getString("PREVIEW")));
        centerPane.add(scroll);

        // All three document callbacks copy the full text into the preview label and its tooltip,
        // so the preview follows every insert, removal and attribute change.
        txtDisplayName.getDocument()
                .addDocumentListener(new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                lbPreview.setText(txtDisplayName.getText());
                lbPreview.setToolTipText(txtDisplayName.getText());
            }

            public void insertUpdate(DocumentEvent e)
            {
                lbPreview.setText(txtDisplayName.getText());
                lbPreview.setToolTipText(txtDisplayName.getText());
            }

            public void removeUpdate(DocumentEvent e)
            {
                lbPreview.setText(txtDisplayName.getText());
                lbPreview.setToolTipText(txtDisplayName.getText());
            }
        });

        btnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // OK commits the area's text; cancel leaves displayName at the initial text.
                canceled = false;
                displayName = txtDisplayName.getText();
                dispose();
            }
        });

        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                canceled = true;
                dispose();
            }
        });
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean isCanceled()
    {
        return canceled;
    }

    /**
     * Wraps an etched line in a titled border, then adds inner padding of 2 px on top and 5 px on
     * the other sides so the content clears the title.
     */
    private static Border createTitledBorder(String title)
    {
        Border border1 = BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140));
        Border border2 = new TitledBorder(border1, title);
        Border border3 = BorderFactory.createCompoundBorder(border2,
                BorderFactory.createEmptyBorder(2, 5, 5, 5));
        return border3;
    }
}
