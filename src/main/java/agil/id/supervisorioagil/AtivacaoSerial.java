// Activation dialog: shows the installation key and takes the serial checked by SerialNumber.validar, or goes on in trial.
package agil.id.supervisorioagil;

import agil.id.serialnumber.SerialNumber;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shown modally; the caller reads the flags afterwards: both false means cancelled or closed, OK
 * alone means a valid serial, and both true means trial.
 */
public class AtivacaoSerial extends javax.swing.JDialog {

    public boolean OK = false;
    public boolean PROCED_TRIAL = false;
    public javax.swing.JTextField jSerial = new javax.swing.JTextField(30);
    public String appKey = "";
    JTextField jChave = new JTextField();
    JButton jAtivar = new JButton("Ativar");
    JButton jTrial = new JButton("Usar versão de avaliação");
    JButton jCancelar = new JButton("Cancelar");

    public AtivacaoSerial(java.awt.Frame parent, boolean modal, SerialNumber serial) {
        super(parent, modal);
        setTitle("Ativação do software");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The key comes from the SerialNumber passed in and is shown read-only, so it can be
        // copied but not edited.
        appKey = serial.getChaveInstalacao();
        jChave.setText(appKey);
        jChave.setEditable(false);
        JPanel campos = new JPanel(new GridLayout(4, 1, 5, 5));
        campos.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        campos.add(new JLabel("Chave de instalação (envie-a para obter o serial):"));
        campos.add(jChave);
        campos.add(new JLabel("Serial:"));
        campos.add(jSerial);
        JPanel botoes = new JPanel();
        botoes.add(jAtivar);
        botoes.add(jTrial);
        botoes.add(jCancelar);
        add(campos, BorderLayout.CENTER);
        add(botoes, BorderLayout.SOUTH);
        jAtivar.addActionListener(e -> {
            String mensagem;
            // A blank or whitespace-only entry is refused before validar is ever called.
            if (jSerial.getText().trim().equals("")) {
                mensagem = "Informe o serial.";
            } else {
                try {
                    // The serial is passed untrimmed, unlike in the blank check above. Only a true
                    // result closes the dialog, and the return then skips the warning below.
                    if (serial.validar(jSerial.getText(), "99999999999999")) {
                        OK = true;
                        dispose();
                        return;
                    }
                    mensagem = "Serial inválido para esta instalação.";
                } catch (RuntimeException ex) {
                    mensagem = "Serial em formato inválido.";
                }
            }
            // Every refusal reaches this one warning, and the dialog stays open for another try.
            JOptionPane.showMessageDialog(this, mensagem, getTitle(), JOptionPane.WARNING_MESSAGE);
        });
        jTrial.addActionListener(e -> {
            PROCED_TRIAL = true;
            OK = true;
            dispose();
        });
        jCancelar.addActionListener(e -> dispose());
        // Enter in either field presses Ativar.
        getRootPane().setDefaultButton(jAtivar);
        pack();
        setLocationRelativeTo(parent);
    }
}
