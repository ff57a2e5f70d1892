/*
 * Timer task whose runTask calls check, an empty method.
 */
package bb.mobile.util;

public class NoticeCheckTask extends MainTimerTask{

	@Override
	public void runTask() {
		check();
		
	}
	
	public void check() {
	}
}
