package agil.id.relatorio;

import net.sf.jasperreports.engine.JasperPrint;

// SKELETON: to be written (issue 5)
public class Visualizador extends javax.swing.JFrame {

    public Visualizador(JasperPrint jp) {
    }
}
