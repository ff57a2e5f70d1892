/*
 * Returns the path of a "2bizbox" folder under the user's home directory. If the folder is absent,
 * an existing "BB2" folder is renamed to it, else a "BB2Free" folder, else a new empty folder is
 * made.
 */
package bb.mobile.util;

import java.io.File;

public class ClientContext {
	
	public static String getUserHomeDir(){
		String bizboxFileName = System.getProperty("user.home") + File.separatorChar + "2bizbox";
		File bizboxFile = new File(bizboxFileName);
		if(!bizboxFile.exists()){
			String bb2FileName = System.getProperty("user.home") + File.separatorChar + "BB2";
			File bb2File = new File(bb2FileName);
			if(bb2File.exists()){
				bb2File.renameTo(bizboxFile);
			}else{
				String bb2FreeFileName = System.getProperty("user.home") + File.separatorChar + "BB2Free";
				File bb2FreeFile = new File(bb2FreeFileName);
				
				if(bb2FreeFile.exists()){
					bb2FreeFile.renameTo(bizboxFile);
				}else{
					bizboxFile.mkdir();
				}
			}
		}
		// The same path is returned whether or not the rename or mkdir succeeded.
		return bizboxFileName;
	}
}
