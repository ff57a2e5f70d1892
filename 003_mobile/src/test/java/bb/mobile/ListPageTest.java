package bb.mobile;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The paging of the list pages: the page size that the phone asks for is kept in a cookie and
 * read back from it, the list starts at the first item of the page asked for, and the last page
 * takes what is left.
 */
public class ListPageTest
{

	/**
	 * A list page of twelve items, as the list pages fetch their items from the server.
	 */
	static class TwelveItems extends ListPage
	{
		/**
		 * The response records each call made on it in calls, so a test can check the cookie that
		 * the page sets.
		 */
		TwelveItems(HttpServletRequest request, List<String> calls)
		{
			super(request, PageFactoryTest.response(calls));
		}

		public String getSearchFilters()
		{
			return "";
		}

		public String[] getItemTitleLink(Object vo)
		{
			return null;
		}

		protected String getItemLeftColumn(Object vo)
		{
			return "";
		}

		protected String getItemRightColumn(Object vo)
		{
			return "";
		}

		protected String getItemAdditionalArea(Object vo)
		{
			return "";
		}

		public Collection findServerData()
		{
			return new ArrayList();
		}

		public int getServerDataCount()
		{
			// Twelve items with a page size of 5 give three pages of 5, 5 and 2.
			return 12;
		}

		public void initRequestParameters()
		{
		}

		public String getPageName()
		{
			return "TEST";
		}
	}

	/**
	 * A null argument maps its parameter to null, which the request proxy answers as a parameter
	 * not asked for.
	 */
	private static ListPage page(String pageSize, String pageIndex, Cookie[] cookies, List<String> calls)
	{
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("pageSize", pageSize);
		parameters.put("pageIndex", pageIndex);
		ListPage page = new TwelveItems(PageFactoryTest.request(parameters, new HashMap<String, Object>(), cookies), calls);
		page.init();
		return page;
	}

	@Test
	public void pageSizeIsAskedForThenKeptInACookie() throws Exception
	{
		List<String> calls = new ArrayList<String>();
		// Page 3 of size 5 starts at index (3 - 1) * 5 = 10 and holds the last 2 of the 12 items.
		ListPage page = page("5", "3", null, calls);
		assertEquals("[addCookie cookiepagsize=5]", calls.toString());
		assertEquals(10, page.getListStartIndex());
		assertEquals(3, page.getTotalPageCount());

		calls.clear();
		// The size now comes from the cookie alone. Page 2 starts at 5, and no cookie is written
		// because the kept size is unchanged.
		page = page(null, "2", new Cookie[] { new Cookie("cookiepagsize", "5") }, calls);
		assertEquals(5, page.getPageSize());
		assertEquals(5, page.getListStartIndex());
		assertEquals(0, calls.size());

		// no size asked for nor kept: the default, and a page index that is no number is the first
		page = page(" ", "x", null, calls);
		assertEquals(ListPage.DEFAULT_COUNT_PER_PAGE, page.getPageSize());
		assertEquals(1, page.getPageIndex());
		assertEquals(0, page.getListStartIndex());
		assertEquals(12 / ListPage.DEFAULT_COUNT_PER_PAGE, page.getTotalPageCount());
	}
}
