/*
 * Server-side helpers for the mobile web pages. They fetch parts, tools, addresses, orders, quotes
 * and company settings, either through ServerActionManager or through DAOs bound to the session's
 * account. They also format numbers in the translator's locale, validate numeric input and build
 * HTML select boxes. Most lookups catch the server exception and return null, an empty value or
 * false, so callers must check the result rather than expect an exception. The combo-box builders
 * put the preset value first, skip its duplicate in the fetched list and pass every inserted
 * string through escapeHtml. Company settings set the decimal length and the exchange-rate
 * direction used when formatting.
 */
package bb.mobile;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.PVFactory;
import bb.access.po.Quote;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.common.AddressQualityDocumentsVO;
import bb.common.BB2DoubleString;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.CurrencyVO;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.DBAccessException;
import bb.common.IncotermVO;
import bb.common.InvokeException;
import bb.common.PartOnHandWithPartBasicInfoResult;
import bb.common.PartPK;
import bb.common.PartTypeVO;
import bb.common.PartVO;
import bb.common.QuoteItemPK;
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.ToolVO;
import bb.common2.BB2Account;
import bb.mobile.dao.UtilDao;
import bb.mobile.i18n.BB2MobileTranslator;
import bb.mobile.server.MobileBaseDao;
import bb.mobile.server.ServerActionException;
import bb.mobile.server.ServerActionManager;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Formatter;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ClientUtil {

	/**
	 * One formatter in the translator's locale, used as a template by static formatting calls.
	 * getNumberString formats with its own copy, so this instance is never changed.
	 */
	private static final NumberFormat NUMBER_FORMAT = NumberFormat
			.getNumberInstance(BB2MobileTranslator.locale);

	/**
	 * Builds the account from the "username" and "company" session attributes; the settings,
	 * update and delete DAOs created here all run as that account.
	 */
	private BB2Account createBB2Account(HttpServletRequest request) {
		return BB2Account.getInstance((String) request.getSession()
				.getAttribute("username"), (String) request.getSession()
				.getAttribute("company"));
	}

	/**
	 * Fetches every part type, starting at offset 0 with no practical limit. On failure the stack
	 * trace is printed and null is returned, which the static getPartType below turns into an
	 * empty string.
	 */
	public Collection<PartTypeVO> getPartType(HttpServletResponse response,
			HttpServletRequest request) {
		Collection<PartTypeVO> result = null;

		try {
			result = ServerActionManager.getInstance(request)
					.findAllPartType(0, Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Lists parts of one type with on-hand data, using empty strings as the other two filters. On
	 * failure the error is written through Util.showException and null is returned.
	 */
	public Collection<PartOnHandWithPartBasicInfoResult> getPartByType(
			HttpServletResponse response, HttpServletRequest request,
			String partType) {
		Collection<PartOnHandWithPartBasicInfoResult> collection = null;

		try {
			collection = ServerActionManager.getInstance(request)
					.findAllPartsWithOnhandInfo("", "", partType,
							Integer.MIN_VALUE, Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			Util.showException(response, e);
		}
		return collection;

	}

	public int getPartOrToolCountByType(HttpServletResponse response,
			HttpServletRequest request, String partType, String partFrom) {
		int count = 0;
		try {
			// "TOOL ROOM", compared ignoring case, counts tools; any other source counts parts. A
			// failed call reports the error and yields 0.
			if ("TOOL ROOM".equalsIgnoreCase(partFrom)) {
				count = ServerActionManager.getInstance(request)
						.getToolsCountByToolLike("", "", partType);
			} else {
				count = ServerActionManager.getInstance(request)
						.getAllPartsWithOnhandInfoCount("", "", partType);
			}
			return count;
		} catch (ServerActionException e) {
			Util.showException(response, e);
		}
		return 0;
	}

	/**
	 * Reads settings directly through CompanySettingsDao as the session account and wraps a
	 * database error in InvokeException.
	 */
	public CompanyVO getCompanySettings(HttpServletRequest request)
			throws InvokeException {
		try {
			return new CompanySettingsDao(createBB2Account(request))
					.getCompanySettings();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
	
    /**
     * Returns false both when customer and vendor addresses are not kept separately and when the
     * settings cannot be read.
     */
    public boolean isSeparateCVAddress(HttpServletRequest request) {
    	boolean isSepa = false;
        try {
			CompanyVO vo = getCompanySettings(request);
			if (vo.isSeparateCV()) {
	        	isSepa = true;
	        }
		} catch (InvokeException e) {
			e.printStackTrace();
		}
        return isSepa;
    }	

	public Collection getCVAddressByType(HttpServletResponse response,
			HttpServletRequest request, String type) {
		Collection obj = null;
		// With separate addresses, or with type ALL, the combined customer/vendor list is returned
		// whatever the type. Type is only read when separate addresses are off, and must then be
		// non-null.
		if (new ClientUtil().isSeparateCVAddress(request) || type.equals(Constant.CVAddressType.ALL)) {
			try {
				obj = ServerActionManager.getInstance(request)
						.findCustomerVendorAddressesByName("", Integer.MIN_VALUE,
								Integer.MAX_VALUE);
			} catch (ServerActionException e) {
				Util.showException(response, e);
				return null;
			}
		} else {
			// CUSTOMER uses the same combined lookup as ALL, VENDOR uses the vendor list, and any
			// other type falls through to departments. Each failure reports the error and returns
			// null.
			if (type.equals(Constant.CVAddressType.CUSTOMER)) {
				try {
					obj = ServerActionManager.getInstance(request)
							.findCustomerVendorAddressesByName("", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
				} catch (ServerActionException e) {
					Util.showException(response, e);
					return null;
				}
			} else if (type.equals(Constant.CVAddressType.VENDOR)) {
				try {
					obj = ServerActionManager.getInstance(request)
							.findVendorAddressesByName("", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
				} catch (ServerActionException e) {
					Util.showException(response, e);
					return null;
				}
			} else {
				try {
					obj = ServerActionManager.getInstance(request)
							.findDepartmentsByName("", Integer.MIN_VALUE,
									Integer.MAX_VALUE);
				} catch (ServerActionException e) {
					Util.showException(response, e);
					return null;
				}
			}
		}
		return obj;
	}

	public String getSoItemNumber(String so,HttpServletRequest request) {
		String itemNumber = "1";
		try {
			itemNumber = ServerActionManager.getInstance(request)
					.getNewSalesOrderItemNumber(so);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A server answer of null or the text "null" becomes "001". A thrown exception instead
		// leaves the "1" default, so the two failure paths give different numbers.
		if(itemNumber == null || "null".equalsIgnoreCase(itemNumber)){
			return "001";
		}
		return itemNumber;
	}

	/**
	 * Converts the fetched VO into a persistence object through PVFactory and returns null when
	 * the lookup fails.
	 */
	public SalesOrder getSalesOrderBySalesOrderNumber(String soID,
			HttpServletRequest request) {

		SalesOrder so = null;
		try {
			SalesOrderVO vo = ServerActionManager.getInstance(request)
					.getSalesOrderById(soID);
			so = (SalesOrder) PVFactory.getInstance().getPO(vo);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		return so;

	}
	
	/**
	 * Returns the VO without conversion, and reports failures to the response instead of only
	 * printing them.
	 */
	public SalesOrderVO getSalesOrderBySalesOrderNumber(HttpServletResponse response,
			HttpServletRequest request, String soID) {
		SalesOrderVO so = null;
		try {
			so = ServerActionManager.getInstance(request).getSalesOrderById(
					soID);
		} catch (ServerActionException e) {
			Util.showException(response, e);
			return null;
		}
		return so;
	}
	
	/**
	 * A null object is ignored. The update runs inside a DaoExecuter action with a MobileBaseDao
	 * for the session account; a database error is printed and not passed to the caller.
	 */
	public void updateObject(Object obj, final HttpServletRequest request) {
		if (obj == null) {
			return;
		}
		DaoExecuter dao = new DaoExecuter() {

			@Override
			public Object action(Object parameter) {
				try {
					new MobileBaseDao(createBB2Account(request))
							.update(parameter);
				} catch (DBAccessException e) {
					e.printStackTrace();
				}
				return null;
			}

		};

		dao.executer(obj);

	}
	
	   /**
	    * Same pattern as updateObject, calling delete instead of update.
	    */
	   public void deleteObject(Object obj, final HttpServletRequest request) {
	        if (obj == null) {
	            return;
	        }
	        DaoExecuter dao = new DaoExecuter() {

	            @Override
	            public Object action(Object parameter) {
	                try {
	                    new MobileBaseDao(createBB2Account(request)).delete(parameter);
	                } catch (DBAccessException e) {
	                    e.printStackTrace();
	                }
	                return null;
	            }

	        };

	        dao.executer(obj);

	    }
	
	/**
	 * siPk must be a SalesOrderItemPK, otherwise the cast throws ClassCastException; a server
	 * failure returns null.
	 */
	public SalesOrderItem getSalesOrderItemByPk(
			HttpServletResponse response, HttpServletRequest request, Object siPk) {
		SalesOrderItem soItem = null;
		try {
			SalesOrderItemVO vo = ServerActionManager.getInstance(request)
					.getSalesOrderItemByPk((SalesOrderItemPK)siPk);
			soItem = (SalesOrderItem) PVFactory.getInstance().getPO(vo);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		return soItem;
	}

	public String getIncotermComboBox(String defaultValue, String name,HttpServletRequest request) {
		String html = "<select class=\"combobox\" id=\"" + escapeHtml(name) + "\" name=\"" + escapeHtml(name) + "\">";

		// The preset value is the first option, so a browser shows it selected without a selected
		// attribute. For example, default "fob" with fetched ids FOB and CIF gives the options fob
		// then CIF, because FOB is skipped ignoring case.
		html += "<option value=\"" + escapeHtml(defaultValue) + "\">" + escapeHtml(defaultValue)	+ "</option>";
		
		Collection<IncotermVO> list = getIncoterm(request);
		if(list != null){
			Iterator<IncotermVO> iter = list.iterator();
			while(iter.hasNext()){
				IncotermVO vo = iter.next();
				if(vo.getId().equalsIgnoreCase(defaultValue)){
					continue;
				}
				html += "<option value=\"" + escapeHtml(vo.getId()) + "\">" + escapeHtml(vo.getId()) + "</option>";
			}
		}
		
		html += "</select>";
		return html;
	}

	/**
	 * Returns null on failure, and getIncotermComboBox then renders only the default option.
	 */
	public Collection getIncoterm(HttpServletRequest request) {
		Collection collection = null;
		try {
			collection = ServerActionManager.getInstance(request).findAllIncoterms(0, Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		return collection;
	}
	
	public Collection getSalesCode(HttpServletRequest request) {
		Collection collection = null;
		try {
			collection = ServerActionManager.getInstance(request).findAllSalesCodeName(0, Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		return collection;
	}

	/**
	 * Same layout as the incoterm box, using the identifier of each BB2DoubleString entry.
	 */
	public String getSalesCodeComboBox(String defaultValue, String name,HttpServletRequest request) {
		String html = "<select class=\"combobox\" id=\"" + escapeHtml(name) + "\" name=\"" + escapeHtml(name) + "\">";

		html += "<option value=\"" + escapeHtml(defaultValue) + "\">" + escapeHtml(defaultValue)	+ "</option>";
		
		Collection list = getSalesCode(request);
		if(list != null){
			Iterator iter = list.iterator();
			while(iter.hasNext()){
				BB2DoubleString salesCode = (BB2DoubleString)iter.next();
				if(salesCode.getIdentifier().equalsIgnoreCase(defaultValue)){
					continue;
				}
				html += "<option value=\"" + escapeHtml(salesCode.getIdentifier()) + "\">" + escapeHtml(salesCode.getIdentifier()) + "</option>";
			}
		}
		
		html += "</select>";
		return html;
	}
	
	public String getCurrencyComBox( HttpServletResponse response,HttpServletRequest request, String defaultValue, String name, String onChange) {
		String html = "<select class=\"combobox\" id=\"" + escapeHtml(name) + "\" name=\"" + escapeHtml(name) + "\"";
		// onchange is added only for a non-empty handler name, and "()" is appended so the named
		// function is called with no arguments.
		if(onChange != null && !"".equals(onChange)) {
			html += "onchange=\"" + escapeHtml(onChange) + "()\">";
		}else {
			html += ">";
		}
		html += "<option value=\"" + escapeHtml(defaultValue) + "\">" + escapeHtml(defaultValue)	+ "</option>";
		
		Collection list = null;
		try {
			list = ServerActionManager.getInstance(request).findAllCurrentCurrency(0, Integer.MAX_VALUE);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			CurrencyVO vo = (CurrencyVO) iter.next();
			if (vo.getCurrency().equalsIgnoreCase(defaultValue))
				{
				continue;
				}
			html += "<option value=\"" + escapeHtml(vo.getCurrency()) + "\">" + escapeHtml(vo.getCurrency()) + "</option>";
		}
		
		html += "</select>";
		return html;
	}

	/**
	 * True only when the settings load and the exchange-rate mode is exactly
	 * "INDIRECTEXCHANGERATE"; a failed lookup counts as direct.
	 */
	public boolean isInDirectExchangeRate(HttpServletRequest request) {
		CompanyVO vo = null;
		try {
			vo = ServerActionManager.getInstance(request).getCompanySettings();
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		if(vo != null && "INDIRECTEXCHANGERATE".equals(vo.getExchangeRate())){
			return true;
		}
		return false;
	}
	
	/**
	 * Uses the company's decimal length, or 4 when the settings cannot be read. For example,
	 * 3.14159 with length 4 gives 3.1416.
	 */
	public static String getAvgNumberString(Number number, HttpServletRequest request) {
		CompanyVO vo = null;
		int length = 4;
		try {
			vo = ServerActionManager.getInstance(request).getCompanySettings();
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		if(vo != null){
			length = vo.getDecimalLength();
		}
		return getNumberString(number,length);
	}
	
	/**
	 * Each call formats with its own copy of NUMBER_FORMAT, so the shared instance is never
	 * changed. Non-decimal types are always formatted with zero fraction digits
	 * whatever digit is passed. A null number formats as zero with the requested digits, e.g.
	 * digit 2 gives 0.00 in an English locale.
	 */
	public static String getNumberString(Number number,int digit){
		NumberFormat format = (NumberFormat) NUMBER_FORMAT.clone();
		format.setMaximumFractionDigits(digit);
		format.setMinimumFractionDigits(digit);
		if(number == null){
			return format.format(0);
		}
		if((number instanceof BigDecimal) || (number instanceof Double) || (number instanceof Float)){
			return format.format(number);
		}else{
			format.setMaximumFractionDigits(0);
			format.setMinimumFractionDigits(0);
			return format.format(number);
		}
	}

	/**
	 * Uses two fraction digits, e.g. Double 1234.5 gives 1,234.50 in an English locale.
	 */
	public static String getNumberString(Number number) {
		return getNumberString(number,2);
	}
	
	public static String getExchangeRateNumberString(HttpServletRequest request,BigDecimal exchangeRate){
		if(new ClientUtil().isInDirectExchangeRate(request)){
			return getNumberString(exchangeRate);
		}else{
			// In direct mode the stored rate is inverted before display: 4 becomes 1/4 = 0.25 at
			// 40 decimal places rounded half-up, shown as 0.25. A zero rate makes divide throw
			// ArithmeticException.
			return getNumberString(BigDecimal.ONE.divide(exchangeRate, 40, BigDecimal.ROUND_HALF_UP));
		}
	}

	/**
	 * Starts from an empty QuoteItemVO, so a failed lookup returns that empty object rather than
	 * null. qiPk must be a QuoteItemPK.
	 */
	public QuoteItemVO getQuoteItemByPk(HttpServletRequest request, Object qiPk) {
		QuoteItemVO qoItem = new QuoteItemVO();
		QuoteItemPK qpk = (QuoteItemPK)qiPk;
		
		try {
			qoItem = new UtilDao(request).getQuoteItemByPk(qpk);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		
		return qoItem;
	}
	
	/**
	 * Quote counterpart of getSalesOrderBySalesOrderNumber; returns null on failure.
	 */
	public Quote getQuoteByQuoteNumber(HttpServletRequest request, String pk) {
		Quote qo = null;
		try {
			QuoteVO vo = ServerActionManager.getInstance(request).getQuoteById(pk);
			qo = (Quote) PVFactory.getInstance().getPO(vo);
		} catch (ServerActionException e) {
			e.printStackTrace();
		}
		return qo;

	}

	/**
	 * Same numbering rule as getSoItemNumber: "1" after an exception, "001" for a null or "null"
	 * answer.
	 */
	public String getQoItemNumber(HttpServletRequest request, String qo) {
		String itemNumber = "1";
		try {
			itemNumber = ServerActionManager.getInstance(request)
					.getNewQuoteItemNumber(qo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(itemNumber == null || "null".equalsIgnoreCase(itemNumber)){
			return "001";
		}
		return itemNumber;
	}
	
	/**
	 * Default check: no minus sign, and zero is accepted.
	 */
	public static boolean isDoubleDigit(String value) {
		return isDoubleDigit(value,false,true);
	}
	
	/**
	 * Commas are stripped before checking, so "1,234.5" passes. The pattern also accepts "5."
	 * and ".5", but needs at least one digit, so a lone "." or only commas are rejected.
	 */
	public static boolean isDoubleDigit(String value,boolean allowNegative,boolean allowZero) {
		if (value == null || value.equals("")) {
			return false;
		}

		// Zero is tested only after the pattern matches, so new BigDecimal always receives a valid
		// numeral. With allowZero false, "0", "0.00" and "0,0" are all rejected.
		if (!value.replaceAll(",", "").matches(
				"^" + (allowNegative ? "(-)?" : "") + "([0-9]+(\\.[0-9]*)?|\\.[0-9]+)$")
				|| (!allowZero && BigDecimal.ZERO.compareTo(new BigDecimal(
						value.replaceAll(",", "").trim())) == 0)) {
			return false;
		}

		return true;
	}
	
	   /**
	    * Returns null on failure.
	    */
	   public Collection<AddressQualityDocumentsVO> findAddressQualityDocumentsByCategory(HttpServletRequest request, String category, String id){
	    	Collection<AddressQualityDocumentsVO> collection = null;
	    	try {
				collection = ServerActionManager.getInstance(request).findAddressQualityDocumentsByCategory(category, id);
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
	    	return collection;
	    }
	   
	   /**
	    * Returns null on failure.
	    */
	   public CustomerVendorAddressTotalInfo getCVAddressTotalInfoByVendorID(HttpServletRequest request, String vendorID){
		   CustomerVendorAddressTotalInfo info = null;
		   try {
			   info = ServerActionManager.getInstance(request).getCVAddressTotalInfo(vendorID);
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
		   return info;
	   }

		public boolean existsPart(HttpServletRequest request, PartPK partPk) {
			Object obj = null;
			try {
				obj = ServerActionManager.getInstance(request).isPartExistent(partPk);
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
			// The server result is read through its toString, so a Boolean true and a String
			// "TRUE" both count. A null result or a failure gives false.
			if(obj != null && "true".equalsIgnoreCase(obj.toString())) {
				return true;
			}
			return false;
		}

		/**
		 * Same rule as existsPart, asking about tools.
		 */
		public boolean existsTool(HttpServletRequest request, PartPK partPk) {
			Object obj = null;
			try {
				obj = ServerActionManager.getInstance(request).isToolExistent(partPk);
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
			if(obj != null && "true".equalsIgnoreCase(obj.toString())) {
				return true;
			}
			return false;
		}
		
		public boolean existsAddress(HttpServletRequest request, String addressID) {
			// A null id is rejected before any server call.
			if(addressID == null)	{
				return false;
			}
			Object obj = null;
			try {
				obj = ServerActionManager.getInstance(request).isAddressExistent(addressID);
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
			if(obj != null && "true".equalsIgnoreCase(obj.toString())) {
				return true;
			}
			return false;	
		}  

		/**
		 * Returns the address that the local host name resolves to, or "" if it cannot be
		 * resolved.
		 */
		public static String getLocalIpAddress() {
			String result = "";
			try {
				InetAddress netaddr = InetAddress.getLocalHost();
				result = netaddr.getHostAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

			return result;
		}
		public static String getHardwareAddress() {
			String result = "";
			try {
				InetAddress address = InetAddress.getLocalHost();

				NetworkInterface ni = NetworkInterface.getByInetAddress(address);
				byte[] mac = ni.getHardwareAddress();
				if (mac == null) {
					return result;
				}
				for (int i = 0; i < mac.length; i++) {
					// Each byte becomes two uppercase hex digits, joined by hyphens with none
					// after the last; e.g. bytes 0x0A, 0x1B give "0A-1B". A new Formatter is made
					// for each byte because a Formatter keeps its earlier output.
					Formatter formatter = new Formatter();
					result = result + formatter.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : "").toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
			return result;
		}
		public static String getClassNameWithoutPackage(Object object){
			if(object == null){
				return null;
			}
			String name ;
			// Accepts either a Class or an instance. The text after the last dot is kept, so
			// java.util.HashMap gives HashMap and a nested class keeps its $ part. A name with no
			// dot is returned whole, because lastIndexOf gives -1.
			if(object instanceof Class){
				name = ((Class)object).getName();
			}else{
				name = object.getClass().getName();
			}
			return name.substring(name.lastIndexOf(".") + 1);
		}
		
		public static void showException(Exception e) {
			  // A message containing java.io.StreamCorruptedException is replaced once by the
			  // translated server-start failure text, which the recursive call prints. Other
			  // messages are printed unchanged to standard output.
			  if(e != null && e.getMessage() != null && e.getMessage().contains("java.io.StreamCorruptedException")){
				  showException(new Exception(BB2MobileTranslator.getString("General.StartServerFailure")));
				  return;
			  }
			  System.out.println(e.getMessage());
		  }
		
		/**
		 * Returns "" when part types cannot be loaded. A non-empty value is placed first and
		 * skipped in the list; a null or empty value adds no leading option.
		 */
		public static String getPartType(HttpServletResponse response,
                HttpServletRequest request, String value) {
			String html = "<select class=\"combobox\" id=\"partType\" name=\"partType\">";
			Collection<PartTypeVO> partType = new ClientUtil().getPartType(response,request);
			if(partType == null) {
				return "";
			}
			if(value != null && !value.equalsIgnoreCase("")) {
				html += "<option value=\"" + escapeHtml(value) + "\">" + escapeHtml(value)	+ "</option>";
			}
			
			Iterator<PartTypeVO> iter = partType.iterator();
			while(iter.hasNext()){
				PartTypeVO vo = iter.next();
				if(value != null) {
					if(vo.getPartType().equalsIgnoreCase(value)){
						continue;
					}
				}
				html += "<option value=\"" + escapeHtml(vo.getPartType()) + "\">" + escapeHtml(vo.getPartType()) + "</option>";
			}
			
			html += "</select>";

			return html;
		}
		
		/**
		 * Escapes the five HTML special characters so a value cannot close a double- or
		 * single-quoted attribute or open a tag; null is returned as null.
		 */
		private static String escapeHtml(String value) {
			if (value == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder(value.length());
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
				}
			}
			return sb.toString();
		}
		
		/**
		 * Builds a select with one fixed "order" option whose label is translated; the request and
		 * response are not used.
		 */
		public static String createHomeModel(HttpServletResponse response,HttpServletRequest request,String  modelName) {
			String html = "<select id=\"" +escapeHtml(modelName)+ "\" name=\"" + escapeHtml(modelName)+ "\">";
			html += "<option value=\"order\">" + BB2MobileTranslator.getString("HomePage.orderName") + "</option>";
			html += "</select>";
			
			return html;
		}
		
		public static String getPartDesc(String partForm,PartPK pk,HttpServletRequest request,HttpServletResponse response) {
			String desc = "";
			if(pk == null)	{
				return "";
			}
			try {
				// partForm "TOOL ROOM", ignoring case, reads the tool description; any other value
				// reads the part description. A null pk, a missing record or a server error gives
				// "".
				if ("TOOL ROOM".equalsIgnoreCase(partForm)) {
					ToolVO toolVO = ServerActionManager.getInstance(request)
							.getToolByPk(pk);
					if(toolVO != null) {
						desc = toolVO.getDescription();
					}
				} else {
					PartVO partVO = ServerActionManager.getInstance(request).findPart(pk);
					if(partVO != null) {
						desc = partVO.getDescription();
					}
				}
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
			return desc;
		} 

	
}
