package bb.gui.help;

/**
 * A screen with a help topic, named by its key.
 */
public interface HelpTarget {

	/**
	 * The key naming this screen's help topic.
	 */
	public String getHelpKey();
}
