/*
 * Supplies English interface text by subclassing the Portuguese text holder and overwriting its
 * public String fields inside the constructor. Java runs the parent's field initializers first,
 * when the implicit super() call returns, and only then the assignments below. So new
 * Ingles().BOTAO_SALVAR briefly holds "Salvar" and ends as "Save". Code that reads these fields
 * through a PortuguesBrasilDefault reference gets the English text when the object is an Ingles,
 * because they are the same inherited fields. Any field this constructor leaves unassigned keeps
 * its Portuguese value.
 */
package agil.id.languane;

public class Ingles extends PortuguesBrasilDefault{
    
    /**
     * This is the only place the English values are set. Each line replaces the inherited value on
     * this instance alone, because the fields are instance fields and not static ones, so other
     * objects keep their own values. A field added to the parent shows in Portuguese here until a
     * matching assignment is added below.
     */
    public Ingles(){        
        //WinDefault
        TITULO_APLICACAO = "Supervisory Agile";
        // Each line assigns to an existing inherited field rather than declaring one. Writing
        // String BOTAO_NOVO = "New" here would create a local variable that disappears when the
        // constructor ends, and the field would keep its Portuguese text.
        BOTAO_NOVO = "New";
        BOTAO_NOVA_SEQUENCIA = "New Sequence";
        BOTAO_SALVAR = "Save";
        BOTAO_REMOVER = "Remove";
        BOTAO_REMOVER_TODOS = "Remove All";
        BOTAO_RESTORE = "Restore Default";
        // The parent already holds the same text, "OK". The assignment still pins the English
        // value, so the button stays "OK" even if the parent's value is later changed.
        BOTAO_OK = "OK";
        BOTAO_CANCELAR = "Cancel";
        PESQUISA = "Search";
        MSG_SELECIONE_REGISTRO = "Select a Record";
        MSG_REMOVIDO_SUCESSO = "Removed record with Success!";
        MSG_CONFIRMACAO_TITLE = "Confirmation";
        MSG_SALVO_SUCESSO = "Record Saved Successfully!";
        MSG_CONFIRMA_REMOVER = "You agree to remove the selected record?";

        //Menu Principal
        PRINCIPAL_MENU_SISTEMA = "System";
        PRINCIPAL_MENU_CONFIGURACOES = "Configure";
        PRINCIPAL_MENU_LOG = "Reading log";
        PRINCIPAL_MENU_CADASTRO = "Equipment registration";
        PRINCIPAL_MENU_LISTA_EQUIPAMENTOS = "Equipment List";
        PRINCIPAL_MENU_DISPLAYS = "Displays";
        PRINCIPAL_MENU_LIMPAR_DISPLAYS = "Clear Displays";
        PRINCIPAL_MENU_REGISTRADORES = "Registers";
        PRINCIPAL_MENU_NOVO_REGISTRADOR = "New Register";
        PRINCIPAL_MENU_LISTAR_REGISTRADORES = "Register List";
        PRINCIPAL_MENU_EXPORTAR = "Export Registers";
        PRINCIPAL_MENU_IMPORTAR = "Import Registers";
        PRINCIPAL_MENU_RELATORIOS = "Reports";
        PRINCIPAL_MENU_RELATORIOS_POR_REGISTRADOR = "Report for Register";
        PRINCIPAL_MENU_RELATORIOS_GRAFICO_BARRAS = "Graphic bars for Recorder";
        PRINCIPAL_MENU_RELATORIOS_GRAFICO_LINHAS = "Graphic lines for Recorder";
        PRINCIPAL_MENU_RELATORIOS_EXPORTAR = "Export Excel (CSV)";
        
        //Parte Principal
        PRINCIPAL_STATUS_TITLE = "STATUS";
        PRINCIPAL_STATUS_ESPERANDO_EQUIPAMENTO = "WAITING FOR COMMUNICATION";
        PRINCIPAL_STATUS_INICIANDO = "GETTING STARTED";
        PRINCIPAL_STATUS_OK = "OK";
        PRINCIPAL_STATUS_FALHA_PORTA = "FAIL CONNECTION WITH SERIAL PORT";
        PRINCIPAL_STATUS_FALHA_LEITURA = "READING FAILURE";
        PRINCIPAL_STATUS_FALHA_GRAVACAO = "FAILURE TO RECORDING DATA";        
        PRINCIPAL_MSG_CONFIRMA_LIMPAR_DISPLAYS = "Confirm clear all displays?";
        PRINCIPAL_MSG_DISPLAYS_LIMPOS_SUCESSO = "Successfully cleaned displays!";
        PRINCIPAL_EXPORTADO_SUCESSO = "Register file exported successfully!";
        PRINCIPAL_CONFIRMA_IMPORTAR = "Confirms clean the base and import the new set of registers?";
        PRINCIPAL_SELECIONE_COLUNA_VALIDA = "Select a valid speaker to set the recorder";
        MSG_SELECIONE_ARQUIVO_TITLE = "Select the file to import";
        PRINCIPAL_ALTERAR_EQUIPAMENTO = "Change Equipment";
        
        //Configuracoes
        CONFIGURACAO_TITLE = "Configuration";
        CONFIGURACAO_TITLE_1 = "Configure Serial Port";
        CONFIGURACAO_TITLE_2 = "Display Font";
        CONFIGURACAO_TITLE_3 = "Languane";
        CONFIGURACAO_PORTA = "Port";
        CONFIGURACAO_BITSSEGUNDO = "Baud Rate";
        CONFIGURACAO_BITSDADOS = "Data Bits";
        CONFIGURACAO_PARIDADE = "Parity";
        CONFIGURACAO_BITSPARADA = "Stop Bits";
        CONFIGURACAO_TAB1 = "Serial Port";
        CONFIGURACAO_TAB2 = "Display";
        CONFIGURACAO_TAB3 = "Languane";
        CONFIGURACAO_TAMANHO_A = "Size A";
        CONFIGURACAO_TAMANHO_B = "Size B";
        CONFIGURACAO_ALTURA_DISPLAY = "Display Height";
        CONFIGURACAO_NUMERO_DISPLAYS = "Number of Displays by Column";
        CONFIGURACAO_IDIOMA_SELECIONAR = "Select";
        CONFIGURACAO_CONFIRMACAO_RESTORE = "Confirms restore system defaults?";
        CONFIGURACAO_SALVA_SUCESSO = "Successfully saved configuration!";
        CONFIGURACAO_ABA_PROPRIETARIO = "Company data";
        CONFIGURACAO_ABA_PROPRIETARIO_NOME = "Name";
        CONFIGURACAO_ABA_PROPRIETARIO_EMAIL = "Mail";
        CONFIGURACAO_ATUALIZAR_LICENCA = "Update License";
        CONFIGURACAO_INTERVALO_LEITURA = "Read Range";
        CONFIGURACAO_INTERVALO_LEITURA_SEGUNDOS = "seconds";
        CONFIGURACAO_INTERVALO_GRAVACAO = "Interval Recording";
        CONFIGURACAO_INTERVALO_GRAVACAO_LEITURAS = "readings";
        
        //Equipamento
        EQUIPAMENTO_TITLE = "Equipment List";
        EQUIPAMENTO_FORM_TITLE = "Equipment data";
        EQUIPAMENTO_CODIGO = "Code";
        EQUIPAMENTO_NOME = "Name";
        EQUIPAMENTO_ENDERECO = "Address";
        EQUIPAMENTO_EQUIPAMENTO_PADRAO = "Display Standard Equipment";
        EQUIPAMENTO_MSG_INFORME_ENDERECO = "Please enter the address of the equipment.";
        
        //Registrador
        REGISTRADOR_TITLE = "Register List";
        REGISTRADOR_FORM_TITLE = "Register Data";
        REGISTRADOR_NOME = "Name";
        REGISTRADOR_ENDERECO = "Address";
        REGISTRADOR_MIN = "Minimum";
        REGISTRADOR_MAX = "Maximum";
        REGISTRADOR_CALCULADO = "Calculated register";
        REGISTRADOR_TIPO_DADOS = "Data type";
        REGISTRADOR_FUNCAO_LEITURA = "Reading Function";
        REGISTRADOR_FUNCAO_ESCRITA = "Writing Function";
        REGISTRADOR_FORMATO_DECIMAL = "Decimal Format";
        REGISTRADOR_CONVERTER = "Format Converter";
        REGISTRADOR_UNIDADE_MEDIDA = "Unit";
        REGISTRADOR_FORMULA = "Formula";
        REGISTRADOR_DISPONIVEL_IMPRIMIR = "Available for Print";
        REGISTRADOR_ALARME = "Alarm";
        REGISTRADOR_ALARME_ATIVAR = "Enable Alarm (Min / Max)";
        REGISTRADOR_ALARME_TOLERANCIA = "Tolerance";
        REGISTRADOR_ALARME_LEITURAS = "readings";        
        
        //Filtro
        FILTRO_RELATORIO_TITULO = "Report filters";
        FILTRO_PERIODO = "Period";
        FILTRO_PERIODO_ATE = "to";
        FILTRO_EQUIPAMENTO = "Equipment";
        FILTRO_REGISTRADOR = "recorder";
        FILTRO_INTERVALO = "Break";
        FILTRO_INTERVALO_INFO = "Seconds option may take several minutes.";
        // The four COMBO values follow the parent's order, from seconds up to days by their number
        // suffix. Swapping two here would put an English word in a different slot from its
        // Portuguese counterpart.
        FILTRO_INTERVALO_COMBO1 = "Seconds";
        FILTRO_INTERVALO_COMBO2 = "Minutes";
        FILTRO_INTERVALO_COMBO3 = "Hours";
        FILTRO_INTERVALO_COMBO4 = "Days";
        
        //Pesquisa
        TENTANDO_NOVAMENTE = " - TRYING IN";
        PESQUISA_TITULO = "Search";
        CARREGANDO = "Wait ...";
        CARREGANDO_EMITINDO_PAGINA = "sending page";

        // Unlike its neighbours, this is a short code and not display text. The parent holds "BR"
        // where this class sets "EN", so the pair ties a date format tag to each language.
        RELATORIO_FORMATO_DATA = "EN";
        RELATORIO_FALHA = "Fails to issue the report";
        // These three values are file names and not labels. The English variant points to separate
        // compiled JasperReports templates carrying an EN suffix, while the parent names the
        // versions without it. Each language therefore relies on its own template file existing
        // under exactly this name, and renaming such a file means changing the value here as well.
        RELATORIO_JASPER="RelatorioEN.jasper";
        RELATORIO_BARRAS="GraficoBarraEN.jasper";
        RELATORIO_LINHAS="GraficoLinhaEN.jasper";
        
        CSV_TITULO = "RECORDS";
        CSV_DATA = "Registration date";
        CSV_VALOR = "Value";
        CSV_UNIDADE = "Unit";
        CSV_SUCESSO = "Successfully issued file!";
        
    }    
}
