/*
 * Writes a user's printout as a PDF with iText. The constructor takes the UserUIVO that
 * UserPrintSettingPane left as its data. addCustomInfo then adds three blocks in order: a
 * four-column account table, a two-column table of role IDs and names, and a one-column list of
 * permissions. isFromA2 decides whether the company unit row is printed.
 */
package bb.gui.security.user;

import bb.common.BizboxUserVO;
import bb.common.RoleListResult;
import bb.gui.ClientUtil;
import bb.gui.print.PrintConstant;
import bb.gui.print.TemplateGenerator;
import bb.gui.security.SecurityUtil;

import java.util.Iterator;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Prints a user: its account data, its roles and its permissions.
 */
public class UserPrintGenerator extends TemplateGenerator {

    private UserUIVO vo;

    protected UserPrintGenerator(UserPrintSettingPane ui) {
        super();
        // The setting pane's data must already be set before this runs: checkInputAndGetData
        // stores a UserUIVO there, and this cast needs one.
        this.vo = (UserUIVO) ui.getData();
    }

    /**
     * Whether the print is made by the A2 edition, which has no company units.
     */
    protected boolean isFromA2() {
        // Returning false keeps the company unit row; a subclass that returns true drops it.
        return false;
    }

    protected String getHeadTableTitle() {
        return SecurityUtil.getString("UserPrintGenerator.Title");
    }

    protected void addCustomInfo(PdfWriter writer, Document document) throws Exception {
        BizboxUserVO user = vo.getUserVo();
        // Four columns, so each addRow call fills one full row: label, value, label, value.
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100.0f);
        addRow(table, SecurityUtil.getString("UserUIGeneralPane.UserName"), user.getUserName(),
                SecurityUtil.getString("UserUIGeneralPane.Type"), SecurityUtil.getUserTypeString(user.getType()));
        // Create, expire and last-login times all pass through getTimeLocalString.
        addRow(table, SecurityUtil.getString("UserUIGeneralPane.CreateTime"), ClientUtil.getTimeLocalString(user
                .getCreateTime()), SecurityUtil.getString("UserUIGeneralPane.ExpireTime"), ClientUtil
                .getTimeLocalString(user.getExpireDate()));
        addRow(table, SecurityUtil.getString("UserUIGeneralPane.LastLogin"), ClientUtil.getTimeLocalString(user
                .getLastLogin()), SecurityUtil.getString("UserUIGeneralPane.EmployeeID"), user.getRefId());
        if (!isFromA2())
            addRow(table, SecurityUtil.getString("UserUIGeneralPane.CompanyUnit"), user.getCompanyUnitId(), "", "");
        document.add(table);

        Paragraph roles = new Paragraph();
        // The leading line break puts space between the account table and this heading.
        roles.add(getPhraseFromText("\n" + SecurityUtil.getString("UserUIMainPane.AllRoles"), PrintConstant.TITLE_FONT_12));
        document.add(roles);
        PdfPTable roleTable = new PdfPTable(2);
        roleTable.setWidthPercentage(100.0f);
        // The header cells use the column font; each role below adds its ID and name in the value
        // font.
        roleTable.addCell(getPhraseFromText(SecurityUtil.getString("RoleVO.RoleID"), getColumnFont()));
        roleTable.addCell(getPhraseFromText(SecurityUtil.getString("RoleVO.RoleName"), getColumnFont()));
        // With no roles, the table has its header row only.
        if (vo.getRoles() != null) {
            for (RoleListResult role : vo.getRoles()) {
                roleTable.addCell(getPhraseFromText(role.getRoleId(), getValueFont()));
                roleTable.addCell(getPhraseFromText(role.getRoleName(), getValueFont()));
            }
        }
        document.add(roleTable);

        Paragraph permissions = new Paragraph();
        permissions.add(getPhraseFromText("\n" + SecurityUtil.getString("UserUIMainPane.AllPermissions"),
                PrintConstant.TITLE_FONT_12));
        document.add(permissions);
        PdfPTable permissionTable = new PdfPTable(1);
        permissionTable.setWidthPercentage(100.0f);
        // With no permissions, the heading is followed by a table with no rows.
        if (vo.getPermissions() != null) {
            for (Iterator<String> it = vo.getPermissions().iterator(); it.hasNext();) {
                permissionTable.addCell(getPhraseFromText(it.next(), getValueFont()));
            }
        }
        document.add(permissionTable);
    }

    /**
     * Both label cells are aligned right, next to the values they name; the value cells keep the
     * default alignment.
     */
    private void addRow(PdfPTable table, String label1, String value1, String label2, String value2) {
        PdfPCell cell = new PdfPCell(getPhraseFromText(label1, getColumnFont()));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        table.addCell(getPhraseFromText(value1, getValueFont()));
        cell = new PdfPCell(getPhraseFromText(label2, getColumnFont()));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(cell);
        table.addCell(getPhraseFromText(value2, getValueFont()));
    }
}
