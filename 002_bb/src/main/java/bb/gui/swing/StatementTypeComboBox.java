package bb.gui.swing;

/**
 * The kind of a customer statement: summary (the first, as the print panes lay out their rows
 * at start) or detail.
 */
public class StatementTypeComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public StatementTypeComboBox() {
        // Keep summary first, since the print panes' starting rows assume it.
        super(new String[] { bb.common.Constant.StatementType.SummaryStatement, bb.common.Constant.StatementType.DetailStatement });
    }
}
