package bb.gui.acc.ar;

/**
 * Adds an AR invoice of the items of a sales order, as the lite variant does.
 */
public class ARHomePageAddARWithSOItemsPane extends bb.app.lite2.acc.ar.ARHomePageAddARWithSalesOrderPane {
}
