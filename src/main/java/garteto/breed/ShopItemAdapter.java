/*
 * List adapter that draws each shop package row. getView reuses or inflates a PackageItem view and
 * binds the package, the fonts and the owner dialog as click listener. It then copies the title,
 * details and price from the matching ShopManager catalog entry into the package itself, so the
 * list data changes as rows are drawn. Finally it picks the currency badge, sets the price or
 * ownership text and loads the thumbnail from the shop cache. currentItem and the view fields hold
 * the last row drawn and are overwritten on every call.
 */
package garteto.breed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.petgame.R;
import com.calnoria.android.view.flingview.PackageItem;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import garteto.download.CageDownloader;
import garteto.reward.ShopManager;
import garteto.reward.UserDataManager;
import garteto.model.Bird;
import garteto.model.PackageItem2;
import garteto.model.ShopEntry;
import garteto.ui.AppUtils;

public class ShopItemAdapter extends ArrayAdapter<PackageItem2> {
	/**
	 * Package of the most recent getView call, which is not necessarily the one the user selected.
	 */
	public PackageItem2 currentItem = null;
	final BackgroundPickerDialog owner;
	private ImageView backgroundView;
	private Button priceButton;
	private ImageView thumbnailView;
	private TextView titleView;
	private Context context;

	public ShopItemAdapter(BackgroundPickerDialog owner, Context context, int resource, List<PackageItem2> objects) {
		super(context, resource, objects);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopEntry model = null;
		this.currentItem = this.getItem(position);
		PackageItem itemView;
		// The list recycles rows, so a non-null convertView is cast to PackageItem and reused
		// instead of inflating a new row.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
			itemView = (PackageItem) inflater.inflate(R.layout.package_item, null);
		} else {
			itemView = (PackageItem) convertView;
		}
		itemView.setPackageData(this.currentItem);

		TextView title = ((TextView) itemView.findViewById(R.id.title));
		title.setTypeface(owner.titleFont);

		((Button) itemView.findViewById(R.id.priceButton)).setTypeface(owner.regularFont);
		((RelativeLayout) itemView.findViewById(R.id.middlePart)).setOnClickListener(owner);
		((Button) itemView.findViewById(R.id.priceButton)).setOnClickListener(owner);
		// Records whether the food lookup found an entry, so only unmatched items go on to the
		// decorative list.
		boolean matchFound = false;

		// Item, bird and theme packages each search their own catalog by id as text, ignoring
		// case; a heart price above zero wins and sets paid-with-hearts, otherwise the shell price
		// is used, so heart 0 and shell 150 gives price 150.
		if (this.currentItem.type.equalsIgnoreCase("item")) {
			for (int i = 0; i < ShopManager.getInstance().foodItems.size(); i++) {
				String id = this.currentItem.id + "";
				model = (ShopEntry) ShopManager.getInstance().foodItems.get(i);

				if (id.equalsIgnoreCase(model.getId())) {
					matchFound = true;
					this.currentItem.setTitle(model.getTitle());
					this.currentItem.setDetails(model.getDetails());
					if (model.getHeartPrice() > 0) {
						this.currentItem.setPrice(model.getHeartPrice());
						this.currentItem.setPaidWithHearts(true);
					} else {
						this.currentItem.setPrice(model.getShellPrice());
					}
					break;
				}
			}

			// Falls back to the decorative items when no food entry matched or the food list was
			// empty.
			if (!matchFound || (model == null)) {
				model = null;
				for (int i = 0; i < ShopManager.getInstance().decorativeItems.size(); i++) {
					String id = this.currentItem.id + "";
					model = (ShopEntry) ShopManager.getInstance().decorativeItems.get(i);

					if (id.equalsIgnoreCase(model.getId())) {
						this.currentItem.setTitle(model.getTitle());
						this.currentItem.setDetails(model.getDetails());
						if (model.getHeartPrice() > 0) {
							this.currentItem.setPrice(model.getHeartPrice());
							this.currentItem.setPaidWithHearts(true);
						} else {
							this.currentItem.setPrice(model.getShellPrice());
						}
						break;
					}
				}

			}

		} else if (this.currentItem.type.equalsIgnoreCase("bird")) {
			for (int i = 0; i < ShopManager.getInstance().birds.size(); i++) {
				String id = this.currentItem.id + "";
				Bird model2 = (Bird) ShopManager.getInstance().birds.get(i);

				if (id.equalsIgnoreCase(model2.getId())) {
					this.currentItem.setTitle(model2.getTitle());

					this.currentItem.setDetails(model2.getDetails());
					if (model2.getHeartPrice() > 0) {
						this.currentItem.setPrice(model2.getHeartPrice());
						this.currentItem.setPaidWithHearts(true);
					} else {
						this.currentItem.setPrice(model2.getShellPrice());
					}

					break;
				}
			}
		} else if (this.currentItem.type.equalsIgnoreCase("theme")) {
			if (!matchFound) {
				for (int i = 0; i < ShopManager.getInstance().backgrounds.size(); i++) {
					String id = this.currentItem.id + "";
					model = (ShopEntry) ShopManager.getInstance().backgrounds.get(i);

					if (id.equalsIgnoreCase(model.getId())) {
						this.currentItem.setTitle(model.getTitle());

						this.currentItem.setDetails(model.getDetails());
						if (model.getHeartPrice() > 0) {
							this.currentItem.setPrice(model.getHeartPrice());
							this.currentItem.setPaidWithHearts(true);
						} else {
							this.currentItem.setPrice(model.getShellPrice());
						}

						matchFound = true;
						break;
					}
				}
			}
		}

		// The title is read after the lookup, so it shows the catalog title whenever a match was
		// found.
		titleView = (TextView) itemView.findViewById(R.id.title);
		titleView.setText(this.currentItem.getTitle());

		this.backgroundView = (ImageView) itemView.findViewById(R.id.selected);
		// The badge is a heart for heart-priced packages and a shell for all others.
		if (this.currentItem.isPaidWithHearts()) {
			Drawable purchasedDrawable = owner.activity.getResources().getDrawable(
				R.drawable.heart_bg

			);

			this.backgroundView.setBackgroundDrawable(purchasedDrawable);
		} else {
			Drawable purchasedDrawable = owner.activity.getResources().getDrawable(
				R.drawable.shell
			);

			this.backgroundView.setBackgroundDrawable(purchasedDrawable);
		}

		priceButton = (Button) itemView.findViewById(R.id.priceButton);
		String buttonText;
		// Themes need their ownership state, so the background catalog is searched again; this
		// type test and id comparison are case-sensitive, unlike the lookups above.
		if (this.currentItem.type.equals("theme")) {
			for (int i = 0; i < ShopManager.getInstance().backgrounds.size(); i++) {
				String id = this.currentItem.id + "";
				model = (ShopEntry) ShopManager.getInstance().backgrounds.get(i);

				if (id.equals(model.getId()))
					break;
			}
			// Owned themes hide the currency badge, centre the button text and show the get label,
			// or the activated label when the theme id equals the user's current theme.
			if (model.isOwned()) {
				this.backgroundView.setVisibility(View.GONE);
				priceButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				priceButton.setPadding(0, 0, 0, 0);
				buttonText = (String) owner.activity.getText(R.string.get);

				//check if current background
				if (UserDataManager.getInstance().userData.currentTheme.equalsIgnoreCase(currentItem.id + ""))
					buttonText = (String) owner.activity.getText(R.string.activated);
			} else {
				// Unowned themes and every other type show the bare price, so 150 becomes "150".
				buttonText = this.currentItem.getPrice() + "";
			}
		} else {
			buttonText = this.currentItem.getPrice() + "";
		}
		priceButton.setText(buttonText);

		this.thumbnailView = (ImageView) itemView.findViewById(R.id.image);

		// Thumbnails are kept in the shop cache folder under the short path AppUtils derives from
		// the image URL.
		String downloadPath = "/Android/data/com.calnoria.android.game.petgame/.cache/.shopcache/"
			+ AppUtils.getShortPath(this.currentItem.getImageUrl());
		try {
			// Any failure, such as a missing file, only prints the stack trace, so the image keeps
			// whatever background it already had, which on a recycled row is the previous row's
			// thumbnail.
			File image = CageDownloader.getCachedFile(this.currentItem.getImageUrl(), downloadPath, null);
			Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(image));
			BitmapDrawable drawable = new BitmapDrawable(owner.activity.getResources(), bitmap);
			this.thumbnailView.setBackgroundDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemView;
	}

}
