/*
 * Builds the file name that a miscellaneous document would be stored under, then asks the FTP base
 * executer whether that file exists. The constructor registers checkers for control number,
 * extension and document type through append. execute adds the checkers its document type needs,
 * assembles the name from the agent's fields and returns the result of fileExist.
 */
package bb.doc;

import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class CheckFileExistExecuter
	extends
		FTPMiscDocExecuter {
	private String docType = "";

		public CheckFileExistExecuter(MiscDocAgent agent, String docType,
				BB2Account account) throws BizException {

		super(agent, docType, account);
		
			append(new NotNullChecker("CONTROLNUMBER", agent.getControlNumber()))
				.append(
					new NotEmptyStringChecker("DOCUMENT_EXTENSION", agent
							.getExtension())).append(
					new NotEmptyStringChecker("DOCUMENT_TYPE", docType));

		// Stored so that execute can choose a naming scheme. Types are matched case-insensitively
		// through toUpperCase.
		this.docType = docType;
	}

	public Object execute() throws BizException {

		MiscDocAgent agent = getAgent();
		String fileName="";
		if (docType.toUpperCase().equals("PART_PICTURE")) {
		
			append(new NotEmptyStringChecker("PART_MUNBER", agent
					.getPartNumber()));
			// Produces part_control.ext, with the extension trimmed and lowercased. For example,
			// part "A1", control 7 and extension " PDF " give "A1_7.pdf".
			fileName = agent.getPartNumber() + "_"
					+ agent.getControlNumber() + "."
					+ agent.getExtension().trim().toLowerCase();

		} else if (docType.toUpperCase().equals("WI_PICTURE")) {
			
			append(
					new NotEmptyStringChecker("PART_MUNBER", agent
							.getPartNumber())).append(
					new NotEmptyStringChecker("SET_ID", agent.getSetId()))
					.append(
							new NotEmptyStringChecker("ORDER_MUNBER", agent
									.getOrderNumber()));
			// Produces part_set_order_control.ext.
			fileName = agent.getPartNumber() + "_" + agent.getSetId()
					+ "_" + agent.getOrderNumber() + "_"
					+ agent.getControlNumber() + "."
					+ agent.getExtension().trim().toLowerCase();
		} else if (docType.toUpperCase().equals("CERTIFICATE_DOC")) {

			// Certificates are named by control number alone, so no extra checkers are added.
			fileName = agent.getControlNumber() + "."
					+ agent.getExtension().trim().toLowerCase();
		} else {
					
			// Every other document type is treated as order-based, giving order_control.ext.
			append(
					new NotEmptyStringChecker("ORDER_MUNBER", agent
							.getOrderNumber()));
			fileName = agent.getOrderNumber() + "_"
					+ agent.getControlNumber()
					+ "." + agent.getExtension().trim().toLowerCase();
		}

		return fileExist(fileName);
	}

}
