/*
 * Shows a Swing dialog that uploads a local document file and attaches it to a part, with a
 * progress bar. Choosing a file through the explore button fills the part number, revision and
 * language from the file name. The Add button runs doAdd, which checks the document type, the
 * file, that the part exists and whether to overwrite, then streams the file through
 * DocumentUtil.uploadDocument. When the upload finishes, the FinishAction either refreshes the
 * PartDetailUI given to the constructor or opens the stored document. The explore listener and
 * doAdd share the selectedFile field.
 */
package bb.app.lite2.eng.part;

import bb.app.lite2.doc.partdoc.DocummentActionManager;
import bb.common.AllPartDocumentsPK;
import bb.common.BB2Document;
import bb.common.BB2Util;
import bb.common.PartDocumentVO;
import bb.common.PartPK;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.FontStyle;
import bb.gui.ServerActionException;
import bb.gui.StringUtil;
import bb.gui.base.AddUI;
import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.company.DocumentServerSettingAddPane;
import bb.gui.company.DocumentTypeWithNullComboBox;
import bb.gui.doc.DocumentUtil;
import bb.gui.doc.FinishAction;
import bb.gui.doc.partdoc.DocumentPublicComboBox;
import bb.gui.eng.EngineeringConst;
import bb.gui.eng.EngineeringUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.server.DocumentServerActionManager;
import bb.gui.server.EngServerActionManager;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;
import bb.gui.swing.DisplayTextField;
import bb.gui.swing.FileChooserManager;
import bb.gui.swing.LanguageTextField;
import bb.gui.swing.OpenFileButton;
import bb.gui.swing.TableLayoutEx;
import bb.gui.swing.textfield.BB2InPutTextFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class UploadDocumentUI extends ClientUI {

    /**
     * Shown in large font at the bottom of the form; the plain noteString is used in pop-up
     * messages when a chosen file name cannot be split into part, revision and language.
     */
    String noteStringRed = DocumentUtil.getString("UploadDocumentUI.titleRed");

    String noteString = DocumentUtil.getString("UploadDocumentUI.title");
    ButtonPane buttonPane = ButtonPaneFactory.createStandardAddUIButtonPane();
    JLabel jLabel1 = new JLabel();
    BrowserPane txtDocumentNumber = new BrowserPane();
    JLabel jLabel2 = new JLabel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JTextField txtLocalFile = BB2InPutTextFactory.getInPutMustTextField();
    OpenFileButton btnExplore = new OpenFileButton();
    DocumentTypeWithNullComboBox txtDocumentType = new DocumentTypeWithNullComboBox();
    DisplayTextField txtLanguage = new LanguageTextField();
    JTextField txtRevision = new DisplayTextField();
    JProgressBar progressBar = new JProgressBar();
    DocumentPublicComboBox txtSecurityLevel = new DocumentPublicComboBox(false);
    JLabel lbDocumentType = new JLabel(DocumentUtil.getString("UploadDocumentUI.DocumentType"));
    /**
     * When non-null, a finished upload refreshes this part view; when null, the uploaded document
     * is opened instead.
     */
    PartDetailUI ui = null;

    public UploadDocumentUI() {
        this(null, null);
    }

    public UploadDocumentUI(PartDetailUI ui) {
        this(null, ui);
    }

    public UploadDocumentUI(PartDocumentVO pdvo) {
        this(pdvo, null);
    }

    /**
     * With a PartDocumentVO, the fields are prefilled from its key and txtLocalFile gets a
     * suggested name, e.g. part "ab1", version "a", language "EN", extension "pdf" gives
     * "AB1_A_en.pdf". Part number, version and language must be non-null here because they are
     * case-converted. selectedFile stays null, so doAdd still refuses to upload until a file is
     * picked with the explore button.
     */
    public UploadDocumentUI(PartDocumentVO pdvo, PartDetailUI ui) {
        init();
        this.ui = ui;

        if (pdvo != null) {
            txtDocumentNumber.setText(pdvo.getPk().getPartNumber());

            txtDocumentType.setSelectedItem(pdvo.getPk().getDocumentType());

            txtRevision.setText(pdvo.getPk().getDocVersion());

            txtLanguage.setText(pdvo.getPk().getLanguage());

            txtLocalFile.setText(pdvo.getPk().getPartNumber().toUpperCase() + "_"
                    + pdvo.getPk().getDocVersion().toUpperCase() + "_" + pdvo.getPk().getLanguage().toLowerCase() + "." + pdvo.getExtension());

        }

        ClientUtil.setupWindow(this);

    }

    private void init() {
        progressBar.setStringPainted(true);
        this.setLayout(new BorderLayout());
        setTitle(DocumentUtil.getString("UploadDocumentUI.UploadDocument"));

        JPanel generalPane = new JPanel();
        // Builds a grid of two columns and seven rows; each component is placed below by a
        // "column,row" cell string.
        generalPane.setLayout(new TableLayoutEx(new double[] { -2.0, -1.0 },
                new double[] { -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0 }, 5, 5));
        generalPane.setBorder(ClientUtil.createTitleBorder(DocumentUtil.getString("UploadDocumentUI.GeneralInformation")));

        jLabel1.setText(DocumentUtil.getString("UploadDocumentUI.Document"));

        jLabel2.setText(DocumentUtil.getString("UploadDocumentUI.DocumentFile"));

        jPanel1.setLayout(borderLayout1);

        txtDocumentNumber.setText("");
        btnExplore.setText("");

        generalPane.add(jLabel1, "0,0");
        generalPane.add(txtDocumentNumber, "1,0");

        generalPane.add(lbDocumentType, "0,1");
        generalPane.add(txtDocumentType, "1,1");

        generalPane.add(new JLabel(DocumentUtil.getString("UploadDocumentUI.DocumentRevision")), "0,2");
        generalPane.add(txtRevision, "1,2");

        generalPane.add(new JLabel(DocumentUtil.getString("UploadDocumentUI.DocumentLanguage")), "0,3");
        generalPane.add(txtLanguage, "1,3");

        JLabel lbSecurityLevel = new JLabel(DocumentUtil.getString("UploadDocumentUI.SecurityLevel"));
        generalPane.add(lbSecurityLevel, "0,4");
        generalPane.add(txtSecurityLevel, "1,4");

        generalPane.add(jLabel2, "0,5");
        generalPane.add(jPanel1, "1,5");

        JLabel lbNote = new JLabel();

        lbNote.setText(noteStringRed);
        lbNote.setFont(FontStyle.getInstance().getLargeFont());
        // The note is placed across the cells from "0,6" to "1,6", so it covers both columns of
        // the last row.
        generalPane.add(lbNote, "0,6,1,6");

        JPanel mainPane = new JPanel(new BorderLayout());
        mainPane.add(generalPane, BorderLayout.CENTER);
        mainPane.add(progressBar, BorderLayout.SOUTH);
        mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        add(buttonPane, BorderLayout.SOUTH);
        add(mainPane, BorderLayout.CENTER);

        jPanel1.add(txtLocalFile, BorderLayout.CENTER);
        jPanel1.add(btnExplore, BorderLayout.EAST);
        btnExplore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // The chooser offers four single-type filters plus a combined filter. The combined
                // filter accepts directories so the user can move through folders, and it matches
                // the extensions xls, doc, zip and pdf in any letter case.
                selectedFile = FileChooserManager.getSelectedFile(btnExplore,
                        new FileFilter[] { FileChooserManager.XLS_FILTER, FileChooserManager.DOC_FILTER,
                                FileChooserManager.ZIP_FILTER, FileChooserManager.PDF_FILTER, new FileFilter() {
                                    public boolean accept(File f) {
                                        if (f.isDirectory()) {
                                            return true;
                                        }
                                        String extent = ClientUtil.getFileExtension(f);
                                        if ((extent != null)
                                                && (extent.equalsIgnoreCase("xls") || extent.equalsIgnoreCase("doc")
                                                        || extent.equalsIgnoreCase("zip") || extent.equalsIgnoreCase("pdf"))) {
                                            return true;
                                        }

                                        return false;
                                    }

                                    public String getDescription() {
                                        return "All Document files(*.pdf,*.doc,*.zip,*.xls)";
                                    }
                                } });

                // selectedFile is kept even when the chosen path does not exist; doAdd checks
                // existence again before uploading.
                if (selectedFile != null && selectedFile.exists()) {
                    txtLocalFile.setText(selectedFile.getAbsolutePath());
                    // the file name is expected as <part>_<revision>_<language>.<extension>
                    String filename = selectedFile.getName();
                    // Drops the extension after the last dot, e.g. "AB1_A_en.pdf" becomes
                    // "AB1_A_en".
                    filename = filename.substring(0, filename.lastIndexOf("."));
                    // The limit of 3 keeps any further underscores in the language, e.g.
                    // "AB1_A_zh_CN" gives ["AB1", "A", "zh_CN"]. A name that does not split into
                    // exactly three pieces, such as "report", gives three empty strings, and the
                    // check below then clears the path and shows noteString.
                    String[] texts = filename.split("_", 3);
                    try {
                        String docName = texts.length == 3 ? texts[0] == null ? "" : texts[0].toUpperCase() : "";
                        String rev = texts.length == 3 ? texts[1] == null ? "" : texts[1].toUpperCase() : "";
                        String lang = texts.length == 3 ? texts[2] == null ? "" : texts[2] : "";
                        // The form is rejected only when all three pieces are empty. "AB1__"
                        // splits into ["AB1", "", ""], so it is accepted with an empty revision
                        // and language.
                        if (ClientUtil.stringIsEmpty(docName) && ClientUtil.stringIsEmpty(rev)
                                && ClientUtil.stringIsEmpty(lang)) {
                            txtLocalFile.setText("");

                            CommonUI.showMessage(UploadDocumentUI.this, noteString);
                            return;
                        }
                        txtDocumentNumber.setText(docName);
                        txtRevision.setText(rev);
                        // The language is normalized through ClientUtil.filtrateLanguage before it
                        // is shown.
                        lang = ClientUtil.filtrateLanguage(lang);
                        txtLanguage.setText(lang);
                    } catch (Exception e1) {
                        txtLocalFile.setText("");
                        CommonUI.showMessage(UploadDocumentUI.this, noteString + ":" + e1.getMessage());
                    }
                } else if (selectedFile != null) {
                    CommonUI.showMessage(UploadDocumentUI.this, DocumentUtil.getString("UploadDocumentUI.FileNoExits"));

                }

            }
        });

        // The listener ignores the boolean that doAdd returns.
        buttonPane.getAddButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAdd();
            }
        });

        ClientUtil.setRequisiteLabel(lbDocumentType);
        ClientUtil.setRequisiteLabel(jLabel2);

        // Pressing enter or browsing in the part number field opens the part list for the trimmed
        // text. Blank text is ignored.
        txtDocumentNumber.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (txtDocumentNumber.getText() != null && !txtDocumentNumber.getText().trim().equals("")) {

                    PartActionManager.showPartListUI(txtDocumentNumber.getText().trim());
                }
            }
        });

    }

    /**
     * Set only by the explore button. doAdd checks this File and takes the upload extension from
     * it, but it opens the path written in txtLocalFile.
     */
    private File selectedFile = null;

    /**
     * Checks run in this order: document type, document server setting, selected file, file
     * present and non-empty, part number and path text, part existence, overwrite confirmation. It
     * returns false at the first check that stops, and true once the upload call has been made,
     * even if that call threw.
     */
    private boolean doAdd() {
        if (ClientUtil.isNullString(StringUtil.removeLastColon(DocumentUtil.getString("UploadDocumentUI.DocumentType")),
                txtDocumentType, this)) {
            return false;
        }
        try {
            String type = ClientUtil.getStringFromObject(txtDocumentType.getSelectedItem());
            // When no document server is set for the type, answering Yes opens the setting dialog
            // for that type and stops here. Answering No goes on with the upload. A
            // ServerActionException is only shown and does not stop the add.
            boolean docSetting = CompanySettingServerActionManager.getInstance().isDocumentServerExist(type);
            if (!docSetting) {
                boolean ok = CommonUI.showYesNoConfirm(this, DocumentUtil.getString("UploadDocumentUI.DocumentTypeNotExist"));
                if (ok) {
                    DocumentServerSettingAddPane addPane = new DocumentServerSettingAddPane();
                    addPane.setDocumentType(type);
                    AddUI ui = AddUI.createAddDialog(addPane,
                            CompanySettingsUtil.getString("DocumentServerSettingActionManager.2AddDocumentSetting"));
                    ui.setVisible();
                    return false;
                }
            }
        } catch (ServerActionException ex) {
            ClientUtil.showException(ex);
        }

        if (selectedFile == null) {
            CommonUI.showMessage(this, DocumentUtil.getString("UploadDocumentUI.Nofileselected"));
            return false;
        }

        // The file may have been moved or deleted after it was picked.
        if (!selectedFile.exists()) {
            CommonUI.showMessage(this, EngineeringUtil.getString("UploadDwfUI.Cannotfindsystemfileinthepath"));
            return false;
        }
        if (selectedFile.length() <= 0) {
            CommonUI.showMessage(this, DocumentUtil.getString("UploadDocumentUI.DocumentLengthmustbelargerthanzero"));
            return false;
        }
        // Text fields are trimmed before they are read, so surrounding spaces do not reach the
        // part lookup or the document key.
        ClientUtil.trimWindowTextFields(UploadDocumentUI.this);
        final String docName = txtDocumentNumber.getText();
        String localFileName = txtLocalFile.getText();

        try {

            DocumentServerActionManager.getInstance().upLoad();

            // If the path in txtLocalFile cannot be opened, the outer catch shows the error and
            // returns false.
            FileInputStream is = new FileInputStream(localFileName);

            final BB2Document doc = new BB2Document(docName, txtRevision.getText(), txtLanguage.getText(),
                    txtDocumentType.getSelectedItem().toString());

            if (ClientUtil.stringIsEmpty(docName)) {
                CommonUI.showMessage(this, DocumentUtil.getString("UploadDocumentUI.please"));
                txtDocumentNumber.requestFocus();
                return false;
            }

            if (ClientUtil.stringIsEmpty(localFileName)) {
                CommonUI.showMessage(this, DocumentUtil.getString("UploadDocumentUI.please"));
                txtLocalFile.requestFocus();
                return false;
            }

            String partType = txtDocumentType.getSelectedItem().toString();
            // The part is looked up first with the document type used as the part type, then with
            // "P/A", then with each type from EngineeringConst.getPartTypes() until one matches.
            boolean partExist = EngServerActionManager.getInstance().isPartExistent(new PartPK(docName, partType))
                    || EngServerActionManager.getInstance().isPartExistent(new PartPK(docName, "P/A"));

            if (!partExist) {
                String[] types = EngineeringConst.getPartTypes();
                for (String type : types) {
                    partExist = EngServerActionManager.getInstance().isPartExistent(new PartPK(docName, type));
                    if (partExist) {
                        break;
                    }
                }
            }
            if (!partExist) {
                // The message is filled with the part number and an empty second argument.
                CommonUI.showMessage(this, DocumentUtil.getString("UploadDocumentUI.part", new String[] { docName, "" }));

                txtLocalFile.requestFocus();
                return false;
            }

            // The same key serves the overwrite check here and the FinishAction, which opens the
            // document after the upload. The language goes through BB2Util.filtrateLanguage,
            // unlike the language passed to BB2Document.
            final AllPartDocumentsPK pk = new AllPartDocumentsPK();
            pk.setPartNumber(txtDocumentNumber.getText());
            pk.setDocumentType(txtDocumentType.getSelectedItem().toString());
            pk.setDocVersion(txtRevision.getText());
            pk.setLanguage(BB2Util.filtrateLanguage(txtLanguage.getText()));
            // If a document already has this key, any answer other than Yes cancels the add and
            // leaves the Add button enabled.
            if (DocumentServerActionManager.getInstance().isPartDocumentExist(pk)) {
                int result = JOptionPane.showConfirmDialog(UploadDocumentUI.this,
                        DocumentUtil.getString("UploadDocumentUI.Overwrite"), GeneralUtil.getString("DownloadFileUI.Selectanoption"),
                        JOptionPane.YES_NO_OPTION);
                if (result != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
            // Nothing in this class enables the Add button again after this point.
            buttonPane.getAddButton().setEnabled(false);
            FinishAction action = new FinishAction() {

                public void finished() {
                    if (ui != null) {
                        // ui.refresh() runs on a new thread instead of the thread that calls
                        // finished().
                        new Thread() {
                            public void run() {
                                ui.refresh();

                            }
                        }.start();

                    }

                    else {
                        DocummentActionManager.showDocument(UploadDocumentUI.this, pk);
                    }
                }

            };

            try {

                // The extension comes from selectedFile, not from txtLocalFile. The security level
                // is converted with string concatenation, so a null selection is sent as "null".
                // An exception here is shown but doAdd still returns true.
                DocumentUtil.uploadDocument(doc, ClientUtil.getFileExtension(selectedFile), is, progressBar,
                        "" + txtSecurityLevel.getSelectedItem(), action);

            } catch (Exception ex) {
                ClientUtil.showException(this, ex);
            }
        } catch (Exception ex) {
            ClientUtil.showException(this, ex);
            return false;
        }
        return true;
    }

    public DocumentTypeWithNullComboBox getTxtDocumentType() {
        return txtDocumentType;
    }

    /**
     * Only the field is replaced; the combo box already placed in the layout stays on screen,
     * while doAdd reads the new one.
     */
    public void setTxtDocumentType(DocumentTypeWithNullComboBox txtDocumentType) {
        this.txtDocumentType = txtDocumentType;
    }
}
