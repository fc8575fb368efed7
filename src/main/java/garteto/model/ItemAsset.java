/*
 * Records an asset's remote path, its local path and whether it has been loaded.
 */
package garteto.model;

public class ItemAsset {
   public String remotePath;
   public String localPath;
   public boolean loaded;
}
