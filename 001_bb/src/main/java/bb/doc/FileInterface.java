package bb.doc;

import bb.common.BB2File;

import java.util.List;

/**
 * Storage back end for documents; FTP_MODE and FILE_MODE choose the kind of handler. Each call
 * between startConnect and closeConnect works on one connection.
 */
public interface FileInterface {
	/** the mode of FTP**/
	public static final int FTP_MODE = 1;
	/** the mode of FILE**/
	public static final int FILE_MODE = 2;
	/********************************************************************
	 * @desprption Start the connected for ftp
	 * @throws FTPException 
	 ********************************************************************/
	public abstract void startConnect() throws FTPException;
	
	/********************************************************************
	 * @desprption Close the connection.
	 * @throws FTPException 
	 ********************************************************************/
	public abstract void closeConnect() throws FTPException;
	
	/********************************************************************
	 * @desprption Upload file for ftp server.
	 * @param file
	 * @return 
	 * @throws FTPException 
	 ********************************************************************/
	public abstract boolean uploadFile(BB2File file) throws FTPException;
	
	/********************************************************************
	 * @desprption Delete file which name is the same to the parameter
	 * named 'fileName'.
	 * @param fileName
	 * @throws FTPException 
	 ********************************************************************/
	public abstract boolean deleteFile(String fileName) throws FTPException;
	
	/********************************************************************
	 * @param fileName
	 * @return
	 * @throws FTPException
	 ********************************************************************/
	public abstract boolean fileExist(String fileName) throws FTPException;
	
	/********************************************************************
	 * @desprption Delete files for the client whoes names is start with 
	 * parameter named 'fileNamePrefix'.
	 * @param fileNamePrefix
	 * @throws FTPException 
	 ********************************************************************/
	public abstract void deleteFiles(String fileNamePrefix) throws FTPException;
	
	/********************************************************************
	 * 
	 * @desprption Return  the file names for the files whoes names 
	 * start with the value of the parameter named 'filenamePrefix'
	 * @param fileNamePrefix
	 * @return
	 * @throws FTPException 
	 ********************************************************************/
	public List<String> getFilesNamesStartWith(String fileNamePrefix) throws FTPException;
	
	/********************************************************************
	 * @desprption Get file for ftp client.
	 * @param fileName
	 * @return
	 * @throws FTPException 
	 ********************************************************************/
	public abstract BB2File getFile(String fileName) throws FTPException;
	
	/********************************************************************
	 * @desprption Get files for client whoes names are start with the 
	 * value of the parameter named 'fileNamePrefix'.
	 * @param fileNamePrefix
	 * @return
	 * @throws FTPException 
	 ********************************************************************/
	public abstract List<BB2File> getFilesStartWith(String fileNamePrefix) throws FTPException;
	
	/********************************************************************
	 * @desprption Get files for client whoes names are contain the value of the
	 * parameter named 'fileNamePrefix'.
	 * @param fileNamePrefix
	 * @return
	 * @throws FTPException 
	 ********************************************************************/
	public abstract List<BB2File> getFiles(String fileNamePrefix) throws FTPException;
	
	/********************************************************************
	 * @param fileNamePrefix
	 * @return
	 * @throws FTPException
	 ********************************************************************/
	public abstract List<String> getFileNames(String fileNamePrefix) throws FTPException;
	
	/********************************************************************
	 * @desprption Make a directory for client from the server .
	 * @param dirName
	 * @return
	 * @throws FTPException 
	 ********************************************************************/
	public abstract boolean makeDirectory(String dirName) throws FTPException;
	
	/********************************************************************
	 * @desprption Enter to the directory named 'dirName'.
	 * @param dirName
	 * @return
	 * @throws FTPException
	 ********************************************************************/
	public abstract boolean enterDirectory(String dirName) throws FTPException;
	
	/********************************************************************
	 * @descrption Enter to the parent directory.
	 * @throws FTPException
	 ********************************************************************/
	public abstract boolean enterParentDirectory() throws FTPException;
}
