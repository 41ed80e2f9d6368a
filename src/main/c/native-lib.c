/*
 * The app's JNI part: FireBaseInitializeApp.StringADMobCode() splits this string on "::" into
 * the eight ad and key ids. The real ids are not part of this source; each field names the id it
 * stands for.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_evmetix_funny_photo_maker_FireBaseInitializeApp_StringADMobCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "ad_mob_pub_id::ad_mob_app_id::ad_mob_banner_id::ad_mob_interstitial_ad_id::"
            "ad_mob_native_ad_id::MERCHANT_ID::In_App_Public_Key::fire_base_key");
}
