import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;

/**
 * Esta frontera es un Cromo, dibujado a partir de una imagen.
 * 
 */
public class CromeBorder extends AbstractBorder {

	double x, y;

	/**
	 * Método que sirve para poner internamente las orillas.
	 * 
	 * @see javax.swing.border.Border#getBorderInsets(Component)
	 */
	public Insets getBorderInsets(Component c) {
		// The inset is a quarter of the image width plus 2, truncated; a 40 pixel wide image gives
		// 12 on every side.
		x = image.getWidth(c) * (1.0 / 4.0) + 2.0;
		int inset = (int) x;
		System.out.println("Insets " + inset);
		Insets insets = new Insets(inset, inset, inset, inset);
		return insets;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.border.Border#isBorderOpaque()
	 */
	public boolean isBorderOpaque() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.border.Border#paintBorder(Component, Graphics, int,
	 *      int, int, int)
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {

		double propY = (height + 0.0) / (image.getHeight(c) + 0.0);
		// Both ratios divide by the image height, because the top and bottom strips are turned a
		// quarter turn and the image height then runs along the width.
		double propX = (width + 0.0) / (image.getHeight(c) + 0.0);

		Graphics2D g2 = (Graphics2D) g;
		// The strips are drawn from the border's corner at x, y.
		g2.translate(x, y);
		// Izquierda
		transform = new AffineTransform();
		transform.scale(1, propY);
		g2.drawImage(image, transform, c);
		// Derecha
		transform.translate(width - image.getWidth(c), 0);
		g2.drawImage(image, transform, c);

		// Arriba
		transform = new AffineTransform();
		transform.translate(0, image.getWidth(c));
		transform.rotate(-Math.PI / 2);
		transform.scale(1, propX);
		g2.drawImage(image, transform, c);

		// Abajo
		transform = new AffineTransform();
		transform.translate(0, height);
		transform.rotate(-Math.PI / 2);
		transform.scale(1, propX);
		g2.drawImage(image, transform, c);
		g2.translate(-x, -y);
	}

	Rectangle r;

	/** Imagen */
	Image image;

	/** Transformación para la imagen. */
	AffineTransform transform;

	/** Nombre del archivo de imagen. */
	String fichero = "imagenes/Barra/barrachica3.gif";

	/** Constructor default. */
	public CromeBorder() {
		this(new JPanel());
	}

	/** Constructor parametrizado. */
	public CromeBorder(Component component) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		URL url = getClass().getResource(fichero);
		image = toolkit.getImage(url);
		MediaTracker mediaTracker = new MediaTracker(component);
		mediaTracker.addImage(image, 0);
		try {
			// This blocks until the image is loaded, so getWidth and getHeight return real sizes.
			// An interruption ends the process with status 1.
			mediaTracker.waitForID(0);
		} catch (InterruptedException ie) {
			System.err.println(ie);
			System.exit(1);
		}
	}
}
