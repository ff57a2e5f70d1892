/*
 * Answers a GET with a small XML fragment holding the exchange rate for the requested currency.
 * The rate is fetched through ServerActionManager and inverted unless Util.isInDirectExchangeRate
 * reports direct rates. It stays at one when no currency is given or the lookup throws. A body is
 * written only when action is "send".
 */
package bb.mobile.servlet;

import bb.mobile.ClientUtil;
import bb.mobile.Util;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangeCurrencyServlet extends HttpServlet{

	public void init() throws ServletException {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/xml; charset=GBK");
		
		String action = request.getParameter("action");
		String currency = request.getParameter("currency");
		currency = Util.getChineseParameter(currency,response);
		
		// Kept as one for a null or empty currency and when the lookup throws, so the reply always
		// carries a number.
		BigDecimal exchange = BigDecimal.ONE;
		
		if(currency != null && !"".equals(currency)){
			try {
				exchange = ServerActionManager.getInstance(request).getCurrencyExchangeRate(null, currency);
				// Unless direct rates are configured, the rate is inverted at scale 40.
				if(!Util.isInDirectExchangeRate(request))
					exchange = BigDecimal.ONE.divide(exchange, 40, BigDecimal.ROUND_HALF_UP);
				
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
		}
		
		StringBuffer sb = new StringBuffer("<type>");
		// For any other action, or a missing one, nothing is written and the response has an empty
		// body.
		if("send".equals(action)){
			try {
				PrintWriter out = response.getWriter();
				
				// The result has the form <type><exchange>…</exchange></type>, with the number
				// formatted by ClientUtil.getNumberString.
				sb.append("<exchange>").append(ClientUtil.getNumberString(exchange)).append("</exchange>");
				
				sb.append("</type>");
				out.write(sb.toString());
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
