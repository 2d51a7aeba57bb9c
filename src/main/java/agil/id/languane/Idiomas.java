/*
 * Holds four language display names, each as a public, static, reassignable string field.
 */
package agil.id.languane;

public class Idiomas {
	
	public static String LanguanePortuguesBrasil = "Português (Brasil)";
	public static String LanguaneEnglish = "English";
	public static String LanguaneEspanhol = "Español";
	public static String LanguaneAlemao = "Deutsch";

}
