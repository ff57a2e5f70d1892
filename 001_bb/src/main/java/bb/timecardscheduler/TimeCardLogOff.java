/*
 * Scheduled job that logs off open time cards. perform starts a thread that runs run, which walks
 * each available system, loads the company settings and the time cards, and logs a card off in one
 * of two cases. The first is that the card has been on for longer than the company's maxwctimes
 * hours. The second is that one of today's scheduled log-off times lies after the card's log-on
 * time and before now. Schedule times come from the work center's app_logoff column when it gives
 * any, and otherwise from the company work period for today's weekday. Each database step joins an
 * active JTA transaction or begins and ends its own, and errors are printed and skipped so one
 * card or system does not stop the rest.
 */
package bb.timecardscheduler;

import bb.access.dao.AppStoreDao;
import bb.access.dao.BaseDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.TimeCardDao;
import bb.access.po.Company;
import bb.biz.man.timeCards.executer.LogOffTimeCardsExecuter;
import bb.common.BB2Util;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common.WorkOrderTimeCardVO;
import bb.common2.BB2Account;
import bb.common2.BB2Logger;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.naming.InitialContext;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.jboss.varia.scheduler.Schedulable;

public class TimeCardLogOff implements  Schedulable,Runnable {
	public static BB2Logger logger = BB2Logger.buildLogger(TimeCardLogOff.class.getName());
	@Override
	public void perform(Date date, long repetitions) {
		logger.info("BB2 Time Card LogOff Scheduler Manager runs at "
				+ date + " remaining repetitions: " );
		System.out.println(" ------------------- logoff time card ----------------------  isRunning:" );
		Thread thread = new Thread(new TimeCardLogOff());
		thread.start();
		
	}
	 
	public void run() {
		try {
		Set<String> systems = BaseDao.getAvailableSystems();
		if (systems != null && !systems.isEmpty()) {
			for (String system : systems) {
				if (BB2Util.isEmptyString(system))
					continue;

				BB2Account account = BB2Account.getInstance(system);
				if (account == null)
					continue;
				// getCompany catches its own errors and returns null, so a system whose settings
				// cannot be loaded is skipped.
				Company company =null;
				try{
					company = getCompany(account);
				}catch(Exception e) {
					e.printStackTrace();
				}
				if (company == null)
					continue;
				// coTimes stays null when the company has no work period, and then only work
				// center times can trigger a log-off.
				Set<Date> coTimes = null;
				if(BB2Util.isNotEmptyString(company.getWorkTimePeriod()))
					coTimes = getCoTime(company.getWorkTimePeriod());
				
				// maxwctimes is a number of hours taken from the custom properties and cast to
				// BigDecimal; when it is absent or zero, the age check is skipped.
				BigDecimal maxWcTimes = BigDecimal.ZERO;
				Object objMaxWcTime = company.getCustomProperties().get("maxwctimes");
				if(objMaxWcTime != null) {
					maxWcTimes = (BigDecimal) objMaxWcTime ;
				}
				
				List list = findAllTimeCards(account);
				if(list == null || list.size() <1) continue;
				Iterator iter = list.iterator();
				int i=1;
				while(iter.hasNext() ) {
					WorkOrderTimeCardVO woit = (WorkOrderTimeCardVO ) iter.next();
					if(woit == null || woit.getTimeOn() == null ) continue;
					Date timeOn = woit.getTimeOn();
					// Example: maxwctimes 8 gives 8 × 3,600,000 = 28,800,000 ms, so a card logged
					// on 9 hours ago (32,400,000 ms) is logged off. 0.5 gives 1,800,000 ms.
					if(maxWcTimes != null && maxWcTimes.compareTo( BigDecimal.ZERO ) >0) {
						long nowmilTime = System.currentTimeMillis();
						long logonMillTime = timeOn.getTime();
						BigDecimal multi = new BigDecimal(3600000);
						if(( nowmilTime - logonMillTime ) > ( maxWcTimes.multiply(multi).intValue()  )) {
							System.out.println((i++)+"--------nowTime :"+nowmilTime+" ;logon:"+ timeOn+"; logonMillTime:" +logonMillTime);
							System.out.println("--------total :"+ (nowmilTime - logonMillTime)+" WC:"+woit.getWorkCenter() );
							
							try{
								logOffTimeCard(woit, account);
								// A successful age log-off skips the schedule check for this card;
								// if logOffTimeCard throws, the schedule check still runs.
								continue;
							}catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
					// This looks up the work center's times again for every card, with one query
					// each time.
					Set<Date> dates = getScheduleTimes(account, woit.getWorkCenter(), coTimes);
					if(dates == null || dates.size() <1) continue;
					for(Date scheDate : dates) {
						// Schedule dates carry today's date, so a time counts once it has passed
						// and falls after the log-on. For example, a card on at 07:00 with a
						// schedule time of 17:00 is logged off by a run at 17:05. Each matching
						// time calls logOffTimeCard.
						if(scheDate.before( new Date() ) &&  scheDate.after(timeOn)) {
							try{
								logOffTimeCard(woit, account);
							}catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
					
					
				}
			}
		}
	}catch(Exception e) {
		e.printStackTrace();
	}

	}

	/**
	 * Returns null for a null card or a card that no longer exists. Exceptions inside the try are
	 * printed, not rethrown, and a transaction begun here is rolled back; a transaction that was
	 * already active is left to its owner.
	 */
	private WorkOrderItemTimeDetailVO  logOffTimeCard(WorkOrderTimeCardVO vo ,BB2Account account) throws Exception {
		Object obj = null;
		UserTransaction tx = null;
		boolean newTransaction = false;
		if (vo == null)
			return null;
		try {
			tx = (UserTransaction) (new InitialContext())
					.lookup("UserTransaction");
			if (tx.getStatus() != Status.STATUS_ACTIVE) {
				tx.begin();
				newTransaction = true;
			}
			Long pk = vo.getIi();
			boolean isExist = new TimeCardDao(account).isTimeCardsExist(pk);
			if (!isExist) {
				if (newTransaction) {
					tx.commit();
				}
				return null;
			}
			
			AppStoreDao dao = new AppStoreDao(account);
			String colmunName = "app_m2_job_id";
			// M2 mode applies only when both woit and woic have app_m2_job_id. In that mode the
			// job id is read from the time card before the executer runs and then written onto the
			// woic row whose ii comes from the returned detail.
			boolean isM2 = (dao.isAppTableColumnExist("woit", colmunName) && dao.isAppTableColumnExist("woic", colmunName));
			String jobID = "";
			if(isM2) {
				String sql = " select "+colmunName+" from woit where ii = "+vo.getIi();
				jobID  = (String)dao.queryObjectWithSql(sql);
			}
			
			obj = new LogOffTimeCardsExecuter(vo, account, true).execute();
			//update woic --returnobj 
			if(isM2 && BB2Util.isNotEmptyString(jobID) && obj != null && obj instanceof WorkOrderItemTimeDetailVO) {
				WorkOrderItemTimeDetailVO returnvo = (WorkOrderItemTimeDetailVO )obj;
				String sql = " update woic set woic."+colmunName+"=:JOBID where ii = :II ";
				HashMap params = new HashMap();
				params.put("JOBID", jobID);
				params.put("II", returnvo.getIi());
				dao.updateAppData(sql, params);
			}
			
			if (newTransaction) {
				tx.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null && newTransaction) {
				try{
					tx.rollback();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return (WorkOrderItemTimeDetailVO)obj;

	}

	/**
	 * Uses the same join-or-begin transaction pattern and returns null when loading fails.
	 */
	private Company getCompany(BB2Account account) throws Exception {
		Company po = null;
		UserTransaction tx = null;
		boolean newTransaction = false;
		try {
			tx = (UserTransaction) (new InitialContext())
					.lookup("UserTransaction");
			if (tx.getStatus() != Status.STATUS_ACTIVE) {
				tx.begin();
				newTransaction = true;
			}
			CompanySettingsDao dao = new CompanySettingsDao(account);
			po = dao.getCompanySettingsPO();
			if (newTransaction) {
				tx.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null && newTransaction) {
				try{
					tx.rollback();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return po;

	}
	
	
	
	
	
	/**
	 * Uses the same transaction pattern and returns null on any failure, which run treats as no
	 * cards.
	 */
	private List findAllTimeCards(BB2Account account) throws Exception {
		UserTransaction tx = null;
		List list = null;
		boolean newTransaction = false;
		try {
			tx = (UserTransaction) (new InitialContext())
					.lookup("UserTransaction");
			if (tx.getStatus() != Status.STATUS_ACTIVE) {
				tx.begin();
				newTransaction = true;
			}
			TimeCardDao dao = new TimeCardDao(account);
			list = dao.findAllTimeCards(0,1500);
			if (newTransaction) {
				tx.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null && newTransaction) {
				try{
					tx.rollback();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return list;

	}
	
	
	/**
	 * Returns null when the wc table has no app_logoff column, when no row matches, or when the
	 * query fails.
	 */
	private String getWCLogOffTimeById(BB2Account account,String wc) throws Exception {
		UserTransaction tx = null;
		String strLogfOffTime = null;
		boolean newTransaction = false;
		try {
			tx = (UserTransaction) (new InitialContext())
					.lookup("UserTransaction");
			if (tx.getStatus() != Status.STATUS_ACTIVE) {
				tx.begin();
				newTransaction = true;
			}
			
			AppStoreDao dao = new AppStoreDao(account);
			String colmunName = "app_logoff";
			boolean hasLogOff = dao.isAppTableColumnExist("wc", colmunName) ;
			if(hasLogOff) {
				// escape quotes so the work center id cannot break out of the literal
				String safeWc = wc == null ? null : wc.replace("'", "''");
				String sql = " select "+colmunName+" from wc where wc = '"+safeWc+"' ";
				strLogfOffTime  = (String)dao.queryObjectWithSql(sql);
			}
		
			if (newTransaction) {
				tx.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (tx != null && newTransaction) {
				try{
					tx.rollback();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		return strLogfOffTime;

	}

	/**
	 * Work center times take precedence; the company's times are used only when the work center
	 * gives none or none of them parse.
	 */
	private Set<Date> getScheduleTimes(BB2Account account ,String wc, Set<Date> coTimes) throws Exception {
		String wcTimes = getWCLogOffTimeById(account,wc);
		Set<Date> dates = getDateTimeByStr(wcTimes);
		if(dates!= null &&dates.size()>0) return dates;
		return coTimes;
	}

	/**
	 * The map key is Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7, so the period
	 * string must number its days the same way.
	 */
	private Set<Date> getCoTime( String timePeriod) {
		if(BB2Util.isEmptyString(timePeriod)) return null;
		HashMap<Integer, String> coTimesMap = getTimeList(timePeriod);
		if(coTimesMap == null || coTimesMap.size()<1)  return null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int week = cal.get(Calendar.DAY_OF_WEEK);
		String coTimes = coTimesMap.get(week);
		return getDateTimeByStr(coTimes);
	}

	// Maps each day number (text before '<') to its ';'-joined times; of a "from-to" range only the part after '-' is kept
	private HashMap<Integer, String> getTimeList(String timePeriod) {
		// Example: "2<08:00-12:00,13:00-17:30>" gives {2: "12:00;17:30"}. Text before a ';' is
		// dropped, and any day prefix that is not a plain integer, including one with spaces,
		// throws NumberFormatException, which run's outer catch receives, ending that run.
		HashMap<Integer, String> coTimesMap = new HashMap<Integer, String>();
		int len = timePeriod.length();
		StringBuffer buffer = new StringBuffer();
		String temp =null;
		int index = 0;
		for (int i = 0; i < len; i++) {
			char c = timePeriod.charAt(i);

			if (c == '<') {
				index = Integer.parseInt(buffer.toString());
				buffer.delete(0, buffer.length());
			} else if (c == ',' || c == '>') {
				temp = buffer.toString();
				if (BB2Util.isNotEmptyString(temp)) {
					String str = coTimesMap.get(index);
					if (BB2Util.isNotEmptyString(str)) {
						str += (";" + temp);
						coTimesMap.put(index, str);
					} else
						coTimesMap.put(index, temp);
				}
				buffer.delete(0, buffer.length());
			} else if (c == '-' || c == ';') {
				buffer.delete(0, buffer.length());
			} else {
				buffer.append(c);
			}
		}
		return coTimesMap ;
	}

	/**
	 * Each entry becomes today's date at that clock time, so "17:30" becomes today at 17:30:00. A
	 * null or empty string gives null, and entries that do not parse are left out.
	 */
	private Set<Date> getDateTimeByStr(String strTimes) {
		if(BB2Util.isEmptyString(strTimes )) return null;
		String times[] = strTimes.split(";");
		if(times.length < 1) return null;
		Set<Date> dateSet = new HashSet<Date>();
		String stime;
		for(int i=0 ; i< times.length ; i++){
			stime = times[i];
			// "HH:mm" is padded to "HH:mm:ss" for Time.valueOf; any other format, for example "8",
			// is skipped.
			if(stime.split(":").length == 2){
				stime +=":00";
			}
			Time t = null;
			try {
				t = Time.valueOf(stime);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			if(t != null) {
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(t);
				// cal2 starts from the current moment, so only its hour, minute and second are
				// replaced, while the date and milliseconds stay as they are now.
				Calendar cal2  = Calendar.getInstance();
				cal2.set(Calendar.HOUR_OF_DAY,cal1.get(Calendar.HOUR_OF_DAY));
				cal2.set(Calendar.MINUTE,cal1.get(Calendar.MINUTE));
				cal2.set(Calendar.SECOND,cal1.get(Calendar.SECOND));
				Date date = cal2.getTime();

				dateSet.add(date);
			}
			
		}
		return dateSet;
	}

}
