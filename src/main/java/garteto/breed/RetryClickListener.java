/*
 * Click handler that only closes the given dialog entry through the owning picker's dismissSafely
 * method.
 */
package garteto.breed;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final BackgroundPickerDialog owner;
	private final GameDialog entry;

	RetryClickListener(final BackgroundPickerDialog owner, GameDialog entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void onClick(View arg0) {
		owner.dismissSafely(entry);
	}
}
