package agil.id.relatorio;

// SKELETON: to be written (issue 5)
public class FiltroRelatorio extends javax.swing.JDialog {

    public boolean OK = false;
    public CampoData jDataIni = new CampoData(), jDataFin = new CampoData();
    public javax.swing.JTextField jHoraIni = new javax.swing.JTextField(), jHoraFin = new javax.swing.JTextField();
    public javax.swing.JTextField jEquipamentoId = new javax.swing.JTextField(), jEquipamentoNome = new javax.swing.JTextField();
    public javax.swing.JTextField jRegistradorId = new javax.swing.JTextField(), jRegistradorNome = new javax.swing.JTextField();
    public javax.swing.JComboBox<String> jIntervalo = new javax.swing.JComboBox<>();

    public FiltroRelatorio(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }

    public static class CampoData extends javax.swing.JTextField {
        public String getDateDB() { return ""; }
        public String getDateBR() { return ""; }
    }
}
