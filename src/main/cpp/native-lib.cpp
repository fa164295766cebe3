// native-lib: the spot finder. Reads the spot list asset ("id;lat;lon;population" a line) through
// the AssetManager it is given and returns "id;lat;lon;population;distanceKm" strings: entry 0 is
// the listed place nearest the point, then every other place within maxDist (cities only on a
// city trip), in the list's order.
#include <jni.h>

#include <cmath>
#include <cstdio>
#include <sstream>
#include <string>
#include <vector>

namespace {

const char *SPOT_LIST = "spots.txt";
const long CITY_POPULATION = 100000;
// Same scale as MainActivity.greatCircleDistance: 111.18957696 km a degree of arc.
const double EARTH_RADIUS_KM = 111.18957696 * 180.0 / M_PI;

struct Spot {
    std::string id;
    double lat;
    double lon;
    long population;
};

double distanceKm(double lat1, double lon1, double lat2, double lon2) {
    const double rad = M_PI / 180.0;
    double dLat = (lat2 - lat1) * rad;
    double dLon = (lon2 - lon1) * rad;
    double a = std::sin(dLat / 2) * std::sin(dLat / 2) +
               std::cos(lat1 * rad) * std::cos(lat2 * rad) * std::sin(dLon / 2) * std::sin(dLon / 2);
    return 2 * EARTH_RADIUS_KM * std::atan2(std::sqrt(a), std::sqrt(1 - a));
}

std::string readAsset(JNIEnv *env, jobject assets, const char *name) {
    std::string data;
    jmethodID open = env->GetMethodID(env->GetObjectClass(assets), "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jobject in = env->CallObjectMethod(assets, open, env->NewStringUTF(name));
    if (env->ExceptionCheck()) return data;
    jclass stream = env->GetObjectClass(in);
    jmethodID read = env->GetMethodID(stream, "read", "([B)I");
    jbyteArray buffer = env->NewByteArray(8192);
    std::vector<jbyte> chunk(8192);
    for (jint n; (n = env->CallIntMethod(in, read, buffer)) > 0;) {
        env->GetByteArrayRegion(buffer, 0, n, chunk.data());
        data.append(reinterpret_cast<const char *>(chunk.data()), n);
    }
    if (!env->ExceptionCheck()) env->CallVoidMethod(in, env->GetMethodID(stream, "close", "()V"));
    return data;
}

std::vector<Spot> parse(const std::string &data) {
    std::vector<Spot> spots;
    std::istringstream lines(data);
    std::string line;
    while (std::getline(lines, line)) {
        std::istringstream fields(line);
        Spot spot;
        std::string lat, lon, population;
        if (std::getline(fields, spot.id, ';') && std::getline(fields, lat, ';') &&
            std::getline(fields, lon, ';') && std::getline(fields, population, ';')) {
            spot.lat = std::stod(lat);
            spot.lon = std::stod(lon);
            spot.population = std::stol(population);
            spots.push_back(spot);
        }
    }
    return spots;
}

std::string entry(const Spot &spot, double distance) {
    char km[32];
    std::snprintf(km, sizeof km, "%.3f", distance);
    return spot.id + ";" + std::to_string(spot.lat) + ";" + std::to_string(spot.lon) + ";" +
           std::to_string(spot.population) + ";" + km;
}

}  // namespace

extern "C" JNIEXPORT jobjectArray JNICALL
Java_com_prirefen_suntrip_MainActivity_getLocations(JNIEnv *env, jobject, jobject assets, jdouble cLat,
                                                    jdouble cLng, jboolean cityTrip, jint maxDist) {
    std::vector<Spot> spots = parse(readAsset(env, assets, SPOT_LIST));
    std::vector<std::string> result;
    if (!env->ExceptionCheck() && !spots.empty()) {
        std::vector<double> distances;
        size_t nearest = 0;
        for (size_t i = 0; i < spots.size(); i++) {
            distances.push_back(distanceKm(cLat, cLng, spots[i].lat, spots[i].lon));
            if (distances[i] < distances[nearest]) nearest = i;
        }
        result.push_back(entry(spots[nearest], distances[nearest]));
        for (size_t i = 0; i < spots.size(); i++) {
            if (i == nearest || distances[i] > maxDist) continue;
            if (cityTrip && spots[i].population < CITY_POPULATION) continue;
            result.push_back(entry(spots[i], distances[i]));
        }
    }
    jobjectArray array = env->NewObjectArray(result.size(), env->FindClass("java/lang/String"), nullptr);
    for (size_t i = 0; i < result.size(); i++) {
        env->SetObjectArrayElement(array, i, env->NewStringUTF(result[i].c_str()));
    }
    return array;
}
