/*
 * Starts the game without a MoreGameUrl, checks the two-item menu, moves its selection with
 * wrapping both ways, then selects Exit and waits for the MIDlet to end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MenuTest {

	@Test(timeout = 30000)
	public void menuWithoutUrlMovesWrapsAndExits() throws Exception {
		Phone.start(null);
		MenuList menu = iApp.gameScreen.menu;
		assertEquals(2, menu.pageCount);
		assertEquals("Start", menu.items[0]);
		assertEquals("Exit", menu.items[1]);

		Phone.press(-2);
		assertEquals(1, menu.getSelectedIndex());
		Phone.press(-2);
		assertEquals(0, menu.getSelectedIndex());
		Phone.press(-1);
		assertEquals(1, menu.getSelectedIndex());

		Engine engine = GameScreen.engine;
		// The MIDlet's display ends with it, so this waits for the end instead.
		Phone.display().keyPressed(-5);
		// The test's timeout bounds this poll; afterwards the engine must be cleared and its
		// thread ended.
		while (iApp.instance != null){
			Thread.sleep(10);
		}
		assertNull(GameScreen.engine);
		assertFalse(engine.thread.isAlive());
	}
}
