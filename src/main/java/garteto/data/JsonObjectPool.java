/*
 * A libGDX Pool that supplies the JSONObjects CagePositionSaver fills on each tick. Up to max
 * freed objects are kept for reuse.
 */
package garteto.data;

import com.badlogic.gdx.utils.Pool;

import org.json.JSONObject;

class JsonObjectPool extends Pool {
	final CagePositionSaver owner;

	JsonObjectPool(CagePositionSaver owner, int initialCapacity, int max) {
		super(initialCapacity, max);
		this.owner = owner;
	}

	@Override
	protected Object newObject() {
		return this.newJsonObject();
	}

	protected JSONObject newJsonObject() {
		return new JSONObject();
	}
}
