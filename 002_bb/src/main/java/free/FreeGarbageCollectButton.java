/*
 * A toolbar button with the gc.png icon whose click calls System.gc(), which only asks the JVM to
 * run a collection.
 */
package free;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import calralia.CalraLiaUtil;

public class FreeGarbageCollectButton extends FreeToolbarButton {

	public FreeGarbageCollectButton() {
		setIcon(CalraLiaUtil.getIcon("/free/images/gc.png"));
		setToolTipText("Click to call garbage collector");
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.gc();
			}
		});
	}
}
