package bb.mobile;

import bb.common.CustomerVendorAddressInfoVO;
import bb.mobile.dao.UtilDao;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.ServerActionException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Pick page for choosing a customer/vendor address
 */

public class CVAddressPick extends Pick {

	private String address;
	public CVAddressPick(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public String getDetailColumn()
	{
		String html = "<p>";
		int colNum = 0;
		if(isAll){
			pageTag = "all";
		}

		//Server Call
		Collection collection = getServerObject(start,pageTag==null?"":pageTag,level);

		for(Iterator iter = collection.iterator();iter.hasNext();)
		{
			CustomerVendorAddressInfoVO vo = (CustomerVendorAddressInfoVO)iter.next();
			if(colNum!=0){
				html+="</p><br><p>";
			}


			html += createCol(vo.getId(),vo.getName());

			colNum++;
		}
		html += "</p>";
		return html;
	}

	@Override
	public void init() {

		address = getRequest().getParameter("address");
		String value = getRequest().getParameter("address");
		setParameter(new Object[]{"address"}, new Object[]{value});
		super.init();
	}	  

	@Override
	protected String getReturnValue()
	{
		return getRequest().getParameter("value");
	}



	//creates a link entry showing the id and name, pointing back to this pick with the chosen value
	private String createCol(String id,String name){
		String col = "";
		if(goToPage!=null&&!"".equalsIgnoreCase(goToPage))
		{
			col  = "  <a class = \"classa\" href=\"?pageClass=" + getPickName()+"&address="+Util.encodeRequestParameter(String.valueOf(address))+"&value=" + Util.encodeRequestParameter(id) + "&goToPage=" +Util.encodeRequestParameter(goToPage)+ "\">"+id+", "+name+"</a>";
		}

		return col;
	}


	/**
	 * Returns the server data count from the Util data access objects
	 * @param start start string of Id
	 * @param pageTag tag string of Id
	 * @param level level of the Id
	 *  
	 * @return        count of elements returned (integer)
	 */
	@Override
	public int getServerCount(String start,String pageTag,int level)
	{
		int count = 0;
		try {
			count = new UtilDao(getRequest()).getCustomerVendorsCountByIDLike(start,pageTag,level);
		} catch (ServerActionException e) {
			Util.showException(getResponse(), e);
		}
		return count;
	}

	/**
	 * Returns the Collection of addresses matching the given start, tag and level
	 * @param start start string of Id
	 * @param pageTag tag string of Id
	 * @param level level of the Id
	 *  
	 * @return        collection of matching elements, or null if the server call failed
	 */
	@Override
	public Collection getServerObject(String start,String pageTag,int level)
	{
		Collection collection =null;
		try {
			collection = new UtilDao(getRequest()).getCustomerVendorsByIDLike(start,pageTag,level);
		} catch (ServerActionException se) {
			Util.showException(getResponse(), se);
		}
		return collection;
	}

	@Override
	public String getPageName() {
		return BB2MobileTranslator.getString("CVAddress.ChoseAddress");
	}

	@Override
	public String getPickName() {
		return CVAddressPick.class.getSimpleName();
	}

	@Override
	protected void saveValueToSession()
	{
		String value = getRequest().getParameter("value");
		value = Util.getChineseParameter(value,getResponse());
		// Only the names that the pages opening this pick give it: the order and quote pages'
		// customer, bill to and ship to, and the list pages' customer.
		if(Arrays.asList("customerID","billToID","shipToID","customer").contains(address)){
			getRequest().getSession().setAttribute(address,value);
		}
	}

	/**
	 * Returns the next tags with their counts for the given start string and level
	 * @param start start string of Id
	 * @param level level of the Id
	 *  
	 * @return        map of next tag to count
	 */
	@Override
	protected Map<String, Integer> getNextTagAndCountWithTheOtherTypeAndHead(String start,int level)
			throws ServerActionException
	{
		return new UtilDao(getRequest()).getCustomerVendorsCountTagAndCountWithOther(start,level);
	}
}
