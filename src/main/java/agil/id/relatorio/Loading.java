// Progress dialog shown while a report is filled; Relatorios sets its bar's text.
package agil.id.relatorio;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class Loading extends JDialog {

    public JProgressBar jProgressBar1 = new JProgressBar();

    public Loading(Frame parent, boolean modal) {
        super(parent, modal);
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setPreferredSize(new Dimension(300, 30));
        add(jProgressBar1);
        pack();
        setLocationRelativeTo(parent);
    }
}
