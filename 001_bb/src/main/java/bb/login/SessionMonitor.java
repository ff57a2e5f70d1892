/*
 * Keeps every live HTTP session in one static list as the container reports creation and
 * destruction, and logs the count after each change. The lookups scan that list and read the
 * SessionInfo stored under FacadeServlet.SESSION_KEY. They either collect all of them or return
 * the session whose info equals a given one. Vector locks each add or remove, while both lookups
 * lock on the class.
 */
package bb.login;

import bb.common2.SessionInfo;

import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.log4j.Logger;

public class SessionMonitor implements HttpSessionListener { 
    private static final Logger logger = Logger.getLogger(SessionMonitor.class);    
    /**
     * Shared by every listener instance and the static lookups.
     */
    private static Vector<HttpSession> sessions = new Vector<HttpSession>();

    public void sessionCreated(HttpSessionEvent e) {
        HttpSession session = e.getSession();                
        sessions.addElement(session); 
        logger.info("A new session created. Current session count is:" + sessions.size() );       
    } 


    public void sessionDestroyed(HttpSessionEvent e) {
        HttpSession session = e.getSession();
        sessions.remove(session);
        logger.info("A session killed. Current session count is:" + sessions.size() ); 
    }


    public synchronized static Collection<SessionInfo> getAllSessionInfo() { 
        Vector<SessionInfo> infos = new Vector<SessionInfo>();
        for (HttpSession session : sessions) { 
            SessionInfo info = (SessionInfo)session.getAttribute(FacadeServlet.SESSION_KEY);
            // Sessions holding no SessionInfo under the key are skipped.
            if(info != null) infos.addElement(info);
        }
        return infos; 
    } 
    
    public synchronized static HttpSession getHttpSession(SessionInfo info){
    	if(info != null)
    	{
    		for (HttpSession session : sessions) 
            { 
                SessionInfo thisInfo = (SessionInfo)session.getAttribute(FacadeServlet.SESSION_KEY);
                // Returns the first matching session. A null argument returns null.
                if(info.equals(thisInfo))
                	return session;
            }
    	}
    	
    	return null;
    }
}
