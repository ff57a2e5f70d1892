/*
 * Holds the host, port, user name and password for an FTP connection. Port defaults to 21.
 * Instances are serializable through default field handling, so all four values, including the
 * password, are written.
 */
package bb.doc;

import java.io.IOException;
import java.io.Serializable;

public class FtpConfig implements Serializable{
	private String ip;
	private int port = 21;
	private String userName;
	private String password;	
	public FtpConfig(String ip, String userName, String password) {
		this(ip,"21",userName,password);
	}
	public FtpConfig(String ip,String port,String userName, String password) {
		// The port text must be digits only. Null, blank or non-numeric input such as "21a" falls
		// back to 21 before parsing.
		if(port==null || port.trim().equals("") || !port.matches("[0-9]{1,}")) {
			port="21";
		}
		this.ip = ip;
		this.port = Integer.parseInt(port);
		this.userName = userName;
		this.password = password;
	}
	public String getIp() {
		return ip;
	}
	public String getUserName() {
		return userName;
	}
	public String getPassword() {
		return password;
	}
	public int getPort() {
		return port;
	}	
	private void readObject(java.io.ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();		
    }

	private void writeObject(java.io.ObjectOutputStream oos) throws IOException { 
		oos.defaultWriteObject();
	}
	
	/**
	 * Sets the port without the digit check that the constructor applies.
	 */
	public void setPort(int port) {
		this.port = port;
	}
}
