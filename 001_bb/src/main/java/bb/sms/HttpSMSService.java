package bb.sms;

/**
 * SMS sender of the HTTP type: messages go to the library service through whatever gateway is
 * attached to it.
 */
public class HttpSMSService extends AbstractSMSService {

	/**
	 * Attaches no gateway itself; the agent is only stored.
	 */
	public HttpSMSService(SMSServiceAgent serviceAgent) {
		super(serviceAgent);
	}
}
