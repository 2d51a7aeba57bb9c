/*
 * Supplies Spanish text for the interface labels and messages by extending PortuguesBrasilDefault
 * and overwriting its inherited string fields inside the constructor. Because Java runs the
 * superclass constructor first, each assignment here replaces the inherited value. A field not
 * assigned below keeps whatever the superclass set. The class has no methods; building an instance
 * is all it does.
 */
package agil.id.languane;

/**
 * Adds no state beyond what PortuguesBrasilDefault declares.
 */
public class Espanhol extends PortuguesBrasilDefault{

	/**
	 * The assignments are independent of each other, so they can be reordered; a field renamed in
	 * the superclass makes the matching line here fail to compile.
	 */
	public Espanhol() {
		// Button captions for new, new sequence, save, remove, remove all, restore defaults, OK
		// and cancel.
		BOTAO_NOVO = "Nuevo";
		BOTAO_NOVA_SEQUENCIA = "Nueva secuencia";
		BOTAO_SALVAR = "Guardar";
		BOTAO_REMOVER = "Eliminar";
		BOTAO_REMOVER_TODOS = "Eliminar Todo";
		BOTAO_RESTORE = "Restaurar Predeterminados";
		BOTAO_OK = "OK";
		BOTAO_CANCELAR = "Cancelar";
		// Search label plus the shared record messages: selection prompt, removal and save
		// notices, confirmation title and removal question.
		PESQUISA = "Búsqueda";
		MSG_SELECIONE_REGISTRO = "Seleccione un registro";
		MSG_REMOVIDO_SUCESSO = "Registro eliminado con éxito!";
		MSG_CONFIRMACAO_TITLE = "Confirmación";
		MSG_SALVO_SUCESSO = "Registro guardado con éxito!";
		MSG_CONFIRMA_REMOVER = "Usted se compromete a eliminar el registro seleccionado?";
		// Main-window menu entries, grouped under the PRINCIPAL_ prefix.
		PRINCIPAL_MENU_SISTEMA = "Sistema";
		PRINCIPAL_MENU_CONFIGURACOES = "Ajustes";
		PRINCIPAL_MENU_LOG = "Registro de lectura";
		PRINCIPAL_MENU_CADASTRO = "Cadastro";
		PRINCIPAL_MENU_LISTA_EQUIPAMENTOS = "Lista De Equipo";
		PRINCIPAL_MENU_DISPLAYS = "Displays";
		PRINCIPAL_MENU_LIMPAR_DISPLAYS = "Borrar Displays";
		PRINCIPAL_MENU_REGISTRADORES = "Registrador";
		PRINCIPAL_MENU_NOVO_REGISTRADOR = "Nuevo Registrador";
		PRINCIPAL_MENU_LISTAR_REGISTRADORES = "Lista de Registrador";
		PRINCIPAL_MENU_EXPORTAR = "Exportar Registradores";
		PRINCIPAL_MENU_IMPORTAR = "Importar Registradores";
		PRINCIPAL_MENU_RELATORIOS = "Informes";
		PRINCIPAL_MENU_RELATORIOS_POR_REGISTRADOR = "Informes por Registrador";
		// Status texts are uppercase, matching the German class.
		PRINCIPAL_STATUS_TITLE = "ESTADO";
		PRINCIPAL_STATUS_ESPERANDO_EQUIPAMENTO = "ESPERANDO LA COMUNICACIÓN";
		PRINCIPAL_STATUS_INICIANDO = "EMPEZANDO";
		PRINCIPAL_STATUS_OK = "OK";
		PRINCIPAL_STATUS_FALHA_PORTA = "FALLA DE CONEXIÓN CON SERIAL";
		PRINCIPAL_STATUS_FALHA_LEITURA = "FALTA DE LECTURA";
		PRINCIPAL_STATUS_FALHA_GRAVACAO = "FALTA DE DATOS DE GRABACIÓN";
		// Messages for clearing displays, exporting and importing the register set, and choosing a
		// valid column.
		PRINCIPAL_MSG_CONFIRMA_LIMPAR_DISPLAYS = "Confirma claras todas los Displays?";
		PRINCIPAL_MSG_DISPLAYS_LIMPOS_SUCESSO = "Displays limpias con éxito!";
		PRINCIPAL_EXPORTADO_SUCESSO = "Registrar archivo exportado con éxito!";
		PRINCIPAL_CONFIRMA_IMPORTAR = "Confirma limpiar la base e importar el nuevo conjunto de registros?";
		PRINCIPAL_SELECIONE_COLUNA_VALIDA = "Seleccione un interlocutor válido para establecer la grabadora";
		// Title of the file chooser used when importing.
		MSG_SELECIONE_ARQUIVO_TITLE = "Seleccione el archivo que desea importar";
		// Settings dialog texts: section titles, serial-port parameters, tab captions, display
		// sizes, language selection, company data and licence update.
		CONFIGURACAO_TITLE = "Ajustes Del Sistema";
		CONFIGURACAO_TITLE_1 = "Configuración del Porta Serial";
		CONFIGURACAO_TITLE_2 = "Fonte do Display";
		CONFIGURACAO_TITLE_3 = "Idioma";
		CONFIGURACAO_PORTA = "Puerta";
		CONFIGURACAO_BITSSEGUNDO = "Bits por Segundo";
		CONFIGURACAO_BITSDADOS = "Bits de datos";
		CONFIGURACAO_PARIDADE = "Paridad";
		CONFIGURACAO_BITSPARADA = "Bits de parada";
		CONFIGURACAO_TAB1 = "Porta Serial";
		CONFIGURACAO_TAB2 = "Display";
		CONFIGURACAO_TAB3 = "Idioma";
		CONFIGURACAO_TAMANHO_A = "Tamaño A";
		CONFIGURACAO_TAMANHO_B = "Tamaño B";
		CONFIGURACAO_ALTURA_DISPLAY = "Altura do Display";
		CONFIGURACAO_NUMERO_DISPLAYS = "Número de Displays de Columna";
		CONFIGURACAO_IDIOMA_SELECIONAR = "Seleccionar";
		CONFIGURACAO_CONFIRMACAO_RESTORE = "Confirma restaurar los valores predeterminados del sistema?";
		CONFIGURACAO_SALVA_SUCESSO = "Guardado correctamente la configuración!";
		CONFIGURACAO_ABA_PROPRIETARIO = "Datos de la empresa";
		CONFIGURACAO_ABA_PROPRIETARIO_NOME = "Nombre";
		CONFIGURACAO_ABA_PROPRIETARIO_EMAIL = "Correo";
		CONFIGURACAO_ATUALIZAR_LICENCA = "Actualización de Licencia";
		// Equipment list and form captions, including the prompt shown when no address is given.
		EQUIPAMENTO_TITLE = "Lista De Equipo";
		EQUIPAMENTO_FORM_TITLE = "Datos Equipo";
		EQUIPAMENTO_NOME = "Nombre";
		EQUIPAMENTO_ENDERECO = "Dirección";
		EQUIPAMENTO_EQUIPAMENTO_PADRAO = "Visualizar Equipo Display";
		EQUIPAMENTO_MSG_INFORME_ENDERECO = "Por favor, introduzca la dirección de los equipos.";
		// Register list and form captions, covering limits, data type, read and write functions,
		// format, unit, formula, printing and alarm options; this group ends the constructor.
		REGISTRADOR_TITLE = "Lista de Registradores";
		REGISTRADOR_FORM_TITLE = "Datos do Registrador";
		REGISTRADOR_NOME = "Nombre";
		REGISTRADOR_ENDERECO = "Dirección";
		REGISTRADOR_MIN = "Mínimo";
		REGISTRADOR_MAX = "Máximo";
		REGISTRADOR_CALCULADO = "Registrador Calculado";
		REGISTRADOR_TIPO_DADOS = "Tipo de Datos";
		REGISTRADOR_FUNCAO_LEITURA = "Función de lectura";
		REGISTRADOR_FUNCAO_ESCRITA = "Función de Escritura";
		REGISTRADOR_FORMATO_DECIMAL = "Formato Decimal";
		REGISTRADOR_CONVERTER = "Convertidor Formato";
		REGISTRADOR_UNIDADE_MEDIDA = "La unidad";
		REGISTRADOR_FORMULA = "Fórmula";
		REGISTRADOR_DISPONIVEL_IMPRIMIR = "Disponible para Imprimir";
		REGISTRADOR_ALARME = "Alarma";
		REGISTRADOR_ALARME_ATIVAR = "Activar la alarma (Min / Max)";
		REGISTRADOR_ALARME_TOLERANCIA = "Tolerancia";
		REGISTRADOR_ALARME_LEITURAS = "lecturas";
	}

}
