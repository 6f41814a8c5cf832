/*
 * Defines fixed integer codes as public static constants; all sixteen values are distinct, so a
 * handler comparing an incoming code against them matches at most one.
 */
package com.dranemex.newtiku.constants;


public class ActivityRequestCode {
    public static final int REQUEST_COUPON = 100;
    public static final int REQUEST_CODE = 101;
    public static final int REQUEST_LESSON_COMMENT = 102;
    public static final int REQUEST_READY_PAY = 99;
    public static final int REQUEST_PHOTO_TYPE = 1;
    public static final int REQUEST_CAMERA_TYPE = 2;
    public static final int REQUEST_LOCAL_TYPE = 3;
    /**
     * REQUSET_CAPTURE (4) and REQUEST_CAPTURE (111) are separate constants, so the spelling used
     * decides which code is sent and matched.
     */
    public static final int REQUSET_CAPTURE = 4;

    public static final int REQUEST_CAMERA = 121;
    public static final int REQUEST_CAPTURE = 111;
    public static final int REQUEST_GROUP_DETAIL = 112;
    public static final int REQUEST_PUBLISH_POST = 1121;
    public static final int REQUEST_CAPTURE_DIR = 666;
    public static final int REQUEST_LESSONDETAIL = 888;
    public static final int REQUEST_PUBLISH_POST_CATE = 1123;
    public static final int REQUEST_SHOW_PHOTO = 1021;
}
