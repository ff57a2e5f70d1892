/*
 * Page type whose page name and body segment are both null, so it supplies no HTML of its own.
 */
package bb.mobile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownLoadDocument extends AbstractPage
{
	public DownLoadDocument(HttpServletRequest request, HttpServletResponse response)
	{
		super(request, response);
	}
	
	@Override
	public String getPageName()
	{
		return null;
	}

	@Override
	public String getBodySegment()
	{
		return null;
	}


}
