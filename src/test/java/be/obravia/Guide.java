package be.obravia;

import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.kalmeo.kuix.core.Kuix;
import org.kalmeo.kuix.core.KuixMIDlet;
import org.kalmeo.kuix.widget.Screen;
import org.kalmeo.kuix.widget.Text;
import org.kalmeo.kuix.widget.Widget;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless in the test JVM and drives it as MainFrame.onMessage does for a user.
 */
class Guide {

	static void start(String... options) throws Exception {
		String[] args = new String[options.length + 5];
		System.arraycopy(options, 0, args, 0, options.length);
		System.arraycopy(new String[] {"--rms", "memory", "--appclassloader", "system", "be.obravia.Main"}, 0, args, options.length, 5);
		Headless.main(args);
		waitFor(() -> MainFrame.db != null && MainFrame.db.getAllDataObjects("settings").size() == 1 && popupsClosed());
	}

	static boolean popupsClosed() {
		return Kuix.getCanvas().getDesktop().popups.isEmpty();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!safely(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	private static boolean safely(Callable<Boolean> condition) {
		try {
			return condition.call();
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the action on the MIDlet's event thread, as the window does with a key or tap, and throws what it threw. */
	static <T> T onEventThread(Callable<T> action) {
		FutureTask<T> task = new FutureTask<T>(action);
		Display.getDisplay(KuixMIDlet.getDefault()).callSerially(task);
		try {
			return task.get(30, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Screen current() {
		return Kuix.getCanvas().getDesktop().screen;
	}

	/** Sends the message as a widget would and returns the screen then shown. */
	static Screen show(String message, Object... params) {
		onEventThread(() -> Kuix.getFrameHandler().processMessage(message, params));
		return current();
	}

	/** Runs the action of the n-th item of the screen's list, as fire on it does. */
	static Screen choose(String listId, int n) {
		return onEventThread(() -> {
			Vector<Widget> items = items(current(), listId);
			while (current().getFocusedWidget() != items.elementAt(n)) {
				int key = items.indexOf(current().getFocusedWidget()) > n ? Kuix.KEY_UP : Kuix.KEY_DOWN;
				current().processKey(Kuix.KEY_PRESSED, key);
			}
			current().processKey(Kuix.KEY_PRESSED, Kuix.KEY_FIRE);
			return current();
		});
	}

	static Vector<Widget> items(Screen screen, String listId) {
		Vector<Widget> items = new Vector<Widget>();
		for (Widget w = screen.getWidget(listId).getChild(); w != null; w = w.next) {
			items.addElement(w);
		}
		return items;
	}

	/** The visible texts of the widget and its children, one per line. */
	static String text(Widget widget) {
		StringBuilder text = new StringBuilder();
		for (Widget w = widget.getChild(); w != null; w = w.next) {
			if (w.isVisible()) {
				text.append(w instanceof Text ? ((Text) w).getText() + "\n" : "").append(text(w));
			}
		}
		return text.toString();
	}
}
