/*
 * A command-line client that calls a remote facade over HTTP using Java object serialization.
 * Spiderman wraps a FacadeProxy, and its constructor can build a BB2Login from the BizBoxServer
 * settings plus the local IP and MAC address and log in. After that, invoke, getVersionInfo,
 * getServerTime and getServerTimeZone each send one ServerAction and return the decoded reply.
 * FacadeProxy keeps the session cookie from each response and sends it on the next request, so
 * calls after login share one server session until distroy logs out.
 */
package bb.common;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.rmi.MarshalledObject;
import java.util.Formatter;
import java.util.TimeZone;

public class Spiderman {
	public static void main(String[] args) throws Exception {
		// Each of the five passes opens a fresh session, makes the same four calls and logs out,
		// so no session cookie carries over between passes.
		for (int i = 0; i < 5; i++) {
			String server = "server.example";
			String port = "80";
			String system = "test";
			String username = "demo_user";
			String password = "";
			String language = "zh";
			
			BizBoxServer targetServer = new BizBoxServer(server, port, system, username, password, language);
			Spiderman man = new Spiderman(targetServer);	
			ServerAction action = new ServerAction("EngineeringAccess", "getAllPartsCount");
			System.out.println(man.invoke(action));
			System.out.println(man.getServerTime());
			System.out.println(man.getServerTimeZone());
			System.out.println(man.getVersionInfo());
			man.distroy();
		}
	}
	
	/**
	 * Created once per instance and holding the session cookie, so one Spiderman maps to one
	 * server session.
	 */
	private FacadeProxy proxy = null;
	
	public Spiderman(BizBoxServer targetServer) throws Exception {
		this(targetServer, true);
	}
	
	/**
	 * With login false the proxy has no session until login is called, and any earlier call goes
	 * out without a cookie.
	 */
	public Spiderman(BizBoxServer targetServer, boolean login) throws Exception {
		proxy = new FacadeProxy(targetServer);
		if (login) {
			login(createLogin(targetServer));
		}
	}
	
	public void login(BB2Login loginData) throws Exception {
		proxy.login(loginData);
	}
	
	public Object invoke(ServerAction action) throws Exception {
		return proxy.invoke(action);
	}
	
	public String getVersionInfo() throws Exception {
		return proxy.getVersionInfo();
	}
	
	public long getServerTime() throws Exception {
		return proxy.getServerTime();
	}
	
	public TimeZone getServerTimeZone() throws Exception {
		return proxy.getServerTimeZone();
	}
	
	public void distroy() throws Exception {
		proxy.logout();
	}
	
	private BB2Login createLogin(BizBoxServer targetServer) {
		BB2Login login = new BB2Login(targetServer.getUsername(), targetServer.getPassword(), targetServer.getSystem());
        login.setLanguage(targetServer.getLanguageCode());
        login.setClientIP(getLocalIpAddress());
        login.setClientMAC(getHardwareAddress());
        return login;
	}
	
	private static String getLocalIpAddress() {
		String result = "";
		InetAddress netaddr;
		try {
			netaddr = InetAddress.getLocalHost();
			result = netaddr.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Formats each byte as two uppercase hex digits joined by hyphens, so bytes 0x0A, 0x1B, 0xFF
	 * become "0A-1B-FF"; any exception yields an empty string.
	 */
	private static String getHardwareAddress() {
		try {
			InetAddress address = InetAddress.getLocalHost();
			NetworkInterface ni = NetworkInterface.getByInetAddress(address);
			byte[] mac = ni.getHardwareAddress();
			String result = "";
			for (int i = 0; i < mac.length; i++) {
				Formatter formatter = new Formatter();
				result += formatter.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : "").toString();
			}
			return result;
		}
		catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	class FacadeProxy implements Facade {
	
		private String jsessionID = null;
		private BizBoxServer targetServer = null;
	
		public FacadeProxy(BizBoxServer targetServer) {
			this.targetServer = targetServer;
		}

		@Override
		public boolean login(BB2Login bb2login) throws Exception {
			// Clearing the cookie first means the login request carries no old session and the
			// server's reply sets a new one.
			jsessionID = null;
			ServerAction action = new ServerAction(
				null,
				"login",
				new Object[] {bb2login},
				new Class[] {BB2Login.class}
				);	
			return ((Boolean)invoke(action)).booleanValue();
		}
		
		@Override
		public void logout() throws Exception {
			ServerAction action = new ServerAction(null, "logout");
			invoke(action);
			jsessionID = null;
		}
		
		@Override
		public String getVersionInfo() throws Exception {
			ServerAction action = new ServerAction(null, "getVersionInfo");
			return (String)invoke(action);
		}
		
		@Override
		public long getServerTime() throws Exception {
			ServerAction action = new ServerAction(null, "getServerTime");
			return ((Long) invoke(action)).longValue();
		}

		@Override
		public TimeZone getServerTimeZone() throws Exception{
			ServerAction action = new ServerAction(null, "getServerTimeZone");
			return (TimeZone)invoke(action);
		}
		
		@Override
		public Object invoke(ServerAction action) throws Exception {
			String server = targetServer.getServer();
			String port = targetServer.getPort();
			// Every call opens a new connection, and only the cookie string links one request to
			// the next.
			String urlString = "http://" + server + ":" + port + "/" + "core" + "/FacadeServlet";
			URL urlServlet = new URL(urlString);
			URLConnection con = urlServlet.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			if (jsessionID != null) con.setRequestProperty("Cookie", jsessionID);
			ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
			out.writeObject(action);
			out.flush();
			out.close();
			// keep the session cookie for the following requests
			String sessionID = con.getHeaderField("Set-Cookie");
			// Keeps the text before the first semicolon, so "JSESSIONID=AB12; Path=/core" becomes
			// "JSESSIONID=AB12"; a header with no semicolon, or one starting with it, leaves the
			// previous cookie in place.
			if (sessionID != null) {
				int index = sessionID.indexOf(";");
				if (index > 0) {
					jsessionID = sessionID.substring(0, index);
				}
			}
			ObjectInputStream input = new ObjectInputStream(con.getInputStream());
			Object result = input.readObject();
			// A MarshalledObject reply is unwrapped with get() only to print it, and the wrapper
			// itself is still what invoke returns.
			if (result instanceof MarshalledObject) {
				MarshalledObject o = (MarshalledObject)result;				
				System.out.println(o.get());
			}
			// An Exception sent back by the server is rethrown to the caller rather than returned,
			// so remote failures surface as thrown exceptions.
			if (result instanceof Exception) {
				Exception ex = (Exception)result;
				throw ex;
			}
			input.close();
			
			return result;
		}
	}
}
