/*
 * A static factory with a private constructor that returns a new required field on each call,
 * either a plain text field or a number field, both highlighted while empty.
 */
package bb.gui.swing.textfield;

import bb.gui.swing.textfield.textfield.InPutNotEmptyAndNumberTextField;
import bb.gui.swing.textfield.textfield.MustTextField;

/**
 * Makes the input fields that must be filled in.
 */
public class BB2InPutTextFactory {

    private BB2InPutTextFactory() {
    }

    public static MustTextField getInPutMustTextField() {
        return new MustTextField();
    }

    public static InPutNotEmptyAndNumberTextField getInPutNotEmptyAndNumberTextField() {
        return new InPutNotEmptyAndNumberTextField();
    }
}
