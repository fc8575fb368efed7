package garteto.breed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.petgame.R;

public class InputDialog extends Dialog {
	private static final String[] maleNames = { "Charlie", "Rocky", "Oscar", "Max", "Kiwi" };
	private static final String[] femaleNames = { "Bella", "Lucy", "Daisy", "Coco", "Sunny" };

	/**
	 * Type 1 shows the price in coins, any other value in feathers; badgeType follows the same
	 * rule.
	 */
	private int priceType = 1;
	private int price = 0;
	private int badgeType = 0;
	private int badgeAmount = 0;

	public InputDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_dialog);
		findViewById(R.id.generate_name).setOnClickListener(new GenerateNameClickListener(this));
		((RadioGroup) findViewById(R.id.amount_choice)).check(R.id.gender_male);
		((RadioGroup) findViewById(R.id.amount_choice)).setOnCheckedChangeListener(new RadioChangeListener(this));
	}

	public String generateName() {
		// getAmount returns 1 for the male button, so male names go with it.
		String[] names = getAmount() == 1 ? maleNames : femaleNames;
		// Math.random is below 1, so the index stays within 0 to 4.
		return names[(int) (Math.random() * names.length)];
	}

	public void setPrice(int type, int price) {
		this.priceType = type;
		this.price = price;
	}

	public int getPrice() {
		return price;
	}

	public void setItemName(String name) {
		((TextView) findViewById(R.id.input_title)).setText(name);
	}

	public String getText() {
		return getContext().getString(R.string.enter_parrot_name);
	}

	public void refresh() {
		((TextView) findViewById(R.id.dialog_text)).setText(getText());
		TextView priceView = (TextView) findViewById(R.id.input_dialog_input);
		// A positive price wins over the badge; when both are zero the text is left as it was.
		if (price > 0) {
			priceView.setText(price + " " + getContext().getString(priceType == 1 ? R.string.coins : R.string.feathers));
		} else if (badgeAmount > 0) {
			priceView.setText(String.format(getContext().getString(R.string.gain), badgeAmount,
					getContext().getString(badgeType == 1 ? R.string.coins : R.string.feathers)));
		}
	}

	public void update() {
		refresh();
	}

	public void setImage(Drawable drawable) {
		((ImageView) findViewById(R.id.input_image)).setImageDrawable(drawable);
	}

	public void setIcon(Drawable drawable) {
		setImage(drawable);
	}

	public void setIcon(Bitmap bitmap) {
		if (bitmap != null) {
			((ImageView) findViewById(R.id.input_image)).setImageBitmap(bitmap);
		}
	}

	public void setBadge(int type, int amount) {
		this.badgeType = type;
		this.badgeAmount = amount;
		refresh();
	}

	public void setGender(int gender) {
		if (gender < 0) {
			// A negative gender picks 0 or 1 with equal odds.
			gender = (int) (Math.random() * 2);
		}
		((RadioGroup) findViewById(R.id.amount_choice)).check(gender == 1 ? R.id.gender_male : R.id.gender_female);
	}

	/**
	 * The gender buttons sit in the amount_choice group; 1 means male, 0 anything else.
	 */
	public int getAmount() {
		return ((RadioGroup) findViewById(R.id.amount_choice)).getCheckedRadioButtonId() == R.id.gender_male ? 1 : 0;
	}
}
