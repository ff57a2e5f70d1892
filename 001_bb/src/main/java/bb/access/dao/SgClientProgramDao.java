/*
 * Stores and looks up SgClientProgramUser accounts and SGCustRequestForQuote records. Most methods
 * build HQL strings with named parameters and pass them to the inherited BaseDao helpers. Only
 * getMaxCRFQNumber runs a native SQL query. Passwords are encrypted with BB2JCE before they are
 * written and decrypted after they are read, but the login check compares them in encrypted form.
 * Quote-request searches come in find/count pairs that apply the same filters, so a paging total
 * matches the rows a page can return. Small public wrappers call the private builders with a fixed
 * quoted-state flag.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.PVFactory;
import bb.access.po.SGCustRequestForQuote;
import bb.access.po.SgClientProgramUser;
import bb.biz.CommonUtil;
import bb.common.BB2Util;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.SGCustRequestForQuoteItemResult;
import bb.common.SGCustRequestForQuoteItemVO;
import bb.common.SGCustRequestForQuoteListResult;
import bb.common.SGCustRequestForQuoteResult;
import bb.common.SGCustRequestForQuoteVO;
import bb.common.SgClientProgramUserVO;
import bb.common2.BB2Account;
import bb.common2.BB2JCE;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Every query runs under the BB2Account given to the constructor, and the AddressDao instances
 * created below receive the same account through getBB2Account.
 */
public class SgClientProgramDao extends BaseDao{

    public SgClientProgramDao(BB2Account ac) 
    {  
	super(ac); 
    }

    /**
     * Returns a VO whose password is plaintext, even though the stored row holds the encrypted
     * value.
     */
    public SgClientProgramUserVO addSgClientProgramUser(SgClientProgramUserVO vo) throws DBAccessException 
    {
	SgClientProgramUser po = (SgClientProgramUser) PVFactory.getInstance().getPO(vo);
	// Encryption has to happen before add so that the persisted column never receives the plain
	// password.
	po.setPassword(BB2JCE.getInstance(getSystem()).encrypt(po.getPassword()));
        // The row is keyed by the user name exactly as it sits in the VO, with no trimming or
        // upper-casing, unlike the lookups in getSgClientProgramUserPO.
        SgClientProgramUser po2 = (SgClientProgramUser) add(po, po.getUserName());
        // The returned PO is decrypted so that the caller gets back the same plaintext it passed
        // in.
        po2.setPassword(BB2JCE.getInstance(getSystem()).decrypt(po2.getPassword()));
        return (SgClientProgramUserVO) PVFactory.getInstance().getVO(po2);
    }
    
    public SgClientProgramUserVO getSgClientProgramUser(String userName) throws DBAccessException 
    {
	// The key is used exactly as given, so a caller must pass the stored form of the name; compare
	// the trimmed, upper-cased lookup in getSgClientProgramUserPO.
	SgClientProgramUserVO vo = (SgClientProgramUserVO) this.findByPk(SgClientProgramUser.class, userName);
	if (vo != null) 
	{
	    // Decryption runs only when the password is longer than one character, so a null or
	    // single-character value is returned as stored.
	    if(vo.getPassword() != null && vo.getPassword().length() > 1) 
	    {     
		vo.setPassword(BB2JCE.getInstance(getSystem()).decrypt(vo.getPassword()));
            }
	}
	return vo;
    }
    
    /**
     * No encryption is applied on this path, so whatever password the VO holds is written
     * unchanged.
     */
    public void updateSgClientProgramUser(SgClientProgramUserVO vo) throws DBAccessException 
    {
	SgClientProgramUser po = (SgClientProgramUser)PVFactory.getInstance().getPO(vo);
	updateSgClientProgramUser(po);
    }
    
    public void updateSgClientProgramUser(SgClientProgramUser po) throws DBAccessException 
    {
	update(po);
    }
    
    public boolean isSgClientProgramUserExistent(String userName) throws DBAccessException 
    {
	// isExist decides from this count; the name is matched exactly, without trimming or case
	// folding.
	String hql="select count(*) from SgClientProgramUser where userName = :UNAME ";
	HashMap<String, Object> map = new HashMap<String, Object>();
	map.put("UNAME", userName);
	return isExist(hql, map);
    }
    
    public void deleteSgClientProgramUser(SgClientProgramUserVO vo) throws DBAccessException 
    {
	SgClientProgramUser po = (SgClientProgramUser)PVFactory.getInstance().getPO(vo);
	delete(po);
    }
    
    public void deleteSgClientProgramUser(String userName) throws DBAccessException 
    {
	// Deletes by primary key, so only the user name is needed, not a loaded object.
	deletePO(SgClientProgramUser.class, userName);
    }    

    public SgClientProgramUser getSgClientProgramUserPO(String userName) throws DBAccessException
    {
	// The key is trimmed and upper-cased, so " abc " finds the row stored as "ABC"; userName must
	// be non-null. The returned PO carries the decrypted password when it is longer than one
	// character.
	SgClientProgramUser po = (SgClientProgramUser) this.findPoByPk(SgClientProgramUser.class, userName.trim().toUpperCase());
	if(po != null && po.getPassword().length() > 1) 
	{
            po.setPassword(BB2JCE.getInstance(getSystem()).decrypt(po.getPassword()));
        }
	return po;
    }
    
    /// Returns the po with its password encrypted; passwords shorter than 16 characters
    /// are taken as not yet encrypted and get encrypted here.
    public SgClientProgramUser getSgClientProgramUserEncrypt(String userName) throws DBAccessException 
    {
	SgClientProgramUser po = (SgClientProgramUser) this.findPoByPk(SgClientProgramUser.class, userName.trim().toUpperCase());
	if (po != null) 
	{
	    if(po.getPassword().length() < 16) 
	    {
		po.setPassword(BB2JCE.getInstance(getSystem()).encrypt(po.getPassword()));
	    }
	}
	return po;
    }
    
    public String resetSgClientProgramPassword(String userName) throws DBAccessException
    {
        // Loads through getSgClientProgramUserPO, so the name lookup is trimmed and upper-cased;
        // null is returned for an unknown user and nothing is written.
        SgClientProgramUser po = this.getSgClientProgramUserPO(userName);
	if (po == null) 
	{
	    return null;
	}
	// The fresh random password is encrypted in place on the loaded PO, which is then persisted by
	// the following update.
	po.setPassword(BB2JCE.getInstance(getSystem()).encrypt(CommonUtil.getRandomPw(6)));
	this.updateSgClientProgramUser(po);

	// Decrypting the just-encrypted value hands the caller the new plaintext password, for example
	// to send to the user.
	return BB2JCE.getInstance(getSystem()).decrypt(po.getPassword());
    }
    
    public boolean sgClientProgramUserLogin(String userName,String password) throws DBAccessException 
    {
	boolean isValid = false;
	
	// The loaded PO holds the password in encrypted form, because short stored values are
	// encrypted on the fly by getSgClientProgramUserEncrypt.
	SgClientProgramUser po = getSgClientProgramUserEncrypt(userName);
             
	if(po == null) 
	{
            isValid = false;
	} 
	else 
	{
	    // The supplied password is trimmed and compared case-insensitively against that encrypted
	    // value, so a caller must pass it in the same encrypted form; password must be non-null.
	    if(po.getPassword().equalsIgnoreCase(password.trim())) 
	    {
                isValid = true;
            }
	}
	return isValid;
    }

    public Collection<CustomerVendorAddressInfoVO> findSgClientProgramUser(String addressId,
									   String addressName,int firstIndex,int maxLength)
									                        throws DBAccessException 
    {
	// Returns address rows rather than users, joined on exact equality of addr.id and sg.custID. A
	// user whose custID holds several comma-separated IDs therefore matches only if the whole
	// string equals one address id.
	String hql="select addr from CustomerVendorAddressInfo addr, SgClientProgramUser sg  where addr.id = sg.custID ";
	 HashMap<String, String> map = new HashMap<String, String>();
	 if(addressId!=null && !addressId.trim().equalsIgnoreCase(""))
	 {
	    hql += " and addr.id like :ADDR_ID ";
	    // Filters are wrapped in wildcards on both sides and upper-cased: addressId " ab " becomes
	    // "%AB%" and matches any id containing AB.
	    map.put("ADDR_ID", "%" + addressId.trim().toUpperCase() + "%");
	 }
	 if(addressName!=null && !addressName.trim().equalsIgnoreCase("")) 
	 {
	    hql += " and addr.name like :ADDR_NAME ";
	    map.put("ADDR_NAME", "%" + addressName.trim().toUpperCase() + "%");
	 }	
	 // A fixed order keeps the pages returned for successive firstIndex values from overlapping or
	 // skipping rows.
	 hql +=" order by addr.id asc ";
	
	 return PVFactory.getInstance().getVOList(query(hql,map,firstIndex,maxLength));
    }

    public int getSgClientProgramUserCount(String addressId,String addressName) throws DBAccessException 
    {
	// Must keep the same join and filters as findSgClientProgramUser so that the count agrees with
	// the paged list.
	String hql="select count(*) from CustomerVendorAddressInfo addr, SgClientProgramUser sg  where addr.id = sg.custID ";
	HashMap<String, String> map = new HashMap<String, String>();
	if(addressId!=null && !addressId.trim().equalsIgnoreCase(""))
	{
	    hql += " and addr.id like :ADDR_ID ";
	    map.put("ADDR_ID", "%" + addressId.trim().toUpperCase() + "%");
	}
	if(addressName!=null && !addressName.trim().equalsIgnoreCase("")) 
	{
	    hql += " and addr.name like :ADDR_NAME ";
	    map.put("ADDR_NAME", "%" + addressName.trim().toUpperCase() + "%");
	}	
	 return getCount(hql,map);
    }
    
    public Collection<SgClientProgramUserVO> findSGClientProgramUsers(String addressID,
								      String userName,
								      Object [] parameters,
								      int firstIndex,
								      int maxLength)
								            throws DBAccessException 
    {
         // "1=1" lets every optional filter below start with "and", whichever of them are present.
         String hql="from SgClientProgramUser where 1=1 ";
	 HashMap<String, String> map = new HashMap<String, String>();
	 if(BB2Util.isNotEmptyString(addressID)){	      
	     // custID may hold a comma-separated list, so the ID is matched either at the start or
	     // right after a comma. For "c1", ADDR_ID is "C1%" and ADDR_ID2 is "%,C1%", so custID
	     // "A9,C12" matches through the second pattern. Both are prefix matches, so "C12" also
	     // matches the filter "C1".
	     hql += " and( custID like :ADDR_ID ";
	     map.put("ADDR_ID",addressID.trim().toUpperCase() + "%");
	     // The brackets keep the two alternatives as one condition, so the OR does not swallow the
	     // filters that follow.
	     hql += " or custID like :ADDR_ID2) ";
	     map.put("ADDR_ID2","%,"+addressID.trim().toUpperCase()+"%");
	 }
	 if(BB2Util.isNotEmptyString(userName))
	 {
	     hql += " and userName like :USER_NAME ";
	     map.put("USER_NAME",userName.trim().toUpperCase()+"%");
	 }
	 // Only the first element of parameters is read, and it is used as an upper-cased prefix on
	 // type; further elements are ignored.
	 if(parameters!=null && parameters.length>0)
	 {
	     if( BB2Util.isNotEmptyString(parameters[0].toString().trim()) )
	     {
		 hql += " and type like :TYPE ";
		 map.put("TYPE",parameters[0].toString().trim().toUpperCase()+"%");
	     }
	 }
	 hql += " order by userName ";
	 Collection<SgClientProgramUserVO> list =
	     PVFactory.getInstance().getVOList(query(hql,map,firstIndex,maxLength));
	 return list;
    }

    public int getSGClientProgramUsersCount(String addressID,
					    String userName,
					    Object[] parameters) throws DBAccessException 
    {
         // Must mirror the filters in findSGClientProgramUsers so that the total matches the paged
         // list.
         String hql="select count(*) from SgClientProgramUser where 1=1 ";
	 HashMap<String, String> map = new HashMap<String, String>();
	 if(BB2Util.isNotEmptyString(addressID))
	 {	      
	     hql += " and( custID like :ADDR_ID ";
	     map.put("ADDR_ID",addressID.trim().toUpperCase() + "%");
	     hql += " or custID like :ADDR_ID2) ";
	     map.put("ADDR_ID2","%,"+addressID.trim().toUpperCase()+"%");
	 }
	 if(BB2Util.isNotEmptyString(userName))
	 {
	     hql += " and userName like :USER_NAME ";
	     map.put("USER_NAME",userName.trim().toUpperCase()+"%");
	 }
	 if(parameters!=null && parameters.length>0) 
	 {
	     if(BB2Util.isNotEmptyString(parameters[0].toString().trim()))
	     {
		 hql += " and type like :TYPE ";
		 map.put("TYPE",parameters[0].toString().trim().toUpperCase()+"%");
	     }
	 }
	 return getCount(hql,map);
    }
    /**
     * Returns one entry per ID in the user's comma-separated custID, keyed by the upper-cased ID,
     * with a null value when AddressDao finds no address.
     */
    public Map<String,CustomerVendorAddressInfoVO> findAddressInfoByUserName(String userName) throws DBAccessException
    {
	Map<String,CustomerVendorAddressInfoVO> result=new HashMap<String,CustomerVendorAddressInfoVO>();
	
	SgClientProgramUser po=this.getSgClientProgramUserPO(userName);
	String multiIDs=po.getCustID();// comma-separated customer IDs
	AddressDao dao=new AddressDao(getBB2Account());
	if (multiIDs!=null && !multiIDs.trim().equals(""))
	{
	    // The parts are not trimmed after the split, so "A1, B2" yields the key " B2". Repeated
	    // IDs collapse into one map entry, and HashMap does not keep the list order.
	    String[] ids=multiIDs.trim().toUpperCase().split(",");
	    for(int i=0;i<ids.length;i++)
	    {
		CustomerVendorAddressInfoVO vo=dao.getCustomerVendorInfoVOById(ids[i]);// may be null for an unknown ID
		result.put(ids[i], vo);
	    }
	}
	return result;
    }
    ///////////////////////SGCustRequestForQuote///////////////////////////
    public String addSGCustRequestForQuote(SGCustRequestForQuote po) throws DBAccessException 
    {
        // The request number is the primary key, and it is read back from the PO that add returns.
        po = (SGCustRequestForQuote)add(po, po.getCrfqNumber());
	return po.getCrfqNumber();
    }

    public String addSGCustRequestForQuote(SGCustRequestForQuoteVO vo) throws DBAccessException 
    {
	SGCustRequestForQuote po = (SGCustRequestForQuote)PVFactory.getInstance().getPO(vo);
	return addSGCustRequestForQuote(po);
    }

    public String updateSGCustRequestForQuote(SGCustRequestForQuote po) throws DBAccessException 
    {
        // Returns the request number so that callers handle add and update alike.
        update(po);
	return po.getCrfqNumber();
    }

    public String updateSGCustRequestForQuote(SGCustRequestForQuoteVO vo) throws DBAccessException 
    {
        SGCustRequestForQuote po = (SGCustRequestForQuote)PVFactory.getInstance().getPO(vo);
	return updateSGCustRequestForQuote(po);
    }

    public void deleteSGCustRequestForQuote(String crfqNumber) throws DBAccessException 
    {
	deletePO(SGCustRequestForQuote.class, crfqNumber);
    }

    public SGCustRequestForQuoteVO getSGCustRequestForQuote(String crfqNumber) throws DBAccessException 
    {
	return (SGCustRequestForQuoteVO)findByPk(SGCustRequestForQuote.class, crfqNumber);
    }

    public SGCustRequestForQuote getSGCustRequestForQuotePO(String crfqNumber) throws DBAccessException 
    {
	return (SGCustRequestForQuote)findPoByPk(SGCustRequestForQuote.class, crfqNumber);
    }
    
    public boolean isSGCustRequestForQuoteExist(String crfqNumber) throws DBAccessException 
    {
	return isExist(SGCustRequestForQuote.class, crfqNumber);
    }
    
    public boolean isSGCustRequestForQuoteNotQuoteed(String crfqNumber) throws DBAccessException 
    {
	// Returns true only when the request exists and has an empty or null quoteNumber, so false
	// covers both "already quoted" and "no such request".
	String hql="select count(*) from SGCustRequestForQuote where crfqNumber=:RFQ and (quoteNumber='' or quoteNumber is null)";
	HashMap map=new HashMap();
	map.put("RFQ", crfqNumber);
	return isExist(hql, map);
    }
    
    public void setQuoteNumber(String crfqNumber,String quoteNumber) throws DBAccessException 
    {
	// A bulk HQL update that changes nothing when the request number does not exist.
	String hql="update SGCustRequestForQuote set quoteNumber=:QT where crfqNumber=:RFQ";
	HashMap map=new HashMap();
	map.put("RFQ", crfqNumber);
	map.put("QT", quoteNumber);
	
	update(hql, map);
    }
    
    public String getMaxCRFQNumber(String crfqNumber,String yearCode,int digits) throws DBAccessException
    {
	// Pattern = prefix, then yearCode, then exactly (digits - yearCode length) digits. For
	// crfqNumber "X", yearCode "7" and digits 5, the pattern is "^X7[0-9]{4}$", which matches
	// "X70012" but not "X7001".
	String queryRegexp="^" + crfqNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) +"}$";
	// Every match has the same length, so a descending string sort also puts the highest number
	// first; the value returned here comes from that ordered result.
	String sql="select rfq from sg_cust_rfq where rfq regexp :CRFQ_REGEXP order by rfq desc ";
	HashMap map=new HashMap();
	map.put("CRFQ_REGEXP", queryRegexp);
	return (String)queryObjectWithSql(sql,map);
    }
    
    ///////////////Search SG CRFQ start////////////////    
    public String getUserEmail(String crfqNumber) throws DBAccessException
    {
	String hql="select userEmail  from SGCustRequestForQuote where crfqNumber=:CRFQ ";
	HashMap map=new HashMap();
	map.put("CRFQ", crfqNumber);
	// Returns a single column, the email stored on the request.
	return (String)queryObject(hql,map);
    }
    
    ///////////////////SG RFQ search start////////////////////////////////////////
    private List<SGCustRequestForQuoteListResult> findSGCustRequestForQuoteListResults
			(String crfqNumber,String userEmail,String contactName,String custID,int qtFlag,int firstIndex,int maxLength)throws DBAccessException
    {
	// Column aliases must match the property names of SGCustRequestForQuoteListResult, since
	// findByHqlTransformer maps rows by alias. In this variant, phone and fax come from the
	// address record.
	String hql ="select c.crfqNumber as crfqNumber,c.userEmail as userEmail, c.contactName as contactName, " +
		    "c.custID as custID, a.name as name, a.address as addr1, a.address2 as addr2, a.city as city, " +
		    "a.state as state, a.zip as zip, a.country as country, a.language as language, a.currency as currency," +
		    " a.phone as phone, a.fax as fax, c.comments as comments, c.quoteNumber as quoteNumber, c.crfqDate as crfqDate from SGCustRequestForQuote c,CustomerVendorAddressInfo a where a.id=c.custID ";
	HashMap map =new HashMap();
	if (crfqNumber!= null && !"".equals(crfqNumber.trim())){
	    hql += " and c.crfqNumber like :CRFQ";
	    // The request number is used as a prefix without trimming, while the other text filters
	    // below are trimmed.
	    map.put("CRFQ", crfqNumber + "%");
	    }
	if (userEmail!= null&& !userEmail.trim().equals("")) {
	    hql += " and c.userEmail like :EMAIL";
	    map.put("EMAIL", userEmail.trim() + "%");
	    }
	if(contactName!=null && !contactName.trim().equals("")){
	    hql += " and c.contactName like :CNAME";
	    map.put("CNAME", contactName.trim() + "%");
	    }
	if(custID!=null && !custID.trim().equals("")){
	    hql += " and c.custID like :CUSTID";
	    map.put("CUSTID", custID.trim() + "%");
	    }
	// qtFlag 0 keeps only unquoted requests, a positive value keeps only quoted ones, and a
	// negative value applies no quote filter.
	if(qtFlag==0)
	{
	    //未报价
	    hql += " and ( c.quoteNumber ='' or c.quoteNumber is null ) ";
	}
	else if (qtFlag>0)
	{
	    //已报价
	    hql += " and ( c.quoteNumber !='' and c.quoteNumber is not null) ";
	}
	// Newest-looking numbers come first, and the ordering keeps paging stable.
	hql += " order by c.crfqNumber desc";
	return findByHqlTransformer(hql, map, SGCustRequestForQuoteListResult.class, firstIndex, maxLength);
    }
    
    private int getSGCustRequestForQuoteListResultsCount(String crfqNumber,String userEmail,String contactName,String custID,int qtFlag)throws DBAccessException
    {
	// Must keep the same join and filters as findSGCustRequestForQuoteListResults so that the
	// count matches the paged rows.
	String hql = "select count(*) from SGCustRequestForQuote c,CustomerVendorAddressInfo a where a.id=c.custID ";
	HashMap map = new HashMap();
	if (crfqNumber!= null && !"".equals(crfqNumber.trim())) {
	    hql += " and c.crfqNumber like :CRFQ";
	    map.put("CRFQ", crfqNumber + "%");
	}
	if (userEmail!= null&& !userEmail.trim().equals("")) {
	    hql += " and c.userEmail like :EMAIL";
	    map.put("EMAIL", userEmail.trim() + "%");
	}
	if(contactName!=null && !contactName.trim().equals("")) {
	    hql += " and c.contactName like :CNAME";
	    map.put("CNAME", contactName.trim() + "%");
	}
	if(custID!=null && !custID.trim().equals("")) {
	    hql += " and c.custID like :CUSTID";
	    map.put("CUSTID", custID.trim() + "%");
	}
	if(qtFlag==0) {
	    //未报价
	    hql += " and ( c.quoteNumber ='' or c.quoteNumber is null ) ";
	}	else if (qtFlag>0) {
	    //已报价
	    hql += " and ( c.quoteNumber !='' and c.quoteNumber is not null) ";
	}
	return getCount(hql,map);
    }
        
    private Collection<SGCustRequestForQuoteListResult> findSGCustRequestForQuoteListResultsByMultiID
	     (String crfqNumber,String userEmail,String contactName,String custID,int qtFlag,int frameIndex,int maxLength)throws DBAccessException {
	// Unlike the other builder, this one reads phone and fax from the request itself rather than
	// from the address.
	String hql ="select c.crfqNumber as crfqNumber,c.userEmail as userEmail, c.contactName as contactName, " +
	"c.custID as custID, a.name as name, a.address as addr1, a.address2 as addr2, a.city as city, " +
	"a.state as state, a.zip as zip, a.country as country, a.language as language, a.currency as currency," +
	" c.phone as phone, c.fax as fax, c.comments as comments, c.crfqDate as crfqDate, c.quoteNumber as quoteNumber from SGCustRequestForQuote c,CustomerVendorAddressInfo a where a.id=c.custID ";
	
	HashMap map =new HashMap();
	if (crfqNumber!= null && !"".equals(crfqNumber.trim())) {
	    // Here the request number must match exactly rather than as a prefix.
	    hql += " and c.crfqNumber = :CRFQ";
	    map.put("CRFQ", crfqNumber);
	}
	if (userEmail!= null&& !userEmail.trim().equals("")) {
	    hql += " and c.userEmail like :EMAIL";
	    map.put("EMAIL", userEmail.trim() + "%");
	}
	if(contactName!=null && !contactName.trim().equals("")) {
	    hql += " and c.contactName like :CNAME";
	    map.put("CNAME", contactName.trim() + "%");
	}
	if(custID!=null && !custID.trim().equals("")) {
	    hql += " and c.custID IN (:CUSTID)";
	    // The comma-separated custID becomes an IN list: "a1,b2" gives ["A1","B2"]. The elements
	    // are not trimmed, so "A1, B2" searches for " B2".
	    map.put("CUSTID", custID.trim().toUpperCase().split(","));
	}
	if(qtFlag==0) {
	    //未报价
	    hql += " and ( c.quoteNumber ='' or c.quoteNumber is null ) ";
	}	else if (qtFlag>0)
	{
	    //已报价
	    hql += " and ( c.quoteNumber !='' and c.quoteNumber is not null) ";
	}
	hql += " order by c.crfqNumber desc";
	return findByHqlTransformer(hql, map, SGCustRequestForQuoteListResult.class, frameIndex, maxLength);
    }
    
    private int getSGCustRequestForQuoteListResultsCountByMultiID(String crfqNumber,String userEmail,String contactName,String custID,int qtFlag) throws DBAccessException
    {
	// Must mirror findSGCustRequestForQuoteListResultsByMultiID, including the exact
	// request-number match and the IN list, so that totals agree.
	String hql = "select count(*) from SGCustRequestForQuote c,CustomerVendorAddressInfo a where a.id=c.custID ";
	HashMap map = new HashMap();
	if (crfqNumber!= null && !"".equals(crfqNumber.trim())) {
	    hql += " and c.crfqNumber = :CRFQ";
	    map.put("CRFQ", crfqNumber);
	}
	if (userEmail!= null&& !userEmail.trim().equals("")) {
	    hql += " and c.userEmail like :EMAIL";
	    map.put("EMAIL", userEmail.trim() + "%");
	}
	if(contactName!=null && !contactName.trim().equals("")) {
	    hql += " and c.contactName like :CNAME";
	    map.put("CNAME", contactName.trim() + "%");
	}
	if(custID!=null && !custID.trim().equals("")) {
	    hql += " and c.custID IN (:CUSTID)";
	    map.put("CUSTID", custID.trim().toUpperCase().split(","));
	}
	if(qtFlag==0) {
	    //未报价
	    hql += " and ( c.quoteNumber ='' or c.quoteNumber is null ) ";
	}	else if (qtFlag>0) {
	    //已报价
	    hql += " and ( c.quoteNumber !='' and c.quoteNumber is not null) ";
	}
	return getCount(hql,map);
    }
    
    public SGCustRequestForQuoteListResult getSGCustRequestForQuoteListResult(String crfqNumber) throws DBAccessException {
	// Asks for a one-row page with no email, contact or quote filter. Because the number is a
	// prefix match under descending order, "R1" would yield the highest match, such as "R12", if
	// one exists.
	return findSGCustRequestForQuoteListResults(crfqNumber, null, null, null, -1, 0, 1).get(0);
    }
    
    //need quote
    public List<SGCustRequestForQuoteListResult> findNeedQuoteSGCustRequestForQuoteListResults(String crfqNumber,String custID,int firstIndex,int maxLength) throws DBAccessException {
	// Quote flag 0 limits this search to requests with no quote number; custID is a single-ID
	// prefix.
	return findSGCustRequestForQuoteListResults(crfqNumber, null, null, custID, 0, firstIndex, maxLength);
    }
    public int getNeedQuoteSGCustRequestForQuoteListResultsCount(String crfqNumber,String custID) throws DBAccessException {
	// Count partner of the call above with identical arguments.
	return getSGCustRequestForQuoteListResultsCount(crfqNumber, null, null, custID, 0);
    }
    
    public Collection<SGCustRequestForQuoteListResult> findNeedQuoteSGCustRequestForQuoteListResults(String custID,int firstIndex,int maxLength) throws DBAccessException {
	// An empty request number adds no number filter, and custID may list several comma-separated
	// IDs.
	return findSGCustRequestForQuoteListResultsByMultiID("", null, null, custID, 0, firstIndex, maxLength);
    }
    
    public int getNeedQuoteSGCustRequestForQuoteListResultsCount(String custID) throws DBAccessException {
	return getSGCustRequestForQuoteListResultsCountByMultiID("", null, null, custID, 0);
    }
    
    //quoted
    public List<SGCustRequestForQuoteListResult> findQuoteedSGCustRequestForQuoteListResults(String custID,int firstIndex,int maxLength) throws DBAccessException {
	// Quote flag 1 keeps only quoted requests, with custID applied as a single-ID prefix.
	return findSGCustRequestForQuoteListResults("", null, null, custID, 1, firstIndex, maxLength);
    }
    public int getQuoteedSGCustRequestForQuoteListResultsCount(String custID) throws DBAccessException {
	return getSGCustRequestForQuoteListResultsCount("", null, null, custID, 1);
    }

    public Collection<SGCustRequestForQuoteListResult> findQuoteedSGCustRequestForQuoteListResults(String userEmail,String contactName,String custID,int firstIndex,int maxLength) throws DBAccessException {
	// Multi-ID variant for quoted requests, further narrowed by email and contact-name prefixes.
	return findSGCustRequestForQuoteListResultsByMultiID("", userEmail, contactName, custID, 1, firstIndex, maxLength);
    }
    
    public int getQuoteedSGCustRequestForQuoteListResultsCount(String userEmail,String contactName,String custID) throws DBAccessException {
	return getSGCustRequestForQuoteListResultsCountByMultiID("", userEmail, contactName, custID, 1);
    }

    public Collection<SGCustRequestForQuoteListResult> findCustomerCRFQListResults(String crfqNumber,String custID,int firstIndex,int maxLength) throws DBAccessException {
	// Quote flag -1 returns requests in any quote state for the listed customer IDs.
	return findSGCustRequestForQuoteListResultsByMultiID(crfqNumber, null, null, custID, -1, firstIndex, maxLength);
    }
  
    public int getCustomerCRFQListResultsCount(String crfqNumber,String custID) throws DBAccessException {
	return getSGCustRequestForQuoteListResultsCountByMultiID(crfqNumber, null, null, custID, -1);
    }
    
    ///////////////////SG RFQ search end////////////////////////////////////////
    ///////////////Search SG CRFQ end////////////////
    
    public SGCustRequestForQuoteResult getSGCustRequestForQuoteResult(String crfqNumber) throws DBAccessException
    {
	// Returns null when the request is missing, has a blank custID, or its customer address cannot
	// be found.
	SGCustRequestForQuoteVO vo=this.getSGCustRequestForQuote(crfqNumber);
	if (vo==null || vo.getCustID()==null || vo.getCustID().trim().equals("")) {
	    return null;
	}
	// custID is used here as a single address id, not split on commas.
	CustomerVendorAddressInfo aVo=new AddressDao(getBB2Account()).getCustomerVendorInfoPoById(vo.getCustID());
	
	if (aVo==null) {
	    return null;
	}
	SGCustRequestForQuoteResult result=new SGCustRequestForQuoteResult();
	result.setQuoteNumber(vo.getQuoteNumber());
	result.setAddr1(aVo.getAddress());
	result.setAddr2(aVo.getAddress2());
	result.setCity(aVo.getCity());
	result.setComments(vo.getComments());
	result.setContactName(vo.getContactName());
	result.setCountry(aVo.getCountry());
	result.setCrfqNumber(vo.getCrfqNumber());
	result.setCurrency(aVo.getCurrency());
	// Phone and fax are taken from the address record, as in the single-ID list search.
	result.setFax(aVo.getFax());
	result.setLanguage(aVo.getLanguage());
	result.setName(aVo.getName());
	result.setPhone(aVo.getPhone());
	result.setState(aVo.getState());
	result.setUserEmail(vo.getUserEmail());
	result.setZip(aVo.getZip());
	result.setCustID(vo.getCustID());
	result.setCustomerPO(vo.getCustomerPO());
	// LinkedHashSet keeps the items in the order the request's item collection yields them.
	LinkedHashSet<SGCustRequestForQuoteItemResult> items=new LinkedHashSet<SGCustRequestForQuoteItemResult>();
	for(Iterator it=vo.getItems().iterator(); it.hasNext(); ) {
	    SGCustRequestForQuoteItemVO i=(SGCustRequestForQuoteItemVO)it.next();
	    SGCustRequestForQuoteItemResult item=new SGCustRequestForQuoteItemResult();
	    item.setPartNumber(i.getPartNumber());
	    item.setPartType(i.getPartType());
	    item.setQty(i.getQty());
	    item.setPk(i.getPk());
	    // Runs one Part query per item to fill unit, description and weight.
	    setSGPartInfo(item);
	    items.add(item);
	}
	result.setItems(items);
	
	return result;
    }
    
    private void setSGPartInfo(SGCustRequestForQuoteItemResult result) throws DBAccessException {
	// The selected columns are positional: unit, description, weight and weight unit, which the
	// checks below read as indexes 0 to 3.
	String hql="select partUnit, description, shippingWeight, shippingWeightUnit" +
		" from Part where pk.partNumber=:PN and pk.partType=:PA order by pk.partNumber";
	HashMap<String,String> map=new HashMap<String, String>();
	map.put("PN", result.getPartNumber());
	map.put("PA", result.getPartType());
	
	Object[] items=(Object[])queryObject(hql,map);
	// With no matching Part, the item keeps only the number, type, quantity and key copied from
	// the request item.
	if (items==null){
	    return;
	}
	if (items.length>0 && items[0]!=null) {
	    result.setUnit(items[0].toString());
	}
	if (items.length>1 && items[1]!=null) {
	    result.setDescription(items[1].toString());
	}
	if (items.length>2 && items[2]!=null) {
	    // Weight is parsed from its string form into BigDecimal, so any numeric column type is
	    // accepted.
	    result.setWeight(new BigDecimal(items[2].toString()));
	}
	if (items.length>3 && items[3]!=null) {
	    result.setWeightUnit(items[3].toString());
	}
    }
        
    public String getSgUserNameByUserName(String userName) throws DBAccessException
    {
	SgClientProgramUserVO sgVo=this.getSgClientProgramUser(userName);
	// An unknown user gives an empty string rather than null; otherwise the name comes from
	// BB2Util.getSgUserName on the VO, which was loaded with an exact-match key.
	if (sgVo==null) return "";
	return BB2Util.getSgUserName(sgVo);
    }    
}
