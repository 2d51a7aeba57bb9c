// Window showing a filled report in JasperReports' Swing viewer.
package agil.id.relatorio;

import javax.swing.JFrame;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

public class Visualizador extends JFrame {

    /** The report shown. */
    public JasperPrint jp;

    public Visualizador(JasperPrint jp) {
        super(jp.getName());
        this.jp = jp;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        add(new JRViewer(jp));
        setSize(1200, 850);
        setLocationRelativeTo(null);
        setExtendedState(MAXIMIZED_BOTH);
    }
}
