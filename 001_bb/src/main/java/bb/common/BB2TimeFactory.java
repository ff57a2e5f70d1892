/*
 * Shifts local dates toward server time. It stores a server timestamp and counts the seconds
 * elapsed since then with a Timer that ticks every 1000 ms. getBB2Time adds to a date the gap
 * between the estimated server time and the local clock. Until initServerTime is called, or after
 * clearServerTime, dates pass through unchanged.
 */
package bb.common;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/* ================================================================
 * 功能描述：为保证客户端与服务存储的时间一致,所有时间均操作使用此工厂获得
 * ================================================================ */
public class BB2TimeFactory
{
	
	/**
	 * Zero means no server time is set, so a server time of exactly 0 is treated as unset.
	 */
	private static long initServerTime = 0L;
	
	private static Timer timer = null;
	
	private static long clockLasted = 0L;
	
	public synchronized static void initServerTime(long value){
		initServerTime = value;
		// Cancels any earlier timer and restarts the count from zero, so calling this again does
		// not stack two timers.
		if(timer!=null)timer.cancel();
		timer = new Timer();
		clockLasted = 0;
		timer.schedule(new TimerTask(){
			public void run()
			{
				clockLasted+=1000L;
			}
			
		}, 1000,1000);
	}
	
	public synchronized static void clearServerTime(){
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		initServerTime = 0L;
		clockLasted = 0L;
	}
	
	private synchronized static long getClockLasted(){
		return clockLasted;
	}
	
	public synchronized static Date getBB2Time(){
		return getBB2Time(new Date());
	}
	
	public synchronized static Date getBB2Time(Date date){
		if(initServerTime==0L){
			return date;
		}else{
			// Example: with init at 10,000,000 and three ticks, clockLasted is 3,000; if local now
			// is 9,503,500, the offset is 499,500, and a date of 9,500,000 becomes 9,999,500.
			long offset = initServerTime+getClockLasted()-System.currentTimeMillis();
			
			long time = date.getTime()+offset;
			return new Date(time);
		}
	}
}
