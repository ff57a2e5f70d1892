/*
 * Performs file operations on a local directory, resolving every file name as path + "/" + name.
 * The path field is the only state: setPath normalises it, and enterDirectory and
 * enterParentDirectory move it down or up. The listing methods filter entry names by prefix or by
 * regex, and getFilesStartWith and getFiles read each matching name through getFile into a BB2File
 * holding the name and bytes. startConnect and closeConnect do nothing, so callers need no
 * particular call order. Most I/O errors reach callers wrapped in FTPException.
 */
package bb.doc;

import bb.common.BB2File;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileSystemHandler implements FileInterface{		
	 

	private String path = "";
	   
	   public FileSystemHandler(String path) {
		   this.setPath(path);
	   }
	   
	   public void setPath(String path) {
		   // Null becomes "" and whitespace is trimmed. Only one trailing slash is removed, so
		   // "/data/docs/" becomes "/data/docs" but "/data//" becomes "/data/".
		   path = path==null? "" : path.trim();
		   if(path.length() > 0 && path.charAt(path.length() - 1) == '/') {
			   path = path.substring(0, path.length() - 1);
		   }
		   this.path = path;
	   }
	   
	   public String getPath() {
		   return this.path;
	   }
	   
	   public void closeConnect() throws FTPException {
	     
	    }

	   public boolean deleteFile(String fileName) throws FTPException {
		   File file = new File(path + "/" + fileName);
		   if(file.exists()) {
			   return file.delete();
		   }
		   // An absent file and a file that could not be deleted both give false.
		   return Boolean.FALSE;
	   }

	   /**
	    * Unlike getFilesNamesStartWith, the prefix is used untrimmed, and the result of each
	    * delete is not checked, so a file that cannot be removed is passed over without notice.
	    */
	   public void deleteFiles(String fileNamePrefix) throws FTPException {
		   File file = new File(path);
		   if(file.exists() && file.isDirectory()) {
			   String[] list = file.list();
			   if(list != null && list.length > 0) {
				   for(String v : list) {
					   if(v.startsWith(fileNamePrefix)) {
						   file = new File(path + "/" + v);
						   file.delete();
					   }
				   }
			   }
		   }
	   }

	   public List<String> getFilesNamesStartWith(String fileNamePrefix) throws FTPException {
		   List<String> res = new ArrayList<String>();
		   // Every name starts with "", so a null or blank prefix returns every entry,
		   // subdirectories included.
		   fileNamePrefix = fileNamePrefix==null? "" : fileNamePrefix.trim();
		   File file = new File(path);
		   if(file.exists() && file.isDirectory()) {
			   String[] list = file.list();
			   if(list != null && list.length > 0) {
				   for(String v : list) {
					   if(v.startsWith(fileNamePrefix)) {
						   res.add(v);
					   }
				   }
			   }
		   }
		   return res;
	   }

	   public boolean fileExist(String fileName) throws FTPException {
		   File file =  new File(path + "/" + fileName);
		   return file.exists();
	   }

	   public BB2File getFile(String fileName) throws FTPException {
		   File file = new File(path + "/" + fileName);
		   // A missing name or a directory yields null, which getFilesStartWith and getFiles skip.
		   if(file.exists() && file.isFile()) {
			   try {
					FileInputStream input = new FileInputStream (file);
					byte[] buf = new byte[1024];
					int n = 0;
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Reads 1024-byte chunks until read reports end of stream with -1.
					while ((n = input.read(buf)) > 0) {
						out.write(buf, 0, n);
					}				
					BB2File f = new BB2File();
					f.setFilename(fileName);
					f.setContext(out.toByteArray());
					input.close();
					out.close();
					return f;
			   } catch (Exception e){
				  throw new FTPException(e);
			   }
		   }
		   return null;
	   }

	   public void startConnect() throws FTPException {
	     
	   }

	   public boolean uploadFile(BB2File f) throws FTPException {
		   try {
				// Any existing file is removed first, so the new bytes replace it whole.
				this.deleteFile(f.getFilename());
				File file = new File(path + "/" + f.getFilename());
				FileOutputStream out = new FileOutputStream(file);
				out.write(f.getContext(), 0, f.getContext().length);
				out.flush();
				out.close();
				return true;
			} catch (Exception e) {
				throw new FTPException(e);
			}
	   }
	   
	   public List<BB2File> getFilesStartWith(String fileNamePrefix) throws FTPException {
		    List<BB2File> res = new ArrayList<BB2File>();
		    List<String> names = this.getFilesNamesStartWith(fileNamePrefix);
		    if(!names.isEmpty()) {
		    	for(String name : names) {
		    		BB2File file = this.getFile(name);
		    		if(file != null) {
		    			res.add(file);
		    		}
		    	}
		    }
		    return res;
	   }
	   
	   public List<BB2File> getFiles(String fileNameRegex) throws FTPException {
		    List<BB2File> res = new ArrayList<BB2File>();
		    List<String> names = this.getFileNames(fileNameRegex);
		    if(!names.isEmpty()) {
		    	for(String name : names) {
		    		BB2File file = this.getFile(name);
		    		if(file != null) {
		    			res.add(file);
		    		}
		    	}
		    }
		    return res;
	   }
     	   
	   public List<String> getFileNames(String fileNameRegex) throws FTPException {
		   List<String> res = new ArrayList<String>();
		   fileNameRegex = fileNameRegex==null? "" : fileNameRegex.trim();
		   File file = new File(path);
		   if(file.exists() && file.isDirectory()) {
			   String[] list = file.list();
			   if(list != null && list.length > 0) {
				   for(String v : list) {
					   // An empty regex accepts every name, while matches() must cover the whole
					   // name: ".*\\.pdf" accepts "a.pdf" but "pdf" does not.
					   if("".equals(fileNameRegex) || v.matches(fileNameRegex)) {
						   res.add(v);
					   }
				   }
			   }
		   }
		   return res;
	   }

	   public boolean makeDirectory(String directory) throws FTPException {
		   try {
			   File dir = new File(path + "/" + directory);
			   if(dir.exists()) {
				   // This is thrown inside the try, so the catch below wraps it again before it
				   // reaches the caller. The result of mkdir is not checked, so true is returned
				   // either way.
				   throw new FTPException(directory + " already exist");
			   }
			   dir.mkdir();
			   return true;
        } catch (Exception e) {
           throw new FTPException(e);
        }
	   }
	   
	   public boolean enterDirectory(String directory) throws FTPException {		   
		   // The name is resolved against the current path. A regular file passes this check as
		   // well as a directory.
		   if(!this.fileExist(directory)) {
			   throw new FTPException(directory + " doesn't exist");
		   }
		   try {
			   // setPath then drops a trailing slash, so "/data" plus "docs/" becomes
			   // "/data/docs".
			   path = path + "/" + directory;
			   this.setPath(path);
			   return true;
			} catch (Exception e){
			    throw new FTPException(e);
			}
	   }
	   
	   public boolean enterParentDirectory() throws FTPException {
		   try {
			   // With no slash, or only a leading one, the path becomes "": "/data" gives "",
			   // while "/data/docs" gives "/data".
			   int index = path.lastIndexOf("/");	
			   if(index <= 0) {
				   path = "";
			   }else {
				   path = path.substring(0, index);
			   }			
			   this.setPath(path);
			   return true;
			} catch (Exception e){
			    throw new FTPException(e);
			}
	   }
	   
	   public File[] findFile() throws FTPException {
		   File [] files = null;
		   try {
			   File folder = new File(path);
			   // listFiles returns null when the path is not a readable directory, and that null
			   // is returned as is.
			   files = folder.listFiles();
			   return files;
			} catch (Exception e){
			    throw new FTPException(e);
			}
	   }
	   
	   public File[] listFile() {
		   File file = new File(path);
		   return file.listFiles();
     }
}
