/*
 * Click listener that dismisses the GameDialog it was built with; onClick does not read the
 * SocialDialog reference it stores.
 */
package garteto.breed;

import android.view.View;

class DismissClickListener
    implements android.view.View.OnClickListener
{
    final SocialDialog owner;
    private final GameDialog dialog;

    DismissClickListener(SocialDialog socialdialog, GameDialog gamedialog)
    {
        super();
        owner = socialdialog;
        dialog = gamedialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
