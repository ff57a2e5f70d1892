/*
 * Shows the client's log messages in a read-only text area. An anonymous log4j appender is added
 * to the root logger when the window is built and removed again in dispose. While the window is
 * open, each logging event is formatted with the pattern layout, followed by its stack trace lines
 * if it has any, and appended on the Swing event thread.
 */
package bb.gui.main;

import bb.gui.base.ClientUI;
import bb.gui.base.GeneralUtil;
import bb.gui.swing.ButtonPane;
import bb.gui.swing.ButtonPaneFactory;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * <p>Title: DebugConsoleUI</p>
 * <p>Description: the client's log (tool bar code DEBUG): what the client's loggers write while
 * the console is open.</p>
 */
public class DebugConsoleUI extends ClientUI {

  private static final long serialVersionUID = 1L;

  private JTextArea txtLog = new JTextArea();

  private ButtonPane buttonPane = ButtonPaneFactory.createButtonPane("|close");

  /**
   * Logging can happen on any thread, so the text is built on the logging thread and only the
   * append to the text area is passed to invokeLater.
   */
  private AppenderSkeleton appender = new AppenderSkeleton() {
    protected void append(LoggingEvent event) {
      final StringBuffer text = new StringBuffer(getLayout().format(event));
      String[] trace = event.getThrowableStrRep();
      for (int i = 0; trace != null && i < trace.length; i++) {
        text.append(trace[i]).append('\n');
      }
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          txtLog.append(text.toString());
        }
      });
    }

    public boolean requiresLayout() {
      return true;
    }

    public void close() {
    }
  };

  public DebugConsoleUI() {
    setTitle(GeneralUtil.getString("DebugConsoleUI.DebugConsole"));
    setLayout(new BorderLayout());
    txtLog.setEditable(false);
    txtLog.setFont(new Font("Monospaced", Font.PLAIN, txtLog.getFont().getSize()));
    add(new JScrollPane(txtLog), BorderLayout.CENTER);
    add(buttonPane, BorderLayout.SOUTH);
    appender.setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %c{1} - %m%n"));
    Logger.getRootLogger().addAppender(appender);
    Logger.getLogger(DebugConsoleUI.class).info(getTitle());
  }

  /**
   * Removing the appender first stops events from being written to a closed window, and the root
   * logger no longer keeps this window reachable through the appender.
   */
  public void dispose() {
    Logger.getRootLogger().removeAppender(appender);
    super.dispose();
  }
}
