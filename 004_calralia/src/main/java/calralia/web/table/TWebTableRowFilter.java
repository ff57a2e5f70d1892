/*
 * Callback a TWebTable asks, per row, whether that row may be published.
 */
package calralia.web.table;

import calralia.Filter;

public interface TWebTableRowFilter extends Filter{
	boolean isVisible(TWebTable table, Object row);
}
