package bb.common;

/** ************** 
 * The I18nEvent class extends BB2Event and any default events that use the
 * internationalization properties file should extend I18nEvent.
 **************/
public class I18nEvent extends BB2Event {

    // The properties key for the Action name in the properties file
    private String actionI18nKey = null;
    // The properties key for the Message in the properties file
    private String messageI18nKey = null;
    // The message params used when constructing the message from the properties
    // file
    private String[] actionI18nParams = null;
    // The message params used when constructing the message from the properties
    // file
    private String[] messageI18nParams = null;

    /**
     * Constructor
     * 
     * @param source
     */
    public I18nEvent(String source) {
        // The source string is handed to BB2Event unchanged; the keys and params are set
        // afterwards through setters.
        super(source);
    }

    // Sets the actionI18nKey for the internationalized messages properties
    // file
    public void setActionI18nKey(String actionI18nKey) {
        this.actionI18nKey = actionI18nKey;
    }

    // Sets the messageI18nKey for the internationalized messages properties
    // file
    public void setMessageI18nKey(String messageI18nKey) {
        this.messageI18nKey = messageI18nKey;
    }

    // Sets the params used when constructing the message from the properties
    // file.
    public void setActionI18nParams(String[] actionI18nParams) {
        // The array is stored by reference, so later changes by the caller show through this
        // event.
        this.actionI18nParams = actionI18nParams;
    }

    // Sets the params used when constructing the message from the properties
    // file.
    public void setMessageI18nParams(String[] messageI18nParams) {
        this.messageI18nParams = messageI18nParams;
    }

    // Gets the actionI18nKey for the internationalized messages properties file
    public String getActionI18nKey() {
        // Returns null when no key was set, so readers must allow for an event without an action
        // key.
        return actionI18nKey;
    }

    // Gets the messageI18nKey for the internationalized messages properties file
    public String getMessageI18nKey() {
        return messageI18nKey;
    }

    // Gets the params used when constructing the message from the properties
    // file.
    public String[] getActionI18nParams() {
        // May be null, not an empty array, when no params were given.
        return actionI18nParams;
    }

    // Gets the params used when constructing the message from the properties
    // file.
    public String[] getMessageI18nParams() {
        return messageI18nParams;
    }

}
