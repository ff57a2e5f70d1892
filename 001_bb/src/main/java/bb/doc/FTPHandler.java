/*
 * Wraps an Apache Commons Net FTPClient as a FileInterface that uploads, downloads, lists, deletes
 * and moves between directories on one FTP server. The constructors only check and normalise the
 * settings. startConnect must run before the file operations, and each operation that checks the
 * shared ftp client throws FTPException when it is null or disconnected. startConnect records the
 * login directory in homeDirectory and then changes into the configured path, so later names are
 * relative to that directory until enterDirectory, enterParentDirectory or createDirecroty moves
 * the client. closeConnect logs out and clears the client.
 */
package bb.doc;

import bb.common.BB2File;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FTPHandler implements FileInterface {
	private String ipAddress = "";
	
	/**
	 * Port kept as text; the constructors replace any value that is not all digits with "21", and
	 * startConnect parses it with Integer.valueOf.
	 */
	private String ipPort = "21";
	
	private String userName = "";
	
	private String password = "";
	
	/**
	 * Base directory entered on connect. When set through the six-argument constructor or setPath
	 * it ends with "/", so enterDirectory can append a name directly; the four-argument
	 * constructor leaves it as the empty string.
	 */
	private String path = "";
	
	/**
	 * Binary transfer by default; applied to the client on connect, and again whenever setBinMode
	 * runs while a client exists.
	 */
	private boolean binMode = true;
	
	/**
	 * Null until startConnect, and set back to null by a successful closeConnect.
	 */
	private FTPClient ftp = null;
	
	/**
	 * Directory the server reports right after login; enterDirectory puts it in front of a
	 * relative base path.
	 */
	private String homeDirectory = null;
	
	public FTPHandler(String ipAddress, String ipPort, String userName, 
			String password, String path) throws FTPException {
		// Delegates with binMode true.
		this(ipAddress, ipPort, userName, password, path, true);
	}
	
	public FTPHandler(String ipAddress, String ipPort, String userName, 
			String password, String path, boolean binMode) throws FTPException {
		// Host, user and path are required, and blank values are rejected before anything is
		// stored; a null password becomes the empty string instead.
		if (ipAddress == null || "".equals(ipAddress.trim()) 
				|| userName == null || "".equals(userName.trim())
				|| path == null || "".equals(path.trim())) {
			throw new FTPException("The configuration for FTP isn't exact.");
		}
		
		this.ipAddress = ipAddress;
		
		// A missing or non-numeric port, such as "ftp" or "21a", falls back to 21 because the
		// pattern must match the whole string.
		if (ipPort == null || ipPort.trim().equals("") || !ipPort.matches("[0-9]{1,}"))
			ipPort = "21";
		
		this.ipPort = ipPort;
		this.userName = userName;
		
		if (password == null)
			password = "";
		this.password = password;
		
		// The path is trimmed and given a trailing slash, e.g. " /docs " becomes "/docs/".
		path = path.trim();
		if (!path.endsWith("/"))
			path += "/";
		this.path = path;
		
		this.binMode = binMode;
	}
	
	/**
	 * Variant without a base path: path keeps its empty default and binary mode is used.
	 */
	public FTPHandler(String ipAddress, String ipPort, String userName, String password) throws FTPException {
		if (ipAddress == null || "".equals(ipAddress.trim()) 
				|| userName == null || "".equals(userName.trim())) {
			throw new FTPException("The configuration for FTP isn't exact.");
		}
		
		this.ipAddress = ipAddress;
		
		if (ipPort == null || ipPort.trim().equals("") || !ipPort.matches("[0-9]{1,}"))
			ipPort = "21";
		
		this.ipPort = ipPort;
		this.userName = userName;
		
		if (password == null)
			password = "";
		this.password = password;
		
		this.binMode = true;
	}
	
	public void setPath(String path) {
		// Adds a trailing slash if missing but does not trim. It only changes the stored value,
		// which affects the next startConnect and later enterDirectory calls, not the client's
		// current directory.
		this.path = path.endsWith("/") ? path : (path + "/");
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getIpPort() {
		return ipPort;
	}

	public String getPassword() {
		return password;
	}

	public String getPath() {
		return path;
	}

	public String getUserName() {
		return userName;
	}
	
	public boolean isBinMode() {
		return binMode;
	}
	
	/**
	 * set the transfer mode, if the type is true, mean that transfer bytes,
	 * 	else transfer as ASCII codes
	 * @param binMode
	 * @throws FTPException
	 */
	public void setBinMode(boolean binMode) throws FTPException {
		// The flag is stored even without a client, so startConnect applies it later.
		this.binMode = binMode;
		
		try {
			if (ftp != null) {
				if (this.binMode) {
					ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
				} else {
					ftp.setFileType(FTPClient.ASCII_FILE_TYPE);
				}
			}
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
	}
	
	/**
	 * log on to the ftp host and enter working directory, 
	 * if connected success, set to active mode
	 * @throws FTPException
	 */
	@Override
	public void startConnect() throws FTPException {
		try {
			// A new client is created on every call; any earlier client is not closed here.
			ftp = new FTPClient();
			ftp.connect(this.ipAddress, Integer.valueOf(this.ipPort));
			boolean isConnect = ftp.login(this.userName, this.password);
			// A refused login throws FTPException before the working directory or transfer mode is
			// touched.
			if (!isConnect) {
				throw new FTPException("fail to connect");
			}
			// The login directory is captured before changing into path, so enterDirectory can
			// resolve a relative base path against it.
			homeDirectory = ftp.printWorkingDirectory();
			if (BB2Util.isNotEmptyString(path)) {
				ftp.changeWorkingDirectory(path);
			}
			if (binMode) {
				ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
			} else {
				ftp.setFileType(FTPClient.ASCII_FILE_TYPE);
			}
			// In active mode the server opens the data connection back to this client for listings
			// and transfers.
			ftp.enterLocalActiveMode();
		}catch(IOException ie) {
			throw new FTPException(ie);
		}
	}

	@Override
	public boolean uploadFile(BB2File file) throws FTPException {
		// Checks run in order: name present, name contains a dot, content non-empty, then
		// connection. A name like "report" with no dot throws before the server is contacted.
		if (file == null || file.getFilename() == null 
				|| "".equals(file.getFilename().trim())) {
			throw new FTPException("The file name isn't set");
		}
		
		if (file.getFilename().indexOf(".") < 0) {
			throw new FTPException("The file extention name isn't set");
		}
		
		if (file.getContext() == null || file.getContext().length == 0) {
			throw new FTPException("The file isn't set");
		}
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		try {
			// The old file is removed first; a false result, such as when no old file exists, is
			// ignored, and storeFile replaces any content that remains.
			deleteFile(file.getFilename());
			
			ByteArrayInputStream input = new ByteArrayInputStream(file.getContext());
			// A refused transfer comes back as false rather than an exception; only I/O failures
			// become FTPException.
			if (!ftp.storeFile(file.getFilename(), input)) {
				return false;
			}
		} catch (IOException ex) {
			throw new FTPException("fail to upload", ex);
		}
		
		return true;
	}

	@Override
	public boolean deleteFile(String fileName) throws FTPException {
		if (fileName == null || "".equals(fileName.trim())) {
			throw new FTPException("The file name isn't set");
		}
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		try {
			// Returns the server's answer, false when the file is absent or the delete is refused,
			// instead of throwing.
			return ftp.deleteFile(fileName);
		} catch (IOException ex) {
			throw new FTPException("fail to delete", ex);
		}
	}

	@Override
	public boolean fileExist(String fileName) throws FTPException {
		if (fileName == null || "".equals(fileName.trim())) {
			throw new FTPException("The file name isn't set");
		}
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}

		// The name is trimmed before the exact, case-sensitive comparison.
		fileName = fileName.trim();
		
		try {
			// Only the current working directory's listing is searched, and it can include
			// directory names, which is why makeDirectory and enterDirectory use this check too. A
			// null or empty listing means not found.
			String[] list = ftp.listNames();
			if (list == null || list.length == 0)
				return false;
			
			for(String v : list) {

				if (v.equals(fileName))
					return true;
			}
			
			return false;
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
	}

	@Override
	public void deleteFiles(String fileNamePrefix) throws FTPException {
		if (fileNamePrefix == null || "".equals(fileNamePrefix.trim())) {
			throw new FTPException("The file Prefix name isn't set");
		}
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		try {
			String[] list = ftp.listNames();
			
			if (list != null && list.length > 0) {
				for (String name : list) {
					// The match is case-sensitive and uses the untrimmed prefix. Each match goes
					// through deleteFile, and its false result is ignored, so a file that fails to
					// delete is skipped without notice.
					if (name.startsWith(fileNamePrefix)) {
						deleteFile(name);
					}
				}
			}
		} catch (IOException ex) {
			throw new FTPException("fail to delete", ex);
		}
	}

	@Override
	public List<String> getFilesNamesStartWith(String fileNamePrefix) throws FTPException {
		List<String> res = new ArrayList<String>();
		
		// A null prefix becomes empty, and an empty prefix matches every name, so null lists the
		// whole directory. Unlike deleteFiles, the prefix is trimmed here.
		fileNamePrefix = fileNamePrefix == null ? "" : fileNamePrefix.trim();
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		try {
			String[] list = ftp.listNames();
			
			if (list != null && list.length > 0) {
				for (String name : list) {
					if (name.startsWith(fileNamePrefix)) {
						res.add(name);
					}
				}
			}
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
		
		return res;
	}
	
	/**
	 * Same prefix filter as getFilesNamesStartWith, but it runs over listFiles, so callers get
	 * each entry's FTPFile details rather than just its name.
	 */
	public List<FTPFile> getFilesPropertyStartWith(String fileNamePrefix) throws FTPException {
		List<FTPFile> res = new ArrayList<FTPFile>();
		
		fileNamePrefix = fileNamePrefix == null ? "" : fileNamePrefix.trim();
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		try {
			FTPFile[] list = ftp.listFiles();
			
			if (list != null && list.length > 0) {
				for (FTPFile name : list) {
					if (name.getName().startsWith(fileNamePrefix)) {
						res.add(name);
					}
				}
			}
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
		
		return res;
	}

	@Override
	public BB2File getFile(String fileName) throws FTPException {
		if (fileName == null || "".equals(fileName.trim())) {
			throw new FTPException("The file name isn't set");
		}
		
		if (fileName.indexOf(".") < 0) {
			throw new FTPException("The file extention name isn't set");
		}
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		// A name missing from the current listing returns null rather than an exception.
		if (!fileExist(fileName))
			return null;
		
		try {
			// retrieveFileStream opens a data connection. It must be read, closed and then
			// finished with completePendingCommand before the client can send another command.
			InputStream input = ftp.retrieveFileStream(fileName);
			if (input == null) {
				throw new FTPException("File " + fileName + " doesn't exist");
			}
			
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			
			byte[] buf = new byte[1024];
			int n = 0;
			
			// Reads in 1024-byte chunks until read returns -1 at end of stream, e.g. a 2500-byte
			// file arrives as 1024, 1024 and 452 bytes.
			while ((n=input.read(buf)) > 0) {
				bout.write(buf, 0, n);
			}
			
			input.close();
			ftp.completePendingCommand();
				
			BB2File file = new BB2File();
			// The returned file keeps the name exactly as passed in, untrimmed.
			file.setFilename(fileName);
			file.setContext(bout.toByteArray());
					
			return file;
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
	}

	@Override
	public void closeConnect() throws FTPException {
		// Does nothing when there is no client. ftp is cleared only after logout and disconnect
		// succeed, so an IOException leaves the client in place.
		if (ftp != null) {
			try {
				ftp.logout();
			
				if (ftp.isConnected()) {
					ftp.disconnect();
				}
			
				ftp = null;
			} catch (IOException ex) {
				throw new FTPException(ex);
			}
		}
	}

	@Override
	public List<BB2File> getFilesStartWith(String fileNamePrefix) throws FTPException {
		List<BB2File> res = new ArrayList<BB2File>();
		// Lists the matching names first, then downloads each with getFile, one transfer per name;
		// names that getFile reports as absent are left out.
		List<String> names = getFilesNamesStartWith(fileNamePrefix);
		if (!names.isEmpty()) {
			BB2File file = null;
			for (String name : names) {
				file = getFile(name);
				if (file != null)
					res.add(file);
			}
		}
		
		return res;
	}

	@Override
	public List<BB2File> getFiles(String fileNameRegex) throws FTPException {
		List<BB2File> res = new ArrayList<BB2File>();
		
		fileNameRegex = fileNameRegex == null ? "" : fileNameRegex.trim();
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		// Same two-step list-then-download as getFilesStartWith, with the regular-expression
		// filter from getFileNames.
		List<String> names = getFileNames(fileNameRegex);
		if (!names.isEmpty()) {
			BB2File file = null;
			for (String name : names) {
				file = getFile(name);
				if (file != null)
					res.add(file);
			}
		}
		
		return res;
	}

	@Override
	public List<String> getFileNames(String fileNameRegex) throws FTPException {
		List<String> res = new ArrayList<String>();
		
		fileNameRegex = fileNameRegex == null ? "" : fileNameRegex.trim();
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		try {
			String names[] = ftp.listNames();
			if (names != null && names.length > 0) {
				for (String name : names) {
					// A null or blank pattern lists every name. Otherwise String.matches must
					// match the whole name, e.g. ".*\.pdf" matches "a.pdf" but "pdf" does not.
					if ("".equals(fileNameRegex) || name.matches(fileNameRegex)) {
						res.add(name);
					}
				}
			}
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
		
		return res;
	}

	@Override
	public boolean makeDirectory(String directory) throws FTPException {
		if (directory == null || "".equals(directory.trim())) {
			throw new FTPException("The directory name isn't set");
		}
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		// A local java.io.File decides whether the name is absolute on this machine's platform. A
		// relative name such as "docs" has a path that differs from its absolute path and returns
		// false without contacting the server.
		File file = new File(directory);
		if (!file.getPath().equalsIgnoreCase(file.getAbsolutePath())) {
			return false;
		}
		
		// fileExist compares the full name against the current directory's listing, and a match
		// raises FTPException instead of returning false.
		if (fileExist(directory))
			throw new FTPException(directory + " already exist");
		
		try {
			return ftp.makeDirectory(directory);
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
	}

	@Override
	public boolean enterDirectory(String directory) throws FTPException {
		if (directory == null || "".equals(directory.trim())) {
			throw new FTPException("The directory name isn't set");
		}
		
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		// The name must appear in the current directory's listing, but the change below targets
		// path plus directory, so the two agree only while the client sits in the base path.
		if (!fileExist(directory))
			throw new FTPException(directory + " doesn't exist");
		
		try {
			// The target is built from the configured base path, e.g. "docs/" and "2024" give
			// "docs/2024/", not from the current directory.
			// A relative base path is resolved against the login directory.
			String target = path + directory + "/";
			if (BB2Util.isNotEmptyString(path) && !path.startsWith("/") && homeDirectory != null) {
				// E.g. homeDirectory "/home/u", path "docs/" and directory "2024" give
				// "/home/u/docs/2024/".
				target = homeDirectory + (homeDirectory.endsWith("/") ? "" : "/") + target;
			}
			return ftp.changeWorkingDirectory(target);
		} catch (IOException ex) {
			throw new FTPException(ex);
		}
	}

	@Override
	public boolean enterParentDirectory() throws FTPException {
		if (ftp == null || !ftp.isConnected()) {
			throw new FTPException("fail to connect");
		}
		
		try {
			// Moves up from wherever the client currently is, not from the base path, and returns
			// the server's true or false.
			return ftp.changeToParentDirectory();
		} catch (IOException ex) {
			throw new FTPException("fail to delete", ex);
		}
	}
	
    public boolean createDirecroty(String ftpPath) throws BizException{
    	// Keeps everything up to and including the last slash, e.g. "/a/b/c.txt" gives "/a/b/", so
    	// a trailing file name is dropped.
    	String directory = ftpPath.substring(0, ftpPath.lastIndexOf("/") + 1);
    	int start = 0; 
    	boolean is = false;
		int end = 0;
		try {
			is = ftp.changeWorkingDirectory(directory);
			if(is) return is;
			// A leading slash moves to the root and is skipped, so the first segment is taken from index 1.
			if (!directory.equalsIgnoreCase("/") && !"".equals(directory) && !is) {
				 if (directory.startsWith("/")) {
					 start = 1;
					 ftp.changeWorkingDirectory("/");
				 } else
					 start = 0;
				 // end is the next slash after start; each loop pass takes the segment between
				 // them.
				 end = directory.indexOf("/", start);

				// 递归创建远程服务器目录
				String subDirectory;
				do {
					// For "/a/b/c.txt" the first pass takes indexes 1 to 2, "a", and the second
					// takes 3 to 4, "b". Then no later slash is found, end becomes -1 and the loop
					// stops.
					subDirectory = new String(ftpPath.substring(start, end));
					// Each segment is entered relative to the previous one, so the client ends up
					// inside the full directory. A segment that can neither be entered nor created
					// aborts with CREATE_DIRECTORY_FAILED.
					if (!ftp.changeWorkingDirectory(subDirectory)) {
						if (ftp.makeDirectory(subDirectory)) {
							ftp.changeWorkingDirectory(subDirectory);
						} else {
							throw new BizException("FTP", BIZReason.CREATE_DIRECTORY_FAILED);
							
						}
					}

					start = end + 1;
					end = directory.indexOf("/", start);

					// 检查所有目录是否创建完毕
				} while (end > start);
			}
	    }catch(IOException ex){
	        throw new BizException("FTP", BIZReason.CREATE_DIRECTORY_FAILED);
	    }
	    return true;
    }
    
    public FTPFile[] listAllFile() throws Exception{
    	FTPFile[] files = new FTPFile[0];
    	// A missing connection throws, but an IOException from the listing is only printed and the
    	// empty array is returned.
    	if(ftp == null || !ftp.isConnected())
			throw new FTPException("fail to connect");
    	try {
			files = ftp.listFiles();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return files;
    }
}
