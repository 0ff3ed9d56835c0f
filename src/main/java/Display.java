import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Campo de texto (Display) de la calculadora.
 */
public class Display extends JTextField {

	/** Constructor con el tamaño del display. */
	public Display(int ancho, int alto) {
		setPreferredSize(new Dimension(ancho, alto));
	}
}
