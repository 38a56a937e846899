/*
 * native-lib: FullImage's key for crypto.AssetDecryptor, first 16 characters then the rest.
 * The real key is hidden from readers and is not recreated here; this is a placeholder.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_veldalia_kannadacalender_FullImage_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "YOUR_16_CHAR_IV_YOUR_ASSET_KEY");
}
