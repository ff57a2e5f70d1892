package bb.app.lite2.pur.rfq;

/**
 * Purchasing variant of the shared item add pane for this package; it only changes whether Ship
 * Via is shown.
 */
public abstract class AbstractPOSOItemAddPane extends bb.gui.swing.AbstractPOSOItemAddPane
{
    public AbstractPOSOItemAddPane()
    {
        super();
    }

    public AbstractPOSOItemAddPane(boolean isPFAdd, boolean isPO)
    {
        super(isPFAdd, isPO);
    }

    /**
     * Override the super to remove the Ship Via field
     */
    @Override
    public boolean isShowShipVia()
    {
        return false;
    }    
}
