package bb.gui.swing.homepage;

import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A search entry with one text field before its button; Enter in the field runs the search too.
 * Unless empty input is allowed, the search needs some text.
 */
public abstract class HomePageSingleTextFieldSearchPane extends HomePageBaseSearchPane {

    private static final long serialVersionUID = 1L;

    private JTextField textField = new JTextField(10);

    private boolean allowEmpty = false;

    public HomePageSingleTextFieldSearchPane(String buttonText) {
        this(buttonText, false);
    }

    public HomePageSingleTextFieldSearchPane(String buttonText, boolean allowEmpty) {
        super(buttonText);
        this.allowEmpty = allowEmpty;
        add(textField, BorderLayout.CENTER);
        // Enter in the field calls doSearch directly, just as the button does.
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSearch();
            }
        });
    }

    public JTextField getTextField() {
        return textField;
    }

    public boolean checkInput() {
        // Text of only spaces counts as empty. The user is warned, focus goes back to the field,
        // and false is returned.
        if (!allowEmpty && textField.getText().trim().length() == 0) {
            CommonUI.showWarning(textField, GeneralUtil.getString("HomePageSingleTextFieldSearchPane.InputRequired", getTitle()));
            textField.requestFocus();
            return false;
        }
        return true;
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // The text is trimmed before it is passed on. When empty input is allowed it may be "".
        return getSearchResultUI(textField.getText().trim());
    }

    /**
     * The result screen for the typed text; subclasses that search by the field's text override
     * this one.
     */
    protected ClientUI getSearchResultUI(String input) throws ServerActionException {
        // By default there is no result screen. Subclasses override this.
        return null;
    }
}
