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
        if (this.startPos == null) {
            this.startPos = new Vector2((float)this.currentRegion.offsetX, (float)this.currentRegion.packedHeight);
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
    public void onChildMoved(final PetActor petActor, final Vector2 vector2) {
        this.slots.put(vector2.x, petActor);
    }

    @Override
    public boolean isDraggable() {
        return this.slots.size() < this.slotCount;
    }

    @Override
    public void onChildrenChanged() {
        for (final Float n : this.slots.keySet()) {
            this.slots.get(n).startAction(14);
        }
        this.slots.clear();
    }

    @Override
    public void onChildRemoved(final PetActor petActor) {
        for (final Float n : this.slots.keySet()) {
            if (this.slots.get(n).equals(petActor)) {
                this.slots.remove(n);
                break;
            }
        }
    }

    @Override
    public List<PetActor> getChildren() {
        final ArrayList<PetActor> list = (ArrayList<PetActor>)new ArrayList<PetActor>();
        list.addAll(this.slots.values());
        return list;
    }

    @Override
    public Vector2 getOrigin() {
        int n = 0;
        float n2 = -1.0f;
        while (n < this.slotCount && n2 == -1.0f) {
            final float n3 = this.startPos.x + n * 75.0f;
            if (this.slots.get(n3) == null) {
                n2 = n3;
                continue;
            }
            ++n;
        }
        Vector2 vector2;
        if (n2 == -1.0f) {
            vector2 = null;
        }
        else {
            vector2 = new Vector2(n2, (this.startPos.y + this.endPos.y) / 2.0f);
        }
        return vector2;
    }
}
