/*
 * Text field that edits a label in place: startEditing centers it on a point inside a container
 * and selects the text. Enter or loss of focus passes the text to the subclass's updateLabel and
 * then removes the field. Key char 27 removes the field without calling updateLabel. Non-null
 * labelCenter and container mean an edit is in progress, and stopEditing clears both.
 */
package calralia.swing;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;

import calralia.Element;

public abstract class LabelInputField extends JTextField {

    private Point labelCenter = null;
    private JComponent container = null;       //需要显示输入框的容器
    /**
     * Stored and returned for callers; nothing in this class reads it.
     */
    private Element currentElement = null;
    /**
     * True while Enter is committing, so a focus loss during updateLabel does not call updateLabel
     * a second time.
     */
    private boolean committing = false;

    public LabelInputField() {
        super();
        setHorizontalAlignment(JTextField.CENTER);

        addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                // Both typed and released events come here. Once one of them ends editing, the
                // other finds labelCenter null and returns.
                keyProcess(e);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                keyProcess(e);
            }
        });

        addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                if (labelCenter == null || container == null || committing) {
                    return;
                }
                updateLabel(getText());
                stopEditing();
            }
        });

        addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                committing = true;
                updateLabel(getText());
                committing = false;
                stopEditing();
            }
        });
    }

    public void keyProcess(KeyEvent e) {
        if (labelCenter == null || container == null) {     //not visible
            return;
        }
        if (e.getKeyChar() == 27) {
            stopEditing();
        } else {
            // Any other key resizes the field to its new preferred size and keeps it centered on
            // the label.
            updateBounds();
        }
    }

    public void startEditing(String label, Point centerPoint, JComponent container) {
        this.labelCenter = centerPoint;
        this.container = container;
        setText(label);
        updateBounds();

        setVisible(true);
        this.container.add(LabelInputField.this);//将输入框加入到container
        selectAll();
        requestFocus();
    }

    /**
     * 确认输入时调用此方法来更新标签
     * @param label 标签文字
     */
    protected abstract void updateLabel(String label);

    private void updateBounds() {
        Dimension size = getPreferredSize();
        // The field is at least 20 pixels wide and centered on labelCenter. Center (100,50) with a
        // preferred size of 12x20 gives bounds (90,40,20,20).
        int w = Math.max(20, size.width);
        int h = size.height;
        int x = labelCenter.x - w / 2;
        int y = labelCenter.y - h / 2;
        setBounds(x, y, w, h);
    }

    private void stopEditing() {
        setVisible(false);
        container.remove(LabelInputField.this);
        labelCenter = null;
        container = null;
    }

    public Element getCurrentElement() {
        return currentElement;
    }

    public void setCurrentElement(Element currentElement) {
        this.currentElement = currentElement;
    }
}
