/*
 * Counts and fetches parts with on-hand data for the source named by the partfrom request
 * parameter. Both go through `PartDao`, using an account from `createBB2Account`.
 */
package bb.mobile;

import bb.access.dao.PartDao;
import bb.common.DBAccessException;
import bb.common.PartOnHandWithPartBasicInfoResult;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PartPage extends AbstractPage {

	private String partType ="TOOL ROOM";
	public PartPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}
	
	@Override
	public void init() {
		super.init();
		HttpServletRequest request = getRequest();
		// Replaces the "TOOL ROOM" default with the partfrom parameter, spelled with a lower-case
		// f, which may be null.
		partType = request.getParameter("partfrom");
	}

	@Override
	public String getBodySegment() {
		return null;
	}

	@Override
	public String getPageName() {
		return "Part List";
	}
	
	private String partItem(){
		String html = "";
		Iterator<PartOnHandWithPartBasicInfoResult> iter = getSearchItem().iterator();
		while(iter.hasNext()){
			PartOnHandWithPartBasicInfoResult result = iter.next();
		}
		return html;
	}
	
	private int getCount(){
		int count = 0;
		try {
			// On `DBAccessException` the stack trace is printed and the count stays 0.
			count = new PartDao(createBB2Account()).getAllPartsWithOnhandInfoCount("","",partType);
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		return count;
		
	}
	
	private Collection<PartOnHandWithPartBasicInfoResult> getSearchItem(){
		Collection<PartOnHandWithPartBasicInfoResult> coll = null;
		try {
			// Passes empty strings for the first two arguments and the full int range as bounds.
			// On `DBAccessException` the stack trace is printed and null is returned.
			coll = new PartDao(createBB2Account()).findAllPartsWithOnhandInfo("","",partType,Integer.MIN_VALUE,Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		return coll;
	
	}


}
