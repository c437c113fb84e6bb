/*
 * Drives the add-card screen: the user either types a card number or picks a card type from a
 * spinner, and the fragment submits one of the two requests through a TaskExecutor, with itself as
 * the callback. The flag read from the first Icon in DataManager decides which input sections are
 * visible, and so which of the two requests a click can produce. Card types come from the
 * DataManager cache, or are fetched once and installed in onTaskFinished. In onExecutorProgress a
 * result dialog can start a fetch of available cards, whose result updates DataManager before
 * finishMe refreshes the side menu. Horizontal swipes on the scroll view open or close that menu.
 */
package com.drasato.epoints.controller.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.epoints.ae.dallas.R;
import com.drasato.epoints.controller.activities.MainActivity;
import com.drasato.epoints.controller.managers.DataManager;
import com.drasato.epoints.controller.tasks.AddCardTask;
import com.drasato.epoints.controller.tasks.GetAvailableCardsTask;
import com.drasato.epoints.controller.tasks.GetCardTypesTask;
import com.drasato.epoints.controller.tasks.RequestNewCardTask;
import com.drasato.epoints.model.server_models.CardType;
import com.drasato.epoints.model.server_models.CardholderType;
import com.drasato.epoints.model.server_models.Icon;
import com.drasato.epoints.other.interfaces.TaskExecutor;
import com.drasato.epoints.other.interfaces.TaskExecutorCallback;
import com.drasato.epoints.other.interfaces.TaskResult;

import utils.MessageUtils;
import utils.widget.NothingSelectedSpinnerAdapter;

public class AddNewCardFragment extends Fragment implements
		android.view.View.OnClickListener, TaskExecutorCallback {

	/**
	 * Set true by onExecutorError and reset to false before each add or request run.
	 */
	private boolean isError = false;
	View vw_layout;
	private Spinner vCardTypeSpinner;
	private EditText vCardNumber;
	private Button vAddTheCard;
	private LinearLayout vPhysicalOrVirtual;
	private LinearLayout vPhysicalCard;
	private LinearLayout vVirtualCard;
	/**
	 * Read once in onCreateView; 1 shows both sections, 2 only the physical one, 3 only the
	 * virtual one.
	 */
	private int addCardFlag;
	/**
	 * Stays -1 until the spinner reports a selection.
	 */
	private int cardTypeSelectedIndex = -1;
	/**
	 * 0 means no card type is chosen; the add button treats it that way, and a successful
	 * AddCardTask sets it back to 0.
	 */
	private int cardTypeSelectedID = 0;
	ScrollView content;
	/**
	 * Touch-down and touch-up coordinates, kept between events so handleTouch can measure a swipe.
	 */
	private float x1,x2;
    private float y1, y2;
    /**
     * Distance in pixels that a swipe must exceed horizontally and stay under vertically.
     */
    static final int MIN_DISTANCE = 150;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a parent container the fragment has nowhere to show its layout, so no view is
		// built.
		if (container == null) {
			return null;
		}
		vw_layout = inflater.inflate(R.layout.fragment_add_new_card, container,
				false);

		// Needs at least one Icon loaded in DataManager, and must run before initializeViews,
		// whose switch reads the flag.
		addCardFlag = ((Icon) DataManager.getInstance().getIcons().get(0))
				.getAddCardFlag();
		initTitleBar();
		initializeViews();
		setViewsEvents();
        content = (ScrollView) vw_layout.findViewById(R.id.scrollView);
        content.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouch(v,event);
            }
        });
		return vw_layout;
	}

	private void initTitleBar() {
		ImageButton btnList = (ImageButton) vw_layout
				.findViewById(R.id.btn_list);
		btnList.setOnClickListener(this);
	}

	private void initializeViews() {
		vCardNumber = (EditText) vw_layout
				.findViewById(R.id.add_new_card_card_number);
		vAddTheCard = (Button) vw_layout
				.findViewById(R.id.add_new_card_add_the_card);
		vCardTypeSpinner = (Spinner) vw_layout
				.findViewById(R.id.add_new_card_type_spinner);
		vPhysicalOrVirtual = (LinearLayout) vw_layout
				.findViewById(R.id.virtual_or_physical_card);
		vPhysicalCard = (LinearLayout) vw_layout
				.findViewById(R.id.add_new_physical_card);
		vVirtualCard = (LinearLayout) vw_layout
				.findViewById(R.id.add_new_virtual_card);

		// Any other flag value leaves the visibilities set in the layout file.
		switch (addCardFlag) {
		case 1:
			vPhysicalOrVirtual.setVisibility(View.VISIBLE);
			vPhysicalCard.setVisibility(View.VISIBLE);
			vVirtualCard.setVisibility(View.VISIBLE);

			break;
		case 2:
			vPhysicalOrVirtual.setVisibility(View.GONE);
			vPhysicalCard.setVisibility(View.VISIBLE);
			vVirtualCard.setVisibility(View.GONE);
			break;
		case 3:
			vPhysicalOrVirtual.setVisibility(View.GONE);
			vPhysicalCard.setVisibility(View.GONE);
			vVirtualCard.setVisibility(View.VISIBLE);
			break;
		}

		// The spinner is filled only when the virtual section is visible, which covers flags 1 and
		// 3.
		if(vVirtualCard.getVisibility() == View.VISIBLE){
			ArrayAdapter<String> CardTypeAdapter = CardType
				.getCardTypeAdapter(getActivity().getApplicationContext());
			// An empty cached adapter starts GetCardTypesTask instead, and onTaskFinished installs
			// the adapter once the types arrive.
			if (CardTypeAdapter.getCount() != 0) {
				vCardTypeSpinner
						.setAdapter(new NothingSelectedSpinnerAdapter(
								CardTypeAdapter, R.layout.spinner_item_noselect,
								getActivity()));
			} else {
				GetCardTypesTask cardTypesTask = new GetCardTypesTask(
						DataManager.getInstance().getCard());
				TaskExecutor te = new TaskExecutor(getActivity(), this);
				te.addTask(cardTypesTask);
				te.execute();
			}
		}
			
	}

	private void setViewsEvents() {
		vAddTheCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int taskID = 0;// 1 => AddCardTask 2 => RequestNewCardTask
				String number = vCardNumber.getEditableText().toString();
				String strNumberOrID = "";
				Log.d("EMP_APP", "Add Card Flag: " + addCardFlag);
				// 1 both Physical,Virtual - 2 only Physical - 3 only Virtual
				// enter card number sets AddCardTask = 1
				switch (addCardFlag) {
				// A typed number takes priority and sends AddCardTask. With no number, a chosen
				// type sends RequestNewCardTask, and with neither the empty-number message is
				// shown. For example, an empty number and a type ID of 7 give taskID 2 with "7".
				case 1:
					if (number == null || number.equals("")) {
						if (cardTypeSelectedID == 0) {
						 MessageUtils
						.showMessage(
								getActivity(),
								"",
								getActivity().getResources().getString(
										R.string.manage_cards_card_number_empty));
						return;
						}
					} else {
						taskID = 1;
						strNumberOrID = number;
						break;
					}

					if (cardTypeSelectedID > 0) {
						taskID = 2;
						strNumberOrID = cardTypeSelectedID + "";
					}

					break;

				case 2:
					// An empty number is rejected before any task is built.
					if (number == null || number.equals("")) {
						// card number is empty
						MessageUtils
								.showMessage(
										getActivity(),
										"",
										getActivity().getResources().getString(
												R.string.manage_cards_card_number_empty));
						return;
					}
					taskID = 1;
					strNumberOrID = number;
					break;
				case 3:
					// Only a chosen type can be submitted here; a typed number is ignored.
					if (cardTypeSelectedID == 0) {
						MessageUtils
						.showMessage(
								getActivity(),
								"",
								getActivity().getResources().getString(
										R.string.manage_cards_card_number_empty));
						return;
					}
					strNumberOrID = cardTypeSelectedID + "";
					taskID = 2;
					break;
				// taskID stays 0, so the second switch returns without running any task.
				default:
					strNumberOrID = "0";
					break;
				}
 
				isError = false;

				// A new executor for each click, with this fragment receiving the progress and
				// result callbacks.
				TaskExecutor te = new TaskExecutor(getActivity(), AddNewCardFragment.this);

				switch (taskID) {
				case 1:
					AddCardTask cardTask = new AddCardTask(DataManager
							.getInstance().getCard(), strNumberOrID);
					te.addTask(cardTask);
					break;
				case 2:
					Log.d("EMP_APP", "newCardNumber: " + strNumberOrID);
					Log.d("EMP_APP", "cardTypeSelectedID: " + cardTypeSelectedID);
					// The selected type ID goes in as the third argument, as a string.
					RequestNewCardTask newTask = new RequestNewCardTask(
							DataManager.getInstance().getCard(), "0",strNumberOrID );
					te.addTask(newTask);
					break;
				default:
					return;
				}

				te.execute();
			}
		});

		vCardTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The position is shifted down by one, and by one more when the spinner has a
				// non-empty prompt, before indexing getCardTypes(). For example, position 3 with a
				// prompt reads index 1. A negative or out-of-range index throws and is swallowed
				// below, which leaves cardTypeSelectedID as it was.
				cardTypeSelectedIndex = pos - 1;

				try {
					if (vCardTypeSpinner.getPrompt() != null
							&& vCardTypeSpinner.getPrompt().length() > 0) {
						cardTypeSelectedIndex--;
					}
					// Clearing the number after a type is chosen matters for flag 1, where a
					// leftover number would otherwise win over the type.
					cardTypeSelectedID = ((CardType) DataManager.getInstance().getCardTypes()
							.get(cardTypeSelectedIndex)).getCardTypeID();
						vCardNumber.setText("");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the title bar's list button is handled, and it toggles the side menu.
		switch (v.getId()) {
		case R.id.btn_list:

			if (getActivity() instanceof MainActivity) {
				MainActivity mActivity = (MainActivity) getActivity();

				if (mActivity.getMenu().isMenuShowing()) {
				 mActivity.getMenu().showContent();
				} else {
					mActivity.getMenu().showMenu();
				}

			}

			break;
		}

	}

	@Override
	public void onExecutorError(TaskResult taskResult) {
		isError = true;
	}

	@Override
	public void onExecutorFinished() {
	}

	@Override
	public void onTaskFinished(TaskExecutor taskExecutor, TaskResult taskResult) {
		// Only the card-types fetch is handled here. Setting the adapter touches views, so it is
		// posted to the UI thread.
		if (taskResult.getOwner() instanceof GetCardTypesTask) {
			
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					vCardTypeSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
							CardType.getCardTypeAdapter(getActivity().getApplicationContext()), R.layout.spinner_item_noselect,
							getActivity()));
				}
			});
			
	
		}
	}

	@Override
	public void onExecutorProgress(TaskExecutor taskExecutor,
			final TaskResult taskResult) {

		// A failure shows the error text. A success clears both inputs, and a non-empty
		// description also opens a dialog.
		if (taskResult.getOwner() instanceof AddCardTask) {
			if (!taskResult.isResult()) {
				MessageUtils.showMessage(getActivity(), "",
						taskResult.getErrorDesc());
			} else {
				
				if(taskResult.getErrorDesc().equals("")){
					vCardNumber.setText("");
					cardTypeSelectedID = 0;
				
				}else{
					vCardNumber.setText("");
					cardTypeSelectedID = 0;

					// Pressing OK starts GetAvailableCardsTask; its result is handled in the
					// GetAvailableCardsTask branch below.
					new AlertDialog.Builder(getActivity())
					.setIcon(R.drawable.ic_launcher)
					.setTitle(R.string.app_name)
					.setMessage(taskResult.getErrorDesc())
					.setPositiveButton(R.string.quit_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									TaskExecutor te = new TaskExecutor(
											getActivity(), AddNewCardFragment.this);
									GetAvailableCardsTask getAvailableCardsTask = new GetAvailableCardsTask(
											DataManager.getInstance().getCard());
									te.addTask(getAvailableCardsTask);
									te.execute();
									return;
								}
							})
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							// Returning false leaves every key, back included, to the dialog's
							// default handling.
							return false;
						}
					}).show();}
			}
		}
		
		// Same dialog flow as for AddCardTask, except that a success does not clear the inputs.
		if (taskResult.getOwner() instanceof RequestNewCardTask) {
			if (!taskResult.isResult()) {
				MessageUtils.showMessage(getActivity(), "",
						taskResult.getErrorDesc());
			} else {
				
				// On success with an empty description nothing happens. cardTypeSelectedID is not
				// reset, so the same type can be requested again.
				if(!taskResult.getErrorDesc().equals("")){

					new AlertDialog.Builder(getActivity())
					.setIcon(R.drawable.ic_launcher)
					.setTitle(R.string.app_name)
					.setMessage(taskResult.getErrorDesc())
					.setPositiveButton(R.string.quit_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									TaskExecutor te = new TaskExecutor(
											getActivity(), AddNewCardFragment.this);
									GetAvailableCardsTask getAvailableCardsTask = new GetAvailableCardsTask(
											DataManager.getInstance().getCard());
									te.addTask(getAvailableCardsTask);
									te.execute();
									return;
								}
							})
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							return false;
						}
					}).show();
			
				}
			}
		}

		// On success the cardholder types are stored, and the first one's ID, if any, becomes the
		// card's holder ID. finishMe runs even when the fetch failed.
		if (taskResult.getOwner() instanceof GetAvailableCardsTask) {
			if (taskResult.isResult()) {
				DataManager.getInstance().setCardholderTypes(
						((GetAvailableCardsTask) taskResult.getOwner())
								.getCardholderTypes());
				if (DataManager.getInstance().getCardholderTypes().size() > 0)
					DataManager
							.getInstance()
							.getCard()
							.setCardHolderId(
									((CardholderType) DataManager
											.getInstance()
											.getCardholderTypes()
											.get(0)).getCardholderId());
			}
			finishMe();
		}
	}

	/**
	 * Refreshes the menu entries and the selected item, then closes the menu if it is open. It
	 * goes through MainActivity's static accessor rather than getActivity().
	 */
	public void finishMe() {

		MainActivity.getMainActivity().menuFragment.updateMenu();
		MainActivity.getMainActivity().menuFragment.setSelectedMenuItem();
		if(MainActivity.getMainActivity().menu.isMenuShowing())
			MainActivity.getMainActivity().menu.showContent(true);

		return;
	}
	  
    // A horizontal swipe to the right opens the menu; other taps close it if open.
    private boolean handleTouch(View v, MotionEvent event) {
        boolean retVal = false;
        // Returning true on ACTION_DOWN makes the view keep sending the rest of the gesture, so
        // ACTION_UP arrives.
        switch(event.getAction()){
        
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                retVal = true;
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                y2 = event.getY();
                float deltaX = x2 - x1;
                float deltaY = y2 - y1;
                // Example: a touch-down at (100,200) and touch-up at (300,250) give deltaX 200 and
                // deltaY 50, so the menu opens. A leftward swipe of the same size is consumed
                // without doing anything.
                if(Math.abs(deltaX) > MIN_DISTANCE && Math.abs(deltaY) < MIN_DISTANCE){
                	if(x2>x1)
                		MainActivity.getMainActivity().getMenu().showMenu(true);
                	retVal = true;
                }
                else if(MainActivity.getMainActivity().getMenu().isMenuShowing()){
                    MainActivity.getMainActivity().getMenu().showContent();
                    retVal = true;
                }
                break;
        }
        return retVal;
    }

}
