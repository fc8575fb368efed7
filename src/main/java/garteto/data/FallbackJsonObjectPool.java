/*
 * A libGDX Pool that creates empty JSONObjects. CagePositionSaver swaps it in after a tick fails.
 * Pool calls newObject only when no freed object is available.
 */
package garteto.data;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

class FallbackJsonObjectPool extends Pool {
	final CagePositionSaver owner;

	FallbackJsonObjectPool(CagePositionSaver owner, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.owner = owner;
	}

	@Override
	protected Object newObject() {
		return this.newFallbackJsonObject();
	}

	protected JSONObject newFallbackJsonObject() {
		return new JSONObject();
	}
}
