package bb.gui.print;

/**
 * A screen that can be printed: its print settings pane, the generator that writes the document
 * with those settings, and the data it prints.
 */
public interface PrintableDetailUI {

	/**
	 * The generator that writes this screen's document.
	 */
	public TemplateGenerator getConcretGenerator();

	public PrintSettingPane getConcretSettingPane();

	public Object[] getTemplatePrintData();
}
