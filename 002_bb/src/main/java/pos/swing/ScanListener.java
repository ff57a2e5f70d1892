/*
 * Watches every AWT key event to separate barcode-scanner input from typing, using a configured
 * prefix and suffix as markers. The latest key codes slide through prefixQueue. Once they equal
 * the prefix, following keys are swallowed and collected until suffixQueue matches the suffix. The
 * text minus the suffix then goes to PosUtil.handleScanerAction. Prefix and suffix are read lazily
 * from PosUtil, and clearQueue makes the next event re-read them.
 */
package pos.swing;

import bb.gui.ClientUtil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

import pos.POSMainUI;
import pos.PosUtil;

public class ScanListener implements AWTEventListener {

	private static ScanListener instance = null;

	/**
	 * Lazily created single instance, because scan state must persist across all key events.
	 */
	public static ScanListener getInstance() {
		if (instance == null) {
			instance = new ScanListener();
		}
		return instance;
	}

	private String scannedContent = null;

	// POS Prefix
	private String prefix = null;
	// POS Suffix
	private String suffix = null;

	private char[] prefixQueue = null;
	private char[] suffixQueue = null;

	private boolean scanning = false;

	/**
	 * Set after a suffix match so that an Enter pressed within 200 ms of the scan's last key is
	 * consumed instead of reaching the focused field.
	 */
	private boolean scanJustFinished = false;
	private long scanJustFinishedTime;

	private ScanListener() {
	}

    @Override
	public void eventDispatched(AWTEvent event) {
    	// Acts only while the POS main UI exists and the BB2 view is not showing; otherwise keys
    	// pass through untouched.
    	if(POSMainUI.isInstanced() && POSMainUI.getInstance() instanceof POSMainUI && !((POSMainUI)POSMainUI.getInstance()).isBB2Showing()){
    		initCaches();
        	if (event instanceof KeyEvent) {
    			// skip components marked with the NoListener client property
    			Component component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    			if (component instanceof JComponent) {
    				JComponent jcomponent = (JComponent) component;
    				if (jcomponent.getClientProperty("NoListener") instanceof Boolean) {
    					Boolean b = (Boolean) jcomponent.getClientProperty("NoListener");
    					if (b == Boolean.TRUE) {
    						return;
    					}
    				}
    			}
        		// Both prefix and suffix must be configured; with either empty, no scanning is
        		// done.
        		if( PosUtil.getPosPrefix().length() > 0 && PosUtil.getPosSuffix().length() > 0){
            		KeyEvent e = (KeyEvent) event;
            		if (e.getID() == KeyEvent.KEY_PRESSED) {
            			// The key code, not the typed character, is matched against the markers
            			// and collected into scannedContent.
            			char keyChar =(char)e.getKeyCode();

            			if (scanJustFinished) {
            				if (keyChar == KeyEvent.VK_ENTER) {
            					long timeDif = e.getWhen() - scanJustFinishedTime;
            					if (timeDif < 200) {
            						((KeyEvent) event).consume();
            					}
            				}
            				// The flag lasts for exactly one key press, Enter or not.
            				scanJustFinished = false;
            			}

            			if (!scanning) {
            				// Shift left and append the new key, so the queue holds the latest
            				// codes; with prefix "17+65", pressing 17 then 65 matches. The prefix
            				// keys themselves are not consumed.
            				for (int i = 1; i < prefixQueue.length; i++) {
            					prefixQueue[i - 1] = prefixQueue[i];
            				}
            				prefixQueue[prefixQueue.length - 1] = keyChar;
            				if (new String(prefixQueue).equals(prefix)) {
            					scanning = suffix.length() > 0;
            				}
            			} else {
            				e.consume();
            				if (scannedContent == null) {
            					scannedContent = "";
            				}
            				scannedContent += keyChar;
            				for (int i = 1; i < suffixQueue.length; i++) {
            					suffixQueue[i - 1] = suffixQueue[i];
            				}
            				suffixQueue[suffixQueue.length - 1] = keyChar;
            				if (new String(suffixQueue).equals(suffix)) {
            					scanning = false;
            					// The suffix keys were collected too, so that many trailing
            					// characters are cut off before handing the content over.
            					scannedContent = scannedContent.substring(0, scannedContent.length() - suffixQueue.length);
            					PosUtil.handleScanerAction(scannedContent.replace("\u0010", ""));
            					scannedContent = null;
            					scanJustFinished = true;
            					scanJustFinishedTime = e.getWhen();
            				}
            			}
            		}
            	}
        	}
    	}
    }

	private void initCaches() {
		// With both settings empty nothing is built, and the queues stay null.
		if ( PosUtil.getPosPrefix().length() == 0 && PosUtil.getPosSuffix().length() == 0)//没有扫描内容
			return;
		if (prefixQueue == null) {
			// The setting is "+"-separated decimal codes such as "17+65"; each numeric part
			// becomes one prefix char, and other parts are skipped.
			String[] codes = PosUtil.getPosPrefix().split("\\+");
			prefixQueue = new char[codes.length];
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < codes.length; i++) {
				if (ClientUtil.isInteger(codes[i], false)) {
					int intValue = Integer.valueOf(codes[i]);
					char charValue = (char) intValue;
					builder.append(charValue);
				}
			}
			prefix = builder.toString();
		}
		if (suffixQueue == null) {
			String[] codes = PosUtil.getPosSuffix().split("\\+");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < codes.length; i++) {
				// As for the prefix, non-integer suffix parts are skipped; the queue holds only the
				// characters kept, and with none kept no scan starts.
				if (ClientUtil.isInteger(codes[i], false)) {
					int intValue = Integer.valueOf(codes[i]);
					char charValue = (char) intValue;
					builder.append(charValue);
				}
			}
			suffix = builder.toString();
			suffixQueue = new char[suffix.length()];
		}
	}

	public void clearQueue() {
		// Nulling the queues makes the next event rebuild prefix and suffix from the current
		// settings.
		prefixQueue = null;
		suffixQueue = null;
	}

	public boolean isScanning() {
		return scanning;
	}

}
