import javax.swing.JTextField;

/**
 * Botón de un número de la calculadora.
 */
public class BotonNum extends Botones {

	/** Display de la calculadora al que pertenece el número. */
	JTextField display;

	/** Constructor con la etiqueta, el display y el tamaño del botón. */
	public BotonNum(String etiqueta, JTextField display, int ancho, int alto) {
		super(etiqueta, ancho, alto);
		this.display = display;
	}
}
