/*
 * Starts the game with a MoreGameUrl, selects More games, and checks that the emulator was asked
 * to open that URL.
 */
import static org.junit.Assert.assertEquals;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MoreGamesTest {

	@Test(timeout = 30000)
	public void moreGamesAsksThePhoneToOpenTheDescriptorsUrl() throws Exception {
		final BlockingQueue shown = new ArrayBlockingQueue(10);
		// The emulator's URL handler reports each request it is asked for as a message.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable){
				shown.add(text);
			}
		});
		Phone.start("http://localhost/more");
		MenuList menu = iApp.gameScreen.menu;
		assertEquals(3, menu.pageCount);
		assertEquals("More games", menu.items[1]);

		// One Down moves from Start to More games.
		Phone.press(-2);
		Phone.press(-5);
		assertEquals("MIDlet requests that the device handle the following URL: http://localhost/more", shown.take());
	}
}
