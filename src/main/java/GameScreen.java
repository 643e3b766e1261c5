import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's full-screen canvas: the main menu, and the tile map that Start shows.
 */
public class GameScreen extends Canvas {
	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static Image tileSheet;
	public static Engine engine;

	MenuList menu;
	TileMapView view;
	byte[][] map;
	boolean playing;
	// The map position, negative as the view moves into the map, and its change per frame.
	int mapX;
	int mapY;
	int dx;
	int dy;

	public GameScreen(){
		setFullScreenMode(true);
		MenuList.listener = this;
	}

	// The menu is built here, not in the constructor, since iApp sets the screen size after it.
	protected void showNotify(){
		if (menu == null){
			menu = new MenuList("Menu", new String[] {"Start", "More games", "Exit"}, 0, 0, 3, 1, 120);
			menu.alignment = 1;
			if (!iApp.moreGame){
				menu.removeItem(1);
			}
			menu.centerHorizontally();
			menu.centerVertically();
		}
		if (engine == null){
			engine = new Engine(this);
			engine.start();
		}
	}

	protected void paint(Graphics g){
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (playing){
			synchronized (view){
				g.drawImage(view.buffer, view.offsetX, view.offsetY, Graphics.TOP | Graphics.LEFT);
			}
		} else if (menu != null){
			menu.paint(g);
		}
	}

	protected void keyPressed(int keyCode){
		if (!playing){
			menu.handleKey(keyCode);
		} else if (isSelectKey(keyCode)){
			playing = false;
			dx = 0;
			dy = 0;
		} else {
			hold(getGameAction(keyCode), 4);
		}
	}

	protected void keyReleased(int keyCode){
		if (playing){
			hold(getGameAction(keyCode), 0);
		}
	}

	// Sets the scroll speed of the arrow's axis; 0 stops it.
	private void hold(int action, int speed){
		if (action == LEFT) dx = speed;
		else if (action == RIGHT) dx = -speed;
		else if (action == UP) dy = speed;
		else if (action == DOWN) dy = -speed;
	}

	// The engine's per-frame step.
	void step(){
		if (playing && (dx != 0 || dy != 0)){
			mapX += dx;
			mapY += dy;
			view.moveTo(map, mapX, mapY);
		}
	}

	public void itemSelected(MenuList list, int index){
		String item = list.items[index];
		if (item.equals("Start")){
			start();
		} else if (item.equals("More games")){
			try {
				iApp.instance.platformRequest(Settings.moreGameUrl);
			} catch (ConnectionNotFoundException e){
				iApp.showAlert("More games", e.getMessage(), null, AlertType.ERROR);
			}
		} else if (item.equals("Exit")){
			iApp.exitApp();
		}
	}

	private void start(){
		try {
			tileSheet = Image.createImage("/tiles.png");
			map = loadMap("/map.bin");
		} catch (Exception e){
			iApp.showAlert("Start", e.toString(), null, AlertType.ERROR);
			return;
		}
		view = new TileMapView(iApp.screenWidth, iApp.screenHeight);
		mapX = 0;
		mapY = 0;
		view.render(map, mapX, mapY);
		playing = true;
	}

	// One byte of columns, one of rows, then the cells column by column.
	private byte[][] loadMap(String name) throws IOException {
		DataInputStream in = new DataInputStream(getClass().getResourceAsStream(name));
		byte[][] cells = new byte[in.readUnsignedByte()][in.readUnsignedByte()];
		for (int col = 0; col < cells.length; col++){
			in.readFully(cells[col]);
		}
		in.close();
		return cells;
	}

	public static boolean isSelectKey(int key){
		return key == -5 || key == FIRE || key == KEY_NUM5;
	}

	public static int stringWidth(String text){
		return font.stringWidth(text);
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h, boolean filled){
		if (filled){
			g.setColor(3158144);
			g.fillRect(x, y, w, h);
		}
		g.setColor(16777215);
		g.drawRect(x, y, w - 1, h - 1);
	}

	// The text with a one-pixel outline.
	public static void drawText(Graphics g, String text, int x, int y, int color, int outlineColor){
		g.setColor(outlineColor);
		for (int i = -1; i <= 1; i++){
			for (int k = -1; k <= 1; k++){
				g.drawString(text, x + i, y + k, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setColor(color);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
