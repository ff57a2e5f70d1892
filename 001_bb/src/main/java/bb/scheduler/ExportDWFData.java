/*
 * Exports yesterday's changed English DWF drawing records to an FTP folder, then mails a run
 * report. export stores the FTP settings in static fields and queries the part_dwf rows whose
 * LDATE falls in yesterday's range. It then calls generateZipFileAndUploadtoFtp up to ten times,
 * stopping at the first pass that completes. Each pass downloads every drawing through
 * FTPDwfDownloaderExecuter, uploads the non-empty ones plus a control list, and notes per-file
 * failures in the static sbLog buffer. sbLog builds the HTML mail body, and a plain-text copy of
 * the same progress goes to the log file.
 */
package bb.scheduler;

import bb.access.dao.CustomReportDao;
import bb.common.BB2File;
import bb.common.BB2MessagingException;
import bb.common.BB2Notice;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartDwfAgent;
import bb.common2.BB2Account;
import bb.doc.FTPDwfDownloaderExecuter;
import bb.doc.FTPHandler;
import bb.mail.BB2Mail;
import bb.mail.BB2MailSendor;
import bb.mail.MailUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

public class ExportDWFData
{
	private static Logger			logger				=  Logger.getLogger(ExportDWFData.class);;
	
	/**
	 * Static formatter, used only to add the run day as yyyyMMdd to the control file name.
	 */
	private static SimpleDateFormat stringFormat=new SimpleDateFormat("yyyyMMdd");
	/**
	 * Account key passed to BB2Account.getInstance for the DAO, the downloader and the mail.
	 */
	private static String             company             = "test";
	/**
	 * The three FTP fields are set at the start of each export call and read by
	 * generateZipFileAndUploadtoFtp, so a pass must only run after export has set them.
	 */
	private static String             ftpServer           = "";
	private static String             ftpUsername         = "";
	private static String             ftpPassword         = "";
	private static String             logFile             = "D:/exportData_dwf.txt";
	private static String[]              mailTo = new String[] { "export-notify@mailhost.example" };
	/**
	 * HTML report shared by export and generateZipFileAndUploadtoFtp; export empties it at the
	 * start and at the end of every run.
	 */
	private static StringBuilder         sbLog               = new StringBuilder();
	/**
	 * Computed once when the class loads, so a later change of the JVM default zone does not show
	 * in reports.
	 */
	private static String             timeZoneString      = getTimeZoneString();
	
	public static void export(String ip,String port,String userName,String password) throws IOException
	{
		ftpServer = ip;
		ftpUsername=userName;
		ftpPassword=password;
		BufferedWriter logWriter = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		
		try
		{
		
			// FileOutputStream without append mode overwrites the log on each run; if the file
			// cannot be opened, export returns before any query, upload or mail.
			logWriter = new BufferedWriter( new OutputStreamWriter(new FileOutputStream(new File(logFile))));
		}
		catch( FileNotFoundException e1 )
		{
			e1.printStackTrace();
			return;
		}
		sbLog.delete( 0, sbLog.length() );
		sbLog.append("<font color=blue size=3 face=\"Tohoma, Verdana\">++++++++++++++Start at:\t"+sdf.format(new Date())+ "<br>");
		sbLog.append( "++++++++++++++ Time Zone:\t\t" + timeZoneString + "<br>" );
		sbLog.append( "++++++++++++++ Company:\t\t" + company + "<br>" );
		sbLog.append( "++++++++++++++ FTPServer:\t" + ftpServer + "<br>" );
		sbLog.append("<br>");
		
		logWriter.append("\n\n++++++++++++++ Start at:\t"+new Date()+"\n");
		logWriter.append("++++++++++++++ TimeZone:\t\t"+timeZoneString+"\n");
		logWriter.append("++++++++++++++ Company:\t\t"+company+"\n");
		logWriter.append("++++++++++++++ FTPServer:\t"+ftpServer+"\n");
		logWriter.append("\n");
		
		// The calendar is moved back one day, and from/to take that day's minimum and maximum time
		// from BB2Util, so each run covers the previous calendar day.
		Calendar now=Calendar.getInstance();
		now.add( Calendar.DATE, -1 );
		Date from=BB2Util.getDateWithMinTime(now.getTime());
		Date to=BB2Util.getDateWithMaxTime(now.getTime());
		
		// Keys match the :FDATE and :TDATE named parameters of the query below.
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put( "FDATE", new Timestamp(from.getTime()) );
		map.put( "TDATE", new Timestamp(to.getTime()) );
		
		sbLog.append("++++++++++++++ Last Change Date Range: FROM: "+sdf.format(from)+"<br>");
		sbLog.append("++++++++++++++ Last Change Date Range: TO: "+sdf.format(to)+"<br>");
		sbLog.append("<br>");
		
		logWriter.append("++++++++++++++ Last Change Date Range FROM: "+sdf.format(from)+"\n");
		logWriter.append("++++++++++++++ Last Change Date Range TO: "+sdf.format(to)+"\n");
		logWriter.append("\n");
		
		ArrayList<Object[]> resultDWF=null;
		int maxTry=10;
		boolean isSuccess=false;
		
		UserTransaction tx=null;
		try
		{
			// The query runs in its own transaction. A DBAccessException is caught inside, so the
			// transaction still commits and resultDWF stays null. Any other exception rolls it
			// back.
			tx = (UserTransaction) new InitialContext().lookup( "UserTransaction" );
			tx.begin();
			CustomReportDao dao=new CustomReportDao(BB2Account.getInstance(company));
			try {
				// Offset 0 and Integer.MAX_VALUE ask for all rows. Each row is an Object[] in
				// column order {pn, language, rv, ext}, which is the index order
				// generateZipFileAndUploadtoFtp reads.
				resultDWF = (ArrayList)dao.findCustomReportResult(
						"select part_dwf.pn,part_dwf.language,part_dwf.rv,part_dwf.ext from part_dwf where "+
						"  part_dwf.pa='P/A' and part_dwf.language='en' "+
						"and part_dwf.pn_from='INVENTORY' "+
						"and LDATE between :FDATE and :TDATE",
						map, 0,  Integer.MAX_VALUE);
				sbLog.append("Total DWF Record :\t"+resultDWF.size()+"<br>");
				logWriter.append("Total DWF Record :\t"+resultDWF.size()+"\n");
				
			}catch (DBAccessException e) {
				sbLog.append("<br> Exception when query database:"+e.getMessage() +"<br>");
				logWriter.append("\n Exception when query database:"+e.getMessage() +"\n");
			}
			
			tx.commit();
		}catch( Exception e )
		{
			e.printStackTrace();
			sbLog.append("Exception when query :\t"+e.getMessage() +"<br>");
			logWriter.append("Exception when query :\t"+e.getMessage() +"\n");
			if( tx != null )
			{
				try
				{
					tx.rollback();
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
				}
			}
		}
		
		// after all attempts fail, tryTimes ends at maxTry+1
		int tryTimes;
		// The loop stops after the first pass that returns normally. Success on attempt 1 leaves
		// tryTimes at 2, while ten failures leave it at 11, the value the warning check tests. A
		// null or empty result makes the first pass succeed at once.
		for (tryTimes = 1; tryTimes <= maxTry&&!isSuccess; tryTimes++) {
			try
			{
				generateZipFileAndUploadtoFtp(resultDWF,logWriter);
				isSuccess=true;
			}catch (IOException e) {
				isSuccess=false;
				sbLog.append("<br> Attempt "+tryTimes+" , Exception when upload to FTP:"+e.getMessage() +"<br>");
				logWriter.append("\n  Attempt "+tryTimes+" , Exception when upload to FTP:"+e.getMessage() +"\n");
			}
		}
		
		sbLog.append( "<br>++++++++++++++ End at: "+sdf.format(new Date()));
		logWriter.append("\n++++++++++++++ End at: "+sdf.format(new Date()));
		
		// The mail is sent in a second transaction. now still holds yesterday at the current clock
		// time, so the subject shows yesterday's date.
		try
		{
			tx = (UserTransaction) new InitialContext().lookup( "UserTransaction" );
			tx.begin();
			BB2Notice notice = new BB2Notice();
			notice.setNeedReply( false );
			notice.setSentTo( mailTo );
			BB2Mail mail = MailUtil.initMailFor( notice, BB2Account.getInstance( company ) );
			mail.setText( sbLog.toString() );
			mail.setSubject( "Export MFG " + sdf.format(now.getTime()) + " " + timeZoneString  );
			// Set only when every attempt failed; the warning text says 10 and must be kept in
			// step with maxTry.
			if( tryTimes==maxTry+1&&!isSuccess )
			{
				mail.setSubject( "!!!WARNING!!!, Export DWF " +sdf.format(now.getTime()) + " " + timeZoneString );
				mail.setText( "<p style=\"font-family: Arial, Helvetica, sans-serif;font-size: 18px;color: #FF0000;font-weight: bold\">!!! WARNING !!!"
						      + "<br />Server Gived up trying to upload updating MFG files to FTP after 10 times failure<br /></p><hr>" + sbLog.toString() );
			}
			BB2MailSendor sendor = new BB2MailSendor( mail );
			sendor.sendMail();
			tx.commit();
		}
		catch( BB2MessagingException e )
		{
			e.printStackTrace();
			logWriter.append( e.getMessage() + "\n" );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			logWriter.append( e.getMessage() + "\n" );
			if( tx != null )
			{
				try
				{
					tx.rollback();
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
				}
			}
		}
		
		// Closing flushes the buffered log file; sbLog is emptied so no report text stays in the
		// static buffer between runs.
		logWriter.close();
		sbLog.delete( 0, sbLog.length() );
	}
	
	/**
	 * Runs one full upload pass. Any failure outside the per-row try, such as connecting, a row
	 * with a null or non-String column, or the control upload, is wrapped in an IOException.
	 * export then retries the whole pass, including files already uploaded.
	 */
	@SuppressWarnings ("unchecked")
	private static void generateZipFileAndUploadtoFtp(ArrayList<Object[]> resultDWF,BufferedWriter logWriter) throws IOException
	{
		// A null result after a failed query, or an empty list, connects to nothing and uploads no
		// control file, yet still counts as a successful pass.
		if(resultDWF!=null&&resultDWF.size()>0)
		{
			String fileName="";
			UserTransaction tx=null;
			try{
				FTPHandler hander=new FTPHandler(ftpServer, "21", ftpUsername, ftpPassword, "UnProcessed/DWF");
				hander.startConnect();
				
				StringBuffer fl=new StringBuffer("The DWF List\r\n");
				logger.debug( "###Export DWF start..." );
				for (Object[] is : resultDWF) {
					
					
					String pn=((String)is[0]).trim().toUpperCase();
					String lan=((String)is[1]).trim().toLowerCase();
					String rv=((String)is[2]).trim().toUpperCase();
					String ext=((String)is[3]).trim().toLowerCase();
					
					// Example: pn " ab12 ", rv "a", language "EN", ext "DWF" give "AB12_A_en.dwf".
					fileName=pn+"_"+rv+"_"+lan+"."+ext;
					fl.append(fileName+"\r\n");
					logger.debug( "### file Name: "+fileName );
					PartDwfAgent agent=new PartDwfAgent();
					agent.setPartFrom("INVENTORY");
					agent.setPartType("P/A");
					agent.setPartNumber(pn);
					agent.setExtension(ext);
					agent.setLanguage(lan);
					agent.setDrawingRevision(rv);
					agent.setWanIp(ftpServer);
					agent.setLanIp(ftpServer);
					agent.setMacAdd(ftpServer);
					
					// Each row gets its own transaction. A failed download or upload rolls it
					// back, ignores rollback errors and adds a "fails" line to sbLog, then moves
					// on to the next row. The name is already in the control list either way.
					try{
						agent.setLanIp(ftpServer);
						tx = (UserTransaction) new InitialContext().lookup( "UserTransaction" );
						tx.begin();
						FTPDwfDownloaderExecuter ftpDWF=new FTPDwfDownloaderExecuter(agent,BB2Account.getInstance(company));
						logger.debug( "### start downloading : "+fileName );
						byte[] buf=(byte[])ftpDWF.execute();
						tx.commit();
						// A null or empty download is skipped without a failure note but still
						// appears in the control list.
						if(buf!=null&&buf.length>0)
						{
							BB2File file=new BB2File();
							file.setContext(buf);
							file.setExt(ext);
							file.setFilename(fileName);
							
							logger.debug( "### start uploading  : "+fileName );
							hander.uploadFile(file);
						}
						
						
					}catch (Exception e) {
						if( tx != null )
						{
							try
							{
								tx.rollback();
							}
							catch( Exception ex )
							{
							}
						}
						sbLog.append(fileName+"  fails \r\n");
					}
				}
				// The total counts every row that was queried, not only the uploaded ones;
				// getBytes uses the platform default charset.
				fl.append("\r\nTotal records: "+ resultDWF.size()+"\r\n");
				BB2File file=new BB2File();
				file.setContext(fl.toString().getBytes());
				file.setExt("txt");
				// The date is the run day, not the exported day, so two runs on one day write the
				// same control file name.
				file.setFilename("DWF_CONTROL"+stringFormat.format(new Date())+".txt");
				logger.debug( "### start upload MFG Control " );
				hander.uploadFile(file);
				hander.closeConnect();
				hander=null;
			
			}catch (Exception e) {
				throw new IOException(e.getMessage(), e);
			}
			
		}
		
	}
	
	/**
	 * Builds "GMT±HH:MM" from the raw offset. For example, 28800000 ms gives 480 minutes, so hours
	 * is 8 and minutes is 0, giving "GMT+08:00". For -12600000 ms the result is -210 minutes;
	 * integer division gives hours -3 and minutes 30, giving "GMT-03:30". The long form adds the
	 * zone ID and display name.
	 */
	private static String getTimeZoneString( boolean shortStyle )
	{
		TimeZone timeZone = TimeZone.getDefault();
		int rawOffset = timeZone.getRawOffset() / (60 * 1000);
		int hours = rawOffset / 60;
		int minutes = Math.abs( rawOffset ) % 60;
		String hrStr = "";
		// A one-digit hour is zero-padded, keeping the minus sign in front of the pad.
		if( Math.abs( hours ) < 10 )
		{
			if( hours < 0 )
			{
				hrStr = "-0" + Math.abs( hours );
			}
			else
			{
				hrStr = "0" + Math.abs( hours );
			}
		}
		else
		{
			hrStr = Integer.toString( hours );
		}
		String minStr = minutes < 10 ? "0" + Integer.toString( minutes ) : Integer.toString( minutes );
		if( shortStyle )
		{
			return "GMT" + ( timeZone.getRawOffset() >= 0 ? "+" : "" ) + hrStr + ":" + minStr;
		}
		return "(GMT " + ( timeZone.getRawOffset() >= 0 ? "+" : "" ) + hrStr + ":" + minStr + ") " + timeZone.getID() + ", "
				+ timeZone.getDisplayName();
	}
	
	/**
	 * Wraps the short offset in parentheses. The zone name after it is fixed text, while the
	 * offset comes from the JVM default zone.
	 */
	private static String getTimeZoneString()
	{
		String gmt = getTimeZoneString( true );
		return "(" + gmt + ") Asia/Shanghai , China Standard Time";
	}
}
