/*
 * Turns the pageClass request parameter into a Page of this package by reflection. Without the
 * session login flag, it redirects to the login page. A null return means the response is already
 * handled.
 */
package bb.mobile;

import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageFactory {
    /**
     * Prefix for short names, so HomePage becomes bb.mobile.HomePage.
     */
    private static String packageName = PageFactory.class.getPackage().getName();

    public static Page createPage(HttpServletRequest request, HttpServletResponse response) throws IOException {

        String pageClass = request.getParameter("pageClass");
        if (pageClass == null || pageClass.trim().isEmpty()) {
            pageClass = "HomePage";
        }

        if (!pageClass.startsWith(packageName + ".")) {
            pageClass = packageName + "." + pageClass;
        }

        // The login page is exempt from the check, so the redirect cannot loop.
        if (!pageClass.equals(LoginPage.class.getName()) && !isAlreadyLogin(request)) {
            redirectLogin(request, response);
            return null;
        }

        try {
            // Loads the class without initializing it, so a non-Page class is rejected before its
            // static code runs.
            Class clazz = Class.forName(pageClass, false, PageFactory.class.getClassLoader());
            if (!Page.class.isAssignableFrom(clazz)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return null;
            }
            Constructor[] constructors = clazz.getConstructors();

			// The first public constructor must take the request and then the response; a mismatch
			// throws and becomes the 404 below.
			Constructor constructor = constructors[0];
			Object object = constructor.newInstance(new Object[] { request, response });

			Page page = (Page) object;

			return page;
		} catch (Exception ex) {
			ex.printStackTrace();
			response.sendError(HttpServletResponse.SC_NOT_FOUND, ex.getMessage());
			return null;
		}
	}

	private static void redirectLogin(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.sendRedirect(request.getRequestURI() + "?pageClass=" + LoginPage.class.getSimpleName());
	}

	private static boolean isAlreadyLogin(HttpServletRequest request) {
		Object value = request.getSession().getAttribute("already_login");
		// Only Boolean.TRUE counts as logged in.
		if (value != null && value.equals(Boolean.TRUE)) {
			return true;
		} else {
			return false;
		}
	}
}
