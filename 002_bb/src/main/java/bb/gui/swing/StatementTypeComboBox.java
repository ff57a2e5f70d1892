package bb.gui.swing;

/**
 * The kind of a customer statement: detail or summary.
 */
public class StatementTypeComboBox extends GeneralComboBox {

    private static final long serialVersionUID = 1L;

    public StatementTypeComboBox() {
        super(new String[] { bb.common.Constant.StatementType.DetailStatement, bb.common.Constant.StatementType.SummaryStatement });
    }
}
