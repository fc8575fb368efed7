/*
 * UI-thread task that hands the new name to the dialog's listener; ProfileNameCallback posts it
 * after ProfileApplyName, and only when a listener exists.
 */
package garteto.breed;

class ProfileNotifyRenamed implements Runnable {
	final ProfileNameCallback outer;
	private final String name;
	
	ProfileNotifyRenamed(ProfileNameCallback profileNameCallback, String name) {
		this.outer = profileNameCallback;
		this.name = name;
	}

	@Override
	public void run() {
		outer.outer.listener.onRenamed(name);
	}
}
