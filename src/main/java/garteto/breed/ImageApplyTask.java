/*
 * Runs on the game thread once a creature image has been downloaded, because texture creation
 * needs the GL context: it makes a texture, fits it into the reserved reward cell, re-lays out the
 * dialog and puts the creature name over the image's bottom edge.
 */
package garteto.breed;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

import garteto.reward.FontProvider;

import java.io.File;

class ImageApplyTask implements Runnable {
    final ImageDownloadTask owner;
    private final File file;
    private final Cell cell;

    ImageApplyTask(ImageDownloadTask imageDownloadTask, File file2, Cell cell2) {
        this.owner = imageDownloadTask;
        this.file = file2;
        this.cell = cell2;
    }

    @Override
    public void run() {
        Texture texture = new Texture(new FileHandle(this.file));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image icon = new Image(texture);
        icon.setScaling(Scaling.fit);
        this.cell.setActor(icon);
        float maxSize = this.cell.getPrefHeight();
        // Scales to the cell height but never wider than it: a 200x100 image in an 80-high cell
        // gives min(160, 80) = 80.
        this.cell.width(Math.min(icon.getWidth() * (maxSize / icon.getHeight()), maxSize));
        this.owner.owner.mainTable.invalidateHierarchy();
        // Layout is refreshed first so the label below is placed from the image's final position.
        this.owner.owner.mainTable.pack();
        Label bonusLabel = new Label(this.owner.owner.bonusText, new Label.LabelStyle(FontProvider.getInstance().getJandaUltraSmallFont(), Color.WHITE));
        bonusLabel.setFontScale(OfferDialog.fontScale);
        bonusLabel.setAlignment(1);
        // Centre x, and centre y minus half the height, i.e. the image's bottom edge.
        bonusLabel.setPosition(this.cell.getActor().getX(1), this.cell.getActor().getY(1) - (this.cell.getActorHeight() * 0.5f), 1);
        this.owner.owner.rewardTable.addActor(bonusLabel);
    }
}
