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
	
	RenameBirdCallback(final RenameEditorListener パラメータ,final PetActor パラメータ2,final String パラメータ3)
	{
		owner = パラメータ;
		bird = パラメータ2;
		newName = パラメータ3;
	}
	
	@Override
	public void onSuccess(JSONObject response) 
	{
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
