/*
 * Loads scheduler task classes by key: a null or blank key, or missing class bytes, yields null;
 * otherwise the bytes are defined as class bb.scheduler.BB2BaseSchedulerTask.
 */
package bb.scheduler;

public class BB2DBScheduleTaskLoader extends BB2ScheduleTaskLoader {
	public BB2DBScheduleTaskLoader(String system) {
		super(system);
	}
	public Class getClass(Object key) {
		if (key == null)
			return null;
		String tKey = key.toString().trim();
		if ("".equals(tKey))
			return null;

		byte[] buf = null;
		if ((buf == null) || (buf.length == 0))
			return null;

		return defineClass("bb.scheduler.BB2BaseSchedulerTask",
				buf, 0, buf.length);
	}
}
