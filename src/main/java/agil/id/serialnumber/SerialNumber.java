package agil.id.serialnumber;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SerialNumber {

    // Atributos --------------------------
    public String serialCnpj;
    public String serialMac;
    public String serialVersoes[];
    public String numeroEquipamentos;

    // Metodos ---------------------------
    public boolean validar(String serial, String cnpj) {

        if (serial == null) {
            return false;
        }

        if (serial.trim().equals("")) {
            return false;
        }

        String[] partes = serial.split("-");
        // partes 1 e 3 trazem o cnpj em hexadecimal
        this.serialCnpj = String.valueOf(hex2decimal(partes[1])) + String.valueOf(hex2decimal(partes[3]));
        this.serialMac = partes[0].substring(0, 6) + partes[2];
        this.numeroEquipamentos = partes[0].substring(6, partes[0].length());

        // parte 4 traz as versoes separadas por "00"
        this.serialVersoes = String.valueOf(hex2decimal(partes[4])).split("00");

        // Verifica se na maquina existe o mac adress buscado -----------
        if (cnpj.equals(serialCnpj) && macExiste(serialMac)) {
            return true;
        }
        return false;
    }

    /**
     * Gera um numero de serial para o software
     * 
     * @param cnpj 
     *          Cnpj correspondente ao serial
     * @param chave 
     *          Chave de instalacao da máquina (endereco mac)
     * @param versoes 
     *          Array contendo a versão dos programas(fmt: 00 entre cada versao, exe: 0012000200)
     * @param numeroEquipamentos 
     *          Número de equipamentos liberados(1, 2, 3, 4...)
     * @return String serial gerado
     */
    public String getSerial(String cnpj, String chave, String[] versoes, int numeroEquipamentos) {
        String SERIAL = "";
        String mac = chave.replaceAll("-", "");
        String serial1 = mac.substring(0, 6);
        String serial2 = mac.substring(6, 12);

        // cnpj dividido em duas partes de 7 digitos
        String hexa = Integer.toHexString(Integer.valueOf(cnpj.substring(0, 7)));
        String hexa2 = Integer.toHexString(Integer.valueOf(cnpj.substring(7, 14)));

        String versao = "";
        for (int i = 0; i < versoes.length; i++) {
            if (versao == null) {
                versao += versoes[i];
            } else {
                versao += "00" + versoes[i];
            }
        }

        String hexa3 = Integer.toHexString(Integer.valueOf(versao));
        // Junta as partes do serial separadas pelo caracter '-'
        SERIAL = serial1.toUpperCase() + numeroEquipamentos + "-" + hexa.toUpperCase() + "-" + serial2.toUpperCase() + "-" + hexa2.toUpperCase() + "-" + hexa3.toUpperCase();

        return SERIAL;
    }

    public int hex2decimal(String s) {
        String digits = "0123456789ABCDEF";
        s = s.toUpperCase();
        int val = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int d = digits.indexOf(c);
            val = 16 * val + d;
        }
        return val;
    }

    public static String decimal2hex(int d) {
        String digits = "0123456789ABCDEF";
        if (d == 0) {
            return "0";
        }
        String hex = "";
        while (d > 0) {
            int digit = d % 16;
            hex = digits.charAt(digit) + hex;
            d = d / 16;
        }
        return hex;
    }

    /**
     * Procura na maquina um endereco Mac valido
     * 
     * @return mac Retorna o endereco Mac
     */
    public String getChaveInstalacao() {
        String mac = getMac();
        return mac;
    }

    // Inicia o algoritmo para a obtencao do Mac Adress
    private String getMac() {
        try {
            InetAddress ip = InetAddress.getLocalHost();
            NetworkInterface network = NetworkInterface.getByInetAddress(ip);
            byte[] mac = network.getHardwareAddress();
            return macToString(mac);
        } catch (Exception e) {
            return "";
        }
    }

    public boolean macExiste(String pMac) {
        try {
            Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            byte[] mac = null;
            while (e.hasMoreElements()) {
                NetworkInterface ni = e.nextElement();
                if (ni.getHardwareAddress() != null) {
                    mac = ni.getHardwareAddress();
                    if (macToString(mac).replace("-", "").endsWith(pMac.replace("-", ""))) {
                        return true;
                    }
                }
            }

        } catch (SocketException ex) {
            Logger.getLogger(SerialNumber.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Gera uma String correspondente ao Mac obtido.
     * 
     * @param mac
     *            Valor corresponde ao byte[] do  Mac .
     * @return Retorna o Mac no formato String.
     */
    private String macToString(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            sb.append(String.format("%02X%s", (mac[i]), (i < mac.length - 1) ? "-" : ""));
        }

        return sb.toString();
    }
}
