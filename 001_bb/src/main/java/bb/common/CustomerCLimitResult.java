/*
 * Carries two independent boolean flags, each false until its setter is called, as a serializable
 * result holder; nothing here computes them.
 */
package bb.common;

import java.io.Serializable;

public class CustomerCLimitResult implements Serializable{
	
	private boolean cHold = false;
	private boolean cclimit = false;
	
	public boolean isCclimit() {
		return cclimit;
	}
	public void setCclimit(boolean cclimit) {
		this.cclimit = cclimit;
	}
	
	public boolean isCHold() {
		return cHold;
	}
	public void setCHold(boolean hold) {
		cHold = hold;
	}
}
