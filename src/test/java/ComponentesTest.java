/*
 * Tests TextAreaScrollMouse, PanelLetras, PanelLetreros and CromeBorder. Components are painted
 * off screen into ARGB images, and their pixels are compared with expected colours. Mouse events
 * are dispatched directly on the Swing thread. Animated state is polled with Eventos.espera,
 * because the panels change over time on their own.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** TextAreaScrollMouse, PanelLetras, PanelLetreros y CromeBorder. */
class ComponentesTest {

	/**
	 * Opaque ARGB values searched for in painted pixels: MARCO at the corner of PanelLetras, FONDO
	 * after adding fondo.gif, and BARRA after adding barrachica3.gif and on the CromeBorder.
	 */
	static final int MARCO = 0xfff0e6c8, FONDO = 0xffdce6f0, BARRA = 0xffa0a0a8;

	@AfterEach
	void oculta() throws Exception {
		Eventos.ocultaVentanas();
	}

	/**
	 * The image takes the component's current size, so tests call setSize first; a zero size would
	 * make the BufferedImage constructor throw.
	 */
	static BufferedImage pinta(JComponent c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// paint, unlike paintComponent, also draws the border and the children.
		c.paint(img.createGraphics());
		return img;
	}

	/** Arrastra el mouse sobre el componente desde (50, 50) hasta (50 + dx, 50 + dy). */
	static void arrastra(Component c, int dx, int dy) throws Exception {
		Eventos.enSwing(() -> {
			// Press followed by a drag with no release; the component sees only the (dx, dy)
			// offset.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 50, 1, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, 50 + dx, 50 + dy, 1, false));
		});
	}

	/** Renglones de texto en el lienzo y la columna más a la derecha con tinta. */
	static int[] renglonesYDerecha(BufferedImage lienzo) {
		// Any non-zero pixel counts as ink, and each run of consecutive inked rows counts as one
		// line. For example, inked rows 3 to 10 and 14 to 20 give 2 lines.
		int renglones = 0, derecha = -1;
		boolean anterior = false;
		for (int y = 0; y < lienzo.getHeight(); y++) {
			boolean tinta = false;
			for (int x = 0; x < lienzo.getWidth(); x++) {
				if (lienzo.getRGB(x, y) != 0) {
					tinta = true;
					derecha = Math.max(derecha, x);
				}
			}
			renglones += tinta && !anterior ? 1 : 0;
			anterior = tinta;
		}
		return new int[] { renglones, derecha };
	}

	@Test
	void textAreaScrollMouseMuestraLasUltimasLineasYSeArrastra() throws Exception {
		TextAreaScrollMouse area = Eventos.arranca(() -> TextAreaScrollMouse.main(new String[0]),
				TextAreaScrollMouse.class);
		assertTrue(area.getText().startsWith("Hola"));
		int alto = area.display.getHeight();
		assertTrue(alto > 100);
		// The view starts scrolled to the bottom, with posicionY = 100 - alto. A drag of 30 down
		// adds 30, and a huge drag stops at the top, 0.
		assertEquals(100 - alto, area.posicionY);
		arrastra(area, 0, 30);
		assertEquals(130 - alto, area.posicionY);
		arrastra(area, 0, 10000);
		assertEquals(0, area.posicionY);
	}

	@Test
	void setTextPartePorPalabrasYCreceElLienzo() {
		TextAreaScrollMouse area = new TextAreaScrollMouse(0, 0, 200, 100);
		area.setText("hola hola hola hola hola hola hola hola");
		int[] medida = renglonesYDerecha(area.display);
		// Eight words wrap onto two lines that end before column 195. The canvas keeps the height
		// of 100 and stays unscrolled.
		assertEquals(2, medida[0]);
		assertTrue(medida[1] < 195);
		assertEquals(100, area.display.getHeight());
		assertEquals(0, area.posicionY);

		area.setText("unapalabramuchomasanchaqueelareadetexto fin");
		medida = renglonesYDerecha(area.display);
		assertEquals(2, medida[0]);
		// The over-wide word is not split; it reaches the last column, 199, and fin goes on a
		// second line.
		assertEquals(199, medida[1]);

		area.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
		// Ten lines do not fit in 100 px, so the canvas grows and scrolls to its bottom.
		assertEquals(10, renglonesYDerecha(area.display)[0]);
		assertTrue(area.display.getHeight() > 100);
		assertEquals(100 - area.display.getHeight(), area.posicionY);
	}

	@Test
	void trasladaDisplayNoPasaLasOrillasDelTexto() throws Exception {
		TextAreaScrollMouse area = new TextAreaScrollMouse(0, 0, 200, 100);
		area.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
		int fondo = 100 - area.display.getHeight();
		// Moving right or past the bottom is refused, so X stays 0 and Y stays at fondo. The next
		// drag goes left and far down, and both end at 0.
		arrastra(area, 40, -10);
		assertEquals(0, area.posicionX);
		assertEquals(fondo, area.posicionY);
		arrastra(area, -40, 10000);
		assertEquals(0, area.posicionX);
		assertEquals(0, area.posicionY);
	}

	@Test
	void panelLetrasEscribeLetraPorLetraSobreSuImagen() throws Exception {
		PanelLetras letras = new PanelLetras(220, 120);
		// The panel is never in a frame, so it is given a size by hand for painting.
		letras.setSize(220, 120);
		// Como lo hace un programa anfitrión, el texto se le da cuando el panel ya espera.
		assertTrue(Eventos.espera(() -> letras.espera));
		letras.pintaString("Hola mundo");
		assertTrue(Eventos.espera(() -> letras.mouseText.getText().length() > 0));
		// The text appears gradually: some characters appear before all 10 are there.
		assertTrue(letras.mouseText.getText().length() < 10);
		assertTrue(Eventos.espera(() -> letras.mouseText.getText().equals("Hola mundo")));
		BufferedImage img = pinta(letras);
		assertEquals(MARCO, img.getRGB(5, 5));
		boolean letraEncima = false;
		for (int x = 10; x < 220; x++) {
			for (int y = 20; y < 60; y++) {
				// Searches the band x 10 to 219, y 20 to 59 for the letter colour painted over the
				// image.
				letraEncima |= img.getRGB(x, y) == 0xff070468;
			}
		}
		assertTrue(letraEncima);

		Eventos.enSwing(() -> letras.mouseText.dispatchEvent(
				new MouseEvent(letras.mouseText, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
		// The delay drops to 12 while the mouse is held and returns to 96 on release.
		assertEquals(12, letras.delay);
		Eventos.enSwing(() -> letras.mouseText.dispatchEvent(
				new MouseEvent(letras.mouseText, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false)));
		assertEquals(96, letras.delay);

		assertTrue(Eventos.espera(() -> letras.espera));
		letras.pintaString("Adios");
		assertTrue(Eventos.espera(() -> letras.mouseText.getText().equals("Adios")));

		// New text given while earlier text is still being written; the last text given, Fin, is
		// the one that ends up shown.
		letras.pintaString("Hola mundo otra vez");
		assertTrue(Eventos.espera(() -> letras.mouseText.getText().length() > 5));
		letras.pintaString("Fin");
		assertTrue(Eventos.espera(() -> letras.mouseText.getText().equals("Fin")));
	}

	/** Ancho de lo pintado con el color dado en el renglón de en medio. */
	static int ancho(PanelLetreros letreros, int color) {
		BufferedImage img = pinta(letreros);
		int ancho = 0;
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				if (img.getRGB(x, y) == color) {
					ancho++;
					break;
				}
			}
		}
		return ancho;
	}

	@Test
	void panelLetrerosAcercaLaImagenUnaYOtraVez() throws Exception {
		PanelLetreros letreros = new PanelLetreros("imagenes/marco.png", 200, 120);
		letreros.setSize(200, 120);
		letreros.addImagen("imagenes/fondo.gif");
		letreros.despliega(1);
		assertTrue(Eventos.espera(() -> ancho(letreros, FONDO) > 0));
		int primero = ancho(letreros, FONDO);
		// The image starts narrower than 40 columns. The loop samples every 50 ms for up to 80
		// samples, keeping the widest and stopping when the width falls by more than 100 columns,
		// which marks a restart.
		assertTrue(primero < 40);
		int maximo = primero;
		boolean reinicia = false;
		for (int i = 0, antes = primero; i < 80 && !reinicia; i++, Thread.sleep(50)) {
			int ahora = ancho(letreros, FONDO);
			maximo = Math.max(maximo, ahora);
			reinicia = ahora < antes - 100;
			antes = ahora;
		}
		// The widest sample stays under the panel's 200 columns.
		assertTrue(maximo > 150 && maximo < 200);
		assertTrue(reinicia);

		letreros.addImagen("imagenes/Barra/barrachica3.gif", 0);
		letreros.despliega(0);
		assertTrue(Eventos.espera(() -> ancho(letreros, BARRA) > 0));
		letreros.detente();
		// After detente, none of the three colours is painted.
		assertEquals(0, ancho(letreros, BARRA) + ancho(letreros, FONDO) + ancho(letreros, MARCO));
	}

	@Test
	void cromeBorderPintaSuImagenEnLosCuatroLados() {
		JPanel panel = new JPanel();
		CromeBorder borde = new CromeBorder(panel);
		panel.setBorder(borde);
		panel.setSize(200, 120);
		// Insets of 6 per side. Pixels 2 px in from the middle of each edge are BARRA, and the
		// centre is not.
		assertEquals(new Insets(6, 6, 6, 6), borde.getBorderInsets(panel));
		BufferedImage img = pinta(panel);
		assertEquals(BARRA, img.getRGB(2, 60));
		assertEquals(BARRA, img.getRGB(197, 60));
		assertEquals(BARRA, img.getRGB(100, 2));
		assertEquals(BARRA, img.getRGB(100, 117));
		assertNotEquals(BARRA, img.getRGB(100, 60));
	}
}
