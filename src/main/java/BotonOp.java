/**
 * Botón de operación de la calculadora (+, -, x, /, = y C).
 */
public class BotonOp extends Botones {

	/** Constructor con la etiqueta y el tamaño del botón. */
	public BotonOp(String etiqueta, int ancho, int alto) {
		super(etiqueta, ancho, alto);
	}
}
