/*
 * A timer listener that, on each tick, uploads the positions of items moved in the shown cage. It
 * reads and clears each actor's hasMoved flag, fills pooled JSONObjects, sends them in one batch
 * through BirdlandApi, then frees them.
 */
package garteto.data;

import com.badlogic.gdx.utils.Pool;

import garteto.animation.DraggableActor;
import garteto.animation.RewardPanel;
import garteto.birdland.BirdlandApi;
import garteto.reward.UserDataManager;
import garteto.ui.Callback;
import garteto.ui.Paths;
import garteto.ui.Timer;
import garteto.ui.TimerListener;

import org.json.JSONArray;
import org.json.JSONObject;

class CagePositionSaver implements TimerListener {
	final GameStage screen;
	/**
	 * Reused across ticks, and replaced with a new pool if a tick throws.
	 */
	private Pool<JSONObject> jsonPool;

	CagePositionSaver(GameStage screen) {
		this.screen = screen;
		this.jsonPool = new JsonObjectPool(this, 15, 15);
	}

	@Override
	public void onTick(Timer timer) {
		try {
			// The tick is skipped if there is no cage, if Paths.mode is 2, or if the cage is in
			// neither cages nor extraCages.
			if(this.screen.cageInfo != null && Paths.mode != 2 && (UserDataManager.getInstance().userData.cages.contains(this.screen.cageInfo) || UserDataManager.getInstance().userData.extraCages.contains(this.screen.cageInfo))) {
				JSONArray array = new JSONArray();

				for(int i = 0; i < this.screen.items.size(); ++i) {
					DraggableActor actor = this.screen.items.get(i);
					if(actor.hasMoved && !(actor instanceof RewardPanel)) {
						// The flag is cleared before the upload so the same move is not sent again
						// on the next tick.
						actor.hasMoved = false;
						JSONObject object = this.jsonPool.obtain();
						int[] scale = Callback.resolutions[1];
						float x = actor.getX();
						float y = actor.getY();
						// convert screen position into reference coordinates
						float scaledX = x / Paths.screenSize[1] * scale[1];
						// Y uses index 0 of both arrays and X uses index 1. For example, x 360
						// with screenSize[1] 720 and scale[1] 1280 gives 640.
						float scaledY = y / Paths.screenSize[0] * scale[0];
						// onOff is -1 when the item has no on/off state, otherwise 1 or 0. dir is
						// 1 when the actor faces right.
						object.put("position", new StringBuilder().append("dir:").append(actor.isFacingRight()?1:0).append(",x:").append(scaledX).append(",y:").append(scaledY).append(",onOff:").append(actor.data.hasOnOff ? (actor.data.on ? 1 : 0) : -1));
						object.put("user_item_id", actor.data.userItemId);
						object.put("user_cage_id", actor.data.userCageId);
						array.put(object);
					}
				}

				if(array.length() != 0) {
					BirdlandApi.setItemsPosition(array.toString(), null);
				}

				int length = array.length();

				for(int i = 0; i < length; ++i) {
					this.jsonPool.free(array.getJSONObject(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Later ticks draw from a new pool instead of the old one.
			this.jsonPool = new FallbackJsonObjectPool(this, 15, 15);
		}
	}
}
