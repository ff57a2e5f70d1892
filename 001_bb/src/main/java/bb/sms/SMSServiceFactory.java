/*
 * Chooses a backend from the agent's type constant: bulk, HTTP or modem. Any other type gives
 * null, which SMSHander treats as not started.
 */
package bb.sms;

public class SMSServiceFactory {

	public static SMSService getSMSService(SMSServiceAgent agent) {
		SMSService service = null;

		if (SMSServiceAgent.BULK_TYPE.equals(agent.getType())) {
			service = new BulkSMSService(agent);
		} else if (SMSServiceAgent.HTTP_TYPE.equals(agent.getType())) {
			service = new HttpSMSService(agent);
		} else if (SMSServiceAgent.MODEM_TYPE.equals(agent.getType())) {
			service = new ModemSMSService(agent);
		}

		return service;
	}
}
