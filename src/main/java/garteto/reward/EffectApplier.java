/*
 * Applies a reward or charge, picked by an integer code, to the player data held by
 * UserDataManager. The switch works out coin, feather and experience deltas from the config or the
 * target object, and the deltas are then added to the stored totals. After that it checks for a
 * level-up and either sends floating labels toward the HUD or refreshes the HUD and saves progress
 * at once. One lazily created instance is shared, and its public delta fields keep running totals
 * across calls. Every overload ends in the five-argument applyEffect.
 */
package garteto.reward;

import com.badlogic.gdx.math.MathUtils;

import com.calnoria.android.game.petgame.BirdlandGame;
import com.calnoria.android.game.petgame.R;

import garteto.animation.SlidingBar;
import garteto.animation.FloatingLabel;
import garteto.data.GameStage;
import garteto.model.Bird2;
import garteto.model.CageItem;
import garteto.model.GameConfig;
import garteto.model.GameSettings;
import garteto.model.Goal;
import garteto.model.Offer;
import garteto.ui.Callback;
import garteto.ui.Paths;

public class EffectApplier implements Callback
{
	/**
	 * Running totals that only codes 1, 2, 11, 12, 13, 16, 20, 21 and 22 add to; nothing in this
	 * class resets them.
	 */
	public int expDelta=0;
	public int coinDelta=0;
	public int featherDelta=0;

	private static EffectApplier instance;

	private EffectApplier()
	{

	}


	public static EffectApplier getInstance()
	{
		if (instance==null)
			instance=new EffectApplier();

		return instance;
	}


	/**
	 * The target type depends on the code: SlidingBar for 1, Bird2 for 2 and 7, CageItem for 6,
	 * Goal for 11, Offer for 22, Integer for 20 and 21, and text holding an index for 17 and 18;
	 * other codes ignore it, and a wrong type throws ClassCastException.
	 */
	public void applyEffect(int code,Object target,boolean showFloatingLabel,float startX,float startY)
	{
		int deltaCoins=0;
		int deltaFeathers=0;
		int deltaExp=0;
		int tempCoins=0;

		int startExp=0;
		int nextExp=0;
		int prevExp=0;

		GameSettings data=UserDataManager.getInstance().userData;
		GameConfig cfg=data.config;
		String coin=BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.coin);
		String feather=BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.feather);
		String xp=BirdlandGame.getInstance().currentActivity.getResources().getString(R.string.xp);

		// An unknown code leaves every delta at zero, but the level check and HUD handling below
		// still run.
		switch(code)
		{
		case 1:

			SlidingBar purchase=(SlidingBar)target;
			deltaExp=purchase.bonus;
			deltaCoins=-purchase.cost;

			this.expDelta+=deltaExp;
			this.coinDelta+=deltaCoins;

			// Event 18 gets the cost in both branches; event 15 is also posted only when the bonus
			// is nonzero.
			if (purchase.bonus!=0)
			{
				GoalManager.getInstance().postGoalValueEvent(15,-deltaCoins);
				GoalManager.getInstance().postGoalValueEvent(18,-deltaCoins);
			}
			else
				GoalManager.getInstance().postGoalValueEvent(18,-deltaCoins);

			break;

		case 2:

			Bird2 bird=(Bird2)target;
			if (Paths.mode==1)
			{
				// Experience grows with how far happiness is below maxValue: with happyExp 10,
				// maxValue 100 and happiness 40, 10*60/100 gives 6, and a bird at maxValue gives
				// 0; maxValue must be nonzero.
				deltaExp=(int)(cfg.happyExp*(bird.maxValue-bird.happiness)/bird.maxValue);
				deltaExp=MathUtils.ceilPositive(deltaExp);
				deltaCoins=cfg.happyMoney;
			}
			else
			{
				deltaExp=(int)(cfg.friendHappyExp*(bird.maxValue-bird.happiness)/bird.maxValue);
				deltaExp=MathUtils.ceilPositive(deltaExp);
				deltaCoins=cfg.friendHappyMoney;
			}

			GoalManager.getInstance().postGoalValueEvent(14,deltaCoins);

			this.expDelta+=deltaExp;
			this.coinDelta+=deltaCoins;
			break;


		case 12:		

			deltaFeathers=-cfg.feedFeatherCost;
			this.featherDelta+=deltaFeathers;

			break;

		case 16:

			deltaFeathers=-cfg.playFeatherCost;
			this.featherDelta+=deltaFeathers;

			break;

		case 11:

			Goal goal=(Goal)target;
			deltaCoins=goal.reward.coin;
			deltaExp=goal.reward.exp;
			deltaFeathers=goal.reward.feather;

			this.coinDelta+=deltaCoins;
			this.expDelta+=deltaExp;
			this.featherDelta+=deltaFeathers;

			break;

		case 8:

			if (Paths.mode==2)
			{
				deltaExp=cfg.friendChestExp;
				deltaCoins=cfg.friendChestMoney;
			}
			else
			{
				deltaExp=cfg.chestExp;
				deltaCoins=cfg.chestMoney;
				data.needsCageRefresh=true;
			}

			GoalManager.getInstance().postGoalValueEvent(21,deltaCoins);

			break;

		case 9:

			deltaExp=cfg.cleanCageExp;
			deltaCoins=cfg.cleanCageMoney;

			// In mode 2 both values set just above are replaced.
			if (Paths.mode==2)
			{
				deltaExp=cfg.cleanGardenExp;
				deltaCoins=cfg.cleanCageMoneyBonus;
			}


			GoalManager.getInstance().postGoalValueEvent(16,deltaCoins);

			break;

		case 6:

			CageItem cageItem=(CageItem)target;
			deltaExp=cageItem.quantity;
			// The payout is feathers when sellPriceFeather is nonzero and coins otherwise, never
			// both.
			if (cageItem.sellPriceFeather==0)
				deltaCoins=cageItem.sellPriceCoins;

			else
				deltaFeathers=cageItem.sellPriceFeather;

			break;

		case 7:

			Bird2 soldBird=(Bird2)target;
			deltaExp=soldBird.sellExp;
			if (soldBird.sellFeathers==0)
				deltaCoins=soldBird.sellCoins;

			else
				deltaFeathers=soldBird.sellFeathers;

			break;

		case 17:

			// The target's text is parsed as a row of coinPackages and column 0 holds the amount;
			// non-numeric text throws NumberFormatException and a bad row throws
			// ArrayIndexOutOfBoundsException.
			int newIndex=Integer.parseInt(target.toString());
			deltaCoins=cfg.coinPackages[newIndex][0];

			break;

		case 18:

			int newFeederIndex=Integer.parseInt(target.toString());
			deltaFeathers=cfg.featherPackages[newFeederIndex][0];

			break;

		case 14:

			deltaCoins=cfg.balloonCoins;

			break;

		case 15:

			deltaFeathers=cfg.balloonFeathers;

			break;

		case 20:

			// A null target throws NullPointerException on unboxing.
			deltaFeathers=(Integer)target;
			this.featherDelta+=deltaFeathers;

			break;

		case 21:

			deltaCoins=(Integer)target;
			this.coinDelta+=deltaCoins;

			break;

		case 13:

			deltaFeathers=cfg.oysterClaimFeather;
			this.featherDelta+=deltaFeathers;

			break;

		case 22:

			Offer offer=(Offer)target;
			if (offer.reward.coinAmount>0)
			{
				deltaCoins=offer.reward.coinAmount;
				this.coinDelta+=deltaCoins;
			}
			if (offer.reward.featherAmount>0)
			{
				deltaFeathers=offer.reward.featherAmount;
				this.featherDelta+=deltaFeathers;
			}
			// The price is a string parsed with Integer.valueOf and charged only when currency is
			// exactly "feather"; non-numeric text throws.
			if (offer.reward.currency.equals("feather"))
			{
				deltaFeathers=-Integer.valueOf(offer.reward.price);
				this.featherDelta+=deltaFeathers;
			}
			break;
		}

		// The deltas reach the player data only here, so every code goes through the same level
		// and HUD handling.
		data.coins+=deltaCoins;
		data.feathers+=deltaFeathers;
		data.experience+=deltaExp;

		startExp=data.experience;

		// levelUp is called at most once per effect. With levelingTable [0, 100, 250] at level 1,
		// experience reaching 120 triggers it, and if the level becomes 2 the bar then spans 100
		// to 250.
		if (data.experience>=data.config.levelingTable[data.level])
		{
			data.levelUp();

			BirdlandGame.getInstance().activity.runOnUiThread(new ResetPanelRunnable(this));

		}

		nextExp=data.config.levelingTable[data.level];
		// Level must be at least 1 here, or index level-1 is out of range.
		prevExp=data.config.levelingTable[data.level-1];


		if (showFloatingLabel)
		{
			if (deltaExp!=0)
			{
				FloatingLabel messageLabel=FloatingLabel.obtain();

				GameStage.instance.addActor(messageLabel);

				String message="+"+deltaExp+" "+xp;
				messageLabel.setColor(0.56078434f,0.85882354f,0.039215688f,1.0f);
				// The bar values go into the label's callback instead of being applied here.
				messageLabel.show(startX, startY, GameStage.instance.getExpBarX(), GameStage.instance.getExpBarY(), message, new PendingCallback(startExp, nextExp, prevExp, data.level));

			}


			if (deltaCoins!=0 || deltaFeathers!=0)
			{
				tempCoins=0;
				FloatingLabel messageLabel=FloatingLabel.obtain();
				String message;
				float endX;

				// Only one currency label is shown, so a coin change gets no label when feathers
				// also changed; gains get a '+' and a currency colour, and losses keep their minus
				// sign and turn red.
				if (deltaFeathers==0)
				{
					if (deltaCoins>0)
					{
						messageLabel.setColor(0.88235295f,0.7411765f,0.0f,1.0f);
						tempCoins=deltaCoins;
						message="+"+tempCoins+" "+coin;
					}
					else
					{
						messageLabel.setColor(1.0f,0.0f,0.0f,1.0f);
						tempCoins=deltaCoins;
						message=tempCoins+" "+coin;
					}

					endX=GameStage.instance.getCoinHintX();
				}
				else
				{
					if (deltaFeathers>0)
					{
						messageLabel.setColor(0.15686275f,0.039215688f,0.85882354f,1.0f);
						tempCoins=deltaFeathers;
						message="+"+tempCoins+" "+feather;
					}
					else
					{
						messageLabel.setColor(1.0f,0.0f,0.0f,1.0f);
						tempCoins=deltaFeathers;
						message=tempCoins+" "+feather;
					}

					endX=GameStage.instance.getFeatherHintX();
				}

				float shiftX=0;
				float shiftY=0;
				if (messageLabel!=null)
				{
					shiftX=30;
					shiftY=-20;
				}

				GameStage.instance.addActor(messageLabel);
				// Starts 30 right of and 20 below the given point, and ends at getCoinHintY for
				// either currency.
				messageLabel.show(startX+shiftX, startY+shiftY, endX, GameStage.instance.getCoinHintY(), message, new ResourceSyncListener(this));

			}

		}
		else
		{
			// Without labels the HUD and experience bar are set directly and progress is saved at
			// once.
			GameStage.instance.setCoinText(data.coins);
			GameStage.instance.setFeatherText(data.feathers);

			GameStage.instance.updateExpBar(startExp, nextExp, prevExp, data.level);
			GamePreferences.getInstance().saveProgress();
		}
	}


	public void applyEffect(int code,boolean showFloatingLabel,float startX,float startY)
	{
		applyEffect(code,null,showFloatingLabel,startX,startY);
	}

	public void applyEffect(int code,boolean showFloatingLabel)
	{
		// Labels start from the stage centre when no position is given.
		applyEffect(code,null,showFloatingLabel,GameStage.instance.getWidth()*0.5f,GameStage.instance.getHeight()*0.5f);
	}

	public void applyEffect(int code,Object target,boolean showFloatingLabel)
	{
		applyEffect(code,target,showFloatingLabel,GameStage.instance.getWidth()*0.5f,GameStage.instance.getHeight()*0.5f);
	}

	public void applyEffect(int code,Object target,float startX,float startY)
	{
		applyEffect(code,target,true,startX,startY);
	}

	public void applyEffect(int code)
	{
		// The -1 coordinates are never read, because showFloatingLabel is false.
		applyEffect(code,null,false,-1,-1);
	}


}
