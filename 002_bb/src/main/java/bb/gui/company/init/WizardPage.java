package bb.gui.company.init;

import java.util.Vector;

/**
 * A page of the company initialization wizard. The wizard keys its pages by their step and keeps
 * the step reached with the company settings.
 */
public interface WizardPage
{
	/**
	 * The step of the page.
	 */
	public String getInitStep();

	/**
	 * Fills the page from the server.
	 */
	public void initUIData();

	/**
	 * Saves the page; false when it could not be saved (the user has been told).
	 */
	public boolean saveUIData();

	/**
	 * What must be mended before the wizard can go on; empty when nothing.
	 */
	public Vector<String> checkError();

	/**
	 * What the user should know but may leave as it is.
	 */
	public Vector<String> checkWaring();

	/**
	 * Whether the page shows the pane of error messages.
	 */
	public boolean showErrorMessage();
}
