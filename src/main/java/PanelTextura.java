import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Panel cuyo fondo es una imagen repetida como textura.
 */
public class PanelTextura extends JPanel {

	/** Imagen de la textura. */
	Image textura;

	/** Constructor con el archivo de la imagen de la textura. */
	public PanelTextura(String fileTex) {
		URL url = getClass().getResource(fileTex);
		textura = Toolkit.getDefaultToolkit().getImage(url);
		MediaTracker mediaTracker = new MediaTracker(this);
		mediaTracker.addImage(textura, 0);
		try {
			mediaTracker.waitForID(0);
		} catch (InterruptedException ie) {
			System.err.println(ie);
			System.exit(1);
		}
	}

	/** Pinta la textura a lo largo y ancho del panel. */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int ancho = textura.getWidth(this);
		int alto = textura.getHeight(this);
		for (int x = 0; x < getWidth(); x += ancho) {
			for (int y = 0; y < getHeight(); y += alto) {
				g.drawImage(textura, x, y, this);
			}
		}
	}
}
