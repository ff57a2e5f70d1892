package bb.gui.base;

/**
 * A noticeable screen that adds its own text to the notice.
 */
public interface NoticeableWithContentUI extends NoticeableUI {

	public String getContent();
}
