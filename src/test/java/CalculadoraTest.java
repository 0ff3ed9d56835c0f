/*
 * Tests the calculator built by Calculadora.main. Each test starts the program on the Swing
 * thread, takes the CalculadoraE from the visible frame and drives it with synthetic clicks or key
 * strokes. It then checks the display text and which buttons are enabled. The sequences pin down
 * the rules: digits count only after an operator, and a new operator evaluates the pending one.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** La calculadora tal como la construye el programa Calculadora. */
class CalculadoraTest {

	CalculadoraE calc;

	@BeforeEach
	void arranca() throws Exception {
		// arranca returns the first CalculadoraE inside the first visible frame, so the windows
		// that oculta hid after earlier tests are skipped.
		calc = Eventos.arranca(() -> Calculadora.main(new String[] { "instrucciones/instrucciones.xml" }),
				CalculadoraE.class);
	}

	@AfterEach
	void oculta() throws Exception {
		Eventos.ocultaVentanas();
	}

	/** Pulsa con el mouse los botones cuyas etiquetas forman la secuencia. */
	void pulsa(String secuencia) throws Exception {
		for (char ch : secuencia.toCharArray()) {
			// Maps each character to a button: digits index numero, = and C use the enter slots,
			// and +-/x give opera 0 to 3. Sequences must therefore use only these characters.
			Component boton = Character.isDigit(ch) ? calc.numero[ch - '0']
					: ch == '=' ? calc.enter[calc.VERIFICA]
					: ch == 'C' ? calc.enter[calc.CANCEL]
					: calc.opera["+-/x".indexOf(ch)];
			Eventos.clic(boton);
		}
	}

	String display() {
		return calc.display.getText();
	}

	@Test
	void arrancaConDisplayEnCeroYTodosLosBotones() {
		// The frame is expected at 720x180.
		assertEquals(new Dimension(720, 180), SwingUtilities.getWindowAncestor(calc).getSize());
		assertEquals("0", display());
		for (int i = 0; i < 10; i++) {
			assertEquals(i + "", calc.numero[i].getText());
		}
		assertEquals("=", calc.enter[calc.VERIFICA].getText());
		assertEquals("C", calc.enter[calc.CANCEL].getText());
		assertFalse(calc.enter[calc.CANCEL].isEnabled());
		assertEquals("+-/x", calc.opera[0].getText() + calc.opera[1].getText()
				+ calc.opera[2].getText() + calc.opera[3].getText());
	}

	@Test
	void operaConElMouse() throws Exception {
		// Trace: x evaluates 0+12 to 12, then 3 and = give 36. Next 36-6 is 30, and 30/4 is 7.5.
		pulsa("+12x3=");
		assertEquals("36", display());
		pulsa("-6=");
		assertEquals("30", display());
		pulsa("/4=");
		assertEquals("7.5", display());
	}

	@Test
	void operaConElTeclado() throws Exception {
		pulsa("+");
		// On the keyboard, * stands for x and a newline stands for =.
		Eventos.teclea(calc, "12*3\n");
		assertEquals("36", display());
		// 36-6=30, 30/4=7.5, 7.5+2=9.5.
		Eventos.teclea(calc, "-6\n/4\n+2\n");
		assertEquals("9.5", display());
	}

	@Test
	void ignoraDigitosAntesDelPrimerOperador() throws Exception {
		pulsa("57");
		assertEquals("0", display());
		pulsa("+5=");
		assertEquals("5", display());
	}

	@Test
	void elOperadorElegidoQuedaInactivoHastaUnDigito() throws Exception {
		pulsa("+");
		assertFalse(calc.opera[calc.suma].isEnabled());
		assertTrue(calc.opera[calc.por].isEnabled());
		// The second + is ignored while the button is disabled, so cont stays at 1.
		pulsa("+");
		assertEquals(1, calc.cont);
		pulsa("4");
		assertTrue(calc.opera[calc.suma].isEnabled());
	}

	@Test
	void igualNoHaceNadaSinUnDigitoTrasElOperador() throws Exception {
		// x evaluates 0+3 to 3, the = that follows is ignored, and then 2= gives 3x2=6.
		pulsa("+3x");
		pulsa("=");
		assertEquals("3", display());
		pulsa("2=");
		assertEquals("6", display());
	}

	@Test
	void ignoraDigitosTrasUnResultadoHastaUnOperador() throws Exception {
		pulsa("+8=");
		pulsa("12");
		assertEquals("8", display());
		pulsa("-2=");
		assertEquals("6", display());
	}

	@Test
	void cancelarSigueInactivo() throws Exception {
		// After C the button stays disabled, and a tab keystroke leaves the display at 4.
		pulsa("+4C");
		Eventos.teclea(calc, "\t");
		assertEquals("4", display());
		assertFalse(calc.enter[calc.CANCEL].isEnabled());
	}

	@Test
	void operadorSeguidoDeOtroEvaluaElPendiente() throws Exception {
		// Trace: - evaluates 0+9, and / evaluates 9-4 to 5. x then shows 5/3 rounded to 1.667, yet
		// times 3 it comes back as 5. Dividing by 0 shows the infinity sign.
		pulsa("+9-4/");
		assertEquals("5", display());
		pulsa("3x");
		assertEquals("1.667", display());
		pulsa("3=");
		assertEquals("5", display());
		pulsa("/0=");
		assertEquals("\u221e", display());
	}
}
