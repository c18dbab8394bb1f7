/*
 * Stand-in for the terminal's native library "gedi" behind br.com.alvonia.gedi.GediNative: it
 * keeps the Java instance it is given, reports its own version, keeps the private directory and
 * writes each key pressed during a PIN capture to "keys" in that directory, one code a line.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define GEDI_MAJOR 1
#define GEDI_MINOR 0
#define GEDI_PATCH 0
#define GEDI_BUILD 1

static jobject instance;
static char privateDir[1024];

JNIEXPORT jint JNICALL Java_br_com_alvonia_gedi_GediNative_init(JNIEnv *env, jobject self, jobject obj) {
    if (instance != NULL) (*env)->DeleteGlobalRef(env, instance);
    instance = obj == NULL ? NULL : (*env)->NewGlobalRef(env, obj);
    return instance == NULL ? -1 : 0;
}

static void put(JNIEnv *env, jintArray a, jint v) {
    if (a != NULL && (*env)->GetArrayLength(env, a) > 0) (*env)->SetIntArrayRegion(env, a, 0, 1, &v);
}

JNIEXPORT jint JNICALL Java_br_com_alvonia_gedi_GediNative_VersionGet(JNIEnv *env, jobject self, jintArray major,
        jintArray minor, jintArray patch, jintArray build) {
    put(env, major, GEDI_MAJOR);
    put(env, minor, GEDI_MINOR);
    put(env, patch, GEDI_PATCH);
    put(env, build, GEDI_BUILD);
    return 0;
}

JNIEXPORT void JNICALL Java_br_com_alvonia_gedi_GediNative_setPrivateDir(JNIEnv *env, jobject self, jstring path) {
    const char *p = path == NULL ? NULL : (*env)->GetStringUTFChars(env, path, NULL);
    privateDir[0] = 0;
    if (p != NULL) {
        strncpy(privateDir, p, sizeof privateDir - 8);
        privateDir[sizeof privateDir - 8] = 0;
        (*env)->ReleaseStringUTFChars(env, path, p);
    }
}

JNIEXPORT void JNICALL Java_br_com_alvonia_gedi_GediNative_onKeyPress(JNIEnv *env, jobject self, jint key) {
    char file[sizeof privateDir + 8];
    FILE *f;
    snprintf(file, sizeof file, "%skeys", privateDir);
    f = fopen(file, "a");
    if (f != NULL) {
        fprintf(f, "%d\n", (int) key);
        fclose(f);
    }
}
