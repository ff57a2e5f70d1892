package stubs.host;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;
import org.jboss.varia.scheduler.Schedulable;

/**
 * Stand-in for the application server's scheduler service: builds each Schedulable from its
 * class name and constructor arguments, as the server's scheduler configuration names them, and
 * calls its perform(now, remaining repetitions) once a period, without end (-1 repetitions).
 * A class that is not on the class path is left out with a warning.
 */
public class Scheduler {

	private static final Logger logger = Logger.getLogger(Scheduler.class);

	private final Timer timer = new Timer("bb-scheduler", true);
	private final List<Entry> entries = new ArrayList<Entry>();

	private static class Entry {
		String className;
		Object[] arguments;
		long period;
	}

	public void add(String className, Object[] arguments, long period) {
		Entry entry = new Entry();
		entry.className = className;
		entry.arguments = arguments;
		entry.period = period;
		entries.add(entry);
	}

	public void start() {
		for (Entry entry : entries) {
			final Schedulable schedulable;
			try {
				schedulable = create(entry);
			} catch (ClassNotFoundException e) {
				logger.warn("Schedulable " + entry.className + " is not on the class path");
				continue;
			} catch (Exception e) {
				logger.error("can't create the Schedulable " + entry.className, e);
				continue;
			}
			timer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					try {
						schedulable.perform(new Date(), -1);
					} catch (Throwable t) {
						logger.error("Schedulable " + schedulable.getClass().getName() + " failed", t);
					}
				}
			}, entry.period, entry.period);
			logger.info("Schedulable " + entry.className + " every " + entry.period + " ms");
		}
	}

	public void stop() {
		timer.cancel();
	}

	private static Schedulable create(Entry entry) throws Exception {
		Class<?> type = Class.forName(entry.className);
		Class<?>[] types = new Class<?>[entry.arguments.length];
		for (int i = 0; i < types.length; i++) {
			// Types are the arguments' runtime classes, not JBoss's configured argument types, so
			// an int or interface parameter never matches.
			types[i] = entry.arguments[i].getClass();
		}
		Constructor<?> constructor = type.getConstructor(types);
		return (Schedulable) constructor.newInstance(entry.arguments);
	}
}
