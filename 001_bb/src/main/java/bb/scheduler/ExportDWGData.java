/*
 * Exports yesterday's changed DWG drawing records to an FTP folder and mails a run report. export
 * keeps the FTP settings in static fields and queries part_dwg rows whose LDATE lies in
 * yesterday's range. It then calls generateZipFileAndUploadtoFtp up to ten times until one pass
 * completes. Each pass writes every drawing into memory through FTPDwgDownloader, uploads the
 * non-empty ones plus a control list, and records per-file failures in the static sbLog buffer.
 * That buffer becomes the HTML mail body, while a plain-text copy goes to the log file.
 */
package bb.scheduler;

import bb.access.dao.CustomReportDao;
import bb.common.BB2File;
import bb.common.BB2MessagingException;
import bb.common.BB2Notice;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartDwgAgent;
import bb.common2.BB2Account;
import bb.doc.FTPDwgDownloader;
import bb.doc.FTPHandler;
import bb.mail.BB2Mail;
import bb.mail.BB2MailSendor;
import bb.mail.MailUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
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

public class ExportDWGData
{
	private static Logger			logger				=  Logger.getLogger(ExportDWGData.class);;
	
	/**
	 * Static formatter that only stamps the control file name with the run day as yyyyMMdd.
	 */
	private static SimpleDateFormat stringFormat=new SimpleDateFormat("yyyyMMdd");
	/**
	 * Account key used to get the BB2Account for the DAO, the downloader and the mail.
	 */
	private static String             company             = "test";
	/**
	 * Set by each export call and read by generateZipFileAndUploadtoFtp, which therefore depends
	 * on export having run first.
	 */
	private static String             ftpServer           = "";
	private static String             ftpUsername         = "";
	private static String             ftpPassword         = "";
	private static String             logFile             = "D:/exportData_dwg.txt";
	private static	String[] mailTo = new String[] { "export-notify@mailhost.example" };
	/**
	 * Report buffer shared by both methods; export clears it when a run starts and again when it
	 * ends.
	 */
	private static StringBuilder sbLog               = new StringBuilder();
	/**
	 * Evaluated once at class load; later changes to the default zone are not picked up.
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
		
			// The log is overwritten on every run. If it cannot be opened, export returns without
			// querying, uploading or mailing.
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
		
		// The calendar is moved back one day, and BB2Util's minimum and maximum times bound that
		// whole day, so each run covers the previous calendar day.
		Calendar now=Calendar.getInstance();
		now.add( Calendar.DATE, -1 );
		Date from=BB2Util.getDateWithMinTime(now.getTime());
		Date to=BB2Util.getDateWithMaxTime(now.getTime());
		
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put( "FDATE", new Timestamp(from.getTime()) );
		map.put( "TDATE", new Timestamp(to.getTime()) );
		
		sbLog.append("++++++++++++++ Last Change Date Range: FROM: "+sdf.format(from)+"<br>");
		sbLog.append("++++++++++++++ Last Change Date Range: TO: "+sdf.format(to)+"<br>");
		sbLog.append("<br>");
		
		logWriter.append("++++++++++++++ Last Change Date Range FROM: "+sdf.format(from)+"\n");
		logWriter.append("++++++++++++++ Last Change Date Range TO: "+sdf.format(to)+"\n");
		logWriter.append("\n");
		
		ArrayList<Object[]> resultDWG=null;
		int maxTry=10;
		boolean isSuccess=false;
		
		UserTransaction tx=null;
		try
		{
			// A DBAccessException is handled inside, so the transaction commits with resultDWG
			// still null. Other exceptions roll it back.
			tx = (UserTransaction) new InitialContext().lookup( "UserTransaction" );
			tx.begin();
			CustomReportDao dao=new CustomReportDao(BB2Account.getInstance(company));
			try {
				// Unlike the DWF query there is no language filter. Each row is {pn, rv, ext}, and
				// offset 0 with Integer.MAX_VALUE returns every row.
				resultDWG = (ArrayList)dao.findCustomReportResult(
						"select part_dwg.pn,part_dwg.rv,part_dwg.ext from part_dwg where "+
						" part_dwg.pa='P/A' "+
						"and part_dwg.pn_from='INVENTORY' "+
						"and LDATE between :FDATE and :TDATE",
						map, 0,  Integer.MAX_VALUE);
				sbLog.append("Total DWG Record :\t"+resultDWG.size()+"<br>");
				logWriter.append("Total DWG Record :\t"+resultDWG.size()+"\n");
				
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
		// Ends at the first pass without an IOException. Passing on attempt 1 leaves tryTimes at
		// 2, while ten failures leave it at 11. A null or empty result succeeds immediately.
		for (tryTimes = 1; tryTimes <= maxTry&&!isSuccess; tryTimes++) {
			try
			{
				generateZipFileAndUploadtoFtp(resultDWG,logWriter);
				isSuccess=true;
			}catch (IOException e) {
				isSuccess=false;
				sbLog.append("<br> Attempt "+tryTimes+" , Exception when upload to FTP:"+e.getMessage() +"<br>");
				logWriter.append("\n  Attempt "+tryTimes+" , Exception when upload to FTP:"+e.getMessage() +"\n");
			}
		}
		
		sbLog.append( "<br>++++++++++++++ End at: "+sdf.format(new Date()));
		logWriter.append("\n++++++++++++++ End at: "+sdf.format(new Date()));
		
		try
		{
			// The mail uses its own transaction. now is yesterday at the current clock time, which
			// is the date shown in the subject.
			tx = (UserTransaction) new InitialContext().lookup( "UserTransaction" );
			tx.begin();
			BB2Notice notice = new BB2Notice();
			notice.setNeedReply( false );
			notice.setSentTo( mailTo );
			BB2Mail mail = MailUtil.initMailFor( notice, BB2Account.getInstance( company ) );
			mail.setText( sbLog.toString() );
			mail.setSubject( "Export DWG " + sdf.format(now.getTime()) + " " + timeZoneString  );
			// Reached only after all attempts fail; the "10 times" wording must match maxTry.
			if( tryTimes==maxTry+1&&!isSuccess )
			{
				mail.setSubject( "!!!WARNING!!!, Export DWG " +sdf.format(now.getTime()) + " " + timeZoneString );
				mail.setText( "<p style=\"font-family: Arial, Helvetica, sans-serif;font-size: 18px;color: #FF0000;font-weight: bold\">!!! WARNING !!!"
						      + "<br />Server Gived up trying to upload updating DWG files to FTP after 10 times failure<br /></p><hr>" + sbLog.toString() );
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
		
		// Flushes the log file and empties the static report buffer for the next run.
		logWriter.close();
		sbLog.delete( 0, sbLog.length() );
	}
	
	/**
	 * Runs one upload pass to UnProcessed/DWG on port 21. Errors outside the per-row try, such as
	 * the connection, a bad row column, getFileName or the control upload, become an IOException,
	 * and export then repeats the whole pass.
	 */
	@SuppressWarnings ("unchecked")
	private static void generateZipFileAndUploadtoFtp(ArrayList<Object[]> resultDWG,BufferedWriter logWriter) throws IOException
	{
		// With no rows, nothing connects and no control file is written, but the pass still counts
		// as successful.
		if(resultDWG!=null&&resultDWG.size()>0)
		{
			String fileName="";
			UserTransaction tx=null;
			try{
				FTPHandler hander=new FTPHandler(ftpServer, "21", ftpUsername, ftpPassword, "UnProcessed/DWG");
				hander.startConnect();
				
				StringBuffer fl=new StringBuffer("The DWG List\r\n");
				logger.debug( "###Export DWG start..." );
				for (Object[] is : resultDWG) {
					
					
					String pn=((String)is[0]).trim().toUpperCase();
					String rv=((String)is[1]).trim().toUpperCase();
					String ext=((String)is[2]).trim().toLowerCase();
					
					PartDwgAgent agent=new PartDwgAgent();
					agent.setPartFrom("INVENTORY");
					agent.setPartType("P/A");
					agent.setPartNumber(pn);
					agent.setRevision(rv);
					agent.setWanIp(ftpServer);
					agent.setMacAdd(ftpServer);
					agent.setLanIp(ftpServer);
					// The agent builds the uploaded name; ext from the row is used only as the
					// BB2File extension.
					fileName=agent.getFileName();
					fl.append(fileName+"\r\n");
					
					// Per-row transaction. A failure rolls it back, ignores rollback errors and
					// logs the name as failing in sbLog before the loop goes on. The name is
					// already listed in the control file.
					try{
						tx = (UserTransaction) new InitialContext().lookup( "UserTransaction" );
						tx.begin();
						// The downloader writes into this in-memory stream instead of returning
						// bytes.
						ByteArrayOutputStream output = new ByteArrayOutputStream();
						FTPDwgDownloader ftpDWG=new FTPDwgDownloader(agent, output, BB2Account.getInstance(company));
						logger.debug( "### start downloading : "+fileName );
						ftpDWG.execute();
						tx.commit();
						int length = output.toByteArray().length;
						// Empty output means no upload and no failure note, although the name
						// stays in the control list.
						if( length == 0 )
						{
							// nothing downloaded for this drawing, go on with the next one
							continue;
						}
						BB2File file=new BB2File();
						file.setContext(output.toByteArray());
						file.setExt(ext);
						file.setFilename(fileName);
						
						logger.debug( "### start uploading  : "+fileName );
						hander.uploadFile(file);
	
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
				// The total is the number of queried rows, whatever was uploaded; getBytes uses
				// the default charset.
				fl.append("\r\nTotal records: "+ resultDWG.size()+"\r\n");
				BB2File file=new BB2File();
				file.setContext(fl.toString().getBytes());
				file.setExt("txt");
				// The name carries the run day, not the exported day.
				file.setFilename("DWG_CONTROL"+stringFormat.format(new Date())+".txt");
				logger.debug( "### start upload DWG Control " );
				hander.uploadFile(file);
				hander.closeConnect();
				hander=null;
				
			}catch (Exception e) {
				throw new IOException(e.getMessage(), e);
			}
			
		}
		
	}
	
	
	/**
	 * Formats the raw offset as "GMT±HH:MM". For example, 19800000 ms is 330 minutes, giving hours
	 * 5 and minutes 30, so the result is "GMT+05:30". A negative offset gets its sign from the
	 * "-0" padding or from Integer.toString.
	 */
	private static String getTimeZoneString( boolean shortStyle )
	{
		TimeZone timeZone = TimeZone.getDefault();
		int rawOffset = timeZone.getRawOffset() / (60 * 1000);
		int hours = rawOffset / 60;
		int minutes = Math.abs( rawOffset ) % 60;
		String hrStr = "";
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
	 * Puts the computed offset in parentheses before fixed zone text.
	 */
	private static String getTimeZoneString()
	{
		String gmt = getTimeZoneString( true );
		return "(" + gmt + ") Asia/Shanghai , China Standard Time";
	}
}
