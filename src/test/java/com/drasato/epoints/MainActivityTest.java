/*
 * Runs MainActivity under Robolectric against a local card server started once for the class. Each
 * test picks an add-card flag and starts the activity. It then polls the main looper until the
 * asynchronous server replies reach the UI, and checks views, dialogs and DataManager. DataManager
 * is a singleton that outlives each test, so setUp replaces its type lists and start resets its
 * icons.
 */
package com.drasato.epoints;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.epoints.ae.dallas.R;
import com.drasato.epoints.controller.activities.MainActivity;
import com.drasato.epoints.controller.managers.DataManager;
import com.drasato.epoints.model.server_models.Icon;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server lives for the whole class and keeps the cards it has added, so those cards
		// carry from one test to the next.
		server.CardServer.start(8080);
	}

	@Before
	public void setUp() {
		// Fresh lists stop types fetched in an earlier test from counting here. The card's holder
		// id is not reset.
		DataManager.getInstance().setCardTypes(new ArrayList());
		DataManager.getInstance().setCardholderTypes(new ArrayList());
	}

	// Starts the app with add-card flag 1, 2 or 3, or 0 for the setting, and waits for any card types.
	private void start(int flag) {
		// The list is cleared first so that, for flag 0, MainActivity finds it empty and seeds its
		// resource default.
		DataManager.getInstance().getIcons().clear();
		if (flag > 0) {
			DataManager.getInstance().getIcons().add(new Icon(flag));
		}
		activity = Robolectric.setupActivity(MainActivity.class);
		// The flag == 2 check comes first, so with flag 2 spinner() is never read and the wait
		// ends at once.
		waitUntil(() -> flag == 2 || spinner().getCount() > 1);
	}

	private static void waitUntil(BooleanSupplier done) {
		// Polls up to 250 times, 20 ms apart (about 5 s in all), idling the main looper each time
		// so that posted results run. The final assert fails the test if the condition never held.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(20000000);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private Spinner spinner() {
		return (Spinner) activity.findViewById(R.id.add_new_card_type_spinner);
	}

	private void add(String number) {
		((EditText) activity.findViewById(R.id.add_new_card_card_number)).setText(number);
		activity.findViewById(R.id.add_new_card_add_the_card).performClick();
	}

	private AlertDialog dialogSaying(String message) {
		// Waits for the latest dialog to be showing with exactly this message, then returns it so
		// the test can press or dismiss it.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing() && message.equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startShowsTheScreenAndHidesTheMenu() {
		start(0);
		assertTrue(activity.findViewById(R.id.virtual_or_physical_card).isShown());
		assertFalse(activity.getMenu().isMenuShowing());
		assertEquals(0, activity.menuFragment.getListAdapter().getCount());
	}

	@Test
	public void flagDecidesTheSections() {
		int[] sections = { R.id.virtual_or_physical_card, R.id.add_new_physical_card, R.id.add_new_virtual_card };
		// Each string gives the visibility of the three sections, in order, for flags 1 to 3. For
		// example, "010" for flag 2 means only add_new_physical_card is shown.
		String[] shown = { "111", "010", "001" };
		for (int flag = 1; flag <= 3; flag++) {
			start(flag);
			for (int i = 0; i < 3; i++) {
				assertEquals(shown[flag - 1].charAt(i) == '1', activity.findViewById(sections[i]).isShown());
			}
		}
	}

	@Test
	public void spinnerListsFetchedThenCachedCardTypes() {
		start(3);
		assertEquals(4, spinner().getCount());
		// This second start does not reset the type list, so the count must come out the same with
		// the types already cached.
		start(3);
		assertEquals(4, spinner().getCount());
	}

	@Test
	public void addingACardRefreshesTheMenuAndClosesIt() {
		start(2);
		add("4111");
		// The menu is opened before the dialog is confirmed, so the last assert can see that
		// confirming closes it.
		activity.getMenu().showMenu();
		dialogSaying("Card 4111 added").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> activity.menuFragment.getListAdapter().getCount() > 0);
		assertEquals(1, DataManager.getInstance().getCard().getCardHolderId());
		// Row 0 is checked only if holder id 1 matches the first fetched cardholder type.
		assertEquals(0, activity.menuFragment.getListView().getCheckedItemPosition());
		assertFalse(activity.getMenu().isMenuShowing());
	}

	@Test
	public void requestingAVirtualCardShowsTheNotice() {
		start(1);
		// The notice expects Gold, the server's second type, so spinner position 2 must lead to
		// it.
		spinner().setSelection(2);
		// Spinner selection events are posted, so idling lets them run before the click.
		shadowOf(Looper.getMainLooper()).idle();
		// Unlike the empty-input test, a type is chosen here, and an empty number then leads to
		// the request notice rather than the empty-number message.
		add("");
		dialogSaying("Your virtual Gold card is issued");
	}

	@Test
	public void emptyInputAndRefusalShowTheirMessages() {
		for (int flag = 1; flag <= 3; flag++) {
			start(flag);
			add("");
			// Dismissed so that the next round's dialogSaying cannot match this old dialog, which
			// shows the same message.
			dialogSaying(activity.getString(R.string.manage_cards_card_number_empty)).dismiss();
		}
		start(2);
		// A number with a letter reaches the server, and its refusal text becomes the dialog
		// message.
		add("12a");
		dialogSaying("A card number has digits only");
	}

	@Test
	public void listButtonSwipeAndTapMoveTheMenu() {
		start(2);
		View list = activity.findViewById(R.id.btn_list);
		list.performClick();
		assertTrue(activity.getMenu().isMenuShowing());
		list.performClick();
		assertFalse(activity.getMenu().isMenuShowing());
		// Both swipes start at x 10 and y 100. Ending at x 300 opens the menu, and ending at x 10
		// closes it.
		swipe(300);
		assertTrue(activity.getMenu().isMenuShowing());
		swipe(10);
		assertFalse(activity.getMenu().isMenuShowing());
	}

	private void swipe(float toX) {
		View content = activity.findViewById(R.id.scrollView);
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 110, 0));
	}
}
