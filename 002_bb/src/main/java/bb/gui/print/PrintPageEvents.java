/*
 * Draws a page header and footer on every page of an iText PDF through page events. onOpenDocument
 * reserves a small template for the total page count, and onCloseDocument fills it in, so each
 * page's "Page n" reads as "Page n of N". onEndPage builds the page in layers: the date and page
 * text, an optional print time and right-side title, a centred logo, an optional company address
 * block, a head or page title with an optional line and barcode, an optional term summary, and a
 * footer link. It then passes the logo height to the addOption hook. Return and remit addresses
 * are cached per language code in static maps that CacheManager can empty through clearCache.
 */
package bb.gui.print;

import bb.common.BB2TimeFactory;
import bb.common.BB2Util;
import bb.common.CompanyUnitVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.PrintLogoVO;
import bb.gui.CacheManager;
import bb.gui.ClientContext;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.addr.cv.CVAddressActionManager;
import bb.gui.company.license.LicenseUtil;
import bb.gui.company.printlogo.PrintLogoActionManager;
import bb.gui.company.unit.CompanyUnitActionManager;
import bb.gui.i18n.BB2Translator;
import bb.gui.server.CompanySettingServerActionManager;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfAction;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import calralia.CalraLiaUtil;

public class PrintPageEvents extends PdfPageEventHelper {

	/**
	 * Drawn near the top right. Only when this is non-empty can the CO line and the barcode
	 * appear.
	 */
	private String headTitle = "";

	/**
	 * Centred bold title. Only the two-argument constructor sets it.
	 */
	private String pageTitle = "";

	/**
	 * Reset to 0 for each page, then set to the logo height plus its vertical shift when a logo is
	 * drawn. It is passed to addOption and returned by getHeaderHigh.
	 */
	private float headerHight = 0f;

	/**
	 * Static and keyed by client language code, so all instances share it.
	 * getCustomerVendorAddressInfoVO fills it only with non-null results.
	 */
	private static Map<String, CustomerVendorAddressInfoVO> addressCache = new HashMap<String, CustomerVendorAddressInfoVO>();

	/**
	 * Same per-language cache as addressCache, but for the remit address.
	 */
	private static Map<String, CustomerVendorAddressInfoVO> remitAddressCache = new HashMap<String, CustomerVendorAddressInfoVO>();

	static {
		// Registers the static clearCache method with CacheManager under this class, so both
		// address maps can be emptied from outside.
		CacheManager.registerCache(PrintPageEvents.class, "clearCache");
	}

	/**
	 * Landscape layout flag. It picks the logo name and shift, and the font size and offset for
	 * the head title and barcode.
	 */
	private boolean rotate = false;

	private boolean needAddress = false;

	private boolean isPrintTime = false;

	private boolean isPrintDate = true;

	private boolean isPrintPageSize = true;

	private boolean isPrintCO = false;

	private boolean isPrintLogo = true;

	/**
	 * Printed in a fixed-height table at the page bottom unless ClientUtil.isNullObject reports it
	 * empty.
	 */
	private String termSummery = null;

	private PrintBarCodeOption printBarCodeOption = null;

	/**
	 * Holds the Document from the most recent onEndPage call, for getDocument.
	 */
	private Document document;

	/**
	 * A 50 by 14 template created at open and placed after the page number on each page. It stays
	 * blank until onCloseDocument writes the total into it.
	 */
	public PdfTemplate tpl;

	/**
	 * When true, the remit address is tried first and the return address is the fallback.
	 */
	private boolean printRemitId = false;
	
	
	/**
	 * Null means no Reset option was supplied. Otherwise it holds the Boolean taken from
	 * clientMap, and an explicit false changes the logo choice and its width shift.
	 */
	private Object isReset = null;

	public PrintPageEvents(boolean rotate, boolean needAddress) {
		// Uses no title, no CO line and no print time, and prints the logo.
		this(null, false, rotate, needAddress, true, false);
	}

	public PrintPageEvents(boolean rotate, boolean needAddress, boolean isPrintTime) {
		this(null, false, rotate, needAddress, true, isPrintTime);
	}

	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo) {
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, false);	
	}
	
	/**
	 * @param clientMap <br>
	 * 含有key为ISRESET的Boolean值时, 作为Reset选项使用 <br> 
	 */
	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, PrintBarCodeOption printBarCodeOption, HashMap clientMap) {
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, false);
		this.printBarCodeOption = printBarCodeOption;
		// A null or empty map, or a non-Boolean value, leaves isReset null, which keeps the
		// "Detail" logo.
		if(clientMap != null && clientMap.size()>0){
			Object obj= clientMap.get(ISRESET);
			if(obj != null && obj instanceof Boolean){
				this.isReset = (Boolean)obj;
			}
		}
	}

	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, PrintBarCodeOption printBarCodeOption) {
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, false);
		this.printBarCodeOption = printBarCodeOption;
	}

	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, PrintBarCodeOption printBarCodeOption, boolean printRemitId) {
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, false);
		this.printBarCodeOption = printBarCodeOption;
		this.printRemitId = printRemitId;
	}

	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, PrintBarCodeOption printBarCodeOption, boolean printRemitId, HashMap clientMap) {
		// Goes through the clientMap constructor, so isReset and the barcode option are set before
		// printRemitId.
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, printBarCodeOption, clientMap);
		this.printRemitId = printRemitId;
	}

	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, String termSummery) {
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, false);
		this.termSummery = termSummery;
	}

	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, String termSummery, PrintBarCodeOption printBarCodeOption) {
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, false);
		this.termSummery = termSummery;
		this.printBarCodeOption = printBarCodeOption;
	}

	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, String termSummery, PrintBarCodeOption printBarCodeOption, boolean printRemitId) {
		this(title, isPrintCO, rotate, needAddress, isPrintLogo, false);
		this.termSummery = termSummery;
		this.printBarCodeOption = printBarCodeOption;
		this.printRemitId = printRemitId;
	}

	/**
	 * Most constructors delegate here. Date and page number stay on by their field defaults.
	 */
	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, boolean isPrintTime) {
		headTitle = title;
		this.rotate = rotate;
		this.needAddress = needAddress;
		this.isPrintCO = isPrintCO;
		this.isPrintLogo = isPrintLogo;
		
		this.isPrintTime = isPrintTime;
	}
	
	public PrintPageEvents(String title, boolean isPrintCO, boolean rotate, boolean needAddress, boolean isPrintLogo, boolean isPrintTime,
			boolean isPrintDate, boolean isPrintPageSize) {
		headTitle = title;
		this.rotate = rotate;
		this.needAddress = needAddress;
		this.isPrintCO = isPrintCO;
		this.isPrintLogo = isPrintLogo;
		this.isPrintTime = isPrintTime;
		this.isPrintDate = isPrintDate;
		this.isPrintPageSize = isPrintPageSize;
	}

	public PrintPageEvents(String title, boolean rotate) {
		// Leaves headTitle empty and needAddress false, so only the centred page title is used.
		this.pageTitle = title;
		this.rotate = rotate;
	}

	public void onOpenDocument(PdfWriter writer, Document document) {
		// Created before any page is written, so the same template can be placed on every page and
		// filled in once the total is known.
		tpl = writer.getDirectContent().createTemplate(50, 14);
	}

	public void onCloseDocument(PdfWriter writer, Document document) {
		tpl.beginText();
		tpl.setTextMatrix(0, 4);
		// The writer's page number at close is taken as one past the last page. After three pages
		// it reads 4, and " of 3" is written.
		TemplateGenerator.showText(tpl, " of " + (writer.getPageNumber() - 1), 8 + PrintConstant.getPrintSizeDiff());
		tpl.endText();
	}

	public void onEndPage(PdfWriter writer, Document document) {
		this.document = document;
		// Cleared first so a page without a logo reports a header height of 0.
		headerHight = 0;
		PdfContentByte cb = writer.getDirectContent();
		// With both flags on, page 2 yields the date label and date, five spaces, then the page
		// label and 2.
		String headerStr = "";
		if (isPrintDate) {
			headerStr = headerStr + BB2Translator.getString("PrintPageEvents.PrintDate") + " " + ClientUtil.getDateLocalSystemString(BB2TimeFactory.getBB2Time());
		}
		if (isPrintPageSize) {
			headerStr = headerStr + "     " + BB2Translator.getString("PrintPageEvents.Page") + " " + writer.getPageNumber();
		}
		// Measured at size 10 but drawn at getValueSize. This width is also reused to place the
		// time, the right title, the logo shift test and the footer.
		float dateLen = TemplateGenerator.getWidthPoint(headerStr, 10);
		PdfTemplate header = cb.createTemplate(dateLen, 12 + PrintConstant.getPrintSizeDiff());
		// The header ends 50 points left of document.right(), where tpl is placed at the same
		// height, so " of N" follows the page number.
		cb.addTemplate(header, document.right() - dateLen - 50, document.getPageSize().height() - 31);
		if (isPrintDate || isPrintPageSize) {
			header.beginText();
			header.setTextMatrix(0, 4);
			TemplateGenerator.showText(header, headerStr, PrintConstant.getValueSize());
			header.endText();
		}

		if (isPrintPageSize) {
			cb.addTemplate(tpl, document.right() - 50, document.getPageSize().height() - 31);
		}
		if (isPrintTime) {
			// Placed 12 points below the date line, left-aligned with it.
			String printTime = "Print Time: " + StringUtil.getTimeStringNow();
			float timeLen = TemplateGenerator.getWidthPoint(printTime, PrintConstant.getValueSize());
			header = cb.createTemplate(timeLen, 12);
			cb.addTemplate(header, document.right() - dateLen - 50, document.getPageSize().height() - 43);
			header.beginText();
			header.setTextMatrix(0, 4);
			TemplateGenerator.showText(header, printTime, PrintConstant.getValueSize());
			header.endText();
		}
		
		String rightSideTitle = showRightSideTitle();
		// Any non-null, non-empty result from the overridable hook is drawn at size 15, 70 points
		// below the page top.
		if(rightSideTitle != null && !"".endsWith(rightSideTitle)){
			float timeLen = TemplateGenerator.getWidthPoint(rightSideTitle, 15);
			header = cb.createTemplate(timeLen, 15);
			cb.addTemplate(header, document.right() - dateLen - 10, document.getPageSize().height() - 70);
			header.beginText();
			header.setTextMatrix(0, 4);
			TemplateGenerator.showText(header, rightSideTitle, 15);
			header.endText();
		}

		// Later assignments override earlier ones. Rotate without address gives -70. Portrait with
		// address gives 50, unless isReset is an explicit false, which gives -40. Portrait without
		// address gives 0 when isReset is not false.
		int imageHeightShift = 0;
		int imageWidthShift = 0;
		if (rotate) {
			imageWidthShift = -50;
		}
		if (!rotate && needAddress) {
			imageWidthShift = 50;
		}
		//增加针对Reset选项的logo宽度调整
		if(isReset != null && !(isReset()))
		{
			imageWidthShift = -40;
		}
		if (rotate && !needAddress) {
			imageWidthShift = -70;
		}
		// Landscape pages without an address use the "Report" logo with a 15-point drop. All
		// others use "Label" when isReset is an explicit false and "Detail" otherwise, with a
		// 30-point drop.
		if (!needAddress && rotate) {
			imageHeightShift = 15;
			PrintLogoVO logoVO = PrintLogoActionManager.getPrintLogoVOfromName("Report");
			if (logoVO != null && isPrintLogo) {
				try {
					// A PDF logo is imported as the first page of its own PDF. Other formats are
					// decoded with ImageIO and re-encoded as PNG before iText reads them.
					if (logoVO.getExtension().equalsIgnoreCase("pdf")) {
						PdfReader reader = new PdfReader(new ByteArrayInputStream(logoVO.getLogo()));
						PdfImportedPage page1 = writer.getImportedPage(reader, 1);
						headerHight = page1.getHeight() + imageHeightShift;
						float width = (document.getPageSize().width() - page1.getWidth()) / 2;
						// The shift applies only when half the logo width exceeds the gap from
						// page centre to 150 points left of the header. With width 612, right 576
						// and dateLen 150, the gap is 576-150-150-306 = -30, so any logo is
						// shifted.
						if (page1.getWidth() / 2 > (document.right() - dateLen - 150 - document.getPageSize().width() / 2)) {
							width = width + imageWidthShift;
						}
						// The logo's bottom sits headerHight below the page top, so the height
						// shift pushes it down.
						cb.addTemplate(page1, 1f, 0, 0, 1f, width, document.getPageSize().height() - headerHight);
					} else {
						Image image = null;
						image = Image.getInstance(CalraLiaUtil.getByteArrayFromImage(ImageIO.read(new ByteArrayInputStream(logoVO.getLogo())), "png"));
						if (image != null) {
							// The template spans the full page width, so the computed x offset is
							// 0. The image is centred inside the template, and only
							// imageWidthShift moves it.
							PdfTemplate template = cb.createTemplate(document.getPageSize().width(), image.scaledHeight());
							image.setAlignment(Image.MIDDLE);
							image.setAbsolutePosition((template.getWidth() - image.scaledWidth()) / 2, (template.getHeight() - image.scaledHeight()) / 2);
							template.addImage(image);
							headerHight = template.getHeight() + imageHeightShift;
							float width = (document.getPageSize().width() - template.getWidth()) / 2;
							if (image.scaledWidth() / 2 > (document.right() - dateLen - 150 - document.getPageSize().width() / 2)) {
								width = width + imageWidthShift;
							}
							cb.addTemplate(template, width, document.getPageSize().height() - headerHight);
						}
					}
				} catch (Exception e) {
					// A logo that fails to load or draw is reported, and the rest of the page is
					// still drawn.
					e.printStackTrace();
				}
			}
		} else {
			imageHeightShift = 30;
			PrintLogoVO logoVO = null;
			//取Detail 特殊处理, logo针对Reset选项有影响
			if(this.isReset != null && !(this.isReset()))
			{
				 logoVO = PrintLogoActionManager.getPrintLogoVOfromName("Label");	
			}else{
				 logoVO =  PrintLogoActionManager.getPrintLogoVOfromName("Detail");
			}
		
			// Same logo placement as the landscape branch, with the larger drop and the logo
			// picked above.
			if (logoVO != null && isPrintLogo) {
				try {
					if (logoVO.getExtension().equalsIgnoreCase("pdf")) {
						PdfReader reader = new PdfReader(new ByteArrayInputStream(logoVO.getLogo()));
						PdfImportedPage page1 = writer.getImportedPage(reader, 1);
						headerHight = page1.getHeight() + imageHeightShift;
						float width = (document.getPageSize().width() - page1.getWidth()) / 2;
						if (page1.getWidth() / 2 > (document.right() - dateLen - 150 - document.getPageSize().width() / 2)) {
							width = width + imageWidthShift;
						}
						cb.addTemplate(page1, 1f, 0, 0, 1f, width, document.getPageSize().height() - headerHight);
					} else {
						Image image = null;
						image = Image.getInstance(CalraLiaUtil.getByteArrayFromImage(ImageIO.read(new ByteArrayInputStream(logoVO.getLogo())), "png"));
						if (image != null) {
							PdfTemplate template = cb.createTemplate(document.getPageSize().width(), image.scaledHeight());
							image.setAlignment(Image.MIDDLE);
							image.setAbsolutePosition((template.getWidth() - image.scaledWidth()) / 2, (template.getHeight() - image.scaledHeight()) / 2);
							template.addImage(image);
							headerHight = template.getHeight() + imageHeightShift;
							float width = (document.getPageSize().width() - template.getWidth()) / 2;
							if (image.scaledWidth() / 2 > (document.right() - dateLen - 150 - document.getPageSize().width() / 2)) {
								width = width + imageWidthShift;
							}
							cb.addTemplate(template, width, document.getPageSize().height() - headerHight);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (needAddress) {
			CustomerVendorAddressInfoVO vo = null;
			if (printRemitId) {
				vo = getRemitCustomerVendorAddressInfoVO();
			}
			// Falls back to the return address when the remit lookup is off or finds nothing.
			if (vo == null) {
				vo = getCustomerVendorAddressInfoVO();
			}
			if (vo != null) {
				// Six lines stepping down 12 points plus the size difference. With a difference of
				// 0, the baselines are 64, 52, 40, 28 and 16, and phone and fax go at 1.
				PdfTemplate nameTemplate = cb.createTemplate(document.getPageSize().width(), 76 + 5 * PrintConstant.getPrintSizeDiff() + 3);
				cb.addTemplate(nameTemplate, document.left() + 2, document.getPageSize().height() - nameTemplate.getHeight() - 12);
				nameTemplate.beginText();
				nameTemplate.setTextMatrix(0, 64 + 5 * PrintConstant.getPrintSizeDiff());
				TemplateGenerator.showText(nameTemplate, vo.getName(), PrintConstant.getValueSize());
				nameTemplate.setTextMatrix(0, 52 + 4 * PrintConstant.getPrintSizeDiff());
				TemplateGenerator.showText(nameTemplate, vo.getAddress(), PrintConstant.getValueSize());
				nameTemplate.setTextMatrix(0, 40 + 3 * PrintConstant.getPrintSizeDiff());
				TemplateGenerator.showText(nameTemplate, vo.getAddress2(), PrintConstant.getValueSize());
				nameTemplate.setTextMatrix(0, 28 + 2 * PrintConstant.getPrintSizeDiff());
				TemplateGenerator.showText(nameTemplate, vo.getCity() + " " + vo.getState() + " " + vo.getZip(), PrintConstant.getValueSize());
				nameTemplate.setTextMatrix(0, 16 + PrintConstant.getPrintSizeDiff());
				TemplateGenerator.showText(nameTemplate, vo.getCountry(), PrintConstant.getValueSize());
				nameTemplate.setTextMatrix(0, 1);
				TemplateGenerator.showText(nameTemplate, BB2Translator.getString("PrintPageEvents.Phone") + vo.getPhone() + "  " + BB2Translator.getString("PrintPageEvents.Fax") + vo.getFax(), PrintConstant.getValueSize());
				nameTemplate.endText();
			}
		}
		if (pageTitle != null && !pageTitle.equals("")) {
			String titleStr = pageTitle;
			// Measured in bold at 12 with 10 points of padding, then centred 94 points below the
			// page top.
			float len = TemplateGenerator.getWidthPoint(titleStr, true, 12, PrintConstant.BLOD_BASE_FONT_EN) + 10;
			PdfTemplate title = cb.createTemplate(len, 15);
			cb.addTemplate(title, ((document.getPageSize().width() - title.getWidth()) / 2), document.getPageSize().height() - 94);
			title.beginText();
			title.setTextMatrix(0, 3);
			TemplateGenerator.showText(title, titleStr, 12 + PrintConstant.getPrintSizeDiff());
			title.endText();
		}
		if (headTitle != null && !"".equals(headTitle)) {
			// The template width comes from size 12 even in portrait. dataLen is then re-measured
			// at 8 there and used to place the CO line.
			float dataLen = TemplateGenerator.getWidthPoint(headTitle, 12);
			PdfTemplate header1 = cb.createTemplate(dataLen, 16);
			float x;
			float y;
			// Distance from the right edge to the title and barcode: 260 in landscape, 130 in
			// portrait.
			float tablewidth = 260;
			if (!rotate) {
				dataLen = TemplateGenerator.getWidthPoint(headTitle, 8);
				tablewidth = 130;
			}
			cb.addTemplate(header1, document.right() - tablewidth, document.getPageSize().height() - 42 - PrintConstant.getPrintSizeDiff());
			header1.beginText();
			header1.setTextMatrix(0, 3);
			if (!rotate) {
				TemplateGenerator.showText(header1, headTitle, 8 + PrintConstant.getPrintSizeDiff());
			} else {
				TemplateGenerator.showText(header1, headTitle, 12 + PrintConstant.getPrintSizeDiff());
			}
			header1.endText();

			if (isPrintCO) {
				// Draws an 18-point line starting 15 points before the measured end of the head
				// title, at its template's bottom.
				x = document.right() - tablewidth + dataLen - 15;
				y = document.getPageSize().height() - 42 - PrintConstant.getPrintSizeDiff();
				cb.moveTo(x, y);
				cb.lineTo(x + 18, y);
				cb.stroke();
			}

			if (printBarCodeOption != null && printBarCodeOption.isPrintBarCode()) {
				Barcode128 code128 = new Barcode128();
				code128.setCode(printBarCodeOption.getBarCodeValue());
				// A null font leaves the Code 128 image without human-readable text.
				code128.setFont(null);
				Image image = code128.createImageWithBarcode(cb, null, null);
				if (!rotate) {
					image.scaleAbsoluteHeight(11f);
					image.scaleAbsoluteWidth(110f);
				} else {
					image.scaleAbsoluteHeight(13f);
					image.scaleAbsoluteWidth(130f);
				}
				image.setAlignment(Image.MIDDLE);
				// The barcode shares the head title's left edge, just below it.
				image.setAbsolutePosition(document.right() - tablewidth, document.getPageSize().height() - 46 - 9 - PrintConstant.getPrintSizeDiff());
				try {
					cb.addImage(image);
				} catch (Exception e) {

				}
			}
		}
		if (!ClientUtil.isNullObject(termSummery)) {
			PdfPTable table = new PdfPTable(1);
			// Spans the content width, with side borders removed and a fixed height of 60.
			// writeSelectedRows puts the table top 4 points above document.bottom().
			table.setTotalWidth(document.right() - document.left());
			PdfPCell cell = new PdfPCell(TemplateGenerator.getPhraseFromText(termSummery, PrintConstant.ITALIC_FONT_6_CN));
			cell.setBorderWidthLeft(0f);
			cell.setBorderWidthRight(0f);
			cell.setFixedHeight(60);
			table.addCell(cell);
			table.writeSelectedRows(0, -1, document.left(), document.bottom() + 4, writer.getDirectContent());
		}
		try {
			PdfContentByte contentunder = writer.getDirectContentUnder();
			BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA, "", false);
			String data = "";
			if (LicenseUtil.getLicenseData() != null)
				data = new String(LicenseUtil.getLicenseData(), "UTF8");
			String companLogoPdfValue = "2BizBox ERP";
			String urlLogoPdfValue = "http://" + ClientUtil.get2BizBoxWebsite();
			// The default label and link are replaced only when the license text has both keys.
			// Each value is the part of its line after the first "=", trimmed.
			if (BB2Util.isNotEmptyString(data) && data.contains("company_logo_pdf=") && data.contains("url_logo_pdf=")) {
				String[] datas = data.split("\n");
				for (String logoPdf : datas) {
					if (logoPdf.contains("company_logo_pdf=")) {
						companLogoPdfValue = logoPdf.substring(logoPdf.indexOf("=") + 1).trim();
					}
					if (logoPdf.contains("url_logo_pdf=")) {
						urlLogoPdfValue = logoPdf.substring(logoPdf.indexOf("=") + 1).trim();
					}
				}
			}
			float dataLen = TemplateGenerator.getWidthPoint(companLogoPdfValue, true, 8, bf);
			// x works out to right+rightMargin-dateLen-dataLen+147, so the label's right end stays
			// put whatever the label's length.
			float modifyLen = dataLen - 50f;
			PdfTemplate powerby = contentunder.createTemplate(dataLen, 9 + PrintConstant.getPrintSizeDiff());
			cb.addTemplate(powerby, (document.right() + document.rightMargin()) - dateLen + 97f - modifyLen + 6 * PrintConstant.getPrintSizeDiff(), document.bottom() - document.bottomMargin() + 5);
			System.out.println(dataLen);
			// Makes the absolute rectangle around the label a clickable link to urlLogoPdfValue.
			powerby.setAction(new PdfAction(urlLogoPdfValue), document.right() + document.rightMargin() - dataLen - 10 - 5, document.bottom() - document.bottomMargin() + 20, document.right() + document.rightMargin() / 2 + 10, document.bottom()
					- document.bottomMargin());
			powerby.beginText();
			powerby.setTextMatrix(0, 3);
			powerby.setColorFill(Color.blue);
			TemplateGenerator.showText(powerby, companLogoPdfValue, true, 8 + PrintConstant.getPrintSizeDiff(), bf);
			powerby.endText();
			// A blue underline from 10 points before the label width to the middle of the right
			// margin.
			float x = document.right() + document.rightMargin() - dataLen - 10;
			float y = document.bottom() - document.bottomMargin() + 5;
			cb.moveTo(x, y);
			x = document.right() + document.rightMargin() / 2;
			cb.setLineWidth(0.8f);
			cb.setColorStroke(Color.blue);
			cb.lineTo(x, y);
			cb.stroke();

			// The registered mark gets its own small template and link area, placed at the
			// underline's end and drawn at size 5.
			dataLen = TemplateGenerator.getWidthPoint("®", true, 8, bf);
			powerby = contentunder.createTemplate(dataLen, 8);

			cb.addTemplate(powerby, document.right() + document.rightMargin() / 2, document.bottom() - document.bottomMargin() + 10);
			powerby.setAction(new PdfAction(urlLogoPdfValue), document.right() + document.rightMargin() / 2 - dataLen, document.bottom() - document.bottomMargin() + 20, document.right() + document.rightMargin() / 2, document.bottom()
					- document.bottomMargin());
			powerby.beginText();
			powerby.setTextMatrix(0, 3);
			powerby.setColorFill(Color.blue);
			TemplateGenerator.showText(powerby, "®", true, 5, bf);
			powerby.endText();

		} catch (Exception e) {
			// Footer failures are shown to the user instead of stopping the page.
			ClientUtil.showException(e);
		}

		try {
			// Runs last, so a subclass draws on top of everything else and gets the logo height.
			// Its exceptions are dropped.
			addOption(writer, document, headerHight);
		} catch (Exception e) {
		}
	}

	public void addOption(PdfWriter writer, Document document, float hight) throws Exception {

	}

	public float getHeaderHigh() {
		return headerHight;
	}

	public Document getDocument() {
		return document;
	}

	public static CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO() {
		// A cache miss resolves the address ID. Company unit "0" uses the company settings' return
		// address, and any other unit uses its own returnto value.
		CustomerVendorAddressInfoVO vo = addressCache.get(ClientContext.getLanguageCode());
		if (vo == null) {
			CompanyUnitVO cuVo = CompanyUnitActionManager.getCompanyUnitByCurrentUser();
			String companyId = "";
			try {
				if (cuVo.getId().equals("0")) {
					companyId = CompanySettingServerActionManager.getInstance().getCompanySettings().getReturnAddressId();
				} else {
					companyId = cuVo.getReturnto();
				}
				// An empty ID or a null lookup returns null without caching, so the next call
				// tries again. A ServerActionException is printed and also yields null.
				if (!"".equalsIgnoreCase((companyId))) {
					vo = CVAddressActionManager.getCustomerVendorAddressInfoVO(companyId, ClientContext.getLanguageCode());
					if (vo != null) {
						addressCache.put(ClientContext.getLanguageCode(), vo);
					}
				}
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
		}
		return vo;
	}

	public static CustomerVendorAddressInfoVO getRemitCustomerVendorAddressInfoVO() {
		// Same lazy per-language lookup as the return address, always taking the remit ID from
		// company settings.
		CustomerVendorAddressInfoVO vo = remitAddressCache.get(ClientContext.getLanguageCode());
		if (vo == null) {
			try {
				String companyId = CompanySettingServerActionManager.getInstance().getCompanySettings().getRemitAddressId();
				if (!"".equalsIgnoreCase((companyId))) {
					vo = CVAddressActionManager.getCustomerVendorAddressInfoVO(companyId, ClientContext.getLanguageCode());
					if (vo != null) {
						remitAddressCache.put(ClientContext.getLanguageCode(), vo);
					}
				}
			} catch (ServerActionException e) {
				e.printStackTrace();
			}
		}
		return vo;
	}

	public static void clearCache() {
		// Empties both shared maps, so the next lookups go back to the server.
		addressCache.clear();
		remitAddressCache.clear();
	}

	public PrintBarCodeOption getPrintBarCodeOption() {
		return printBarCodeOption;
	}

	public void setPrintBarCodeOption(PrintBarCodeOption printBarCodeOption) {
		this.printBarCodeOption = printBarCodeOption;
	}
	
	/**
	 * 显示右上角title, 可自定义继承实现
	 */
	public String showRightSideTitle(){
		return null;
	}
	
	/**
	 * clientMap中Reset选项的key
	 */
	public static final String ISRESET = "isReset";
	
	/**
	 * 是否reset
	 */
	private boolean isReset()
	{
		// Returns false when the field is null or not a Boolean. Callers also require the field to
		// be non-null, so their "not reset" branch runs only for an explicit false.
		if(isReset != null && isReset instanceof Boolean)
		{
			return (Boolean)isReset;
		}
		return false;
	}
}
