/*
 * UI-thread task that gives the new name to the rename dialog's listener; it is posted only when
 * that listener is set.
 */
package garteto.breed;

class NotifyRenamed implements Runnable {
	final NameCheckCallback outer;
	private final String name;
	
	NotifyRenamed(NameCheckCallback response, String name) {
		this.outer = response;
		this.name = name;
	}

	@Override
	public void run() {
		outer.outer.parent.listener.onRenamed(name);
	}
}
