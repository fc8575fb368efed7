/*
 * Full-screen neighbor dialog with three tabs in a ViewFlipper: neighbors (child 0), recommended
 * (child 1) and search (child 2). The constructor sets fonts and visibility. When Google services
 * are enabled and the build variant is not "5", it also adds a sign-in button and a +1 button.
 * loadData and searchFriends build the neighbor list from stored users and a UserListAdapter for
 * search results. They ask BirdlandApi for random users or a name search, with replies going to
 * UsersCallback and RefreshUsersCallback. onClick also serves buttons inside adapter rows, which
 * carry their data in view tags. loadData must run before the tabs or search button are used,
 * since searchAdapter is null until then.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.calnoria.android.game.petgame.activity.MainActivity;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;
import com.socialin.android.SinLog;

import java.net.URLEncoder;

import garteto.birdland.BirdlandApi;
import garteto.birdland.ResponseListener;
import garteto.reward.GamePreferences;
import garteto.reward.UserDataManager;
import garteto.model.GameSettings;
import garteto.model.UserProfile;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

public class SocialDialog extends Dialog implements View.OnClickListener, 
	AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener {
	
	Context context;
		
	/**
	 * Rebuilt by loadData and searchFriends; a long click sets its showButtons for all rows.
	 */
	NeighborListAdapter friendsAdapter = null;
	UserListAdapter searchAdapter = null;
		
	//UI
	Typeface typeface;
	private ListView friendsList;
	private TextView signOutView;
	private SignInButton signInButton;
	private PlusOneButton plusOneButton;
	/**
	 * Set by searchFriends and not reset here; while true, switching to the search tab does not
	 * fetch random users.
	 */
	boolean searching = false;
	/**
	 * Guards each use of signInButton and plusOneButton, which stay null when Google controls are
	 * not added.
	 */
	private boolean googleEnabled = false;
	private String query;
	/**
	 * Created once per dialog and given this dialog, so replies can update its lists.
	 */
	ResponseListener friendsCallback = new UsersCallback(this);
	ResponseListener searchCallback = new RefreshUsersCallback(this);
	private OnPlusOneClickListener plusOneListener = new PlusOneListener(this);
	
	public SocialDialog(Context context, int theme){
		super(context, theme);
		this.context = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Partly transparent black behind the dialog, as in the other dialogs.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		
		setContentView(R.layout.facebook_dialog);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		typeface = FontLoader.getSecondaryFont(context);
		signOutView = (TextView) findViewById(R.id.signout_view);
		// Google controls need both enabled services and a build variant other than "5"; otherwise
		// the sign-out view is hidden and googleEnabled stays false.
		if(!(BirdlandGame.getInstance().activity.googleServicesEnabled && !MainActivity.buildVariant.equals("5"))){
			signOutView.setVisibility(View.GONE);
		}
		else{
			googleEnabled = true;
			// Both buttons are created in code and added to placeholder layouts; the activity
			// keeps a reference to the +1 button.
			signInButton = new SignInButton(context);
			((LinearLayout)findViewById(R.id.google_signin_button)).addView(signInButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			plusOneButton = new PlusOneButton(context);
			plusOneButton.setAnnotation(PlusOneButton.ANNOTATION_INLINE);
			
			((LinearLayout)findViewById(R.id.plus_one)).addView(plusOneButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
			BirdlandGame.getInstance().activity.setPlusOneButton(plusOneButton);
		}

		
		
		((Button)findViewById(R.id.edit)).setTypeface(typeface);
		findViewById(R.id.edit).setOnClickListener(this);
		
		findViewById(R.id.search_button).setOnClickListener(this);
		
		findViewById(R.id.close).setOnClickListener(this);
		
		
		((TextView)findViewById(R.id.balance_text)).setTypeface(typeface);
		((TextView)findViewById(R.id.share_title)).setTypeface(typeface);
		((TextView)findViewById(R.id.my_name)).setTypeface(typeface);
		
		((RadioGroup)findViewById(R.id.tab)).check(R.id.button_neighbors);
		((RadioGroup)findViewById(R.id.tab)).setOnCheckedChangeListener(this);
		
		((ViewGroup)findViewById(R.id.noneighbors)).setOnClickListener(this);
		
		((RadioButton)findViewById(R.id.button_neighbors)).setTypeface(typeface);
		((RadioButton)findViewById(R.id.button_search)).setTypeface(typeface);
		((RadioButton)findViewById(R.id.button_recomended)).setTypeface(typeface);
		
		// Share status appears only with Google+ enabled in the config and build variant "2".
		if(UserDataManager.getInstance().userData.config.googlePlusEnabled && MainActivity.buildVariant.equals("2")){
			findViewById(R.id.txt_facebook_connect).setVisibility(View.INVISIBLE);
			findViewById(R.id.share_status).setOnClickListener(this);
		}
		else{
			findViewById(R.id.share_status).setVisibility(View.INVISIBLE);
			findViewById(R.id.share_title).setVisibility(View.INVISIBLE);
		}
		// This view is hidden whichever branch ran above.
		findViewById(R.id.txt_facebook_connect).setVisibility(View.INVISIBLE);

		((TextView)findViewById(R.id.profile_name)).setTypeface(FontLoader.getBodyFont(context));
		((TextView)findViewById(R.id.profile_name)).setText(UserDataManager.getInstance().userData.userName);
		((TextView)findViewById(R.id.noneighbors_text)).setTypeface(FontLoader.getSecondaryFont(context));
		((ListView)findViewById(R.id.neighbors_list)).setVerticalFadingEdgeEnabled(true);
		((ListView)findViewById(R.id.search_list)).setVerticalFadingEdgeEnabled(true);
		
	}
	
	public void loadData(){
		
		GameSettings userData = UserDataManager.getInstance().userData;
		((TextView)findViewById(R.id.balance_text)).setText(userData.coins + "");
		((TextView)findViewById(R.id.my_name)).setText(userData.userName);
		
		friendsAdapter = new NeighborListAdapter(this,
				context, UserDataManager.getInstance().userData.users,
				UserDataManager.getInstance().indexOfCurrentUser());
		friendsAdapter.setFilterId(query);

		friendsList = (ListView) findViewById(R.id.neighbors_list);
		friendsList.setAdapter(friendsAdapter);
		friendsList.setOnItemLongClickListener(this);
		// The empty-state view is hidden only with two or more rows, and nothing here makes it
		// visible again.
		if(friendsAdapter.getCount()>=2){
			findViewById(R.id.noneighbors).setVisibility(View.GONE);
		}
		// Random users are requested at once; UsersCallback receives them.
		BirdlandApi.getRandomUsers(friendsCallback);
		
			
		searchAdapter = new UserListAdapter(this, context);
		((ListView) findViewById(R.id.search_list)).setAdapter(searchAdapter);
		
		// The referral entry is clickable only while the user has no referral code, and is hidden
		// otherwise.
		if(UserDataManager.getInstance().userData.referralCode.equals(""))
			findViewById(R.id.referral).setOnClickListener(this);
		else
			findViewById(R.id.referral).setVisibility(View.GONE);
		
		// When connected, sign-out and +1 are shown and +1 is bound to the activity's client; when
		// not, only the sign-in button stays usable.
		if(googleEnabled){
			if(BirdlandGame.getInstance().activity.plusClient.isConnected()){
				signInButton.setVisibility(View.GONE);
				signOutView.setVisibility(View.VISIBLE);
				signOutView.setOnClickListener(this);
				plusOneButton.setVisibility(View.VISIBLE);
				plusOneButton.initialize(BirdlandGame.getInstance().activity.plusClient,"https://market.android.com/details?id=com.calnoria.android.game.petgame", plusOneListener);
			}
			else{
				signInButton.setOnClickListener(this);
				signInButton.setStyle(SignInButton.SIZE_STANDARD, SignInButton.COLOR_DARK);
				signOutView.setVisibility(View.GONE);
				plusOneButton.setVisibility(View.GONE);
			}
			
		}
		
	}
	
	/**
	 * Does nothing for a null or empty query; otherwise it switches to the search tab, rebuilds
	 * both lists and starts a name search.
	 */
	public void searchFriends(String query, String message){	
		if(query!=null && !query.equals("")){
			// Set before the tab switch so that, if the tab changes, onCheckedChanged skips its
			// random-user fetch.
			searching = true;
			searchAdapter = new UserListAdapter(this, getContext());
			((RadioGroup)findViewById(R.id.tab)).check(R.id.button_search);
			
			((RadioGroup)findViewById(R.id.tab)).setOnCheckedChangeListener(this);
			((ListView)findViewById(R.id.search_list)).setAdapter(searchAdapter);
			
			((EditText)findViewById(R.id.query)).setText(query);
			((EditText)findViewById(R.id.query)).setCursorVisible(false);
			friendsAdapter = new NeighborListAdapter(this,
					context, UserDataManager.getInstance().userData.users,
					UserDataManager.getInstance().indexOfCurrentUser());
			// The neighbor filter uses the query field, not this method's query parameter.
			friendsAdapter.setFilterId(this.query);

			friendsList = (ListView) findViewById(R.id.neighbors_list);
			friendsList.setAdapter(friendsAdapter);
			friendsList.setOnItemLongClickListener(this);
			if(friendsAdapter.getCount()>=2){
				findViewById(R.id.noneighbors).setVisibility(View.GONE);
			}
			
			SinLog.logDebug("search name: " + query);
			// The one-argument URLEncoder.encode uses the platform default charset;
			// RefreshUsersCallback receives the results.
			BirdlandApi.searchUserByName(URLEncoder.encode(query), searchCallback);
				
				if(UserDataManager.getInstance().userData.referralCode.equals(""))
					findViewById(R.id.referral).setOnClickListener(this);
				else
					findViewById(R.id.referral).setVisibility(View.GONE);
				
				if(googleEnabled){
					if(BirdlandGame.getInstance().activity.plusClient.isConnected()){
						signInButton.setVisibility(View.GONE);
						signOutView.setVisibility(View.VISIBLE);
						signOutView.setOnClickListener(this);
						plusOneButton.setVisibility(View.VISIBLE);
						plusOneButton.initialize(BirdlandGame.getInstance().activity.plusClient,"https://market.android.com/details?id=com.calnoria.android.game.petgame", plusOneListener);
					}
					else{
						signInButton.setOnClickListener(this);
						signInButton.setStyle(SignInButton.SIZE_STANDARD, SignInButton.COLOR_DARK);
						signOutView.setVisibility(View.GONE);
						plusOneButton.setVisibility(View.GONE);
					}
					
				}
		}
	}
	
	@Override
	public void onClick(View v) {
		// A sign-in click dismisses the dialog and then still runs through the switch below by its
		// id.
		if(googleEnabled && v instanceof SignInButton){
			BirdlandGame.getInstance().activity.resolveConnectionError();
			dismiss();
		}
		switch (v.getId()) {
		case R.id.edit:					
			if (GamePreferences.getInstance().hasName()) {
				// th is always null here, so each edit click creates a new input dialog, and only
				// when a name is already stored.
				TextInputDialog th = null;					
				if(null==th){
					th = new TextInputDialog(BirdlandGame.getInstance().activity,R.style.Theme_TextInputDialogTheme );
				}
				th.setListener(new ProfileCallback(this));
				th.show();				
			}					
			break;
		case R.id.referral:
			BirdlandGame.getInstance().activity.showReferralDialog();
			dismiss();
			break;
		case R.id.noneighbors:
			((RadioButton)findViewById(R.id.button_search)).setChecked(true);
			break;
		case R.id.share_status:
			if(com.tapjoy.TapjoyConnect.a() != null){
				com.tapjoy.TapjoyConnect.a().b(); 
			}
			break;
		case R.id.close:
			dismiss();
			break;
		// The row's tag holds the UserProfile; the confirm dialog names the user's first name, and
		// OK hands that profile to RemoveNeighborClickListener.
		case R.id.remove_button:
			SinLog.logDebug("remove friend clicked");
			UserProfile userToRemove = (UserProfile) v.getTag();
			GameDialog gd = new GameDialog(getContext());
			gd.setSubheading(
					String.format(
							getContext().getResources().getString(
									R.string.neighbors_remove_question),
							userToRemove.firstName)).setNegativeButton(
					R.string.cancel, new DismissClickListener(this, gd))
					.setPositiveButton(R.string.ok, new RemoveNeighborClickListener(this, gd, userToRemove))
					.show();
			break;
		// After sign-out, the sign-in button is restored only when Google controls exist.
		case R.id.signout_view:
			Log.d("my","sign out click");
			BirdlandGame.getInstance().activity.signOutGooglePlus();		
			signOutView.setVisibility(View.GONE);
			if(googleEnabled){
				plusOneButton.setVisibility(View.GONE);
				signInButton.setOnClickListener(this);
				signInButton.setVisibility(View.VISIBLE);
				signInButton.setStyle(SignInButton.SIZE_STANDARD, SignInButton.COLOR_DARK);
			}
			
			break;
		// The tag is passed to NeighborClickTask on the game thread, and the dialog is dismissed
		// without waiting for that task.
		case R.id.user_button:
			final Object tag = v.getTag();
			BirdlandGame.getInstance().postToGameThread(new NeighborClickTask(this,tag,v));
			friendsAdapter.notifyDataSetChanged();
			dismiss();

			break;
		case R.id.add_button:
			// Caps neighbors at 50: with 50 stored users, the toast shows and nothing is added.
			if(UserDataManager.getInstance().userData.users.size()>= 50){
				AppUtils.showToast(this.getContext(), String.format(context.getResources().getString(R.string.neigbour_limit_dialog),50), Toast.LENGTH_LONG);	
				break;
			}
			UserEntry entry = (UserEntry) v.getTag();
			
			GameSettings userData = UserDataManager.getInstance().userData;
			// The add request is sent only if the user is not already a neighbor; a blocking
			// dialog shows and NeighborAddCallback gets the reply.
			UserProfile friend = userData.findUser(entry.userId);
			if (friend == null) {
				BirdlandGame.getInstance().activity.showBlockingDialog(context.getString(R.string.adding_neighbor));
				BirdlandApi.addNeighbor(entry.userId,
						new NeighborAddCallback(this));
			}
			break;
		case R.id.search_button:			
			// Results are cleared first, so an empty name leaves an empty list and sends no
			// request.
			searchAdapter.clear();
			String name = ((EditText)findViewById(R.id.query)).getText().toString();
			if(name!=null && !name.equals("")){
				searchAdapter = new UserListAdapter(this, getContext());
				((ListView) findViewById(R.id.search_list)).setAdapter(searchAdapter);
				SinLog.logDebug("search name: "+name);
				BirdlandGame.getInstance().activity.showBlockingDialog("");
				BirdlandApi.searchUserByName(URLEncoder.encode(name), searchCallback);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// After this step the query field is empty on every tab change, including the change made
		// inside searchFriends.
		if(!((EditText)findViewById(R.id.query)).getText().equals(""))
			((EditText)findViewById(R.id.query)).setText("");
		
		// The recommended tab shows child 1 and refreshes balance and name from the current user
		// data.
		if(checkedId==R.id.button_recomended){
			((ViewFlipper)findViewById(R.id.neighbors_flipper)).setDisplayedChild(1);
			GameSettings userData = UserDataManager.getInstance().userData;
			final TextView shareTitle = ((TextView)findViewById(R.id.share_title));
			((TextView)findViewById(R.id.balance_text)).setText(userData.coins + "");
			((TextView)findViewById(R.id.my_name)).setText(userData.userName);
		}
		else if(checkedId==R.id.button_neighbors){
			((ViewFlipper)findViewById(R.id.neighbors_flipper)).setDisplayedChild(0);
			// Returning to the neighbors tab resets the user selection.
			UserDataManager.getInstance().userData.resetSelection();
		}
		else if(checkedId==R.id.button_search){
			((ViewFlipper)findViewById(R.id.neighbors_flipper)).setDisplayedChild(2);	
			// The search tab clears its results; outside a name search it shows a blocking dialog
			// and fetches random users into friendsCallback.
			searchAdapter.clear();
			if(!searching){
				BirdlandGame.getInstance().activity.showBlockingDialog("");
				BirdlandApi.getRandomUsers(friendsCallback);
			}
		}
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press turns on the row buttons for every neighbor, and returning false leaves the
		// long press unconsumed.
		friendsAdapter.showButtons = true;
		friendsAdapter.notifyDataSetChanged();
		return false;
	}
	
	
}
