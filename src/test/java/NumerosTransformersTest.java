/*
 * Tests the number game shown by NumerosTransformersAplet.main. Each test takes the
 * NumerosTransformers panel and its calculator, presses game buttons by index and calculator
 * buttons by label, and then reads the question from the calculator display and the statement from
 * the enmedio HTML pane. Verdicts are read from the image named in arriba. The last test builds
 * the applet through a stub instead of main.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** El juego tal como lo muestra el main de NumerosTransformersAplet. */
class NumerosTransformersTest {

	/**
	 * Indices into juego.botones.
	 */
	static final int FACILES = 0, DIFICILES = 1, SIGUIENTE = 2, ANTERIOR = 3, VERIFICAR = 4,
			INSTRUCCION = 5, ACERCADE = 6, INTER = 7, OTRO = 8;

	NumerosTransformers juego;

	CalculadoraE calc;

	@BeforeEach
	void arranca() throws Exception {
		juego = Eventos.arranca(() -> NumerosTransformersAplet.main(new String[] { "instrucciones/instrucciones.xml" }),
				NumerosTransformers.class);
		calc = juego.calculadora;
	}

	@AfterEach
	void oculta() throws Exception {
		Eventos.ocultaVentanas();
	}

	void pulsa(int boton) throws Exception {
		Eventos.clic(juego.botones[boton]);
	}

	/** Pulsa en la calculadora los botones de la secuencia y luego Verificar. */
	void responde(String secuencia) throws Exception {
		for (char ch : secuencia.toCharArray()) {
			// No = is pressed, so VERIFICAR judges the operation still pending; for example, 35
			// with +4 gives 39.
			Eventos.clic(Character.isDigit(ch) ? calc.numero[ch - '0'] : calc.opera["+-/x".indexOf(ch)]);
		}
		pulsa(VERIFICAR);
	}

	String pregunta() {
		return calc.display.getText();
	}

	@Test
	void arrancaConLaPrimeraPreguntaFacil() {
		for (JButton boton : juego.botones) {
			assertTrue(boton.isVisible());
		}
		// The first easy question shows 35, and the statement asks for 39.
		assertEquals("35", pregunta());
		assertEquals("Transforma el 5 en 9 35 39", texto());
		assertEquals("0", juego.pasos.getText());
		// The selected level's button shows its pressed icon as its icon.
		assertSame(juego.botones[FACILES].getPressedIcon(), juego.botones[FACILES].getIcon());
	}

	@Test
	void cadaNivelCargaSuPrimeraPregunta() throws Exception {
		// The expected questions are 123 for INTER, 423 for DIFICILES, 103 for DIFICILES again
		// after SIGUIENTE, and 35 back on FACILES, whose icon returns to its selected icon.
		pulsa(INTER);
		assertEquals("123", pregunta());
		assertSame(juego.botones[INTER].getPressedIcon(), juego.botones[INTER].getIcon());
		assertSame(juego.botones[FACILES].getSelectedIcon(), juego.botones[FACILES].getIcon());
		pulsa(DIFICILES);
		assertEquals("423", pregunta());
		pulsa(SIGUIENTE);
		pulsa(DIFICILES);
		assertEquals("103", pregunta());
		pulsa(FACILES);
		assertEquals("35", pregunta());
	}

	@Test
	void respuestaCorrectaGanaEIncorrectaDejaSeguir() throws Exception {
		// 35+3=38 is wrong and the calculator stays enabled; 38+1=39 wins, which disables the
		// calculator and hides VERIFICAR until SIGUIENTE.
		responde("+3");
		assertTrue(juego.arriba.getText().contains("intenta.gif"));
		assertTrue(calc.isEnabled());
		responde("+1");
		assertTrue(juego.arriba.getText().contains("bien.gif"));
		assertFalse(calc.isEnabled());
		assertFalse(juego.botones[VERIFICAR].isVisible());
		pulsa(SIGUIENTE);
		assertTrue(calc.isEnabled());
		assertTrue(juego.botones[VERIFICAR].isVisible());
	}

	@Test
	void verificaUnResultadoYaEvaluadoONoEntero() throws Exception {
		// 35+4 is already evaluated by = before VERIFICAR and still wins. After OTRO restores 35,
		// 17.5 and the infinity sign are both judged wrong.
		responde("+4");
		Eventos.clic(calc.enter[calc.VERIFICA]);
		pulsa(VERIFICAR);
		assertTrue(juego.arriba.getText().contains("bien.gif"));
		pulsa(OTRO);
		responde("/2");
		assertEquals("17.5", pregunta());
		assertTrue(juego.arriba.getText().contains("intenta.gif"));
		pulsa(OTRO);
		responde("/0");
		assertEquals("\u221e", pregunta());
		assertTrue(juego.arriba.getText().contains("intenta.gif"));
	}

	@Test
	void cuentaLosPasosYLosReiniciaEnCadaPregunta() throws Exception {
		// Three clicks leave pasos at 2.
		Eventos.clic(calc.opera[calc.suma], calc.numero[1], calc.opera[calc.menos]);
		assertEquals("2", juego.pasos.getText());
		pulsa(SIGUIENTE);
		assertEquals("0", juego.pasos.getText());
	}

	@Test
	void navegaEntreLasPreguntas() throws Exception {
		// ANTERIOR on the first question stays at 35. OTRO keeps the question and clears pasos.
		// Index 19 leads to 171, after which SIGUIENTE wraps back to 35.
		pulsa(ANTERIOR);
		assertEquals("35", pregunta());
		pulsa(SIGUIENTE);
		assertEquals("40", pregunta());
		Eventos.clic(calc.opera[calc.suma]);
		pulsa(OTRO);
		assertEquals("40", pregunta());
		assertEquals("0", juego.pasos.getText());
		pulsa(ANTERIOR);
		assertEquals("35", pregunta());
		juego.pregunta = 19;
		pulsa(SIGUIENTE);
		assertEquals("171", pregunta());
		pulsa(OTRO);
		assertEquals("171", pregunta());
		pulsa(ANTERIOR);
		assertEquals("95", pregunta());
		pulsa(SIGUIENTE);
		pulsa(SIGUIENTE);
		assertEquals("35", pregunta());
	}

	@Test
	void instruccionesYAcercaDeAbrenElDialogo() throws Exception {
		pulsa(INSTRUCCION);
		assertTrue(juego.info.isVisible());
		assertEquals("Instrucciones", juego.info.getTitle());
		// The page loads after the dialog opens, so its text is polled.
		assertTrue(Eventos.espera(() -> texto(juego.info.pagina).contains("NO SE VALE BORRAR")));
		pulsa(ACERCADE);
		assertEquals("Acerca de ...", juego.info.getTitle());
		assertTrue(Eventos.espera(() -> texto(juego.info.pagina).equals("n\u00fameros transformers")));
		// Component 1 of the content pane is the close button, which hides the dialog.
		Eventos.enSwing(() -> ((JButton) juego.info.getContentPane().getComponent(1)).doClick());
		assertFalse(juego.info.isVisible());
	}

	@Test
	void textoDeLaPreguntaEnCadaForma() throws Exception {
		// {nivel, índice, texto, cifras resaltadas}
		Object[][] casos = {
				{ INTER, 9, "Transforma el 1 en 2 y el 0 en 3 910 923", "12031023" },
				{ FACILES, 0, "Transforma el 5 en 9 35 39", "5959" },
				{ INTER, 3, "Transforma los 7 en 8 377 388", "787788" },
				{ DIFICILES, 12, "Transforma los 6 en 0 661 001", "606600" },
				{ DIFICILES, 13, "Transforma el 8 y el 0 en 9 800 999", "809800999" },
				{ DIFICILES, 19, "Transforma el 3 y el 9 en 0 539 500", "3903900" } };
		// Each case picks a level, sets the index before OTRO and again before SIGUIENTE, and then
		// checks the statement. For example, 5959 is the 5 and 9 of the sentence followed by the 5
		// of 35 and the 9 of 39.
		for (Object[] caso : casos) {
			pulsa((Integer) caso[0]);
			juego.pregunta = (Integer) caso[1];
			pulsa(OTRO);
			juego.pregunta = (Integer) caso[1];
			pulsa(SIGUIENTE);
			assertEquals(caso[2], texto());
			assertEquals(caso[3], resaltado());
			assertTrue(juego.enmedio.getText().contains("../imagenes/menu/flecha2.gif"));
		}
	}

	@Test
	void elAppletConstruyeElJuegoEnInit() throws Exception {
		NumerosTransformersAplet applet = new NumerosTransformersAplet();
		List<String> pedidos = new ArrayList<>();
		// The stub returns null for everything and records which parameters are requested; init is
		// expected to ask only for archivo.
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String nombre) {
				pedidos.add(nombre);
				return null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int ancho, int alto) {
			}
		});
		Eventos.enSwing(() -> {
			applet.setSize(700, 150);
			applet.init();
		});
		assertEquals(List.of("archivo"), pedidos);
		// The game takes the applet's 700x150 size and sits inside the first component of the
		// content pane.
		assertEquals(new Dimension(700, 150), applet.juego.getPreferredSize());
		assertEquals("35", applet.juego.calculadora.display.getText());
		Component panel = applet.getContentPane().getComponent(0);
		assertSame(applet.juego, ((java.awt.Container) panel).getComponent(0));
	}

	String texto() {
		return texto(juego.enmedio);
	}

	/** Texto del panel, con los espacios reducidos a uno. */
	static String texto(JEditorPane panel) {
		Document doc = panel.getDocument();
		try {
			// Trims the text and collapses whitespace runs, so layout line breaks compare as
			// single spaces.
			return doc.getText(0, doc.getLength()).trim().replaceAll("\\s+", " ");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Cifras del panel de enmedio pintadas en el color de resaltar. */
	String resaltado() throws Exception {
		HTMLDocument doc = (HTMLDocument) juego.enmedio.getDocument();
		StringBuilder res = new StringBuilder();
		for (int i = 0; i < doc.getLength(); i++) {
			// Keeps each character whose element's foreground matches the highlight colour;
			// whitespace is dropped afterwards.
			if (doc.getForeground(doc.getCharacterElement(i).getAttributes()).getRGB() == 0xff1189f9) {
				res.append(doc.getText(i, 1));
			}
		}
		return res.toString().replaceAll("\\s", "");
	}
}
