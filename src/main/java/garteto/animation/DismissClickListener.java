/*
 * Cancel button of the name dialog: dismisses the owner's dialog without sending or storing the
 * typed name.
 */
package garteto.animation;

import android.view.View;

		class DismissClickListener implements View.OnClickListener {
			final InputDialogSetup outer;

			DismissClickListener(InputDialogSetup dialogSetup) {
				this.outer = dialogSetup;
			}

			@Override
			public void onClick(View v) {
				outer.owner.nameDialog.dismiss();
			}
		}
