/*
 * MIDlet entry point. The constructor loads Settings, sets moreGame to whether
 * Settings.moreGameUrl is non-empty, builds the GameScreen and fixes the screen size at 240×320,
 * and startApp then shows that screen. destroyApp stops and closes GameScreen.engine if one
 * exists, and exitApp runs it before notifying the platform.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class iApp extends MIDlet {
	public static GameScreen gameScreen;
	public static Display display;
	public static iApp instance;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean moreGame = true;

	public iApp(){
		instance = this;

		Settings.load();

		if (Settings.moreGameUrl.length() == 0){
			moreGame = false;
		} else {
			moreGame = true;
		}

		System.out.println("MoreGame=" + moreGame);
		gameScreen = new GameScreen();
                // These sizes are assigned after the GameScreen is constructed, so any read of
                // them during that constructor sees 0; MenuList and TileMapView read them later.
                screenWidth=240;
                screenHeight=320;
		display = Display.getDisplay(this);
	}

	public void startApp(){
		display.setCurrent(gameScreen);
	}

	public void pauseApp(){
	}

	public void destroyApp(boolean forced){
		if (GameScreen.engine != null){
			GameScreen.engine.stop();
			GameScreen.engine.close();
			// Clearing engine makes a later destroyApp call skip this block.
			GameScreen.engine = null;
		}
	}

	public static void showAlert(String title, String content, Image img, AlertType alertType){
            Alert alert = new Alert(title, content, img, alertType);
		display.setCurrent(alert);
	}

	public static void exitApp(){
		instance.destroyApp(true);
		// destroyApp is called directly first because the platform does not call it after
		// notifyDestroyed.
		instance.notifyDestroyed();
		instance = null;
	}
}
