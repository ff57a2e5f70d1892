/*
 * Drives page-by-page browsing of a result list. The caller supplies listeners for the first,
 * prior, next, last and goto actions and reports totalCount and a zero-based currentPage back,
 * while the pane keeps its page text, goto field and button states in step. Each change of total
 * or page goes through updateMessage, which recomputes the record range and page count and then
 * enables only the moves that stay inside the pages. The chosen page size is kept in a static
 * field shared by all panes and saved as a client property, so new panes start with it.
 */
package bb.gui.swing;

import bb.gui.ClientConst;
import bb.gui.ClientUtil;
import bb.gui.i18n.BB2Translator;

import free.FreeUtil;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: JPagingNavigatorPane</p>
 * <p>Description: A pane for navigating in paging listing result. It adds
 * buttons for first, prior, next, last and goto, a page size combo box and
 * a message field.</p>
 * The supported internal constant is FIRST, PRIOR, NEXT, LAST, GOTO.
 * The supported param are pageLength, currentPage, totalCount which will be used to
 * update buttons status and message that is shown at the right side.
 */
public class PagingNavigatorPane extends JPanel{
  //class variables
    private static final String  KEY_PAGE_SIZE ="pagesize";
    /**
     * Shared by every pane; it starts from the saved "pagesize" client property when there is one
     * and is rewritten by updateMyPageSize.
     */
    private static int myPageSize=30;
    static{
        String strPageSize = ClientUtil.loadClientProperty(KEY_PAGE_SIZE);
        if(strPageSize!= null){
            myPageSize = Integer.valueOf(strPageSize).intValue();
        }
    }

  //Constant
  public static final int FIRST = 0;
  public static final int LAST = 1;
  public static final int NEXT = 2;
  public static final int PRIOR = 3;
  public static final int GOTO=4;
  /**
   * Client-property key: while cbPage has any value under it, selection changes leave pageLength
   * and the listeners alone.
   */
  public static final String NO_UPDATE="NO_UPDATE";
  //component variables
  private LayoutManager layout = new BoxLayout(this, BoxLayout.X_AXIS);

  private ActionListener firstActionListener = null;
  private ActionListener lastActionListener = null;
  private ActionListener nextActionListener = null;
  private ActionListener priorActionListener = null;
  private ActionListener gotoActionListener = null;
  private NavigateButton firstButton = new NavigateButton(FIRST);
  private NavigateButton priorfirstButton = new NavigateButton(PRIOR);
  private NavigateButton nextButton = new NavigateButton(NEXT);
  private NavigateButton lastButton = new NavigateButton(LAST);
  private JTextField txtGoto=new JTextField();
  private NavigateButton gotoButton = new NavigateButton(GOTO);
  private JComboBox cbPage=new JComboBox();
  private DisplayTextField txtMessage = new DisplayTextField();
  /**
   * Set from the first size in range by setPageSizeRange, then from the combo or setPageLength;
   * currentPage counts from 0.
   */
  private int pageLength = 0;
  private int currentPage = 0;
  private int totalCount = 0;
  private int maxPageSize=1000;
  private int minPageSize=30;
  /**
   * Message key is "PagingNavigatorPane.Message" with parameters
   * {0}= first record index, {1}= last record index, {2}= totalCount,
   * {3}= current page number, {4}= page count
   */
  private void updateMessage(){
        String message = "";
        if(totalCount>0){
            String key ="PagingNavigatorPane.Message";
            // With pageLength 30, currentPage 2 and totalCount 75 the arguments are 61, 75, 75, 3
            // and 3, the last record index being capped at the total.
            String[]args=new String[]{pageLength*currentPage+1+"",Math.min(pageLength*(currentPage+1),totalCount)+"",totalCount+"",currentPage+1+"",getPageCount()+""};
            message=BB2Translator.getString("general", key, args);
        }
        else{
            message=BB2Translator.getString("PagingNavigatorPane.Norecords");
        }
        txtMessage.setText(message);
        // The goto field shows the one-based page, so currentPage 0 appears as 1.
        txtGoto.setText(currentPage+1+"");
        updateButtons();
  }

  private void updateButtons(){
      boolean firstButtonEnable = false;
      boolean priorButtonEnable = false;
      boolean nextButtonEnable = false;
      boolean lastButtonEnable = false;
      boolean gotoButtonEnable=false;

      // First and prior need a page before this one, next and last need one after it, and goto
      // needs at least two pages: on page 0 of 3 first and prior are off and the rest on; with a
      // single page all are off.
      if(currentPage>0){
          firstButtonEnable=true;
      }
      if(currentPage>0){
          priorButtonEnable=true;
      }
      if(currentPage<getPageCount()-1){
          nextButtonEnable = true;
      }
      if(currentPage<getPageCount()-1){
          lastButtonEnable = true;
      }
      if(getPageCount()>1){
          gotoButtonEnable=true;
      }

      firstButton.setEnabled(firstButtonEnable);
      priorfirstButton.setEnabled(priorButtonEnable);
      nextButton.setEnabled(nextButtonEnable);
      lastButton.setEnabled(lastButtonEnable);
      gotoButton.setEnabled(gotoButtonEnable);
      txtGoto.setEnabled(gotoButtonEnable);
  }

public PagingNavigatorPane() {
    this(30,1000);
}

public PagingNavigatorPane(int minPageSize,int maxPageSize) {
    this.minPageSize=minPageSize;
    this.maxPageSize=maxPageSize;
    init();
}

private void init(){
    // Runs first, so pageLength is set and cbPage replaced before updateMessage runs and before
    // cbPage is added below.
    setPageSizeRange(minPageSize,maxPageSize);
    updateMessage();
    setLayout(layout);
    add(firstButton, null);
    add(priorfirstButton, null);
    add(nextButton, null);
    add(lastButton, null);
    //add goto
    add(txtGoto,null);
    add(gotoButton,null);

    add(cbPage,null);
    add(txtMessage, null);

    //add self updateMessage action
    ActionListener updateMessageAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            updateMessage();
        }
    };
    // These refresh the text on every click; the caller's own listener for each button is attached
    // separately through setActionListener.
    firstButton.addActionListener(updateMessageAction);
    priorfirstButton.addActionListener(updateMessageAction);
    nextButton.addActionListener(updateMessageAction);
    lastButton.addActionListener(updateMessageAction);

    int height = lastButton.getPreferredSize().height;
    // The pane is as high as its buttons.
    this.setPreferredSize(new Dimension(this.getPreferredSize().width, height));
    this.setMaximumSize(new Dimension(this.getMaximumSize().width, height));

    //init txtGoto
    txtGoto.setPreferredSize(new Dimension(40,ClientUtil.getDpiScaledSize(20)));
    txtGoto.setMaximumSize(new Dimension(40,ClientUtil.getDpiScaledSize(20)));

    txtGoto.setColumns(3);

    txtMessage.setFont(FreeUtil.getFont12Plain());

    //add self action on GOTO button
    gotoButton.addActionListener(updateMessageAction);

    //add action listener on cbPage
    cbPage.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if(cbPage.getClientProperty(NO_UPDATE)!=null){
                return;
            }
            if(e.getStateChange()==ItemEvent.SELECTED){
                // Items are strings, so the size is parsed back; it is saved for all panes, and
                // the first-page listener, if set, runs with a null event to reload from the
                // start.
                pageLength=Integer.valueOf((String)cbPage.getSelectedItem()).intValue();
                updateMyPageSize(pageLength);
                updateMessage();
                if (firstActionListener != null) {
                    firstActionListener.actionPerformed(null);
                }
            }
        }
    });
    cbPage.setEditable(false);
    // Selects the remembered size; the listener above fires only if that size is offered and
    // differs from the current first item, which pageLength already holds.
    cbPage.setSelectedItem(myPageSize + "");

    //add key listener
    txtGoto.addKeyListener(new KeyAdapter(){
        public void keyPressed(KeyEvent e){
            if(e.getKeyCode()==KeyEvent.VK_ENTER){
                // The caller's GOTO listener runs with a null event, so it must not read the
                // event.
                ActionListener gotoListener = getActionListener(GOTO);
                if (gotoListener != null) {
                    gotoListener.actionPerformed(null);
                }
            }
        }
    });
    ClientUtil.setupWindow(this);
}

    public JTextField getGotoTextField(){
        return txtGoto;
    }

  /**
   * Each function keeps one caller listener: the old one is removed before the new one is added,
   * and the pane's own refresh on the button stays. An unknown code changes nothing.
   */
  public void setActionListener(ActionListener l, int function) {
    NavigateButton button = null;
    switch (function) {
      case FIRST:
        button = firstButton;
        button.removeActionListener(firstActionListener);
        button.addActionListener(l);
        firstActionListener = l;
        break;
      case LAST:
        button = lastButton;
        button.removeActionListener(lastActionListener);
        button.addActionListener(l);
        lastActionListener = l;
        break;
      case NEXT:
        button = nextButton;
        button.removeActionListener(nextActionListener);
        button.addActionListener(l);
        nextActionListener = l;
        break;
      case PRIOR:
        button = priorfirstButton;
        button.removeActionListener(priorActionListener);
        button.addActionListener(l);
        priorActionListener = l;
        break;
        case GOTO:
          button= gotoButton;
          button.removeActionListener(gotoActionListener);
          button.addActionListener(l);
          gotoActionListener = l;
          break;
    }
  }

  /**
   * Returns null for an unknown code or when no listener was set.
   */
  public ActionListener getActionListener(int function){
      switch(function){
          case FIRST:
              return firstActionListener;
          case LAST:
              return lastActionListener;
          case NEXT:
              return nextActionListener;
          case PRIOR:
              return priorActionListener;
          case GOTO:
              return gotoActionListener;
      }
      return null;
  }

  public int getPageLength() {
    return pageLength;
  }

  public void setPageLength(int pageLength) {
      // Saves the size for all panes but does not refresh the text or buttons; setTotalCount and
      // setCurrentPage do that.
      this.pageLength = pageLength;
      updateMyPageSize(pageLength);
  }

  public int getTotalCount() {
    return totalCount;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
    updateMessage();
  }

  public int getCurrentPage() {
    return currentPage;
  }

  /**
   * Treats currentPage as zero-based, like updateMessage. With page 0 the result is
   * 0.
   */
  public int getFromIndex(){
      return getCurrentPage()*getPageLength();
  }

  /**
   * End of the current page capped at the total: page 2 with 30 per page and 75 records gives 60
   * to 75.
   */
  public int getToIndex(){
      int result=getFromIndex()+getPageLength();
      result=(result>totalCount)?totalCount:result;
      return result;
  }

  public int getPageCount(){
      // Rounds up: 75 records at 30 per page give 2 full pages plus a partial one, so 3.
      int result=totalCount/pageLength;
      if(totalCount%pageLength>0){
          result++;
      }
      return result;
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
    updateMessage();
  }

  /**
   * Static, so the new size is what the next pane selects, and it is written to the client
   * properties at once.
   */
  private static void updateMyPageSize(int pageLength ){
      myPageSize = pageLength ;
      ClientUtil.saveClientProperty(KEY_PAGE_SIZE, myPageSize+"");
  }

  /**
   * Keeps the configured sizes inside min..max in array order, as strings; the first becomes the
   * selected item and pageLength. If min exceeds max or none fit, cbPage stays the empty combo
   * made with the field and pageLength is unchanged.
   */
  private void setPageSizeRange(int min,int max){
      if(min>max){
        return;
      }

      Vector pageSizes=new Vector();
      for(int i=0;i<ClientConst.PAGE_SIZES_ARRAY.length;i++){
          int size=new Integer(ClientConst.PAGE_SIZES_ARRAY[i]).intValue();
          if(size>=min&&size<=max){
              pageSizes.add(size+"");
          }
      }
      if(pageSizes.size()>0){
          cbPage=new JComboBox(pageSizes);
          pageLength=Integer.valueOf(cbPage.getSelectedItem().toString()).intValue();
      }
  }


  public JButton getNextButton(){
      return this.nextButton;
  }
  public JButton getPreButton(){
      return this.priorfirstButton;
  }
  public JComboBox getPageComboBox(){
      return cbPage;
  }
}
