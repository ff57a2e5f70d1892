package bb.gui.base;

import bb.gui.ServerActionException;

/**
 * A screen that shows one record: its refresh reads the record again (retrieveVO(null)), and its
 * look-up field turns the typed text into the key of another record (getLookUpPK).
 */
public interface DetailUI {

	public Object getLookUpPK(String text);

	public Object retrieveVO(Object key) throws ServerActionException;
}
