/*
 * Serves one stored document, held as a zip archive on an FTP server or the local disk, to an
 * output stream. A constructor reads the storage settings for the document type, checks that the
 * part or tool document record exists and builds a jar: URL to the archive. getFileExtention then
 * opens that archive, picks the entry to deliver and records its extension and sizes. download
 * streams that entry and writes a download log row. The calls must go in that order, because
 * download relies on the JarFile and entry that getFileExtention leaves in the fields, and it
 * closes the archive when it finishes.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DocumentDao;
import bb.access.po.AllPartDocuments;
import bb.access.po.DocumentServer;
import bb.access.po.LogPartDocument;
import bb.access.po.LogToolDocument;
import bb.access.po.ToolDocument;
import bb.access.po.ToolDocumentServer;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DocumentInfoAgent;
import bb.common2.BB2Account;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FTPDownloadContent {
	private OutputStream output = null;// target output stream
	private BB2Account account = null;//login account info
	private DocumentInfoAgent agent=null;//document agent
	/**
	 * jar: URL of the archive root, built by a constructor and opened by getFileExtention.
	 */
	private String targetUrlString=null;//document path
	AllPartDocuments documentInfo=null;//if document is part document,record its document info
	ToolDocument toolDocument=null;//if document is tool document,record its document info
	private Enumeration e=null;
	/**
	 * Open archive and chosen entry, set by getFileExtention and released by download.
	 */
	private JarFile jarfile=null;
    private JarEntry entryFound= null;
    private JarEntry indexEntryFound= null;//if document is package document,record entry-index file
    /**
     * Sizes of the chosen entry; both stay 0 until getFileExtention runs.
     */
    private long unCompressSize=0;
    private long compressedSize=0;
    private InputStream in = null;
    private boolean isTool=false;//true for a tool document, false (default) for a part document
	
	/**
	 * Part-document constructor: isTool stays false, so download always writes a part log.
	 */
	public FTPDownloadContent(DocumentInfoAgent agent,OutputStream output,BB2Account bb2Account) throws BizException {
		account = bb2Account;
		this.agent=agent;
		DocumentServer dcSettings=this.getDocumentServerInfo(agent.getDocumentType().toUpperCase());//get server info
		if(dcSettings ==null){
			throw new BizException("DOCUMENT",BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
		}
	    String ftpUsername = dcSettings.getUserName();
	    String ftpIp = dcSettings.getServerIp();
	    String ftpPort = dcSettings.getServerPort();
	    String ftpPassword = dcSettings.getUserPassword();
	    String ftpPath = dcSettings.getFtpPath();
	    boolean saveToFTP = dcSettings.isSaveToFtp();
	    String localPath=dcSettings.getLocalPath();
	    // Both paths go through BB2Util.trim with "/" before being joined with "/" separators
	    // below.
	    localPath = BB2Util.trim(localPath, "/");
	    ftpPath = BB2Util.trim(ftpPath, "/");
	    documentInfo=getPartDocumentPo(agent);
		if(documentInfo==null){
			throw new BizException("DOCUMENT",BIZReason.DOCUMENT_NOT_FOUND);
		}
		String fileName=validFileName(agent.getFileName());
		if(saveToFTP){
			String target="jar:ftp://"+ftpUsername+":"+ftpPassword+"@"+ftpIp;
			if(ftpPort!=null&&!ftpPort.trim().equalsIgnoreCase("")){
				target=target+":"+ftpPort+"/";
			}
			if(ftpPath!=null&&!ftpPath.trim().equalsIgnoreCase("")&&!ftpPath.trim().equalsIgnoreCase("/")){
				target=target+ftpPath+"/";
			}
			target=target+fileName;
			target=target+"!/";
			targetUrlString=target;
		}
		else{
			// Local storage uses a file URL, e.g. path "data/docs" and file "A.zip" give
			// "jar:file:/data/docs/A.zip!/".
			targetUrlString="jar:file:/"+localPath+"/"+fileName+"!/";	
		}
		this.output=output;
	}
	
	/**
	 * Same flow as the other constructor, but isTool chooses the tool-room settings and tool
	 * document record instead of the part ones.
	 */
	public FTPDownloadContent(DocumentInfoAgent agent,OutputStream output,BB2Account bb2Account,boolean isTool) throws BizException {
		account = bb2Account;
		this.agent=agent;
		this.isTool=isTool;
		
		String ftpUsername ;
		String ftpIp ;
		String ftpPort ;
		String ftpPassword ;
		String localPath;
		boolean saveToFTP ;
		String ftpPath ;
		
		if(isTool){//tool
			ToolDocumentServer dcSettings=getToolDocumentServerInfo(agent.getDocumentType().toUpperCase());//get server info
			if(dcSettings ==null){
				throw new BizException("DOCUMENT",BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			}
			ftpUsername = dcSettings.getUserName();
			ftpIp = dcSettings.getServerIp();
			ftpPort = dcSettings.getServerPort();
			ftpPassword = dcSettings.getUserPassword();
			localPath=dcSettings.getLocalPath();
			saveToFTP = dcSettings.isSaveToFtp();
		    ftpPath = dcSettings.getFtpPath();
		}
		else{//part
			DocumentServer dcSettings=getDocumentServerInfo(agent.getDocumentType().toUpperCase());//get server info
			if(dcSettings ==null){
				throw new BizException("DOCUMENT",BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			}
			ftpUsername = dcSettings.getUserName();
			ftpIp = dcSettings.getServerIp();
			ftpPort = dcSettings.getServerPort();
			ftpPassword = dcSettings.getUserPassword();
			saveToFTP = dcSettings.isSaveToFtp();
		    localPath=dcSettings.getLocalPath();	
		    ftpPath = dcSettings.getFtpPath();
		}
	    ftpPath = BB2Util.trim(ftpPath, "/");
	    localPath= BB2Util.trim(localPath, "/");
	    
	    if(isTool){
	    	toolDocument=getToolDocumentPo(agent);
		}
		else{
			documentInfo=getPartDocumentPo(agent);
		}
		// Only one of the two records is looked up, so this fails exactly when the chosen one is
		// missing.
		if(documentInfo==null && toolDocument==null){
			throw new BizException("DOCUMENT",BIZReason.DOCUMENT_NOT_FOUND);
		}
		// Names with a ".." segment are rejected before the name is placed into the URL.
		String fileName=validFileName(agent.getFileName());
		if(saveToFTP){
			String target="jar:ftp://"+ftpUsername+":"+ftpPassword+"@"+ftpIp;
			if(ftpPort!=null&&!ftpPort.trim().equalsIgnoreCase("")){
				target=target+":"+ftpPort+"/";
			}
			if(ftpPath!=null&&!ftpPath.trim().equalsIgnoreCase("")&&!ftpPath.trim().equalsIgnoreCase("/")){
				target=target+ftpPath+"/";
			}
			target=target+fileName;
			target=target+"!/";
			targetUrlString=target;
		}
		else{
			targetUrlString="jar:file:/"+localPath+"/"+fileName+"!/";	
		}
		this.output=output;
	}	
	
	public String getFileExtention() throws BizException{
        String phyPath =targetUrlString;
        String result="";
        try {  
	        URL url = new URL(phyPath);
	        JarURLConnection jarConnection = (JarURLConnection) url.openConnection();
	        // With caching off, this instance gets its own JarFile rather than the shared cached
	        // one, which matters because download and the error path close it.
	        jarConnection.setUseCaches(false);
	        
        jarfile  = jarConnection.getJarFile(); 
		
		e =  jarfile.entries();

		// prefer a top-level index file, otherwise the first top-level file
		int level=Integer.MAX_VALUE;
        while (e.hasMoreElements() && indexEntryFound==null ) {  
            JarEntry entry = (JarEntry) e.nextElement(); 
            if(entry.isDirectory()){
            	continue;
            }
            String entryName = entry.getName().trim(); 
            if(entryName.split("/").length<level){
            	level=entryName.split("/").length;
            }
            // Only top-level files are considered here. One with "index." in its name wins at
            // once; otherwise the first top-level file is kept. E.g. entries "a/b.htm",
            // "readme.txt", "index.html" give level 1 and choose "index.html".
            if(entryName.split("/").length<2){
	            if(entryName.toLowerCase().trim().lastIndexOf("index.")!=-1){
	            	indexEntryFound =entry;
	            	break;
	            }
	            else{
	            	if(entryFound==null){
	            		entryFound=entry;
	            	}
	            }
            }
        } 
        entryFound = indexEntryFound!=null?indexEntryFound:entryFound;
        // no top-level file: take the first file at the shallowest level
        if(entryFound ==null){
	        e =  jarfile.entries();
	        while (e.hasMoreElements()) {  
	            JarEntry entry = (JarEntry) e.nextElement();
	            if(entry.isDirectory()){
	            	continue;
	            }
	            if(entry.getName().split("/").length==level){
	            	entryFound=entry;
	            	break;
	            }
	        }
        }
        
		// An archive with no files is closed here, since download cannot be used for it.
		if(entryFound ==null ){
			jarfile.close();
			throw new BizException("DOCUMENT",BIZReason.CAN_NOT_FIND_DOCUMENT);			
		}
		
		result=entryFound.getName();
		
		compressedSize=entryFound.getCompressedSize();
		unCompressSize=entryFound.getSize(); 
        }
        catch (IOException e) {  
            e.printStackTrace();  
            throw new BizException("DOCUMENT",BIZReason.CAN_NOT_FIND_DOCUMENT);
        } 
        if(result!=null&&!result.trim().equalsIgnoreCase("")){
        	// The extension is the text after the last dot of the entry name, e.g. "index.html"
        	// gives "html". A name without a dot is returned whole, including any folder part.
        	int position=result.lastIndexOf(".");
        	result=result.substring(position+1);
        }
        return result;
	}
	
	public long getFileSize(){
		// ZipEntry.getSize returns -1 when the archive does not record the size, so the compressed
		// size is reported in that case and before getFileExtention has run.
		return unCompressSize<=0 ?compressedSize : unCompressSize;
	}
	
	public void download() throws Exception {
		try{
		  // Requires a successful getFileExtention call first; otherwise no archive or entry is
		  // open.
		  if (e == null || jarfile ==null || entryFound==null) {
	            throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
	        }

		  in = jarfile.getInputStream(entryFound);
		  // The entry is copied in 1 MiB chunks.
		  byte[] buffer = new byte[1048576];
		  if (in != null) {
			  int len = in.read(buffer);
			  int i=0;
			  // The log row is written only when the first read returns data, so an empty entry is
			  // streamed without a log. A failed log insert stops the download before any byte is
			  // written.
			  if (len != -1) {
				  if(isTool){
						String legalName = CommonUtil.getLegalName(account);
						LogToolDocument logToolDocument =new LogToolDocument();
						logToolDocument.setAction("DOWNLOAD");
						// Tool downloads are logged with the tool-room description and the tool
						// record's public flag and extension.
						logToolDocument.setDescription(getPartDescription(agent.getPartNumber(),agent.getDocumentType(),true));
						logToolDocument.setDocumentType(agent.getDocumentType());
						logToolDocument.setDocVersion(agent.getPartRevision());
						logToolDocument.setLanguage(agent.getLanguage());
						logToolDocument.setLanIp(agent.getLanIp());
						logToolDocument.setMacAddress(agent.getMacAdd());
						logToolDocument.setWanIp(agent.getWanIp());
						logToolDocument.setLastChangeDate(new Date());
						logToolDocument.setLastChangeUser(legalName);
						logToolDocument.setPartNumber(agent.getPartNumber());
						logToolDocument.setPublicDoc(toolDocument.isPublicDoc());
						logToolDocument.setExtension(toolDocument.getExtension());
						new DocumentDao(account).addToolDocumentLog(logToolDocument);
				  }
				  else{
						String legalName = CommonUtil.getLegalName(account);
						LogPartDocument logPartDocument =new LogPartDocument();
						logPartDocument.setAction("DOWNLOAD");
						logPartDocument.setDescription(getPartDescription(agent.getPartNumber(),agent.getDocumentType(),false));
						logPartDocument.setDocumentType(agent.getDocumentType());
						logPartDocument.setDocVersion(agent.getPartRevision());
						logPartDocument.setLanguage(agent.getLanguage());
						logPartDocument.setLanIp(agent.getLanIp());
						logPartDocument.setMacAddress(agent.getMacAdd());
						logPartDocument.setWanIp(agent.getWanIp());
						logPartDocument.setLastChangeDate(new Date());
						logPartDocument.setLastChangeUser(legalName);
						logPartDocument.setPartNumber(agent.getPartNumber());
						logPartDocument.setPublicDoc(documentInfo.isPublicDoc());
						logPartDocument.setExtension(documentInfo.getExtension());
						new DocumentDao(account).addPartDocumentLog(logPartDocument);
				  }
			  }
			  while (len != -1) {
				  output.write(buffer, 0, len);
				  
				  i+=len;
				  len = in.read(buffer);
			  }
		  }
		}
	    catch (Exception e) {
		    e.printStackTrace();
		    throw e;
		}
		finally{
		   try{
		   // The nested finally closes the archive even if closing the entry stream throws.
		   if (in != null){
			   in.close();}
		   }
		   finally{
			   if (jarfile != null){
				   jarfile.close();}
		   }
		}
	  // The stream is flushed but not closed, since it belongs to the caller; this line is not
	  // reached when an exception is thrown.
	  output.flush();
	}

	/**
	 * Checks both the raw name and its URL-decoded form, split on / and \, so "%2e%2e/a.zip" is
	 * rejected as well as "../a.zip". A decoding failure just leaves the raw name to be checked.
	 * The raw trimmed name is what gets returned.
	 */
	private static String validFileName(String fileName) throws BizException {
		String name = fileName.trim();
		String decoded = name;
		try {
			decoded = URLDecoder.decode(name, "UTF-8");
		} catch (Exception ex) {
			// keep the name as given
		}
		for (String part : (name + "/" + decoded).split("[/\\\\]")) {
			if (part.trim().equals("..")) {
				throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
			}
		}
		return name;
	}

	/**
	 * Settings are keyed by the upper-cased document type; a null result means no settings row,
	 * which the constructors turn into CAN_NOT_FIND_DOCUMENT_SETTINGS.
	 */
	private DocumentServer getDocumentServerInfo(String documentType)
		throws BizException {
			try {
				return new DocumentDao(account).findDocumentServerPoByPk(
						documentType.toUpperCase());
			} 
			catch (DBAccessException e) {
				throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
			}
	}
	
	private ToolDocumentServer getToolDocumentServerInfo(String documentType)
		throws BizException {
			try {
				return new DocumentDao(account).findToolDocumentServerPoByPk(
						documentType.toUpperCase());
			} 
			catch (DBAccessException e) {
				e.printStackTrace();
				throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
			}
	}
	
	/**
	 * Looks up the description in the company's system language, using "TOOL ROOM" or "INVENTORY"
	 * according to isTool. When that comes back blank, it retries with the "P/A" type and returns
	 * that result as is, even if blank.
	 */
	private String  getPartDescription(String  partNumber,String documentType,boolean isTool) throws BizException{
		try {
			String desc = "";
			BB2Part part = null;

			if (isTool) {
				part = new BB2Part(partNumber.trim()
						.toUpperCase(), documentType.trim().toUpperCase(), "TOOL ROOM");
			} else {
				part = new BB2Part(partNumber.trim()
						.toUpperCase(), documentType.trim().toUpperCase(), "INVENTORY");
			}

			String systemDefaultLanguageCode = new CompanySettingsDao(account).getCompanySettings().getSystemLanguage();
			desc = CommonUtil.getPartDescription(part,systemDefaultLanguageCode,
					account.getSystem());
			if (desc != null && !desc.trim().equalsIgnoreCase("")) {
				return desc;
			} else {
				if (isTool) {
					part = new BB2Part(partNumber.trim()
							.toUpperCase(), "P/A", "TOOL ROOM");
				} else {
					part = new BB2Part(partNumber.trim()
							.toUpperCase(), "P/A", "INVENTORY");
				}

				desc = CommonUtil.getPartDescription(
						part,systemDefaultLanguageCode,
						account.getSystem());
				return desc;
			}

		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * A null result is left to the constructor, which reports DOCUMENT_NOT_FOUND.
	 */
	private AllPartDocuments getPartDocumentPo(DocumentInfoAgent agent) throws BizException {
		try {
			return new DocumentDao(account).getPartDocumentPo(agent.getDocumentPk());
		} 
		catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Keyed by the tool document pk rather than the part document pk; a null result is likewise
	 * handled by the constructor.
	 */
	private ToolDocument getToolDocumentPo(DocumentInfoAgent agent) throws BizException {
		try {
			return new DocumentDao(account).getToolDocumentPo(agent.getToolDocumentPk());
		} 
		catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
}
