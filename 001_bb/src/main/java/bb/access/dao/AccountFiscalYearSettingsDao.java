/*
 * Reads and writes fiscal-year settings rows for one account through the inherited BaseDao
 * helpers, converting between persistent FiscalYearSettings objects and FiscalYearSettingsVO value
 * objects via PVFactory. Most lookups find the year whose startDate to endDate range contains a
 * given day, so the date-based methods share one query shape; the others go by the fy key. Status
 * checks compare against the literal strings OPEN, CLOSED and PERMANENT CLOSED. The usage checks
 * combine this table's date range with the GeneralLedger, budget and CurrencyExchange tables,
 * using AccountGLDao to list the months in that range.
 */
package bb.access.dao;

import bb.access.po.FiscalYearSettings;
import bb.access.po.GlMonth;
import bb.access.po.PVFactory;
import bb.common.BB2FiscalYearDate;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common2.BB2Account;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class AccountFiscalYearSettingsDao extends BaseDao {
 
    public AccountFiscalYearSettingsDao(BB2Account bb2account) {
        super(bb2account);
    }

    /**
     * Description:Add a FiscalYearSettings object to the SQL database
     * @param   fiscalYearSettingsVO  FiscalYearSettingsVO
     * @return fiscalYearSettingsVO   FiscalYearSettingsVO
     * @throws DBAccessException
     */    	
    public FiscalYearSettingsVO addFiscalYearSettings(FiscalYearSettingsVO fiscalYearSettingsVO) throws DBAccessException {
    	    FiscalYearSettings  fiscalYearSettingsPO = (FiscalYearSettings)PVFactory.getInstance().getPO(fiscalYearSettingsVO);
    	    // The fy value is passed to add as the row's key, and the VO handed back is built from
    	    // the PO that add returns, not from the caller's argument.
    	    FiscalYearSettings returnedPO = (FiscalYearSettings) add(fiscalYearSettingsPO, fiscalYearSettingsPO.getFy());  
    	    return (FiscalYearSettingsVO)PVFactory.getInstance().getVO(returnedPO);    	 	    
    }
    
    
    /**
     * Description:Delete given FiscalYearSettings object from database
     * @param     fiscalYearSettingsVO FiscalYearSettingsVO
     * @throws DBAccessException
     */
    public void deleteFiscalYearSetting(FiscalYearSettingsVO fiscalYearSettingsVO) throws DBAccessException {
    	    FiscalYearSettings fSettingsPO = (FiscalYearSettings)PVFactory.getInstance().getPO(fiscalYearSettingsVO);
    	    delete(fSettingsPO);  	    	
    }
    
    /**
     * Description:Update FiscalYearSettings object
     *
     * @param fiscalYearSettingsVO FiscalYearSettingsVO
     * @throws DBAccessException
     */
    public void updateFiscalYearSettings(FiscalYearSettingsVO fiscalYearSettingsVO) throws DBAccessException {
        FiscalYearSettings fSettingsPO = (FiscalYearSettings)PVFactory.getInstance().getPO(fiscalYearSettingsVO);
        update(fSettingsPO);
    }
    
    /**
     * Takes the persistent object as is, with no VO conversion, for callers that already hold one
     * from the Po finders below.
     */
    public void updateFiscalYearSettingsPo(FiscalYearSettings fisYearSettingsPO) throws DBAccessException {
        update(fisYearSettingsPO);
    }

    /**
     * Description:Get all elements count from database
     * 
     * @return  count   int
     * @throws DBAccessException
     */
    public int getAllFiscalYearSettingsCount() throws DBAccessException
    {
		String hql = "select count(*) from FiscalYearSettings tt ";
		return getCount(hql, null);
    }

    /**
     * Description:Get total FiscalYearSettings  records(ordered by fy field)
     * 
     * @param   firstIndex int
     * @param   maxLength  int
     * @return result      List
     * @throws DBAccessException
     */
    public List findAllFiscalYearSettings(int firstIndex, int maxLength) throws DBAccessException
    {
		// Sorting by fy descending means firstIndex 0 starts at the highest fy, and the paging is
		// applied in findFiscalYearSettings.
		String hql = "from FiscalYearSettings tt order by tt.fy desc ";
		return findFiscalYearSettings(hql, firstIndex, maxLength);
    }

    /**
     * Description:Get FiscalYearSettingsVO from database by given pk value
     * 
     * @param fy  String
     * @return FiscalYearSettingsVO
     * @throws DBAccessException
     */    	
	public FiscalYearSettingsVO findFiscalYearSettingsByPk(String fy) throws DBAccessException {   	
		// The cast shows findByPk yields the VO form, while findFiscalYearSettingsPoByPk below
		// uses findPoByPk and keeps the persistent object.
		return (FiscalYearSettingsVO)findByPk(FiscalYearSettings.class, fy);
	}
	//return the persistent object
	public FiscalYearSettings findFiscalYearSettingsPoByPk(String fy) throws DBAccessException {   	
		return (FiscalYearSettings)findPoByPk(FiscalYearSettings.class, fy);
	}
    /**
     * Description:Get FiscalYearSettingsVo from database by today's date
     * @return FiscalYearSettingsVO
     * @throws DBAccessException
     */    	
	public FiscalYearSettingsVO getCurrentFiscalYearSettings() throws DBAccessException {
		//get current day date
		Date today = new Date(System.currentTimeMillis());
		// A java.sql.Date prints as yyyy-mm-dd with no time part, so the quoted literal holds only
		// today's date, and BETWEEN includes both the start and end days of the range.
		String hql = " from FiscalYearSettings tt "+
					" where '"+today+"' between tt.startDate and tt.endDate ";	
	      return (FiscalYearSettingsVO)PVFactory.getInstance().getVO((FiscalYearSettings)queryObject(hql));    
	}
	
	/**
	 * Same query as getCurrentFiscalYearSettings, but returns the persistent object instead of a
	 * VO.
	 */
	public FiscalYearSettings getCurrentFiscalYearSettingsPo() throws DBAccessException {
		//get current day date
		Date today = new Date(System.currentTimeMillis());
		String hql = " from FiscalYearSettings tt "+
					" where '"+today+"' between tt.startDate and tt.endDate ";	
	      return (FiscalYearSettings)queryObject(hql);    
	}    
	
	//find FiscalYearSettingsVO by specified date
	public FiscalYearSettingsVO findFiscalYearSettingsByDate(java.util.Date date) throws DBAccessException {
		// java.util.date --->FDate
		Date FDate =new Date(date.getTime()) ;
		// The java.util.Date is first turned into a java.sql.Date so that the embedded text is the
		// date alone; any time of day in the argument has no effect on which year matches.
		String hql = " from FiscalYearSettings tt "+
					" where '"+FDate+"' between tt.startDate and tt.endDate ";	
	      return (FiscalYearSettingsVO)PVFactory.getInstance().getVO((FiscalYearSettings)queryObject(hql));    
	}
	public FiscalYearSettings getFiscalYearSettingsPo(java.util.Date date) throws DBAccessException {
		// java.util.date --->FDate
		Date FDate =new Date(date.getTime()) ;
		String hql = " from FiscalYearSettings tt "+
					" where '"+FDate+"' between tt.startDate and tt.endDate ";	
	      return (FiscalYearSettings)queryObject(hql);    
	}
	//check is currentFY use accounting period 
	public boolean isCurrentFYUseAccountingPeriod() throws DBAccessException {
		java.util.Date currentDate = new java.util.Date();
		// Delegates with the current moment, so the answer is for the fiscal year containing
		// today.
		return this.isFYUseAccountingPeriod(currentDate);
	}
	// check is specified FY use accountingPeriod
	public boolean isFYUseAccountingPeriod(java.util.Date day) throws DBAccessException {
		
		// The year covering the day is found first and its flag is then read by fy; when no year
		// covers the day, the result is false without a second query.
		FiscalYearSettings fiscal =this.getFiscalYearSettingsPo(day);
		if(fiscal!=null){
			String hql = "select useAccountPeriod from FiscalYearSettings where fy = :FY ";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FY",fiscal.getFy());
		   	return (Boolean)queryObject(hql,map);
		}
		return false;
	}
	
	public FiscalYearSettings getYearSettingsPoByMonthYear(String monthYearStr) throws DBAccessException {
		// When no GL month matches monthYearStr, the current fiscal year is returned instead of
		// null.
		GlMonth monthPo = new AccountGLDao(this.getBB2Account()).getGlMonthPo(monthYearStr);
		if(monthPo==null){
			return this.getCurrentFiscalYearSettingsPo();
		}
	
			Calendar cal = Calendar.getInstance();
			cal.setTime(monthPo.getStartMonth());
			// The probe day is two days after the month's start, for example the 3rd for a month
			// starting on the 1st; that day is then matched against the year ranges like the other
			// date queries.
			cal.add(Calendar.DAY_OF_MONTH, 2);
			
		Date today = new Date(cal.getTimeInMillis());
		String hql = " from FiscalYearSettings tt "+
					" where '"+today+"' between tt.startDate and tt.endDate ";	
	      return (FiscalYearSettings)queryObject(hql);    
	}

	public String getFiscalYearSettingsStatusByDate(java.util.Date date) throws DBAccessException {
		// java.util.date --->FDate
		Date FDate = new Date(date.getTime());
		// Selects only the status column of the year whose range contains the date.
		String hql = " select status from FiscalYearSettings tt "
				+ " where '" + FDate + "' between tt.startDate and tt.endDate ";
		return (String) queryObject(hql);
	}
	
	public boolean getFiscalYearSettingsAcctPeriod(String fyNumber) throws DBAccessException
    {
		// Reads the flag straight by fy key, unlike isFYUseAccountingPeriod, which finds the fy
		// from a date first.
		String hql = "select useAccountPeriod from FiscalYearSettings tt where tt.fy = :FYNUMBER ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("FYNUMBER", fyNumber);
		return (Boolean)queryObject(hql, map);
    }
	//check FiscalYearSettings is exist or not  in DB
	public boolean isFiscalYearSettingsExist(String fy) throws DBAccessException
	{  	
    	String hql = "select count(*) from FiscalYearSettings as tt where tt.fy = :FY";
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("FY", fy);    	
    	// Uses the exact fy, unlike isFYSettingsExist further down, which matches by suffix.
    	return isExist(hql, map);
	} 
  
	/**
	   * Description:execute given HQL (select from...)
	   * @param hql   String
	   * @param  firstIndex   int
	   * @param  maxLength int
	   * @return List
	   * @throws DBAccessException
	   */    
      private List findFiscalYearSettings(final String hql, final int firstIndex, final int maxLength) throws DBAccessException
      { 
        System.out.println("--------hql="+hql);
        // The query runs inside the callback that execute hands a Session; setFirstResult and
        // setMaxResults apply the paging in the database, and each row is converted to a VO before
        // returning.
        Object obj = execute(new HibernateInvoker() {
                  public Object invoke(Session session) throws HibernateException
                  {
                      List list = session.createQuery(hql).setFirstResult(firstIndex).setMaxResults(maxLength).list();                  
                      List result = new ArrayList();
                      // A null or empty result yields an empty list, so callers never get null
                      // from this method.
                      if(list != null && list.size() != 0)
                      {
                          Iterator it = list.iterator();
                          while (it.hasNext()) 
                          {
                           result.add(PVFactory.getInstance().getVO((FiscalYearSettings) it.next()));                        
                          }
                      }
                      return result;
                  }
              });
        return (List) obj;
    }
      /*
       * Returns start date, end date and month count of the given fiscal year
       * (the current one when fyNumber is empty); falls back to the current
       * calendar year when no settings are found.
       */
	    public BB2FiscalYearDate getFiscalYearEndDateAndMonth(String fyNumber) throws DBAccessException 	     	
	    {
	        	int monthCount = 0;
	        	java.util.Date fyStart = null;
	        	java.util.Date fyEnd= null;
	        	FiscalYearSettings fyPO = null;
	        	
	        	
	        	// A null or empty fyNumber selects the year containing today; any other value is
	        	// looked up by key.
	        	if (!(fyNumber==null || fyNumber.isEmpty())) {
	        		fyPO = this.findFiscalYearSettingsPoByPk(fyNumber);
	        	}else{
	        		fyPO = this.getCurrentFiscalYearSettingsPo();	        		
	        	}
	        				
	    		if (fyPO != null) {// find fyPO in FiscalYearSettings table
	    			fyStart   = fyPO.getStartDate();
	    			fyEnd   = fyPO.getEndDate();
	    		}else {// Not found in FiscalYearSetting table, get a default one
					// Month indexes 0 and 11 give January 1 through the end of December of the
					// current calendar year.
					int year = Calendar.getInstance().get(Calendar.YEAR);							
					fyStart   = BB2Util.getMonthStartDate(year, 0);
					fyEnd = BB2Util.getMonthEndDate(year, 11);
	    		}
	    			
				// Adding one counts both end months, so for a January-to-December year the offset
				// is 11 and monthCount is 12.
				monthCount = BB2Util.getMonthOffset(fyStart, fyEnd) + 1;
	        	BB2FiscalYearDate fiscalYearDate = new BB2FiscalYearDate();
	        	fiscalYearDate.setStartDate(fyStart);
	        	fiscalYearDate.setEndDate(fyEnd);
	        	fiscalYearDate.setMonthCount(monthCount);        	
				return fiscalYearDate;
	    }
	    
	    public BB2FiscalYearDate getFiscalYearEndDateAndMonth() throws DBAccessException 
	    {
	    	// Passing null takes the empty-fyNumber branch, so this returns the current fiscal
	    	// year or the calendar-year fallback.
	    	return this.getFiscalYearEndDateAndMonth(null);
	    }
	    
	    
	    //find all fiscalyearsettings withe status is Open
	    public Collection<FiscalYearSettings> getOpenFiscalYearSettingsPo() throws DBAccessException {
	    	String hql = " from FiscalYearSettings tt where tt.status = :STATUS ";
			 HashMap<String,String> map = new  HashMap<String,String>();
			 // The status value is matched exactly as the uppercase literal OPEN.
			 map.put("STATUS", "OPEN");
			return this.query(hql,map);
    }
	    
		    public String getFiscalYearSettingsStatus(String fy) throws DBAccessException
		    {
		    	String hql = " select status from FiscalYearSettings tt where fy =:FY";
		    	HashMap<String,String> map = new HashMap<String,String>();
		    	// fy is trimmed before binding, so it must not be null and surrounding blanks do
		    	// not stop a match.
		    	map.put("FY", fy.trim());    	
		    	return (String)queryObject(hql,map); 
		    	
		    } 
	    
	  
	    //get lastFiscalyearSettings from input date parameter
		public  FiscalYearSettings getLastFiscalYearSettingsPo(java.util.Date date) throws DBAccessException {
			   // Moves the date back one year and returns the year whose range contains that
			   // shifted day, which is the prior year when the years are contiguous.
			   Date last =  new Date(BB2Util.getDateAfter(date,-1,Calendar.YEAR).getTime());
				String hql = " from FiscalYearSettings tt "+
							" where '"+last+"' between tt.startDate and tt.endDate ";	
			      return (FiscalYearSettings)queryObject(hql);    
			
		}
		public boolean isPriorFYSettingsClosedExists(java.util.Date startDate,String status) throws DBAccessException
		{
			String hql = " select count(*) from FiscalYearSettings tt where startDate <:DATE ";
			HashMap<String,Object> map = new HashMap<String,Object>();
			// For PERMANENT CLOSED (any case) the check is whether any earlier-starting year is
			// not yet permanently closed; for any other status it is whether any earlier year is
			// still OPEN. status must not be null.
			if(status.equalsIgnoreCase("PERMANENT CLOSED")){
				hql += " and status !=:STATUS";
				map.put("STATUS", "PERMANENT CLOSED");
			}else{
				hql += " and status =:STATUS";
				map.put("STATUS", "OPEN");
			}
			map.put("DATE", startDate);
			return isExist(hql, map);
		}
		public boolean isFollowFYSettingsClosedExists(java.util.Date endDate) throws DBAccessException
		{
			// True when some year ending after endDate is already CLOSED.
			String hql = " select count(*) from FiscalYearSettings tt where endDate >:DATE and status =:STATUS";
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put("STATUS", "CLOSED");
			map.put("DATE", endDate);
			return isExist(hql, map);
		}
		
		public boolean isFYSettingsExist(String fy) throws DBAccessException
		{
			String hql = "select count(*) from FiscalYearSettings tt where tt.fy like :FY";
			HashMap<String,Object> map = new HashMap<String,Object>();
			// The leading percent sign makes this a suffix match, so fy 24 also finds any fy
			// ending in 24.
			map.put("FY", '%'+fy);
			return isExist(hql, map);
		}
   public BB2FiscalYearDate findFiscalYearSettings(java.util.Date startDate,java.util.Date endDate) throws DBAccessException
   {
	   // Loads every year, with the most recent start first.
	   String hql = "from FiscalYearSettings tt order by tt.startDate desc ";
	   List list = this.query(hql);
	   if(list !=null && !list.isEmpty()){
		   BB2FiscalYearDate result = new  BB2FiscalYearDate();
		   // The loop stops at the first year, newest first, that starts before endDate, and that
		   // year supplies the start date. Each year visited up to that point that ends after
		   // startDate overwrites the end date, so the last one visited wins. Fields no year
		   // satisfies stay unset, and null comes back only when the table has no rows.
		   for(Iterator iter = list.iterator();iter.hasNext();){
			  FiscalYearSettings element = (FiscalYearSettings)iter.next();
			  if(element.getEndDate().after(startDate)){
				  result.setEndDate(element.getEndDate());				
			  }
			  if(element.getStartDate().before(endDate) ){
				  result.setStartDate(element.getStartDate());
				  break;
			  }
		   }
		return result ;   
	   }
	   return null;
   }
   
   public java.util.Date getFYSettingsFollowStartDate(java.util.Date startDate) throws DBAccessException
   {
	   // Ascending order puts the nearest later start date first.
	   String hql = "select startDate from FiscalYearSettings tt where startDate >:STARTDATE order by tt.startDate ";
	   HashMap<String,java.util.Date> map = new HashMap<String,java.util.Date>();
	   map.put("STARTDATE", startDate);
	   return (java.util.Date)queryObject(hql,map);
   }
   public java.util.Date getPriorFYSettingsEndDate(java.util.Date startDate)throws DBAccessException
   {
	   // Descending order puts the nearest earlier year first, and its end date is selected.
	   String hql = "select endDate from FiscalYearSettings tt where startDate <:STARTDATE order by tt.startDate desc";
	   HashMap<String,java.util.Date> map = new HashMap<String,java.util.Date>();
	   map.put("STARTDATE", startDate);
	   return (java.util.Date)queryObject(hql,map);
   }
   
   // check fiscal year is used in general ledger or GL budgets
   public boolean isFiscalYearUsed(String fyNumber) throws DBAccessException{
	   // The year's bounds are read by fy, and every check below is limited to that range.
	   java.util.Date startDate = this.getFYStartDateByFYNumber(fyNumber);
	   java.util.Date endDate = this. getFYEndDateByFYNumber(fyNumber);
   
		/** check GeneralLedger table **/
		String hql = "select count(*) from GeneralLedger gl where gl.transactionDate between :FROMDATE and :TODATE";
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("FROMDATE", startDate );
		map.put("TODATE", endDate );
		// Any GeneralLedger transaction dated within the range, both ends included, counts as use
		// and returns at once.
		if(this.isExist(hql, map))
			return true;
		
		/** check Budget (GlCashFlowBudget table) **/
		Set monthSet = new AccountGLDao(this.getBB2Account()).getYearMonths(startDate,endDate);
		// With no months in the range, the budget tables are not checked and the result is false.
		if(monthSet.toArray() != null && monthSet.toArray().length >0){
			
			Object[] monthArray = monthSet.toArray();
			
			String hql1 = "select count(*) from GlCashFlowBudget where budget.pk.month in (:MONTHARRAY)";
			HashMap<String,Object> map1 = new HashMap<String,Object>();
			// The whole array is bound to one parameter, which expands into the IN list.
			map1.put("MONTHARRAY",monthArray);
			if(this.isExist(hql1, map1))
				return true;
			
			/** check Budget (GlFiscalYearBudget table) **/
			String hql2 = "select count(*) from GlFiscalYearBudget where budget.pk.month in (:MONTHARRAY)";
			HashMap<String,Object> map2 = new HashMap<String,Object>();
			map2.put("MONTHARRAY",monthArray);
			if(this.isExist(hql2, map2))
				return true;

		}else{
			return false;
		}
		
		return false;
   }
   public boolean isFiscalYearUsedInCurrency(String fyNumber) throws DBAccessException{
	   java.util.Date startDate = this.getFYStartDateByFYNumber(fyNumber);
	   java.util.Date endDate = this. getFYEndDateByFYNumber(fyNumber);
   
		// Same month lookup as isFiscalYearUsed, but only CurrencyExchange rows whose monthYear is
		// one of those months are counted.
		Set monthSet = new AccountGLDao(this.getBB2Account()).getYearMonths(startDate,endDate);
		if(monthSet.toArray() != null && monthSet.toArray().length >0){
			Object[] monthArray = monthSet.toArray();
		/** Check Currency Exchange **/
		String hql3 = "select count(*) from CurrencyExchange where pk.monthYear in (:MONTHARRAY)";
		HashMap<String,Object> map3 = new HashMap<String,Object>();
		map3.put("MONTHARRAY",monthArray);
		if(this.isExist(hql3, map3))
			return true;
		}else{
			return false;
		}
		return false;
   }
   
   public java.util.Date getFYStartDateByDate(java.util.Date date) throws DBAccessException{
	   // Here the date is bound as a parameter rather than embedded as text, so its time part
	   // takes part in the comparison.
	   String hql = "select startDate from FiscalYearSettings tt where :DATE between tt.startDate and tt.endDate ";
	   HashMap<String,java.util.Date> map = new HashMap<String,java.util.Date>();
	   map.put("DATE", date);
	   return  (java.util.Date)queryObject(hql, map);
   }
   
   public java.util.Date getFYStartDateByFYNumber(String fyNumber) throws DBAccessException{
	   String hql = "select startDate from FiscalYearSettings tt where tt.fy = :FYNUMBER ";
	   HashMap<String,String> map = new HashMap<String,String>();
	   map.put("FYNUMBER", fyNumber);
	   return  (java.util.Date)queryObject(hql, map);
   }
   public java.util.Date getFYEndDateByFYNumber(String fyNumber) throws DBAccessException{
	   String hql = "select endDate from FiscalYearSettings tt where tt.fy = :FYNUMBER ";
	   HashMap<String,String> map = new HashMap<String,String>();
	   map.put("FYNUMBER", fyNumber);
	   return  (java.util.Date)queryObject(hql, map);
   }

}
