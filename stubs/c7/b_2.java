// Adapter: osmdroid's StorageUtils.isWritable under its shrunk name.
package c7;

import java.io.File;

import org.osmdroid.tileprovider.util.StorageUtils;

public final class b_2 {
    public static boolean a(File path) {
        return StorageUtils.isWritable(path);
    }
}
