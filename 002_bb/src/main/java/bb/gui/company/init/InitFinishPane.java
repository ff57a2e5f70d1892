package bb.gui.company.init;

/**
 * The last page of the company initialization wizard: completing it saves the setup and logs in again.
 */
public class InitFinishPane extends InitWelcomePane
{
	private static final long serialVersionUID = 1L;

	public InitFinishPane()
	{
		// The same page of text as the welcome page, with its own text and the step "InitFinish".
		super("InitFinishPane.Text", "InitFinish");
	}
}
