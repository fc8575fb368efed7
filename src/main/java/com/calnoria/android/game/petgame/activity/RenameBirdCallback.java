/*
 * Server callback for a rename started from the keyboard's done action: on success it sets the new
 * name on the local bird, and on error it only logs the response and exception.
 */
package com.calnoria.android.game.petgame.activity;

import com.socialin.android.SinLog;

import garteto.animation.PetActor;
import garteto.animation.TimedResourceActor;
import garteto.birdland.ResponseListener;

import org.json.JSONObject;

class RenameBirdCallback implements ResponseListener
{
	private final String newName;
	private final PetActor bird;
	final RenameEditorListener owner;
	
	RenameBirdCallback(final RenameEditorListener owner,final PetActor bird,final String newName)
	{
		this.owner = owner;
		this.bird = bird;
		this.newName = newName;
	}
	
	@Override
	public void onSuccess(JSONObject response) 
	{
		// The local name changes only after the server accepts it.
		bird.setName(newName);
		
		if (bird instanceof TimedResourceActor)
		{
		}
	}
	
	@Override
	public void onError(String response, Exception e) 
	{
		SinLog.logDebug("error rename , response: "+response+" e: "+e);
	}

}
