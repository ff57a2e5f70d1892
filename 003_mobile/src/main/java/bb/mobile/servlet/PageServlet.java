package bb.mobile.servlet;

import bb.mobile.Page;
import bb.mobile.PageFactory;
import bb.mobile.server.FacadeWrapper;
import bb.mobile.server.ServerActionUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the phone pages: PageFactory picks the page of the request ("pageClass", the login page
 * until the session is logged in), the page prepares itself and, unless it sent the browser on
 * to another page, its HTML is the answer.
 */
public class PageServlet extends HttpServlet
{

	private static final long serialVersionUID = 1L;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		// This must come before the first parameter is read. Otherwise the container decodes the
		// parameters with its own default encoding.
		request.setCharacterEncoding("UTF-8");
		try
		{
			Page page = PageFactory.createPage(request, response);
			if (page == null)
			{
				// A null page means PageFactory has already answered, with a redirect or an error.
				return;
			}
			page.init();
			// init() may have redirected. Writing to a committed response would fail, so nothing
			// more is sent.
			if (response.isCommitted())
			{
				return;
			}
			response.setContentType(page.getContentType() + "; charset=" + page.getCharset());
			PrintWriter out = response.getWriter();
			out.write(page.generate());
			out.close();
		}
		finally
		{
			// Container threads are reused, so the per-thread order and request are cleared even
			// when a page throws.
			ServerActionUtil.setOrderBy(null);
			FacadeWrapper.getInstance().setRequest(null);
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException
	{
		doGet(request, response);
	}
}
