package garteto.animation;

		/**
		 * Forwards clicks on the basket's floating icon to showDialog, the same path a touch on
		 * the basket takes.
		 */
		class BasketButtonCallback implements ClickableImageCallback {
			final BasketButton outer;

			BasketButtonCallback(BasketButton basketButton) {
				this.outer = basketButton;
			}

			@Override
			public void onClick(ClickableImage image) {
				outer.showDialog();
			}
		}
