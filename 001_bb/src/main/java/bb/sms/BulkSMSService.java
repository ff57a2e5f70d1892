package bb.sms;

/**
 * SMS sender of the BULK type: messages go to the library service through whatever gateway is
 * attached to it.
 */
public class BulkSMSService extends AbstractSMSService {

	/**
	 * Attaches no gateway itself; the agent is only stored.
	 */
	public BulkSMSService(SMSServiceAgent serviceAgent) {
		super(serviceAgent);
	}
}
