package stubs.host;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;

import org.apache.log4j.Logger;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.webapp.WebAppContext;

import stubs.ftp.LocalFtpServer;
import stubs.mail.LocalMailServer;

import com.atomikos.icatch.jta.UserTransactionImp;
import com.atomikos.icatch.jta.UserTransactionManager;
import com.atomikos.jdbc.nonxa.AtomikosNonXADataSourceBean;

/**
 * Stand-in for the J2EE application server that hosted the server. It binds a JTA transaction
 * manager (Atomikos) in JNDI (Jetty's naming) under java:comp/UserTransaction and UserTransaction,
 * and the connection pool of the main database under bbMainDB (the container's data source: it
 * outlives a session factory, which the server rebuilds within a transaction for custom fields),
 * starts the local FTP server of the documents (stubs/ftpserver) and the local mail server of the
 * notices (stubs/mailserver), starts embedded Jetty with the
 * server web app (001_bb/src/main/webapp, FacadeServlet under /core) and the phone web app
 * (003_mobile/src/main/webapp, under /mobile), and calls the Schedulable tasks on a timer.
 * <p>
 * Settings, as system properties: bb.http.port (8080), bb.db.url
 * (jdbc:mariadb://localhost:3306/bb, non-strict SQL mode, metadata of that database only),
 * bb.db.user (bb), bb.db.password (bb),
 * bb.home (the repository root, found upward from the working directory); bb.ftp.port and
 * bb.ftp.home of the FTP server; bb.smtp.port and bb.mail.home of the mail server.
 */
public class Host {

	private static final Logger logger = Logger.getLogger(Host.class);

	private static Server server;
	private static UserTransactionManager transactionManager;
	private static AtomikosNonXADataSourceBean mainDB;
	private static Scheduler scheduler;

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("bb server: http://localhost:" + getPort() + "/core/FacadeServlet"
				+ "  (phone pages: http://localhost:" + getPort() + "/mobile/)");
		server.join();
	}

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		setDefaults();
		startTransactions();
		LocalFtpServer.start();
		try {
			LocalMailServer.start();
		} catch (RuntimeException e) {
			// another server of this machine holds the port: its mail server takes the mails
			logger.warn("mail server not started on port " + System.getProperty("bb.smtp.port", "2525") + ": " + e.getMessage());
		}

		File home = getHome();
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setPort(getPort());
		server.addConnector(connector);
		HandlerCollection handlers = new HandlerCollection();
		handlers.addHandler(webApp("/core", new File(home, "001_bb/src/main/webapp")));
		handlers.addHandler(webApp("/mobile", new File(home, "003_mobile/src/main/webapp")));
		server.setHandler(handlers);
		server.start();

		scheduler = new Scheduler();
		scheduler.add("bb.scheduler.BB2SchedulerManager", new Object[] { "BB2SchedulerManager",
				"BB2 Scheduler Manager" }, 60000L);
		scheduler.add("bb.timecardscheduler.TimeCardLogOff", new Object[0], 60000L);
		scheduler.start();
	}

	public static synchronized void stop() throws Exception {
		if (scheduler != null) {
			scheduler.stop();
			scheduler = null;
		}
		if (server != null) {
			server.stop();
			server = null;
		}
		LocalMailServer.stop();
		if (mainDB != null) {
			mainDB.close();
			mainDB = null;
		}
		if (transactionManager != null) {
			transactionManager.close();
			transactionManager = null;
		}
	}

	public static int getPort() {
		return Integer.parseInt(System.getProperty("bb.http.port"));
	}

	/**
	 * Each setting keeps a value given on the command line; else it points at this machine.
	 */
	private static void setDefaults() {
		setDefault("bb.http.port", "8080");
		// the code writes rows with columns left out: MySQL's non-strict mode gives them their defaults;
		// the schema update looks for its tables in this database only, not in all of the server's;
		// the columns of native queries are read under their aliases
		setDefault("bb.db.url", "jdbc:mariadb://localhost:3306/bb?sessionVariables=sql_mode=NO_ENGINE_SUBSTITUTION"
				+ "&nullCatalogMeansCurrent=true&useOldAliasMetadataBehavior=true");
		setDefault("bb.db.user", "bb");
		setDefault("bb.db.password", "bb");
		setDefault(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
		setDefault(Context.URL_PKG_PREFIXES, "org.eclipse.jetty.jndi");
		// the transaction log of this server (one folder for each port, so two servers can run)
		String tm = new File(System.getProperty("java.io.tmpdir"), "bb-host-tm-"
				+ System.getProperty("bb.http.port")).getPath();
		setDefault("com.atomikos.icatch.log_base_dir", tm);
		setDefault("com.atomikos.icatch.output_dir", tm);
		setDefault("com.atomikos.icatch.tm_unique_name", "bb-host");
		setDefault("com.atomikos.icatch.default_jta_timeout", "600000");
		setDefault("com.atomikos.icatch.max_timeout", "3600000");
		setDefault("com.atomikos.icatch.max_actives", "1000");
	}

	private static void setDefault(String key, String value) {
		if (System.getProperty(key) == null) {
			System.setProperty(key, value);
		}
	}

	private static void startTransactions() throws Exception {
		transactionManager = new UserTransactionManager();
		transactionManager.setForceShutdown(true);
		transactionManager.init();
		UserTransactionImp userTransaction = new UserTransactionImp();
		InitialContext context = new InitialContext();
		bind(context, "UserTransaction", userTransaction);
		bind(context, "java:comp/UserTransaction", userTransaction);
		mainDB = new AtomikosNonXADataSourceBean();
		mainDB.setUniqueResourceName("bbMainDB");
		mainDB.setDriverClassName("org.mariadb.jdbc.Driver");
		mainDB.setUrl(System.getProperty("bb.db.url"));
		mainDB.setUser(System.getProperty("bb.db.user"));
		mainDB.setPassword(System.getProperty("bb.db.password"));
		mainDB.setMaxPoolSize(20);
		mainDB.setBorrowConnectionTimeout(60);
		bind(context, "bbMainDB", mainDB);
	}

	private static void bind(InitialContext context, String name, Object value) throws Exception {
		try {
			context.bind(name, value);
		} catch (NameAlreadyBoundException e) {
			context.rebind(name, value);
		}
	}

	/**
	 * The web apps load their classes from the host's own class path, so the server, the phone
	 * pages and the timer share one set of classes.
	 */
	private static WebAppContext webApp(String path, File dir) {
		WebAppContext app = new WebAppContext();
		app.setContextPath(path);
		app.setResourceBase(dir.getPath());
		app.setDescriptor(new File(dir, "WEB-INF/web.xml").getPath());
		app.setClassLoader(Host.class.getClassLoader());
		app.setThrowUnavailableOnStartupException(false);
		return app;
	}


	/**
	 * The repository root: bb.home, else the first folder upward from the working directory that
	 * holds 001_bb.
	 */
	static File getHome() {
		String home = System.getProperty("bb.home");
		if (home != null) {
			return new File(home);
		}
		File dir = new File("").getAbsoluteFile();
		List<File> tried = new ArrayList<File>();
		while (dir != null) {
			if (new File(dir, "001_bb/src/main/webapp").isDirectory()) {
				return dir;
			}
			tried.add(dir);
			dir = dir.getParentFile();
		}
		throw new IllegalStateException("no 001_bb/src/main/webapp above " + tried.get(0)
				+ "; set bb.home");
	}
}
