/*
 * The FTP server on this machine that the document jobs (bb.doc, bb.biz.FTPUtil) store their files
 * on: Apache FtpServer with one user, started by the server's start command. Settings (system
 * properties): bb.ftp.port (default 2121), bb.ftp.home (default /tmp/bb-ftp); user "bb",
 * password "bb". The document server settings of the database point at 127.0.0.1 and that port.
 */
package stubs.ftp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class LocalFtpServer
{
    public static final String USER = "bb";
    public static final String PASSWORD = "bb";

    private static FtpServer server;

    /**
     * Starts the server once; later calls do nothing.
     */
    public static synchronized void start() throws FtpException
    {
        if (server != null)
        {
            return;
        }
        int port = Integer.parseInt(System.getProperty("bb.ftp.port", "2121").trim());
        File home = new File(System.getProperty("bb.ftp.home", "/tmp/bb-ftp"));
        home.mkdirs();

        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(home.getAbsolutePath());
        List<Authority> authorities = new ArrayList<Authority>();
        authorities.add(new WritePermission());
        authorities.add(new ConcurrentLoginPermission(0, 0));
        user.setAuthorities(authorities);
        users.save(user);
        serverFactory.setUserManager(users);

        FtpServer s = serverFactory.createServer();
        s.start();
        server = s;
    }
}
