/*
 * The mail (SMTP) server on this machine that the mail jobs (bb.mail: notices and e-mailed orders
 * and statements) send to: SubEthaSMTP, started by the server's start command, taking every mail
 * without a password and keeping each as it came (RFC 822) in a file of its receiver's folder:
 * bb.mail.home/<address>/<time>-<n>.eml. Settings (system properties): bb.smtp.port (default
 * 2525), bb.mail.home (default /tmp/bb-mail). The mail settings of the database (smtp_server)
 * point at localhost and that port.
 */
package stubs.mail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.subethamail.smtp.TooMuchDataException;
import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.helper.SimpleMessageListenerAdapter;
import org.subethamail.smtp.server.SMTPServer;

public class LocalMailServer
{
    private static SMTPServer server;

    private static int count = 0;

    /**
     * Starts the server once; later calls do nothing.
     */
    public static synchronized void start()
    {
        if (server != null)
        {
            return;
        }
        int port = Integer.parseInt(System.getProperty("bb.smtp.port", "2525").trim());
        SMTPServer s = new SMTPServer(new SimpleMessageListenerAdapter(new Store(getHome())));
        s.setPort(port);
        s.start();
        server = s;
    }

    public static synchronized void stop()
    {
        if (server != null)
        {
            server.stop();
            server = null;
        }
    }

    /**
     * The folder of the mails kept for each receiver.
     */
    public static File getHome()
    {
        return new File(System.getProperty("bb.mail.home", "/tmp/bb-mail"));
    }

    private static synchronized int next()
    {
        return count++;
    }

    private static class Store implements SimpleMessageListener
    {
        private final File home;

        Store(File home)
        {
            this.home = home;
        }

        public boolean accept(String from, String recipient)
        {
            return true;
        }

        public void deliver(String from, String recipient, InputStream data) throws TooMuchDataException, IOException
        {
            File folder = new File(home, recipient.toLowerCase().replaceAll("[^a-z0-9@._+-]", "_"));
            String name = System.currentTimeMillis() + "-" + next() + ".eml";
            // written beside the folders first, so that a mail shows in its folder only when whole
            home.mkdirs();
            File part = new File(home, name + ".part");
            OutputStream out = new FileOutputStream(part);
            try
            {
                byte[] buffer = new byte[8192];
                for (int n = data.read(buffer); n != -1; n = data.read(buffer))
                {
                    out.write(buffer, 0, n);
                }
            }
            finally
            {
                out.close();
            }
            folder.mkdirs();
            if (!part.renameTo(new File(folder, name)))
            {
                throw new IOException("can't store " + part);
            }
        }
    }
}
