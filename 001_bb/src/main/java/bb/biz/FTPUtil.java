/*
 * Static helpers run listing, delete, rename, upload and download operations on an FtpClient the
 * caller has already connected, plus guards that refuse file changes on a test system. Most
 * methods set ascii or binary mode before working and leave the client in that mode for later
 * calls. An IOException is printed and rethrown as a BizException with FTP_OPERATION_FAILED. The
 * exceptions are a download told not to rethrow and a failing close, which are only printed or
 * ignored.
 */
package bb.biz;

import bb.common.BIZReason;
import bb.common.BizException;
import bb.login.FacadeServlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

public class FTPUtil
{
    public static List searchByName(FtpClient ftp, String regexp) throws BizException
    {
        List<String> result = new ArrayList<String>();
        try
        {
            // Listing is read in ASCII mode and split on LF. With sticky CRLF the CR is removed from
            // the line end, and any text after the final newline is dropped.
            ftp.ascii();
            // The pattern is passed unchanged to nameList, so any matching is done by the server.
            // An empty line in the reply still becomes an empty string in the result.
            TelnetInputStream returnList = ftp.nameList(regexp);
            returnList.setStickyCRLF(true);
            int ch;
            StringBuffer buf = new StringBuffer();
            while ((ch = returnList.read()) >= 0)
            {
                if (ch == '\n')
                {
                    if (buf.length() > 0 && buf.charAt(buf.length() - 1) == '\r') buf.setLength(buf.length() - 1);
                    result.add((new String(buf)));
                    buf.setLength(0);
                    continue;
                }
                buf.append((char) ch);
            }
            returnList.close();
            return result;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
        }
    }
    
    public static List listCurrentFolder(FtpClient ftp) throws BizException
    {        
        List<String> result = new ArrayList<String>();
        try
        {
            ftp.ascii();
            // list() returns the full directory listing, one entry per line, and each line is
            // reduced to its name below.
            TelnetInputStream returnList = ftp.list();
            returnList.setStickyCRLF(true);
            int ch;
            StringBuffer buf = new StringBuffer();
            while ((ch = returnList.read()) >= 0)
            {
                if (ch == '\n')
                {
                    // Each listing line is cut to its name part. Lines without a name part are
                    // skipped.
                    String name = getDirOrFileName(buf);
                    if (name.length() > 0) result.add(name);
                    buf.setLength(0);
                    continue;
                }
                buf.append((char) ch);
            }
            returnList.close();
            return result;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
        }
    }

    public static void deleteFileFromFTP(FtpClient ftp, String fileName) throws BizException
    {
        // Null, blank or bare "*" names return without contacting the server, so a bare wildcard
        // delete is never sent.
        if(fileName == null || fileName.trim().equalsIgnoreCase("") || fileName.trim().equalsIgnoreCase("*")) return; 
        
        try
        {
            ftp.ascii();
            ftp.sendServer("DELE " + fileName.trim() + "\r\n");
            // The reply is read right away so it is consumed before the next command on the
            // control connection.
            ftp.readServerResponse();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
        }            
    }
    
    public static void renameFileFromFTP(FtpClient ftp, String fileName, String renameToFileName) throws BizException
    {
        if(fileName == null || fileName.trim().equalsIgnoreCase("") || fileName.trim().equalsIgnoreCase("*")) return; 
        
        try
        {
            ftp.ascii();
            // Only fileName is guarded. Both names are passed untrimmed, unlike the trimmed name
            // that delete sends.
            ftp.rename(fileName, renameToFileName);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
        }            
    }

    /** Closes the connection, if any, ignoring a failure to close. */
    public static void closeServer(FtpClient ftp)
    {
        if (ftp == null) return;
        try
        {
            ftp.closeServer();
        }
        catch (IOException e)
        {
            // nothing more can be done with a session that fails to close
        }
    }

    // the name is the ninth whitespace-separated field of the directory listing line
    private static String getDirOrFileName(StringBuffer sb)
    {
        String line = sb.toString();
        // Field split assumes a Unix-style "ls -l" layout; lines with fewer fields give "".
        String[] parts = line.trim().split("\\s+", 9);
        // A split limit of 9 keeps everything after the eighth field together, so names with
        // spaces survive: "-rw-r--r-- 1 u g 10 a b c x y.txt" gives "x y.txt". Trimming the line
        // first also drops a trailing CR.
        return parts.length < 9 ? "" : parts[8].trim();
    }

    public static void uploadFileToFTP(FtpClient ftp, String fileName, byte[] file) throws BizException
    {
        // A null client, an unusable name, or null or empty data all return silently without
        // opening a remote file.
        if(ftp == null || fileName == null || fileName.trim().equalsIgnoreCase("") || fileName.trim().equalsIgnoreCase("*") || file == null || file.length <= 0) return; 

        TelnetOutputStream outs = null;
        try
        {
            ftp.binary();
            if(file != null && file.length > 0)
            {
                outs = ftp.put(fileName);
                outs.write(file, 0, file.length);
                outs.flush();
                outs.close();             
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
        }
        finally
        {
            try
            {
                // The finally block closes the stream when put succeeded but write or flush
                // failed.
                if(outs != null) 
                outs.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }         
        }
    }
    
    /**
     * Copies the stream in 1 MiB chunks and returns the number of bytes written. The input stream
     * is left open for the caller to close.
     */
    public static Long uploadFileToFTP(FtpClient ftp, String fileName, InputStream input) throws BizException
    {
        byte[] bytes = new byte[1048576];
        TelnetOutputStream outs = null;
        long length = 0;
        try
        {
            int number = input.read(bytes);
            // An input that is empty on the first read returns 0 before put, so no remote file is
            // created.
            if(number == -1) return 0L;
                
            // No transfer mode is set here, so the upload uses whatever mode the client was last
            // left in, such as ascii after a listing call.
            outs = ftp.put(fileName);
            while(number != -1)
            {
                outs.write(bytes, 0, number);
                // length sums the counts actually read, which can be smaller than the buffer. For
                // example, reads of 1048576 then 500 bytes return 1049076.
                length += number;
                number = input.read(bytes);
            }
             
            outs.flush();             
            return length;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
        }
        finally
        {
            try
            {
                if(outs != null) 
                outs.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }         
        }
    }

    public static byte[] downloadFileFromFTP(FtpClient ftp, String fileName) throws BizException
    {
        return downloadFileFromFTP(ftp, fileName, true);
    }
    
    public static byte[] downloadFileFromFTP(FtpClient ftp, String fileName, boolean showException) throws BizException
    {
        // Invalid arguments return null rather than throwing, even when showException is true.
        if (ftp == null || fileName == null || fileName.trim().equalsIgnoreCase("")
                || fileName.trim().equalsIgnoreCase("*"))
        {
            return null;
        }

        byte[] result = null;
        TelnetInputStream ftpIn = null;
        try
        {
            ftp.binary();
            ftpIn = ftp.get(fileName);
            if (ftpIn != null)
            {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] temp = new byte[1024];
                int count = 0;
                // Reads 1 KiB at a time until read returns -1 or 0. An empty remote file yields an
                // empty array, not null.
                while ((count = ftpIn.read(temp, 0, 1024)) > 0)
                {
                    byteStream.write(temp, 0, count);
                }
                result = byteStream.toByteArray();
                ftpIn.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // With showException false, the failure is only printed and the method returns null,
            // because result is assigned only after a complete read.
            if(showException)    
                throw new BizException("FTP", BIZReason.FTP_OPERATION_FAILED);
        }
        finally
        {
            try
            {
                if (ftpIn != null)
                {
                    ftpIn.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void alertTestDoc() throws BizException
    {
        // Without session info there is no system name to check, so the call passes.
        if ( FacadeServlet.getSessionInfo() == null ) return;
        String system = FacadeServlet.getSessionInfo().getSystem();
        // Matching ".*TEST.*" against the upper-cased name rejects any name containing TEST in any
        // case. For example, "uat_test2" becomes "UAT_TEST2" and throws.
        Pattern pattern = Pattern.compile(".*TEST.*");
        Matcher matcher = pattern.matcher(system.toUpperCase());
        boolean isTest = matcher.matches();
        if ( isTest )   
        {
            throw new BizException("FILE_SYSTEM", BIZReason.CHANGE_FILE_ON_TEST_SERVER); 
        }    
    }

    public static void alertTestDocBySystem(String sys) throws BizException
    {
        // Applies the same test-name rule as alertTestDoc to a given system name. A null name
        // throws NullPointerException from toUpperCase.
        String system = sys;
        Pattern pattern = Pattern.compile(".*TEST.*");
        Matcher matcher = pattern.matcher(system.toUpperCase());
        boolean isTest = matcher.matches();
        if ( isTest )   
        {
            throw new BizException("FILE_SYSTEM", BIZReason.CHANGE_FILE_ON_TEST_SERVER); 
        }    
    }

}
