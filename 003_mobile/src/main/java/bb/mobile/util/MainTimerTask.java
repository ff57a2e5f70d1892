package bb.mobile.util;

import java.util.TimerTask;

/**
 * A task of MainTaskManager's timer: each tick runs runTask().
 */
public abstract class MainTimerTask extends TimerTask
{

	public abstract void runTask();

	/**
	 * An exception thrown by runTask ends the Timer's thread, and with it every task of that
	 * timer.
	 */
	@Override
	public void run()
	{
		runTask();
	}
}
