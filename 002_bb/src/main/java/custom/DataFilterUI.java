/*
 * A client panel that lists every data filter record in a table and offers add, edit, delete and
 * export actions. The constructor registers the table columns, loads all records from the server
 * and wires the buttons. Add and edit open DataFilterAddOrEditDialog, which writes its result back
 * into this panel's table. Delete removes the server record and then the row. Export serializes
 * the selected VO with a signed validate string, Base64-encodes it into "<id>.class" and zips that
 * into "<id>.jar"; importData reads such a jar back. Edit, delete, export and import act on the
 * last selected row and do nothing when no row is selected.
 */
package custom;

import bb.common.BB2Util;
import bb.common.DataFilterVO;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.customsearch.XmlSignature;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.AddButton;
import bb.gui.swing.BB2UIButton;
import bb.gui.swing.DeleteButton;
import bb.gui.swing.EditButton;
import bb.gui.swing.HyperElementTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import calralia.ElementAttribute;
import calralia.CalraLiaUtil;

public class DataFilterUI extends ClientUI {

    /**
     * Package-visible because DataFilterAddOrEditDialog appends newly added VOs to it through its
     * parent reference.
     */
    HyperElementTable table = new HyperElementTable();
    AddButton btnAdd = new AddButton();
    EditButton btnEdit = new EditButton();
    DeleteButton btnDelete = new DeleteButton();
    BB2UIButton btnExport = new BB2UIButton();
    JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));

    public DataFilterUI() {
        setLayout(new BorderLayout());
        add(buttonPane, BorderLayout.SOUTH);
        // Columns are registered before initData installs the rows.
        initTable();
        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.setBorder(ClientUtil.createEmptyBorder());
        mainPane.add(new JScrollPane(table));
        add(mainPane);
        initData();
        buttonPane.add(btnAdd);
        buttonPane.add(btnEdit);
        buttonPane.add(btnDelete);
        btnExport.setText(CompanySettingsUtil.getString("DataFilterUI.Export"));
        btnAdd.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                add();
            }
        });
        btnEdit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                edit();
            }
        });
        btnDelete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                delete();
            }
        });
        btnExport.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                exportData();
            }
        });

        table.setUpdateButton(btnEdit);
        table.setDeleteButton(btnDelete);

        setTitle(GeneralUtil.getString("General.DataFilter"));
    }

    /**
     * Writes two files to the current working directory, named after the selected record's id: a
     * Base64 text file and a jar that holds a copy of it.
     */
    private void exportData() {
        BB2Node node = (BB2Node) table.getDataBox().getSelectionModel().lastElement();
        if (node != null) {
            DataFilterVO vo = (DataFilterVO) node.getUserObject();
            try {
                // With no validate text, a message is shown and no file is written.
                if (vo.getValidate() == null || vo.getValidate().isEmpty()) {
                    CommonUI.showMessage(this, "No validate data");
                    return;
                }
                // The signed text replaces the validate value on the VO held by the table node,
                // not on a copy.
                vo.setValidate(XmlSignature.signString(vo.getValidate()));
                File f = new File(vo.getId() + ".class");
                FileOutputStream fout = new FileOutputStream(f);
                // The VO is serialized to bytes and Base64-encoded, and the encoded text is turned
                // back into bytes with the platform default charset before it is written.
                byte[] bs = BB2Util.writeToBytes(vo);
                String encodeText = CalraLiaUtil.encodeBase64Buffer(bs);
                bs = encodeText.getBytes();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bos.write(bs, 0, bs.length);
                bos.writeTo(fout);
                bos.close();
                fout.close();
                byte[] buf = new byte[1024];
                String outFilename = vo.getId() + ".jar";
                // The jar is written as a plain zip stream, with no manifest.
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outFilename));
                FileInputStream in = new FileInputStream(f.getName());
                //Add ZIP entry to output stream.
                out.putNextEntry(new ZipEntry("datafilter\\" + f.getName()));
                //Transfer bytes from the file to the ZIP file
                int len;
                // Copies in chunks of up to 1024 bytes; read returns -1 at end of file, which ends
                // the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                //Complete the entry
                out.closeEntry();
                in.close();
                //Complete the ZIP file
                out.close();


            } catch (Exception e) {
                // Any failure in signing, serializing or writing is shown to the user.
                ClientUtil.showException(e);
            }
        }
    }

    /**
     * Reverses exportData: it opens "<id>.jar" for the selected row through a jar: URL and takes
     * the first entry whose name starts with "datafilter\\".
     */
    private void importData() {
        BB2Node node = (BB2Node) table.getDataBox().getSelectionModel().lastElement();
        if (node != null) {
            DataFilterVO vo = (DataFilterVO) node.getUserObject();
            try {
                String outFilename = vo.getId() + ".jar";
                File jf = new File(outFilename);
                String jarURLString = "jar:" + jf.toURI() + "!/";
                URL url = new URL(jarURLString);
                JarURLConnection jarConnection = (JarURLConnection) url.openConnection();
                JarFile jarfile = jarConnection.getJarFile();
                String csFileName = "";
                Enumeration e = jarfile.entries();
                while (e.hasMoreElements()) {
                    JarEntry entry = (JarEntry) e.nextElement();
                    String name = entry.getName();
                    if (name.startsWith("datafilter\\")) {
                        csFileName = name;
                        break;
                    }
                }
                JarEntry entry = (JarEntry) jarfile.getEntry(csFileName);
                InputStream csIn = jarfile.getInputStream(entry);
                // The buffer is sized from available() and filled with a single read call.
                byte[] bytes = new byte[csIn.available()];
                csIn.read(bytes);
                // Decodes the Base64 and deserializes the VO; the result only replaces the local
                // variable, so the table node keeps its own VO.
                vo = (DataFilterVO) BB2Util.readByBytes(CalraLiaUtil.decodeBase64Buffer(bytes));
                System.out.println(vo.getId());
            } catch (Exception e) {
                ClientUtil.showException(e);
            }
        }
    }

    private void add() {
        // A null node puts the dialog in add mode; the dialog is modal, so setVisible returns only
        // after it closes.
        DataFilterAddOrEditDialog dlg = new DataFilterAddOrEditDialog(null, this);
        dlg.setVisible(true);
    }

    private void edit() {
        BB2Node node = (BB2Node) table.getDataBox().getSelectionModel().lastElement();
        if (node != null) {
            DataFilterAddOrEditDialog dlg = new DataFilterAddOrEditDialog(node, this);
            dlg.setVisible(true);
        }
    }

    private void delete() {
        try {
            BB2Node node = (BB2Node) table.getDataBox().getSelectionModel().lastElement();
            if (node != null) {
                DataFilterVO vo = (DataFilterVO) node.getUserObject();
                // The server delete runs first; if it throws, removeElement is skipped and the row
                // stays in the table.
                CompanySettingServerActionManager.getInstance().deleteDataFilter(vo.getId());
                table.getDataBox().removeElement(node);
            }
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }
    }

    /**
     * Registers six columns, each pairing a "bb2."-prefixed property key (for example
     * "bb2.poClass") with a localized header; validate has no column.
     */
    private void initTable() {
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        String prefix = "bb2.";
        attributes.add(HyperElementTable.createClientProperty(prefix + "id", CompanySettingsUtil.getString("DataFilter.ID")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "poClass", CompanySettingsUtil.getString("DataFilter.POClass")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "filterCondition", CompanySettingsUtil.getString("DataFilter.FilterCondition")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "filterPO", CompanySettingsUtil.getString("DataFilter.Filter")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "warning", CompanySettingsUtil.getString("DataFilter.Warning")));
        attributes.add(HyperElementTable.createClientProperty(prefix + "inUse", CompanySettingsUtil.getString("DataFilter.InUse")));
        table.registerElementClassAttributes(attributes);
        table.initExtendColumn();
    }

    private void initData() {
        try {
            // Passes 0 and Integer.MAX_VALUE, the widest range int arguments allow, to load every
            // record in one call; on failure the error is shown and the table stays empty.
            Collection<DataFilterVO> dataFilters = CompanySettingServerActionManager.getInstance().findAllDataFilter(0, Integer.MAX_VALUE);
            table.installTableData(dataFilters);
        } catch (ServerActionException e) {
            ClientUtil.showException(e);
        }

    }
}
