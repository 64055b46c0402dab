/*
 * Stand-in for native-lib, this product's own compiled library, which can't be had.
 * BaseActivity loads it and joins getMainHost() + getUrlSelection() + getUrlArgument() into
 * getFullUrl(), the URL of the speed-test server's URL list. These return the parts of the URL of
 * the stand-in server (stubs/server): http://speedtest.example.com/speedtest/list. The host name
 * reaches this machine through the hosts file stubs/server/hosts (-Djdk.net.hosts.file).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_symedor_networktester_activities_BaseActivity_getMainHost(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "http://speedtest.example.com/");
}

JNIEXPORT jstring JNICALL
Java_com_symedor_networktester_activities_BaseActivity_getUrlSelection(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "speedtest/");
}

JNIEXPORT jstring JNICALL
Java_com_symedor_networktester_activities_BaseActivity_getUrlArgument(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "list");
}
