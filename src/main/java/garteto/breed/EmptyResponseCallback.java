/*
 * Ignores both success and error. ConfirmDialog passes it when notifying API waiters, whose result
 * it does not use.
 */
package garteto.breed;

import org.json.JSONObject;

import garteto.birdland.ResponseListener;

class EmptyResponseCallback implements ResponseListener {
	final ConfirmDialog outer;
	
	
	EmptyResponseCallback(ConfirmDialog confirmDialog)
	{
		super();
		this.outer = confirmDialog;
	}


	@Override
	public void onSuccess(JSONObject response) { }


	@Override
	public void onError(String message, Exception ex) { }
}
