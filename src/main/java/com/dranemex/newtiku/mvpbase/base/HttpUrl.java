/*
 * Collects relative endpoint paths as string constants. Fields in an interface are implicitly
 * public, static and final, so callers use them as HttpUrl.NAME without an instance. Paths under
 * "api/" and under "openapi/" sit side by side, and each constant holds its complete relative path
 * rather than being built from a shared prefix.
 */
package com.dranemex.newtiku.mvpbase.base;

/**
 * 调用的 url API
 * 新题库
 */
public interface HttpUrl {

    String PUBLISH_QUESTION = "api/newtkPostThread";//发布问题

    String PUBLISH_ANSWER = "api/newtkAddPost";//发布回答

    String PUBLISH_POST = "api/insertThreadForMobile";//发布帖子

    String API_SPECIALTY = "openapi/newtk/getExamSubjectList";//专业列表

    String API_EVALUATE = "api/evaluate";//评论


    String API_QA_LIST = "api/NewtkQaList";//问答列表


    String API_QA_COMMENT = "api/getNewtkComment";//《我的问》《我的答》《我的点》《 问答评论》

    String API_QA_DETAIL = "api/getNewtkQaDetail";    //问答详情

    String API_GET_COUPON = "api/getNewtkCoupon";//领取优惠券

    String OPENAPI_ORDER_BUY_LESSON = "openapi/order/getBuyLesson";//互助课购买列表

    String OPENAPI_TEST = "openapi/lesson/version";

    String API_WRONG_LIST = "api/getZkbWrongList"; //查询开通科目列表

    String API_SUB_WRONG_LIST = "api/getWrongsBySubid";

    String API_PAY_RECORD_LIST = "api/zkbUserPayLog";    //查询支付记录

    String GET_ZK_LIVE_INFO = "api/getZkLiveInfo";//绵鸭直播

    String GET_PART_PRAXIS_INDEX = "api/getPartPraxisIndex"; //查询填空练习索引

    String OPENAPI_GET_NEED_SECCODE = "openapi/user/needSeccode";//是否需要验证码

    String OPEN_API_SIGN_IN = "openapi/newtk/getNewPartListForApp";//签到

    String OPENAPI_GROUP_LIST = "openapi/newtk/getGroupchatList";//群成员列表

    String OPENAPI_GROUP_RANK = "openapi/newtk/getGroupRank";//群做题排行

    String EXAM_MATE_LIST = "openapi/newtk/getStudentsCase";//查询考友

    String OPENAPI_USER_RANK= "openapi/newtk/getUserRank";//查询用户排行

    String API_MY_TEAM = "openapi/newtk/getMyGroup";//我的学习小组
}
