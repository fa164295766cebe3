// Adapter: osmdroid's TileSourceFactory; a is MAPNIK.
package b7;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

public final class e_2 {
    public static final OnlineTileSourceBase a = TileSourceFactory.MAPNIK;
}
