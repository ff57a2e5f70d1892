package bb.gui.doc;

/**
 * What runs on the event thread when a document transfer has finished.
 */
public interface FinishAction {

	/**
	 * Runs at most once per upload, only after the document was stored.
	 */
	public void finished();
}
