/*
 * Stand-in for the old sun.net.ftp.FtpClient class that the server's document code (bb.doc,
 * bb.biz.FTPUtil, the HR executers) was written against and that no JDK holds any more. It keeps
 * only the members those callers use and speaks plain FTP (RFC 959) over sockets, with passive
 * data connections. It is compiled into java.base with --patch-module and opened to the
 * application with --add-exports java.base/sun.net.ftp=ALL-UNNAMED; the data streams are the
 * JDK's own sun.net.TelnetInputStream and sun.net.TelnetOutputStream.
 */
package sun.net.ftp;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;

/**
 * Every command goes through issue, which writes one CRLF-ended line on the control socket and
 * reads one reply, and expect turns a reply whose first digit is not the wanted one into an
 * IOException that carries lastReply. A transfer reads the PASV reply's six numbers (host from the
 * first four, port from the last two, as 19,137 gives 19*256+137 = 5001), connects, and only then
 * sends RETR, STOR, LIST or NLST. A 550 reply gives FileNotFoundException only for get and
 * nameList. Closing the returned stream closes the data socket once and then reads the completion
 * reply, so each stream must be closed before the next command.
 */
public class FtpClient
{
    private static final String ENCODING = "UTF-8";

    private Socket control;
    private BufferedReader reply;
    private Writer command;
    private boolean binaryMode = false;
    private String lastReply = "";

    public FtpClient()
    {
    }

    public FtpClient(String host, int port) throws IOException
    {
        openServer(host, port);
    }

    public void openServer(String host, int port) throws IOException
    {
        if (control != null)
        {
            closeServer();
        }
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port));
        control = socket;
        reply = new BufferedReader(new InputStreamReader(control.getInputStream(), ENCODING));
        command = new OutputStreamWriter(control.getOutputStream(), ENCODING);
        expect(readServerResponse(), 2, "connect to " + host + ":" + port);
    }

    public void closeServer() throws IOException
    {
        if (control == null)
        {
            return;
        }
        try
        {
            sendServer("QUIT\r\n");
            readServerResponse();
        }
        finally
        {
            control.close();
            control = null;
        }
    }

    public void login(String user, String password) throws IOException
    {
        int code = issue("USER " + user);
        if (code / 100 == 3)
        {
            code = issue("PASS " + (password == null ? "" : password));
        }
        expect(code, 2, "login as " + user);
    }

    public void cd(String dir) throws IOException
    {
        expect(issue("CWD " + dir), 2, "cd " + dir);
    }

    public void binary() throws IOException
    {
        expect(issue("TYPE I"), 2, "binary");
        binaryMode = true;
    }

    public void ascii() throws IOException
    {
        expect(issue("TYPE A"), 2, "ascii");
        binaryMode = false;
    }

    public void rename(String from, String to) throws IOException
    {
        expect(issue("RNFR " + from), 3, "rename " + from);
        expect(issue("RNTO " + to), 2, "rename " + from + " to " + to);
    }

    public TelnetInputStream get(String name) throws IOException
    {
        Socket data = openData("RETR " + name, true);
        return new TransferInputStream(data, binaryMode);
    }

    public TelnetOutputStream put(String name) throws IOException
    {
        Socket data = openData("STOR " + name, false);
        return new TransferOutputStream(data, binaryMode);
    }

    public TelnetInputStream list() throws IOException
    {
        Socket data = openData("LIST", false);
        return new TransferInputStream(data, binaryMode);
    }

    public TelnetInputStream nameList(String path) throws IOException
    {
        Socket data = openData("NLST " + path, true);
        return new TransferInputStream(data, binaryMode);
    }

    /**
     * Sends a raw command line; the caller adds the line end and reads the reply.
     */
    public void sendServer(String cmd)
    {
        try
        {
            command.write(cmd);
            command.flush();
        }
        catch (IOException e)
        {
            lastReply = e.getMessage();
        }
    }

    /**
     * Reads one (possibly multi-line) reply and returns its three-digit code.
     */
    public int readServerResponse() throws IOException
    {
        String line = reply.readLine();
        if (line == null || line.length() < 3)
        {
            throw new IOException("FTP connection closed");
        }
        String code = line.substring(0, 3);
        StringBuffer text = new StringBuffer(line);
        if (line.length() > 3 && line.charAt(3) == '-')
        {
            String next;
            do
            {
                next = reply.readLine();
                if (next == null)
                {
                    throw new IOException("FTP connection closed");
                }
                text.append('\n').append(next);
            }
            while (!(next.startsWith(code) && (next.length() == 3 || next.charAt(3) == ' ')));
        }
        lastReply = text.toString();
        try
        {
            return Integer.parseInt(code);
        }
        catch (NumberFormatException e)
        {
            throw new IOException("bad FTP reply: " + line);
        }
    }

    private int issue(String cmd) throws IOException
    {
        if (control == null)
        {
            throw new IOException("not connected to an FTP server");
        }
        sendServer(cmd + "\r\n");
        return readServerResponse();
    }

    private void expect(int code, int kind, String what) throws IOException
    {
        if (code / 100 != kind)
        {
            throw new IOException("FTP " + what + " failed: " + lastReply);
        }
    }

    /**
     * Opens a passive data connection, then sends the transfer command.
     */
    private Socket openData(String cmd, boolean missingIsNotFound) throws IOException
    {
        expect(issue("PASV"), 2, "PASV");
        int open = lastReply.indexOf('(');
        int close = lastReply.indexOf(')', open + 1);
        if (open < 0 || close < 0)
        {
            throw new IOException("bad PASV reply: " + lastReply);
        }
        String[] parts = lastReply.substring(open + 1, close).split(",");
        if (parts.length != 6)
        {
            throw new IOException("bad PASV reply: " + lastReply);
        }
        String host = parts[0].trim() + "." + parts[1].trim() + "." + parts[2].trim() + "." + parts[3].trim();
        int port = Integer.parseInt(parts[4].trim()) * 256 + Integer.parseInt(parts[5].trim());
        Socket data = new Socket();
        data.connect(new InetSocketAddress(host, port));
        int code = issue(cmd);
        if (code / 100 != 1 && code / 100 != 2)
        {
            data.close();
            if (missingIsNotFound && code == 550)
            {
                throw new FileNotFoundException(cmd.substring(5) + ": " + lastReply);
            }
            throw new IOException("FTP " + cmd + " failed: " + lastReply);
        }
        return data;
    }

    /**
     * Ends a transfer: once the data connection is closed the server sends its completion reply.
     */
    private void endTransfer(Socket data) throws IOException
    {
        data.close();
        expect(readServerResponse(), 2, "transfer");
    }

    private class TransferInputStream extends TelnetInputStream
    {
        private Socket data;

        TransferInputStream(Socket data, boolean binary) throws IOException
        {
            super(data.getInputStream(), binary);
            this.data = data;
        }

        public void close() throws IOException
        {
            if (data != null)
            {
                Socket s = data;
                data = null;
                super.close();
                endTransfer(s);
            }
        }
    }

    private class TransferOutputStream extends TelnetOutputStream
    {
        private Socket data;

        TransferOutputStream(Socket data, boolean binary) throws IOException
        {
            super(data.getOutputStream(), binary);
            this.data = data;
        }

        public void close() throws IOException
        {
            if (data != null)
            {
                Socket s = data;
                data = null;
                super.close();
                endTransfer(s);
            }
        }
    }
}
