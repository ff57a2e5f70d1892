package bb.gui.base;

/**
 * A screen whose record a notice can be sent about: the record's id, its name as the notice shows
 * it, and the module it belongs to.
 */
public interface NoticeableUI {

	public String getOrderID();

	public String getOrderDisplayName();

	public String getModuelType();
}
