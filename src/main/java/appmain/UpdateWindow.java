/*
 * The update window: a status line above a progress bar.
 */
package appmain;

import java.awt.BorderLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

final class UpdateWindow extends JFrame implements UpdateProgress
{
   UpdateWindow()
   {
      super("Update");
      add(label, BorderLayout.NORTH);
      add(bar, BorderLayout.SOUTH);
      // The close button leaves the window open, so any reaction to closing is left to window
      // listeners.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      setSize(420, 90);
   }

   @Override
   public void setStatus(final String message)
   {
      // Callers run on the worker thread, so the change is queued to the event dispatch thread,
      // where updates apply in call order.
      SwingUtilities.invokeLater(() -> label.setText(message));
   }

   @Override
   public void setProgress(final int percent)
   {
      SwingUtilities.invokeLater(() -> bar.setValue(percent));
   }

   /**
    * A blank text instead of an empty one gives the label a line's height before the first status
    * arrives.
    */
   final JLabel label = new JLabel(" ");
   final JProgressBar bar = new JProgressBar(0, 100);
}
