package agil.id.relatorio;

// SKELETON: to be written (issue 5)
public class Loading extends javax.swing.JDialog {

    public javax.swing.JProgressBar jProgressBar1 = new javax.swing.JProgressBar();

    public Loading(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
