/*
 * Carries proposed password policy values together with one flag per value telling whether that
 * value was supplied. Each setter stores its value and turns on the matching change flag; nothing
 * in the class turns a flag off again, so a later setter call with null leaves the earlier flag
 * true.
 */
package bb.common;

import java.io.Serializable;

public class PasswordPolicyAgent implements Serializable {
	private Boolean		passwordEncrypt				= null;
	private Integer		passwordLifetime			= null;
	private Integer		passwordMinLength			= null;

	private boolean 	changePasswordEncrypt		= false;
	private boolean 	changePasswordLifetime 		= false;
	private boolean 	changePasswordMinLength 	= false;
	
	public Boolean getPasswordEncrypt() {
		return passwordEncrypt;
	}
	
	public void setPasswordEncrypt(Boolean passwordEncrypt) {
		this.passwordEncrypt = passwordEncrypt;
		
		if ( passwordEncrypt != null ) {
			this.changePasswordEncrypt = true;
		}
	}
	
	public Integer getPasswordLifetime() {
		return passwordLifetime;
	}
	
	public void setPasswordLifetime(Integer passwordLifetime) {
		this.passwordLifetime = passwordLifetime;
		
		if ( passwordLifetime != null ) {
			// Negative numbers are stored but leave the flag as it was: setPasswordLifetime(-1) on
			// a new object keeps isChangePasswordLifetime() false, while setPasswordLifetime(0)
			// turns it true.
			if ( passwordLifetime>=0 ) {
				this.changePasswordLifetime = true;
			}
		}
	}
	
	public Integer getPasswordMinLength() {
		return passwordMinLength;
	}
	
	public void setPasswordMinLength(Integer passwordMinLength) {
		this.passwordMinLength = passwordMinLength;
		
		if ( passwordMinLength!= null ) {
			if ( passwordMinLength>=0 ) {
				this.changePasswordMinLength = true;
			}
		}
	}

	public boolean isChangePasswordEncrypt() {
		return changePasswordEncrypt;
	}


	public boolean isChangePasswordLifetime() {
		return changePasswordLifetime;
	}

	public boolean isChangePasswordMinLength() {
		return changePasswordMinLength;
	}

}
