/**
 * The game loop: its thread runs the screen's step and repaints it about every 50 ms.
 */
public class Engine implements Runnable {
	private GameScreen screen;
	Thread thread;
	private volatile boolean running;

	public Engine(GameScreen screen){
		this.screen = screen;
	}

	public void start(){
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	public void stop(){
		running = false;
	}

	// Waits for the loop's thread to end.
	public void close(){
		try {
			thread.join();
		} catch (InterruptedException e){
		}
	}

	public void run(){
		while (running){
			screen.step();
			screen.repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e){
			}
		}
	}
}
