/*
 * Re-runs the host InputDialog's update whenever the checked radio button in the group changes,
 * whichever one is checked.
 */
package garteto.breed;

import android.widget.RadioGroup;

class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
	final InputDialog host;
	
	RadioChangeListener(InputDialog host) {
		this.host = host;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		host.update();
	}

}
