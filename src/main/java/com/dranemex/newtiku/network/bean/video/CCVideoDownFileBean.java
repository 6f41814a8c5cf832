/*
 * Describes one downloadable course video and its download progress. It also carries video player
 * fields, the video's place in the course tree, and live or task data. Callers move an item
 * through the DOWNLOAD_* states with setDownStatus and update progress, alreadyDownSize and
 * progressText themselves; the class checks nothing. Several fields have two accessor pairs that
 * reach the same storage, while ccId and cc_id are two separate fields. It is Serializable with no
 * declared serialVersionUID, so its stream identity is computed from the class shape, and adding
 * or removing fields breaks reading instances saved before the change.
 */
package com.dranemex.newtiku.network.bean.video;

import java.io.Serializable;

public class CCVideoDownFileBean implements Serializable {
    /**
     * Status codes are spaced by 100; a new instance has downStatus 0, which matches none of them,
     * until setDownStatus is called.
     */
    public static final int DOWNLOAD_WAIT = 100;
    public static final int DOWNLOAD_PROCEED = 200;
    public static final int DOWNLOAD_PAUSE = 300;
    public static final int DOWNLOAD_COMPLETE = 400;
    public static final int DOWNLOAD_ERROR = 500;
    /**
     * Code that compares these with < or > must account for READY being numerically after COMPLETE
     * and ERROR.
     */
    public static final int DOWNLOAD_READY = 600;

    private boolean isCompressed;
    private String thumb;
    private String fileName;  //文件名称,不可为空。
    private String path;	//  文件存放绝对路径,不可为空,相对路径文件夹下的。
    /**
     * Reachable through both getTotal_size/setTotal_size and getTotalSize/setTotalSize; either
     * pair reads and writes this one field.
     */
    private String total_size;	//视频总的大小 m3u8为加密后
    private int downStatus;	// 下载状态,取值见 DOWNLOAD_* 常量
    /**
     * setProgress stores any int unchanged, so the 0 to 100 range holds only if every caller keeps
     * it.
     */
    private int progress; // 进度 0-100
    /**
     * createTime is stored as text, so sorting download records by it compares characters, which
     * matches time order only for a fixed-width format.
     */
    private String createTime;//查看更多下载记录中需要的视频下载日期时间
    /**
     * courseware_sort and chapter_sort are read and written only through the X-suffixed accessors;
     * wk_id has both an X-suffixed pair and a plain pair.
     */
    private String courseware_sort;//查看更多下载记录中需要的视频课件排序（视频是几K  是第几课件位置）
    private String wk_id;//查看更多下载记录中需要的视频目录表id
    private String chapter_sort;//查看更多下载记录中需要的视频章节排序（视频是几章分类）
    /**
     * ccUid through ccId are plain Strings stored and returned as given, with no null or empty
     * checks.
     */
    private String ccUid;
    private String videoId;
    private String ccKey;
    private String payerName;
    private String checkCode;
    /**
     * ccId and the later cc_id are separate fields: setCcId leaves getCc_id unchanged, so code
     * must read the one its writer set.
     */
    private String ccId;   			//cc视频id
    /**
     * Positions default to 0, which is also a valid first position, so an unset position cannot be
     * told from item 0.
     */
    private int itemParentPosition; //条目的父布局的item位置
    private int itemPosition;   //条目的item位置
    private int huanCunItemPosition;   //条目的item位置
    /**
     * Held as text, independent of the int progress; nothing here recomputes one from the other.
     */
    private String alreadyDownSize;  //下载进度
    private String lesson_name;
    private String progressText; //课程的完成度
    private String title;

//////////////////视频缓存实体
    private String id;
    /**
     * These course-tree fields are Strings, so ids and sort values compare as text: "10" sorts
     * before "9".
     */
    private String lesson_id;
    private String parent_id;
    private String level;
    private String path_ids;
    private String sort;
    private String courseware_type;
    private String courseware_id;
    private String courseware_title;
    private String courseware_url;
    private String has_knowledge;
    private String is_free;
    private String serial_number;
    private String edit_flag;
    private String exam_define_obj_type;
    private String item_typestr;
    private String review_time;
    private String review_type;
    private String is_review;
    /**
     * video_duration and rate are Strings; any arithmetic on them needs parsing and a plan for
     * null.
     */
    private String video_duration;
    private String rate;

    /**
     * is_shelf is text, so checks such as "0".equals(getIs_shelf()) avoid a NullPointerException
     * when it was never set.
     */
    private String is_shelf;    //是否上架   不为0 .0 上架 1 下架   如果   2现在显示课程已下架，请量力而为
    private String hd_video_size;
    /**
     * is_paper, important and accomplish are flags and levels held as Strings; compare them with
     * equals, not ==.
     */
    private String is_paper;  //是否有试卷. 0没有  1有
    private String important;  //重要程度. 1：**  2：****  3：******  4：*********   自己添加*
    private String accomplish;  //学员是否完成的状态   1完成
    private String praxis_num;
    private String exam_id;
    //直播
    private String live_type; //课程和直播下载时的直播类型  1CC直播  2zego直播
    /**
     * Live fields are set separately from the video fields above; no code here ties live_id to
     * ccId or videoId.
     */
    private String live_time; //直播的时间
    private String live_id;  //直播code
    /**
     * is_signed is a String flag like the others; an unset value is null, not "0".
     */
    private String is_signed; //是否报名  1报名  0没报名
    private String task_url; //任务的跳转链接
    private String close_time; //任务到期的时间
    private String work_path; //作业信息
    private String is_task; //当前课程是否支持任务
    private String satisfaction_id;//满意度id,无满意度则不显示答题按钮
    /**
     * Separate from ccId; getCc_id and setCc_id touch only this field, and toString prints both.
     */
    private String cc_id;


    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * huanCunItemPosition is a third int position, separate from itemPosition and
     * itemParentPosition; setting one leaves the others unchanged.
     */
    public int getHuanCunItemPosition() {
        return huanCunItemPosition;
    }

    public void setHuanCunItemPosition(int huanCunItemPosition) {
        this.huanCunItemPosition = huanCunItemPosition;
    }

    public String getAlreadyDownSize() {
        return alreadyDownSize;
    }

    public void setAlreadyDownSize(String alreadyDownSize) {
        this.alreadyDownSize = alreadyDownSize;
    }

    public int getItemParentPosition() {
        return itemParentPosition;
    }

    public void setItemParentPosition(int itemParentPosition) {
        this.itemParentPosition = itemParentPosition;
    }

    /**
     * isUpdate is public, so it can be written directly as well as through setUpdate; both paths
     * change the same field, and toString omits it.
     */
    public boolean isUpdate;

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * The parameter is named update, so the bare assignment target isUpdate refers to the field
     * without this.
     */
    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getTotal_size() {
        return total_size;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }

    public String getCcUid() {
        return ccUid;
    }

    public void setCcUid(String ccUid) {
        this.ccUid = ccUid;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * setFileName also stores null unchanged; the non-empty rule noted on the field is kept by
     * callers.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * Named with an X suffix but backed by courseware_sort; there is no unsuffixed accessor for
     * this field.
     */
    public String getCourseware_sortX() {
        return courseware_sort;
    }

    public void setCourseware_sortX(String courseware_sort) {
        this.courseware_sort = courseware_sort;
    }

    public String getChapter_sortX() {
        return chapter_sort;
    }

    public void setChapter_sortX(String chapter_sort) {
        this.chapter_sort = chapter_sort;
    }

    public String getCcId() {
        return ccId;
    }

    public void setCcId(String ccId) {
        this.ccId = ccId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCcKey() {
        return ccKey;
    }

    public void setCcKey(String ccKey) {
        this.ccKey = ccKey;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    /**
     * setPath stores the argument unchanged; the non-null rule noted on the field is left to
     * callers.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Alias of getTotal_size: both return total_size.
     */
    public String getTotalSize() {
        return total_size;
    }

    /**
     * Alias of setTotal_size; whichever setter runs last wins.
     */
    public void setTotalSize(String totalSize) {
        this.total_size = totalSize;
    }

    public int getDownStatus() {
        return downStatus;
    }

    /**
     * Accepts any int, including values outside the DOWNLOAD_* set, so a switch over the constants
     * needs a default branch for such values.
     */
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No clamping: setProgress(150) stores 150 and setProgress(-1) stores -1.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    /**
     * progressText is independent of progress: setProgress does not change it, so a caller
     * updating progress must set it too if the text should follow.
     */
    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title is separate from courseware_title and lesson_name; setting one does not fill the
     * others.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same field as getWk_id and setWk_id; a value set through either pair is visible through
     * both.
     */
    public String getWk_idX() {
        return wk_id;
    }

    public void setWk_idX(String wk_id) {
        this.wk_id = wk_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPath_ids() {
        return path_ids;
    }

    public void setPath_ids(String path_ids) {
        this.path_ids = path_ids;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCourseware_type() {
        return courseware_type;
    }

    public void setCourseware_type(String courseware_type) {
        this.courseware_type = courseware_type;
    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public void setCourseware_id(String courseware_id) {
        this.courseware_id = courseware_id;
    }

    public String getCourseware_title() {
        return courseware_title;
    }

    public void setCourseware_title(String courseware_title) {
        this.courseware_title = courseware_title;
    }

    public String getCourseware_url() {
        return courseware_url;
    }

    public void setCourseware_url(String courseware_url) {
        this.courseware_url = courseware_url;
    }

    public String getHas_knowledge() {
        return has_knowledge;
    }

    public void setHas_knowledge(String has_knowledge) {
        this.has_knowledge = has_knowledge;
    }

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getEdit_flag() {
        return edit_flag;
    }

    public void setEdit_flag(String edit_flag) {
        this.edit_flag = edit_flag;
    }

    public String getExam_define_obj_type() {
        return exam_define_obj_type;
    }

    public void setExam_define_obj_type(String exam_define_obj_type) {
        this.exam_define_obj_type = exam_define_obj_type;
    }

    public String getItem_typestr() {
        return item_typestr;
    }

    public void setItem_typestr(String item_typestr) {
        this.item_typestr = item_typestr;
    }

    public String getReview_time() {
        return review_time;
    }

    public void setReview_time(String review_time) {
        this.review_time = review_time;
    }

    public String getReview_type() {
        return review_type;
    }

    public void setReview_type(String review_type) {
        this.review_type = review_type;
    }

    public String getIs_review() {
        return is_review;
    }

    public void setIs_review(String is_review) {
        this.is_review = is_review;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCc_id() {
        return cc_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public String getIs_shelf() {
        return is_shelf;
    }

    public void setIs_shelf(String is_shelf) {
        this.is_shelf = is_shelf;
    }

    public String getHd_video_size() {
        return hd_video_size;
    }

    public void setHd_video_size(String hd_video_size) {
        this.hd_video_size = hd_video_size;
    }

    public String getIs_paper() {
        return is_paper;
    }

    public void setIs_paper(String is_paper) {
        this.is_paper = is_paper;
    }

    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getAccomplish() {
        return accomplish;
    }

    public void setAccomplish(String accomplish) {
        this.accomplish = accomplish;
    }

    public String getPraxis_num() {
        return praxis_num;
    }

    public void setPraxis_num(String praxis_num) {
        this.praxis_num = praxis_num;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    /**
     * Plain accessor for wk_id, duplicating getWk_idX.
     */
    public String getWk_id() {
        return wk_id;
    }

    public void setWk_id(String wk_id) {
        this.wk_id = wk_id;
    }

    /**
     * live_type is text, so the values noted on the field are compared as Strings, and "1" and
     * "01" differ.
     */
    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getIs_signed() {
        return is_signed;
    }

    public void setIs_signed(String is_signed) {
        this.is_signed = is_signed;
    }

    public String getTask_url() {
        return task_url;
    }

    public void setTask_url(String task_url) {
        this.task_url = task_url;
    }

    public String getClose_time() {
        return close_time;
    }

    /**
     * close_time is held as text; checking whether a task has expired means parsing it first, and
     * a null value must be handled.
     */
    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getWork_path() {
        return work_path;
    }

    public void setWork_path(String work_path) {
        this.work_path = work_path;
    }

    public String getIs_task() {
        return is_task;
    }

    public void setIs_task(String is_task) {
        this.is_task = is_task;
    }

    public String getSatisfaction_id() {
        return satisfaction_id;
    }

    public void setSatisfaction_id(String satisfaction_id) {
        this.satisfaction_id = satisfaction_id;
    }

    /**
     * Concatenates every private field in a fixed order. Null Strings print as 'null' inside
     * quotes, so a never-set fileName shows fileName='null', and a new instance's downStatus
     * prints as 0.
     */
    @Override
    public String toString() {
        return "CCVideoDownFileBean{" +
                "isCompressed=" + isCompressed +
                ", thumb='" + thumb + '\'' +
                ", fileName='" + fileName + '\'' +
                ", path='" + path + '\'' +
                ", total_size='" + total_size + '\'' +
                ", downStatus=" + downStatus +
                ", progress=" + progress +
                ", createTime='" + createTime + '\'' +
                ", courseware_sort='" + courseware_sort + '\'' +
                ", wk_id='" + wk_id + '\'' +
                ", chapter_sort='" + chapter_sort + '\'' +
                ", ccUid='" + ccUid + '\'' +
                ", videoId='" + videoId + '\'' +
                ", ccKey='" + ccKey + '\'' +
                ", payerName='" + payerName + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", ccId='" + ccId + '\'' +
                ", itemParentPosition=" + itemParentPosition +
                ", itemPosition=" + itemPosition +
                ", huanCunItemPosition=" + huanCunItemPosition +
                ", alreadyDownSize='" + alreadyDownSize + '\'' +
                ", lesson_name='" + lesson_name + '\'' +
                ", progressText='" + progressText + '\'' +
                ", id='" + id + '\'' +
                ", lesson_id='" + lesson_id + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", level='" + level + '\'' +
                ", path_ids='" + path_ids + '\'' +
                ", sort='" + sort + '\'' +
                ", courseware_type='" + courseware_type + '\'' +
                ", courseware_id='" + courseware_id + '\'' +
                ", courseware_title='" + courseware_title + '\'' +
                ", courseware_url='" + courseware_url + '\'' +
                ", has_knowledge='" + has_knowledge + '\'' +
                ", title='" + title + '\'' +
                ", is_free='" + is_free + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", edit_flag='" + edit_flag + '\'' +
                ", exam_define_obj_type='" + exam_define_obj_type + '\'' +
                ", item_typestr='" + item_typestr + '\'' +
                ", review_time='" + review_time + '\'' +
                ", review_type='" + review_type + '\'' +
                ", is_review='" + is_review + '\'' +
                ", video_duration='" + video_duration + '\'' +
                ", rate='" + rate + '\'' +
                ", cc_id='" + cc_id + '\'' +
                ", is_shelf='" + is_shelf + '\'' +
                ", hd_video_size='" + hd_video_size + '\'' +
                ", is_paper='" + is_paper + '\'' +
                ", important='" + important + '\'' +
                ", accomplish='" + accomplish + '\'' +
                ", praxis_num='" + praxis_num + '\'' +
                ", exam_id='" + exam_id + '\'' +
                ", live_type='" + live_type + '\'' +
                ", live_time='" + live_time + '\'' +
                ", live_id='" + live_id + '\'' +
                ", is_signed='" + is_signed + '\'' +
                ", task_url='" + task_url + '\'' +
                ", close_time='" + close_time + '\'' +
                ", work_path='" + work_path + '\'' +
                ", is_task='" + is_task + '\'' +
                ", satisfaction_id='" + satisfaction_id + '\'' +
                '}';
    }
}
