/*
 * Fetches a file's content using connection settings stored in a Task record. The constructor
 * loads the task by ii, parses its params string into paras, then reads fileName either from a
 * local directory or from an FTP server. All I/O happens in the constructor; execute only rethrows
 * a captured failure or returns the content, and it returns null when no task was found or the
 * name was refused.
 */
package bb.biz.company.executer;

import bb.access.dao.TaskDao;
import bb.access.po.Task;
import bb.biz.Executer;
import bb.common.BB2File;
import bb.common.BizException;
import bb.common2.BB2Account;
import bb.doc.FTPException;
import bb.doc.FTPHandler;
import bb.doc.FileSystemHandler;

import java.util.HashMap;

public class FTPDownloadTaskExecuter extends Executer {
	private HashMap<String,String> paras = new HashMap<String,String>();
	private TaskDao dao = new TaskDao(getAccount());
	
	private BB2File file = null;
	private BizException error = null;
	/*
	 * 1：查出task对象
	 * 2：获取task对象的param参数
	 * 3：判断是否从FTP下载
	 * 	定位到FTP上
	 * 	或者
	 * 	定位到服务器本地路径
	 * 4：定位到指定的文件
	 */
	public FTPDownloadTaskExecuter(Long ii,String fileName, BB2Account account) {
		super(account);
		// A missing task leaves file null, so execute returns null; any failure is kept and
		// thrown by execute.
		try {
			Task task = dao.getTaskPo(ii);
			if(task!=null&&staysInBase(fileName)){
				FTPHandler ftpHandler = null;
				this.setParameters(task.getParams());
				// The local branch runs only when saveToFtp is present with an empty value, as in
				// "saveToFtp="; an absent key or "saveToFtp=Y" takes the FTP branch.
				if(this.getParameter("saveToFtp")!=null&&this.getParameter("saveToFtp").trim().equals("")){
					// 从本地路径读取文件
					String localPath = this.getParameter("localPath");
					FileSystemHandler systemFile = new FileSystemHandler(localPath);
					file = systemFile.getFile(fileName);
				}else{
					// 从FTP读取文件
					try {
						String ftpServer = this.getParameter("ftpServer");
						String ftpPort = this.getParameter("ftpPort");
						String ftpUsername = this.getParameter("ftpUsername");
						String ftpPassword = this.getParameter("ftpPassword");
						String ftpPath = this.getParameter("ftpPath")==null?"\\":this.getParameter("ftpPath");
						ftpHandler = new FTPHandler(ftpServer,ftpPort,ftpUsername,ftpPassword,ftpPath);
						ftpHandler.startConnect();
						ftpHandler.setBinMode(true);
						file = ftpHandler.getFile(fileName);
					} catch (Exception e) {
						e.printStackTrace();
						throw new BizException(e);
					}finally{
						// The connection is closed whether or not getFile succeeded; a failure
						// while closing is only printed.
						try {
							ftpHandler.closeConnect();
						} catch (FTPException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			error = e instanceof BizException ? (BizException)e : new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		if(error != null)
			throw error;
		if(file == null)
			return null;
		else
			return file.getContext();
	}
	
	public void setParameters(String param){
		if(param==null||"".equals(param.trim()))return;
		// 格式: key1=value1;key2=value2
		param = param.trim();
		if(param.startsWith("=")){
			param = param.substring(1,param.length());
		}
		String [] vs = param.split(";");
		for(String v:vs){
			// Only the first two pieces of a pair are kept: "path=a=b" stores path mapped to a,
			// and a segment with no '=' such as "flag" maps flag to an empty string.
			String [] ks = v.split("=");
			if(ks.length>=2){
				this.paras.put(ks[0].trim(), ks[1].trim());
			}else if(ks.length==1){
				this.paras.put(ks[0].trim(), "");
			}
		}
	}
	
	public String getParameter(String key){
		return this.paras.get(key);
	}
	
	/**
	 * Refuses names that start with a slash or backslash, carry a drive colon such as "C:x", or
	 * contain a ".." segment like "sub/../x"; null is let through.
	 */
	private static boolean staysInBase(String fileName){
		if(fileName==null)return true;
		if(fileName.startsWith("/")||fileName.startsWith("\\"))return false;
		if(fileName.length()>=2&&fileName.charAt(1)==':')return false;
		for(String part:fileName.split("[/\\\\]")){
			if("..".equals(part.trim()))return false;
		}
		return true;
	}
}
