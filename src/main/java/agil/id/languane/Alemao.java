/*
 * Supplies German text for the interface labels and messages by subclassing PortuguesBrasilDefault
 * and reassigning its inherited string fields in the constructor. The superclass constructor runs
 * before this body, so every value set here replaces the one the superclass assigned. Any field
 * this constructor leaves untouched keeps the superclass value. No methods are declared, so the
 * assigned fields are the class's whole output.
 */
package agil.id.languane;

/**
 * Declares no fields of its own; its whole effect is the set of assignments made by the
 * no-argument constructor.
 */
public class Alemao extends PortuguesBrasilDefault{	
	/**
	 * Each assignment names a field inherited from PortuguesBrasilDefault, so renaming or removing
	 * that field breaks compilation here. No assignment reads another, so their order has no
	 * effect.
	 */
	public Alemao(){
		// Button captions come first; each is a plain literal with no format placeholders.
		BOTAO_NOVO = "Neu";
		BOTAO_NOVA_SEQUENCIA = "Neu Reihenfolge";
		BOTAO_SALVAR = "Speichern";
		BOTAO_REMOVER = "Entfernen";
		BOTAO_REMOVER_TODOS = "Alles Entfernen";
		BOTAO_RESTORE = "Standardeinstellungen Wiederherstellen";
		BOTAO_OK = "OK";
		BOTAO_CANCELAR = "Stornieren";
		// Texts for search, record selection, removal, saving and the confirmation dialog title;
		// questions end with a question mark and success notices with an exclamation mark.
		PESQUISA = "Forschung";
		MSG_SELECIONE_REGISTRO = "Wählen Sie ein Registration";
		MSG_REMOVIDO_SUCESSO = "Entfernt Datensatz mit Erfolg!";
		MSG_CONFIRMACAO_TITLE = "Bestätigung";
		MSG_SALVO_SUCESSO = "Nehmen Erfolgreich gespeichert!";
		MSG_CONFIRMA_REMOVER = "Sie stimmen zu, den ausgewählten Datensatz zu entfernen?";
		// Keys with the PRINCIPAL_ prefix group the main window's texts, starting with its menu
		// entries for system, settings, log, registration, displays, registrars, import, export
		// and reports.
		PRINCIPAL_MENU_SISTEMA = "System";
		PRINCIPAL_MENU_CONFIGURACOES = "Einstellungen";
		PRINCIPAL_MENU_LOG = "Lesen log";
		PRINCIPAL_MENU_CADASTRO = "Kataster";
		PRINCIPAL_MENU_LISTA_EQUIPAMENTOS = "Ausrüstungsliste";
		PRINCIPAL_MENU_DISPLAYS = "Displays";
		PRINCIPAL_MENU_LIMPAR_DISPLAYS = "Sauber Displays";
		PRINCIPAL_MENU_REGISTRADORES = "Registrars";
		PRINCIPAL_MENU_NOVO_REGISTRADOR = "Neu Registrars";
		PRINCIPAL_MENU_LISTAR_REGISTRADORES = "Liste der Registrierstellen";
		PRINCIPAL_MENU_EXPORTAR = "Export-Recorder";
		PRINCIPAL_MENU_IMPORTAR = "Import-Recorder";
		PRINCIPAL_MENU_RELATORIOS = "Berichte";
		PRINCIPAL_MENU_RELATORIOS_POR_REGISTRADOR = "Bericht Registrar";
		// Status texts are written in capitals, as in the Spanish class.
		PRINCIPAL_STATUS_TITLE = "STATUS";
		PRINCIPAL_STATUS_ESPERANDO_EQUIPAMENTO = "WAITING FOR COMMUNICATION";
		PRINCIPAL_STATUS_INICIANDO = "ANFANGEN";
		PRINCIPAL_STATUS_OK = "OK";
		PRINCIPAL_STATUS_FALHA_PORTA = "FAIL ZUSAMMENHANG MIT SERIAL";
		PRINCIPAL_STATUS_FALHA_LEITURA = "READING FAILURE";
		PRINCIPAL_STATUS_FALHA_GRAVACAO = "NICHT Aufzeichnung von Daten";
		// Confirmation and result messages for clearing displays, exporting and importing
		// registers, and choosing a valid column.
		PRINCIPAL_MSG_CONFIRMA_LIMPAR_DISPLAYS = "Bestätigt Löschen Sie alle Anzeigen?";
		PRINCIPAL_MSG_DISPLAYS_LIMPOS_SUCESSO = "Erfolgreich gereinigt Displays!";
		PRINCIPAL_EXPORTADO_SUCESSO = "Die Registerdatei erfolgreich exportiert!";
		PRINCIPAL_CONFIRMA_IMPORTAR = "Bestätigt reinigen Sie den Boden und importieren Sie die neue Gruppe von Registern?";
		PRINCIPAL_SELECIONE_COLUNA_VALIDA = "Wählen Sie eine gültige Lautsprecher, um den Recorder eingestellt";
		MSG_SELECIONE_ARQUIVO_TITLE = "Wählen Sie die Datei importieren";
		// Settings dialog texts: section titles, serial-port parameters, tab captions, display
		// sizes, language choice, owner data and licence update.
		CONFIGURACAO_TITLE = "Systemeinstellungen";
		CONFIGURACAO_TITLE_1 = "Serial Port Settings";
		CONFIGURACAO_TITLE_2 = "Fonte do anzeigen";
		CONFIGURACAO_TITLE_3 = "Sprache";
		CONFIGURACAO_PORTA = "Port";
		CONFIGURACAO_BITSSEGUNDO = "Bits pro Sekunde";
		CONFIGURACAO_BITSDADOS = "Data Bits";
		CONFIGURACAO_PARIDADE = "Parität";
		CONFIGURACAO_BITSPARADA = "Stop Bits";
		CONFIGURACAO_TAB1 = "Porta Serien";
		CONFIGURACAO_TAB2 = "Display";
		CONFIGURACAO_TAB3 = "Sprache";
		CONFIGURACAO_TAMANHO_A = "Größe A";
		CONFIGURACAO_TAMANHO_B = "Größe B";
		CONFIGURACAO_ALTURA_DISPLAY = "Höhe do Display";
		CONFIGURACAO_NUMERO_DISPLAYS = "Anzahl der Displays von Column";
		CONFIGURACAO_IDIOMA_SELECIONAR = "Wählen";
		CONFIGURACAO_CONFIRMACAO_RESTORE = "Bestätigt wiederherzustellen Systemstandardwerte?";
		CONFIGURACAO_SALVA_SUCESSO = "Konfiguration erfolgreich gespeichert!";
		CONFIGURACAO_ABA_PROPRIETARIO = "Unternehmensdaten";
		CONFIGURACAO_ABA_PROPRIETARIO_NOME = "Name";
		CONFIGURACAO_ABA_PROPRIETARIO_EMAIL = "E-Mail";
		CONFIGURACAO_ATUALIZAR_LICENCA = "Lizenz aktualisieren";
		// Equipment list and form captions, including the prompt shown when an address is missing.
		EQUIPAMENTO_TITLE = "Ausrüstungsliste";
		EQUIPAMENTO_FORM_TITLE = "Gerätedaten";
		EQUIPAMENTO_NOME = "Name";
		EQUIPAMENTO_ENDERECO = "Adresse";
		EQUIPAMENTO_EQUIPAMENTO_PADRAO = "Serienausstattung Display";
		EQUIPAMENTO_MSG_INFORME_ENDERECO = "Bitte geben Sie die Adresse der Geräte.";
		// Register list and form captions, ending with the alarm options; the constructor finishes
		// after this group.
		REGISTRADOR_TITLE = "Liste der Registrierstellen";
		REGISTRADOR_FORM_TITLE = "Loggerdaten";
		REGISTRADOR_NOME = "Name";
		REGISTRADOR_ENDERECO = "Adresse";
		REGISTRADOR_MIN = "Minimum";
		REGISTRADOR_MAX = "Maximum";
		REGISTRADOR_CALCULADO = "Berechnet Recorder";
		REGISTRADOR_TIPO_DADOS = "Dateityp";
		REGISTRADOR_FUNCAO_LEITURA = "Lesefunktion";
		REGISTRADOR_FUNCAO_ESCRITA = "Feature Writing";
		REGISTRADOR_FORMATO_DECIMAL = "Formato Dezimal";
		REGISTRADOR_CONVERTER = "Konverter Formato";
		REGISTRADOR_UNIDADE_MEDIDA = "Maßeinheit";
		REGISTRADOR_FORMULA = "Formel";
		REGISTRADOR_DISPONIVEL_IMPRIMIR = "Verfügbar für Print";
		REGISTRADOR_ALARME = "Alarm";
		REGISTRADOR_ALARME_ATIVAR = "Enable Alarm (Min / Max)";
		REGISTRADOR_ALARME_TOLERANCIA = "Toleranz";
		REGISTRADOR_ALARME_LEITURAS = "lesen";
	}

}
