/*
 * Keeps one handler per system name in a static map, with each name trimmed and lower-cased so
 * that " Foo" and "foo" share one handler. A handler needs an agent before startService, which
 * asks the factory for a service matching the agent's type and then starts it. The send and queue
 * methods do nothing until a start has succeeded. A second static map holds a switch per system
 * that, when true, makes stopService leave the service running.
 */
package bb.sms;

import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SMSHander {

	/**
	 * Holds the handlers keyed by normalised system name; getSMSHander adds entries, and remove
	 * and removeAll delete them.
	 */
	private static HashMap<String, SMSHander> smses = new HashMap<String, SMSHander>();
	/**
	 * Holds the per-system switch read by stopService; a name with no entry counts as false.
	 */
	private static HashMap<String, Boolean> switches = new HashMap<String, Boolean>();

	private boolean start = false;
	private SMSService sms = null;
	private String system = "";
	private SMSServiceAgent agent = null;

	private SMSHander(String systemname) {
		this.system = systemname;
	}

	public BB2Account getAccount() {
		return BB2Account.getInstance(system);
	}

	/**
	 * Creates a handler on first request only; a switch that was already set is kept, so a
	 * disableStopService call made before the handler exists still applies. A null name throws
	 * NullPointerException at trim.
	 */
	public static SMSHander getSMSHander(String systemname) throws SMSException {
		systemname = systemname.trim().toLowerCase();
		if (!smses.containsKey(systemname)) {
			smses.put(systemname, new SMSHander(systemname));
			if (!switches.containsKey(systemname))
				switches.put(systemname, false);
		}
		return smses.get(systemname);
	}

	/**
	 * Replaces the agent even on an existing handler; the agent is read only in startService, so a
	 * running service keeps its old settings until it is started again.
	 */
	public static SMSHander getSMSHander(String systemname, SMSServiceAgent agent) throws SMSException {
		SMSHander sh = getSMSHander(systemname);
		sh.setSMSServiceAgent(agent);
		return sh;
	}

	public static void remove(String systemname) throws SMSException {
		systemname = systemname.trim().toLowerCase();
		if (smses.containsKey(systemname)) {
			SMSHander sm = smses.get(systemname);
			// stopService still sees this system's switch here, so when the switch is true the
			// service keeps running while the handler is dropped from the map.
			if (sm.running()) {
				sm.stopService();
			}
			sm = null;
			smses.remove(systemname);
		}
		switches.remove(systemname);
	}

	public static void removeAll() throws SMSException {
		// The keys are copied first because remove deletes from smses, and deleting while
		// iterating the live key set would throw ConcurrentModificationException.
		for (String systemname : new ArrayList<String>(smses.keySet())) {
			remove(systemname);
		}
		// This also clears switches for systems that never had a handler.
		switches.clear();
	}

	public synchronized void setSMSServiceAgent(SMSServiceAgent agent) throws SMSException {
		if (agent == null)
			throw new SMSException("Its SMSServiceAgent need configured");
		this.agent = agent;
	}

	public boolean isSetSMSServiceAgent() {
		return agent != null;
	}

	/**
	 * Returns whether the service is now running. An agent type the factory does not know gives
	 * null, so the method returns false and nothing starts. If sms.startService throws, start
	 * stays false.
	 */
	public synchronized boolean startService() throws SMSException {
		if (!start) {
			if (agent == null)
				throw new SMSException("Its SMSServiceAgent need configured");

			sms = SMSServiceFactory.getSMSService(agent);

			if (sms != null) {
				sms.startService();
				start = true;
			} else {
				start = false;
			}
		}
		return start;
	}

	/**
	 * Returns true even when the switch kept the service running, so only running() tells whether
	 * it actually stopped.
	 */
	public synchronized boolean stopService() throws SMSException {
		if (start) {
			if (!isDisableStopService(this.system)) {
				if (sms != null) {
					sms.stopService();
					sms = null;
				}
				start = false;
			}
		}
		return true;
	}

	public synchronized boolean running() {
		return start;
	}

	public static void disableStopService(String systemname, boolean value) {
		systemname = systemname.trim().toLowerCase();
		switches.put(systemname, value);
	}

	public static boolean isDisableStopService(String systemname) {
		systemname = systemname.trim().toLowerCase();
		if (switches.containsKey(systemname))
			return switches.get(systemname);
		else
			return false;
	}

	/**
	 * The message is silently dropped when the handler has not been started.
	 */
	public void sendMessage(SMSMessage message) throws SMSException {
		if (start)
			sms.sendMessage(message);
	}

	public void sendMessages(List<SMSMessage> messages) throws SMSException {
		if (start)
			sms.sendMessages(messages);
	}

	public void queueMessage(SMSMessage message) throws SMSException {
		if (start)
			sms.queueMessage(message);
	}

	public void queueMessages(List<SMSMessage> messages) throws SMSException {
		if (start)
			sms.queueMessages(messages);
	}
}
