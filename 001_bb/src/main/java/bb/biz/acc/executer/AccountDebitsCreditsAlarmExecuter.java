/*
 * Checks the credit and debit lines of one order and marks each line with an alarm flag and a
 * cause. alarm looks up the order's record through an agent chosen by the order-number prefix,
 * resets every line, then files it two ways: by transaction number and type in td/tc, and by type
 * alone in tdp/tcp when it is posted to the account number found for the currency. It then runs
 * its checks in a fixed order: group balance, type pairs, status, order total and due. Later
 * checks overwrite or clear earlier causes, and hasWrongPItems reads flags set by earlier checks,
 * so reordering them changes results. The maps are filled during alarm and nothing here clears
 * them.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.AccountARDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsReceivable;
import bb.access.po.ApPrepay;
import bb.access.po.ArPrepay;
import bb.biz.common.executer.AlarmExecuter;
import bb.common.AccountsCreditDebitListResult;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DebitsCreditsResult;
import bb.common2.AccountDebitCreditAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class AccountDebitsCreditsAlarmExecuter extends AlarmExecuter
{	
	/**
	 * Debit lines grouped by the key "NUMBER,type TYPE", for example "INV7,type I", both parts
	 * trimmed and uppercased.
	 */
	private HashMap<String, HashSet<AccountsCreditDebitListResult>> td=new HashMap<String, HashSet<AccountsCreditDebitListResult>>();
	/**
	 * Credit lines grouped by the same key as td.
	 */
	private HashMap<String, HashSet<AccountsCreditDebitListResult>> tc=new HashMap<String, HashSet<AccountsCreditDebitListResult>>();
	/**
	 * Debit lines whose account number equals accNumber, keyed by transaction type only.
	 */
	private HashMap<String, HashSet<AccountsCreditDebitListResult>> tdp=new HashMap<String, HashSet<AccountsCreditDebitListResult>>();
	/**
	 * Credit lines whose account number equals accNumber, keyed by transaction type only.
	 */
	private HashMap<String, HashSet<AccountsCreditDebitListResult>> tcp=new HashMap<String, HashSet<AccountsCreditDebitListResult>>();
	/**
	 * Every uppercased transaction type seen among credits and debits.
	 */
	private HashSet<String> ts=new HashSet<String>();
    /**
     * Union of the group keys of td and tc; it drives the per-group balance check.
     */
    private HashSet<String> keys=new HashSet<String>();
	private CompanySettingsDao csDao;	
	/**
	 * Stays empty unless alarm sets it; addDebit and addCredit fill tdp/tcp only when it is
	 * non-empty, so it must be set before lines are added.
	 */
	private String accNumber="";
	
	public AccountDebitsCreditsAlarmExecuter(DebitsCreditsResult source, BB2Account account) throws BizException
	{
		super(source, account);		
		csDao = new CompanySettingsDao(this.getAccount());
	}	
	
	@Override
	protected void alarm() throws BizException
	{		
        DebitsCreditsResult vo = (DebitsCreditsResult) this.getSource();
        // Uppercasing makes the prefix tests below case-insensitive.
        String orderNumber=vo.getOrderNumber().trim().toUpperCase();
        String currency=vo.getCurrency().trim();
        AccountDebitCreditAgent agent=null;
        BigDecimal zero=null;
        
        try
        {
        	AccountingSettings accSetPO=csDao.getAccountingSettingsPo();
        	if(accSetPO!=null)
        		zero=accSetPO.getGaZero();         	
        	
        	// zero is the tolerance for every comparison below; a missing setting means exact
        	// matching, and abs lets a negative setting work.
        	zero=zero==null?BigDecimal.ZERO:zero;
        	zero=zero.abs();
        	// "APP" must be tested before "AP", since every APP number also starts with AP.
        	if(orderNumber.startsWith("APP"))
        	{
        		agent=this.getAccountDebitCreditAgentForAPP(orderNumber);
        		if(accSetPO!=null)
        			accNumber=csDao.getAppArpAccountsByCurrency(currency,true);
        	}else if(orderNumber.startsWith("ARP"))
        	{
        		agent=this.getAccountDebitCreditAgentForARP(orderNumber);
        		if(accSetPO!=null)
        			accNumber=csDao.getAppArpAccountsByCurrency(currency,false);
        	}else if(orderNumber.startsWith("AP")||orderNumber.startsWith("DM"))
        	{
        		agent=this.getAccountDebitCreditAgentForAP(orderNumber);
        		if(accSetPO!=null)
        			accNumber=csDao.getAccountsByCurrency(currency,false);
        	}else if(orderNumber.startsWith("I")||orderNumber.startsWith("CM"))
        	{
        		agent=this.getAccountDebitCreditAgentForAR(orderNumber);
        		if(accSetPO!=null)
        			accNumber=csDao.getAccountsByCurrency(currency,true);
        	}
        }catch(DBAccessException e)
        {
        	throw new BizException(e);
        }
        
        // Returns before the reset loops when the prefix is unknown or no record exists, so the
        // lines keep whatever flags they already had.
        if(agent==null)
            return;
        
        // Each line is reset before it is filed, so only this run's checks decide its flag.
        if(vo.getCredits()!=null&&!vo.getCredits().isEmpty())        
        {        
        	for(AccountsCreditDebitListResult cVO:vo.getCredits())
        	{
        		cVO.setAlarmValue(false);
        		cVO.setCause("");
        		this.addCredit(cVO);
        	}
        }
        
        if(vo.getDebits()!=null&&!vo.getDebits().isEmpty())        
        {        
        	for(AccountsCreditDebitListResult dVO:vo.getDebits())
        	{
        		dVO.setAlarmValue(false);
        		dVO.setCause("");
        		this.addDebit(dVO);
        	}
        }

        //Check alarm within the same orderNumber and type
        Iterator<String> it=this.keys.iterator();
        String key=""; 
        while(it.hasNext())
        {
        	key=it.next();
        	HashSet<AccountsCreditDebitListResult> cs=this.tc.get(key);
        	HashSet<AccountsCreditDebitListResult> ds=this.td.get(key);
        	BigDecimal csTotal=BigDecimal.ZERO;
        	if(cs!=null&&!cs.isEmpty())
        	{
        		for(AccountsCreditDebitListResult cVO:cs)
        			csTotal=csTotal.add(cVO.getCreditDebit());
        	}
        	
        	BigDecimal dsTotal=BigDecimal.ZERO;
        	if(ds!=null&&!ds.isEmpty())
        	{
        		for(AccountsCreditDebitListResult dVO:ds)
        			dsTotal=dsTotal.add(dVO.getCreditDebit());
        	}
        	
        	// Example: credits 100.00, debits 99.995, tolerance 0.01 gives a difference of 0.005,
        	// which raises no alarm.
        	if(csTotal.subtract(dsTotal).abs().compareTo(zero)>0)
        	{
        		if(cs!=null&&!cs.isEmpty())
            	{
            		for(AccountsCreditDebitListResult cVO:cs)
            		{
            			cVO.setAlarmValue(true);
            			cVO.setCause("For "+key+", Credits don't match with Debits");
            		}
            	}
            	
            	if(ds!=null&&!ds.isEmpty())
            	{
            		for(AccountsCreditDebitListResult dVO:ds)
            		{
            			dVO.setAlarmValue(true);
            			dVO.setCause("For "+key+", Credits don't match with Debits");            			
            		}
            	}
        	}        	
        }
        
        //Check alarm in different transaction type
        //The judge will be based on the alarm value 
        //AND helper methods just need to know if we should calculate an alarm
        it=this.ts.iterator();
        BigDecimal totR=BigDecimal.ZERO,totP=BigDecimal.ZERO;
        String type="",type2="";
        while(it.hasNext())
        {
        	type=it.next();
        	// The bracket is a character class, so it matches exactly one character: I, O or a
        	// literal "|".
        	if(!type.matches("^[I|O]$"))
        		continue;
        	
        	if(type.startsWith("I"))
        		type2="E";
        	else
        		type2="R";
        	
        	// Both totals come from getPItems, which uses the credit lines for a type when there
        	// are any and otherwise its debit lines.
        	totR=this.getPItemsTotal(type);
        	totP=this.getPItemsTotal(type2);            	
        	// Alarm when the type's total plus tolerance is below its pair's total; for example
        	// 100 + 0.01 < 100.02.
        	if(totR.add(zero).compareTo(totP)<0)	
        	{
        		HashSet<AccountsCreditDebitListResult> citems=this.getPItems(type);
        		// Lines already flagged by an earlier check keep their earlier cause.
        		if(citems!=null&&!citems.isEmpty()&&!this.hasWrongPItems(type))
        		{
        			for(AccountsCreditDebitListResult cVO:citems)
        			{
        				cVO.setAlarmValue(true);
                		cVO.setCause(accNumber+" for "+type+" is less than "+accNumber+" for "+type2);
        			}
        		}
        		
        		citems=this.getPItems(type2);
        		if(citems!=null&&!citems.isEmpty()&&!this.hasWrongPItems(type2))
        		{
        			for(AccountsCreditDebitListResult cVO:citems)
        			{
        				cVO.setAlarmValue(true);
                		cVO.setCause(accNumber+" for "+type+" is less than "+accNumber+" for "+type2);
        			}
        		}
        	}
        	
        	//Check alarm with agent
        	if(agent.getStatus().equals("CLOSED"))
        	{
        		if(totR.compareTo(totP.add(zero))>0)
        		{
        			HashSet<AccountsCreditDebitListResult> citems=this.getPItems(type2);
            		if(citems!=null&&!citems.isEmpty()&&!this.hasWrongPItems(type2))
            		{
            			for(AccountsCreditDebitListResult cVO:citems)
            			{
            				cVO.setAlarmValue(true);
                    		cVO.setCause("Not paid off, but closed");
            			}
            		}
            		
            		citems=this.getPItems(type);
            		if(citems!=null&&!citems.isEmpty()&&!this.hasWrongPItems(type))
            		{
            			for(AccountsCreditDebitListResult cVO:citems)
            			{
            				cVO.setAlarmValue(true);
                    		cVO.setCause("Not paid off, but closed");
            			}
            		}
            	}
        	}else
        	{
        		// An open order is called paid off when totR <= totP; this test applies no
        		// tolerance.
        		if(totR.compareTo(totP)<=0)
        		{
        			HashSet<AccountsCreditDebitListResult> citems=this.getPItems(type2);
            		if(citems!=null&&!citems.isEmpty()&&!this.hasWrongPItems(type2))
            		{
            			for(AccountsCreditDebitListResult cVO:citems)
            			{
            				cVO.setAlarmValue(true);
                    		cVO.setCause("Paid off, but not closed");
            			}
            		}
            		
            		citems=this.getPItems(type);
            		if(citems!=null&&!citems.isEmpty()&&!this.hasWrongPItems(type))
            		{
            			for(AccountsCreditDebitListResult cVO:citems)
            			{
            				cVO.setAlarmValue(true);
                    		cVO.setCause("Paid off, but not closed");
            			}
            		}
            	}
        	}  
        	
        	break;
        }
        
        if(type.matches("^[I|O]$"))
        {
        	// The order total is converted by dividing by the exchange rate, keeping the total's
        	// scale and rounding half up; a zero rate throws ArithmeticException. Example: 1100.00
        	// / 1.1 = 1000.00, and totR 999.98 with tolerance 0.01 raises the alarm.
        	if(totR.subtract(agent.getTotal().divide(agent.getExchange(),BigDecimal.ROUND_HALF_UP)).abs().compareTo(zero)>0)
        	{
        		HashSet<AccountsCreditDebitListResult> citems=this.getPItems(type);
        		if(citems!=null&&!citems.isEmpty())
        		{
        			for(AccountsCreditDebitListResult cVO:citems)
        			{
        				cVO.setAlarmValue(true);
                		cVO.setCause("Total registered for "+accNumber+" doesn't match "+orderNumber+"'s total");
                		
                		//Clear the alarms of the other items in this item's group
                		this.clearAlarmInSameGroup(cVO);
        			}
        		}
        	}else
        	{        		
        		// When the totals agree, this type's lines are cleared, which also removes flags
        		// set by the checks above.
        		HashSet<AccountsCreditDebitListResult> citems=this.getPItems(type);
        		if(citems!=null&&!citems.isEmpty())
        		{
        			for(AccountsCreditDebitListResult cVO:citems)
        			{
        				cVO.setAlarmValue(false);
                		cVO.setCause("");
        			}
        		}
        	} 
        }
        
        //Check alarm with due
        if(totR.subtract(totP.add(agent.getDue().divide(agent.getExchange(),BigDecimal.ROUND_HALF_UP))).abs().compareTo(zero)>0&&type.matches("^[I|O]$")
        		&&type2.matches("^[E|R]$")&&!this.hasWrongPItems(type)&&!this.hasWrongPItems(type2))
        {
        	HashSet<AccountsCreditDebitListResult> citems=this.getPItems(type2);
        	if(citems!=null&&!citems.isEmpty())
    		{
    			for(AccountsCreditDebitListResult cVO:citems)
    			{
    				cVO.setAlarmValue(true);
    				cVO.setCause(orderNumber+"'s Due isn't exact");
    			}
    		}
    		
    		citems=this.getPItems(type);
    		if(citems!=null&&!citems.isEmpty())
    		{
    			for(AccountsCreditDebitListResult cVO:citems)
    			{
    				cVO.setAlarmValue(true);
                    cVO.setCause(orderNumber+"'s Due isn't exact");
    			}
    		}
        }
	}
	
	/**
	 * Files a debit under its group key and its type; a new key is also added to keys so that the
	 * balance check visits it.
	 */
	private void addDebit(AccountsCreditDebitListResult item)
	{
		String type=item.getTransactionType().trim().toUpperCase();
		String number=item.getTransactionNo().trim().toUpperCase();
		String key=number+",type "+type;
		if(!this.td.containsKey(key))
		{
			this.td.put(key, new HashSet<AccountsCreditDebitListResult>());
            keys.add(key);
		}
		this.td.get(key).add(item);
		this.ts.add(type);
		
		// The account number is matched after trimming and without regard to case.
		if(this.accNumber!=null&&!this.accNumber.equals("")&&item!=null&&item.getAccountNumber()!=null
				&&item.getAccountNumber().trim().equalsIgnoreCase(this.accNumber))
		{
			if(!this.tdp.containsKey(type))
			{
				this.tdp.put(type, new HashSet<AccountsCreditDebitListResult>());
			}
			this.tdp.get(type).add(item);
		}
	}
	
	/**
	 * Files a credit under its group key and its type, following the same steps as addDebit.
	 */
	private void addCredit(AccountsCreditDebitListResult item)
	{
		String type=item.getTransactionType().trim().toUpperCase();
		String number=item.getTransactionNo().trim().toUpperCase();
		String key=number+",type "+type;
		if(!this.tc.containsKey(key))
		{
			this.tc.put(key, new HashSet<AccountsCreditDebitListResult>());
            keys.add(key);
		}
		this.tc.get(key).add(item);
		this.ts.add(type);
		
		if(this.accNumber!=null&&!this.accNumber.equals("")&&item!=null&&item.getAccountNumber()!=null
				&&item.getAccountNumber().trim().equalsIgnoreCase(this.accNumber))
		{
			if(!this.tcp.containsKey(type))
			{
				this.tcp.put(type, new HashSet<AccountsCreditDebitListResult>());
			}
			this.tcp.get(type).add(item);
		}
	}
	
	/**
	 * Never returns null. The credit set for the type wins over the debit set, and the two are
	 * never merged. The set returned is the stored one, so flags set on it change the filed lines.
	 */
	private HashSet<AccountsCreditDebitListResult> getPItems(String type)
	{
		HashSet<AccountsCreditDebitListResult> res=new HashSet<AccountsCreditDebitListResult>();
		if(this.tcp.containsKey(type))
			res=this.tcp.get(type);
		else if(this.tdp.containsKey(type))
			res=this.tdp.get(type);
		
		return res;
	}
	
	/**
	 * True as soon as any line in the type's chosen set is already flagged.
	 */
	private boolean hasWrongPItems(String type)
	{
        HashSet<AccountsCreditDebitListResult> res=this.getPItems(type);
		if(res!=null&&!res.isEmpty())
		{
			for(AccountsCreditDebitListResult i:res)
			{
				if(i.getAlarmValue())
					return i.getAlarmValue();
			}
		}
		return false;	
	}
	
	/**
	 * Rebuilds the group key the way addDebit and addCredit do. It clears every credit and debit
	 * in that group except the given line, which is skipped through equals.
	 */
	private void clearAlarmInSameGroup(AccountsCreditDebitListResult item)
    {
    	String type=item.getTransactionType().trim().toUpperCase();
		String number=item.getTransactionNo().trim().toUpperCase();
		String key=number+",type "+type;
		HashSet<AccountsCreditDebitListResult> cs=this.tc.get(key);
    	HashSet<AccountsCreditDebitListResult> ds=this.td.get(key);
    	if(cs!=null&&!cs.isEmpty())
    	{
    		for(AccountsCreditDebitListResult cVO:cs)
    		{
    			if(cVO.equals(item))
    				continue;
    			
    			cVO.setAlarmValue(false);
    			cVO.setCause("");
    		}
    	}
    	
    	if(ds!=null&&!ds.isEmpty())
    	{
    		for(AccountsCreditDebitListResult dVO:ds)
    		{
    			if(dVO.equals(item))
    				continue;
    			
    			dVO.setAlarmValue(false);
    			dVO.setCause("");
    		}
    	}
    }
	
	/**
	 * Sums creditDebit over the set getPItems chooses; it returns ZERO when the set is empty.
	 */
	private BigDecimal getPItemsTotal(String type)
	{
		BigDecimal total=BigDecimal.ZERO;
		
        HashSet<AccountsCreditDebitListResult> res=this.getPItems(type);
		if(res!=null&&!res.isEmpty())
		{
			for(AccountsCreditDebitListResult i:res)
			{
				total=total.add(i.getCreditDebit());
			}
		}	
		
		return total;
	}
	
	/**
	 * Returns null when no prepayment exists for the number, which makes alarm return early; the
	 * due, status, total and exchange are taken from the prepayment record.
	 */
	private AccountDebitCreditAgent getAccountDebitCreditAgentForAPP(String appNumber) throws DBAccessException
	{
		ApPrepay po=new AccountAPPrepayDao(this.getAccount()).getApPrepayPoByPK(appNumber);
		
		if(po==null)
			return null;
		
		AccountDebitCreditAgent agent=new AccountDebitCreditAgent();
		agent.setOrderType("APP");
		agent.setOrderNumber(appNumber);
		agent.setDue(po.getApPrepayDue());
		agent.setStatus(po.getStatus());
		agent.setTotal(po.getApPrepay());
		agent.setExchange(po.getExchange());
		
		return agent;
	}
	
	/**
	 * Same as the APP case, but reads the receivable prepayment record.
	 */
	private AccountDebitCreditAgent getAccountDebitCreditAgentForARP(String arpNumber) throws DBAccessException
	{
		ArPrepay po=new AccountARPrepayDao(this.getAccount()).getArPrepayPoByPK(arpNumber);
		
		if(po==null)
			return null;
		
		AccountDebitCreditAgent agent=new AccountDebitCreditAgent();
		agent.setOrderType("ARP");
		agent.setOrderNumber(arpNumber);
		agent.setDue(po.getArPrepayDue());
		agent.setStatus(po.getStatus());
		agent.setTotal(po.getArPrepay());
		agent.setExchange(po.getExchange());
		
		return agent;
	}
	
	/**
	 * Used for AP and DM numbers; the total is taken from the payable's total and the due from its
	 * due.
	 */
	private AccountDebitCreditAgent getAccountDebitCreditAgentForAP(String apNumber) throws DBAccessException
	{
		AccountsPayable po=new AccountAPDao(this.getAccount()).getAPPoByPk(apNumber);
		
		if(po==null)
			return null;
		
		AccountDebitCreditAgent agent=new AccountDebitCreditAgent();
		agent.setOrderType("AP");
		agent.setOrderNumber(apNumber);
		agent.setDue(po.getDue());
		agent.setStatus(po.getStatus());
		agent.setTotal(po.getApTotal());
		agent.setExchange(po.getExchange());
		
		return agent;
	}
	
	private AccountDebitCreditAgent getAccountDebitCreditAgentForAR(String arNumber) throws DBAccessException
	{
		AccountsReceivable po=new AccountARDao(this.getAccount()).getARPoByPk(arNumber);
		
		if(po==null)
			return null;
		
		AccountDebitCreditAgent agent=new AccountDebitCreditAgent();
		agent.setOrderType("AR");
		agent.setOrderNumber(arNumber);
		agent.setDue(po.getAmountDue());
		agent.setStatus(po.getStatus());
		agent.setTotal(po.getGrandTotal());
		agent.setExchange(po.getExchange());
		
		return agent;
	}
}
