/*
 * Stand-in for the yuntongxun IM SDK (com.yuntongxun.ecsdk), a vendor SDK no registry here
 * serves. Own code written from the app's callers; plain stand-in.
 * The share-meeting core: it is told which object and method to call back. The stand-in has no
 * native core, so no event is ever sent; it only keeps the registration.
 */
package com.yuntongxun.ecsdk.core.jni;

public class CShareMeetingCore {
    private static Object callBackObj;
    private static String callBackMethod;
    private static String callBackSignature;

    public static void setCallBackObj(Object obj, String methodName, String signature) {
        callBackObj = obj;
        callBackMethod = methodName;
        callBackSignature = signature;
    }
}
