/*
 * Reviews a sales order or a quote chosen by the orderType and soNumber parameters, then redirects
 * to its detail page. init dispatches to checkSalesOrder or checkQuote. Each wraps a review
 * executer in a DaoExecuter whose action receives its inputs as an Object array. When the executer
 * throws BizException, action redirects itself and returns the marker "true". Any other non-null
 * result makes the caller redirect to the detail page without the powerRequired flag. getSO loads
 * a sales order by number through SalesOrderDao.
 */
package bb.mobile;

import bb.access.dao.BaseDao;
import bb.access.dao.SalesOrderDao;
import bb.biz.sales.executer.ReviewQuoteExecuter;
import bb.biz.sales.executer.ReviewSalesOrderExecuter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OrderCheckPage extends AbstractPage {

	public OrderCheckPage(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	@Override
	public void init() {
		super.init();

		String orderType = this.getRequest().getParameter("orderType");
		String soNumber = this.getRequest().getParameter("soNumber");
		// A missing or unrecognised orderType does nothing.
		if (orderType != null && Util.OrderType.salesOrderType.equalsIgnoreCase(orderType)) {

			checkSalesOrder(soNumber);
		} else if (orderType != null && Util.OrderType.quoteType.equalsIgnoreCase(orderType)) {
			checkQuote(soNumber);
		}
	}

	private void checkSalesOrder(String soNumber) {

		SalesOrderVO soVo=(SalesOrderVO)this.getExecuiteObjects(soNumber);
		DaoExecuter dao = new DaoExecuter(){

			@Override
			public Object action(Object[] parameter) {
				Object obj = null;
				// The array length must match the four values passed at the executer call below.
				// Any other length returns null, and no redirect happens.
				if (parameter.length == 4) {
					SalesOrderVO soVo =  (SalesOrderVO) parameter[0];
					BB2Account account =  (BB2Account) parameter[1];
					HttpServletResponse response =  (HttpServletResponse) parameter[2];
					String soNumber = (String) parameter[3];
					
					try {

						obj = new ReviewSalesOrderExecuter(soVo, account).execute();
				
					} catch (BizException e) {	
						String href = "?pageClass=" + SalesOrderDetailPage.class.getSimpleName() + "&soNumber=" + soNumber;
						// Any reason other than SALES_ORDER_ALREADY_REVIEWED adds the flag, for
						// example
						// "?pageClass=SalesOrderDetailPage&soNumber=S1&powerRequired=true".
						if (!e.getReason().getReason().equals("SALES_ORDER_ALREADY_REVIEWED")) {
							href = href + "&powerRequired=true";
						}

						try {
							response.sendRedirect(href);
							// The "true" marker tells the caller the redirect was already sent, so
							// it must not redirect a second time.
							obj = "true";
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}

				}
				return obj;
			}};
		Object obj = dao.executer(new Object[]{soVo,createBB2Account(),this.getResponse(),soNumber});
		
		// A null result (wrong argument count, a null from execute, or a failed redirect) or
		// "true" ends without a further redirect.
		if (obj != null && !"true".equalsIgnoreCase(obj.toString())) {	
			String href = "?pageClass=" + SalesOrderDetailPage.class.getSimpleName() + "&soNumber=" + soNumber;
			try {
				this.getResponse().sendRedirect(href);
				return;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			return;
		}
	}

	private void checkQuote(String qt) {
		DaoExecuter dao = new DaoExecuter(){

			@Override
			public Object action(Object[] parameter) {
				Object obj=null;
				// Expects exactly the three values passed in the executer call below, in that
				// order.
				if(parameter.length==3)
				{
					String qt = parameter[0].toString();
					BB2Account account =(BB2Account)parameter[1];
					HttpServletResponse response = (HttpServletResponse) parameter[2];
				
					try {
						obj = new ReviewQuoteExecuter(qt, account).execute();
						
					} catch (BizException e) {
						String href = "?pageClass=" + QuoteDetailPage.class.getSimpleName() + "&qo=" + qt;
						// Any reason other than NOT_OBJECT_TO_APPROVED adds powerRequired=true to
						// the quote detail link, which carries the number as "qo".
						if (!e.getReason().getReason().equals("NOT_OBJECT_TO_APPROVED")) {
							href = href + "&powerRequired=true";
						}

						try {
							response.sendRedirect(href);
							obj="true";
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						e.printStackTrace();
					
					}}
				return obj;
			}};
		Object obj=dao.executer(new Object[]{qt,this.createBB2Account(),this.getResponse()});
		 if (obj != null&&!"true".equalsIgnoreCase(obj.toString())) {
			String href = "?pageClass=" + QuoteDetailPage.class.getSimpleName()+ "&qo=" + qt;
			try {
				this.getResponse().sendRedirect(href);
				return;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			return;
		}
	
	}

	/**
	 * Builds a new SalesOrderDao for the current account on every call.
	 */
	private BaseDao getDao()    {
		return new SalesOrderDao(createBB2Account());
	}
	  @Override
	  public Object getSO(String soNumber)
	  {
		SalesOrderVO soVo=null;
	    SalesOrderDao dao = (SalesOrderDao)getDao();
	    try {
	      // A DBAccessException is printed, and null is returned.
	      soVo=dao.getSalesOrderById(soNumber);
	    } catch (DBAccessException e) {
	       e.printStackTrace();
	    }
	    return soVo;
	  }

	@Override
	public String getBodySegment()
	{
		return null;
	}

	@Override
	public String getPageName()
	{
		return null;
	}
	
	

}
