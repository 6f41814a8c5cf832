/*
 * Declares the Retrofit endpoints the app calls on its main server, with one method per HTTP
 * request, each returning an RxJava3 Observable of the bean the response is parsed into. Paths are
 * grouped by a service prefix (edu, ucenter, bbs, pay) followed by prod-api and resolve against
 * the Retrofit base URL, except the few written with a leading slash, which resolve against the
 * host root. Most methods are form-encoded POSTs fed by a field map that the caller builds; others
 * send single named fields, GET query parameters or nothing. The interface keeps no state, so any
 * order between calls is left to callers.
 */
package com.dranemex.newtiku.network.api;

import com.dranemex.newtiku.network.bean.BaseBean;
import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.DownInfoBean;
import com.dranemex.newtiku.network.bean.OpenBean;
import com.dranemex.newtiku.network.bean.SignBean;
import com.dranemex.newtiku.network.bean.live.LiveDanMuBean;
import com.dranemex.newtiku.network.bean.live.LiveInfoBean;
import com.dranemex.newtiku.network.bean.live.LiveListenerDialogBean;
import com.dranemex.newtiku.network.bean.live.ShoppingCarBean;
import com.dranemex.newtiku.network.bean.main.AdBean;
import com.dranemex.newtiku.network.bean.main.CheckAppUpdateBean;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;
import com.dranemex.newtiku.network.bean.main.MainTopAndBottomData;
import com.dranemex.newtiku.network.bean.main.SplahAdBean;
import com.dranemex.newtiku.network.bean.main.StudyLevelConfigBean;
import com.dranemex.newtiku.network.bean.main.SubjectConfigBean;
import com.dranemex.newtiku.network.bean.mine.login.AttentionListBean;
import com.dranemex.newtiku.network.bean.mine.login.LoginBean;
import com.dranemex.newtiku.network.bean.mine.login.RegisterConfigBean;
import com.dranemex.newtiku.network.bean.mine.user_info.AddressInfoBean;
import com.dranemex.newtiku.network.bean.mine.user_info.ComBination;
import com.dranemex.newtiku.network.bean.mine.user_info.EduBackBean;
import com.dranemex.newtiku.network.bean.mine.user_info.MajorBean;
import com.dranemex.newtiku.network.bean.mine.user_info.MineTabDataBean;
import com.dranemex.newtiku.network.bean.mine.user_info.NewMineTabDataBean;
import com.dranemex.newtiku.network.bean.mine.user_info.NewRegisterInfo;
import com.dranemex.newtiku.network.bean.mine.user_info.RowBean;
import com.dranemex.newtiku.network.bean.mine.user_info.UserRegisterInfo;
import com.dranemex.newtiku.network.bean.mine.user_info.exchangeGift;
import com.dranemex.newtiku.network.bean.pay.CreateOrderBean;
import com.dranemex.newtiku.network.bean.video.LessonListBean;
import com.dranemex.newtiku.network.bean.video.LessonVideoDownMsg;
import com.dranemex.newtiku.network.bean.video.LessonVideoListBean;
import com.dranemex.newtiku.network.bean.video.PlayVideoInfo;
import com.dranemex.newtiku.network.bean.video.VideoQaListBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServiceApi {


    @POST("edu/prod-api/zkb/index/getCombinationCategory")
    Observable<BaseBeanNew<List<SubjectConfigBean>>> subjectConfig();

    /**
     * Sends a bare GET with no fields and parses into OpenBean. It is a different endpoint from
     * logOut further down, which POSTs a field map to ucenter/login/logOut and parses into
     * BaseBean.
     */
    @GET("ucenter/prod-api/user/logon/signOut")
    Observable<OpenBean> doSignOut();

    /*
     * 获取全部组合分类
     * */
    @POST("edu/prod-api/zkb/index/getCombinationCategoryAll")
    Observable<BaseBeanNew<List<CombinationCategoryBean>>> getCombinationCategoryAll();

    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/getLiveLesson")
    Observable<ShoppingCarBean> getLiveLesson(@FieldMap Map<String, String> parsm);

    /**
     * Posts to getScheduleByLessonId and parses into LessonVideoListBean. getVideoList below is a
     * different endpoint, getScheduleVideo, with its own LessonListBean result, so the two are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/getScheduleByLessonId")
    Observable<LessonVideoListBean> getLessonVideoList(@FieldMap Map<String, String> parsm);


    /**
     * Answers with BaseBean, the same wrapper the password calls use. No field names are fixed in
     * the signature, so everything the endpoint needs must be in the map.
     */
    @FormUrlEncoded
    @POST("ucenter/prod-api/ucenter/user/bindMobile")
    Observable<BaseBean> bindPhone(@FieldMap Map<String,String> parsm);

    /**
     * getPlayVideoInfo and getPartVideoInfo hit different endpoints but both parse into
     * PlayVideoInfo, so the same playback handling can consume either result.
     */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/play")
    Observable<PlayVideoInfo> getPlayVideoInfo(@FieldMap Map<String, String> parsm);
    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * the base URL carries. With a base URL of host/v1/, this request goes to host/edu/... while
     * getPlayVideoInfo goes to host/v1/edu/.... With a base URL that has no path, both land under
     * the same root.
     */
    @FormUrlEncoded
    @POST("/edu/prod-api/lesson/lesson/getPraxisShipin")
    Observable<PlayVideoInfo> getPartVideoInfo(@FieldMap Map<String, String> parsm);

    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/collectLesson")
    Observable<OpenBean> collectLesson(@Field("lesson_id") String lesson_id);

    /**
     * This is one of two calls under the pay prefix, the other being getAddressInfo. The order
     * parameters come entirely from the map, and the result parses into CreateOrderBean.
     */
    @FormUrlEncoded
    @POST("pay/prod-api/pay/order/createOrder ")
    Observable<CreateOrderBean> createOrder(@FieldMap Map<String, String> parsm);

    /**
     * Posts to livePlay and parses into LiveInfoBean. The in-room actions (barrage, gifts, likes,
     * bans, view log) are separate endpoints, each posting its own fields.
     */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/livePlay")
    Observable<LiveInfoBean> getLiveInfo(@FieldMap Map<String, String> parsm);

    /*
     * 退出登录
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/ucenter/login/logOut")
    Observable<BaseBean> logOut(@FieldMap Map<String, String> parsm);

    /*
     * 重设密码
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/ucenter/user/changePwd")
    Observable<BaseBean> updatePwd(@FieldMap Map<String, String> parsm);

    /**
     * vertifyMobile, updatePwdNew and sendMobile share the user/pwd path prefix, while updatePwd
     * and resetPwdNew use ucenter/user. All of them parse into BaseBean; sendMobile into OpenBean, which
     * keeps the server's message from result.
     */
    @FormUrlEncoded
    @POST("ucenter/prod-api/user/pwd/vertifyMobile")
    Observable<BaseBean> vertifyMobile(@FieldMap Map<String, String> parsm);

    /**
     * The Java names do not mirror the paths: updatePwdNew posts to user/pwd/updatePwd, while
     * updatePwd posts to ucenter/user/changePwd, so match callers to endpoints by path.
     */
    @FormUrlEncoded
    @POST("ucenter/prod-api/user/pwd/updatePwd")
    Observable<BaseBean> updatePwdNew(@FieldMap Map<String, String> parsm);

    /*
     * 忘记密码
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/user/logon/changePwd")
    Observable<BaseBean> resetPwd(@FieldMap Map<String, String> parsm);
    /**
     * resetPwd posts to user/logon/changePwd and resetPwdNew posts to ucenter/user/resetPwd. Both
     * parse into BaseBean, so result handling is the same for either.
     */
    @FormUrlEncoded
    @POST("ucenter/prod-api/ucenter/user/resetPwd")
    Observable<BaseBean> resetPwdNew(@FieldMap Map<String, String> parsm);

    /**
     * In this interface three endpoints send a mobile code: this one under user/pwd, getLoginCode
     * under ucenter/login, which parses into BaseBean, and sendPhoneOrCode under personal/myinfo,
     * which parses into OpenBean and uses a leading-slash path. Each call site has to pick the one
     * meant for its flow.
     */
    @FormUrlEncoded
    @POST("ucenter/prod-api/user/pwd/sendMobile")
    Observable<OpenBean> sendMobile(@FieldMap Map<String, String> parsm);

    /*
     * 关注/取消关注
     * uid 被关注用户的用户 ID
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/user/follow/follow")
    Observable<OpenBean> doAttention(@Field("uid") String uid);

    /*
     * 启动广告图
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/admin/appSet/startLogoPop")
    Observable<SplahAdBean> getAdData(@FieldMap Map<String, String> parsm);

    /*
     * 弹窗广告图
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/admin/appSet/popWindowPop")
    Observable<AdBean> getAd(@FieldMap Map<String, String> parsm);
    /*
     * 获取我的菜单
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/personal/myinfo/getAPPUcenter")
    Observable<MineTabDataBean> getMenuTabData(@Field("app") String app);

    /*
     * 获取主页菜单列表
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/zkb/index/getMenuList")
    Observable<NewMineTabDataBean> getMenuList(@Field("position") String app,
                                            @Field("type") int type,
                                            @Field("app_type") int app_type);


    /*
     * 课表内视频列表
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/getScheduleVideo")
    Observable<LessonListBean> getVideoList(@FieldMap Map<String, String> parsm);

    /*
     * 获取视频下载参数
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/getDownVideo")
    Observable<LessonVideoDownMsg> getVideoDownParams(@FieldMap Map<String, String> parsm);

    /*
     * 发送登录验证码
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/ucenter/login/sendMobileCode")
    Observable<BaseBean> getLoginCode(@FieldMap Map<String, String> parsm);

    /*
     * 签到
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/api/user/sign")
    Observable<SignBean> doSign(@Field("uid") String uid);

    /*
     * 是否签到
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/api/user/getSignin")
    Observable<SignBean> IsSign(@Field("uid") String uid);

    /*
     * 登录
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/ucenter/login/loginByPhone")
    Observable<BaseBeanNew<LoginBean>> doLoginByCode(@FieldMap Map<String, String> parsm);

    /*
     * 登录
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/ucenter/login/loginByUserName")
    Observable<BaseBeanNew<LoginBean>> doLoginByAccount(@FieldMap Map<String, String> parsm);
    /*
     * 发送手机验证码
     * */
    @FormUrlEncoded
    @POST("/ucenter/prod-api/personal/myinfo/sendMobileCode")
    Observable<OpenBean> sendPhoneOrCode(@FieldMap Map<String, String> parsm);

    /*
     * 获取视频问答列表
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/getQaList")
    Observable<VideoQaListBean> getVideoQaList(@FieldMap Map<String, String> parsm);

    /*
     * 发起提问
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/saveQa")
    Observable<OpenBean> saveQa(@FieldMap Map<String, String> parsm);


    /*
     * 获取资料文件下载链接
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/attachment/attachment/downDirect")
    Observable<DownInfoBean> getDownInfo(@FieldMap Map<String, String> parsm);

    /*
     * 获取app更新信息
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/admin/appSet/appVersionPop")
    Observable<CheckAppUpdateBean> checkAppUpdate(@FieldMap Map<String, String> parsm);

    /*
     * 学习记录存储
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/statistic")
    Observable<OpenBean> updatePlayTime(@FieldMap Map<String, String> parsm);


    /*
     * 保存极光推送别名
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/personal/device/save")
    Observable<OpenBean> saveJgAlias(@FieldMap Map<String, String> parsm);


    /*
     * 观看视频的同时学习任务生成
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/xxx")
    Observable<OpenBean> watchVideoListener(@FieldMap Map<String, String> parsm);


    /*
     * 获取视频弹出框数据
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/admin/appSet/videoPop")
    Observable<LiveListenerDialogBean> getVideoListenerDialog(@FieldMap Map<String, String> parsm);


    /*
     * 获取直播弹出框数据
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/admin/appSet/livePop")
    Observable<LiveListenerDialogBean> getLiveListenerDialog(@FieldMap Map<String, String> parsm);

    /*
     * 获取直播间弹幕
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/liveBarrageList")
    Observable<LiveDanMuBean> getDanMuListInfo(@FieldMap Map<String, String> parsm);

    /*
     * 在直播间添加弹幕
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/sendBarrage")
    Observable<OpenBean> sendDanMu(@FieldMap Map<String, String> parsm);

    /*
     * 在直播间送礼物
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/sendLiveGift")
    Observable<OpenBean> rewardGifts(@FieldMap Map<String, String> parsm);

    /*
     * 首页底部菜单栏
     * */
    @POST("bbs/prod-api/api/api/getAppCommon")
    Observable<MainTopAndBottomData> getMainMenuData();

    /*
     * 获取地址数据
     * */
    @POST("pay/prod-api/pay/address/getDistrict")
    Observable<AddressInfoBean> getAddressInfo();

    /*
     * 设置用户弹窗开关
     * */
    @GET("ucenter/prod-api/personal/Myinfo/setUserPopup")
    Observable<BaseBeanNew<List<Object>>> fzbTurnOff(@Query("is_popup") String keyword);

    /*
     * 提交注册信息
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/personal/Myinfo/newRegisInfo")
    Observable<OpenBean> newRegisInfo(@FieldMap Map<String, String> parsm);


    /*
     * 保存注册信息
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/personal/Myinfo/regisInfo")
    Observable<OpenBean> saveRegisterInfo(@FieldMap Map<String, String> parsm);

    /*
     * 发送学习卡积分
     * */
    @FormUrlEncoded
    @POST("bbs/prod-api/admin/Appset/addScore")
    Observable<OpenBean> getFzbScore(@FieldMap Map<String, String> parsm);

    /*
     * 获取注册任务和积分信息
     * */
    @POST("/ucenter/prod-api/personal/Task/index")
    Observable<RegisterConfigBean> getRegisterConfig();



    /*
     * 关注任务领取积分
     * */
    @POST("/ucenter/prod-api/personal/Task/followGetScore")
    Observable<OpenBean> getRegisterScore();

    /*
     * 设置头像
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/personal/Myinfo/setAvatar")
    Observable<OpenBean> setAvatar(@Field("filename") String filename);

    /*
     * 保存直播观看记录
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/live/liveview/saveLiveViewLog")
    Observable<OpenBean> saveLiveViewLog(@Field("live_id") String live_id);

    /*
     * 直播点赞
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/sendLiveLike")
    Observable<OpenBean> doDianZan(@FieldMap Map<String, String> parsm);

    /*
     * 直播间禁言设置
     * */
    @FormUrlEncoded
    @POST("edu/prod-api/lesson/lesson/saveLiveUserBanned")
    Observable<OpenBean> saveLiveUserBanned(@Field("uid") String uid, @Field("live_id") String live_id);

    /*
     * 关注列表
     * */
    @FormUrlEncoded
    @POST("/ucenter/prod-api/personal/Task/followList")
    Observable<AttentionListBean> getAttentionList(@Field("limit") String limit);

    /**
     * 获取学习等级配置
     */
    @GET("edu/prod-api/task/task/getStudyLevelConfig")
    Observable<BaseBeanNew<StudyLevelConfigBean>> getStudyLevelConfig(
            @Query("category_id") String category_id);

    /*
     * 获取学历背景列表
     * */
    @POST("ucenter/prod-api/personal/Myinfo/getEduBackList")
    Observable<EduBackBean> getEduBackList();

    /*
     * 获取专业列表
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/personal/Myinfo/getMajorList")
    Observable<MajorBean> getMajorList(@Field("is_old") String str);

    /*
     * 获取组合模块信息
     * */
    @POST("ucenter/prod-api/personal/myinfo/getComBination?page=1&limit=10")
    Observable<ComBination> getComBination();

    /*
     * 兑换积分礼物
     * */
    @POST("ucenter/prod-api/gift/gift/exchangeGift")
    Observable<exchangeGift> exchangeGift();

    /*
     * 获取注册信息
     * */
    @POST("ucenter/prod-api/personal/Myinfo/getRegisInfo")
    Observable<UserRegisterInfo> getUserRegisterInfo();

    /*
     * 更新邮箱
     * */
    @FormUrlEncoded
    @POST("ucenter/prod-api/personal/myInfo/directSetEmail")
    Observable<OpenBean> updateEmail(@Field("email") String path);

    @POST("ucenter/prod-api/setting/bbsscore/getRow?type=1")
    Observable<RowBean> getRow();

    /*
     * 获取新注册信息
     * */
    @POST("ucenter/prod-api/personal/Myinfo/getNewRegisInfo")
    Observable<NewRegisterInfo> getNewRegisInfo();
}
