/*
 * Fills in the formula cells of an XML spreadsheet template with general-ledger amounts for one
 * month and returns the template with the computed values written back. execute loads closed GL
 * amounts for the month and the template for the requested type. It parses the template and
 * records every cell's raw content, then evaluates each cell whose content starts with "=".
 * getAmountByFormula resolves IF choices, splits the formula at arithmetic operators, resolves
 * each operand through getAmount and evaluates the rebuilt expression with a JavaScript engine.
 * getAmount handles account references, SUM, ABS, cell references and ranges, and recurses into
 * other cells through the two shared maps.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartAdvanceCategoryDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.GlClosed;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AccountMonthPK;
import bb.common.AccountsChartAdvanceCategoryVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetAdvanceCategoryReportExecuter extends Executer {
	
	private AccountChartAdvanceCategoryDao dao=null;
	private AccountGLDao glDao=null;
	private String monthYear="";
	/**
	 * Maps a trimmed account number to an Object[] of BigDecimal amounts indexed by balance-type
	 * code; execute fills it before any formula is evaluated.
	 */
	private Map amountMap=null;
	private String type=null;
	/**
	 * Computed value per trimmed cell index, shared by execute and getAmount so a cell already
	 * resolved as another cell's operand is not evaluated again.
	 */
	private HashMap<String, BigDecimal> cellValuemap=new HashMap<String, BigDecimal>();
	/**
	 * Raw content per trimmed cell index. It is filled for all cells before any evaluation, so a
	 * formula can reference a cell that appears later in the document.
	 */
	private HashMap<String, String> cellMap=new HashMap<String, String>();
	
	public GetAdvanceCategoryReportExecuter(String monthYear,String type, BB2Account account) throws BizException {
		super(account);
		// monthYear must be non-empty; it selects the ledger month and is matched by IF entries
		// and per-month references.
		this.append(new NotEmptyStringChecker("GL_MONTH", monthYear));
		this.monthYear=monthYear;
		this.dao=new AccountChartAdvanceCategoryDao(getAccount());
		this.glDao=new AccountGLDao(getAccount());
		this.type=type;
	}

	@Override
	public Object execute() throws BizException {
		try{
			// The "0" argument is the same value getAmountByMonth puts in its AccountMonthPK.
			amountMap=this.glDao.findGLClosedAccountAmount(this.monthYear ,"0");	
			AccountsChartAdvanceCategoryVO vo=this.dao.getAccountChartAdvanceCategoryByPk(this.type);
			// No template is stored for this type, so there is nothing to fill.
			if(vo == null) return null;
			ByteArrayInputStream bis=new ByteArrayInputStream(vo.getData());
			DocumentBuilderFactory factory =DocumentBuilderFactory.newInstance();
			// External entities and XInclude are switched off, so parsing only reads the stored
			// template bytes.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder =factory.newDocumentBuilder();
			Document doc =builder.parse(bis);
			NodeList cells=doc.getElementsByTagName("cells");		
			int length=cells.getLength();
			//first loop is convert cell value into map,such as:A1=10,A2=F3+F4
			for(int i=0;i<length;i++)
			{
				Element node=(Element)cells.item(i);
				NodeList cell=node.getElementsByTagName("cell");
				int len=cell==null?0:cell.getLength();
				for(int j=0;j<len;j++){
					Element child=(Element)cell.item(j);
					String content=child.getAttribute("content");
					String index=child.getAttribute("index");		
					cellMap.put(index.trim(), content);
				}
			}
			//second loop is set value.
			for(int i=0;i<length;i++)
			{
				Element node=(Element)cells.item(i);
				NodeList cell=node.getElementsByTagName("cell");
				int len=cell==null?0:cell.getLength();
				for(int j=0;j<len;j++){
					Element child=(Element)cell.item(j);
					String content=child.getAttribute("content");
					String index=child.getAttribute("index");
					// Only content starting with "=" is a formula; all other cells keep their
					// content unchanged.
					if(content.startsWith("=")){
						// An earlier formula already computed this cell while resolving a
						// reference, so its cached value is reused.
						if(this.cellValuemap.get(index.trim())!=null){
							Object value=this.cellValuemap.get(index.trim());
							child.setAttribute("content",value==null?"":value.toString());
							child.setAttribute("contentType", "Number");
						}else{
							BigDecimal value=BigDecimal.ZERO; 
							try{
								value=getAmountByFormula(content.substring(1,content.length()),null);
							}
					        catch(BizException e){
					        	e.printStackTrace();
					        	throw e;
					        }
							// The result is null only for an empty formula, which leaves the
							// content blank. Otherwise it is rounded half-up to two places, e.g.
							// 3.14159 becomes 3.14.
							value=value==null ? value : value.setScale(2, BigDecimal.ROUND_HALF_UP);
							child.setAttribute("content",value==null?"":value.toString());
							child.setAttribute("contentType", "Number");
							cellValuemap.put(index.trim(), value);
						}
					}

				}
			}
			ByteArrayOutputStream outputStream =new ByteArrayOutputStream();
			TransformerFactory tfactory=TransformerFactory.newInstance();
			try{
				Transformer transformer=tfactory.newTransformer();
				DOMSource source =new DOMSource(doc);
				StreamResult result =new StreamResult(outputStream);
				transformer.setOutputProperty(OutputKeys.ENCODING, "utf8");
				// The changed DOM is written back as bytes and replaces the template data in the
				// returned value object.
				transformer.transform(source, result);
			}catch(TransformerConfigurationException e){
				
			}catch(TransformerException e){
				
			}
			outputStream.close();
			vo.setData(outputStream.toByteArray());
			vo.setMonthYear(this.monthYear);
			return vo;
		}catch(Exception e){
			e.printStackTrace();
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		
	}
	
	/**
	 * Evaluates a formula without its leading "="; the balance argument is not read.
	 */
	private BigDecimal getAmountByFormula(String formula,BigDecimal balance) throws BizException {
		if(!BB2Util.isNotEmptyString(formula))return null;
		// The "#" marks the end so that the last operand is flushed. For example, "A1+B2#" yields
		// "(a)+" on '+', and on '#' the text "B2" is resolved, giving "(a)+(b)".
		if(!formula.endsWith("#"))
			formula+="#";
		// IF blocks are replaced before tokenizing, so each becomes a plain operand.
		formula=parseIF(formula);
		BigDecimal result=BigDecimal.ZERO;
		StringBuffer formulaBuffer=new StringBuffer();
		StringBuffer buffer=new StringBuffer();
		InputStream in=new ByteArrayInputStream(formula.getBytes());
		InputStreamReader reader=new InputStreamReader(in);
		try{
			int n=0;
			while((n=reader.read())!=-1){
				char ch=(char)n;
				// Only + - * / split operands. Dots, commas, colons and parentheses stay inside an
				// operand, so "SUM(A1,A2)" reaches getAmount whole.
				if(ch!='+'&&ch!='-'&&ch!='*'&&ch!='/')
					formulaBuffer.append(ch);
				else{
					BigDecimal amount=getAmount(formulaBuffer.toString());
					// Each amount is wrapped in parentheses so a negative value keeps its sign,
					// e.g. 5 minus -3 becomes "(5)-(-3)".
					buffer.append("("+amount+")");
					buffer.append(ch);
					formulaBuffer=new StringBuffer();
				}
				if(ch=='#'){
					// The trailing "#" was appended to the operand text above, so it is cut off
					// here.
					String subformula=formulaBuffer.toString().substring(0,formulaBuffer.toString().length()-1);
					BigDecimal amount=getAmount(subformula);
					buffer.append("("+amount+")");
				}
					
			}
		}catch(IOException e){
			e.printStackTrace();
		}catch(BizException e){
			e.printStackTrace();
			throw e;
		}
	    ScriptEngineManager manager = new ScriptEngineManager();
	    ScriptEngine engine=manager.getEngineByName("javascript");
	    try{
	    	String text=buffer.toString();
	    	// The script result goes through double before becoming a BigDecimal, so precision is
	    	// that of a double.
	    	result=BigDecimal.valueOf(((Number) engine.eval(text)).doubleValue());
	    }catch(ScriptException e){
	    	e.printStackTrace();
	    	throw new BizException("GENERAL_LEDGER", BIZReason.TEMPLATE_ERROR);
	    }
		return result;
	}
	
	//replaces each IF[(month,value)...] with the value paired with the current month, or 0 if none matches
	private String parseIF(String text){
		// The whole formula is upper-cased here, so cell letters and function names reach
		// getAmount in upper case.
		text=text.toUpperCase();
		String regex="IF\\[[^\\]]*\\]";
		String regex2="\\(.*?\\)";
		Pattern p=Pattern.compile(regex);
		Pattern p2=Pattern.compile(regex2);
		Matcher m=p.matcher(text);
		// Each replaceFirst removes the first remaining IF block, which is the one m just found,
		// because earlier blocks were already replaced. For example, with monthYear "0324",
		// "IF[(0224,5)(0324,7)]" becomes "7".
		while(m.find()){
			String find=m.group();
			Matcher m2=p2.matcher(find);
			boolean replaced=false;
			while(m2.find()){
				String find2=m2.group();
				find2=find2.substring(1, find2.length()-1);
				// Only the text up to the first comma and between the first and second comma is
				// used; "(M,5,6)" yields 5.
				String[] strs=find2.split(",");
				String monthYear=strs[0];
				if(monthYear.equalsIgnoreCase(this.monthYear)){
					text=text.replaceFirst(regex, strs[1]);
					replaced=true;
					break;
				}else if(monthYear.startsWith("!")&&monthYear.equalsIgnoreCase("!"+this.monthYear)){
					text=text.replaceFirst(regex, strs[1]);
					replaced=true;
					break;
				}
			}
			if(!replaced)
				text=text.replaceFirst(regex, "0");
		}
		return text;
	}
	
	private BigDecimal getAmount(String sub) throws BizException {
		BigDecimal result=BigDecimal.ZERO;
		// Two or more dot-separated parts form an account reference: a type code, then the account
		// with its first and last characters dropped, then an optional month.
		String[] s=BB2Util.splitStrings(sub, ".");
		if(s!=null&&s.length>1){
			String bType=s[0];
			String account=s[1];
			String accountNumber=account.substring(1,account.length()-1);
			if(s.length>=3){
				String month=s[2];
				String regex=".*\\d";
				// A month ending in a digit is used as given. Otherwise the last two characters of
				// the current monthYear are appended, e.g. "M" with a monthYear ending "24"
				// becomes "M24".
				if(month.matches(regex)){
					result=getAmountByMonth(bType,accountNumber,month);
				}else{
					String year=this.monthYear;
					String newMonth=month+year.substring(year.length()-2,year.length());
					result=getAmountByMonth(bType,accountNumber,newMonth);
				}
				return result;
			}
			
			// Without a month, the preloaded map is used. An unknown account or type code gives
			// zero. The codes map B,DB,CB,DA,CA,BB,BDB,BCB,ADA,ACA,PLA,PLB to indices 0 through
			// 11.
			Object[] obj=(Object[])this.amountMap.get(accountNumber.trim());
			if(obj==null) return result;
			if(bType.trim().equalsIgnoreCase("B")){
				result=(BigDecimal)obj[0];
			}else if(bType.trim().equalsIgnoreCase("DB")){
				result=(BigDecimal)obj[1];
			}else if(bType.trim().equalsIgnoreCase("CB")){
				result=(BigDecimal)obj[2];
			}else if(bType.trim().equalsIgnoreCase("DA")){
				result=(BigDecimal)obj[3];
			}else if(bType.trim().equalsIgnoreCase("CA")){
				result=(BigDecimal)obj[4];
			}else if(bType.trim().equalsIgnoreCase("BB")){
				result=(BigDecimal)obj[5];
			}else if(bType.trim().equalsIgnoreCase("BDB")){
				result=(BigDecimal)obj[6];
			}else if(bType.trim().equalsIgnoreCase("BCB")){
				result=(BigDecimal)obj[7];
			}else if(bType.trim().equalsIgnoreCase("ADA")){
				result=(BigDecimal)obj[8];
			}else if(bType.trim().equalsIgnoreCase("ACA")){
				result=(BigDecimal)obj[9];
			}else if(bType.trim().equalsIgnoreCase("PLA")){
				result=(BigDecimal)obj[10];
			}else if(bType.trim().equalsIgnoreCase("PLB")){
				result=(BigDecimal)obj[11];
			}
		}else if(sub.toLowerCase().startsWith("sum(")||sub.startsWith("SUM(")){
			String text=sub.substring(4).trim();
			if(text.endsWith(")"))
				text=text.substring(0,text.length()-1);			
			// Each comma-separated argument is resolved recursively and added.
			String[] texts=text.split(",");
			if(texts==null||texts.length<=0)return result;
			BigDecimal value=BigDecimal.ZERO;
			for(String sub_sub:texts){
				value=value.add(getAmount(sub_sub));
			}
			return value;
		}else if(sub.toLowerCase().startsWith("abs(")){
			String text=sub.substring(4).trim();
			if(text.endsWith(")"))
				text=text.substring(0,text.length()-1);
			BigDecimal value=getAmount(text);
			// The absolute value goes through double, so the BigDecimal can carry a long binary
			// expansion until execute rounds it.
			return new BigDecimal(Math.abs(Double.valueOf(value.toString())));
		}else if(BB2Util.isNotEmptyString(sub)){
			// A single cell is one letter and one to five digits; a range is two such cells joined
			// by a colon.
			String regex="[a-zA-Z][0-9]{1,5}";
			String regex2="[a-zA-Z][0-9]{1,5}:[a-zA-Z][0-9]{1,5}";
			sub=sub.trim().toUpperCase();
			if(sub.trim().matches(regex)){
				BigDecimal value=cellValuemap.get(sub.trim());
				// An uncached cell is evaluated from its raw content, either as a formula or as a
				// number. Text or missing cells give zero and are not cached.
				if(value==null){
					String content=cellMap.get(sub.trim());
					if(content!=null){
						if(content.startsWith("=")){
							value=getAmountByFormula(content.substring(1,content.length()),null);
						}else if(isDoubleDigit(content,true)){
							value=new BigDecimal(content);
						}
					}
					if(value!=null){
						result=value;
						cellValuemap.put(sub.trim(), value);
					}
				}else{
					result=value;
				}
			}else if(sub.trim().matches(regex2)){
				String[] texts=sub.split(":");
				String sub1=texts[0];
				String sub2=texts[1];
				// The column comes from the letter's offset from 'A'. The bounds are swapped so
				// either corner order works, e.g. "B2:A3" sums A2,B2,A3,B3 row by row.
				int col1=(int)sub1.charAt(0)-65;
				int row1=Integer.valueOf(sub1.substring(1, sub1.length()));
				int col2=(int)sub2.charAt(0)-65;
				int row2=Integer.valueOf(sub2.substring(1, sub2.length()));
				if(col1>col2){
					int temp=col1;
					col1=col2;
					col2=temp;
				}
					
				if(row1>row2){
					int temp=row1;
					row1=row2;
					row2=temp;
				}
				BigDecimal value=BigDecimal.ZERO;
				for(int i=row1;i<=row2;i++)
				{
					for(int j=col1;j<=col2;j++)
					{
						String index=(char)(j+65)+""+i;
						value=value.add(getAmount(index));
					}
				}
				return value;
			}else if(isDoubleDigit(sub,true)){
				result=new BigDecimal(sub);
			}
		}
		return result;
	}
	
	/**
	 * Reads the closed GL row for this account, "0" and the month. A missing row or an unknown
	 * code gives zero, and database errors become TEMPLATE_ERROR.
	 */
	private BigDecimal getAmountByMonth(String type,String account,String monthYear) throws BizException {
		AccountMonthPK pk=new AccountMonthPK(account,"0", monthYear);
		BigDecimal result=BigDecimal.ZERO;
		try{
			GlClosed glClosed=this.glDao.getGlClosedPoByPk(pk);
			if(glClosed!=null){
				if(type.trim().equalsIgnoreCase("B")){
					result=glClosed.getAmount();
				}else if(type.trim().equalsIgnoreCase("BB")){
					result=glClosed.getBeginPeriodBalance();
				}else if(type.trim().equalsIgnoreCase("BDB")){
					result=glClosed.getDebitBeginPeriodBalance();
				}else if(type.trim().equalsIgnoreCase("BCB")){
					result=glClosed.getCreditBeginPeriodBalance();
				}else if(type.trim().equalsIgnoreCase("DA")){
					result=glClosed.getDebitAmount();
				}else if(type.trim().equalsIgnoreCase("CA")){
					result=glClosed.getCreditAmount();
				}else if(type.trim().equalsIgnoreCase("ADA")){
					result=glClosed.getDebitAllAmount();
				}else if(type.trim().equalsIgnoreCase("ACA")){
					result=glClosed.getCreditAllAmount();
				}else if(type.trim().equalsIgnoreCase("DB")){
					result=glClosed.getDebitPeriodBalance();
				}else if(type.trim().equalsIgnoreCase("CB")){
					result=glClosed.getCreditPeriodBalance();
				}else if(type.trim().equalsIgnoreCase("PLA")){
					result=glClosed.getPlActualAmount();
				}else if(type.trim().equalsIgnoreCase("PLB")){
					result=glClosed.getPlActualAllAmount();
				}
			}
			return result;
		}catch(DBAccessException e){
			throw new BizException("GENERAL_LEDGER", BIZReason.TEMPLATE_ERROR);
		}
	}
	
	
	/**
	 * Commas are removed before matching, and a leading "-" is allowed only when negative is true.
	 * For example, "1,234.5" passes and "1e3" does not.
	 */
	public static boolean isDoubleDigit(String value, boolean negative)  
    {  
        if(!(value != null && !value.equals("")))return false;  
        if (!(value.replaceAll(",", "").matches("^" + (negative ? "(-)?" : "") + "[0-9]*(\\.[0-9]*)?$")))  
        {  
            return false;  
        }  
        else  
        {  
            return true;  
        }  
    }  
}
