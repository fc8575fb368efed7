/*
 * Holder for an id, a name, a callback and a speed. The three-argument constructor copies
 * defaultSpeed at construction, so later changes to it affect only new instances.
 */
package garteto.animation;

public class ItemDef {
	public int id;
	public String name;
	public ResultCallback type;
	public float speed;
	public static float defaultSpeed = 0.083f;

	public ItemDef(int id, String name, ResultCallback type) {
		this.id = id;
		this.name = name;
		this.type = type;
		
		speed = defaultSpeed;
	}
	
	public ItemDef(int id, String name, ResultCallback type, float speed) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.speed = speed;
	}
}
