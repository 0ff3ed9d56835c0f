import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Componentes de la calculadora.
 */
public class CalculadoraE extends PanelTextura implements FocusListener {

	/** Cuantos números existen en la calculadora, [0..9]. */
	final int lenNums = 10;

	/** Número de operaciones */
	final int lenOps = 4;

	/** Lugar del número en la Operación division. */
	final int div = 2;

	/** Lugar del número en la Operación suma. */
	final int suma = 0;

	/** Lugar del número en la Operación resta. */
	final int menos = 1;

	/** Lugar del número en la Operación producto. */
	final int por = 3;

	/** Recibe el número de pasos realizados en la calculadora. */
	NumerosTransformers pasos;

	/** Número de operaciones realizadas. */
	int cont;

	/** Campo de texto (Display) en la calculadora. */
	protected JTextField display;

	/** Si se debe de borrar el display en la siguiente presión de un número. */
	public boolean borrarDisplay;

	/** Último operador solicitado. */
	protected char operacion;

	/** Número del display. */
	private double numDispl;

	/** Número Anterior. */
	private double numAnterior;

	/**
	 * Si ya se presionó alguna operación.
	 */
	private boolean iniciado;

	/** Si se puede verificar la operación pendiente. */
	boolean operVer;

	/** Operaciones en la calculadora. */
	protected final BotonOp opera[] = new BotonOp[lenOps];

	/** Números de la calculadora. */
	protected final BotonNum numero[] = new BotonNum[lenNums];

	/** Cancelar, y Verificar. */
	protected final Botones enter[] = new Botones[2];

	/** Índice de Cancelar. */
	final int CANCEL = 1;

	/** Índice de Verificar. */
	final int VERIFICA = 0;

	/**
	 * Panel de la calculadora, que recibe los eventos de teclado (Keys).
	 */
	JPanel panel = this;

	/** Formatos para numeros. */
	NumberFormat nf;

	/** Constructor parametrizado. */
	public CalculadoraE(String fileTex, Border borde, int width, int height,
			NumerosTransformers p) {
		// Interaction follows a fixed cycle. An operator must be pressed before digits are
		// accepted, and the first digit after it replaces the display. '=' becomes usable only
		// once a digit follows the operator.
		super(fileTex);
		// Lugares de los pasos.
		pasos = p;
		// Valores iniciales.
		iniciado = false;
		operVer = false;
		// Formato de numeros.
		nf = NumberFormat.getInstance();
		// Grouping is off so 12345 formats as "12345". Separators would break Double.parseDouble
		// in verifica and Integer.valueOf in getResultado.
		nf.setGroupingUsed(false);
		// Entorno.
		this.addFocusListener(this);
		// Every key produces pressed, released and typed events, and each is forwarded as the
		// matching synthetic mouse event. Only the typed one becomes a click that runs a button's
		// action.
		this.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				keyPress(e, KeyEvent.KEY_PRESSED);
			}

			public void keyReleased(KeyEvent e) {
				keyPress(e, KeyEvent.KEY_RELEASED);
			};

			public void keyTyped(KeyEvent e) {
				keyPress(e, KeyEvent.KEY_TYPED);
			}
		});

		// Tamaño del panel.
		this.setPreferredSize(new Dimension(width, height));

		// initialize display
		display = new Display(width - 10, height / 4 - 5);
		display.setText("0");

		display.setHorizontalAlignment(SwingConstants.RIGHT);
		display.setEditable(false);
		display.setBackground(Color.white);

		borrarDisplay = true;
		operacion = ' ';
		numDispl = 0;

		setBorder(borde);

		// agrega el display y los botones
		this.add(display);
		// The buttons get three quarters of the height less 20. At 700 by 150 the display is 690
		// by 32 and the button area is 700 by 92.
		this.add(creaBotones(width, 3 * height / 4 - 20));
	}

	/** Constructor con fondo y borde por omisión. */
	public CalculadoraE(int width, int height, NumerosTransformers p) {
		this("imagenes/fondo.gif",
				new EmptyBorder(new Insets(10, 0, 0, 0)),
				width, height, p);
	}

	/**
	 * Crea el panel con los botones de números y de operaciones.
	 * 
	 * @return <code>JPanel</code> componente.
	 */
	private JPanel creaBotones(int xsize, int ysize) {

		JPanel botones = new JPanel();
		JPanel panelAbajo = new JPanel();

		botones.setOpaque(false);
		panelAbajo.setOpaque(false);

		botones.setPreferredSize(new Dimension(xsize, ysize));

		// pone sus botones de operacion
		botones.setLayout(new BoxLayout(botones, BoxLayout.Y_AXIS));

		// funcion de los botones de la calculadora.
		panelAbajo.add(creaBotonesNum(xsize * 3 / 4 - 10, ysize - 15));
		// The number pad takes three quarters of the width and the operators one quarter; at 700
		// wide that is 515 and 170.
		panelAbajo.add(creaBotonesOperacion(xsize / 4 - 5, ysize - 15));

		botones.add(panelAbajo);

		return botones;
	}

	/**
	 * Crea el panel con los botones de suma, resta, división y producto.
	 * 
	 * @param xsize
	 * @param ysize
	 * @return
	 */
	protected JPanel creaBotonesOperacion(int xsize, int ysize) {

		JPanel oper = new JPanel();
		oper.setOpaque(false);

		oper.setLayout(new GridLayout(4, 1));

		oper.setPreferredSize(new Dimension(xsize, ysize));

		oper.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		int tamX = xsize / 4;
		int tamY = ysize / 4 - 6;
		final char mas = '+', menos1 = '-', por1 = '*', div1 = '/';

		final BotonOp operacionesMas = new BotonOp("+", tamX, tamY);
		// Slots 0 to 3 must match suma, menos, div and por, because the keyboard and
		// ponInactivoSolo reach the buttons through those indices. The "x" button is stored under
		// por and acts as '*'.
		opera[suma] = operacionesMas;

		final BotonOp operacionesMen = new BotonOp("-", tamX, tamY);
		opera[menos] = operacionesMen;

		final BotonOp operacionesDiv = new BotonOp("/", tamX, tamY);
		opera[div] = operacionesDiv;

		final BotonOp operacionesPor = new BotonOp("x", tamX, tamY);
		opera[por] = operacionesPor;

		operacionesMas.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				if (operacionesMas.isEnabled()) {
					actualiza(mas);
					ponInactivoSolo(mas);
				}
			}
		});

		operacionesMen.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				if (operacionesMen.isEnabled()) {
					actualiza(menos1);
					ponInactivoSolo(menos1);
				}
			}
		});

		operacionesPor.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				if (operacionesPor.isEnabled()) {
					actualiza(por1);
					ponInactivoSolo(por1);
				}
			}
		});
		operacionesDiv.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				if (operacionesDiv.isEnabled()) {
					actualiza(div1);
					ponInactivoSolo(div1);
				}
			}
		});

		// add buttons to panels
		oper.add(operacionesMen);
		// Together with the '-' added above, the column reads -, /, x, + from top to bottom,
		// whatever the indices in opera.
		oper.add(operacionesDiv);
		oper.add(operacionesPor);
		oper.add(operacionesMas);

		for (int i = 0; i < opera.length; i++) {
			opera[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
		}

		return oper;
	}

	/**
	 * Crea el panel con los botones de números, verificar y cancelar.
	 * 
	 * @return
	 */
	protected JPanel creaBotonesNum(int xsize, int ysize) {
		final int numColumns = 3;
		final int numRows = 4;

		// initialize buttonPanel
		JPanel botones = new JPanel();
		botones.setOpaque(false);

		// set the layout
		botones.setPreferredSize(new Dimension(xsize, ysize));
		// With right-to-left orientation each row fills from the right. Adding 9 down to 1 yields
		// rows 7 8 9, 4 5 6 and 1 2 3, and the last row shows 0, = and C from left to right.
		botones.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		botones.setLayout(new GridLayout(numRows, numColumns));

		int tamX = xsize / numColumns;
		int tamY = ysize / numRows - 6;

		// create panel of number buttons
		// Generamos los BotonesNum del 9 a 1,
		// con esto quedan en el lugar correcto.
		BotonNum boton;
		for (int i = 9; i > 0; i--) {
			boton = new BotonNum(i + "", display, tamX, tamY);
			boton.addMouseListener(new MyMouseListener(i + "", boton));
			boton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			numero[i] = boton;
			// add BotonNum to buttonPanel
			botones.add(boton);
		}

		final Botones operacionesVer = new BotonOp("=", tamX, tamY);
		operacionesVer.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {

				// isEnabled here is the calculator's own, not the button's. '=' acts only after a
				// digit has been entered following an operator (operVer).
				if (isEnabled() && operVer) {
					panel.requestFocusInWindow();
					verifica();
				} else {
					return;
				}
			}
		});
		enter[VERIFICA] = operacionesVer;

		// initialize erase button
		final Botones operacionesBor = new BotonOp("C", tamX, tamY);
		// The clear button starts disabled, and its listener only returns focus to the panel.
		operacionesBor.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent e) {
				panel.requestFocusInWindow();
			}
		});

		operacionesBor.setEnabled(false);
		enter[CANCEL] = operacionesBor;

		// add number and clear and enter buttons to controlPanel
		final BotonNum cero;
		cero = new BotonNum("0", display, tamX, tamY);
		numero[0] = cero;

		cero.setCursor(new Cursor(Cursor.HAND_CURSOR));
		cero.addMouseListener(new MyMouseListener("0", cero));

		botones.add(enter[CANCEL]);
		botones.add(enter[VERIFICA]);
		botones.add(cero);

		for (int i = 0; i < enter.length; i++) {
			enter[i].setCursor(new Cursor(Cursor.HAND_CURSOR));
		}

		return botones; // return control panel
	}

	/** Verifica la operación y escribe en la pantalla su valor correcto. */
	public void verifica() {
		// A space means no operator is pending, so '=' leaves the display unchanged.
		if (operacion == ' ') {
			return;
		} // end if

		double numDisplay = Double.parseDouble(display.getText());
		double res = numAnterior;

		switch (operacion) {
			case '+':
				res += numDisplay;
				break;
			case '-':
				res -= numDisplay;
				break;
			case '*':
				res *= numDisplay;
				break;
			case '/':
				// Division by zero follows double arithmetic and yields Infinity or NaN, not an
				// exception.
				res /= numDisplay;
				break;
			default:
				System.out.println("¿Error !!!?");
				break;
		} // end Switch

		borrarDisplay = true;
		numDispl = res;
		display.setText(nf.format(res));
		// With the operator cleared, digit clicks are ignored until another operator is chosen,
		// and the next digit replaces the result.
		operacion = ' ';
	}

	/** Se usa únicamente para las operaciones del teclado. */
	private void keyPress(KeyEvent e, final int tipo) {
		if (!isEnabled()) {
			return;
		}

		// Key chars are compared with VK codes that share their values: VK_0 to VK_9 are '0' to
		// '9', VK_MINUS is '-', VK_SLASH is '/', VK_ENTER is '\n' and VK_TAB is '\t'. Enter acts
		// as '=' and Tab as 'C'.
		int type = e.getKeyChar();
		char res = 'a';
		int num = -1;
		boolean esOperacion = false;
		switch (type) {
			case KeyEvent.VK_ENTER:
				// verificar
				presionaEnter(VERIFICA, tipo);
				return;
			case KeyEvent.VK_TAB:
				// cancelar
				presionaEnter(CANCEL, tipo);
				return;
			case KeyEvent.VK_0:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_1:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_2:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_3:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_4:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_5:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_6:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_7:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_8:
				res = e.getKeyChar();
				break;
			case KeyEvent.VK_9:
				res = e.getKeyChar();
				break;
			case '+':
				res = e.getKeyChar();
				num = suma;
				esOperacion = true;
				break;
			case KeyEvent.VK_MINUS:
				res = e.getKeyChar();
				esOperacion = true;
				num = menos;
				break;
			case '*':
				res = e.getKeyChar();
				num = por;
				esOperacion = true;
				break;
			case KeyEvent.VK_SLASH:
				res = e.getKeyChar();
				esOperacion = true;
				num = div;
				break;
			default:
				return;
		}
		if (!esOperacion) {
			// res is a digit character here, so num is 0 to 9 and indexes numero directly.
			num = Integer.parseInt(res + "");
			presionaNumero(num, tipo);
		} else {
			presionaOperacion(num, tipo);
		}
	}

	/**
	 * Se presiona el botón en el lugar <i>num</i> con el
	 * evento <i>tipo</i>.
	 * 
	 * @param num
	 * @param tipo
	 */
	private void presionaEnter(int num, final int tipo) {
		MouseEvent evento = null;
		switch (tipo) {
			case KeyEvent.KEY_PRESSED:
				evento = new MouseEvent(enter[num], MouseEvent.MOUSE_PRESSED,
						System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
						enter[num].getX() + 1, enter[num].getY() + 1, 1, false);
				break;
			case KeyEvent.KEY_RELEASED:
				evento = new MouseEvent(enter[num], MouseEvent.MOUSE_RELEASED,
						System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
						enter[num].getX() - 100, enter[num].getY() - 100, 1,
						false);
				break;
			case KeyEvent.KEY_TYPED:
				evento = new MouseEvent(enter[num], MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
						enter[num].getX() + 1, enter[num].getY() + 1, 1, false);
				break;
			default:
				break;
		}
		// keyPress only passes the three key event ids, so evento is always set before dispatch.
		enter[num].dispatchEvent(evento);
	}

	/**
	 * Se presiona la operación en el lugar <i>num</i> con el evento
	 * <i>tipo</i>.
	 * 
	 * @param num
	 * @param tipo
	 */
	private void presionaOperacion(int num, int tipo) {
		MouseEvent evento = null;
		switch (tipo) {
			case KeyEvent.KEY_PRESSED:
				evento = new MouseEvent(opera[num],
						MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_MASK, opera[num].getX() + 1,
						opera[num].getY() + 1, 1, false);
				break;
			case KeyEvent.KEY_RELEASED:
				evento = new MouseEvent(opera[num],
						MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
						InputEvent.BUTTON1_MASK, opera[num].getX() - 100,
						opera[num].getY() - 100, 1, false);
				break;
			case KeyEvent.KEY_TYPED:
				evento = new MouseEvent(opera[num],
						MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
						InputEvent.BUTTON1_MASK, opera[num].getX() + 1,
						opera[num].getY() + 1, 1, false);
				break;
			default:
				break;
		}
		opera[num].dispatchEvent(evento);
	}

	private void presionaNumero(final int num, final int tipo) {
		MouseEvent evento = null;
		switch (tipo) {
			case KeyEvent.KEY_PRESSED:
				evento = new MouseEvent(numero[num], MouseEvent.MOUSE_PRESSED,
						System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
						numero[num].getX() + 1, numero[num].getY() + 1, 1,
						false);
				break;
			case KeyEvent.KEY_RELEASED:
				evento = new MouseEvent(numero[num], MouseEvent.MOUSE_RELEASED,
						System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
						numero[num].getX() - 100, numero[num].getY() - 100, 1,
						false);
				break;
			case KeyEvent.KEY_TYPED:
				evento = new MouseEvent(numero[num], MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), InputEvent.BUTTON1_MASK,
						numero[num].getX() + 1, numero[num].getY() + 1, 1,
						false);
				break;
			default:
				System.out.println("No se que paso?");
				break;
		}
		numero[num].dispatchEvent(evento);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// Focus is taken back whenever it leaves, so the key listener keeps receiving keys.
		this.requestFocusInWindow();
	}

	/**
	 * Activa todas las operaciones excepto la que sea pasada como parámetro.
	 * Si el parámetro no es una operación, se permite la verificación.
	 * 
	 * @param op
	 */
	public void ponInactivoSolo(final char op) {

		// All four operators are re-enabled, and then only the one just chosen is disabled, so the
		// same operator cannot be pressed twice in a row. Any other char, such as 'n', leaves all
		// four enabled and permits '='.
		operVer = false;
		for (int i = 0; i < opera.length; i++) {
			opera[i].setEnabled(true);
			opera[i].repaint(10);
		}
		switch (op) {
			case '+':
				opera[suma].setEnabled(false);
				break;
			case '-':
				opera[menos].setEnabled(false);
				break;
			case '*':
				opera[por].setEnabled(false);
				break;
			case '/':
				opera[div].setEnabled(false);
				break;
			default:
				operVer = true;
				break;
		}
	}

	final void actualiza(char ch) {
		try {
			if (!isEnabled()) {
				return;
			}
			iniciado = true;
			// A digit entered since the last operator completes an expression, so it is evaluated
			// first. For example, 2 + 3 followed by * shows 5 and keeps 5 as the left operand.
			if (operVer) {
				verifica();
			}
			// cont counts operator presses and is reported to pasos when present.
			++cont;
			if (pasos != null) {
				pasos.actualizaPasos(cont);
			}
			panel.requestFocusInWindow();
			// The left operand is read back from the display, which holds either the result just
			// evaluated or the number typed. A result shown rounded by nf is taken unrounded from
			// numDispl.
			numAnterior = nf.parse(display.getText()).doubleValue();
			if (display.getText().equals(nf.format(numDispl))) {
				numAnterior = numDispl;
			}
			operacion = ch;
			borrarDisplay = true;
		} catch (ParseException e) {
			System.out.println("Errror");
			e.printStackTrace();
		}
	}

	class MyMouseListener implements MouseListener {
		String eti;

		JComponent de;

		public MyMouseListener(String etiqu, JComponent e) {
			de = e;
			eti = etiqu;
		}

		public void mouseClicked(MouseEvent e) {
			if (!de.isEnabled()) {
				return;
			}
			// Digits are ignored before the first operator of a question and whenever no operator
			// is pending, so the question in the display cannot be edited.
			if (!iniciado) {
				return;
			}
			panel.requestFocusInWindow();
			if (operacion == ' ')
				return;
			// The first digit after an operator replaces the display and enables '='; later digits
			// are appended.
			if (borrarDisplay) {
				ponInactivoSolo('n');
				display.setText(eti);
				borrarDisplay = false;
			} else {
				display.setText(display.getText() + eti);
			}
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {

		}
	}

	/**
	 * Obtiene el número entero de la calculadora, solo en el caso en que sea un
	 * entero, de otro caso se devuelve <code>-1</code>.
	 * 
	 * @return Número entero en la calculadora.
	 */
	public int getResultado() {
		String res = display.getText();
		// A "." after the first character returns -1. Whole results such as 2.0 are formatted by
		// nf as "2" and pass, while other text that is no int, such as "∞" or a result past
		// the int range, also returns -1.
		if (res.indexOf(".") > 0) {
			return -1;
		}
		try {
			return Integer.valueOf(res).intValue();
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Pone en la Calculadora el valor pasado como parámetro en la Representación
	 * con <code>String</code>. Desactiva cualquier operación.
	 * 
	 * @param preg
	 *            Representación de <code>String</code> de la pregunta.
	 */
	public void setPregunta(final String preg) {
		// Steps and state are reset, so the new question needs an operator before any digit.
		initCont();
		borrarDisplay = true;
		iniciado = false;
		operacion = ' ';
		numDispl = 0;
		ponInactivoSolo('n');
		display.setText(preg);
	}

	/**
	 * Método que quita el poder presionar Cancelar (C).
	 */
	public void desactivaTeclaCe() {
		enter[CANCEL].setEnabled(false);
	}

	/**
	 * Reinicia el contador de pasos.
	 */
	public void initCont() {
		cont = 0;
		if (pasos != null) {
			pasos.actualizaPasos(cont);
		}
	}
}
