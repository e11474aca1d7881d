// native-lib: the native side of ExifCoreImpl. Reads and writes a few EXIF rows through exiv2.
#include <jni.h>
#include <exiv2/exiv2.hpp>

#include <sys/stat.h>
#include <unistd.h>

#include <cmath>
#include <locale>
#include <sstream>
#include <string>
#include <vector>

namespace {

enum Type { DATE_TIME, GEO_LOCATION, LIST, TEXT, INT, DOUBLE_INT };
enum Category { GENERAL, PROFESSIONAL, ADVANCED };

struct Row {
    const char* tag;
    const char* key;
    int type;
    int category;
    int firstCode;                    // the code of values[0], for lists
    std::vector<std::string> values;  // a list's display values, in code order
};

const Row ROWS[] = {
    {"CapturedTime", "Exif.Photo.DateTimeOriginal", DATE_TIME, GENERAL, 0, {}},
    {"Geolocation", "Exif.GPSInfo.GPSLatitude", GEO_LOCATION, GENERAL, 0, {}},
    {"Make", "Exif.Image.Make", TEXT, GENERAL, 0, {}},
    {"Model", "Exif.Image.Model", TEXT, GENERAL, 0, {}},
    {"Orientation", "Exif.Image.Orientation", LIST, GENERAL, 1,
     {"Normal", "Mirror horizontal", "Rotate 180", "Mirror vertical", "Mirror horizontal and rotate 270 CW",
      "Rotate 90 CW", "Mirror horizontal and rotate 90 CW", "Rotate 270 CW"}},
    {"ISO", "Exif.Photo.ISOSpeedRatings", INT, PROFESSIONAL, 0, {}},
    {"ExposureTime", "Exif.Photo.ExposureTime", DOUBLE_INT, PROFESSIONAL, 0, {}},
    {"FNumber", "Exif.Photo.FNumber", DOUBLE_INT, PROFESSIONAL, 0, {}},
    {"FocalLength", "Exif.Photo.FocalLength", DOUBLE_INT, ADVANCED, 0, {}},
    {"WhiteBalance", "Exif.Photo.WhiteBalance", LIST, ADVANCED, 0, {"Auto", "Manual"}},
};

std::string format(double value) {
    std::ostringstream out;
    out.imbue(std::locale::classic());
    out.precision(9);
    out << value;
    return out.str();
}

// Parses the whole text as a number, or fails.
template <typename T> bool parse(const std::string& text, T& value) {
    std::istringstream in(text);
    in.imbue(std::locale::classic());
    in >> value;
    return !in.fail() && in.eof();
}

int fdOf(JNIEnv* env, jobject fileDescriptor) {
    jclass cls = env->GetObjectClass(fileDescriptor);
    jfieldID field = env->GetFieldID(cls, "descriptor", "I");  // Android's name
    if (field == nullptr) {
        env->ExceptionClear();
        field = env->GetFieldID(cls, "fd", "I");  // the JDK's name
    }
    return env->GetIntField(fileDescriptor, field);
}

// Opens the image behind fd from its bytes, read from offset 0 into data, which the image reads from.
Exiv2::Image::AutoPtr openImage(int fd, std::vector<Exiv2::byte>& data) {
    struct stat st;
    if (fstat(fd, &st) != 0) throw std::runtime_error("cannot read the image");
    data.resize(st.st_size);
    for (off_t done = 0; done < st.st_size;) {
        ssize_t n = pread(fd, data.data() + done, st.st_size - done, done);
        if (n <= 0) throw std::runtime_error("cannot read the image");
        done += n;
    }
    Exiv2::Image::AutoPtr image = Exiv2::ImageFactory::open(data.data(), data.size());
    image->readMetadata();
    return image;
}

double degrees(const Exiv2::ExifData& exif, const char* key, const char* refKey, char negative) {
    const Exiv2::Exifdatum& d = *exif.findKey(Exiv2::ExifKey(key));
    double value = 0;
    for (long i = 0, unit = 1; i < 3; i++, unit *= 60) {
        value += d.toRational(i).first / (double) d.toRational(i).second / unit;
    }
    Exiv2::ExifData::const_iterator ref = exif.findKey(Exiv2::ExifKey(refKey));
    return ref != exif.end() && ref->toString()[0] == negative ? -value : value;
}

// The row's value in one image; false when the image doesn't have it.
bool readRow(const Exiv2::ExifData& exif, const Row& row, std::string& value) {
    Exiv2::ExifData::const_iterator it = exif.findKey(Exiv2::ExifKey(row.key));
    if (it == exif.end() || it->count() == 0) return false;
    switch (row.type) {
        case GEO_LOCATION: {
            Exiv2::ExifData::const_iterator lng = exif.findKey(Exiv2::ExifKey("Exif.GPSInfo.GPSLongitude"));
            if (it->count() != 3 || lng == exif.end() || lng->count() != 3) return false;
            value = format(degrees(exif, "Exif.GPSInfo.GPSLatitude", "Exif.GPSInfo.GPSLatitudeRef", 'S')) + "," +
                    format(degrees(exif, "Exif.GPSInfo.GPSLongitude", "Exif.GPSInfo.GPSLongitudeRef", 'W'));
            break;
        }
        case INT:
            value = std::to_string(it->toLong(0));
            break;
        case DOUBLE_INT: {
            Exiv2::Rational r = it->toRational(0);
            value = std::to_string(r.first) + "/" + std::to_string(r.second);
            break;
        }
        case LIST: {
            long index = it->toLong(0) - row.firstCode;
            value = index >= 0 && index < (long) row.values.size() ? row.values[index] : std::to_string(it->toLong(0));
            break;
        }
        default:
            value = it->toString();
    }
    return true;
}

Exiv2::URationalValue dms(double value) {
    value = std::fabs(value);
    double minutes = (value - std::floor(value)) * 60;
    double seconds = (minutes - std::floor(minutes)) * 60;
    Exiv2::URationalValue v;
    v.value_.push_back(Exiv2::URational((uint32_t) value, 1));
    v.value_.push_back(Exiv2::URational((uint32_t) minutes, 1));
    v.value_.push_back(Exiv2::URational((uint32_t) std::lround(seconds * 10000), 10000));
    return v;
}

// Writes one row's value into exif, or throws with the reason.
void writeRow(Exiv2::ExifData& exif, const std::string& tag, const std::string& value) {
    for (const Row& row : ROWS) {
        if (tag != row.tag) continue;
        switch (row.type) {
            case GEO_LOCATION: {
                double lat, lng;
                size_t comma = value.find(',');
                if (comma == std::string::npos || !parse(value.substr(0, comma), lat) ||
                    !parse(value.substr(comma + 1), lng)) {
                    throw std::runtime_error("not a location: " + value);
                }
                Exiv2::URationalValue latValue = dms(lat), lngValue = dms(lng);
                exif["Exif.GPSInfo.GPSLatitudeRef"] = lat < 0 ? "S" : "N";
                exif["Exif.GPSInfo.GPSLatitude"].setValue(&latValue);
                exif["Exif.GPSInfo.GPSLongitudeRef"] = lng < 0 ? "W" : "E";
                exif["Exif.GPSInfo.GPSLongitude"].setValue(&lngValue);
                return;
            }
            case INT: {
                long number;
                if (!parse(value, number) || number < 0 || number > 65535) throw std::runtime_error("not a number: " + value);
                exif[row.key] = (uint16_t) number;
                return;
            }
            case DOUBLE_INT: {
                size_t slash = value.find('/');
                uint32_t a, b;
                double decimal;
                if (slash != std::string::npos && parse(value.substr(0, slash), a) && parse(value.substr(slash + 1), b)) {
                    exif[row.key] = Exiv2::URational(a, b);
                } else if (slash == std::string::npos && parse(value, decimal) && decimal >= 0) {
                    Exiv2::Rational r = Exiv2::floatToRationalCast((float) decimal);
                    exif[row.key] = Exiv2::URational(r.first, r.second);
                } else {
                    throw std::runtime_error("not a fraction: " + value);
                }
                return;
            }
            case LIST:
                for (size_t i = 0; i < row.values.size(); i++) {
                    if (row.values[i] == value) {
                        exif[row.key] = (uint16_t) (i + row.firstCode);
                        return;
                    }
                }
                throw std::runtime_error("not a value of " + tag + ": " + value);
            default:
                exif[row.key] = value;
                return;
        }
    }
    throw std::runtime_error("unknown tag: " + tag);
}

std::string javaString(JNIEnv* env, jstring s) {
    const char* chars = env->GetStringUTFChars(s, nullptr);
    std::string result(chars);
    env->ReleaseStringUTFChars(s, chars);
    return result;
}

}  // namespace

extern "C" JNIEXPORT jstring JNICALL
Java_com_ZenneZo_photoexifeditor_exifCore_ExifCoreImpl_stringFromJNI(JNIEnv* env, jobject) {
    return env->NewStringUTF(("exiv2 " + Exiv2::versionString()).c_str());
}

// The rows of all images merged: the shared value, "Multiple" where they differ, "Unknown" where none has it.
extern "C" JNIEXPORT jobject JNICALL
Java_com_ZenneZo_photoexifeditor_exifCore_ExifCoreImpl_getExifDataFromNative(JNIEnv* env, jobject, jobjectArray fds) {
    const size_t rowCount = sizeof(ROWS) / sizeof(ROWS[0]);
    std::vector<std::string> merged(rowCount);
    std::vector<int> found(rowCount, 0);
    jsize images = env->GetArrayLength(fds);
    try {
        for (jsize i = 0; i < images; i++) {
            std::vector<Exiv2::byte> data;
            Exiv2::Image::AutoPtr image = openImage(fdOf(env, env->GetObjectArrayElement(fds, i)), data);
            for (size_t r = 0; r < rowCount; r++) {
                std::string value;
                if (readRow(image->exifData(), ROWS[r], value)) {
                    merged[r] = found[r] == 0 || merged[r] == value ? value : "Multiple";
                    found[r]++;
                }
            }
        }
    } catch (const std::exception& e) {
        env->ThrowNew(env->FindClass("java/io/IOException"), e.what());
        return nullptr;
    }

    jclass listClass = env->FindClass("java/util/ArrayList");
    jmethodID listInit = env->GetMethodID(listClass, "<init>", "()V");
    jmethodID add = env->GetMethodID(listClass, "add", "(Ljava/lang/Object;)Z");
    jclass modelClass = env->FindClass("com/ZenneZo/photoexifeditor/model/ExifDataModel");
    jmethodID modelInit = env->GetMethodID(modelClass, "<init>",
                                           "(Ljava/lang/String;Ljava/lang/String;IIIILjava/util/ArrayList;)V");
    jobject rows = env->NewObject(listClass, listInit);
    for (size_t r = 0; r < rowCount; r++) {
        const Row& row = ROWS[r];
        if (found[r] > 0 && found[r] < images) merged[r] = "Multiple";
        jobject values = nullptr;
        if (row.type == LIST) {
            values = env->NewObject(listClass, listInit);
            for (const std::string& v : row.values) env->CallBooleanMethod(values, add, env->NewStringUTF(v.c_str()));
        }
        jobject model = env->NewObject(modelClass, modelInit, env->NewStringUTF(row.tag),
                                       env->NewStringUTF(found[r] ? merged[r].c_str() : "Unknown"),
                                       row.type, row.category, 1, 0, values);
        env->CallBooleanMethod(rows, add, model);
    }
    return rows;
}

// Writes each "<Tag>Value:<value>" of data into the image; nonzero on success, else sets its errorMessage.
extern "C" JNIEXPORT jint JNICALL
Java_com_ZenneZo_photoexifeditor_exifCore_ExifCoreImpl_saveExifDataNative(JNIEnv* env, jobject, jobject img, jobject data) {
    jclass imgClass = env->GetObjectClass(img);
    jclass listClass = env->FindClass("java/util/List");
    jint size = env->CallIntMethod(data, env->GetMethodID(listClass, "size", "()I"));
    if (size == 0) return 1;
    jmethodID get = env->GetMethodID(listClass, "get", "(I)Ljava/lang/Object;");
    try {
        jobject pfd = env->GetObjectField(img, env->GetFieldID(imgClass, "fileDescriptor", "Landroid/os/ParcelFileDescriptor;"));
        jobject fileDescriptor = env->CallObjectMethod(
            pfd, env->GetMethodID(env->GetObjectClass(pfd), "getFileDescriptor", "()Ljava/io/FileDescriptor;"));
        int fd = fdOf(env, fileDescriptor);
        std::vector<Exiv2::byte> bytes;
        Exiv2::Image::AutoPtr image = openImage(fd, bytes);
        for (jint i = 0; i < size; i++) {
            std::string entry = javaString(env, (jstring) env->CallObjectMethod(data, get, i));
            size_t at = entry.find("Value:");
            if (at == std::string::npos) throw std::runtime_error("no value in " + entry);
            writeRow(image->exifData(), entry.substr(0, at), entry.substr(at + 6));
        }
        image->writeMetadata();

        Exiv2::BasicIo& io = image->io();
        io.open();
        std::vector<Exiv2::byte> out(io.size());
        io.read(out.data(), out.size());
        io.close();
        for (size_t done = 0; done < out.size();) {
            ssize_t n = pwrite(fd, out.data() + done, out.size() - done, done);
            if (n <= 0) throw std::runtime_error("cannot write the image");
            done += n;
        }
        if (ftruncate(fd, out.size()) != 0) throw std::runtime_error("cannot write the image");
        return 1;
    } catch (const std::exception& e) {
        env->SetObjectField(img, env->GetFieldID(imgClass, "errorMessage", "Ljava/lang/String;"), env->NewStringUTF(e.what()));
        return 0;
    }
}
