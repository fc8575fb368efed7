/*
 * Result callback that asks its PetActor to update its actions whenever the marker fires.
 */
package garteto.animation;

class VoiceResetHandler
implements ResultCallback {
	
    final PetActor owner;

    VoiceResetHandler(PetActor petActor) {
        this.owner = petActor;
    }

    @Override
    public void onResult(AnimatedActor animatedActor, ItemDef itemDef) {
        this.owner.updateActions();
    }
}
