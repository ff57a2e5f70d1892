package bb.gui.main;

/**
 * <p>Title: CaptureContent</p>
 * <p>Description: saves an image (PNG) of the whole content of the page open in the main window,
 * the part scrolled out of sight too (tool bar code VKF6).</p>
 */
public class CaptureContent extends CapturePage {

  public CaptureContent() {
    // true means the capture is the scroll pane's whole view, not only its visible part.
    super(true);
  }
}
