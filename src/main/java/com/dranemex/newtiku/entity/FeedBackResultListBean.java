/*
 * Holds one entry of a feedback list: author, text, timestamps, counters, group details and a list
 * of Comment objects, as plain fields with one setter and one getter each. Nothing is validated or
 * derived. Every setter stores its argument as given and every getter returns it unchanged, so a
 * field never set reads back as null, or 0 for the two int fields.
 */
package com.dranemex.newtiku.entity;

import java.util.List;

public class FeedBackResultListBean {

    private String message;
    private String uid;
    private String username;
    /**
     * create_time, update_time and last_time are kept as Strings. This class neither parses nor
     * compares them, so any ordering by time is left to the code that reads them.
     */
    private String create_time;
    private String title;
    private String content;
    private String star;
    private String code;
    private String pic_path;
    /**
     * Comment has no import and is not declared in this class, so it is a type in this same
     * package. The list is held by reference and may be null.
     */
    private List<Comment> comment;
    private String avatar;
    /**
     * Flags such as is_attachment, is_essence and is_lock are Strings while is_top is an int, so
     * checks differ: is_top compares as a number, the others need String equals.
     */
    private String is_attachment;
    /**
     * Counters such as addhot_num, reply_num, view_num, share_num and favorite_num are Strings, so
     * arithmetic on them needs a parse first, and Integer.parseInt throws on null or non-numeric
     * text.
     */
    private String addhot_num;
    private String fid;
    private String reply_num;
    private String tags;
    private String view_num;
    /**
     * last_uid, last_username, last_time and last_from_sys are independent fields. Setting one
     * does not update the others, so keeping them consistent is up to the code that fills this
     * object.
     */
    private String last_uid;
    private String filetype;
    private String status;
    private String from_sys;
    /**
     * One of only two int fields. It reads 0 if never set, which cannot be told apart from an
     * explicit 0.
     */
    private int is_top;
    private String update_time;
    private String source_groupname;
    private String last_time;
    private String last_from_sys;
    private String relationid;
    private String is_essence;
    private String source_typeid;
    /**
     * price is a String, and this class keeps whatever text it was given. Converting it to a
     * number, and handling null, is left to the caller.
     */
    private String price;
    private String special;
    private String gid;
    private String remote;
    private String genre;
    private String pic;
    private String tid;
    private String hot;
    private String share_num;
    private String favorite_num;
    private String is_lock;
    private String last_username;
    private String source_tid;
    private String source_gid;
    private String voucher;
    private String group_name;
    private String group_logo;
    /**
     * The other int field. Like is_top, it defaults to 0 when not set.
     */
    private int down_num;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStar() {
        return star;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setIs_attachment(String is_attachment) {
        this.is_attachment = is_attachment;
    }

    public String getIs_attachment() {
        return is_attachment;
    }

    public void setAddhot_num(String addhot_num) {
        this.addhot_num = addhot_num;
    }

    public String getAddhot_num() {
        return addhot_num;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFid() {
        return fid;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getView_num() {
        return view_num;
    }

    public void setLast_uid(String last_uid) {
        this.last_uid = last_uid;
    }

    public String getLast_uid() {
        return last_uid;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setFrom_sys(String from_sys) {
        this.from_sys = from_sys;
    }

    public String getFrom_sys() {
        return from_sys;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setSource_groupname(String source_groupname) {
        this.source_groupname = source_groupname;
    }

    public String getSource_groupname() {
        return source_groupname;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_from_sys(String last_from_sys) {
        this.last_from_sys = last_from_sys;
    }

    public String getLast_from_sys() {
        return last_from_sys;
    }

    public void setRelationid(String relationid) {
        this.relationid = relationid;
    }

    public String getRelationid() {
        return relationid;
    }

    public void setIs_essence(String is_essence) {
        this.is_essence = is_essence;
    }

    public String getIs_essence() {
        return is_essence;
    }

    public void setSource_typeid(String source_typeid) {
        this.source_typeid = source_typeid;
    }

    public String getSource_typeid() {
        return source_typeid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getSpecial() {
        return special;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getRemote() {
        return remote;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getGenre() {
        return genre;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return tid;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getHot() {
        return hot;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setFavorite_num(String favorite_num) {
        this.favorite_num = favorite_num;
    }

    public String getFavorite_num() {
        return favorite_num;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setLast_username(String last_username) {
        this.last_username = last_username;
    }

    public String getLast_username() {
        return last_username;
    }

    public void setSource_tid(String source_tid) {
        this.source_tid = source_tid;
    }

    public String getSource_tid() {
        return source_tid;
    }

    public void setSource_gid(String source_gid) {
        this.source_gid = source_gid;
    }

    public String getSource_gid() {
        return source_gid;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getComment.
     */
    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    /**
     * Returns null if setComment was never called.
     */
    public List<Comment> getComment() {
        return comment;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setDown_num(int down_num) {
        this.down_num = down_num;
    }

    public int getDown_num() {
        return down_num;
    }
}
