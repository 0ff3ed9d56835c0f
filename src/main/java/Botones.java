import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Botón de la calculadora: muestra su etiqueta centrada en el tamaño dado.
 * Sus escuchas del mouse reciben tanto los clics reales como los eventos que
 * se le envían desde el teclado.
 */
public class Botones extends JLabel {

	/** Constructor con la etiqueta y el tamaño del botón. */
	public Botones(String etiqueta, int ancho, int alto) {
		super(etiqueta, SwingConstants.CENTER);
		setPreferredSize(new Dimension(ancho, alto));
		setBorder(BorderFactory.createRaisedBevelBorder());
	}
}
