/*
 * Holds the details of one document linked to a sales order number: description, document date,
 * comments, file name, extension, length, and who changed it last and when. It is a serializable
 * bean of paired getters and setters with no checks or logic, so every value is stored exactly as
 * passed.
 */
package bb.common;

import java.io.Serializable;
import java.util.Date;

public class SalesOrderDocumentVO extends VO implements Serializable {

  /**
   * Boxed Long, so it stays null until set, unlike docLength, which is a primitive and reads 0
   * when never set.
   */
  private Long ii;
  private String soNumber;
  private String docDescription;
  /**
   * The setter keeps the caller's Date object itself, so changing that object later also changes
   * what the getter returns.
   */
  private Date documentDate;
  private String comments;
  private String lastChangeUser;
  private Date lastChangeDate;
  private String extension;
  private String docFileName;
  private long docLength;

  public Long getIi(){
    return ii;
  }

  public void setIi(Long ii){
    this.ii = ii;
  }

  public String getSoNumber(){
    return soNumber;
  }

  public void setSoNumber(String soNumber){
    this.soNumber = soNumber;
  }

  public String getDocDescription(){
    return docDescription;
  }

  public void setDocDescription(String docDescription){
    this.docDescription = docDescription;
  }

  public Date getDocumentDate(){
    return documentDate;
  }

  public void setDocumentDate(Date documentDate){
    this.documentDate = documentDate;
  }

  public String getComments(){
    return comments;
  }

  public void setComments(String comments){
    this.comments = comments;
  }

  public String getLastChangeUser(){
    return lastChangeUser;
  }

  public void setLastChangeUser(String lastChangeUser){
    this.lastChangeUser = lastChangeUser;
  }

  public Date getLastChangeDate(){
    return lastChangeDate;
  }

  public void setLastChangeDate(Date lastChangeDate){
    this.lastChangeDate = lastChangeDate;
  }

  public String getExtension(){
    return extension;
  }

  public void setExtension(String extension){
    this.extension = extension;
  }

  public String getDocFileName(){
    return docFileName;
  }

  public void setDocFileName(String docFileName){
    this.docFileName = docFileName;
  }

  public long getDocLength(){
    return docLength;
  }

  public void setDocLength(long docLength){
    this.docLength = docLength;
  }

}
