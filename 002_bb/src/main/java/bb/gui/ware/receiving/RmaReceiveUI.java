package bb.gui.ware.receiving;

import bb.app.lite2.ware.receiving.RmaReceiveDetailUI;

/**
 * The window for receiving an RMA, opened again after an RMA receiver was updated. It is the RMA
 * receiving window of the warehouse (RmaReceiveDetailUI): setVO gives the receiving result of the
 * RMA, setReceiverNumber the receiver just updated.
 */
public class RmaReceiveUI extends RmaReceiveDetailUI
{
	private static final long serialVersionUID = 1L;

	public RmaReceiveUI()
	{
		// All behaviour comes from RmaReceiveDetailUI; this class adds none.
		super();
	}
}
