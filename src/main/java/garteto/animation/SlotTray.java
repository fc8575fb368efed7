/*
 * Seats pets in a row of fixed positions, 75 apart, starting at startPos.x. getOrigin returns the
 * lowest free seat, onChildMoved records a pet under that seat's x, and isDraggable stays true
 * while some seat is empty. onChildrenChanged sends action 14 to each seated pet and empties the
 * row.
 */
package garteto.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garteto.model.CageItem;

public class SlotTray extends DraggableActor {
    Map<Float, PetActor> slots = new HashMap<Float, PetActor>();
    int slotCount;

    public SlotTray(CageItem itemData, Array<AtlasRegion> array) {
        super(itemData, array);
        // Without preset points, the row starts at the region's offsetX and packedHeight and spans
        // its packedWidth.
        if (this.startPos == null) {
            this.startPos = new Vector2(this.currentRegion.offsetX, (float)this.currentRegion.packedHeight);
        }
        if (this.endPos == null) {
            this.endPos = new Vector2(this.startPos.x + this.currentRegion.packedWidth, this.startPos.y);
        }
        // slots are 75 units apart
        this.slotCount = MathUtils.floor((this.endPos.x - this.startPos.x) / 75.0f);
    }

    @Override
    public void setFlipped(final boolean flipped) {
        if (flipped != this.flipped) {
            // Mirrors x inside the actor's width: offsetX 10, width 200 and x 40 give 10 + 200 −
            // 30 = 180. The guard keeps repeated calls with the same flag from mirroring twice.
            this.startPos.x = this.currentRegion.offsetX + this.getWidth() - (this.startPos.x - this.currentRegion.offsetX);
            this.endPos.x = this.currentRegion.offsetX + this.getWidth() - (this.endPos.x - this.currentRegion.offsetX);
            super.setFlipped(flipped);
        }
    }

    @Override
    public void activate() {
    }

    @Override
    public void onChildAdded(final PetActor petActor) {
    }

    @Override
    public void onChildMoved(final PetActor petActor, final Vector2 seat) {
        // Keys are float seat x values; getOrigin finds a pet only when this x equals startPos.x +
        // slot × 75 exactly.
        this.slots.put(seat.x, petActor);
    }

    @Override
    public boolean isDraggable() {
        return this.slots.size() < this.slotCount;
    }

    @Override
    public void onChildrenChanged() {
        for (final Float slotX : this.slots.keySet()) {
            this.slots.get(slotX).startAction(14);
        }
        this.slots.clear();
    }

    @Override
    public void onChildRemoved(final PetActor petActor) {
        for (final Float slotX : this.slots.keySet()) {
            if (this.slots.get(slotX).equals(petActor)) {
                // Breaking right after the removal stops the key iteration before the changed map
                // is iterated further, which would otherwise throw
                // ConcurrentModificationException.
                this.slots.remove(slotX);
                break;
            }
        }
    }

    @Override
    public List<PetActor> getChildren() {
        // A new list is returned, so callers can change it without touching the seats.
        final ArrayList<PetActor> list = new ArrayList<PetActor>();
        list.addAll(this.slots.values());
        return list;
    }

    @Override
    public Vector2 getOrigin() {
        int slot = 0;
        float freeX = -1.0f;
        // Setting freeX ends the loop, so the continue does not need to advance the slot; when all
        // seats are taken, null is returned.
        while (slot < this.slotCount && freeX == -1.0f) {
            final float slotX = this.startPos.x + slot * 75.0f;
            if (this.slots.get(slotX) == null) {
                freeX = slotX;
                continue;
            }
            ++slot;
        }
        Vector2 origin;
        if (freeX == -1.0f) {
            origin = null;
        }
        else {
            origin = new Vector2(freeX, (this.startPos.y + this.endPos.y) / 2.0f);
        }
        return origin;
    }
}
