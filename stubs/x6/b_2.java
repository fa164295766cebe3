// Adapter: osmdroid's DefaultConfigurationProvider with its settings under the shrunk field names
// the app reads and writes; osmdroid reads them back through the getters.
package x6;

import java.io.File;
import java.util.Map;

import org.osmdroid.config.DefaultConfigurationProvider;

public class b_2 extends DefaultConfigurationProvider {
    public long a = super.getGpsWaitTime();
    public boolean b = super.isDebugMode();
    public boolean c = super.isDebugMapView();
    public boolean d = super.isDebugTileProviders();
    public boolean e = super.isDebugMapTileDownloader();
    public boolean f = super.isMapViewHardwareAccelerated();
    public String g = super.getUserAgentValue();
    public Map<String, String> h = super.getAdditionalHttpRequestProperties();
    public short i = super.getCacheMapTileCount();
    public short j = super.getTileDownloadThreads();
    public short k = super.getTileFileSystemThreads();
    public short l = super.getTileDownloadMaxQueueSize();
    public short m = super.getTileFileSystemMaxQueueSize();
    public long n = super.getTileFileSystemCacheMaxBytes();
    public long o = super.getTileFileSystemCacheTrimBytes();
    public File q = super.getOsmdroidBasePath();
    public File r = super.getOsmdroidTileCache();
    public long s = super.getExpirationExtendedDuration();
    public Long t = super.getExpirationOverrideDuration();
    public int u = super.getAnimationSpeedDefault();
    public int v = super.getAnimationSpeedShort();
    public boolean w = super.isMapViewRecyclerFriendly();
    public short x = super.getCacheMapTileOvershoot();
    public boolean B = super.isMapTileDownloaderFollowRedirects();
    public String C = super.getNormalizedUserAgent();

    public File c() {
        return q;
    }

    public File d() {
        return r;
    }

    @Override public long getGpsWaitTime() { return a; }
    @Override public boolean isDebugMode() { return b; }
    @Override public boolean isDebugMapView() { return c; }
    @Override public boolean isDebugTileProviders() { return d; }
    @Override public boolean isDebugMapTileDownloader() { return e; }
    @Override public boolean isMapViewHardwareAccelerated() { return f; }
    @Override public String getUserAgentValue() { return g; }
    @Override public Map<String, String> getAdditionalHttpRequestProperties() { return h; }
    @Override public short getCacheMapTileCount() { return i; }
    @Override public short getTileDownloadThreads() { return j; }
    @Override public short getTileFileSystemThreads() { return k; }
    @Override public short getTileDownloadMaxQueueSize() { return l; }
    @Override public short getTileFileSystemMaxQueueSize() { return m; }
    @Override public long getTileFileSystemCacheMaxBytes() { return n; }
    @Override public long getTileFileSystemCacheTrimBytes() { return o; }
    @Override public File getOsmdroidBasePath() { return q; }
    @Override public File getOsmdroidTileCache() { return r; }
    @Override public long getExpirationExtendedDuration() { return s; }
    @Override public Long getExpirationOverrideDuration() { return t; }
    @Override public int getAnimationSpeedDefault() { return u; }
    @Override public int getAnimationSpeedShort() { return v; }
    @Override public boolean isMapViewRecyclerFriendly() { return w; }
    @Override public short getCacheMapTileOvershoot() { return x; }
    @Override public boolean isMapTileDownloaderFollowRedirects() { return B; }
    @Override public String getNormalizedUserAgent() { return C; }
}
