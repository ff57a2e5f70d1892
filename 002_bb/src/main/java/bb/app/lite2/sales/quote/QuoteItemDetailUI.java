/*
 * Shows one quote item's properties in a window: a general pane at the top, a comment pane below
 * it, and help and close buttons at the bottom. setVO fills both panes and the title from a
 * QuoteItemVO.
 */
package bb.app.lite2.sales.quote;

import bb.common.QuoteItemVO;
import bb.gui.ClientUtil;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class QuoteItemDetailUI extends ClientUI {
    /**
     * Field initializers run before this constructor body, so every pane and layout already exists
     * when init() arranges them; setupWindow runs only after the layout is built.
     */
    public QuoteItemDetailUI() {
        init();
        ClientUtil.setupWindow(this);
    }

    BorderLayout layout = new BorderLayout();

    ButtonPane windowButtonPane = ButtonPaneFactory.createButtonPane("help|close");
    JLabel jLabel17 = new JLabel();
    BorderLayout borderLayout3 = new BorderLayout();
    QuoteItemVO vo = null;
    public void setVO(QuoteItemVO vo) {
        this.vo = vo;
        // A null item leaves the title and panes as init set them. For quote Q10, item 3, the
        // title becomes "Q10.3 " followed by the Properties text.
        if (vo != null) {
            setTitle(vo.getPk().getQuoteNumber() + "." + vo.getPk().getQuoteItemNumber() + " " + SalesUtil.getString("QuoteItemUI.Properties"));
            generalPane.setGeneralVO(vo);
            commentPane.txtComment.setText(vo.getQuoteItemComments());
            commentPane.txtPrivateNote.setText(vo.getQuoteItemPrivateNotes());
        }
    }

    JPanel mainPane = new JPanel();

    Border border1;
    BorderLayout mainPaneLayout = new BorderLayout();


    QuoteItemUIGeneralPane generalPane = new QuoteItemUIGeneralPane();
    QuoteItemUICommentPane commentPane = new QuoteItemUICommentPane();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel bottomPane = new JPanel();
    BorderLayout bottomPaneLayout = new BorderLayout();

    private void init() {
        // The empty border leaves 3 pixels above the main pane and 10 on each side, with none
        // below.
        border1 = BorderFactory.createEmptyBorder(3, 10, 0, 10);
        this.setLayout(layout);
        this.setTitle(SalesUtil.getString("QuoteItemUI.Title"));
        jLabel17.setText(SalesUtil.getString("QuoteItemUI.Manufacturers"));
        mainPane.setLayout(mainPaneLayout);
        mainPane.setBorder(border1);

        bottomPane.setLayout(bottomPaneLayout);
        bottomPaneLayout.setHgap(10);
        bottomPaneLayout.setVgap(10);
        mainPane.add(bottomPane, BorderLayout.CENTER);
        bottomPane.add(commentPane, BorderLayout.NORTH);
        mainPane.add(generalPane, BorderLayout.NORTH);
        add(windowButtonPane, BorderLayout.SOUTH);
        this.add(mainPane, BorderLayout.CENTER);
    }
}
