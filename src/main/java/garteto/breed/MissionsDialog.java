/*
 * Shows the active goals in a full-screen dialog whose ViewFlipper holds a list page and a details
 * page. The constructor builds the list through MissionsAdapter, which sends row clicks back to
 * onClick. A row or info click fills the details page from the goal and its reward and flips
 * forward, while the exit button or the back key flips back. Claiming marks the goal, posts a
 * ClaimRunnable to the game thread, stores the goal and calls reset to refresh the list.
 * showingDetails records which page is visible, so the back key knows whether to flip back or
 * dismiss.
 */
package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;
import com.socialin.android.SinLog;
import garteto.database.GameDatabase;
import garteto.image.IconLoader;
import garteto.model.Goal;
import garteto.reward.GoalManager;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.ui.AppUtils;
import garteto.ui.FontLoader;

public class MissionsDialog extends Dialog implements DialogInterface.OnDismissListener, android.view.View.OnClickListener
{
    private MissionsAdapter adapter;
    private TextView textView;
    /**
     * Package-visible so that MissionsAdapter can style its rows with the same fonts.
     */
    Typeface buttonTypeface;
    Typeface textTypeface;
    private ListView missionList;
    private Context context;
    /**
     * The goal last opened on the details page, taken from the clicked view's tag; the catch
     * branch in onClick removes it by goalId.
     */
    private Goal selectedMission;
    /**
     * Detail title templates from goal_detail_description, indexed by goalType - 1.
     */
    private String names[];
    IconLoader iconLoader;
    /**
     * Shared with MissionsAdapter, which replaces it with each bound row's icon; opening the
     * details page replaces it with the details icon.
     */
    ImageView missionImage;
    private Animation nextInAnimation;
    private Animation nextOutAnimation;
    private Animation backInAnimation;
    private Animation backOutAnimation;
    private ViewFlipper flipper;
    /**
     * True while the details page is shown; onKeyDown reads it to choose between flipping back and
     * dismissing.
     */
    public boolean showingDetails;

    /**
     * Builds the whole UI up front. The window feature has to be requested before setContentView,
     * and every findViewById call needs the content view to be set first.
     */
    public MissionsDialog(Context context, int i)
    {
        super(context, i);
        adapter = null;
        selectedMission = null;
        showingDetails = false;
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(R.layout.dialog_missions);
        textTypeface = FontLoader.loadTextFont(context);
        buttonTypeface = FontLoader.getButtonTypeface(context);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_dialog_achivements).setOnClickListener(this);
        ((ViewFlipper)findViewById(R.id.view_flipper)).setDisplayedChild(0);
        // The adapter gets the list from getActiveGoals(true) only here; reset later refreshes
        // GoalManager and notifies the adapter.
        adapter = new MissionsAdapter(this, context, GoalManager.getInstance().getActiveGoals(true));
        missionList = (ListView)findViewById(R.id.list_missions);
        missionList.setAdapter(adapter);
        names = context.getResources().getStringArray(R.array.goal_detail_description);
        flipper = (ViewFlipper)findViewById(R.id.view_flipper);
        backInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        backOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
        nextInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        nextOutAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
        TextView textView1 = (TextView) findViewById(R.id.missions_header);
        textView1.setTypeface(FontLoader.getHeaderTypeface(context));
        // textView is a scratch reference, reassigned to each detail field just to set its font.
        textView = (TextView)findViewById(R.id.goal_detail_title);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.goal_detail_description);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.goal_egg_number);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.goal_xp_number);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.goal_gadget_number);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.rarecreature_number);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.goal_coin_number);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.goal_megapack_number);
        textView.setTypeface(textTypeface);
        textView = (TextView)findViewById(R.id.goal_detail_supplementary);
        textView.setTypeface(textTypeface);
        // The achievements button stays visible only when games are enabled and the games client
        // is connected; showAchievementsButton and hideAchievementsButton let callers change this
        // later.
        if(!BirdlandGame.getInstance().activity.gamesEnabled || !BirdlandGame.getInstance().activity.getGamesClient().isConnected())
            findViewById(R.id.btn_dialog_achivements).setVisibility(View.GONE);
        Button button = (Button)findViewById(R.id.exit_button);
        button.setOnClickListener(this);
        button.setTypeface(buttonTypeface);
        // A placeholder until MissionsAdapter or the details page assigns a real icon view.
        missionImage = new ImageView(getContext());
        // Registering this dialog lets onDismiss clear GoalManager's dialogShowing flag however
        // the dialog is closed.
        setOnDismissListener(this);
        iconLoader = new IconLoader(context, R.drawable.deffault_gadget);
    }

    /**
     * Jumps straight back to the list page: the animations are cleared before
     * setDisplayedChild(0), so the jump is not animated. It then refreshes the goals and rebinds
     * the rows. It does not change showingDetails.
     */
    public void reset()
    {
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
        ((ViewFlipper)findViewById(R.id.view_flipper)).setDisplayedChild(0);
        GoalManager.getInstance().refresh();
        adapter.notifyDataSetChanged();
    }

    public void showAchievementsButton()
    {
        findViewById(R.id.btn_dialog_achivements).setVisibility(View.VISIBLE);
    }

    public void hideAchievementsButton()
    {
        findViewById(R.id.btn_dialog_achivements).setVisibility(View.GONE);
    }

    /**
     * Returns true for every key, so no key reaches Dialog's default handling. Only the back key
     * has an effect: it flips from details to the list, or dismisses when the list is showing.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (showingDetails)
                {
                    showingDetails = false;
                    goBack();
                } else
                {
                    dismiss();
                }
                break;
        }
        return true;
    }

    /**
     * Flips one page back with the push-right animations; callers are responsible for clearing
     * showingDetails.
     */
    public void goBack()
    {

        flipper.setInAnimation(backInAnimation);
        flipper.setOutAnimation(backOutAnimation);
        flipper.showPrevious();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Same flip as goBack, plus clearing showingDetails.
            case R.id.exit_button:
                flipper.setInAnimation(backInAnimation);
                flipper.setOutAnimation(backOutAnimation);
                flipper.showPrevious();
                showingDetails = false;
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_dialog_achivements:
                // Request code 10 is delivered to the activity's onActivityResult, not to this
                // dialog.
                BirdlandGame.getInstance().activity.startActivityForResult(BirdlandGame.getInstance().activity.getGamesClient().getAchievementsIntent(), 10);
                break;
            case R.id.reward_info_button:
            case R.id.reward_item:
                // Any exception while filling the details ends up in the catch below, for example
                // a goalType outside names, a null reward, or a shop lookup that returns null.
                try
                {
                    showingDetails = true;
                    flipper.setInAnimation(nextInAnimation);
                    flipper.setOutAnimation(nextOutAnimation);
                    // The page flips before the fields are filled, which is why the catch has to
                    // flip back.
                    flipper.showNext();
                    selectedMission = (Goal)v.getTag();
                    textView = (TextView)findViewById(R.id.goal_detail_title);
                    // goalType is 1-based: type 1 uses names[0], and a type of 0 or above
                    // names.length throws ArrayIndexOutOfBoundsException.
                    textView.setText("" + selectedMission.formatText(names[selectedMission.goalType - 1]));
                    textView = (TextView)findViewById(R.id.goal_detail_description);
                    // A hint holding the text "null" is treated the same as a missing hint.
                    if (selectedMission.hint != null && !selectedMission.hint.equalsIgnoreCase("null"))
                    {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(context.getText(R.string.goals_send_gift_text) + " " + selectedMission.hint);
                    } else
                    {
                        textView.setVisibility(View.GONE);

                    }
                    textView = (TextView)findViewById(R.id.goal_detail_supplementary);
                    // Progress appears as curCount / count, for example 4 / 10, only for goals
                    // with a nonzero count.
                    if (selectedMission.count != 0)
                    {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(selectedMission.curCount + " / " + selectedMission.count);
                    }
                    // Each reward block is shown only when its amount is positive or its name is
                    // non-empty. Otherwise it is hidden, so the reused details page drops blocks
                    // left over from the previous goal.
                    if (selectedMission.reward.feather > 0)
                    {
                        findViewById(R.id.egg_holder).setVisibility(View.VISIBLE);
                        textView = (TextView)findViewById(R.id.goal_egg_number);
                        textView.setText("" + selectedMission.reward.feather);
                    } else
                    {
                        findViewById(R.id.egg_holder).setVisibility(View.GONE);
                    }
                    if (selectedMission.reward.coin > 0)
                    {
                        findViewById(R.id.coin_holder).setVisibility(View.VISIBLE);
                        textView = (TextView)findViewById(R.id.goal_coin_number);
                        textView.setText("" + selectedMission.reward.coin);
                    } else
                    {
                        findViewById(R.id.coin_holder).setVisibility(View.GONE);
                    }
                    if (selectedMission.reward.exp > 0)
                    {
                        findViewById(R.id.xp_holder).setVisibility(View.VISIBLE);
                        textView = (TextView)findViewById(R.id.goal_xp_number);
                        textView.setText("" + selectedMission.reward.exp);
                    } else
                    {
                        findViewById(R.id.xp_holder).setVisibility(View.GONE);
                    }
                    if (selectedMission.reward.item == null || selectedMission.reward.item.equals(""))
                    {
                        findViewById(R.id.gadget_holder).setVisibility(View.GONE);
                    } else
                    {
                        findViewById(R.id.gadget_holder).setVisibility(View.VISIBLE);
                        textView = (TextView)findViewById(R.id.goal_gadget_number);
                        // The name comes from ShopManager; a lookup that returns null throws here
                        // and ends up in the catch.
                        textView.setText(ShopManager.getInstance().findItem(selectedMission.reward.item).getName());
                    }
                    if (selectedMission.reward.bird == null || selectedMission.reward.bird.equals(""))
                    {
                        findViewById(R.id.rarecreature_holder).setVisibility(View.GONE);
                    } else
                    {
                        findViewById(R.id.rarecreature_holder).setVisibility(View.VISIBLE);
                        textView = (TextView)findViewById(R.id.rarecreature_number);
                        textView.setText(ShopManager.getInstance().findBird(selectedMission.reward.bird).getName());
                    }
                    if (selectedMission.reward.unlockItem == null || selectedMission.reward.unlockItem.equals(""))
                    {
                        findViewById(R.id.food_holder).setVisibility(View.GONE);
                    } else
                    {
                        findViewById(R.id.food_holder).setVisibility(View.VISIBLE);
                        textView = (TextView)findViewById(R.id.goal_trophy_number);
                        textView.setText(ShopManager.getInstance().findItem(selectedMission.reward.unlockItem).getName());
                    }
                    if (selectedMission.reward.unlockBird == null || selectedMission.reward.unlockBird.equals(""))
                    {
                        findViewById(R.id.megapack_holder).setVisibility(View.GONE);
                    } else
                    {
                        findViewById(R.id.megapack_holder).setVisibility(View.VISIBLE);
                        textView = (TextView)findViewById(R.id.goal_megapack_number);
                        textView.setText(ShopManager.getInstance().findBird(selectedMission.reward.unlockBird).getName());
                    }

                    missionImage = (ImageView)findViewById(R.id.mission_details_icon);
                    missionImage.setImageBitmap(selectedMission.getBitmap());
                } catch (Exception e)
                {
                    // The goal's details can't be shown: drop the goal and go back to the list
                    flipper.setInAnimation(backInAnimation);
                    flipper.setOutAnimation(backOutAnimation);
                    flipper.showPrevious();
                    // The goal is removed by goalId before refresh and notifyDataSetChanged
                    // rebuild the list.
                    GoalManager.getInstance().removeGoal(selectedMission.goalId);
                    GoalManager.getInstance().refresh();
                    adapter.notifyDataSetChanged();
                    AppUtils.showToastFromResource(getContext(), R.string.goals_wrong_message, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.reward_claim:
                // The claim button's tag holds the row's goal, set in MissionsAdapter.getView.
                final Goal goal1 = (Goal)v.getTag();
                // Status 3 is set before the reset, so any row bound to this goal no longer offers
                // the claim button, which needs status 1. With count 0, both the button and the
                // progress text are hidden.
                goal1.status = 3;
                // ClaimRunnable applies effect 11 to the goal through EffectApplier on the game
                // thread.
                BirdlandGame.getInstance().postToGameThread(new ClaimRunnable(goal1));
                SinLog.logDebug("claimed description: " + goal1.description);
                // Stores the goal with its new status.
                GameDatabase.getInstance().insertGoal(goal1);
                reset();
                break;
            default:
        }
    }

    /**
     * Clears GoalManager's dialogShowing flag on every dismissal, whether it comes from btn_close,
     * the back key or another caller.
     */
    public void onDismiss(DialogInterface dialog)
    {
        SinLog.logDebug("dismiss missons dialog");
        GoalManager.getInstance().dialogShowing = false;
    }

}
