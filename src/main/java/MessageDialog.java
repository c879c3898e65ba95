/*
 * Modal dialog that shows one label per newline-separated piece of the message above Cancel and
 * Yes buttons. Cancel hides it and resets figure's mode and stepCount; Yes asks the applet context
 * to show figure.figureUrl, then resets the same two fields.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

public class MessageDialog extends Dialog
    implements ActionListener {

  Button yesButton, cancelButton;
  CabriJava figure;

  public MessageDialog(Frame parent, String message, int lines, CabriJava fig) {

    super(parent, true);
    figure = fig;
    setBackground(new Color(204, 204, 255));
    // The grid has one row per message line plus one for the button panel, so lines should equal
    // the number of non-empty pieces StringTokenizer yields, since it skips empty ones.
    setLayout(new GridLayout(lines + 1, 0));

    StringTokenizer st = new StringTokenizer(message, "\n");

    while (st.hasMoreTokens())
      add(new Label(st.nextToken()));

    Panel buttons = new Panel();
    cancelButton = new Button(CabriJava.messages.getString("cancel"));
    cancelButton.addActionListener(this);
    buttons.add(cancelButton);

    yesButton = new Button(CabriJava.messages.getString("yes"));
    yesButton.addActionListener(this);
    buttons.add(yesButton);
    add(buttons);

    addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          e.getWindow().dispose();
        }
      }
    );
  }

  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource() == cancelButton) {
      setVisible(false);
      figure.mode = 0;
      figure.stepCount = 0;
    }
    else
      try {
        CabriJava.appletContext.showDocument(figure.figureUrl);
        figure.mode = 0;
        figure.stepCount = 0;
      }
      catch (Exception e) {
        System.err.println("Malformed figure URL: " + figure.figureUrl);
        return;
      }
    dispose();
  }
}
